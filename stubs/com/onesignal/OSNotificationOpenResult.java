// Stand-in for OneSignal's push client, which is not served here: what an opened notification
// hands the app, under the field names the app reads (result.a.d.k is its launch link).
package com.onesignal;

public class OSNotificationOpenResult {
    public Notification a;

    public static class Notification {
        public Payload d;
    }

    public static class Payload {
        public String k;
    }
}
