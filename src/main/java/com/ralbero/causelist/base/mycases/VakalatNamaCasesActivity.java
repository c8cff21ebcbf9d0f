/*
 * Shows the cases under one selected pattern as a sorted list that loads page by page. onCreate
 * reads the pattern and its nid from the launching intent, injects dependencies, reads the stored
 * user id, sets up the toolbar and list, and then calls getCaseList. getCaseList loads the first
 * page into a new adapter and installs an endless-scroll listener that appends later pages. Both
 * paths advance the shared currentOffset and re-sort the shared searchcaseList by court name, then
 * title. A long-click unsubscribes a case and removes it from that list, and the swipe refresh
 * wired in onResume reruns getCaseList.
 */
package com.ralbero.causelist.base.mycases;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import com.ralbero.causelist.model.causelist_model.PatternList;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.EndlessScrollHelper;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.collections4.comparators.ComparatorChain;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VakalatNamaCasesActivity extends AppCompatActivity {
    Context context;
    @Inject
    SharedPref sharedPref;
    @Inject
    HelperTools helperTools;
    @Inject
    RequestInterface requestInterface;

    CustomProgressDialog customProgressDialog;

    private String userId;

    private SwipeRefreshLayout swipeRefreshLayout;
    private String patternNid, courtName;
    /**
     * currentOffset counts the cases received so far and is sent as the offset of the next page
     * request. getCaseList resets it to 0.
     */
    private int startOffset = 0, currentOffset = 0;

    RecyclerView caseListView;
    LinearLayoutManager mLayoutManager;
    PatternCaselistAdapter mAdapter;
    /**
     * Parcelable pattern from the intent. Its name and court name become the toolbar title and
     * subtitle.
     */
    PatternList.Pattern selectedPattern;

    /**
     * Later pages, sorting and removals all change this list in place and then only call
     * notifyDataSetChanged on the adapter built from it.
     */
    List<PatternCases.SubscribedList> searchcaseList;
    private String type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pattern_case_list);
        AnalyticsUtilities.TrackScreen(this, "Pattern Cases");
        // The launching intent must carry extras, or getExtras() returns null here.
        // VakalatNamaFragment supplies both "extra.PatternNid" and the parcelable "extra.Pattern".
        patternNid = getIntent().getExtras().getString("extra.PatternNid");
        selectedPattern = getIntent().getParcelableExtra("extra.Pattern");

        context = this;
        // Injection must come before the next line, because sharedPref and requestInterface stay
        // null until the component fills them.
        Injector.getCauselistComponent().inject(this);
        // This stored user id goes with every page request and with unsubscribe requests.
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");

        customProgressDialog = new CustomProgressDialog(context);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(selectedPattern.getPatternName());
        toolbar.setSubtitle(selectedPattern.getCourtName());

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeRefreshLayout = findViewById(R.id.swipePatternCase);

        caseListView = findViewById(R.id.patternCaselist);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        caseListView.setLayoutManager(mLayoutManager);

        // The first load runs here. The swipe-refresh listener is only attached later, in
        // onResume.
        getCaseList();

    }

    /**
     * Loads the first page into a new adapter and sets the endless-scroll listener that appends
     * later pages. A swipe refresh calls it again and starts over from the first case.
     */
    void getCaseList() {
        // Resetting to 0 makes a refresh reload from the first case instead of continuing from the
        // last page.
        currentOffset = 0;
        customProgressDialog.show(swipeRefreshLayout);
        Call<PatternCases> patternCases = requestInterface.getCauselistPatternCases(userId, patternNid, String.valueOf(currentOffset));

        patternCases.enqueue(new Callback<PatternCases>() {
            @Override
            public void onResponse(Call<PatternCases> call, Response<PatternCases> response) {
                customProgressDialog.dismiss(swipeRefreshLayout);
                // A missing response body, as on an HTTP error, shows a connection error. Only status 1 counts
                // as success, and any other status shows the server's message.
                if (response.body() == null) {
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                } else if (response.body().getStatus() == 1) {
                    // The click listeners below read the searchcaseList field when they fire, so a
                    // position always indexes the list currently loaded.
                    searchcaseList = response.body().getSubscribedList();
                    sortList(searchcaseList);
                    mAdapter = new PatternCaselistAdapter(context, userId, searchcaseList, response.body().getFavorites(), new OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            AnalyticsUtilities.TrackEvent("Case Detail", "View Case Detail", "From Pattern Cases");
                            // The clicked case's nid goes to CaseDetailActivity under
                            // "extra.CaseNid", and "from" names this screen as the source.
                            startActivityForResult(new Intent(context, CaseDetailActivity.class)
                                    .putExtra("from", "patternCaseList").putExtra("extra.CaseNid", searchcaseList.get(position).getNid()), 9000);
                        }
                    }, new OnItemLongClickListener() {
                        @Override
                        public void onItemLongClick(View v, final int position) {
                            AnalyticsUtilities.TrackEvent("Unsubscribe Case", "User's Case", "From Pattern Cases");
                            final PatternCases.SubscribedList item = searchcaseList.get(position);
                            // UnSubscribeRequest reports its outcome through ResultStatus. Only a
                            // result of 1 removes the case locally.
                            new UnSubscribeRequest(context,
                                    requestInterface,
                                    userId,
                                    item,
                                    new ResultStatus() {
                                        @Override
                                        public void onResponse(int result) {
                                            if (result == 1) {
                                                // The removal goes by the item captured at long-click
                                                // time, so a list that changed in between still
                                                // removes that same item.
                                                if (searchcaseList.contains(item)) {
                                                    searchcaseList.remove(item);
                                                }
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                        }
                    });

                    // Setting the new adapter replaces the one from any earlier load, which drops
                    // rows that are no longer returned.
                    caseListView.setAdapter(mAdapter);
                    // Example: a first page of 20 cases sets currentOffset to 20, so the next
                    // scroll asks the server for cases from offset 20.
                    currentOffset = currentOffset + searchcaseList.size();
                } else {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PatternCases> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss(swipeRefreshLayout);
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });

        // Clearing first keeps a refresh from stacking a second endless-scroll listener, which
        // would send duplicate page requests.
        caseListView.clearOnScrollListeners();
        caseListView.addOnScrollListener(new EndlessScrollHelper(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The request offset comes from currentOffset, the count of cases received so far.
                Call<PatternCases> newpatternCases = requestInterface.getCauselistPatternCases(userId, patternNid, String.valueOf(currentOffset));

                newpatternCases.enqueue(new Callback<PatternCases>() {
                    @Override
                    public void onResponse(Call<PatternCases> call, Response<PatternCases> response) {
                        if (response.body() == null) {
                            Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_LONG).show();
                            return;
                        }
                        int status = response.body().getStatus();
                        if (status == 1) {
                            List<PatternCases.SubscribedList> newCases = response.body().getSubscribedList();
                            // New cases are appended and then the whole list is re-sorted, so they
                            // can land between rows already shown.
                            searchcaseList.addAll(newCases);
                            sortList(searchcaseList);
                            // The offset grows by the size of the page the server returned, not by
                            // list position. Example: 20 loaded plus 15 new gives 35.
                            currentOffset = currentOffset + newCases.size();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<PatternCases> call, Throwable t) {
                        // A failed later page only logs. currentOffset stays unchanged, so the
                        // next load request asks for the same offset again.
                        t.printStackTrace();
                    }

                });
            }
        });
    }

    /**
     * Sorts in place, case-insensitively, by court name and then by title. An empty list is left
     * untouched.
     */
    void sortList(List<PatternCases.SubscribedList> list) {
        if (list.size() > 0) {
            Comparator<PatternCases.SubscribedList> compareCourtName = new Comparator<PatternCases.SubscribedList>() {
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

            // ComparatorChain applies the court-name comparator first and consults the title
            // comparator only on a tie. Example: courts "delhi" and "Delhi" tie, so titles "A" and
            // "b" put "A" first.
            ComparatorChain chain = new ComparatorChain();
            chain.addComparator(compareCourtName);
            chain.addComparator(compareTitle);

            // Collections.sort is stable, so cases equal on both keys keep their relative order.
            Collections.sort(list, chain);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtilities.TrackEvent("My Cases", "Pattern Cases", "Pattern Cases Viewed");
        // This runs on every resume and replaces the previous listener. A pull-to-refresh reruns
        // the full first-page load.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCaseList();
            }
        });

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }
}
