/*
 * Lists the user's subscribed specific cases and lets the user open one, unsubscribe one by long
 * press, or add a new case pattern. onCreateView injects dependencies, reads the user id from
 * SharedPref and starts getCaseList. getCaseList fetches the list asynchronously, sorts it with
 * sortList and binds it to a PatternCaselistAdapter whose click handlers read from the same
 * searchcaseList. The list is reloaded by swipe-to-refresh, which is wired up in onResume, and by
 * a successful return from the add-case screen. Each reload replaces searchcaseList and mAdapter,
 * and the unsubscribe callback works on whichever instances are current when it fires.
 */
package com.ralbero.causelist.base.mycases;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.causelist_adapters.PatternCaselistAdapter;
import com.ralbero.causelist.base.casedetail.CaseDetailActivity;
import com.ralbero.causelist.base.request.UnSubscribeRequest;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.OnItemLongClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.interfaces.ResultStatus;
import com.ralbero.causelist.model.causelist_model.PatternCases;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.Utils;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.collections4.comparators.ComparatorChain;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpecificCasesFragment extends Fragment {
    CustomProgressDialog customProgressDialog;
    private TextView emptyList;
    RecyclerView recyclerView;
    /**
     * Current server list, sorted in place; adapter positions index into it, so it must keep the
     * order the adapter was built with.
     */
    List<PatternCases.SubscribedList> searchcaseList;
    private String userId;
    private SwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutManager mLayoutManager;
    Context context;
    PatternCaselistAdapter mAdapter;
    Toolbar toolbar;
    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    @Inject
    HelperTools helperTools;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_specific_cases, container, false);
        context = getActivity();
        AnalyticsUtilities.TrackScreen(context, "Specific caselist");
        // The toolbar belongs to the host activity's layout, so its title and subtitle are shared
        // with the other tabs.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("My Cases");
        toolbar.setSubtitle("");
        setHasOptionsMenu(true);
        // Injection must come before the next line, which reads through sharedPref, and before
        // getCaseList uses requestInterface.
        Injector.getCauselistComponent().inject(this);
        userId = sharedPref.getValue(context, SharedPref.CAUSELIST_PREF, SharedPref.PREFS_USERID);
        customProgressDialog = new CustomProgressDialog(context);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeSpecificList);
        emptyList = (TextView) v.findViewById(R.id.listEmptyMessage);
        recyclerView = (RecyclerView) v.findViewById(R.id.specificList);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Runs only after customProgressDialog, swipeRefreshLayout and the other views are set,
        // because getCaseList and its callback use them.
        getCaseList();
        FloatingActionButton fab = (FloatingActionButton) v.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Utils.ADD_CASE is matched in onActivityResult to reload the list after a
                // successful add.
                startActivityForResult(new Intent(context, AddCasePatternActivity.class).setAction(Utils.ACTION_ADD_CASE), Utils.ADD_CASE);
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtilities.TrackEvent("My Cases", "Specific caselist", "Specific Cases Viewed");
        // The refresh listener is registered again on each resume, replacing the previous one; a
        // pull reloads the whole list through getCaseList.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCaseList();
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the list after a case pattern was added successfully
        if (resultCode == Activity.RESULT_OK && requestCode == Utils.ADD_CASE) {
            // Returns from the case detail screen use Utils.CASE_DETAIL and so never reach this
            // reload.
            getCaseList();
        }
    }

    void getCaseList() {
        // The progress indicator is shown through swipeRefreshLayout and dismissed at the start of
        // both onResponse and onFailure, so each request ends with it hidden.
        customProgressDialog.show(swipeRefreshLayout);
        // The request is queued asynchronously with the fixed argument "default"; its callbacks
        // run later and read context, toolbar and the view fields of this fragment.
        requestInterface.getCauselistSpecificCases(userId, "default").enqueue(new Callback<PatternCases>() {
            @Override
            public void onResponse(Call<PatternCases> call, Response<PatternCases> response) {
                customProgressDialog.dismiss(swipeRefreshLayout);
                // A non-2xx HTTP reply has no body, so only the error toast is shown.
                if (response.body() == null) {
                    Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only status 1 counts as success; any other value stops here, leaving the
                // previous list and adapter in place.
                if (response.body().getStatus() != 1) {
                    // The server's message is shown as given.
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The subtitle uses the server's count and is set only here, so it is not lowered
                // when an item is later unsubscribed.
                toolbar.setSubtitle("You have " + response.body().getCount() + " specific case(s)");
                searchcaseList = response.body().getSubscribedList();
                if (searchcaseList.size() > 0) {
                    emptyList.setVisibility(View.GONE);
                    // Sorting happens before the adapter is built so that the position passed to
                    // the click handlers matches the index in searchcaseList.
                    sortList(searchcaseList);
                    // The same list object is passed to the adapter, along with the favorites from
                    // the response.
                    mAdapter = new PatternCaselistAdapter(context, userId, searchcaseList, response.body().getFavorites(), new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            AnalyticsUtilities.TrackEvent("Case Detail", "View Case Detail", "From Specific caselist");
                            // The extra "from" carries "patternCaseList" and "extra.CaseNid"
                            // carries the nid read from the tapped position.
                            startActivityForResult(new Intent(context, CaseDetailActivity.class).putExtra("from", "patternCaseList").putExtra("extra.CaseNid", searchcaseList.get(position).getNid()), Utils.CASE_DETAIL);
                        }
                    }, new OnItemLongClickListener() {
                        @Override
                        public void onItemLongClick(View view, final int position) {
                            AnalyticsUtilities.TrackEvent("Unsubscribe Case", "User's Case", "From Specific caselist");
                            // The item is captured by position at long-press time; the result
                            // callback removes that same item after the request completes.
                            final PatternCases.SubscribedList item = searchcaseList.get(position);
                            new UnSubscribeRequest(context, requestInterface, userId, item, new ResultStatus() {
                                @Override
                                public void onResponse(int status) {
                                    // Any status other than 1 leaves the list unchanged.
                                    if (status == 1) {
                                        // The unsubscribed item is removed only if it is still
                                        // in the current list.
                                        if (searchcaseList.contains(item)) {
                                            searchcaseList.remove(item);
                                        }
                                        // mAdapter is read when the callback fires, so after a
                                        // reload this notifies the newest adapter.
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    });
                    recyclerView.setAdapter(mAdapter);
                    return;
                }
                // An empty list clears the adapter, so no rows from an earlier load remain, and
                // shows the empty message.
                recyclerView.setAdapter(null);
                emptyList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<PatternCases> call, Throwable t) {
                // A network failure or an error while handling the response ends here; the list
                // and adapter from the last success stay as they were.
                t.printStackTrace();
                customProgressDialog.dismiss(swipeRefreshLayout);
                Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Sorts by court name, then by title, both case-insensitive
    void sortList(List<PatternCases.SubscribedList> searchCaseList) {
        // An empty list is left as is and no comparators are built.
        if (searchCaseList.size() > 0) {
            Comparator<PatternCases.SubscribedList> compareCourt = new Comparator<PatternCases.SubscribedList>() {
                @Override
                public int compare(PatternCases.SubscribedList o1, PatternCases.SubscribedList o2) {
                    return o1.getCourtName().compareToIgnoreCase(o2.getCourtName());
                }
            };
            Comparator<PatternCases.SubscribedList> compareTitle = new Comparator<PatternCases.SubscribedList>() {
                @Override
                public int compare(PatternCases.SubscribedList o1, PatternCases.SubscribedList o2) {
                    return o1.getTitle().compareToIgnoreCase(o2.getTitle());
                }
            };
            // The chain tries compareCourt first and falls back to compareTitle only on a tie.
            // Example: (High Court, b), (district, z), (High Court, A) sort to (district, z),
            // (High Court, A), (High Court, b), since case is ignored in both keys.
            ComparatorChain<PatternCases.SubscribedList> chain = new ComparatorChain<>();
            chain.addComparator(compareCourt);
            chain.addComparator(compareTitle);
            Collections.sort(searchCaseList, chain);
        }
    }
}
