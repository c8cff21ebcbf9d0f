/*
 * Home screen activity: a navigation drawer and a grid of image buttons open the app's feature
 * screens, and some screens first go through allowUserAccess, which checks the loaded profile's
 * account type. onCreate injects dependencies and reads the stored userId. It then either opens
 * the screen named by the launch intent's action, or reports device details and the FCM token to
 * the server. The status code in that reply goes to executeServerCommand, which shows update,
 * maintenance or re-login dialogs, or starts pattern setup. Each onResume reloads the profile into
 * the drawer header and, when sharedPref reports no check today, asks the server whether to show a
 * payment reminder. The profileApi field is the shared state: it stays null until a profile
 * response arrives, and both the access checks and the intent extras depend on it.
 */
package com.ralbero.causelist.base;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;
import com.ralbero.causelist.R;
import com.ralbero.causelist.base.bareacts.BareActsActivity;
import com.ralbero.causelist.base.client.ClientsListActivity;
import com.ralbero.causelist.base.displayboard.DisplayBoardCourtActivity;
import com.ralbero.causelist.base.favorite.FavoriteActivity;
import com.ralbero.causelist.base.judgements.JudgementActivity;
import com.ralbero.causelist.base.loginandregister.LoginActivity;
import com.ralbero.causelist.base.members.MemberListActivity;
import com.ralbero.causelist.base.mycases.AddCasePatternActivity;
import com.ralbero.causelist.base.mycases.MyCasesHomeActivity;
import com.ralbero.causelist.base.myschedule.MyCauselistHomeBottomBarActivity;
import com.ralbero.causelist.base.noticeboard.NoticeCourtActivity;
import com.ralbero.causelist.base.payments.MyPaymentActivity;
import com.ralbero.causelist.base.profile.ProfileActivity;
import com.ralbero.causelist.base.promo.PromoActivity;
import com.ralbero.causelist.base.question.FeedListNewActivity;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.ProfileApi;
import com.ralbero.causelist.model.payments_model.CheckPayment;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.ServerRequestApi;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.Utils;
import com.ralbero.causelist.view.CustomChromeTab;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Home extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Account type string that marks a limited account. allowUserAccess compares the profile's
     * account type against it with equals.
     */
    final String ACCESS_LIMITED = "3";
    View parentLayout;
    NavigationView navigationView;
    ImageView profileImage;
    /**
     * Latest profile from getProfile, replaced on every onResume. While it is null,
     * allowUserAccess lets every menu through and the start methods leave out the userInfo extra.
     */
    ProfileApi profileApi;
    /**
     * Holds the activity itself, set in onCreate. Intents, dialogs and pref lookups use it,
     * including those inside network callbacks.
     */
    private Context context;
    /**
     * Read once in onCreate from the "CAUSELIST" prefs. It is sent with the profile, access,
     * payment, logout and device-info requests.
     */
    private String userId;
    private ImageButton menuBareActs,
            menuClients,
            menuForum,
            menuCauselist,
            menuCases,
            menuJudgement,
            menuDisplayBoard,
            menuNotice;
    private TextView userName, userEmail;
    /**
     * The injected fields below stay null until the Injector call in onCreate, so nothing may
     * touch them before that line.
     */
    @Inject
    SharedPref sharedPref;
    @Inject
    RequestInterface requestInterface;
    @Inject
    CustomChromeTab customChromeTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        AnalyticsUtilities.TrackScreen(this, "Home");
        parentLayout = findViewById(R.id.homeLayout);
        context = this;
        // Must run before the sharedPref read on the next line, because sharedPref is filled by
        // this injection.
        Injector.getRootComponent().inject(this);
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");

        navigationView = (NavigationView) findViewById(R.id.nav_view);

        //region set profile image and user info in navigation header
        profileImage = navigationView.getHeaderView(0).findViewById(R.id.profileImageView);
        // All three header views come from header index 0. setUserInfo fills them once the profile
        // arrives.
        userName = navigationView.getHeaderView(0).findViewById(R.id.userName);
        userEmail = navigationView.getHeaderView(0).findViewById(R.id.userEmail);
        //endregion

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the toolbar's drawer icon to the DrawerLayout. syncState makes the icon match the
        // current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Drawer item taps are routed to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
        //region Assign MenuItem
        menuBareActs = findViewById(R.id.menuBareActs);
        menuClients = findViewById(R.id.menuClients);
        menuForum = findViewById(R.id.menuForum);
        menuCauselist = findViewById(R.id.menuCauselist);
        // The view with id menuDailyCause is the tile that opens My Cases.
        menuCases = findViewById(R.id.menuDailyCause);
        menuJudgement = findViewById(R.id.menuJudgement);
        menuDisplayBoard = findViewById(R.id.menuDisplayBoard);
        menuNotice = findViewById(R.id.menuNotice);
        //endregion

        //region menuItem actions method
        menuBareActs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBareActsActivity();
            }
        });
        menuClients.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startClientsActivity();
            }
        });
        menuForum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQuestionActivity();
            }
        });
        menuCauselist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMyScheduleActivity();
            }
        });
        menuCases.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMyCasesActivity();
            }
        });
        menuJudgement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startJudgementActivity();
            }
        });
        menuDisplayBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDisplayBoardActivity();
            }
        });
        menuNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNoticeCourtActivity();
            }
        });
        //endregion

        //region check intent Action
        if (getIntent() != null && getIntent().getAction() != null) {
            // A known action opens its screen at once and skips the server report for this launch.
            // Any other action, or no action, sends the device info. For example, "makePayment"
            // opens MyPaymentActivity without contacting the server. getProfile only runs in
            // onResume, after this point, so allowUserAccess sees a null profileApi here and
            // returns true.
            switch (getIntent().getAction()) {
                case "todayCauselist":
                    startMyScheduleActivity();
                    break;
                case "noticeBoard":
                    startNoticeCourtActivity();
                    break;
                case "questions":
                    startQuestionActivity();
                    break;
                case "addPattern":
                    startMyCasesActivity();
                    break;
                case "makePayment":
                    startPaymentActivity();
                    break;

                default:
                    // FCM token sent to server
                    sendUserAdditionalInfo(userId);
                    break;
            }
        } else
            sendUserAdditionalInfo(userId);
        //endregion
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first. Otherwise exitApp sends the user to the launcher.
        // super.onBackPressed is not called, so this activity is not finished and stays in its
        // task.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else
            exitApp();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // One branch per drawer item. Whichever branch runs, the drawer closes afterwards, and
        // returning true marks the item as selected.
        if (id == R.id.nav_my_causelist) {
            startMyScheduleActivity();
        } else if (id == R.id.nav_my_cases) {
            startMyCasesActivity();
        } else if (id == R.id.nav_DisplayBoard) {
            startDisplayBoardActivity();
        } else if (id == R.id.nav_NoticeBoard) {
            startNoticeCourtActivity();
        } else if (id == R.id.nav_Members) {
            startMemberActivity();
        } else if (id == R.id.nav_Questions) {
            startQuestionActivity();
        } else if (id == R.id.nav_Clients) {
            startClientsActivity();
        } else if (id == R.id.nav_BareActs) {
            startBareActsActivity();
        } else if (id == R.id.nav_Favorites) {
            startFavoriteActivity();
        } else if (id == R.id.nav_promo) {
            startPromoActivity();
        } else if (id == R.id.nav_about) {
            // Opens the ABOUT_US address in a custom tab set up by the injected CustomChromeTab.
            customChromeTab.setAttributes(context, ServerRequestApi.ABOUT_US).launch();
        } else if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.nav_feedback) {
            sendFeedBack();
        } else if (id == R.id.nav_settings) {
            startSettingsActivity();
        } else if (id == R.id.nav_Judgements) {
            startJudgementActivity();
        } else if (id == R.id.nav_payment) {
            startPaymentActivity();
        } else if (id == R.id.nav_logout)
            logOutUser();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Fills the header name, email and photo from the profile. An empty photo URL loads the
     * placeholder drawable instead. Any exception is caught and printed, leaving the header as it
     * was; this includes a null profile or user info, for example after an empty response body.
     */
    void setUserInfo(ProfileApi profileApi) {
        try {
            userName.setText(profileApi.getUserInfo().getFname());
            userEmail.setText(profileApi.getUserInfo().getMail());
            // If getProfile returns null, isEmpty throws, and the catch below takes it.
            if (!profileApi.getUserInfo().getProfile().isEmpty())
                Picasso.with(context).load(profileApi.getUserInfo().getProfile()).placeholder(R.drawable.ic_vector_person).error(R.drawable.ic_vector_person).into(profileImage);
            else
                Picasso.with(context).load(R.drawable.ic_vector_person).placeholder(R.drawable.ic_vector_person).error(R.drawable.ic_vector_person).into(profileImage);

            profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the method parameter, which shadows the field. A later
                    // field change does not affect this click until setUserInfo runs again.
                    // putExtra with this object compiles only if ProfileApi is Parcelable or
                    // Serializable.
                    startActivity(new Intent(context, ProfileActivity.class).putExtra("profile", profileApi));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void getProfile(String uid) {
        // Asynchronous Retrofit call. On Android its callbacks run on the main thread, so
        // setUserInfo may touch views directly.
        requestInterface.getCauselistProfile(uid).enqueue(new Callback<ProfileApi>() {
            @Override
            public void onResponse(Call<ProfileApi> call, Response<ProfileApi> response) {
                // Retrofit gives a null body for unsuccessful responses, so this can reset the
                // field to null and reopen every gate. A failure, by contrast, keeps the previous
                // value.
                profileApi = response.body();
                setUserInfo(profileApi);
            }

            @Override
            public void onFailure(Call<ProfileApi> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Answers at once, without waiting for the network. It returns true unless a loaded profile
     * has account type "3". For a limited account it returns false immediately and fires a
     * request; when the reply arrives, the server's message is shown in a dialog. Example: type
     * "3" with menu "clients" gives false and later the "Access Restricted" dialog, while type "1"
     * gives true and sends no request.
     */
    boolean allowUserAccess(String menu) {
        boolean result = true;
        if (profileApi != null)
            if (profileApi.getUserInfo().getAccountType().equals(ACCESS_LIMITED)) {
                requestInterface.getLimitedAccessMessage(userId, menu).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // An empty body shows no dialog, and the user gets no feedback.
                            if (response.body() == null)
                                return;
                            JSONObject responseObject = new JSONObject(response.body().string());
                            // getInt throws JSONException when "status" is missing or not numeric.
                            // That is caught below, so no dialog appears in that case.
                            responseObject.getInt("status");
                            String message = responseObject.getString("message");
                            // Built on context from the main-thread callback. The single OK button
                            // only dismisses the dialog.
                            new AlertDialog.Builder(context).setTitle("Access Restricted")
                                    .setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
                result = false;
            }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is reloaded on every resume, so the header and the gating reflect server
        // data after returning from other screens.
        getProfile(userId);
        // The payment check runs only when sharedPref reports none for the current calendar date.
        if (!sharedPref.isAlreadyCheckedToday(context, Calendar.getInstance()))
            sendPaymentCheck();
        System.gc();

    }

    //region Start activity methods
    void startDisplayBoardActivity() {
        // The menu key tells the server which feature was blocked. Both startMyScheduleActivity
        // and startMyCasesActivity send "causelist".
        if (allowUserAccess("display_board"))
            startActivity(new Intent(context, DisplayBoardCourtActivity.class));
    }

    void startMyScheduleActivity() {
        if (allowUserAccess("causelist"))
            startActivity(new Intent(context, MyCauselistHomeBottomBarActivity.class));
    }

    /**
     * Judgements, settings, promo, bare acts and payments open with no access check.
     */
    void startJudgementActivity() {
        startActivity(new Intent(context, JudgementActivity.class));
    }

    void startSettingsActivity() {
        startActivity(new Intent(context, SettingsActivity.class));
    }

    void startPromoActivity() {
        startActivity(new Intent(context, PromoActivity.class));
    }

    void startFavoriteActivity() {
        if (allowUserAccess("user_favourites"))
            startActivity(new Intent(context, FavoriteActivity.class));
    }

    void startBareActsActivity() {
        startActivity(new Intent(context, BareActsActivity.class));
    }

    void startPaymentActivity() {
        startActivity(new Intent(context, MyPaymentActivity.class));
    }

    void startClientsActivity() {
        // Without braces, the else belongs to the inner if. A denied check therefore does nothing,
        // and an allowed check with no profile yet opens the list without the userInfo extra.
        if (allowUserAccess("clients"))
            if (profileApi != null)
                startActivity(new Intent(context, ClientsListActivity.class).putExtra("userInfo", profileApi.getUserInfo()));
            else
                startActivity(new Intent(context, ClientsListActivity.class));
    }

    void startQuestionActivity() {
        // Questions are not gated. User info is attached only once the profile has loaded.
        if (profileApi != null)
            startActivity(new Intent(context, FeedListNewActivity.class).putExtra("userInfo", profileApi.getUserInfo()));
        else
            startActivity(new Intent(context, FeedListNewActivity.class));

    }

    void startMemberActivity() {
        if (profileApi != null)
            startActivity(new Intent(context, MemberListActivity.class).putExtra("userInfo", profileApi.getUserInfo()));
        else
            startActivity(new Intent(context, MemberListActivity.class));
    }

    void startNoticeCourtActivity() {
        if (allowUserAccess("noticeboard"))
            startActivity(new Intent(context, NoticeCourtActivity.class));
    }

    void startMyCasesActivity() {
        if (allowUserAccess("causelist"))
            startActivity(new Intent(context, MyCasesHomeActivity.class));
    }
    //endregion

    void shareApp() {
        AnalyticsUtilities.TrackEvent("Share", "AppShare", "From Home");
        // Both the subject and the body are built from the app_name string resource; the body also
        // uses the app_url resource.
        String subject = "\"" + getString(R.string.app_name) + "\" app";
        String content = "Check out \"" + getString(R.string.app_name) + "\" - An easy way to keep updated on your cases listed every day. Download at - " + getString(R.string.app_url);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    void sendFeedBack() {
        AnalyticsUtilities.TrackEvent("Feedback", "AppFeedback", "Using mail");
        Intent i = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type steers the chooser toward mail apps. The body starts with blank
        // lines so the user can type above the diagnostic footer.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.supportMail)});
        i.putExtra(Intent.EXTRA_SUBJECT, "\"" + getString(R.string.app_name) + "\" Android app - Feedback");
        // getAppVersion can return null, which string concatenation turns into "null".
        i.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\n\n============\nTo help us debug any issues, Please leave the following information in the email.\n\nLogin Id: " +
                sharedPref.getValue(context, "CAUSELIST", "userEmail") +
                "\nDevice Manufacturer: " + getDeviceDetails() +
                "\nOS Version: " + getAndroidVersion() +
                "\nApp Version: " + getAppVersion());
        startActivity(Intent.createChooser(i, "Send mail..."));
    }

    /**
     * Both the success and the failure callbacks finish Home and clear the "CAUSELIST" prefs, so
     * logout completes locally even without a network. The reply content is ignored.
     */
    void logOutUser() {
        AnalyticsUtilities.TrackEvent("Logout", "User Logged Out", "User Logged Out");
        // This token was stored by sendUserAdditionalInfo and is sent so the server can match this
        // device.
        String fcmToken = sharedPref.getValue(context, "CAUSELIST", "fcmToken");
        requestInterface.getCauselistLogOut(userId, fcmToken).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                finish();
                // finish only schedules the activity's teardown, so this prefs call still runs
                // after it.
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

    void sendPaymentCheck() {
        // The reminder appears only when the body is non-null, status is 1 and paymentShow is 1.
        // Example: status 1 with paymentShow 0 shows nothing. A failure is only logged.
        requestInterface.getCheckPayment(userId).enqueue(new Callback<CheckPayment>() {
            @Override
            public void onResponse(Call<CheckPayment> call, Response<CheckPayment> response) {
                if (response.body() != null && response.body().getStatus() == 1)
                    if (response.body().getPaymentShow() == 1) {
                        AnalyticsUtilities.TrackEvent("Payments", "Payment Reminder", "Show Reminder");
                        showPaymentDialog(response.body().getMessage());
                    }
            }

            @Override
            public void onFailure(Call<CheckPayment> call, Throwable t) {
                t.printStackTrace();

            }
        });
    }

    /**
     * Not cancelable, so Back and outside taps are ignored and only "Pay Now" or "Cancel" closes
     * it. "Pay Now" opens MyPaymentActivity before dismissing.
     */
    public void showPaymentDialog(String message) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.CustomDialogAnimation);
        alertDialogBuilder.setTitle("Payments");
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Pay Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(context, MyPaymentActivity.class));
                AnalyticsUtilities.TrackEvent("Payments", "Payment Reminder", "Proceed to payment");
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.show();
    }

    //region server request
    void sendUserAdditionalInfo(String userId) {
        // FirebaseInstanceId.getToken can return null before a token exists, and that null is
        // saved as is.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        HashMap<String, String> map = new HashMap<>();
        map.put("fcmToken", refreshedToken);
        // Saved first so the request below reads the same token back, and so logOutUser can find
        // it later.
        sharedPref.save(this, "CAUSELIST", map);

        // The argument order must match RequestInterface's getUserAddionalInfo signature. A reply
        // with a parseable status is passed to executeServerCommand, while parse errors and
        // failures are only logged.
        requestInterface.getUserAddionalInfo(userId, getDeviceUniqueId(), getAppVersion(), getAppBuildNo(), getDeviceDetails(), getAndroidVersion(), sharedPref.getValue(context, "CAUSELIST", "fcmToken"), "1").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null)
                        return;
                    JSONObject responseObject = new JSONObject(response.body().string());
                    int status = responseObject.getInt("status");
                    executeServerCommand(status, responseObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }
    //endregion

    //region execute server command
    void executeServerCommand(int status, JSONObject response) {
        // The message defaults to "" when "message" is absent. The caught JSONException leaves it
        // empty, and the status dispatch still runs.
        String message = "";
        if (response != null)
            try {
                message = response.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        // Example: status 5 opens the non-cancelable forceUpdate dialog. Status 0, 1 or any
        // unlisted value falls to the pattern check.
        switch (status) {
            // Server reply with Command Code
            case 2: //show message
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                break;
            case 3:// relaunch
                // Starts SessionHandleActivity on top of Home without finishing it.
                startActivity(new Intent(context, SessionHandleActivity.class));
                break;
            case 4: //Ask for update
                checkOurNewVersion(message);
                break;
            case 5: //must update
                forceUpdate(message);
                break;
            case 6: //server maintenance
                serverMaintenance(message);
                break;
            case 7: //relogin
                loginAgain();
                break;
            case 1:
            case 0:
            default:
                // Only a "pattern" key equal to 0 opens AddCasePatternActivity for a result with
                // request code Utils.ADD_PATTERN. A missing key or any other value does nothing.
                try {
                    if (response != null)
                        if (response.has("pattern"))
                            if (response.getInt("pattern") == 0) {
                                startActivityForResult(new Intent(context, AddCasePatternActivity.class).setAction("action.Pattern.Add"), Utils.ADD_PATTERN);
                            }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //endregion

    //region execute server commands
    void checkOurNewVersion(String messageText) {
        // Optional update prompt. It is cancelable, SKIP just dismisses, and OK opens the store
        // page for this package.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        TextView title = (TextView) v.findViewById(R.id.dialogTitle);
        TextView message = (TextView) v.findViewById(R.id.dialogMessageBody);
        title.setText("Update");
        message.setText(messageText);
        Button buttonYes = (Button) v.findViewById(R.id.dialogPositiveButton);
        buttonYes.setText("OK");
        // The neutral button is hidden, leaving only the OK and SKIP buttons.
        v.findViewById(R.id.dialogNeutralButton).setVisibility(View.GONE);
        Button buttonCancel = (Button) v.findViewById(R.id.dialogNegativeButton);
        buttonCancel.setText("SKIP");
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.setContentView(v);
        dialog.show();

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final String appPackageName = getPackageName();
                try {
                    // Tries the market scheme first. When no app handles it,
                    // ActivityNotFoundException switches to the https store address.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    void forceUpdate(String messageText) {
        // Mandatory update prompt: it is not cancelable and offers only OK.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        TextView title = (TextView) v.findViewById(R.id.dialogTitle);
        TextView message = (TextView) v.findViewById(R.id.dialogMessageBody);
        title.setText("Update");
        message.setText(messageText);
        Button buttonYes = (Button) v.findViewById(R.id.dialogPositiveButton);
        buttonYes.setText("OK");
        v.findViewById(R.id.dialogNeutralButton).setVisibility(View.GONE);
        v.findViewById(R.id.dialogNegativeButton).setVisibility(View.GONE);
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        dialog.show();
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the user to the launcher and then opens the store page. The dialog is
                // never dismissed, so it still blocks Home if the user comes back.
                exitApp();
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });
    }

    void serverMaintenance(String messageText) {
        // Shows the server's maintenance text.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        TextView title = (TextView) v.findViewById(R.id.dialogTitle);
        TextView message = (TextView) v.findViewById(R.id.dialogMessageBody);
        title.setText("Maintenance");
        message.setText(messageText);
        Button buttonYes = (Button) v.findViewById(R.id.dialogPositiveButton);
        buttonYes.setText("OK");
        v.findViewById(R.id.dialogNegativeButton).setVisibility(View.GONE);
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.setContentView(v);
        dialog.show();
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the launcher without dismissing the dialog. The dialog is cancelable, so
                // Back can still close it.
                exitApp();
            }
        });
    }

    void loginAgain() {
        // Uses a fixed message; the server's message is not passed in.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        TextView title = (TextView) v.findViewById(R.id.dialogTitle);
        TextView message = (TextView) v.findViewById(R.id.dialogMessageBody);
        title.setText("Invalid User");
        message.setText("Your membership may be invalid or expired.");
        Button buttonYes = (Button) v.findViewById(R.id.dialogPositiveButton);
        buttonYes.setText("OK");
        v.findViewById(R.id.dialogNegativeButton).setVisibility(View.GONE);
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.setContentView(v);
        dialog.show();
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginActivity is started before logOutUser, which finishes Home and clears the
                // prefs once its request completes either way.
                startActivity(new Intent(context, LoginActivity.class));
                logOutUser();
            }
        });


    }

    void exitApp() {
        // Launcher intent in a new task. It moves the user out of the app without finishing Home
        // or ending the process.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    //endregion

    //region Function to get device unique id, device information and app detail
    public String getDeviceUniqueId() {
        // Sent to the server as the device identifier in sendUserAdditionalInfo.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

    }

    public String getAppVersion() {
        String versionName = null;
        try {
            // Looks up this app's own package to read its versionName. Returns null if the lookup
            // throws NameNotFoundException.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public String getAppBuildNo() {
        String versionName = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Returns versionCode as a decimal string, so 42 becomes "42". Returns null when the
            // lookup fails.
            versionName = String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public String getDeviceDetails() {
        // Joins manufacturer and model with no separator, so "Acme" and "X1" give "AcmeX1".
        return android.os.Build.MANUFACTURER + android.os.Build.MODEL;
    }

    public String getAndroidVersion() {
        // The user-visible release string of the OS, such as "9".
        return Build.VERSION.RELEASE;
    }
    //endregion
}
