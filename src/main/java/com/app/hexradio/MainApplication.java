/*
 * Process-wide setup for ads and push notifications. onCreate initializes the mobile ads SDK,
 * starts OneSignal with this class as the handler for opened notifications, and registers a
 * RegistrationHandler for the ids. The interstitial helpers share one InterstitialAd field, so
 * createInterstitial must run before requestInterstitial, isInterstitialLoaded or
 * showInterstitial, each of which dereferences that field.
 */
package com.app.hexradio;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.wlservices.elvisandcompany.R;

public class MainApplication extends Application implements OneSignal.NotificationOpenedHandler  {

    public InterstitialAd interstitialAd;

    public void createInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getResources().
                getString(R.string.admob_interstitial_id));
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        Intent i = new Intent(this, MainActivity.class);
        // NEW_TASK is required because the activity is started from an Application context rather
        // than from an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A launch URL is forwarded as plain-text EXTRA_TEXT, the form
        // MainActivity.handleSharedIntent reads; without one, MainActivity starts with no extra.
        String launchURL = result.notification.payload.launchURL;

        if (launchURL != null) {
            i.putExtra(Intent.EXTRA_TEXT, launchURL);
            i.setType("text/plain");
        }

        startActivity(i);
    }

    public void showInterstitial() {
        interstitialAd.show();
    }

    public boolean isInterstitialLoaded() {
        return interstitialAd.isLoaded();
    }

    public void requestInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("374438D081DE2095CE5DC6AE049D8091")
                .build();

        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        OneSignal.Builder settings = OneSignal.startInit(this);
        settings.setNotificationOpenedHandler(this);
        // A notification that arrives while the app is in front is shown in the notification tray
        // rather than as an in-app alert.
        settings.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        settings.init();
        OneSignal.idsAvailable(new RegistrationHandler(this));
    }
}
