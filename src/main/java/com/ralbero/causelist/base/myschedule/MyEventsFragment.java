/*
 * Shows the user's case events for one date from the server and lets the user choose another date,
 * open a case, or unsubscribe from it. onCreateView injects dependencies, reads the stored user id
 * and today's date, and calls getTodayEvents. The date picker callback and swipe-to-refresh call
 * the same method with the date field, so a refresh reloads the date chosen last. Each successful
 * response rebuilds the adapter, and the item callbacks read from the caseEvents list that the
 * response stored.
 */
package com.ralbero.causelist.base.myschedule;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.causelist_adapters.MyEventsAdapter;
import com.ralbero.causelist.base.casedetail.CaseDetailActivity;
import com.ralbero.causelist.base.request.UnSubscribeRequest;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.OnItemLongClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.interfaces.ResultStatus;
import com.ralbero.causelist.model.causelist_model.MyEvent;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.Utils;
import com.ralbero.causelist.view.CustomProgressDialog;
import com.ralbero.causelist.view.DatePickerFragment;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyEventsFragment extends Fragment implements DatePickerFragment.DateChangeListener {
    View rootView;
    private Toolbar toolbar;

    RecyclerView casesListView;
    LinearLayoutManager mLayoutManager;
    MyEventsAdapter mAdapter;

    /**
     * List from the latest successful fetch. The adapter, the row click handlers and the
     * unsubscribe callback all use it, and each new fetch replaces it completely.
     */
    List<MyEvent.EventList> caseEvents;

    Context context;

    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView emptyList;
    /**
     * Date sent to the server. It starts as today's date and changes only in onDateChanged.
     */
    String date;

    CustomProgressDialog customProgressDialog ;

    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    @Inject
    HelperTools helperTools;
    private String  userId ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_my_events, container, false);
        context = getActivity();
        AnalyticsUtilities.TrackScreen(context,"My Events");
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("My Events");
        setHasOptionsMenu(true);

        // Must run before sharedPref and helperTools are used just below, because those fields are
        // null until injection.
        Injector.getCauselistComponent().inject(this);

        userId =  sharedPref.getValue(context, "CAUSELIST", "userId");

        customProgressDialog = new CustomProgressDialog(context);
        date = helperTools.getTodayDate();     // current date to be send to server

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeMyEvents);

        emptyList = (TextView) rootView.findViewById(R.id.listEmptyMessage);

        casesListView = (RecyclerView) rootView.findViewById(R.id.myEventsList);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        casesListView.setLayoutManager(mLayoutManager);

        // The first load starts here, while the refresh listener is only wired later in onResume.
        getTodayEvents(userId, date);

        setSubTitle("Today");

        return rootView;
    }

    /**
     * Writes to the host activity's toolbar, which the sibling tab fragment also titles.
     */
    void setSubTitle(String DATE){
        toolbar.setSubtitle(DATE);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsUtilities.TrackEvent("My Schedule", "My Events","Events Viewed" );
        // Refresh reuses the userId and date fields, so after a date change a pull reloads that
        // date and not today.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                getTodayEvents(userId, date);
            }
        });

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }

    /**
     * The today_cases menu supplies the action_calendar item handled in onOptionsItemSelected.
     */
    @Override public void onCreateOptionsMenu(final android.view.Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.today_cases, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_calendar:
                DatePickerFragment datePickerFragment = DatePickerFragment.getInstance();
                // Making this fragment the target lets the picker report the chosen date back
                // through onDateChanged.
                datePickerFragment.setTargetFragment(this,0);
                datePickerFragment.show(getFragmentManager(), null);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDateChanged(int year, int month, int day) {
        AnalyticsUtilities.TrackEvent("My Schedule", "My Events","Date Changed" );
        // Joins the parts as year-month-day with no zero padding, so a one-digit month or day is
        // sent as a single digit. The subtitle shows the same parts in day/month/year order.
        date = String.valueOf(year + "-" + month + "-" + day);
        Log.i("date",date);
        getTodayEvents(userId, date);
        setSubTitle(String.valueOf(day+"/"+month+"/"+year));
    }

    void getTodayEvents(String userId, String date){
        // The indicator is shown before the request and cleared in both callbacks. On success it
        // is cleared only after the list has been updated.
        customProgressDialog.show(swipeRefreshLayout);
        requestInterface.getCauselistTodayEvents(userId, date).enqueue(new Callback<MyEvent>() {
            @Override
            public void onResponse(Call<MyEvent> call, Response<MyEvent> response) {

                if (response.body() == null) {
                    customProgressDialog.dismiss(swipeRefreshLayout);
                    Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }

                Log.e("Response<MyEvent>", "STATUS: "+response.body().getStatus());


                // Status 1 means success. Any other status shows the server's message and leaves
                // the current list and adapter unchanged.
                if(response.body().getStatus() == 1){

                    caseEvents = response.body().getEventList();

                    // With no events the adapter is removed and the empty message shown, so rows
                    // from an earlier date do not stay on screen.
                    if(caseEvents.size()>0){
                        emptyList.setVisibility(View.GONE);

                        mAdapter = new MyEventsAdapter(context, caseEvents, new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, final int position) {
                                AnalyticsUtilities.TrackEvent("Case Detail", "View Case Detail", "From My Events");
                                // Passes the tapped row's nid as extra.CaseNid and uses request
                                // code CASE_DETAIL.
                                startActivityForResult(new Intent(context, CaseDetailActivity.class)
                                                .putExtra("from", "todayCases")
                                                .putExtra("extra.CaseNid", caseEvents.get(position).getNid()
                                                ),
                                        Utils.CASE_DETAIL);

                            }
                        }, new OnItemLongClickListener() {
                            @Override
                            public void onItemLongClick(View view, final int position) {
                                AnalyticsUtilities.TrackEvent("Unsubscribe Case", "User's Case", "From My Events");
                                // The unsubscribe call runs asynchronously. The event captured
                                // at long-press time is used again when its result arrives.
                                final MyEvent.EventList event = caseEvents.get(position);
                                new UnSubscribeRequest(context, requestInterface, userId, event, new ResultStatus() {
                                    @Override
                                    public void onResponse(int status) {
                                        // On status 1 the row is removed from caseEvents and the
                                        // adapter is told to redraw. Any other status leaves the
                                        // list unchanged.
                                        if(status == 1){
                                            caseEvents.remove(event);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });


                            }
                        });

                        casesListView.setAdapter(mAdapter);
                    }
                    else{
                        casesListView.setAdapter(null);
                        emptyList.setVisibility(View.VISIBLE);
                    }

                }else
                {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }

                customProgressDialog.dismiss(swipeRefreshLayout);
            }

            @Override
            public void onFailure(Call<MyEvent> call, Throwable t) {
                // On failure the previous list stays visible. Only the indicator is cleared and a
                // connection error is shown.
                t.printStackTrace();
                customProgressDialog.dismiss(swipeRefreshLayout);

                Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
