/*
 * Shows the judgements for one court, year and month in a vertical list. The list comes either
 * from the fragment arguments or from the server through sendJudgementListRequest. Tapping a row
 * does one of two things. If the host activity was started for a result, the judgement is linked
 * to the case id in the activity's intent and the activity finishes. Otherwise the judgement opens
 * through customChromeTab. The search field and swipe-to-refresh build new adapters over the
 * shared judgements and favoriteJudgement fields, so a successful fetch replaces the list that
 * search filters.
 */
package com.ralbero.causelist.base.judgements;

import android.app.Activity;
import android.app.Fragment;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.judegment_adapters.JudgementListAdapter;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.judgement_model.JudgementListApi;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomChromeTab;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JudgementListFragment extends Fragment {
    RecyclerView judgementList;
    LinearLayoutManager mLayoutManager;
    JudgementListAdapter mAdapter;
    Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    Context context;

    //Year & Court Name
    String courtName;
    String year;
    String month;
    /**
     * Starts empty and is swapped whole, by the arguments in onCreate or by each successful fetch;
     * click handlers and filter read whatever list the field holds when they run.
     */
    List<JudgementListApi.JudgementList> judgements = new ArrayList<>();
    /**
     * Passed with judgements to every adapter; stays null until the arguments or a successful
     * fetch supply it.
     */
    List<String> favoriteJudgement;
    HashMap<String, String> param;


    @Inject
    RequestInterface requestInterface;
    @Inject
    SharedPref sharedPref;
    /**
     * Read from shared preferences in onCreateView and sent with both kinds of request.
     */
    private String userId;
    HashMap<String, String> userDetails;
    /**
     * Created in onCreateView, so either request may only run once the view exists.
     */
    CustomProgressDialog customProgressDialog;
    @Inject
    CustomChromeTab customChromeTab;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which reads sharedPref straight away.
        Injector.getRootComponent().inject(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A serialized judgements list picks the mode: with it, the list and favourites come
            // from the arguments and no fetch is made; without it, only court, year and month are
            // kept and onCreateView fetches.
            if (bundle.getSerializable("judgements") != null) {
                this.courtName = bundle.getString("courtName");
                this.year = bundle.getString("year");
                this.month = bundle.getString("month");
                // Unchecked cast, so the caller must store a List of JudgementList items under
                // "judgements".
                judgements = (List<JudgementListApi.JudgementList>) bundle.getSerializable("judgements");
                this.favoriteJudgement = bundle.getStringArrayList("favorites");
            } else {
                this.courtName = bundle.getString("courtName");
                this.year = bundle.getString("year");
                this.month = bundle.getString("month");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.judgements_list, container, false);

        // Without this call the fragment's onCreateOptionsMenu is not invoked, so the search field
        // would never be added.
        setHasOptionsMenu(true);

        // This context is reused by every adapter, toast and request callback below.
        context = view.getContext();
        AnalyticsUtilities.TrackScreen(context, "Judgement_List");

        userId = sharedPref.getValue(context, "CAUSELIST", "userId");

        customProgressDialog = new CustomProgressDialog(context);

        // Looked up in the activity's layout, not in this fragment's view.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbarJudgement);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeJudgementList);

        judgementList = (RecyclerView) view.findViewById(R.id.judgementList);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        judgementList.setLayoutManager(mLayoutManager);

        AnalyticsUtilities.TrackEvent("Judgement", "View Judgement List", "Judgement List Viewed");


        // With no arguments neither branch runs, and the list is left without an adapter.
        if (getArguments() != null) {


            if (getArguments().getSerializable("judgements") != null) {

                // The listener indexes judgements by adapter position, which lines up because this
                // adapter is built over that same list.
                mAdapter = new JudgementListAdapter(context, userId, judgements, favoriteJudgement, new JudgementListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        Log.i("position", "list " + judgements.get(position).getCase_title());
                        // getCallingActivity is non-null only when the host was started with
                        // startActivityForResult; then the tap links the judgement to the intent's
                        // SelectedCaseId instead of opening it.
                        if (getActivity().getCallingActivity() != null) {
                            sendMapCaseJudgementRequest(getActivity().getIntent().getStringExtra("SelectedCaseId"), judgements.get(position).getJudgementId());
                        } else {
                            AnalyticsUtilities.TrackEvent("Judgement", "View Judgement PDF", "PDF Viewed");
                            // The court name is set on the item before it is passed to setModel,
                            // and launch must come after setModel.
                            judgements.get(position).setCourtName(courtName);
                            customChromeTab.setModel(context, judgements.get(position));
                            customChromeTab.launch();
                        }
                    }
                });
                judgementList.setAdapter(mAdapter);

            } else {
                sendJudgementListRequest();
            }
        }

        return view;
    }

    /**
     * Fetches the current user's judgements for courtName, year and month asynchronously. The
     * dialog is shown against the swipe layout before the call and dismissed in each of the four
     * outcomes: null body, status 1, other status, or failure. A successful fetch installs a
     * fresh, unfiltered adapter, replacing any search result on screen.
     */
    void sendJudgementListRequest() {


        customProgressDialog.show(swipeRefreshLayout);
        Call<JudgementListApi> call = requestInterface.getJudgements(userId, courtName, year, month);
        call.enqueue(new Callback<JudgementListApi>() {
            @Override
            public void onResponse(Call<JudgementListApi> call, Response<JudgementListApi> response) {

                // Retrofit leaves body() null for non-2xx responses, so HTTP error codes land here
                // as well.
                if (response.body() == null) {
                    customProgressDialog.dismiss(swipeRefreshLayout);
                    Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Status 1 means success. Any other status shows the server's message and leaves
                // the old list in place.
                if (response.body().getStatus() == 1) {

                    // Both fields are reassigned rather than mutated, so the listener below and
                    // the search filter see the new lists through the fields.
                    judgements = response.body().getJudgement();
                    favoriteJudgement = response.body().getFavorites();

                    mAdapter = new JudgementListAdapter(context, userId, judgements, favoriteJudgement, new JudgementListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            Log.i("position", "list " + judgements.get(position).getCase_title());
                            if (getActivity().getCallingActivity() != null) {
                                sendMapCaseJudgementRequest(getActivity().getIntent().getStringExtra("SelectedCaseId"), judgements.get(position).getJudgementId());
                            } else {
                                judgements.get(position).setCourtName(courtName);
                                customChromeTab.setModel(context, judgements.get(position));
                                customChromeTab.launch();
                            }
                        }
                    });
                    judgementList.setAdapter(mAdapter);

                } else {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }

                customProgressDialog.dismiss(swipeRefreshLayout);
            }

            @Override
            public void onFailure(Call<JudgementListApi> call, Throwable t) {

                t.printStackTrace();
                customProgressDialog.dismiss(swipeRefreshLayout);
                Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends the user id, case id, judgement id and "add" to the server, then reads the raw body as
     * JSON with an int status and a string message. The message is toasted whatever the status.
     * Only status 1 sets RESULT_OK and finishes the host activity, returning to the screen that
     * started it.
     */
    void sendMapCaseJudgementRequest(String caseId, String judgementId) {

        customProgressDialog.show();
        Call<ResponseBody> call = requestInterface.getMapCaseJudgement(userId, caseId, judgementId, "add");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Dismissed first so the dialog closes on every path through this callback,
                // including the null-body return and the catch blocks.
                customProgressDialog.dismiss();
                if (response.body() == null) {
                    Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // string() reads the whole body and may throw IOException; getInt and
                    // getString throw JSONException when a key is missing or not convertible. Both
                    // are only logged, so no toast appears on those paths.
                    JSONObject responseObject = new JSONObject(response.body().string());

                    int status = responseObject.getInt("status");
                    String message = responseObject.getString("message");


                    if (status == 1) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        // The user may have gone back from this list while the link was under way.
                        if (getActivity() != null) {
                            // Tells the activity that started this one for a result that the link
                            // succeeded.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context, context.getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Set on every resume; each call replaces the previous listener.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // An empty month means nothing to refetch, so the spinner the gesture started is
                // just stopped. month must be non-null here, since isEmpty is called on it.
                if (month.isEmpty()) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    sendJudgementListRequest();
                }

            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }

    //    Search View
    private SearchView searchView = null;
    private SearchView.OnQueryTextListener queryTextListener;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.judgement_list_menu, menu);
        final MenuItem searchItem = menu.findItem(R.id.searchView);
        // The SearchView gets the activity's searchable configuration, which the system search
        // framework uses to route submitted queries.
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

            queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(final String newText) {
                    Log.i("onQueryTextChange", newText);

                    if (TextUtils.isEmpty(newText)) {

                        mAdapter = new JudgementListAdapter(context, userId, judgements, favoriteJudgement, new JudgementListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                if (getActivity().getCallingActivity() != null) {
                                    sendMapCaseJudgementRequest(getActivity().getIntent().getStringExtra("SelectedCaseId"), judgements.get(position).getJudgementId());
                                } else {
                                    judgements.get(position).setCourtName(courtName);
                                    customChromeTab.setModel(context, judgements.get(position));
                                    customChromeTab.launch();
                                }
                            }
                        });
                    } else {
                        mAdapter = new JudgementListAdapter(context, userId, filter(judgements, newText), favoriteJudgement, new JudgementListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                // The tapped item is found by running filter again with the same
                                // text. Since judgements and newText are the same as when the
                                // adapter was built, position indexes the same filtered list the
                                // adapter shows.
                                if (getActivity().getCallingActivity() != null) {
                                    sendMapCaseJudgementRequest(getActivity().getIntent().getStringExtra("SelectedCaseId"), filter(judgements, newText).get(position).getJudgementId());
                                } else {
                                    filter(judgements, newText).get(position).setCourtName(courtName);
                                    customChromeTab.setModel(context, filter(judgements, newText).get(position));
                                    customChromeTab.launch();
                                }
                            }
                        });
                    }

                    judgementList.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    Log.i("onQueryTextSubmit", query);

                    // Returning true marks the submit as handled, so the SearchView skips its
                    // default search action; filtering already happened in onQueryTextChange.
                    return true;
                }
            };

            searchView.setOnQueryTextListener(queryTextListener);

        }

    }

    /**
     * Returns a new list, in the original order, of the models whose case title, judge, date,
     * petitioner or respondent contains query, ignoring case. For example, "Appeal" becomes
     * "appeal" and matches a title "Civil Appeal 12". The input list is not changed, and all five
     * getters must return non-null because toLowerCase is called on each.
     */
    private List<JudgementListApi.JudgementList> filter(List<JudgementListApi.JudgementList> models, String query) {
        query = query.toLowerCase();

        final List<JudgementListApi.JudgementList> filteredModelList = new ArrayList<>();
        for (JudgementListApi.JudgementList model : models) {
            final String caseTitle = model.getCase_title().toLowerCase();
            final String judge = model.getJudge().toLowerCase();
            final String date = model.getDate().toLowerCase();
            final String petitioner = model.getPetitioner().toLowerCase();
            final String respondent = model.getRespondent().toLowerCase();

            if (caseTitle.contains(query) || judge.contains(query) || date.contains(query) || petitioner.contains(query) || respondent.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
}
