/*
 * Shows the current user's referral code and free-months message, and lets the code be shared.
 * onCreateView inflates the layout, injects from the promotions component, reads the user id from
 * SharedPref and starts getUserPromo. When the server answers with status 1, the code is stored,
 * displayed and the share button is enabled. shareReferralCode then wraps that stored code in a
 * plain-text ACTION_SEND intent and opens a chooser.
 */
package com.ralbero.causelist.base.promo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the user's own referral code; a friend who applies it on the Promotions tab earns the user
 * free months.
 */
public class FreeMonthsFragment extends Fragment {
    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    /**
     * The host activity, set in onCreateView; the callbacks use it for Toasts and string lookups.
     */
    Context context;
    private View rootView;
    private TextView freeMonthsMessage, referralCode;
    private Button shareCode;
    private String userId;
    /**
     * Set only by a status-1 reply in getUserPromo; shareReferralCode puts it into the shared
     * text.
     */
    private String code;
    CustomProgressDialog customProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_free_months, container, false);
        context = getActivity();
        AnalyticsUtilities.TrackScreen(context, AnalyticsUtilities.S_FREE_MONTHS);
        // Injection must come before the next line, which reads through sharedPref.
        Injector.getPromotionsComponent().inject(this);
        // The id is read from the "CAUSELIST" preferences under "userId" and passed to the request
        // as is.
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);
        freeMonthsMessage = (TextView) rootView.findViewById(R.id.freeMonthsMessage);
        referralCode = (TextView) rootView.findViewById(R.id.referralCode);
        shareCode = (Button) rootView.findViewById(R.id.shareReferralCode);
        shareCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareReferralCode();
            }
        });
        // The request is sent each time the view is created, so a recreated page fetches the promo
        // again.
        getUserPromo(userId);
        return rootView;
    }

    void getUserPromo(String userId) {
        customProgressDialog.show();
        requestInterface.getCauselistUserPromo(userId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                customProgressDialog.dismiss();
                // A null body (Retrofit's result for a non-2xx response) gives a connection-error
                // Toast and skips parsing.
                if (response.body() == null) {
                    Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    int status = json.getInt("status");
                    String message = json.getString("message");
                    // On status 1 the reply must also carry "promocode"; if that key is missing a
                    // JSONException is thrown and shown as a connection error. Any other status
                    // only shows the server message, and the fields and button stay as they were.
                    if (status == 1) {
                        code = json.getString("promocode");
                        freeMonthsMessage.setText(message);
                        referralCode.setText(code);
                        shareCode.setEnabled(true);
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Parse errors give the user the connection-error Toast, while read errors
                    // (IOException) are only logged.
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    void shareReferralCode() {
        AnalyticsUtilities.TrackEvent(AnalyticsUtilities.E_PROMOTIONS, "Referral Code", "Shared");
        // The subject and text are built from string resources plus the stored code. For example,
        // an app name of Foo and code ABC123 give the subject "Foo" app (with the quotes) and text
        // beginning: Use my referral code ABC123 in the "Foo" app.
        String subject = "\"" + getString(R.string.app_name) + "\" app";
        String content = "Use my referral code " + code + " in the \"" + getString(R.string.app_name) + "\" app to get free months. Download at - " + getString(R.string.app_url);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
        // createChooser makes the user pick the sharing app each time, even if one was set as
        // default.
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }
}
