/*
 * Shows a paged, searchable list of members fetched from the server, and opens a member's detail
 * screen when a row is tapped. onCreate injects the request and preference objects, reads the
 * stored user id and loads the first page through sendMemberListRequest. An endless-scroll
 * listener then appends further pages. currentOffset is the shared paging cursor: each successful
 * page adds its size, pull-to-refresh resets it to 0 before reloading, and a search replaces the
 * list and moves the offset to a fixed value. The first load and a search each build a new adapter
 * over the received list, while scroll loads append to memberList and notify the existing adapter.
 */
package com.ralbero.causelist.base.members;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.member_adapters.MemberListAdapter;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.members_model.MemberListApi;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.EndlessScrollHelper;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.ViewUtils;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberListActivity extends AppCompatActivity {

    /**
     * Filled by the member component's inject call in onCreate; both fields are null until then,
     * so nothing may use them earlier.
     */
    @Inject RequestInterface requestInterface;
    @Inject SharedPref sharedPref;

    private String userId;
    private SwipeRefreshLayout swipeRefreshLayout;

    RecyclerView memberListView;
    LinearLayoutManager mLayoutManager;
    MemberListAdapter mAdapter;
    List<MemberListApi.MemberList> memberList;
    Context context;

    /**
     * Number of members already received, sent as the offset of the next page request. For
     * example, a first page of 20 makes it 20, the next scroll load asks from 20, and a further 20
     * makes it 40.
     */
    private int currentOffset = 0;

    CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);

        AnalyticsUtilities.TrackScreen(this, "Members Screen");

        context = this;

        // Must run before the next line, which reads the user id through the injected sharedPref.
        Injector.getMemberComponent().inject(this);
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Members");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeMemberList);
        memberListView = (RecyclerView) findViewById(R.id.memberListView);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        memberListView.setLayoutManager(mLayoutManager);

        AnalyticsUtilities.TrackEvent("Members", "View Members List", "Members List Viewed");

        sendMemberListRequest();

        // Pages after the first are loaded here; the listener's page and count arguments are not
        // used, and the request offset comes from currentOffset instead.
        memberListView.addOnScrollListener(new EndlessScrollHelper(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                Call<MemberListApi> request = requestInterface.getCauselistMembers(userId, String.valueOf(currentOffset),
                        "", "", "", "");
                request.enqueue(new Callback<MemberListApi>() {
                    @Override
                    public void onResponse(Call<MemberListApi> call, Response<MemberListApi> response) {
                        // A null body, as Retrofit gives for a non-success HTTP code, is reported
                        // like a connection error and leaves the list and offset untouched.
                        if (response.body() == null) {
                            Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        int status = response.body().getStatus();
                        String message = response.body().getMessage();
                        if(status == 1) {
                            List<MemberListApi.MemberList> newMembers = response.body().getUserList();
                            // Appends to memberList, the list the first load or search passed to
                            // the adapter, then advances the offset by the page size so the next
                            // scroll asks for the following page.
                            memberList.addAll(newMembers);
                            currentOffset += newMembers.size();
                            mAdapter.notifyDataSetChanged();
                        }
                        else{
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<MemberListApi> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Loads the page at currentOffset and replaces the whole list and adapter with it. A refresh
     * resets currentOffset to 0 before calling so that it gets the first page; onCreate calls it
     * while the offset still has its initial 0.
     */
    void sendMemberListRequest(){
        customProgressDialog.show(swipeRefreshLayout);
        Call<MemberListApi> request = requestInterface.getCauselistMembers(userId,
                String.valueOf(currentOffset), "", "", "", "");
        request.enqueue(new Callback<MemberListApi>() {
            @Override
            public void onResponse(Call<MemberListApi> call, Response<MemberListApi> response) {
                // Dismissed before the body check so the dialog also closes on an empty body or an
                // error status.
                customProgressDialog.dismiss(swipeRefreshLayout);
                if (response.body() == null) {
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(response.body().getStatus() == 1) {
                    // The click listener looks the member up by position in the memberList field
                    // and passes its uid to MemberDetailActivity.
                    memberList = response.body().getUserList();
                    mAdapter = new MemberListAdapter(context, memberList, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Log.i("position", "list "+memberList.get(position).getUid());
                            startActivity(new Intent(context, MemberDetailActivity.class)
                                    .putExtra("memberId", memberList.get(position).getUid()));
                        }
                    });
                    memberListView.setAdapter(mAdapter);
                    // Adds rather than assigns; after a refresh the offset is 0, so it becomes the
                    // page size.
                    currentOffset += memberList.size();
                }
                else{
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MemberListApi> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss(swipeRefreshLayout);
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh resets the paging cursor before reloading because sendMemberListRequest
        // reads currentOffset for its request; without the reset the reload would start after the
        // members already counted.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentOffset = 0;
                sendMemberListRequest();
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }

    /**
     * Overloads Activity.getString(int); the getString(R.string...) calls in this class still
     * resolve to the int version. Joins a list into a comma-separated string without brackets or
     * spaces, e.g. ["a", "b"] gives "a,b".
     */
    String getString(List<String> list){
        return list.toString().trim().replace("[", "").replace("]", "").replace(", ", ",").trim();
    }

    /**
     * Replaces the list and adapter with the server's search results for the query; unlike the
     * paged load, it sends no offset.
     */
    void memberSearchRequest(String query){
        customProgressDialog.show();
        Call<MemberListApi> request = requestInterface.getCauselistMemberSearch(userId, query);
        request.enqueue(new Callback<MemberListApi>() {
            @Override
            public void onResponse(Call<MemberListApi> call, Response<MemberListApi> response) {
                customProgressDialog.dismiss();
                if (response.body() == null) {
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(response.body().getStatus() == 1) {
                    memberList = response.body().getUserList();
                    mAdapter = new MemberListAdapter(context, memberList, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            startActivity(new Intent(context, MemberDetailActivity.class)
                                    .putExtra("memberId", memberList.get(position).getUid()));
                        }
                    });
                    memberListView.setAdapter(mAdapter);
                    // After a search the offset is set to this fixed value rather than the result
                    // count, so any scroll load that follows requests from offset 10000 onward.
                    currentOffset = 10000;
                }
                else{
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MemberListApi> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cleared first so that inflating the search menu does not add a second copy of its items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem itemSearch = menu.findItem(R.id.action_search);
        searchMenuAction(itemSearch);
        return true;
    }

    void searchMenuAction(MenuItem itemSearch){
        // A search is sent only on submit; text changes are consumed without filtering.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(itemSearch);
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ViewUtils.getInstance().hideSoftKeyboard(MemberListActivity.this);
                currentOffset = 0;
                memberSearchRequest(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });
    }
}
