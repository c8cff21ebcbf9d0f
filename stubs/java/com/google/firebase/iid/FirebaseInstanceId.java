// Stand-in for the Firebase Instance ID library, which no registry here serves: only the members
// this app calls. There is no token service here: the token is one this stand-in makes up once per
// run, as the service would issue one per installation.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = "local-" + UUID.randomUUID();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
