/* Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, served from
 * Google's Maven repository, not Maven Central): there is no push service here; subscribing to a
 * topic does nothing. */
package com.google.firebase.messaging;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
