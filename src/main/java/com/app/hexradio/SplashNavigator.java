/*
 * Runnable that leaves the splash screen. When ads are enabled and an interstitial has loaded, it
 * shows the ad and leaves navigation to SplashAdListener. Otherwise it opens MainActivity at once
 * and finishes the splash activity.
 */
package com.app.hexradio;

import android.content.Intent;

import org.wlservices.elvisandcompany.R;

class SplashNavigator implements Runnable {
    final SplashActivty activity;

    SplashNavigator(SplashActivty activity_) {
        activity = activity_;
    }

    @Override
    public void run() {
        if (activity.getString(R.string.show_ads).equalsIgnoreCase("true")) {
            if (activity.application.isInterstitialLoaded()) {
                activity.application.showInterstitial();
                // Navigation waits for the ad to close; this listener performs it instead of the
                // lines that follow in the else branch.
                activity.application.interstitialAd.setAdListener(new SplashAdListener(this));
            } else {
                Intent i = new Intent(activity, MainActivity.class);
                activity.startActivity(i);
                activity.finish();
            }
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
