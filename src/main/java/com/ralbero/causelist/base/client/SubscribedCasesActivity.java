/*
 * Lets the user choose from their own subscribed cases which ones to link to a client, then sends
 * that choice to the server. onCreate reads the client and its already-linked cases from the
 * intent when "from" is "clientDetail". It then loads the user's cases, sorts them by court name
 * and then title, and binds a SubscribedCasesAdapter whose selection callback keeps subscribeTo
 * current. The done menu item passes subscribeTo and the client's fields to subscribeCases, which
 * returns RESULT_OK and closes once the reply parses. The search item filters the shown rows from
 * the full loaded list.
 */
package com.ralbero.causelist.base.client;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.client_adapters.SubscribedCasesAdapter;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.client_model.ClientList;
import com.ralbero.causelist.model.client_model.SubscribedCaseList;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.HelperTools;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.view.CustomDialog;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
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

public class SubscribedCasesActivity extends AppCompatActivity{
    RecyclerView caseListView;
    SubscribedCasesAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * The full sorted list from the server. Search always filters from this list rather than from
     * the rows on screen, so clearing the query brings every row back.
     */
    List<SubscribedCaseList.Subscribed> myCasesList;

    @Inject
    SharedPref sharedPref;
    @Inject
    RequestInterface requestInterface;

    Context context;

    private SwipeRefreshLayout swipeRefreshLayout;
    CustomDialog customDialog;
    CustomProgressDialog customProgressDialog;
    private String userId;//stores user id

    /**
     * The adapter's selected values, joined by HelperTools into the single string sent as caseNid;
     * null until the adapter first reports a selection.
     */
    String subscribeTo;
    ClientList.Client client;
    /**
     * Handed to the adapter along with the cases; null unless the screen was opened with "from"
     * set to "clientDetail".
     */
    ArrayList<String> alreadyMappedCasesList;
    String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribed_cases);

        context = this;
        // Has to run before sharedPref is read below, since the @Inject fields are null until
        // then.
        Injector.getClientComponent().inject(this);

        // client and alreadyMappedCasesList are set only when "from" equals "clientDetail";
        // otherwise both stay null.
        from = getIntent().getExtras().getString("from");
        if(from!=null  && from.equals("clientDetail")){
            client = getIntent().getExtras().getParcelable("extra.Client");
            alreadyMappedCasesList = getIntent().getStringArrayListExtra("extra.Data");
        }
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");

        customProgressDialog = new CustomProgressDialog(context);
        //add custom toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("My Cases");
        toolbar.setSubtitle("Select Case(s)");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeSubscribedCases);
        //recyclerView which contains the list of subscribed cases
        caseListView = (RecyclerView) findViewById(R.id.subscribedCasesList);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        caseListView.setLayoutManager(mLayoutManager);

        // Shown before the single load below, and each callback dismisses it first. The list is
        // loaded once per creation, not again on resume.
        customProgressDialog.show();
        requestInterface.getCauselistSubscribedList(userId).enqueue(new Callback<SubscribedCaseList>() {
            @Override
            public void onResponse(Call<SubscribedCaseList> call, Response<SubscribedCaseList> response) {
                customProgressDialog.dismiss();

                if (response.body() == null) {
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                } else if (response.body().getStatus() == 1) {
                    myCasesList = response.body().getSubscribed();

                    // Sorted before the adapter is built, so the positions the adapter uses refer
                    // to the sorted order.
                    sortList(myCasesList);

                    // Item taps do nothing; selections reach this activity only through the
                    // SubscribToCases callback.
                    mAdapter = new SubscribedCasesAdapter(context, myCasesList, alreadyMappedCasesList, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                        }
                    }, new SubscribedCasesAdapter.SubscribToCases() {
                        @Override
                        public void subscribedTo(ArrayList<String> list) {
                            subscribeTo = HelperTools.getInstance().getString(list);
                        }
                    });
                    caseListView.setAdapter(mAdapter);

                } else {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<SubscribedCaseList> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The pull gesture only stops the spinner; it makes no request.
                swipeRefreshLayout.setRefreshing(false);

            }
        });

        //This are the custom colors for swipeRefreshLayout
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Cleared before inflating so the items are not added twice if the menu is rebuilt.
        menu.clear();

        getMenuInflater().inflate(R.menu.menu_search_done, menu);

        MenuItem itemSearch = menu.findItem(R.id.action_search);
        searchMenuAction(itemSearch);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean eventConsumed = false;

        // Only the done item is consumed; returning false for other items leaves them to the
        // default handling.
        switch (item.getItemId()) {

            case R.id.action_done:
                /*Make a service call to subscribe cases*/
                AnalyticsUtilities.TrackEvent("Clients", "Client Case Subscription", "From Client Details");
                // Sends the client taken from the intent together with the latest subscribeTo
                // value.
                subscribeCases(userId,client.getClientId(),client.getName(),client.getEmail(),client.getMobile(),subscribeTo);
                eventConsumed = true;
                break;

            default:
                break;
        }
        return eventConsumed;
    }

    /**
     * Sends one subscribe request for the client and the selected cases. The progress dialog
     * covers the call and is dismissed first on both response and failure.
     */
    void subscribeCases(String userId, String clientId, String clientName, String clientEmail, String clientNumber, String caseNid){
        customProgressDialog.show();

        requestInterface.getCauselistClientSubscribe(userId,clientId,clientName,clientEmail,clientNumber,caseNid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                customProgressDialog.dismiss();
                try {
                    if (response.body() == null) {
                        Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The body is read once with string() and parsed right away, because the
                    // stream cannot be read again.
                    JSONObject reponseObject = new JSONObject(response.body().string());
                    // Only "message" is read, so any reply that parses and has this key closes the
                    // screen, whatever else it contains.
                    String message = reponseObject.getString("message");
                    Toast.makeText(context,message,Toast.LENGTH_LONG).show();
                    // The caller sees success only when the body parses. A parse or read error
                    // leaves the screen open and shows an error message.
                    setResult(RESULT_OK);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sorts the list in place by court name, then by title when court names are equal, both
     * ignoring case. For example, two rows under "High Court" and "high court" tie on court, so
     * the title "a" comes before "B". An empty list is left untouched.
     */
    void sortList(List<SubscribedCaseList.Subscribed> listData){

        if(listData.size()>0) {

            Comparator<SubscribedCaseList.Subscribed> caseClass = new Comparator<SubscribedCaseList.Subscribed>() {
                @Override
                public int compare(SubscribedCaseList.Subscribed object1, SubscribedCaseList.Subscribed object2) {
                    return object1.getCourtName().compareToIgnoreCase(object2.getCourtName());
                }
            };

            Comparator<SubscribedCaseList.Subscribed> caseNumber = new Comparator<SubscribedCaseList.Subscribed>() {
                @Override
                public int compare(SubscribedCaseList.Subscribed object1, SubscribedCaseList.Subscribed object2) {
                    return object1.getTitle().compareToIgnoreCase(object2.getTitle());
                }
            };

            // The chain tries caseClass first and falls back to caseNumber only when caseClass
            // returns 0.
            ComparatorChain<SubscribedCaseList.Subscribed> chain = new ComparatorChain();
            chain.addComparator(caseClass);
            chain.addComparator(caseNumber);
            Collections.sort(listData, chain);
        }
    }

    void searchMenuAction(final MenuItem itemSearch){
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(itemSearch);
        // The search field starts collapsed to an icon in the toolbar.
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing, since the list is already filtered on each text change.
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {

                // This reads myCasesList and mAdapter, which stay null until the first load
                // succeeds, so typing before that does nothing.
                if (myCasesList == null || mAdapter == null) {
                    return true;
                }
                final List<SubscribedCaseList.Subscribed> filteredModelList = getFilteredList(myCasesList, newText);
                // animateTo gets the filtered rows and the query; scrolling to the top afterwards
                // keeps the first match in view.
                mAdapter.animateTo(filteredModelList, newText);
                caseListView.scrollToPosition(0);
                return true;

            }
        });
    }

    /**
     * Keeps a row when the query is a case-insensitive substring of its title, against party, case
     * party or court name, and keeps rows in their sorted order. For the text "civ", a row titled
     * "Civil Appeal 12" is kept. An empty query keeps every row.
     */
    private List<SubscribedCaseList.Subscribed> getFilteredList(List<SubscribedCaseList.Subscribed> listData, String text) {
        // Lowercasing both the query and each field makes the match ignore case.
        text = text.toLowerCase();
        final List<SubscribedCaseList.Subscribed> filteredDataList = new ArrayList<>();

        for (final SubscribedCaseList.Subscribed singleData : listData) {
            final String title = singleData.getTitle().toLowerCase();
            final String againstParty = singleData.getAgainstparty().toLowerCase();
            final String caseParty = singleData.getCaseparty().toLowerCase();
            final String courtName = singleData.getCourtName().toLowerCase();

            if (title.contains(text) || againstParty.contains(text) || caseParty.contains(text) || courtName.contains(text))
                filteredDataList.add(singleData);

        }
        return filteredDataList;
    }
}
