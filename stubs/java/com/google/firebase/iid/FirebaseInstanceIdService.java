// Stand-in for the Firebase Instance ID library, which no registry here serves: only the members
// this app calls. A plain service; nothing here ever triggers a token refresh.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
