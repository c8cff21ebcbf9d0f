/*
 * Verifies a one-time password in one of two flows, chosen by the launching intent's action:
 * action.OTP.Register, which also carries mail and password extras, and action.OTP.Change.Mobile,
 * which uses the stored userId. onCreate reads the mobile number, wires the buttons and starts a
 * ten-minute countdown; when it ends, it calls cancelRequest, as a back press does. Confirm posts
 * the entered code: a JSON reply with status 1 sets RESULT_OK and finishes, and any other status
 * shows the server's message. Resend locks its button for sixty seconds while a new code is
 * requested.
 */
package com.ralbero.causelist.base.loginandregister;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.base.AppController;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.ViewUtils;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class OTPActivity extends AppCompatActivity {

    @Inject
    SharedPref sharedPref;
    @Inject
    RequestInterface requestInterface;
    @Inject
    AppController appController;

    private Context context;
    private Activity activity;
    private LinearLayout resendStatusContainer;
    private String mobile;
    private String mail;
    private String password;
    /**
     * The intent action that names the flow. Every request method branches on it, and an action
     * that matches neither branch sends no request.
     */
    private String ACTION;
    private Button btnConfirm;
    private Button btnCancel;
    private Button btnResend;
    private String otpString;
    private EditText otpView;
    private TextView otpTimer;
    private TextView otpInfo;
    private TextView otpResendTimer;
    CustomProgressDialog customProgressDialog;
    /**
     * The sixty-second lockout after a resend, kept in a field so onDestroy can cancel it.
     */
    private CountDownTimer resendTimer;
    /**
     * The ten-minute countdown started in onCreate; when it finishes it calls cancelRequest.
     */
    private CountDownTimer otpCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        activity = this;
        Injector.getRootComponent().inject(this);
        setContentView(R.layout.activity_otp);
        customProgressDialog= new CustomProgressDialog(context);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The mobile number the code was sent to; it is used in every request and shown in
        // otpInfo.
        mobile = getIntent().getStringExtra("extra.Mobile");
        // The launching intent must set an action, because equals is called on it directly here
        // and in each request method.
        ACTION = getIntent().getAction();
        if (ACTION.equals("action.OTP.Register")) {
            // Only registration reads mail and password; the register confirm and cancel calls
            // both need mail.
            mail = getIntent().getStringExtra("extra.Mail");
            password = getIntent().getStringExtra("extra.Password");

        } else if (ACTION.equals("action.OTP.Change.Mobile")) {

        }

        otpInfo = (TextView) findViewById(R.id.otpInfo);
        otpTimer = (TextView) findViewById(R.id.otpTimer);
        otpResendTimer = (TextView) findViewById(R.id.otpResendStatus);
        otpView = (EditText) findViewById(R.id.otpText);
        btnConfirm = (Button) findViewById(R.id.otpConfirm);
        btnResend = (Button) findViewById(R.id.otpResend);
        btnCancel = (Button) findViewById(R.id.otpCancel);
        resendStatusContainer = (LinearLayout) findViewById(R.id.resendStatusContainer);
        // Hidden until a resend starts its countdown; the onFinish of that timer hides it again.
        resendStatusContainer.setVisibility(View.GONE);


        /**
         * Initialize Listeners
         **/
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpString = otpView.getText().toString();
                // An empty field is ignored with no message. Otherwise the keyboard is hidden and
                // the code is sent exactly as typed, with no trimming.
                if (otpString.length() > 0) {
                    ViewUtils.getInstance().hideSoftKeyboard(OTPActivity.this);
                    confirmRequest(otpString);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed, so the cancel button runs cancelRequest and sets
                // the result just as the back key does.
                onBackPressed();
            }
        });
        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendStatusContainer.setVisibility(View.VISIBLE);
                resendRequest();
            }
        });
        otpInfo.setText("Enter One time password (OTP) that was sent to " + mobile);
        // The cancel button starts invisible; INVISIBLE keeps its space in the layout, unlike
        // GONE.
        enableCancel(false);
        startOTPTimer();
    }

    /**
     * Show or hide the cancel button
     **/
    void enableCancel(boolean enable) {
        if (enable) {
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resend OTP allowed timer
     **/
    void enableResendStatus(boolean enable) {
        // Only true does anything: it disables resend and starts a new sixty-second timer. False
        // leaves the current state as it is.
        if (enable) {
            btnResend.setEnabled(false);
            resendTimer = new CountDownTimer(60000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Splits the whole seconds left into mm:ss. For example, 45,500 ms gives 45
                    // seconds and 0 minutes, shown as 00:45.
                    int seconds = (int) (millisUntilFinished / 1000);
                    int minutes = seconds / 60;
                    seconds = seconds % 60;
                    otpResendTimer.setText(String.format("%02d:%02d", minutes, seconds));
                }

                // After sixty seconds, re-enables resend and hides the countdown row.
                public void onFinish() {
                    btnResend.setEnabled(true);
                    resendStatusContainer.setVisibility(View.GONE);
                }

            }.start();
        }
    }

    void resendRequest() {
        // The lockout starts before the request and for any action, so even a failed resend waits
        // the full minute.
        enableResendStatus(true);

        if (ACTION.equals("action.OTP.Register")) {
            customProgressDialog.show();
            /**
             * API Call, Resend OTP
             **/
            requestInterface.getRegisterResendOTP(mobile).enqueue(new retrofit2.Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    customProgressDialog.dismiss();
                    int status = 0;
                    String message = "";
                    JSONObject responseObject = null;
                    // Retrofit gives a null body for a non-2xx reply, which is reported here as a
                    // connection error.
                    if (response.body() == null) {
                        Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // string() reads the whole body once. The server's message is shown
                        // whatever the status, and a parse or read error is only logged.
                        responseObject = new JSONObject(response.body().string());
                        status = responseObject.getInt("status");
                        message = responseObject.getString("message");
                        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    customProgressDialog.dismiss();
                    Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();
                }
            });
        } else if (ACTION.equals("action.OTP.Change.Mobile")) {
            // The change-mobile flow identifies the user by the id stored at login rather than by
            // mail.
            String userID = sharedPref.getValue(context, "CAUSELIST", "userId");
            customProgressDialog.show();
            requestInterface.getCauselistEditMobileGetOTP(userID, mobile).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    customProgressDialog.dismiss();
                    String message = "";
                    JSONObject responseObject = null;
                    if (response.body() == null) {
                        Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        responseObject = new JSONObject(response.body().string());
                        message = responseObject.getString("message");
                        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    customProgressDialog.dismiss();
                    Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Sends the code for the current flow, and each callback dismisses the progress dialog first.
     * A body that is null, not JSON, or missing status or message shows the connection-error
     * toast.
     */
    void confirmRequest(String OTP) {

        if (ACTION.equals("action.OTP.Register")) {
            customProgressDialog.show();
            requestInterface.getRegisterConfirm(mail, mobile, OTP).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    customProgressDialog.dismiss();
                    int status = 0;
                    String message = "";
                    JSONObject responseObject = null;
                    if (response.body() == null) {
                        Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        responseObject = new JSONObject(response.body().string());
                        status = responseObject.getInt("status");
                        message = responseObject.getString("message");

                        // Status 1 returns RESULT_OK to the caller and closes the screen; because
                        // the activity is then finishing, onDestroy cancels the ten-minute timer.
                        if (status == 1) {
                            OTPActivity.this.setResult(Activity.RESULT_OK, new Intent());
                            OTPActivity.this.finish();
                        } else {
                            Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    customProgressDialog.dismiss();
                    t.printStackTrace();
                    Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();
                }
            });

        } else if (ACTION.equals("action.OTP.Change.Mobile")) {
            String userID = sharedPref.getValue(context, "CAUSELIST", "userId");
            customProgressDialog.show();
            requestInterface.getCauselistConfirmChangeMobile(userID, mobile, OTP).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    customProgressDialog.dismiss();
                    int status = 0;
                    String message = "";
                    JSONObject responseObject = null;
                    if (response.body() == null) {
                        Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        responseObject = new JSONObject(response.body().string());
                        status = responseObject.getInt("status");
                        message = responseObject.getString("message");

                        if (status == 1) {
                            // The verified number is returned to the caller in the newMobile
                            // extra.
                            OTPActivity.this.setResult(Activity.RESULT_OK, new Intent().putExtra("newMobile", mobile));
                            OTPActivity.this.finish();
                        } else {
                            Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    customProgressDialog.dismiss();
                    Toast.makeText(context,getString(R.string.connectionError),Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Only the registration flow sends a cancel, keyed by mail. It runs without a progress dialog,
     * stays silent on status 1 and on network or parse errors, and shows the server's message for
     * any other status.
     */
    void cancelRequest() {
        if (ACTION.equals("action.OTP.Register")) {
            requestInterface.getRegisterCancel(mail).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    int status = 0;
                    String message = "";
                    JSONObject responseObject = null;
                    if (response.body() == null) {
                        return;
                    }
                    try {
                        responseObject = new JSONObject(response.body().string());
                        status = responseObject.getInt("status");
                        message = responseObject.getString("message");

                        if (status == 1) {
                            // Do nothing

                        } else {
                            Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                        }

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
    }

    void startOTPTimer() {

        // 600,000 ms is ten minutes, ticking once a second. For example, 599,000 ms left is 599
        // seconds, which splits into 9 minutes and 59 seconds and shows as 09:59.
        otpCountDownTimer = new CountDownTimer(600000, 1000) {

            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                otpTimer.setText(String.format("%02d:%02d", minutes, seconds));
            }

            public void onFinish() {
                // Expiry sends the cancel but does not close the screen.
                cancelRequest();
            }

        }.start();
    }

    @Override
    public void onBackPressed() {
        // The cancel is sent before the default back handling finishes the activity.
        cancelRequest();
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED, new Intent());
    }

    @Override
    protected void onDestroy() {
        // The resend timer is cancelled on every destroy, so its onFinish does not run after the
        // views are gone.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        // A screen that is closing (confirmed, or cancelled by back) or recreated (which starts a
        // new timer) drops the ten-minute cancel; otherwise it still fires for a registration left open.
        if (otpCountDownTimer != null && (isFinishing() || isChangingConfigurations())) {
            otpCountDownTimer.cancel();
        }
        super.onDestroy();
    }

}
