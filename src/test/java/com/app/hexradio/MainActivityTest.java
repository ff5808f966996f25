/*
 * Drives MainActivity under Robolectric through its drawer menu, roughly one test per entry. Each
 * test selects an item the way a tap does, then checks the fragment in frame_container, the title,
 * or the intent or dialog the entry produced. Robolectric shadows record media player, WebView,
 * dialog and package manager activity, so the results can be read without a device. Native
 * graphics mode gives text layout real widths, which the justification test measures. The last
 * test reads MainActivity's static shared-text fields by reflection.
 */
package com.app.hexradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.app.hexradio.fragment.AboutFragment;
import com.app.hexradio.fragment.LiveRadioFragment;
import com.app.hexradio.fragment.WebFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.wlservices.elvisandcompany.R;

import java.lang.reflect.Field;
import java.time.Duration;

/** Each drawer entry selected through the NavigationView, as a user's tap reaches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private MainActivity activity;
    private DrawerLayout drawer;

    @Before
    public void setUp() {
        // setup() runs create, start and resume and makes the activity visible, so the first
        // fragment is already in frame_container when a test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    /** Opens the drawer, taps the entry and checks that the drawer closed after it. */
    private void select(int id) {
        // Opening without animation leaves the drawer fully open at once, so the close checked
        // afterwards can only come from the tap.
        drawer.openDrawer(Gravity.START, false);
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // performIdentifierAction runs the same selection handler a tap reaches, and it returns
        // true only when that handler consumed the item.
        assertTrue(navigationView.getMenu().performIdentifierAction(id, 0));
        // Robolectric draws no frames, so the drawer's closing slide is stepped here.
        for (int frame = 0; frame < 60; frame++) {
            // Each step advances the main looper by 16 ms, roughly one frame. The 60 steps span
            // 960 ms, and computeScroll pulls the drawer's scroller forward on each one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    private Fragment screen() {
        // The current screen is whatever fragment occupies frame_container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void mainScreen() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(activity.getSupportActionBar());
        DrawerArrowDrawable icon = (DrawerArrowDrawable) toolbar.getNavigationIcon();
        drawer.openDrawer(Gravity.START, false);
        // A progress of 1 means the arrow has fully turned, so the toolbar icon follows the
        // drawer's open state.
        assertEquals(1f, icon.getProgress(), 0f);

        assertTrue(screen() instanceof LiveRadioFragment);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Home starts checked even though the screen shown is the radio fragment.
        assertTrue(menu.findItem(R.id.home).isChecked());
        // Every link of this deployment is set, so no entry is hidden.
        for (int i = 0; i < menu.size(); i++) {
            assertTrue(menu.getItem(i).isVisible());
        }
        // With the drawer open, back is expected to close the drawer rather than finish the
        // activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void radioPlaysAndStopsTheStream() {
        String stream = activity.getString(R.string.stream);
        // Registers the stream URL with a 3,600,000 ms duration and a 50 ms preparation delay, so
        // prepareAsync completes after 50 ms of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(3_600_000, 50));
        // A one-element array lets the create listener hand out the player the fragment builds,
        // since a lambda cannot assign a local.
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);

        select(R.id.radio);
        Button button = screen().getView().findViewById(R.id.play);
        button.performClick();
        assertEquals("Stop", button.getText().toString());
        assertEquals(DataSource.toDataSource(stream), shadowOf(player[0]).getDataSource());
        // The loading dialog is up while the stream is still preparing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // 100 ms covers the 50 ms preparation delay, so onPrepared has run and started playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(player[0].isPlaying());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        button.performClick();
        // END is the state a MediaPlayer enters after release, which shows the second tap went
        // through stop.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());
        assertEquals("Play", button.getText().toString());
    }

    @Test
    public void webEntryLoadsItsLink() {
        select(R.id.contactus);
        assertEquals("Contact Us", activity.getTitle().toString());
        assertTrue(screen() instanceof WebFragment);
        WebView webView = (WebView) screen().getView();
        // The argument MainActivity passes must name the contact string resource for this URL to
        // match.
        assertEquals(activity.getString(R.string.contact), shadowOf(webView).getLastLoadedUrl());

        // Robolectric's WebView loads no page, so the client's callbacks are called directly to
        // test the loading dialog.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://www.example.com/", null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://www.example.com/");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aboutShowsTheJustifiedText() {
        select(R.id.about_us);
        assertEquals("About Us", activity.getTitle().toString());
        assertTrue(screen() instanceof AboutFragment);
        TextView text = screen().getView().findViewById(R.id.about_text);
        // Lets any work posted to the main looper finish before the text and layout are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(activity.getString(R.string.about), text.getText().toString());

        // Spaces are padded on every line but the last, which then fill the width inside the padding.
        Spanned spanned = (Spanned) text.getText();
        int lastLine = text.getLineCount() - 1;
        // At least two lines are needed, or the rule about the last line would check nothing.
        assertTrue(lastLine > 0);
        boolean padded = false;
        // Each padding sits in an ImageSpan over a space character, and its drawable's width is
        // the extra room added. Zero-width spans may sit on any line, including the last.
        for (ImageSpan span : spanned.getSpans(0, spanned.length(), ImageSpan.class)) {
            int start = spanned.getSpanStart(span);
            assertEquals(' ', spanned.charAt(start));
            if (span.getDrawable().getBounds().width() > 0) {
                assertTrue(text.getLayout().getLineForOffset(start) < lastLine);
                padded = true;
            }
        }
        assertTrue(padded);
        for (int line = 0; line < lastLine; line++) {
            String shown = spanned.subSequence(text.getLayout().getLineStart(line), text.getLayout().getLineEnd(line)).toString();
            // Each padded space is cut to whole pixels, so a line may fall short by under a pixel a space.
            assertEquals(text.getLayout().getWidth(), text.getLayout().getLineWidth(line), shown.split(" ").length);
        }
    }

    @Test
    public void emailOpensAChooserOverMailto() {
        select(R.id.email);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual email intent in EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + activity.getString(R.string.email), email.getDataString());
    }

    @Test
    public void callDialogDialsOrCancels() {
        select(R.id.call);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Positive dials. Idling lets the dialog's posted click handling and the activity start
        // run before the started intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.phone), dial.getDataString());

        // A second selection raises a fresh dialog to test the cancel path.
        select(R.id.call);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Null means cancelling started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateOpensTheStoreAppOrItsWebPage() {
        String market = "market://details?id=" + activity.getPackageName();
        String web = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // With checkActivities on, startActivity throws ActivityNotFoundException for intents
        // nothing resolves, so only URIs registered through handle can start.
        shadowOf(activity.getApplication()).checkActivities(true);
        // At first only the web page resolves, so rating is expected to fall back to it. Once the
        // market URI also resolves, it is expected to be preferred.
        handle(web);
        select(R.id.rating);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());

        handle(market);
        select(R.id.rating);
        assertEquals(market, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private void handle(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.Activity";
        // Registers a resolver for an ACTION_VIEW intent on exactly this URI. The package and
        // class names only need to be present, not to exist.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void shareSendsTheStoreLink() {
        select(R.id.share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // endsWith lets any message text come before the link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
    }

    @Test
    public void sharedTextIsKeptAndOtherIntentsLeaveIt() throws Exception {
        Intent shared = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://radio.example.com/show");
        // A text/plain SEND intent is expected to set MainActivity's static sharedText to the
        // extra and sharedHost to the URL's host.
        Robolectric.buildActivity(MainActivity.class, shared).setup();
        assertEquals("https://radio.example.com/show", shared("sharedText"));
        assertEquals("radio.example.com", shared("sharedHost"));

        // An image type and a missing extra are both ignored.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_TEXT, "https://other.example.com/")).setup();
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_SEND).setType("text/plain")).setup();
        // assertSame shows the very string object from the first launch is kept, not just an equal
        // one.
        assertSame("https://radio.example.com/show", shared("sharedText"));
        assertEquals("radio.example.com", shared("sharedHost"));
    }

    private static Object shared(String name) throws Exception {
        // The fields are static, so get takes null. setAccessible lets the test read them whatever
        // their declared access.
        Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
