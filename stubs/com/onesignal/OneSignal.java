// Stand-in for OneSignal's push client, whose Firebase and Play services libraries are not served
// here, written from the app's calls: it keeps the handlers it is given, gives this install a random
// user id when it starts, and reports it to each IdsAvailableHandler; there is no push server, so no
// registration id.
package com.onesignal;

import android.content.Context;

import java.util.UUID;

public class OneSignal {
    public enum OSInFocusDisplayOption { Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    static NotificationOpenedHandler notificationOpenedHandler;
    static String userId;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void idsAvailable(IdsAvailableHandler handler) {
        // Answers at once, with a null id before init(). OneSignal itself calls back once an id
        // exists.
        handler.idsAvailable(userId, null);
    }

    public static class Builder {
        private NotificationOpenedHandler notificationOpenedHandler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            notificationOpenedHandler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        /** Starts the client with these settings. */
        public void init() {
            OneSignal.notificationOpenedHandler = notificationOpenedHandler;
            userId = UUID.randomUUID().toString();
        }
    }
}
