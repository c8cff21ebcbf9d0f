// Stand-in for the Firebase Instance ID library, which no registry here serves: only the members
// this app calls. There is no token service here, so there is never a token.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Always null: no token has been (or can be) issued. */
    public String getToken() {
        return null;
    }
}
