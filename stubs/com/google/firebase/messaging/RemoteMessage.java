// Stand-in for Firebase Cloud Messaging, not the SDK: there is no FCM server; a message is built
// from the same Bundle keys the real one reads.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** Null for a data-only message, one without a notification title or body. */
    public Notification getNotification() {
        String title = bundle.getString("gcm.notification.title");
        String body = bundle.getString("gcm.notification.body");
        if (title == null && body == null) return null;
        return new Notification(title, body);
    }

    public static class Notification {

        private final String title;
        private final String body;

        private Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
