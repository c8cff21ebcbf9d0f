/*
 * Screen that renews an expired session. It logs the user back in with the email, password and FCM
 * token kept in the CAUSELIST SharedPref store, and closes itself on success. onCreate injects
 * RequestInterface and SharedPref, binds the dialog views and starts updateSession. The Retrofit
 * callbacks then either save the new session id and finish, or reveal a Login button. Pressing
 * that button clears the stored user and finishes; it first asks the server to log out when the
 * login call got a reply.
 */
package com.ralbero.causelist.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.LoginApi;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;

import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionHandleActivity extends Activity {

    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    String userId;
    TextView tvTitle;
    TextView tvMessage;
    Button btPositive;
    Context context;
    ProgressBar progressBar;
    RelativeLayout buttonContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_handle);
        // Injection must happen before sharedPref is read on the next lines, otherwise it is still
        // null.
        Injector.getRootComponent().inject(this);
        context = this;
        // This is the id from before renewal; the server logout call below sends this old value.
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        buttonContainer = (RelativeLayout) findViewById(R.id.sessionBottomBar);
        tvTitle = (TextView) findViewById(R.id.dialogTitle);
        tvMessage = (TextView) findViewById(R.id.messageSession);
        progressBar = (ProgressBar) findViewById(R.id.progressSessionHandle);
        btPositive = (Button) findViewById(R.id.dialogPositiveButton);
        tvTitle.setText("Session Expired");
        tvMessage.setText("Updating your session. Please wait...");
        updateSession();
    }

    void updateSession() {
        final String userName = sharedPref.getValue(context, "CAUSELIST", "userEmail");
        final String password = sharedPref.getValue(context, "CAUSELIST", "userPassword");
        final String fcmToken = sharedPref.getValue(context, "CAUSELIST", "fcmToken");
        // The spinner stays visible until one of the two login callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);
        requestInterface.getCauselistLogin(userName, password, fcmToken, "1").enqueue(new Callback<LoginApi>() {
            @Override
            public void onResponse(Call<LoginApi> call, Response<LoginApi> response) {
                progressBar.setVisibility(View.GONE);
                // Success needs both a body and status 1. A null body, as Retrofit gives for an
                // HTTP error, goes to the else branch like any other status.
                if (response.body() != null && response.body().getStatus() == 1) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Only userId changes. The other three values are written back as they were
                    // read, so the saved map still carries all four keys.
                    map.put("userId", response.body().getSid());
                    map.put("userEmail", userName);
                    map.put("userPassword", password);
                    map.put("fcmToken", fcmToken);
                    sharedPref.save(context, "CAUSELIST", map);
                    finish();
                } else {
                    buttonContainer.setVisibility(View.VISIBLE);
                    tvMessage.setText("Unable to update session. Please Login to continue.");
                    btPositive.setText("Login");
                    btPositive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Logout is sent to the server, and both of its callbacks end the same
                            // way, by finishing and clearing the stored user, so the outcome of
                            // the request does not matter.
                            requestInterface.getCauselistLogOut(userId, fcmToken).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    finish();
                                    sharedPref.logOutUser(context, "CAUSELIST");
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    t.printStackTrace();
                                    finish();
                                    sharedPref.logOutUser(context, "CAUSELIST");
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<LoginApi> call, Throwable t) {
                t.printStackTrace();
                progressBar.setVisibility(View.GONE);
                buttonContainer.setVisibility(View.VISIBLE);
                tvMessage.setText("Unable to update session. Please Login to continue.");
                btPositive.setText("Login");
                btPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                        sharedPref.logOutUser(context, "CAUSELIST");
                    }
                });
            }
        });
    }

}
