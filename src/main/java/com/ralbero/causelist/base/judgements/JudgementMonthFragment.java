/*
 * Fetches the months in which a court has judgements for a given year and shows them in a
 * two-column grid. Court name and year come from the fragment arguments. The fetch runs when the
 * view is created and again on each swipe-to-refresh. Tapping a month asks the host to open the
 * judgement list for that court, year and month. The host must be a JudgementActivity, because the
 * click handler casts to it.
 */
package com.ralbero.causelist.base.judgements;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.judegment_adapters.JudgementByMonthAdapter;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.judgement_model.JudgementsbymonthApi;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JudgementMonthFragment extends Fragment {
    RecyclerView judgementMonthList;
    LinearLayoutManager mLayoutManager;
    JudgementByMonthAdapter mAdapter;
    Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    Context context;

    //Year & Court Name
    String courtName;
    String year;
    /**
     * Replaced by each successful fetch; the click listener reads the tapped month from this field
     * when the tap happens.
     */
    List<JudgementsbymonthApi.Judgementsbymonth> judgementedMonths;
    HashMap<String, String> param;

    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    private String userId;
    HashMap<String, String> userDetails;
    CustomProgressDialog customProgressDialog;
    GridLayoutManager gridLayoutManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView reads sharedPref.
        Injector.getRootComponent().inject(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key leaves the matching field null, and that null is sent in the request.
            this.courtName = bundle.getString("courtName");
            this.year = bundle.getString("year");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.court_judgement_month_list, container, false);

        context = view.getContext();
        AnalyticsUtilities.TrackScreen(context, "Judgement_Month");

        userId = sharedPref.getValue(context, "CAUSELIST", "userId");

        customProgressDialog = new CustomProgressDialog(context);

        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbarJudgement);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeJudgementMonth);

        judgementMonthList = (RecyclerView) view.findViewById(R.id.courtListJudgementByMonth);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Two spans, so months appear two per row and scroll vertically.
        gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        judgementMonthList.setLayoutManager(gridLayoutManager);
        // Runs only after customProgressDialog and swipeRefreshLayout are assigned above, since
        // the request uses both.
        sendJMonthListRequest();

        return view;
    }

    /**
     * Requests the current user's judgement months for courtName and year. The progress dialog
     * shown against the swipe layout is dismissed on a null body, on any status, and on failure.
     */
    void sendJMonthListRequest() {

        customProgressDialog.show(swipeRefreshLayout);
        Call<JudgementsbymonthApi> call = requestInterface.getJudgementByMonth(userId, courtName, year);
        call.enqueue(new Callback<JudgementsbymonthApi>() {
            @Override
            public void onResponse(Call<JudgementsbymonthApi> call, Response<JudgementsbymonthApi> response) {

                // A null body, as with an HTTP error response, clears the spinner and is
                // reported as a connection error.
                if (response.body() == null) {
                    customProgressDialog.dismiss(swipeRefreshLayout);
                    // Fragment.getString needs the fragment to be attached to its activity when
                    // this callback runs.
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                int status = response.body().getStatus();

                String message = response.body().getMessage();

                // Dismissed before the status check so both the success and the error branch close
                // it.
                customProgressDialog.dismiss(swipeRefreshLayout);

                if (status == 1) {

                    judgementedMonths = response.body().getJudgementsbymonth();

                    // The listener passes null for the first two arguments, then the court name,
                    // year and tapped month, opening that month's judgement list.
                    mAdapter = new JudgementByMonthAdapter(context, judgementedMonths, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {

                            ((JudgementActivity) getActivity()).createJudgementListFragment(
                                    null,
                                    null,
                                    courtName,
                                    year,
                                    judgementedMonths.get(position).getMonth()
                            );
                        }
                    });
                    judgementMonthList.setAdapter(mAdapter);

                } else {

                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JudgementsbymonthApi> call, Throwable t) {

                t.printStackTrace();
                customProgressDialog.dismiss(swipeRefreshLayout);
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Unlike the list fragment, a refresh here always refetches, and each resume replaces the
        // previous listener.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                sendJMonthListRequest();
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }
}
