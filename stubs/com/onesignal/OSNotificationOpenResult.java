// Stand-in for OneSignal's push client, whose Firebase and Play services libraries are not served
// here: what an opened notification hands the app, under the field names the app reads.
package com.onesignal;

public class OSNotificationOpenResult {
    public Notification notification;

    public static class Notification {
        public Payload payload;
    }

    public static class Payload {
        public String launchURL;
    }
}
