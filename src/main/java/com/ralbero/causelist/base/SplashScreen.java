/*
 * Picks the first screen after a one-second delay: users whose login is recorded in shared
 * preferences go to Home, all others to LoginActivity. For a logged-in user it also starts a
 * background re-login with the stored credentials and three fetches (courts, categories, forum
 * categories), none of which the navigation waits for. Their results go to shared preferences, and
 * courts and categories are also kept on the AppController. The handler holding the delayed
 * navigation is cleared in onDestroy, so leaving the splash early cancels the screen change.
 */
package com.ralbero.causelist.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.ralbero.causelist.R;
import com.ralbero.causelist.base.loginandregister.LoginActivity;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.CategoriesApi;
import com.ralbero.causelist.model.CourtListApi;
import com.ralbero.causelist.model.LoginApi;
import com.ralbero.causelist.model.forumfeed_model.ForumCategoryList;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;

import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen extends AppCompatActivity {

    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    @Inject
    AppController appController;
    private Context context;
    private Handler mHandler;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        context = this;
        Injector.getRootComponent().inject(this);

        if (sharedPref.isUserLoggedIn(context)) {
            // Read before the re-login below answers, so the three fetches use the previously
            // stored id, not the sid the new login may return.
            userId = sharedPref.getValue(context, "CAUSELIST", "userId");

            final String userName = sharedPref.getValue(context, "CAUSELIST", "userEmail");
            final String password = sharedPref.getValue(context, "CAUSELIST", "userPassword");
            final String fcmToken = sharedPref.getValue(context, "CAUSELIST", "fcmToken");
            // A failed call, a null body or a status other than 1 leaves the stored values as they
            // were.
            requestInterface.getCauselistLogin(userName, password, fcmToken, "1").enqueue(new Callback<LoginApi>() {
                @Override
                public void onResponse(Call<LoginApi> call, Response<LoginApi> response) {
                    if (response.body() != null && response.body().getStatus() == 1) {
                        // The four keys are saved together so the stored credentials stay matched
                        // with the new userId. The application context is used because this
                        // activity may already be finished when the reply arrives.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("userId", response.body().getSid());
                        map.put("userEmail", userName);
                        map.put("userPassword", password);
                        map.put("fcmToken", fcmToken);
                        sharedPref.save(getApplicationContext(), "CAUSELIST", map);
                    }
                }

                @Override
                public void onFailure(Call<LoginApi> call, Throwable t) {
                    t.printStackTrace();
                }
            });

            getCauselistCourts(userId);
            getCauselistCategory(userId);
            getForumCategory(userId);

            mHandler = new Handler();
            // The one-second delay runs alongside the network calls; replies that come later still
            // update storage after Home has started.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    // Only the action of the launching intent is passed to Home; its extras and
                    // data are not copied.
                    if (getIntent() != null && getIntent().getAction() != null) {
                        Intent intent = new Intent(context, Home.class);
                        intent.setAction(getIntent().getAction());
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(context, Home.class));
                    }
                    finish();
                }
            }, 1000);
        } else {
            mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    startActivity(new Intent(context, LoginActivity.class));
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Passing null removes every pending callback and message on this handler, so the
            // delayed startActivity cannot run after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    void getCauselistCourts(String uid) {
        requestInterface.getCauselistCourts(uid).enqueue(new Callback<CourtListApi>() {
            @Override
            public void onResponse(Call<CourtListApi> call, Response<CourtListApi> response) {

                // Courts are stored only when status is 1; any other reply keeps the previously
                // saved list.
                if (response.body() != null && response.body().getStatus() == 1) {

                    appController.courtList = response.body().getCourtList();
                    sharedPref.saveCourts(context, "CAUSELIST_COURTS", response.body().getCourtList());

                }
            }

            @Override
            public void onFailure(Call<CourtListApi> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    void getCauselistCategory(String uid) {
        requestInterface.getCauselistCategory(uid).enqueue(new Callback<CategoriesApi>() {
            @Override
            public void onResponse(Call<CategoriesApi> call, Response<CategoriesApi> response) {

                // Unlike courts, categories are stored for any non-null body, whatever its status.
                if (response.body() != null) {
                    appController.categoriesApi = response.body();
                    sharedPref.saveCategories(context, "categories", response.body().getCategoryList());
                }
            }

            @Override
            public void onFailure(Call<CategoriesApi> call, Throwable t) {
                t.printStackTrace();

            }
        });
    }

    void getForumCategory(String userId) {
        requestInterface.getCauselistForumCategories(userId, "0").enqueue(new Callback<ForumCategoryList>() {
            @Override
            public void onResponse(Call<ForumCategoryList> call, Response<ForumCategoryList> response) {

                // A null body is skipped; otherwise the whole response object is saved, not just a
                // list taken from it.
                if (response.body() == null)
                    return;
                Log.i("ForumCategoryList", " " + response.body().toString());
                sharedPref.saveForumCategories(context, response.body());
            }

            @Override
            public void onFailure(Call<ForumCategoryList> call, Throwable t) {
                t.printStackTrace();

            }
        });
    }

}
