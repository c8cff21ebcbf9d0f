/*
 * Signs a user in from an email-or-mobile and password form. A sign-in click checks both fields
 * with Validator, then posts them along with the stored FCM token. On a status-1 reply it saves
 * the user id and credentials to the CAUSELIST preferences, starts three background fetches
 * (courts, categories, forum categories) that fill AppController and SharedPref, and opens Home
 * without waiting for them. Any other status shows the server message in a Snackbar, while a null
 * body or a network failure shows the connection-error toast. The register and reset-password
 * links open their own screens, and back sends the user to the launcher.
 */
package com.ralbero.causelist.base.loginandregister;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.base.AppController;
import com.ralbero.causelist.base.Home;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.CategoriesApi;
import com.ralbero.causelist.model.CourtListApi;
import com.ralbero.causelist.model.LoginApi;
import com.ralbero.causelist.model.forumfeed_model.ForumCategoryList;
import com.ralbero.causelist.support.Validator;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.ViewAnimator;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    /**
     * Empty until a sign-in click reads it from the CAUSELIST preferences; it is sent with the
     * login and then saved again with the session map.
     */
    private String fcmToken = "";
    private RelativeLayout relativeLayout;
    private Context context;
    private EditText usernameView;
    private EditText passwordView;
    /**
     * Copied from the text fields on each sign-in click, and read again by the login callback when
     * it saves the session.
     */
    private String userName;
    private String password;
    private Button signIn;
    private Button register;
    private TextView resetPassword;
    private TextInputLayout userHint;
    private TextInputLayout passwordHint;
    CustomProgressDialog customProgressDialog;
    /**
     * Shared by the login-failure and court-fetch callbacks; each OK action dismisses whatever
     * Snackbar this field holds when it is clicked.
     */
    Snackbar snackbar = null;
    /**
     * Holds the last login reply, set in onResponse; it is null when the reply had no body.
     */
    LoginApi loginApi;
    @Inject
    SharedPref sharedPref;
    @Inject
    RequestInterface requestInterface;
    @Inject
    AppController appController;
    Activity activity;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtilities.TrackScreen(this, AnalyticsUtilities.S_LOGIN);
        // Kept as this activity so the anonymous listeners and Retrofit callbacks can pass it
        // wherever a Context is needed.
        context = this;
        activity = this;
        // Injects the @Inject members
        Injector.getRootComponent().inject(this);
        // The layout must be set before the findViewById calls below, because they return null for
        // views that are not yet inflated.
        setContentView(R.layout.activity_login);
        customProgressDialog = new CustomProgressDialog(context);
        relativeLayout = (RelativeLayout) findViewById(R.id.loginLayout);

        usernameView = (EditText) findViewById(R.id.userName);
        passwordView = (EditText) findViewById(R.id.password);
        signIn = (Button) findViewById(R.id.signIn);
        register = (Button) findViewById(R.id.register);
        resetPassword = (TextView) findViewById(R.id.resetPassword);

        userHint = (TextInputLayout) findViewById(R.id.userHint);
        passwordHint = (TextInputLayout) findViewById(R.id.passwordHint);

        // Runs only after all seven form views are looked up, since it adds them to the fade-in
        // list by reference.
        animateViews();

        resetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, PasswordResetActivity.class));
            }
        });

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                userName = usernameView.getText().toString();
                password = passwordView.getText().toString();
                // The user name passes if it validates as either an email or a mobile number. The
                // password is checked only when the name passes, so at most one toast shows per
                // click.
                if (!(Validator.validate(userName, "MAIL") || Validator.validate(userName, "MOBILE"))) {
                    Toast.makeText(context, "Please enter valid email/mobile", Toast.LENGTH_SHORT).show();

                } else if (!(Validator.validate(password, "PASSWORD"))) {
                    Toast.makeText(context, "Please enter valid password", Toast.LENGTH_SHORT).show();

                } else {
                    // Read at click time rather than in onCreate, so a token stored after the
                    // screen opened is still sent.
                    fcmToken = sharedPref.getValue(context, "CAUSELIST", "fcmToken");

                    // Shown before the enqueue and dismissed first in both callbacks, so every
                    // outcome closes it.
                    customProgressDialog.show();
                    requestInterface.getCauselistLogin(userName, password, fcmToken, "1")
                            .enqueue(new retrofit2.Callback<LoginApi>() {
                                @Override
                                public void onResponse(Call<LoginApi> call, Response<LoginApi> response) {
                                    // Retrofit gives a null body for a non-2xx reply, and this
                                    // code treats that case like a network failure.
                                    loginApi = response.body();
                                    customProgressDialog.dismiss();
                                    if (loginApi == null) {
                                        Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // Status 1 is the only success; any other value goes to the
                                    // Snackbar with the server's message.
                                    if (loginApi.getStatus() == 1) {
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("userId", loginApi.getSid());
                                        map.put("userEmail", userName);
                                        map.put("userPassword", password);
                                        map.put("fcmToken", fcmToken);
                                        // The map is saved before the fetches below because
                                        // getCauselistCourts reads userId back from this same
                                        // store.
                                        sharedPref.save(context, "CAUSELIST", map);

                                        Log.e("LOG", "Retrofit Response: " + loginApi.getMessage());

                                        getCauselistCourts(sharedPref.getValue(context, "CAUSELIST", "userId"));
                                        getCauselistCategory(loginApi.getSid());
                                        getForumCategory(loginApi.getSid());
                                        // Home starts at once while the three fetches finish in
                                        // the background; this activity is not finished, so it
                                        // stays in the back stack.
                                        startActivity(new Intent(context, Home.class));

                                    } else {
                                        // Shows the server's rejection message for the long
                                        // duration, with an OK action that dismisses it early.
                                        snackbar = Snackbar.make(relativeLayout, loginApi.getMessage(), Snackbar.LENGTH_LONG);
                                        snackbar.setAction("OK", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                snackbar.dismiss();
                                            }
                                        });
                                        snackbar.show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<LoginApi> call, Throwable t) {
                                    t.printStackTrace();
                                    customProgressDialog.dismiss();
                                    Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();

                                }
                            });
                }
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, RegisterActivity.class));
            }
        });


    }

    /**
     * Fetches the court list for a user. On status 1 it puts the list on AppController for this
     * run and saves it under CAUSELIST_COURTS. A null body or any other status shows a Cannot
     * fetch content Snackbar, and a network failure is only logged.
     */
    void getCauselistCourts(String uid) {
        requestInterface.getCauselistCourts(uid).enqueue(new retrofit2.Callback<CourtListApi>() {
            @Override
            public void onResponse(Call<CourtListApi> call, Response<CourtListApi> response) {
                if (response.body() != null && response.body().getStatus() == 1) {

                    /**
                     * Populate CourtList in App Scope
                     **/
                    appController.courtList = response.body().getCourtList();

                    /**
                     * Save CourtList in SharedPreferences
                     **/
                    sharedPref.saveCourts(context, "CAUSELIST_COURTS", response.body().getCourtList());
                    snackbar = Snackbar.make(relativeLayout, "Success", Snackbar.LENGTH_LONG).setDuration(Snackbar.LENGTH_SHORT);

                } else {
                    snackbar = Snackbar.make(relativeLayout, "Cannot fetch content", Snackbar.LENGTH_LONG);
                    snackbar.setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<CourtListApi> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Fetches categories. A null body is ignored; otherwise the whole reply goes to AppController
     * and its category list to the categories preferences. A network failure is only logged.
     */
    void getCauselistCategory(String uid) {
        requestInterface.getCauselistCategory(uid).enqueue(new retrofit2.Callback<CategoriesApi>() {
            @Override
            public void onResponse(Call<CategoriesApi> call, Response<CategoriesApi> response) {

                /**
                 * Populate categoriesApi in App Scope
                 **/
                if (response.body() == null) {
                    return;
                }
                appController.categoriesApi = response.body();

                /**
                 * Save categories in SharedPreferences
                 **/
                sharedPref.saveCategories(context, "categories", response.body().getCategoryList());
            }

            @Override
            public void onFailure(Call<CategoriesApi> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Fetches forum categories for the user and saves the reply through SharedPref; a null body or
     * a network failure leaves the stored categories as they were.
     */
    void getForumCategory(String userId) {
        requestInterface.getCauselistForumCategories(userId,"0").enqueue(new retrofit2.Callback<ForumCategoryList>() {
            @Override
            public void onResponse(Call<ForumCategoryList> call, Response<ForumCategoryList> response) {
                if (response.body() == null) {
                    return;
                }
                Log.i("ForumCategoryList", " " +response.body().toString());
                sharedPref.saveForumCategories(context, response.body());
            }

            @Override
            public void onFailure(Call<ForumCategoryList> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

    /**
     * Collects the form views in display order and passes them to ViewAnimator.fadeIn, along with
     * the anim_start integer resource and 100.
     */
    void animateViews() {
        ArrayList<View> animate = new ArrayList<>();
        animate.add(usernameView);
        animate.add(passwordView);
        animate.add(userHint);
        animate.add(passwordHint);
        animate.add(signIn);
        animate.add(register);
        animate.add(resetPassword);
        ViewAnimator.fadeIn(context, animate, getResources().getInteger(R.integer.anim_start), 100);
    }

    @Override
    public void onBackPressed() {
        exitApp();
        super.onBackPressed();
    }

    void exitApp() {
        // A MAIN intent in the HOME category starts the launcher, and NEW_TASK runs it in its own
        // task rather than in this app's.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
