// Stand-in for the Firebase Cloud Messaging library, which no registry here serves: only the
// members this app calls. This stand-in never creates messages.
package com.google.firebase.messaging;

public class RemoteMessage {

    private RemoteMessage() {
    }

    public String getFrom() {
        return null;
    }

    public Notification getNotification() {
        return null;
    }

    public static class Notification {

        private Notification() {
        }

        public String getBody() {
            return null;
        }
    }
}
