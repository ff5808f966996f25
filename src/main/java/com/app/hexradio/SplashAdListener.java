/*
 * Ad listener for the splash interstitial: once the user closes the ad, it opens MainActivity and
 * finishes the splash activity held by the navigator.
 */
package com.app.hexradio;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class SplashAdListener extends AdListener {
    final SplashNavigator navigator;

    SplashAdListener(SplashNavigator navigator_) {
        navigator = navigator_;
    }

    public void onAdClosed() {
        Intent i = new Intent(navigator.activity, MainActivity.class);
        navigator.activity.startActivity(i);
        navigator.activity.finish();
    }
}
