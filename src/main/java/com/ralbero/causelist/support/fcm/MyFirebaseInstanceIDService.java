package com.ralbero.causelist.support.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.ralbero.causelist.toolbox.SharedPref;

import java.util.HashMap;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    // 	FirebaseInstanceIdService --> for generating or getting last fcm token.
    @Override
    public void onTokenRefresh() {

        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //saving FCM Token to shared preferences
        SharedPref sharedPref = new SharedPref();
        HashMap<String, String> map = new HashMap<>();
        map.put("fcmToken", refreshedToken);
        sharedPref.save(MyFirebaseInstanceIDService.this, "CAUSELIST", map);

        //Noting the refresh on logcat without exposing the token
        Log.d(TAG, "Refreshed token received");

        //sending token to server
        sendRegistrationToServer(refreshedToken);
    }


    //Method to send the token to the server (not implemented yet)
    private void sendRegistrationToServer(String token) {
    }
}
