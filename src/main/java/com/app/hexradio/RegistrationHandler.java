/*
 * Receives OneSignal's ids once they are available, logs them, and stores the user id under key
 * "reg" in the private "app" preferences.
 */
package com.app.hexradio;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.onesignal.OneSignal;

class RegistrationHandler implements OneSignal.IdsAvailableHandler {
    final MainApplication parent;

    RegistrationHandler(MainApplication parent_) {
        parent = parent_;
    }

    @Override
    public void idsAvailable(String userId, String registrationId) {
        Log.d("debug", "User:" + userId);
        if (registrationId != null)
            Log.d("debug", "registrationId:" + registrationId);
        SharedPreferences settings = parent.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("reg", userId);
        // commit writes synchronously and returns only after the value is saved, unlike apply.
        editor.commit();
    }
}
