// Stand-in for the Firebase Cloud Messaging library, which no registry here serves: only the
// members this app calls. A message is made from the Bundle FCM would deliver (keys "from" and
// "gcm.n.body", the notification's body); nothing here receives messages from a server.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /** The notification part, or null when the message carries none. */
    public Notification getNotification() {
        return bundle.containsKey("gcm.n.body") ? new Notification(bundle.getString("gcm.n.body")) : null;
    }

    public static class Notification {

        private final String body;

        private Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
