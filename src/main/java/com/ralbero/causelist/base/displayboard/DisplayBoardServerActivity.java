/*
 * Shows one court's display board from the server, refreshes it every two minutes, and can put the
 * user's own cases for today in that court above it. getDisplayBoard parses the response into
 * dataDisplayList and keeps the previous list in dataOldList, trimmed to rows that are still
 * present. It then loads or refreshes the today list and rebuilds the adapter through
 * populateDisplayBoard. Before queuing the next poll on handler, it removes any pending one, and
 * onBackPressed and onDestroy also remove it. Injection in onCreate must come before the first
 * getDisplayBoard call, because that call uses requestInterface and the userId read through
 * sharedPref.
 */
package com.ralbero.causelist.base.displayboard;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.displayboard_adapter.DisplayBoardAdapter;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.causelist_model.TodayCasesList;
import com.ralbero.causelist.model.display_board.DisplayModel;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.ViewUtils;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DisplayBoardServerActivity extends AppCompatActivity {

    public static final String TAG = DisplayBoardServerActivity.class.getSimpleName();
    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    @Inject
    HelperTools helperTools;
    Handler handler;
    Runnable runnable;
    private Context context;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String selectedCourt, userId;
    /**
     * Starts empty rather than null, so the first response's dataOldList and the first
     * getCurrentItemNo lookups have a list to work on.
     */
    private List<DisplayModel.Cases> dataDisplayList = new ArrayList<>();
    /**
     * Stays null until getTodayCauselist gets a non-empty list; while it is null, each board poll
     * that is dated today requests it again.
     */
    private List<DisplayModel.Cases> dataTodayList;
    private List<DisplayModel.Cases> dataOldList;
    private List<DisplayModel.Cases> dataOverAllList;
    private LinearLayoutManager linearLayoutManager;
    CustomProgressDialog customProgressDialog;
    private DisplayBoardAdapter recyclerAdapter;
    /**
     * Read from the intent with a default of 0 and passed to every adapter this screen builds.
     */
    private int enableTodayComparison;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_board);
        AnalyticsUtilities.TrackScreen(DisplayBoardServerActivity.this, "Display Board");
        context = DisplayBoardServerActivity.this;
        AnalyticsUtilities.TrackEvent("Display_board", "View Display Board", "Via Server");
        // Fills requestInterface, sharedPref and helperTools; the lines below read sharedPref, so
        // this must come first.
        Injector.getDisplayBoardComponent().inject(DisplayBoardServerActivity.this);
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);
        selectedCourt = getIntent().getStringExtra("extra.Courtname");
        enableTodayComparison = getIntent().getIntExtra("extra.Compare.TodayCase", 0);
        handler = new Handler();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("" + selectedCourt);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshDisplayBoard);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewDisplayBoard);
        linearLayoutManager = new LinearLayoutManager(DisplayBoardServerActivity.this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // Runs the first fetch at once; runnable is created only for the later polls that
        // getDisplayBoard schedules.
        getDisplayBoard();
        runnable = new Runnable() {
            @Override
            public void run() {
                getDisplayBoard();
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Swipe-to-refresh calls the same fetch as the timer, so a manual refresh also resets the
        // two-minute schedule.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDisplayBoard();
            }
        });
    }


    void updateTime(long updatedTime) {
        // Passes the server's time as received, in epoch seconds, the same value isDateToday
        // takes.
        toolbar.setSubtitle("updated on " + ViewUtils.getInstance().getDisplayBoardTime(updatedTime));
    }

    /**
     * Builds a new adapter on each call. When the today list holds its header plus at least one
     * case, the rows are that list, then a display header, then the board. For example, today
     * header + 2 cases and 5 board rows give 1 + 2 + 1 + 5 = 9 rows. Otherwise only the display
     * header and the board are shown.
     */
    void populateDisplayBoard() {
        if(dataTodayList!=null && dataTodayList.size()>1) {
            dataOverAllList = new ArrayList<>();
            dataOverAllList.addAll(dataTodayList);
            dataOverAllList.addAll(appendDisplayHeader(dataDisplayList));
            recyclerAdapter = new DisplayBoardAdapter(DisplayBoardServerActivity.this, dataOverAllList, enableTodayComparison, dataOldList);
            recyclerView.setAdapter(recyclerAdapter);
        }else {
            recyclerAdapter = new DisplayBoardAdapter(DisplayBoardServerActivity.this, appendDisplayHeader(dataDisplayList), enableTodayComparison, dataOldList);
            recyclerView.setAdapter(recyclerAdapter);
        }
    }

    /**
     * Returns a new list with the header first, so the list passed in is never changed.
     */
    List<DisplayModel.Cases> appendDisplayHeader(List<DisplayModel.Cases> data){
        List<DisplayModel.Cases> dataList = new ArrayList<>();
        dataList.add(getDisplayHeader());
        dataList.addAll(data);
        return dataList;
    }

    /**
     * Refreshes the current item number of each today row from the board just fetched, matching by
     * court number. Header rows are skipped, and courts missing from the board get "-".
     */
    void updateTodayComparison(){
        DisplayModel.Cases cases;
        for (ListIterator<DisplayModel.Cases> todayCauselist = dataTodayList.listIterator(); todayCauselist.hasNext(); ) {
            cases = todayCauselist.next();
            if(!cases.isTitle()) {
                cases.setItem_no(getCurrentItemNo(cases.getCourt_no(), dataDisplayList));
            }
        }
    }

    DisplayModel.Cases getDisplayHeader(){
        return new DisplayModel.Cases("CourtNo", "ItemNo","Stage", "CaseID", true,false);
    }

    /**
     * Both headers pass true in the fifth argument, where case rows pass false. The sixth argument
     * is true for this header and the today rows, and false for the board rows.
     */
    DisplayModel.Cases getTodayCaseHeader(){
        return new DisplayModel.Cases("CourtNo", "CurrentItem", "YourItem", "CaseID",true, true);
    }

    /**
     * Compares year and day of year in the device's default time zone, so the same instant can
     * count as today or not depending on that zone.
     */
    boolean isDateToday(long milliSeconds){
        // the server time is given in epoch seconds
        long epochInMillis = milliSeconds*1000;
        Calendar now = Calendar.getInstance();
        Calendar timeToCheck = Calendar.getInstance();
        timeToCheck.setTimeInMillis(epochInMillis);
        return now.get(Calendar.YEAR) == timeToCheck.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == timeToCheck.get(Calendar.DAY_OF_YEAR);
    }

    void getDisplayBoard(){
        // Each response path dismisses this dialog first, whether the call succeeded or failed.
        customProgressDialog.show(swipeRefreshLayout);
        requestInterface.getCauselistDisplayBoard(userId, selectedCourt).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                customProgressDialog.dismiss(swipeRefreshLayout);
                try {
                    if (response.body() == null) {
                        // A missing body is turned into an IOException, so it takes the same
                        // toast-and-reschedule path as malformed JSON.
                        throw new IOException("HTTP " + response.code());
                    }
                    JSONObject responseObject = new JSONObject(response.body().string());
                    int status = responseObject.getInt("status");
                    String message = responseObject.getString("message");
                    if (status == 1) {
                        JSONObject displayBoardObject = new JSONObject(responseObject.getString("displayborad"));
                        long lastUpdate = displayBoardObject.getLong("time");
                        Boolean isToday = isDateToday(lastUpdate);
                        String itemNo, caseId, courtNo, stage;
                        JSONArray casesArray = displayBoardObject.getJSONArray("cases");
                        JSONObject caseInnerObject;
                        // Keeps the board that was shown before this response. If the new cases
                        // array is empty, dataDisplayList is not replaced, so both fields then
                        // point to the same list and the old board stays on screen.
                        dataOldList = dataDisplayList;
                        if (casesArray.length() > 0) {
                            dataDisplayList = new ArrayList<>();
                            for (int i = 0; i < casesArray.length(); i++) {
                                caseInnerObject = casesArray.getJSONObject(i);
                                courtNo = caseInnerObject.getString("court_no");
                                // On a board last updated on another day, only court and case are
                                // shown, with "-" for item and stage.
                                if (isToday) {
                                    // org.json returns a JSON null from getString as the text
                                    // "null", so that text is replaced by "-".
                                    if (!caseInnerObject.getString("item_no").equals("null")) {
                                        itemNo = caseInnerObject.getString("item_no");
                                    } else {
                                        itemNo = "-";
                                    }
                                    if (!caseInnerObject.getString("stage").equals("null")) {
                                        stage = caseInnerObject.getString("stage");
                                    } else {
                                        stage = "-";
                                    }
                                } else {
                                    itemNo = "-";
                                    stage="-";
                                }
                                caseId = caseInnerObject.getString("case_id");
                                dataDisplayList.add(new DisplayModel.Cases(courtNo, itemNo,stage, caseId, false, false));
                            }
                            // Called only when cases arrived, so an empty array leaves the
                            // previous subtitle.
                            updateTime(lastUpdate);
                        }
                        //repeat after 2 mins; one pending poll at a time, none once the screen is closing
                        handler.removeCallbacks(runnable);
                        if (!isFinishing()) {
                            handler.postDelayed(runnable, 1000 * 60 * 2);
                        }
                        // Keeps in the previous list only rows equal, by Cases.equals, to a row of
                        // the new board. The result goes to the adapter as dataOldList.
                        dataOldList.retainAll(dataDisplayList);
                        // The today list is fetched only once; later polls on the same day only
                        // update its current item numbers.
                        if(isDateToday(lastUpdate)) {
                            if(dataTodayList == null) {
                                getTodayCauselist();
                            }else{
                                updateTodayComparison();
                            }
                        }
                        // Runs before an asynchronous today-list request returns;
                        // getTodayCauselist calls it again once its rows are built.
                        populateDisplayBoard();
                        if (progressBar.isShown()) {
                            progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    scheduleNextPoll();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss(swipeRefreshLayout);
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                scheduleNextPoll();
            }
        });
    }

    /**
     * Removing first keeps at most one poll pending, and the isFinishing check keeps a closing
     * screen from queuing another.
     */
    private void scheduleNextPoll() {
        handler.removeCallbacks(runnable);
        if (!isFinishing()) {
            handler.postDelayed(runnable, 1000 * 60 * 2);
        }
    }

    /**
     * Asks for the user's cases on the date from helperTools. Only entries whose court name equals
     * selectedCourt become rows, and each row pairs the board's current item for that court with
     * the user's own item number. If the server sends no entries, the field stays null. A failure
     * is only logged, so the next board poll on the same day asks again.
     */
    void getTodayCauselist(){
        requestInterface.getCauselistTodayCases(userId, helperTools.getTodayDate()).enqueue(new Callback<TodayCasesList>() {
            @Override
            public void onResponse(Call<TodayCasesList> call, Response<TodayCasesList> response) {
                if (response.body() != null && response.body().getStatus() == 1) {
                    if(response.body().getTodaylist().size()>0) {
                        dataTodayList = new ArrayList<>();
                        dataTodayList.add(getTodayCaseHeader());
                        for (TodayCasesList.Todaylist todayItem : response.body().getTodaylist()) {
                            if (todayItem.getCourtName().equals(selectedCourt)) {
                                dataTodayList.add(new DisplayModel.Cases(todayItem.getCourtNo(), getCurrentItemNo(todayItem.getCourtNo(), dataDisplayList), todayItem.getItemNo(), todayItem.getTitle(), false, true));
                            }
                        }
                        populateDisplayBoard();
                    }
                }
            }

            @Override
            public void onFailure(Call<TodayCasesList> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Linear search that returns the item number of the first row with an equal court number. It
     * returns "-" when the list is null, empty or has no match.
     */
    public String getCurrentItemNo(String searchKey, List<DisplayModel.Cases> searchThisList) {
        if(searchThisList!=null && searchThisList.size()>0) {
            for (DisplayModel.Cases displayItem : searchThisList) {
                if (displayItem.getCourt_no().equals(searchKey)) {
                    return displayItem.getItem_no();
                }
            }
        }
        return "-";
    }

    /**
     * Returns and replaces the field's own list, not a copy.
     */
    public List<DisplayModel.Cases> getDataTodayList() {
        return dataTodayList;
    }

    public void setDataTodayList(List<DisplayModel.Cases> dataTodayList) {
        this.dataTodayList = dataTodayList;
    }

    public List<DisplayModel.Cases> getDataDisplayList() {
        return dataDisplayList;
    }

    public void setDataDisplayList(List<DisplayModel.Cases> dataDisplayList) {
        this.dataDisplayList = dataDisplayList;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The toolbar's back icon comes here too, so leaving the screen removes the pending poll.
        if(handler!=null){
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onDestroy() {
        // Also covers closing by means other than back, so no poll runs against a destroyed
        // screen.
        if(handler!=null){
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }
}
