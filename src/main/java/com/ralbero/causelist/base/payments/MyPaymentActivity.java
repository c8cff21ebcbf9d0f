/*
 * Shows the user's purchasable products, with an account-expiry banner, and their payment history.
 * Both come from two calls on the injected request interface, keyed by the stored user id. Tapping
 * a product opens a confirm dialog. Confirming sends an initiate request, whose response is kept
 * in paymentInitiate, and makePayment turns that response into PayUmoney checkout parameters and
 * launches checkout. onActivityResult maps the checkout outcome to a status and message, shows a
 * dialog, and on OK reports them through the update call, then reloads both lists. Tapping a
 * history row sends the same update call with status "6" for that row's transaction. Every request
 * shares one progress dialog and the swipe-refresh spinner.
 */
package com.ralbero.causelist.base.payments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.payUMoney.sdk.PayUmoneySdkInitilizer;
import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.payments.PaymentsAdapter;
import com.ralbero.causelist.adapter.payments.ProductsAdapter;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.GeneralResponse;
import com.ralbero.causelist.model.payments_model.Payment;
import com.ralbero.causelist.model.payments_model.PaymentInitiate;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPaymentActivity extends AppCompatActivity {

    /**
     * Used both as the log tag and as the title of the checkout result dialog.
     */
    public static final String TAG = "Legal Astra Payment";
    /**
     * Both injected fields stay null until onCreate calls inject, so nothing may use them before
     * that point.
     */
    @Inject RequestInterface requestInterface;
    @Inject SharedPref sharedPref;
    CustomProgressDialog customProgressDialog;
    private Context context;
    private Activity activity;

    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerViewProduct, recyclerViewPayment;

    private String userId;

    private TextView emptyMessage, tvTitle;

    /**
     * Set only by an initiate response with status 1 and never cleared. makePayment and
     * sendUpdateTxnRequest do nothing while it is null, and after several payments it holds the
     * latest one.
     */
    private PaymentInitiate paymentInitiate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_payment);

        // Must run before init, because init reads sharedPref, and before the two requests below,
        // which use requestInterface.
        Injector.getPaymentComponent().inject(this);

        init();

        // The two requests run concurrently, and their callbacks may arrive in either order.
        sendProductRequest();

        sendPaymentsRequest();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listener is set again on each resume, replacing the previous one. During a pull the
        // spinner is active, so the two requests skip the progress dialog and stop the spinner
        // when they respond.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendProductRequest();
                sendPaymentsRequest();
            }
        });

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }

    private void init() {
        activity = this;
        context = this;

        // Read once here and passed as the first argument of every request this screen sends.
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Payments");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitle = (TextView) findViewById(R.id.paymentTitle);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshPayment);
        recyclerViewProduct = (RecyclerView) findViewById(R.id.productList);
        recyclerViewPayment = (RecyclerView) findViewById(R.id.paymentList);
        emptyMessage = (TextView) findViewById(R.id.listEmptyMessage);

        recyclerViewProduct.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewPayment.setLayoutManager(new LinearLayoutManager(context));

        // Nested scrolling is turned off on both lists, presumably so they scroll together with
        // the surrounding layout rather than separately.
        recyclerViewProduct.setNestedScrollingEnabled(false);
        recyclerViewPayment.setNestedScrollingEnabled(false);
    }

    private void sendProductRequest() {

        // During pull-to-refresh the spinner already shows progress, so the dialog is shown only
        // otherwise. The response handler repeats this check to decide which indicator to stop.
        if (!swipeRefreshLayout.isRefreshing()) {
            customProgressDialog.show();
        }

        requestInterface.getPaymentProduct(userId).enqueue(new Callback<Payment>() {
            @Override
            public void onResponse(Call<Payment> call, Response<Payment> response) {

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    customProgressDialog.dismiss();
                }

                // Retrofit returns a null body for a non-2xx response or an empty body, and both
                // cases are shown as a connection error.
                if (response.body() == null) {
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Status 1 means success. Any other value shows the server's message and leaves
                // the current title and list unchanged.
                if (response.body().getStatus() == 1) {

                    String titleText;

                    // Expiry is compared in seconds, by dividing the clock's milliseconds by 1000.
                    // For example, expiry 5000 and a clock of 4,000,000 ms gives 4000 < 5000, so
                    // the green "expires on" text is shown.
                    if (response.body().getExpiryTime() > (System.currentTimeMillis() / 1000)) {
                        titleText = "Your account expires on \n" + HelperTools.getInstance().getDateDDMMMYYYY(response.body().getExpiryTime());
                        tvTitle.setTextColor(ContextCompat.getColor(context, android.R.color.holo_green_dark));
                    } else {
                        titleText = "Your account expired on \n" + HelperTools.getInstance().getDateDDMMMYYYY(response.body().getExpiryTime());
                        tvTitle.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark));
                    }

                    tvTitle.setText(titleText);

                    // The banner is set before the list is rebuilt, so it updates even if the
                    // product list is empty.
                    populateProductList(response.body().getProductList());
                } else {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Payment> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendPaymentsRequest() {

        if (!swipeRefreshLayout.isRefreshing()) {
            customProgressDialog.show();
        }

        requestInterface.getPaymentHistory(userId).enqueue(new Callback<Payment>() {
            @Override
            public void onResponse(Call<Payment> call, Response<Payment> response) {

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    customProgressDialog.dismiss();
                }

                if (response.body() == null) {
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only status 1 rebuilds the history; any other status shows the server message as
                // a toast.
                if (response.body().getStatus() == 1) {
                    populatePaymentsList(response.body().getHistoryList());
                } else {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Payment> call, Throwable t) {
                t.printStackTrace();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    customProgressDialog.dismiss();
                }
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each call builds a fresh adapter that replaces the previous one. The click position indexes
     * the same captured list that was handed to the adapter.
     */
    private void populateProductList(final List<Payment.Product> productList) {
        ProductsAdapter productsAdapter = new ProductsAdapter(context, productList, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showMakePaymentDialog(productList.get(position));
            }
        });

        recyclerViewProduct.setAdapter(productsAdapter);
    }

    private void populatePaymentsList(final List<Payment.History> paymentList) {

        // An empty history shows the empty message instead of building an adapter.
        if(paymentList.size() > 0) {

            emptyMessage.setVisibility(View.GONE);

            PaymentsAdapter paymentsAdapter = new PaymentsAdapter(context, paymentList, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Passes the row's history nid, which sendResolveTxnRequest sends as the
                    // transaction to update.
                    sendResolveTxnRequest(paymentList.get(position).getHistoryNid());
                }
            });

            recyclerViewPayment.setAdapter(paymentsAdapter);

        } else {
            emptyMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirm starts the initiate request for this product. Cancel only closes the dialog.
     */
    private void showMakePaymentDialog(final Payment.Product product) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context)
                .setTitle("Proceed to Pay")
                .setMessage("You have chosen \"" + product.getTitle() + "\" . Tap CONFIRM to proceed.")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendInitiateTxnRequest(product);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        alertDialog.show();
    }

    private void sendInitiateTxnRequest(final Payment.Product product) {
        customProgressDialog.show();
        // Sends the product's nid together with the fixed value "1". The product is captured so
        // that makePayment can read its price and title once the response arrives.
        requestInterface.getPaymentInitiate(userId, product.getProductNid(), "1").enqueue(new Callback<PaymentInitiate>() {
            @Override
            public void onResponse(Call<PaymentInitiate> call, Response<PaymentInitiate> response) {

                customProgressDialog.dismiss();
                // Status 1 stores the response and immediately opens checkout. Status 2 also shows
                // an error dialog, and every status other than 1 shows the message as a toast.
                if (response.body().getStatus() == 1) {
                    paymentInitiate = response.body();
                    makePayment(product);
                } else {
                    if (response.body().getStatus() == 2) {
                        HelperTools.getInstance().showDialog(context, "Error!", response.body().getMessage());
                    }
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<PaymentInitiate> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reports the checkout outcome for the transaction held in paymentInitiate, and does nothing
     * if no initiate has succeeded. On status 1 it reloads both lists so that the expiry banner
     * and history reflect the update.
     */
    private void sendUpdateTxnRequest(final String txnStatus, final String txnMessage, final String paymentId) {

        if (paymentInitiate != null) {
            customProgressDialog.show();
            requestInterface.getPaymentUpdate(userId, paymentInitiate.getTransactionNid(), txnStatus, txnMessage, paymentId).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {

                    customProgressDialog.dismiss();
                    if (response.body().getStatus() == 1) {
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        sendProductRequest();
                        sendPaymentsRequest();
                    } else {
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    customProgressDialog.dismiss();
                    t.printStackTrace();
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    private void sendResolveTxnRequest(final String txnNid) {
        customProgressDialog.show();
        // Reuses the update endpoint for the tapped row's transaction, with status "6" and an
        // empty message and payment id, instead of using paymentInitiate.
        requestInterface.getPaymentUpdate(userId, txnNid, "6", "", "").enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {

                customProgressDialog.dismiss();
                if (response.body().getStatus() == 1) {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    sendProductRequest();
                    sendPaymentsRequest();
                } else {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                customProgressDialog.dismiss();
                t.printStackTrace();
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does nothing unless an initiate response is stored. The amount is parsed from the product's
     * price string, so "499" becomes 499.0, while a non-numeric price throws
     * NumberFormatException. All buyer, merchant, URL and udf fields come from the stored
     * transaction details; only the amount and product name come from the product.
     */
    public void makePayment(Payment.Product product) {

        if (paymentInitiate != null) {

            PayUmoneySdkInitilizer.PaymentParam.Builder builder = new PayUmoneySdkInitilizer.PaymentParam.Builder();

            builder.setAmount(Double.parseDouble(product.getPrice()))
                    .setTnxId(paymentInitiate.getTransactionId())
                    .setPhone(paymentInitiate.getTransactionDetails().getMobile())
                    .setProductName(product.getTitle())
                    .setFirstName(paymentInitiate.getTransactionDetails().getFname())
                    .setEmail(paymentInitiate.getTransactionDetails().getMail())
                    .setsUrl(paymentInitiate.getTransactionDetails().getSuccessUrl())
                    .setfUrl(paymentInitiate.getTransactionDetails().getFailureUrl())
                    .setUdf1(paymentInitiate.getTransactionDetails().getUdf1())
                    .setUdf2(paymentInitiate.getTransactionDetails().getUdf2())
                    .setUdf3(paymentInitiate.getTransactionDetails().getUdf3())
                    .setUdf4(paymentInitiate.getTransactionDetails().getUdf4())
                    .setUdf5(paymentInitiate.getTransactionDetails().getUdf5())
                    .setIsDebug(false)
                    .setKey(paymentInitiate.getTransactionDetails().getKey())
                    .setMerchantId(paymentInitiate.getTransactionDetails().getMerchantId());

            // The hash is applied to the built parameters rather than through the builder.
            PayUmoneySdkInitilizer.PaymentParam paymentParam = builder.build();

            // Set this hash after it computed from your backend.
            paymentParam.setMerchantHash(paymentInitiate.getTransactionDetails().getHash());

            // Invoke the following function to open the checkout page.
            PayUmoneySdkInitilizer.startPaymentActivityForResult(activity, paymentParam);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 1001: request code of the PayUmoney checkout
        if (requestCode == 1001) {

            // If the result code matches no branch below, all three values stay empty. For
            // example, result code 5 leaves status "", which is tracked as a failure, shows an
            // empty message and still reports status "".
            String status = "", message = "", paymentId = "";

            // Only RESULT_OK yields status "2" and carries a payment id. Cancelled, 90 and 8 all
            // yield status "4" and differ only in their message.
            if (resultCode == RESULT_OK) {
                Log.i(TAG, "Success - Payment ID : " + data.getStringExtra("paymentId"));
                status = "2";
                message = "Payment Successful. Your membership will be updated within the next two days.";
                paymentId = data.getStringExtra("paymentId");
            } else if (resultCode == RESULT_CANCELED) {
                Log.i(TAG, "failure");
                status = "4";
                message = "Payment Cancelled";
            } else if (resultCode == 90) {
                Log.i("app_activity", "failure");
                status = "4";
                message = "Payment Failed";

                if (data != null) {
                    if (data.getStringExtra("result").equals("cancel")) {
                    }
                }
            } else if (resultCode == 8) {
                Log.i(TAG, "User returned without login");
                status = "4";
                message = "User returned without login";
            }

            // Only status "2" is tracked as a success; every other status, including "", is
            // tracked as a failure.
            if (status.equals("2"))
                AnalyticsUtilities.TrackEvent("Payments", "Make Payment", "Payment Success");
            else
                AnalyticsUtilities.TrackEvent("Payments", "Make Payment", "Payment Failed");

            // The outcome is reported to the server only after the user taps OK in this dialog.
            showDialogMessage(status, message, paymentId);
        }

    }

    private void showDialogMessage(final String status, final String message, final String paymentId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(TAG);
        builder.setMessage(message);
        // Because the dialog cannot be cancelled, OK is the only way to close it, so the update
        // request is always sent once the dialog is shown.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                sendUpdateTxnRequest(status, message, paymentId);
            }
        });

        builder.show();
    }

}
