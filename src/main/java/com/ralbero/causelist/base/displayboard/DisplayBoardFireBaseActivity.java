/*
 * Shows a live display board for one court, read from the Firebase realtime database at
 * displayBoard/<court name>, with the court name coming from the launching intent. A value
 * listener rebuilds the screen on each change: it stores the new cases and keeps in dataOldList
 * only the previous cases still present. When the board's time falls on today, it also merges in
 * the user's own cases for today, fetched once from the server, with their current item numbers
 * refreshed from the board. populateDisplayBoard then builds a new adapter from header-prefixed
 * lists, and the listener is replaced on pull-to-refresh and removed in onDestroy.
 */
package com.ralbero.causelist.base.displayboard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.displayboard_adapter.DisplayBoardAdapter;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.causelist_model.TodayCasesList;
import com.ralbero.causelist.model.display_board.DisplayModel;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.support.sort.AlphaNumComparator;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.ViewUtils;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.collections4.comparators.ComparatorChain;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DisplayBoardFireBaseActivity extends AppCompatActivity {

    public static final String TAG = DisplayBoardFireBaseActivity.class.getSimpleName();

    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    @Inject
    HelperTools helperTools;

    private String userId;
    private DisplayBoardAdapter recyclerAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private Toolbar toolbar;
    private Context context;

    private FirebaseDatabase database;
    private DatabaseReference myRef;
    private ValueEventListener valueListener;

    private String selectedCourt;
    private ProgressBar progressBar;
    /**
     * Starts empty rather than null so the first retainAll in onDataChange works; after that first
     * snapshot dataOldList is empty.
     */
    private List<DisplayModel.Cases> dataDisplayList = new ArrayList<>();
    /**
     * dataTodayList stays null until a today-cases request succeeds with a non-empty list; once
     * set, its first element is the today header row.
     */
    private List<DisplayModel.Cases> dataTodayList, dataOverAllList, dataOldList;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read from the intent with a default of 0 and passed unchanged to every adapter built.
     */
    private int enableTodayComparison;

    CustomProgressDialog customProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_board);
        AnalyticsUtilities.TrackScreen(this, "Display Board");
        context = this;
        AnalyticsUtilities.TrackEvent("Display_board", "View Display Board", "Via Firebase");

        Injector.getDisplayBoardComponent().inject(this);
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);
        // Both extras must be read before initDatabase, which builds the database path from
        // selectedCourt.
        selectedCourt = getIntent().getStringExtra("extra.Courtname");
        enableTodayComparison = getIntent().getIntExtra("extra.Compare.TodayCase", 0);
        initDatabase();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Concatenating with an empty string shows the text null as the title when the court extra
        // is missing, instead of passing a null title.
        toolbar.setTitle("" + selectedCourt);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshDisplayBoard);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewDisplayBoard);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // Started only after all views are found, because the listener's callback writes to the
        // toolbar, the progress bar and the list.
        listenDataChange();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once instead of waiting for the new data.
                swipeRefreshLayout.setRefreshing(false);
                // Each refresh replaces the value listener, which gets the current value again.
                listenDataChange();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener so no later database change reaches the views of this destroyed
        // activity.
        if (valueListener != null)
            myRef.removeEventListener(valueListener);
        super.onDestroy();
    }

    /************************* Listen Firebase data Change **********************************/

    void listenDataChange() {
        // Read from the database
        if (valueListener != null)
            myRef.removeEventListener(valueListener);
        // Removing the previous listener first keeps exactly one attached; addValueEventListener
        // returns the listener it was given, which is kept for the next removal.
        valueListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                DisplayModel result = dataSnapshot.getValue(DisplayModel.class);
                // A null snapshot value leaves result null, and then the board is not updated.
                if (result == null) {
                    // Hides the loading bar so it does not spin forever on an empty node; the
                    // list, the subtitle and the old data are left as they were.
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                updateTime(result.getTime());

                // Example: if the board showed cases A, B, C and the new snapshot has B, C, D,
                // dataOldList becomes B, C, the cases that were already shown, matched by
                // DisplayModel.Cases equality; the adapter receives it together with the new list.
                dataOldList = dataDisplayList;
                dataDisplayList = result.getCases();
                dataOldList.retainAll(dataDisplayList);

                //To Get Current Todays List
                if (isDateToday(result.getTime())) {
                    // On the first today snapshot the user's cases are fetched; the request is
                    // asynchronous and repaints the board itself when it returns. If it fails or
                    // comes back empty, dataTodayList stays null and the next snapshot tries
                    // again, while later snapshots only refresh item numbers in the existing rows.
                    if (dataTodayList == null) {
                        getTodayCauselist();
                    } else {
                        updateTodayComparison();
                    }
                }

                // Populate Today and Display List
                populateDisplayBoard();

                if (progressBar.isShown())
                    progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w(TAG, "Failed to read value.", error.toException());
            }
        });
    }

    void updateTime(long updatedTime) {
        toolbar.setSubtitle("updated on " + ViewUtils.getInstance().getDisplayBoardTime(updatedTime));
    }

    /************************* Init Firebase ********************************************/

    void initDatabase() {
        database = FirebaseDatabase.getInstance();
        // The court name becomes a child key, so each court reads its own node under displayBoard.
        myRef = database.getReference("displayBoard").child(selectedCourt);
    }

    /************************ Populate RecyclerView *********************************************************************************/

    void populateDisplayBoard() {
        // More than one element is needed because element 0 is always the today header; a header
        // with no matching cases falls to the else branch, and then only the board is shown.
        // Otherwise the today rows come first, followed by the board with its own header.
        if (dataTodayList != null && dataTodayList.size() > 1) {
            dataOverAllList = new ArrayList<>();
            dataOverAllList.addAll(dataTodayList);
            dataOverAllList.addAll(appendDisplayHeader(dataDisplayList));
            recyclerAdapter = new DisplayBoardAdapter(this, dataOverAllList, enableTodayComparison, dataOldList);
            recyclerView.setAdapter(recyclerAdapter);
        } else {
            // A new adapter is built on every call, so the list is replaced rather than updated in
            // place.
            recyclerAdapter = new DisplayBoardAdapter(this, appendDisplayHeader(dataDisplayList), enableTodayComparison, dataOldList);
            recyclerView.setAdapter(recyclerAdapter);
        }
    }

    List<DisplayModel.Cases> appendDisplayHeader(List<DisplayModel.Cases> data) {
        // Returns a new list with the header first; the list passed in is not changed.
        List<DisplayModel.Cases> dataList = new ArrayList<>();
        dataList.add(getDisplayHeader());
        dataList.addAll(data);
        return dataList;
    }

    void updateTodayComparison() {
        for (DisplayModel.Cases cases : dataTodayList) {
            // Header rows are skipped; each case row's item number is overwritten in place with
            // its court's current item on the new board, or with - if that court is absent.
            if (!cases.isTitle()) {
                cases.setItem_no(getCurrentItemNo(cases.getCourt_no(), dataDisplayList));
            }
        }
    }

    DisplayModel.Cases getDisplayHeader() {
        // Column header for the board rows; it differs from the today header in its second and
        // third labels and in its last argument.
        return new DisplayModel.Cases("CourtNo", "ItemNo", "Stage", "CaseID", true, false);
    }

    DisplayModel.Cases getTodayCaseHeader() {
        return new DisplayModel.Cases("CourtNo", "CurrentItem", "YourItem", "CaseID", true, true);
    }

    boolean isDateToday(long milliSeconds) {
        // The value is treated as seconds: it is multiplied by 1000 before use, so 90 becomes
        // 90,000 ms. Year and day of year are compared in the device's default time zone.
        long epochInMillis = milliSeconds * 1000;

        Calendar now = Calendar.getInstance();
        Calendar timeToCheck = Calendar.getInstance();
        timeToCheck.setTimeInMillis(epochInMillis);
        boolean sameYear = now.get(Calendar.YEAR) == timeToCheck.get(Calendar.YEAR);
        boolean sameDay = now.get(Calendar.DAY_OF_YEAR) == timeToCheck.get(Calendar.DAY_OF_YEAR);
        return sameYear && sameDay;
    }

    void getTodayCauselist() {
        // Asks the server for the user's cases on today's date as given by helperTools.
        requestInterface.getCauselistTodayCases(userId, helperTools.getTodayDate()).enqueue(new Callback<TodayCasesList>() {
            @Override
            public void onResponse(Call<TodayCasesList> call, final Response<TodayCasesList> response) {
                if (response.body() != null && response.body().getStatus() == 1) {
                    if (response.body().getTodaylist().size() > 0) {
                        dataTodayList = new ArrayList<>();
                        dataTodayList.add(getTodayCaseHeader());

                        for (TodayCasesList.Todaylist todayItem : response.body().getTodaylist()) {
                            // Filter - CourtName
                            if (todayItem.getCourtName().equals(selectedCourt)) {
                                // Each row holds the court number, the current item found on the
                                // board, the user's own item number and the case title.
                                dataTodayList.add(new DisplayModel.Cases(todayItem.getCourtNo(), getCurrentItemNo(todayItem.getCourtNo(), dataDisplayList), todayItem.getItemNo(), todayItem.getTitle(), false, true));
                            }
                        }

                        // Repaints at once rather than waiting, since the listener only fires when
                        // the database data changes.
                        populateDisplayBoard();
                    }
                }
            }

            @Override
            public void onFailure(Call<TodayCasesList> call, Throwable t) {
                // A failed request is only logged, and dataTodayList keeps its previous value.
                t.printStackTrace();
            }
        });
    }

    /**
     * A linear scan that returns the item number of the first case whose court number equals the
     * key; no match, a null list or an empty list all give -. Example: key 5 with a case for court
     * 5 at item 12 returns 12.
     */
    public String getCurrentItemNo(final String searchKey, List<DisplayModel.Cases> searchThisList) {
        String itemNo = "-";
        if (searchThisList != null && searchThisList.size() > 0) {
            for (DisplayModel.Cases cases : searchThisList) {
                if (cases.getCourt_no().equals(searchKey)) {
                    itemNo = cases.getItem_no();
                    break;
                }
            }
            return itemNo;
        } else {
            return "-";
        }
    }


    /**
     * Sorts by court number (COURT_NO), then item number (CURRENT_ITEM), then stage (YOUR_ITEM),
     * then case id (CASE_ID). The chain applies them in the order they are added. An empty list is
     * skipped.
     */
    void sortList(List<DisplayModel.Cases> list) {
        if (list.size() > 0) {
            Comparator<DisplayModel.Cases> byCourtNo = new AlphaNumComparator<>(AlphaNumComparator.COURT_NO);
            Comparator<DisplayModel.Cases> byCurrentItem = new AlphaNumComparator<>(AlphaNumComparator.CURRENT_ITEM);
            Comparator<DisplayModel.Cases> byYourItem = new AlphaNumComparator<>(AlphaNumComparator.YOUR_ITEM);
            Comparator<DisplayModel.Cases> byCaseId = new AlphaNumComparator<>(AlphaNumComparator.CASE_ID);
            ComparatorChain chain = new ComparatorChain();
            chain.addComparator(byCourtNo); //first
            chain.addComparator(byCurrentItem);  //second
            chain.addComparator(byYourItem);  //third
            chain.addComparator(byCaseId);  //fourth
            // Sorts the list in place; elements that are equal under one comparator are ordered by
            // the next.
            Collections.sort(list, chain);
        }
    }
}
