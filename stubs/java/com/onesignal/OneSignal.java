// Stand-in for the OneSignal push SDK: keeps the builder's settings and hands tapped notifications to its handler.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {
    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static class Builder {
        final Context context;
        NotificationOpenedHandler openedHandler;
        OSInFocusDisplayOption displayOption;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public void init() {
            settings = this;
        }
    }

    private static Builder settings;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** Host side: the user tapped a notification carrying additionalData; the handler given at init gets it. */
    public static void handleNotificationOpen(JSONObject additionalData) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = additionalData;
        settings.openedHandler.notificationOpened(result);
    }
}
