/*
 * Resets a password in two steps. First a validated mobile number is sent to request an OTP; when
 * the server answers with status 1, the OTP and new-password fields appear. Then the OTP and
 * password are sent together with the remembered number to confirm the reset. Both requests run
 * asynchronously through the injected RequestInterface, show the shared CustomProgressDialog while
 * pending, and read a JSON body with "status" and "message". The mobile field carries state
 * between the steps: only a successful OTP request sets it, and the confirm call reads it.
 */
package com.ralbero.causelist.base.loginandregister;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.support.Validator;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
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

public class PasswordResetActivity extends AppCompatActivity {

    /**
     * Package-private so the same-package members injector can assign them; the inject call in
     * onCreate fills them before any request can start.
     */
    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;

    /**
     * Both hold this activity, so the anonymous listeners and Retrofit callbacks can reach it for
     * Toasts, strings and the Snackbar root view.
     */
    private Context context;
    private Activity activity;
    private TextInputLayout mobileHint, otpHint, passwordHint;
    private EditText mobileView, otpView, passwordView;
    private Button btnGetOtp, btnConfirm;
    private LinearLayout confirmContainer;
    /**
     * The number the last status-1 OTP request went to; it stays null until then, and editing
     * mobileView afterwards does not change it.
     */
    private String mobile;
    CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        // Injection runs before any click listener is set, so requestInterface is filled by the
        // time either button can trigger a request.
        Injector.getRootComponent().inject(this);
        setContentView(R.layout.activity_password_reset);
        // One dialog serves both requests; each is shown before its call is enqueued and dismissed
        // in every callback path.
        customProgressDialog = new CustomProgressDialog(context);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mobileHint = (TextInputLayout) findViewById(R.id.resetMobileInput);
        otpHint = (TextInputLayout) findViewById(R.id.resetOtpInput);
        passwordHint = (TextInputLayout) findViewById(R.id.resetPasswordInput);
        mobileView = (EditText) findViewById(R.id.resetMobile);
        otpView = (EditText) findViewById(R.id.resetOtp);
        passwordView = (EditText) findViewById(R.id.resetNewPassword);
        btnGetOtp = (Button) findViewById(R.id.resetGetOtp);
        btnConfirm = (Button) findViewById(R.id.resetConfirm);
        confirmContainer = (LinearLayout) findViewById(R.id.resetConfirmContainer);

        btnGetOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the old error first means a corrected number no longer shows the
                // previous message.
                mobileHint.setError(null);
                String number = mobileView.getText().toString();
                // A number failing the Validator.MOBILE check keeps focus on the field and sends
                // no request.
                if (!Validator.validate(number, Validator.MOBILE)) {
                    mobileHint.setError("Enter 10 digit mobile number");
                    mobileView.requestFocus();
                } else {
                    ViewUtils.getInstance().hideSoftKeyboard(PasswordResetActivity.this);
                    requestOTP(number);
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both errors are cleared up front so only the current failure is shown.
                otpHint.setError(null);
                passwordHint.setError(null);
                String otp = otpView.getText().toString();
                String password = passwordView.getText().toString();
                // The checks run in order, OTP then password, so only the first failing field gets
                // an error and focus. The OTP is only checked for being non-empty, while the
                // password must pass Validator.PASSWORD.
                if (otp.isEmpty()) {
                    otpHint.setError("OTP required");
                    otpView.requestFocus();
                } else if (!Validator.validate(password, Validator.PASSWORD)) {
                    passwordHint.setError("Password required");
                    passwordView.requestFocus();
                } else {
                    ViewUtils.getInstance().hideSoftKeyboard(PasswordResetActivity.this);
                    // Arguments go in the order confirmReset declares, password then OTP; the
                    // stored mobile is added there.
                    confirmReset(password, otp);
                }
            }
        });
    }

    /**
     * Asks the server to send an OTP to the mobile number. On success the OTP and new password
     * fields are shown; the reset then goes to the number the OTP was sent to.
     */
    void requestOTP(final String number) {
        customProgressDialog.show();
        requestInterface.getCauselistResetPasswordRequest(number).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                customProgressDialog.dismiss();
                // Retrofit gives a null body for a non-2xx response; that case is shown as a
                // connection error and no JSON is parsed.
                if (response.body() == null) {
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject responseObject = new JSONObject(response.body().string());
                    int status = responseObject.getInt("status");
                    String message = responseObject.getString("message");
                    // Only status 1 stores the number and reveals the confirm fields; for example,
                    // status 0 leaves mobile and the layout unchanged and only the server message
                    // appears.
                    if (status == 1) {
                        mobile = number;
                        confirmContainer.setVisibility(View.VISIBLE);
                        otpView.requestFocus();
                    }
                    // The server message is shown whatever the status.
                    Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached on a network error or when the call cannot complete; the dialog is
                // dismissed here too, so it never stays open.
                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the stored mobile with the new password and OTP. On status 1 it records the analytics
     * event, shows the message in a Toast, which stays visible after the activity closes, and
     * finishes.
     */
    void confirmReset(String password, String otp) {
        customProgressDialog.show();
        requestInterface.getCauselistResetPasswordConfirm(mobile, password, otp).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                customProgressDialog.dismiss();
                if (response.body() == null) {
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject responseObject = new JSONObject(response.body().string());
                    int status = responseObject.getInt("status");
                    String message = responseObject.getString("message");
                    if (status == 1) {
                        AnalyticsUtilities.TrackEvent(AnalyticsUtilities.E_CHANGE_PASSWORD, "Reset Password", "Password Reset");
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        // Other statuses keep the screen open with the server message, so the OTP
                        // or password can be corrected and resent.
                        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Unlike an IOException, a JSON error here also shows the connection-error
                    // Toast.
                    e.printStackTrace();
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
