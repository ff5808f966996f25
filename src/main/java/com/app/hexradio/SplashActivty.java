package com.app.hexradio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.wlservices.elvisandcompany.R;

/**
 * Launcher screen: requests the interstitial when ads are on, then hands over to SplashNavigator
 * once the splash delay has passed.
 */
public class SplashActivty extends AppCompatActivity {
    /**
     * Milliseconds: 3000 ms is 3 s. StartTest idles the main looper by exactly this much before
     * expecting MainActivity.
     */
    static final long SPLASH_DELAY = 3000;

    MainApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        application = (MainApplication) getApplication();

        // Only the text "true", in any letter case, turns ads on. Any other value skips creating
        // the interstitial.
        if (getString(R.string.show_ads).equalsIgnoreCase("true")) {
            application.createInterstitial();
            application.requestInterstitial();
        }

        // Runs whether or not an ad loads. With no ad filled, SplashNavigator opens MainActivity
        // and finishes this screen.
        new Handler(Looper.getMainLooper()).postDelayed(new SplashNavigator(this), SPLASH_DELAY);
    }
}
