/*
 * Shows the courts that have judgements as a pull-to-refresh list, loaded from the server with the
 * user id stored in preferences. Each load shows the progress dialog on the refresh layout. A
 * status of 1 replaces the courts field and the adapter and reveals the search button. Tapping a
 * court asks the host JudgementActivity to push the year list for that court, and the search
 * button collects every court name and asks the activity to open the search filter. Injection in
 * onCreate has to happen before onCreateView, which reads sharedPref and starts the first request.
 */
package com.ralbero.causelist.base.judgements;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.judegment_adapters.JudgementCourtListAdapter;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.judgement_model.JudgementbycourtApi;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JudgementCourtFragment extends Fragment {

    List<JudgementbycourtApi.Judgementbycourt> courts;
    Context context;
    RecyclerView courtList;
    LinearLayoutManager mLayoutManager;
    JudgementCourtListAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    CustomProgressDialog customProgressDialog;
    private String userId;
    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    HashMap<String, String> userDetails;
    HashMap<String, String> param;
    Toolbar toolbar;
    FloatingActionButton fabSearchJudgement;
    /**
     * Request code passed with the search filter intent started from the options menu.
     */
    private static int SEARCH_FILTER_REQUEST = 9000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.getRootComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.judgement_court_list, container, false);
        // Taken from the inflated view and used later by the dialog, the toasts and the adapter.
        context = view.getContext();
        AnalyticsUtilities.TrackScreen(context,"Judgement_Court");
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog= new CustomProgressDialog(context);
        // The toolbar belongs to the activity's layout, not this fragment's, so it is looked up
        // through the host activity.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbarJudgement);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeJudgementCourt);
        courtList = (RecyclerView) view.findViewById(R.id.judgementCourtList);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        courtList.setLayoutManager(mLayoutManager);
        fabSearchJudgement = (FloatingActionButton) view.findViewById(R.id.fabSearchFilter);
        // Kept hidden until a load succeeds, because the click handler walks courts, which is null
        // until then.
        fabSearchJudgement.setVisibility(View.INVISIBLE);
        fabSearchJudgement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> courtArray = new ArrayList<String>();
                // The names keep the server's order of courts and are the choices handed to the
                // search filter.
                for (JudgementbycourtApi.Judgementbycourt court : courts) {
                    courtArray.add(court.getCourtname());
                }
                ((JudgementActivity) getActivity()).createSearchFilterFragment(courtArray);
            }
        });
        // A fresh request runs every time the view is created, including when it is shown again
        // from the back stack.
        sendJCourtListRequest();
        return view;
    }

    void sendJCourtListRequest() {
        // This overload takes the refresh layout and is paired with dismiss(swipeRefreshLayout) in
        // both callbacks.
        customProgressDialog.show(swipeRefreshLayout);
        requestInterface.getJudgementCourtlist(userId)
                .enqueue(new Callback<JudgementbycourtApi>() {
                    @Override
                    public void onResponse(Call<JudgementbycourtApi> call, Response<JudgementbycourtApi> response) {
                        // body() is null on a non-2xx reply, so the dialog is dismissed first and
                        // such a reply is dropped.
                        customProgressDialog.dismiss(swipeRefreshLayout);
                        // body() is null on a non-2xx reply; such a reply ends here with no
                        // message, unlike a network failure, which shows a toast.
                        if (response.body() == null) {
                            return;
                        }
                        int status = response.body().getStatus();
                        String message = response.body().getMessage();
                        if (status == 1) {
                            courts = response.body().getJudgementbycourt();
                            fabSearchJudgement.setVisibility(View.VISIBLE);
                            // A new adapter is built on each successful load. The click listener
                            // reads courts when tapped, so after a refresh a position points into
                            // the new list.
                            mAdapter = new JudgementCourtListAdapter(context, courts, new OnItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                    // Any exception, for example from getActivity after the
                                    // fragment is detached, is printed and the tap is ignored.
                                    try {
                                        ((JudgementActivity) getActivity())
                                                .createYearListFragment(courts.get(position).getCourtname());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            courtList.setAdapter(mAdapter);
                        } else
                            Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<JudgementbycourtApi> call, Throwable t) {
                        t.printStackTrace();
                        customProgressDialog.dismiss(swipeRefreshLayout);
                        Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh listener is set again on every resume, and a pull reruns the same request as
        // the first load.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        sendJCourtListRequest();
                    }
                }
        );
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items already in the menu before inflating this fragment's menu, so the two sets
        // do not show side by side.
        menu.clear();
        inflater.inflate(R.menu.judgement_courtlist_menu, menu);
        MenuItem searchFilter = menu.findItem(R.id.searchFilter);
        searchFilter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Opens the search filter with startActivityForResult and SEARCH_FILTER_REQUEST.
                // The floating button instead reaches the filter through the activity's fragment
                // transaction.
                Intent searchFilter = new Intent(context,
                        JudgementSearchFilter.class);
                startActivityForResult(searchFilter, SEARCH_FILTER_REQUEST);
                return true;
            }
        });
    }
}
