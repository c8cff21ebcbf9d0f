/*
 * Lists the user's subscribed cases, filters them live from a search box, opens a case's details
 * on tap and unsubscribes it on long press. onCreateView injects dependencies, reads the stored
 * user id and calls getMyCases, which fetches the subscriptions, sorts them by court name then
 * title, and builds a new MyCasesAdapter. myCases keeps the full sorted list while the adapter's
 * dataList holds what is shown, so filtering always starts from myCases and an unsubscribe removes
 * the case from both. Pull-to-refresh and a successful add-pattern result both reload through
 * getMyCases.
 */
package com.ralbero.causelist.base.mycases;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.causelist_adapters.MyCasesAdapter;
import com.ralbero.causelist.base.casedetail.CaseDetailActivity;
import com.ralbero.causelist.base.request.UnSubscribeRequest;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.OnItemLongClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.interfaces.ResultStatus;
import com.ralbero.causelist.model.client_model.SubscribedCaseList;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.Utils;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.collections4.comparators.ComparatorChain;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllCasesFragment extends Fragment {

    @Inject RequestInterface requestInterface;
    @Inject SharedPref sharedPref;
    @Inject HelperTools helperTools;

    private String userId;
    private TextView emptyList;
    private SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView casesListView;
    LinearLayoutManager mLayoutManager;
    MyCasesAdapter mAdapter;
    /**
     * The full, unfiltered case list from the last load. The search filter reads it, so it is null
     * until the first successful response, and the filter does nothing before then.
     */
    List<SubscribedCaseList.Subscribed> myCases;
    View rootView;
    Context context;

    Toolbar toolbar;

    CustomProgressDialog customProgressDialog;

    /**
     * Today's date from helperTools, read once when the view is created.
     */
    String date;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_cases, container, false);

        context = getActivity();

        AnalyticsUtilities.TrackScreen(context, "All caselist");

        // The toolbar belongs to the host activity, so the title and subtitle set here replace
        // whatever it showed before.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("My Cases");
        toolbar.setSubtitle("");

        setHasOptionsMenu(true);
        // Injection must come before the next line, which reads the user id through sharedPref.
        Injector.getCauselistComponent().inject(this);
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");

        customProgressDialog = new CustomProgressDialog(context);

        date = helperTools.getTodayDate();

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeMyCases);
        emptyList = (TextView) rootView.findViewById(R.id.listEmptyMessage);

        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result comes back to onActivityResult with Utils.ADD_PATTERN, which reloads
                // the list.
                startActivityForResult(new Intent(context, AddCasePatternActivity.class)
                        .setAction("action.Pattern.Add"), Utils.ADD_PATTERN);
            }
        });

        casesListView = (RecyclerView) rootView.findViewById(R.id.myCasesList);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        casesListView.setLayoutManager(mLayoutManager);

        getMyCases(userId);

        return rootView;
    }

    /**
     * Each call reloads the whole list and builds a new adapter; there is no paging here.
     */
    void getMyCases(final String userId) {
        customProgressDialog.show(swipeRefreshLayout);
        Call<SubscribedCaseList> request = requestInterface.getCauselistSubscribedList(userId);
        request.enqueue(new Callback<SubscribedCaseList>() {
            @Override
            public void onResponse(Call<SubscribedCaseList> call, Response<SubscribedCaseList> response) {
                // Only status 1 updates the list. Any other status shows the server message, and a
                // null body shows nothing; in both cases the previous list stays in place.
                if (response.body() != null && response.body().getStatus() == 1) {
                    toolbar.setSubtitle("You have " + response.body().getCount() + " case(s) in total");
                    myCases = response.body().getSubscribed();
                    // An empty result shows the empty-list message instead of building an adapter.
                    if(myCases.size() > 0) {
                        emptyList.setVisibility(View.GONE);
                        sortList(myCases);

                        // The favorites arrive in the same response and are handed to the adapter
                        // together with the cases.
                        mAdapter = new MyCasesAdapter(context, userId, myCases, response.body().getFavorites()
                                , new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                AnalyticsUtilities.TrackEvent("Case Detail", "View Case Detail", "From All caselist");

                                // The nid is read from dataList, not myCases, so the position
                                // matches the rows as filtered.
                                startActivityForResult(new Intent(context, CaseDetailActivity.class)
                                                .putExtra("from", "todayCases")
                                                .putExtra("extra.CaseNid", mAdapter.dataList.get(position).getNid())
                                        , Utils.CASE_DETAIL);
                            }
                        }, new OnItemLongClickListener() {
                            @Override
                            public void onItemLongClick(View view, final int position) {

                                AnalyticsUtilities.TrackEvent("Unsubscribe Case", "User's Case", "From All caselist");

                                // the shown (possibly filtered) list is what the position refers to
                                final SubscribedCaseList.Subscribed selectedCase = mAdapter.dataList.get(position);
                                new UnSubscribeRequest(context, requestInterface, userId, selectedCase
                                        , new ResultStatus() {
                                    @Override
                                    public void onResponse(int status) {
                                        // Only status 1 from the unsubscribe request changes the
                                        // lists; any other status leaves them as they are.
                                        if(status == 1){
                                            if (mAdapter.dataList.contains(selectedCase)) {
                                                mAdapter.dataList.remove(selectedCase);
                                            }
                                            // Removing the case from myCases as well keeps it from
                                            // coming back the next time the filter rebuilds the
                                            // shown list from myCases.
                                            myCases.remove(selectedCase);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        });
                        casesListView.setAdapter(mAdapter);
                    }else{
                        emptyList.setVisibility(View.VISIBLE);
                    }
                } else if (response.body() != null) {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
                // Reached on every onResponse path, including a null body, so the dialog closes
                // whatever the server returned.
                customProgressDialog.dismiss(swipeRefreshLayout);
            }

            @Override
            public void onFailure(Call<SubscribedCaseList> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss(swipeRefreshLayout);
                Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sorts the list in place by court name, then by title where court names are equal, ignoring
     * case both times. ComparatorChain moves on to the next comparator only when the previous one
     * returns 0. For example, (b court, x), (A court, z), (a court, y) sorts to (a court, y), (A
     * court, z), (b court, x).
     */
    void sortList(List<SubscribedCaseList.Subscribed> list){
        if(list.size() > 0){
            Comparator<SubscribedCaseList.Subscribed> comparatorCourtName
                    = new Comparator<SubscribedCaseList.Subscribed>() {
                @Override
                public int compare(SubscribedCaseList.Subscribed o1, SubscribedCaseList.Subscribed o2) {
                    return o1.getCourtName().compareToIgnoreCase(o2.getCourtName());
                }
            };

            Comparator<SubscribedCaseList.Subscribed> comparatorTitle
                    = new Comparator<SubscribedCaseList.Subscribed>() {
                @Override
                public int compare(SubscribedCaseList.Subscribed o1, SubscribedCaseList.Subscribed o2) {
                    return o1.getTitle().compareToIgnoreCase(o2.getTitle());
                }
            };

            ComparatorChain chain = new ComparatorChain<SubscribedCaseList.Subscribed>();
            chain.addComparator(comparatorCourtName);
            chain.addComparator(comparatorTitle);

            Collections.sort(list, chain);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsUtilities.TrackEvent("My Cases", "All caselist", "All Cases Viewed");

        // The refresh listener and colours are set again each time the fragment resumes; a refresh
        // simply repeats the full load.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyCases(userId);
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add-pattern result reloads; other request codes, including
        // Utils.CASE_DETAIL, pass through without a reload.
        if (resultCode == Activity.RESULT_OK && requestCode == Utils.ADD_PATTERN)
            getMyCases(userId);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first so the search item replaces the menu's earlier items instead of being
        // added next to them.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem itemSearch = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(itemSearch);
        searchView.setIconifiedByDefault(true);
        // Filtering runs on every text change; submit is consumed and does nothing more.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // These checks cover text typed before the first load: with no cases or no
                // adapter, the text is ignored.
                if (myCases != null && myCases.size() > 0) {
                    final List<SubscribedCaseList.Subscribed> filteredModelList = getFilteredList(myCases, newText);
                    if (mAdapter != null) {
                        mAdapter.animateTo(filteredModelList, newText);
                        casesListView.scrollToPosition(0);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Keeps each case whose title, case party, against party, judge officer, court name or any tag
     * contains the query, ignoring case. An empty query matches every case, because every string
     * contains "". For example, "high" keeps a case in "District High Court" and drops one whose
     * fields and tags lack "high". Null tags are skipped. The result is a new list, and listData
     * is not changed.
     */
    private List<SubscribedCaseList.Subscribed> getFilteredList(List<SubscribedCaseList.Subscribed> listData, String query) {
        final String lowerQuery = query.toLowerCase();

        final List<SubscribedCaseList.Subscribed> filteredDataList = new ArrayList<>();

        for (SubscribedCaseList.Subscribed singleData : listData) {
            final String title = singleData.getTitle().toLowerCase();
            final String caseParty = singleData.getCaseparty().toLowerCase();
            final String againstParty = singleData.getAgainstparty().toLowerCase();
            final String judgeOfficer = singleData.getJudgeOfficer().toLowerCase();
            final String courtName = singleData.getCourtName().toLowerCase();
            final List<String> tags = singleData.getTagsList();
            boolean tagMatch = false;
            for (String tag : tags) {
                if (tag != null && tag.toLowerCase().contains(lowerQuery)) {
                    tagMatch = true;
                    break;
                }
            }
            if (!title.contains(lowerQuery) && !caseParty.contains(lowerQuery) && !againstParty.contains(lowerQuery)
                    && !judgeOfficer.contains(lowerQuery) && !courtName.contains(lowerQuery) && !tagMatch) {
                continue;
            }
            filteredDataList.add(singleData);
        }
        return filteredDataList;
    }
}
