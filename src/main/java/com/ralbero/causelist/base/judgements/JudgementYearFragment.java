/*
 * Shows the years for which a court has judgements, as a three-column grid, and opens the month
 * list for a tapped year. onCreate injects requestInterface and sharedPref and reads "courtName"
 * from the arguments. onCreateView then reads the user id, sets up the views and sends the first
 * request. sendJYearRequest shows the progress dialog, asks for the years of that user and court,
 * and in each callback path dismisses the dialog before either filling the grid or showing a
 * toast. onResume attaches the swipe-to-refresh listener, which repeats the same request.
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
import com.ralbero.causelist.adapter.judegment_adapters.JudgementByYearAdapter;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.judgement_model.JudgementsbyyearApi;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JudgementYearFragment extends Fragment {

    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;

    Context context;
    private String userId;
    RecyclerView judgementYearList;
    Toolbar toolbar;
    CustomProgressDialog customProgressDialog;
    JudgementByYearAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * Together with userDetails, never assigned in this class.
     */
    HashMap<String, String> param;
    GridLayoutManager gridLayoutManager;

    HashMap<String, String> userDetails;
    /**
     * Latest year list from a successful response; the item click listener reads this field when
     * tapped, so positions follow the most recently loaded list.
     */
    List<JudgementsbyyearApi.Judgementsbyyear> judgementedYears;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Null when no arguments were given; it is sent as is in the request and passed to the month
     * list.
     */
    String courtName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which uses the injected sharedPref and requestInterface.
        Injector.getRootComponent().inject(this);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            courtName = bundle.getString("courtName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.court_judgement_by_year, container, false);
        setHasOptionsMenu(false);
        context = view.getContext();
        AnalyticsUtilities.TrackScreen(context, "Judgement_Year");

        // Read each time the view is created, from the "CAUSELIST" store under the "userId" key.
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbarJudgement);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeJudgementYear);
        judgementYearList = (RecyclerView) view.findViewById(R.id.courtListJudgementByYear);

        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // The grid manager is the one attached; mLayoutManager is built but not used for the list.
        judgementYearList.setLayoutManager(gridLayoutManager);

        sendJYearRequest();
        return view;
    }

    /**
     * Each call, whether the first load or a swipe refresh, builds a fresh adapter on success
     * rather than updating the old one.
     */
    void sendJYearRequest() {
        customProgressDialog.show(swipeRefreshLayout);
        requestInterface.getJudgementsByYear(userId, courtName).enqueue(new Callback<JudgementsbyyearApi>() {
            @Override
            public void onResponse(Call<JudgementsbyyearApi> call, Response<JudgementsbyyearApi> response) {

                // A missing body is treated like a connection failure: dismiss the dialog, show
                // the connection error and stop, so the later dereferences never see null.
                if (response.body() == null) {
                    customProgressDialog.dismiss(swipeRefreshLayout);
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                int status = response.body().getStatus();
                response.body().getMessage();
                customProgressDialog.dismiss(swipeRefreshLayout);
                // Only status 1 counts as success; any other value shows the server's message
                // instead of changing the list.
                if (status == 1) {
                    judgementedYears = response.body().getJudgementsbyyear();
                    // Each tap passes the court and the year at the tapped position to the
                    // activity, which must be a JudgementActivity.
                    mAdapter = new JudgementByYearAdapter(context, judgementedYears, new JudgementByYearAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                          ((JudgementActivity)getActivity()).createMonthListFragment(courtName, judgementedYears.get(position).getYear());
                        }
                    });

                    // Wraps the adapter twice, alpha fade inside scale-in, before it is attached.
                    AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(mAdapter);
                    judgementYearList.setAdapter(new ScaleInAnimationAdapter(alphaInAnimationAdapter));

                } else {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JudgementsbyyearApi> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss(swipeRefreshLayout);
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //Swipe to refresh selector
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendJYearRequest();
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }
}
