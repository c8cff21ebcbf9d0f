package com.ralbero.causelist.support.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralbero.causelist.R;
import com.ralbero.causelist.base.SplashScreen;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    //Called when message is received
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        //The notification body is passed on to be checked and displayed
        //in the format defined by the sender.


        Log.d(TAG, "From: " + remoteMessage.getFrom());
        try {
            checkMessage(remoteMessage.getNotification().getBody());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //Will display the notification

    private void checkMessage(String body) {


        /*.................... Checking the incoming data is a JSONS or general string type message  ......................*/

        /*

            1. If the Message comes in JSON Object, getting the respected title and message from the incoming JSON data.

         */
        String TITLE = getString(R.string.app_name); //app name
        String MESSAGE = "";
        String ACTION = "";
        if (isJSON(body)) {   //returns either true or false,
            try {

                JSONObject jsonObject = new JSONObject(body);
                if (jsonObject.has("title")) {
                    TITLE = jsonObject.getString("title");
                }

                if (jsonObject.has("message")) {
                    MESSAGE = jsonObject.getString("message");
                }

                if (jsonObject.has("action")) {
                    ACTION = jsonObject.getString("action");
                }

                notifyUser(TITLE, MESSAGE, ACTION);

            } catch (JSONException je) {

                je.printStackTrace();
                //not a JSON object (e.g. a JSON array), show the text as it is
                notifyUser(body);
            }
        } else {
            //this is general text message holding only message data from the incoming parameter.
            notifyUser(body);
        }
    }

    /*
     *noify user 1 - To display plain message text notification
     * */

    private void notifyUser(String messageBody) {
        //opening splash screen on clicking notification
        Intent intent = new Intent(this, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int notificationId = getRandomNotificationId();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        Notification noti = mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(getString(R.string.app_name)).setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setContentIntent(pendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentText(messageBody).build();

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, noti);
    }

    /*
    * noify user 2 - To display a user defied, title and message
    *
    * */

    private void notifyUser(String title, String messageBody, String action) {
        //opening splash screen on clicking notification
        Intent intent = new Intent(this, SplashScreen.class);
        intent.setAction(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int notificationId = getRandomNotificationId();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        Notification noti = mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(getString(R.string.app_name)).setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setContentIntent(pendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentText(messageBody).build();

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, noti);
    }

    /*
    *
    * This method will return a random int ID value,
    * this will prevent it from replacing old notification due to same ID
    *
    *
    * */

    public int getRandomNotificationId() {
        Random rand = new Random();
        return rand.nextInt(9999 - 1000) + 1000;
    }


    // Check whether incoming string is a JSON or Not
    public boolean isJSON(String someJSONString) {

        boolean isValid = true;

        try {

            new JSONObject(someJSONString);

        } catch (JSONException ex) {
            // NOTE: There are also "JSONArray" style strings: "[]" or "[{},...{}]"
            try {

                new JSONArray(someJSONString);

            } catch (JSONException ex2) {
                isValid = false;
            }
        }

        return isValid;
    }
}
