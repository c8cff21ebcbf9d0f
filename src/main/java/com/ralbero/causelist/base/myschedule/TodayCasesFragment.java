/*
 * Shows the signed-in user's cause list for one day in a swipe-to-refresh RecyclerView and
 * collects a yes/no review of that list. onCreateView injects dependencies, reads the userId from
 * SharedPref, wires the review form and loads today's cases. getTodayCases fetches, sorts and
 * binds the list, and onDateChanged reloads it for a picked date. The date field and the
 * dateChanged flag are shared by the refresh listener, the review button and the response handler,
 * so later refreshes and reviews use the most recently chosen date.
 */
package com.ralbero.causelist.base.myschedule;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.CardView;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.causelist_adapters.TodayCasesAdapter;
import com.ralbero.causelist.base.casedetail.CaseDetailActivity;
import com.ralbero.causelist.base.request.UnSubscribeRequest;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.OnItemLongClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.interfaces.ResultStatus;
import com.ralbero.causelist.model.causelist_model.TodayCasesList;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.support.sort.AlphanumComparatorCourt;
import com.ralbero.causelist.support.sort.AlphanumComparatorItem;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.Utils;
import com.ralbero.causelist.toolbox.ViewUtils;
import com.ralbero.causelist.view.CustomProgressDialog;
import com.ralbero.causelist.view.DatePickerFragment;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.apache.commons.collections4.comparators.ComparatorChain;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayCasesFragment extends Fragment implements DatePickerFragment.DateChangeListener{


    View rootView;
    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    @Inject
    HelperTools helperTools;

    Context context;
    private Toolbar toolbar;
    LinearLayoutManager mLayoutManager;
    RecyclerView casesListView;
    TodayCasesAdapter mAdapter;
    /**
     * Reassigned on every successful load. The adapter and both click listeners index into this
     * field, so a position always refers to the latest sorted list.
     */
    List<TodayCasesList.Todaylist> todayCases;
    private String userId;
    private TextView emptyList;
    private SwipeRefreshLayout swipeRefreshLayout;
    CustomProgressDialog customProgressDialog;
    String date;

    private CardView reviewContainer;
    private TextView reviewPlaceHolder;
    private RadioGroup radioGroup;
    private AppCompatRadioButton radioNo, radioYes;
    private EditText etReview;
    private Button btSubmitReview;
    /**
     * Set once any date is picked and never reset here, so from then on the review card stays
     * hidden for non-empty results.
     */
    boolean dateChanged = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_today_cases, container, false);

        context = getActivity();

        AnalyticsUtilities.TrackScreen(context, "Today CauseList");

        // The toolbar belongs to the host activity, so this fragment changes the activity's own
        // title and subtitle.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("My Causelist");

        setHasOptionsMenu(true);

        // Must run before sharedPref and helperTools are used below, because those fields stay
        // null until this call fills them.
        Injector.getCauselistComponent().inject(this);

        userId = sharedPref.getValue(context, "CAUSELIST", "userId");

        customProgressDialog = new CustomProgressDialog(context);

        //Review layout with UI elements
        reviewContainer = (CardView)rootView.findViewById(R.id.reviewLayout);
        // Kept hidden until a load decides whether the review card applies.
        reviewContainer.setVisibility(View.GONE);
        reviewPlaceHolder = (TextView)rootView.findViewById(R.id.reviewPlaceHolder);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
        radioNo = (AppCompatRadioButton)rootView.findViewById(R.id.radioNo);
        radioYes = (AppCompatRadioButton)rootView.findViewById(R.id.radioYes);
        etReview = (EditText)rootView.findViewById(R.id.etCauseReview);
        btSubmitReview = (Button)rootView.findViewById(R.id.btSubmit);


        btSubmitReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsUtilities.TrackEvent("Feedback", "Today Case Feedback", "Feedback Sent");
                ViewUtils.getInstance().hideSoftKeyboard(getActivity());
                // The review is sent for the date currently shown. radioYes maps to "1", and
                // anything else, including no choice at all, maps to "2".
                submitCauseReview(userId, date, etReview.getText().toString(), radioYes.isChecked() ? "1" : "2");

            }
        });

        // The starting date comes from HelperTools and has to be set before the first
        // getTodayCases call below.
        date = helperTools.getTodayDate();

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeTodayCases);
        emptyList = (TextView)rootView.findViewById(R.id.listEmptyMessage);
        casesListView = (RecyclerView)rootView.findViewById(R.id.todayCasesList);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        casesListView.setLayoutManager(mLayoutManager);
        //Enable smoother scrolling by setting it false
        casesListView.setNestedScrollingEnabled(false);

        getTodayCases(userId, date);
        setSubTitle("Today");

        return rootView;
    }

    void setSubTitle(String DATE){
        toolbar.setSubtitle(DATE);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsUtilities.TrackEvent("My Schedule", "Today CauseList", "Today Cases Viewed");

        // This listener is set again on each resume and reads the date field at refresh time.
        // After a date is picked, a swipe therefore reloads that day, not today.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTodayCases(userId, date);
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.today_cases, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_calendar:
                // Registers this fragment as the picker's target, which pairs with the
                // DateChangeListener it implements. The chosen date then arrives in onDateChanged.
                DatePickerFragment datePickerFragment = DatePickerFragment.getInstance();
                datePickerFragment.setTargetFragment(this, 0);
                datePickerFragment.show(getFragmentManager(), null);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDateChanged(int year, int month, int day) {
        AnalyticsUtilities.TrackEvent("My Schedule", "Today CauseList", "Date Changed");
        dateChanged = true;
        // The request date is built from the raw numbers with no zero padding, so month 3 and day
        // 5 give a string ending in "-3-5". The subtitle shows the same parts in day/month/year
        // order.
        date = year + "-" + month + "-" + day;
        Log.i("date", date);

        getTodayCases(userId, date);
        setSubTitle(day+"/"+month+"/"+year);
    }

    /**
     * Loads the cases for userId and date and rebuilds the adapter; userId is final because the
     * anonymous callbacks capture it. The progress dialog shown here is dismissed in both
     * onResponse and onFailure.
     */
    void getTodayCases(final String userId, String date){

        customProgressDialog.show(swipeRefreshLayout);
        requestInterface.getCauselistTodayCases(userId, date).enqueue(new Callback<TodayCasesList>() {
            @Override
            public void onResponse(Call<TodayCasesList> call, Response<TodayCasesList> response) {
                if (response.body() == null) {
                    customProgressDialog.dismiss(swipeRefreshLayout);
                    Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Status 1 means success. Any other status hides the review card and shows the
                // server's message as a toast.
                if (response.body().getStatus() == 1) {
                    todayCases = response.body().getTodaylist();
                    if (todayCases.size()>0){
                        emptyList.setVisibility(View.GONE);
                        //Sort the causelist by court name > court number > item number

                        sortList(todayCases);

                        mAdapter = new TodayCasesAdapter(context, userId, todayCases, response.body().getFavorites(), new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                AnalyticsUtilities.TrackEvent("Case Detail", "View Case Detail", "From Today CauseList");
                                // Opens the detail screen for the tapped case, passing its nid and
                                // "todayCases" as the origin; CASE_DETAIL is the request
                                // code for the result.
                                startActivityForResult(new Intent(context, CaseDetailActivity.class).putExtra("from", "todayCases").putExtra("extra.CaseNid", todayCases.get(position).getNid()), Utils.CASE_DETAIL);
                            }
                        }, new OnItemLongClickListener() {
                            @Override
                            public void onItemLongClick(View view, final int position) {
                                AnalyticsUtilities.TrackEvent("Unsubscribe Case", "User's Case", "From Today CauseList");
                                // A long press sends an unsubscribe request for that case. Only
                                // when the status is 1 is the case removed from the shared list
                                // and the adapter refreshed.
                                final TodayCasesList.Todaylist item = todayCases.get(position);
                                new UnSubscribeRequest(context, requestInterface, userId, item, new ResultStatus() {
                                    @Override
                                    public void onResponse(int status) {
                                        if(status==1){
                                            if (todayCases.contains(item)) {
                                                todayCases.remove(item);
                                            }
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });

                            }
                        });

                        casesListView.setAdapter(mAdapter);
                        // The review card appears only for a non-empty list while the date is
                        // still the starting one.
                        if (dateChanged) {
                            reviewContainer.setVisibility(View.GONE);
                        } else {

                            reviewContainer.setVisibility(View.VISIBLE);
                        }
                        reviewPlaceHolder.setText("My list of cases for today is");
                    } else {
                        // An empty result shows the empty message and clears the adapter, and the
                        // review card is shown whatever dateChanged holds.
                        reviewContainer.setVisibility(View.VISIBLE);
                        emptyList.setVisibility(View.VISIBLE);
                        casesListView.setAdapter(null);
                    }


                } else {
                    reviewContainer.setVisibility(View.GONE);
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Dismissed only after the branches above have finished updating the views.
                customProgressDialog.dismiss(swipeRefreshLayout);
            }

            @Override
            public void onFailure(Call<TodayCasesList> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss(swipeRefreshLayout);
                Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the review for the given date. The card is hidden first, so the submit button is out
     * of view while the request runs, and it comes back when the server answers with a status
     * other than 1 or the request cannot be completed.
     */
    void submitCauseReview(String userId, String data, String final_reason, String is_complete){

        reviewContainer.setVisibility(View.GONE);
        requestInterface.getCauselistTodayCaseReview(userId, data, final_reason, is_complete).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject;
                if (response.body() == null) {
                    reviewContainer.setVisibility(View.VISIBLE);
                    Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The body is read as JSON with an int status and a string message. A parse or
                    // read error is only printed, which leaves the card hidden.
                    jsonObject = new JSONObject(response.body().string());
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");

                    if (status !=1) {
                        reviewContainer.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is logged, the card is shown again and a toast appears.
                t.printStackTrace();
                reviewContainer.setVisibility(View.VISIBLE);
                Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sorts in place by court name ignoring case, then by AlphanumComparatorCourt, then by
     * AlphanumComparatorItem. ComparatorChain asks the next comparator only when the earlier ones
     * return 0. For example, two cases whose court names differ only in case fall through to the
     * court comparator, and if that ties too, the item comparator decides.
     */
    void sortList(List<TodayCasesList.Todaylist> todayCases){

        // An empty list is left untouched.
        if (todayCases.size() > 0) {
            Comparator<TodayCasesList.Todaylist> comparator1 = new Comparator<TodayCasesList.Todaylist>() {
                @Override
                public int compare(TodayCasesList.Todaylist o1, TodayCasesList.Todaylist o2) {
                    return o1.getCourtName().compareToIgnoreCase(o2.getCourtName());
                }
            };

            Comparator<TodayCasesList.Todaylist> comparator2 = new AlphanumComparatorCourt();
            Comparator<TodayCasesList.Todaylist> comparator3 = new AlphanumComparatorItem();

            ComparatorChain chain = new ComparatorChain();
            chain.addComparator(comparator1);
            chain.addComparator(comparator2);
            chain.addComparator(comparator3);

            Collections.sort(todayCases, chain);
        }

    }

}
