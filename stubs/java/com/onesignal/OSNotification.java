// Stand-in for OneSignal's OSNotification: holds the notification's payload.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
