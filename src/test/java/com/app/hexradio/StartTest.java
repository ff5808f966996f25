/*
 * Starts the app as Android would. The launcher intent resolves to the splash screen; with no
 * interstitial filled, the splash opens MainActivity after SPLASH_DELAY and finishes, and
 * MainActivity opens on the radio fragment. Other tests close the interstitial by calling
 * SplashAdListener directly, read the push user id kept in shared preferences, and pass
 * notificationOpened results with and without a launch URL.
 */
package com.app.hexradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.app.hexradio.fragment.LiveRadioFragment;
import com.onesignal.OSNotificationOpenResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.wlservices.elvisandcompany.R;

import java.time.Duration;

/** Starts the app the way Android does, and checks what MainApplication sets up and hands on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Also the README's start command: from the launcher, past the splash, to the radio screen. */
    @Test
    public void launcherShowsSplashThenMainActivityWithRadio() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Resolution uses the manifest's launcher entry, so the class named there must be the
        // splash activity.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        assertEquals(SplashActivty.class.getName(), launcher.activityInfo.name);

        SplashActivty splash = Robolectric.buildActivity(SplashActivty.class, launch).setup().get();
        assertTrue(splash.application instanceof MainApplication);
        // createInterstitial is only called when show_ads reads "true", so this also checks that
        // resource.
        assertNotNull(splash.application.interstitialAd);
        // Nothing is started before the splash delay has run.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // No ad is filled, so SplashNavigator opens MainActivity once the delay has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivty.SPLASH_DELAY));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // MainActivity is built from the intent the splash produced, as the system would start it.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof LiveRadioFragment);
        System.out.println("Started " + main.getClass().getName() + " showing " + main.getTitle() + " live radio");
    }

    @Test
    public void closingTheInterstitialOpensMainActivity() {
        SplashActivty splash = Robolectric.buildActivity(SplashActivty.class).setup().get();
        // The listener chain is built by hand and closed directly, as if the ad had been
        // dismissed.
        new SplashAdListener(new SplashNavigator(splash)).onAdClosed();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pushUserIdIsStored() {
        // The test starts nothing, so the "reg" value must have been written while the application
        // itself was created.
        String reg = RuntimeEnvironment.getApplication().getSharedPreferences("app", Context.MODE_PRIVATE).getString("reg", null);
        assertNotNull(reg);
    }

    @Test
    public void openedNotificationStartsMainActivityWithItsLink() {
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        // Called directly, as the push client would on a tap.
        application.notificationOpened(notification("https://example.com/news"));
        Intent i = shadowOf(application).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        // The flag is masked because other flags may be set. Starting an activity from an
        // application context, outside any activity, requires FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("text/plain", i.getType());
        assertEquals("https://example.com/news", i.getStringExtra(Intent.EXTRA_TEXT));

        // A notification without a launch URL still opens MainActivity but carries no type and no
        // text.
        application.notificationOpened(notification(null));
        i = shadowOf(application).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertNull(i.getType());
        assertNull(i.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Fills only the nested fields the handler reads: notification, then payload, then launchURL.
     */
    private static OSNotificationOpenResult notification(String launchUrl) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotificationOpenResult.Notification();
        result.notification.payload = new OSNotificationOpenResult.Payload();
        result.notification.payload.launchURL = launchUrl;
        return result;
    }
}
