/*
 * Shows a user's promo code history in a swipe-to-refresh list and lets the user apply a new code.
 * onCreateView inflates the layout, injects the dependencies, reads the stored user id and starts
 * the first history load. The apply button sends the entered code, and when the server reports
 * status 1 it reloads the history. Both network calls are asynchronous Retrofit callbacks that
 * update the views through the context stored in onCreateView. The swipe gesture, wired in
 * onResume, triggers the same history load.
 */
package com.ralbero.causelist.base.promo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.promotion_adapters.PromocodeHistoryAdapter;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.promo_model.PromoHistory;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromotionsFragment extends Fragment {
    /**
     * Used only as the Bundle key for the section number. Nothing in this class reads that
     * argument back.
     */
    private static final String ARG_SECTION_NUMBER = "2";
    /**
     * Package-private so that the members injector in the same package can assign it directly.
     */
    @Inject
    SharedPref sharedPref;
    /**
     * Set from getActivity() in onCreateView and reused by every callback for toasts and string
     * lookups.
     */
    Context context;
    @Inject
    RequestInterface requestInterface;
    RecyclerView promoHistoryList;
    LinearLayoutManager mLayoutManager;
    private View rootView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EditText promoCode;
    private Button applyPromo;
    private String userId;
    List<PromoHistory.History> historyList;
    PromocodeHistoryAdapter mAdapter;
    CustomProgressDialog customProgressDialog;

    /**
     * For example, newInstance(3) stores 3 under the key "2" in the fragment's arguments.
     */
    public static PromotionsFragment newInstance(int sectionNumber) {
        PromotionsFragment fragment = new PromotionsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_promotions,
                container, false);
        context = getActivity();
        AnalyticsUtilities.TrackScreen(context, "Promotions");
        promoCode = (EditText) rootView.findViewById(R.id.promoCode);
        applyPromo = (Button) rootView.findViewById(R.id.applyPromo);
        // Injection must come before the next line, which reads through sharedPref; any later and
        // that field would still be null there.
        Injector.getPromotionsComponent().inject(this);
        // The id comes from the "CAUSELIST" store. This one value is used for the history loads
        // and for promo applies.
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        // The dialog and the swipe layout must both exist before the initial history load, which
        // shows the dialog over swipeRefreshLayout.
        customProgressDialog = new CustomProgressDialog(context);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipePromotionList);
        promoHistoryList = (RecyclerView) rootView.findViewById(R.id.promotionList);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        promoHistoryList.setLayoutManager(mLayoutManager);
        /**
         * Retrieve PromoCode History
         */
        getPromoHistory(userId);
        // An empty field sends nothing. Any non-empty text is sent exactly as typed; the pattern
        // check only chooses which analytics event is logged.
        applyPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (promoCode.getText().toString().length() > 0) {
                    // The pattern needs exactly six characters alternating an uppercase letter and
                    // a digit. "A1B2C3" is logged as a referral code, while "a1b2c3" or "SAVE10"
                    // are logged as a promo code.
                    if (promoCode.getText().toString().matches("^([A-Z]{1}[0-9]{1}){3}$")) {
                        AnalyticsUtilities.TrackEvent("Promotions", "Referral Code", "Applied");
                    } else {
                        AnalyticsUtilities.TrackEvent("Promotions", "Promo Code", "Applied");
                    }
                    requestInterface.getCauselistPromoApply(userId, promoCode.getText().toString()).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // response.body() is null for non-2xx responses, so such a response
                                // is not read.
                                if (response.body() == null) {
                                    return;
                                }
                                // A body without a "status" or "message" key throws JSONException.
                                // That exception is only printed, so the user sees no toast.
                                JSONObject json = new JSONObject(response.body().string());
                                int status = json.getInt("status");
                                String message = json.getString("message");
                                // Both outcomes show the server's message; status 1 also reloads
                                // the history list.
                                if (status == 1) {
                                    getPromoHistory(userId);
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                } else {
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
                            // A transport failure is only logged here. Unlike the history load, it
                            // shows the user no toast.
                            t.printStackTrace();
                        }
                    });
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set again each time the fragment resumes, and every swipe reloads the
        // history for the stored user id.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPromoHistory(userId);
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }

    /**
     * Shows the progress dialog over the swipe layout, then fetches the history asynchronously.
     * Both callbacks dismiss the dialog, so it never stays open after a response or a failure.
     */
    void getPromoHistory(String userId) {
        customProgressDialog.show(swipeRefreshLayout);
        requestInterface.getCauselistPromoHistory(userId).enqueue(new Callback<PromoHistory>() {
            @Override
            public void onResponse(Call<PromoHistory> call, Response<PromoHistory> response) {
                customProgressDialog.dismiss(swipeRefreshLayout);
                // response.body() is null on an HTTP error response, so that case shows the
                // connection error instead.
                if (response.body() == null) {
                    Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Status 1 builds a new adapter on the returned history, replacing the previous
                // list. Any other status shows the server's message and leaves the old list in
                // place.
                if (response.body().getStatus() == 1) {
                    historyList = response.body().getHistory();
                    mAdapter = new PromocodeHistoryAdapter(context, historyList);
                    promoHistoryList.setAdapter(mAdapter);
                } else {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PromoHistory> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss(swipeRefreshLayout);
                // The string is read from the stored context, so a failure that arrives after the
                // fragment is detached still shows it.
                Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
