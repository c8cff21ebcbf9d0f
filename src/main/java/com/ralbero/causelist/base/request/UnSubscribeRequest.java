/*
 * Shows a confirmation dialog for unsubscribing a case and, once the user confirms, sends the
 * matching unsubscribe call through RequestInterface. Each constructor stores its inputs and at
 * once builds and shows the dialog, so creating the object is the whole action. The first
 * constructor handles a user's own case, the second a client subscription, and the third removes a
 * client from a case. In every path the positive button dismisses the dialog, shows the progress
 * dialog and enqueues the call. The call's callback hides the progress dialog, passes the parsed
 * status to ResultStatus and toasts the server's message.
 */
package com.ralbero.causelist.base.request;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.interfaces.ResultStatus;
import com.ralbero.causelist.model.causelist_model.MyEvent;
import com.ralbero.causelist.model.causelist_model.PatternCases;
import com.ralbero.causelist.model.causelist_model.TodayCasesList;
import com.ralbero.causelist.model.client_model.ClientCaseDetails;
import com.ralbero.causelist.model.client_model.SubscribedCaseList;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnSubscribeRequest {

    /**
     * Used to inflate the dialog view and to show the dialogs and toasts, so it must be a context
     * that can display a dialog window.
     */
    Context context;
    /**
     * Shown just before a request is enqueued and dismissed first thing in both onResponse and
     * onFailure, so it closes on each outcome of the call.
     */
    CustomProgressDialog customProgressDialog;
    RequestInterface requestInterface;
    /**
     * Receives the server's status code only after a response body has been read and parsed; a
     * network failure, a null body or an unparseable body never reach it.
     */
    ResultStatus resultStatus;
    String userId;
    /**
     * Set only by the second constructor, whose request reads it; the third constructor passes its
     * client id straight to the request as an argument instead.
     */
    String clientId;
    /**
     * Either one of the four list models that unsubscribeCase reads, or, in the second
     * constructor, a ClientCaseDetails.SubscribeList.
     */
    Object selectedCase;
    /**
     * Assigned only after the button listeners are attached, which is why each listener checks it
     * for null before dismissing; a click can only arrive once the dialog is shown.
     */
    AlertDialog alertDialog;
    /**
     * courtName and caseId are sent to the server and title goes into the dialog message; only
     * unsubscribeCase fills them.
     */
    String courtName = "";
    String caseId = "";
    String title = "";

    /**
     * Unsubscribes the user's own case; the runtime type of selectedCase decides which model
     * getters supply the court name and title.
     */
    public UnSubscribeRequest(Context context, RequestInterface requestInterface, String userId, Object selectedCase, ResultStatus resultStatus) {
        this.context = context;
        this.customProgressDialog = new CustomProgressDialog(this.context);
        this.requestInterface = requestInterface;
        this.resultStatus = resultStatus;
        this.userId = userId;
        this.selectedCase = selectedCase;
        unsubscribeCase();
    }

    /**
     * Unsubscribes a client's subscription, identified by the subscription id read from the
     * selected case.
     */
    public UnSubscribeRequest(Context context, RequestInterface requestInterface, String userId, String clientId, Object selectedCase, ResultStatus resultStatus) {
        this.context = context;
        this.customProgressDialog = new CustomProgressDialog(this.context);
        this.requestInterface = requestInterface;
        this.resultStatus = resultStatus;
        this.userId = userId;
        this.clientId = clientId;
        this.selectedCase = selectedCase;
        // The cast throws ClassCastException for any type other than
        // ClientCaseDetails.SubscribeList, before the dialog is built.
        unsubscribeClientCase(((ClientCaseDetails.SubscribeList) selectedCase).getClientSubscriptionNid());
    }

    //Unsubscribe a Case from client
    public UnSubscribeRequest(Context context, RequestInterface requestInterface, String userId, String caseNid, String clientId, ResultStatus resultStatus) {
        this.context = context;
        this.customProgressDialog = new CustomProgressDialog(this.context);
        this.requestInterface = requestInterface;
        this.resultStatus = resultStatus;
        this.userId = userId;
        // Neither selectedCase nor the clientId field is set on this path; the client and case ids
        // travel only as arguments to the two-string overload.
        unsubscribeClientCase(clientId, caseNid);
    }

    /**
     * Copies court name and title from whichever of the four model types selectedCase is, then
     * builds the dialog; any other type leaves the three fields as they were initialised.
     */
    private void unsubscribeCase() {
        if (selectedCase instanceof TodayCasesList.Todaylist) {
            courtName = ((TodayCasesList.Todaylist) selectedCase).getCourtName();
            // In all four branches the title doubles as the case id that is sent to the server.
            caseId = ((TodayCasesList.Todaylist) selectedCase).getTitle();
            title = ((TodayCasesList.Todaylist) selectedCase).getTitle();
        } else if (selectedCase instanceof SubscribedCaseList.Subscribed) {
            courtName = ((SubscribedCaseList.Subscribed) selectedCase).getCourtName();
            caseId = ((SubscribedCaseList.Subscribed) selectedCase).getTitle();
            title = ((SubscribedCaseList.Subscribed) selectedCase).getTitle();
        } else if (selectedCase instanceof MyEvent.EventList) {
            courtName = ((MyEvent.EventList) selectedCase).getCourtName();
            caseId = ((MyEvent.EventList) selectedCase).getTitle();
            title = ((MyEvent.EventList) selectedCase).getTitle();
        } else if (selectedCase instanceof PatternCases.SubscribedList) {
            courtName = ((PatternCases.SubscribedList) selectedCase).getCourtName();
            caseId = ((PatternCases.SubscribedList) selectedCase).getTitle();
            title = ((PatternCases.SubscribedList) selectedCase).getTitle();
        }
        // A null parent is passed because the view is handed to the dialog through setView rather
        // than attached to a layout here.
        View unsubscribeView = LayoutInflater.from(context).inflate(R.layout.layout_unsubscribe, null);
        TextView message = (TextView) unsubscribeView.findViewById(R.id.dialogMessage);
        // Its state is read only when the positive button is clicked, so the choice in place at
        // confirmation is what gets sent.
        CheckBox permanentCheck = (CheckBox) unsubscribeView.findViewById(R.id.dialogPermanentCheck);
        Button positiveButton = (Button) unsubscribeView.findViewById(R.id.dialogPositiveButton);
        Button negativeButton = (Button) unsubscribeView.findViewById(R.id.dialogNegativeButton);
        message.setText("Do you want to unsubscribe " + title + "?");
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the confirmation first keeps its button from being pressed again while
                // the request runs.
                if (alertDialog != null)
                    alertDialog.dismiss();
                customProgressDialog.show();
                // enqueue returns at once and reports back through the callback; the permanent
                // flag goes to the server as the string "1" when checked and "0" otherwise.
                requestInterface.getCauselistUnsubscribe(userId, courtName, caseId, permanentCheck.isChecked() ? "1" : "0").enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        customProgressDialog.dismiss();
                        // response.body() is null for non-2xx responses, so those are reported
                        // like a connection error.
                        if (response.body() == null) {
                            Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            // string() reads the whole body, which OkHttp allows only once. The
                            // text must be a JSON object with an integer status and a string
                            // message, or the JSONException below is caught.
                            JSONObject responseObject = new JSONObject(response.body().string());
                            int status = responseObject.getInt("status");
                            String message = responseObject.getString("message");
                            // ResultStatus hears every parsed status, including values other than
                            // 1 and 2, which get no toast.
                            resultStatus.onResponse(status);
                            // Both known statuses toast the server's own message, so the
                            // user-facing wording comes from the response rather than from app
                            // resources.
                            if (status == 1) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            } else if (status == 2) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // Parse and read errors are only logged: the progress dialog is
                            // already gone and ResultStatus is not called, so neither the caller
                            // nor the user is told.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network and conversion failures end here with the same connection-error
                        // toast as a null body.
                        t.printStackTrace();
                        customProgressDialog.dismiss();
                        Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // Cancelling only closes the dialog; no request is sent and ResultStatus is never called.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null)
                    alertDialog.dismiss();
            }
        });
        // setCancelable(true) lets the back key close the dialog just like the negative button,
        // with no request sent.
        alertDialog = new AlertDialog.Builder(context)
                .setTitle("Unsubscribe Case!")
                .setCancelable(true)
                .setView(unsubscribeView)
                .show();
    }

    //Unsubscribe a Case from client
    private void unsubscribeClientCase(final String clientSubscriptionId) {
        // Reuses the same unsubscribe layout for a client subscription identified by
        // clientSubscriptionId.
        View unsubscribeView = LayoutInflater.from(context).inflate(R.layout.layout_unsubscribe, null);
        TextView message = (TextView) unsubscribeView.findViewById(R.id.dialogMessage);
        View permanentCheckContainer = unsubscribeView.findViewById(R.id.permanentCheckContainer);
        Button positiveButton = (Button) unsubscribeView.findViewById(R.id.dialogPositiveButton);
        Button negativeButton = (Button) unsubscribeView.findViewById(R.id.dialogNegativeButton);
        // The client endpoint takes no permanent flag, so the checkbox row is hidden; GONE also
        // frees its space in the layout.
        permanentCheckContainer.setVisibility(View.GONE);
        message.setText("Do you want to unsubscribe " + title + " for this client?");
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recorded when the user confirms, before the request is sent, so it counts
                // attempts rather than successful unsubscribes.
                AnalyticsUtilities.TrackEvent("Unsubscribe Case", "Client's Case", "From Client Detail");
                if (alertDialog != null)
                    alertDialog.dismiss();
                customProgressDialog.show();
                // clientId here is the field set by the second constructor, paired with the
                // subscription id taken from the selected case.
                requestInterface.getCauselistClientUnSubscribe(userId, clientId, clientSubscriptionId).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        customProgressDialog.dismiss();
                        if (response.body() == null) {
                            Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            JSONObject responseObject = new JSONObject(response.body().string());
                            int status = responseObject.getInt("status");
                            String message = responseObject.getString("message");
                            // Handled as in unsubscribeCase: ResultStatus gets any parsed status,
                            // and only statuses 1 and 2 produce a toast.
                            resultStatus.onResponse(status);
                            if (status == 1) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            } else if (status == 2) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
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
                        customProgressDialog.dismiss();
                        Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null)
                    alertDialog.dismiss();
            }
        });
        alertDialog = new AlertDialog.Builder(context)
                .setTitle("Unsubscribe Case!")
                .setCancelable(true)
                .setView(unsubscribeView)
                .show();
    }

    //Unsubscribe a Case from client
    private void unsubscribeClientCase(final String clientId, final String caseId) {
        // The parameters clientId and caseId shadow the fields of the same names, so this path
        // uses only the values passed in by the third constructor.
        View unsubscribeView = LayoutInflater.from(context).inflate(R.layout.layout_unsubscribe, null);
        TextView message = (TextView) unsubscribeView.findViewById(R.id.dialogMessage);
        View permanentCheckContainer = unsubscribeView.findViewById(R.id.permanentCheckContainer);
        Button positiveButton = (Button) unsubscribeView.findViewById(R.id.dialogPositiveButton);
        Button negativeButton = (Button) unsubscribeView.findViewById(R.id.dialogNegativeButton);
        permanentCheckContainer.setVisibility(View.GONE);
        // The message is fixed because this path has no case model from which to read a title.
        message.setText("Do you want to remove selected client from this case?");
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses a different label from the client-detail path so the two entry points can
                // be told apart in analytics.
                AnalyticsUtilities.TrackEvent("Unsubscribe Case", "Client's Case", "From Case Diary");
                if (alertDialog != null)
                    alertDialog.dismiss();
                customProgressDialog.show();
                // Calls a different endpoint from the subscription path, keyed by client and case
                // ids rather than by a subscription id.
                requestInterface.getCauselistClientUnSubscribeCase(userId, clientId, caseId).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        customProgressDialog.dismiss();
                        if (response.body() == null) {
                            Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            JSONObject responseObject = new JSONObject(response.body().string());
                            int status = responseObject.getInt("status");
                            String message = responseObject.getString("message");
                            resultStatus.onResponse(status);
                            if (status == 1) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            } else if (status == 2) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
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
                        customProgressDialog.dismiss();
                        Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null)
                    alertDialog.dismiss();
            }
        });
        alertDialog = new AlertDialog.Builder(context)
                .setTitle("Unsubscribe Case!")
                .setCancelable(true)
                .setView(unsubscribeView)
                .show();
    }

}
