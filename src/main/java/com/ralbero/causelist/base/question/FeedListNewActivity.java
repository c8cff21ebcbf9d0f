/*
 * Shows a paged forum feed in a vertical RecyclerView, fetching one page at a time through the
 * injected RequestInterface and building or extending a shared topic list. currentOffset, limit
 * and totalCount carry paging state between the first load, endless-scroll loads, pull-to-refresh,
 * menu category switches and returns from the add-question and detail screens. Every reload path
 * sets currentOffset to 0 before calling myQuestionListRequest, which makes the response replace
 * the list and rebuild the adapter instead of appending. The options menu lists fixed feeds plus
 * the stored categories, and the chosen item sets categoryId for later requests.
 */
package com.ralbero.causelist.base.question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.forum_adapters.ForumFeedAdapter;
import com.ralbero.causelist.base.AppController;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.forumfeed_model.ForumFeedApi;
import com.ralbero.causelist.toolbox.EndlessScrollHelper;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.Utils;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedListNewActivity extends AppCompatActivity {
    private Context context;
    /**
     * Category names keyed by integer id, read from the "FORUM_CATEGORIES" preference map; the
     * keys double as category ids sent to the server and as the basis for options menu item ids.
     */
    HashMap<Integer, String> forumCategoryPrefs;
    RecyclerView feedListView;
    FloatingActionButton fab;
    LinearLayoutManager mLayoutManager;
    ForumFeedAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    CustomProgressDialog customProgressDialog;
    @Inject
    RequestInterface requestInterface;
    @Inject
    AppController appController;
    @Inject
    SharedPref sharedPref;
    private String userId;
    ForumFeedApi forumFeedApi;
    private List<ForumFeedApi.TopicList> questionList;
    /**
     * Page size reported by the server; stays 0 until the first successful response, so offsets
     * only advance after that.
     */
    private int limit = 0;
    private int currentOffset = 0;
    private int requestCount = 0;
    private boolean isLoading = false;
    /**
     * Total item count from the server; while it is 0 the endless-scroll listener never requests
     * more pages.
     */
    private int totalCount = 0;
    private Toolbar toolbar;
    /**
     * Category filter sent with every feed request; "myfeed" and "own" are fixed values, and any
     * other value is a category key turned into a string.
     */
    String categoryId="myfeed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_feed);
        context = this;
        // Injection has to run before the next lines, because sharedPref is an injected field and
        // is used right away.
        Injector.getRootComponent().inject(this);
        forumCategoryPrefs = sharedPref.getPrefMap(context, "FORUM_CATEGORIES");
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeFeedList);
        feedListView = (RecyclerView) findViewById(R.id.feed_list);
        mLayoutManager = new LinearLayoutManager(context);

        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        feedListView.setLayoutManager(mLayoutManager);

        // The first call runs with currentOffset 0, so its response builds the adapter that later
        // pages append to.
        myQuestionListRequest(true);
        feedListView.addOnScrollListener(new EndlessScrollHelper(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // A page is fetched only once the total is known and the offset is still below it;
                // with limit 10 and count 25, offsets 0, 10 and 20 load, and at 30 loading stops.
                if (!isLoading && totalCount > 0 && currentOffset < totalCount) {

                    myQuestionListRequest(false);
                }
            }
        });


        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ADD_TOPIC is matched in onActivityResult, where RESULT_OK reloads the
                // feed from the first page.
                startActivityForResult(new Intent(context, AddQuestionActivity.class).putExtra("from", "feedList").putExtra("requestCode", Utils.ADD_TOPIC), Utils.ADD_TOPIC);
            }
        });

    }

    /**
     * Fetches the page at currentOffset for categoryId and either replaces or extends
     * questionList; showProgress is true for user-started reloads and false for silent scroll
     * loads.
     */
    void myQuestionListRequest(final boolean showProgress) {

        if (showProgress) {
            customProgressDialog.show(swipeRefreshLayout);
        }
        isLoading = true;
        final int requestId = ++requestCount;
        requestInterface.getCauselistForumFeed(userId, String.valueOf(currentOffset),categoryId).enqueue(new Callback<ForumFeedApi>() {
            @Override
            public void onResponse(Call<ForumFeedApi> call, Response<ForumFeedApi> response) {
                if (requestId != requestCount) {
                    return;
                }
                isLoading = false;
                forumFeedApi = response.body();
                if (showProgress) {
                    customProgressDialog.dismiss(swipeRefreshLayout);
                }
                if (forumFeedApi == null) {
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Status 1 marks success; any other status shows the server's message and leaves
                // the list and offsets as they are.
                if (forumFeedApi.getStatus() == 1) {


                    // Offset 0 means a fresh load, so the list is replaced and a new adapter wraps
                    // it; the click listener reads questionList at click time.
                    if (currentOffset == 0) {

                        questionList = forumFeedApi.getTopicList();

                    /*Initialize Adapter for question list*/
                        mAdapter = new ForumFeedAdapter(context, questionList, forumCategoryPrefs, new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, final int position) {

                                try {
                                    // The clicked position and topic are passed to the detail
                                    // screen, which returns them under UPDATEFEED so the
                                    // same row can be updated.
                                    startActivityForResult(new Intent(context, FeedDetailActivity.class).putExtra("from", "feedList").putExtra("extra.Position", position).putExtra("extra.Feed", (Parcelable) questionList.get(position)), Utils.UPDATEFEED);
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }

                            }


                        });

                        feedListView.setAdapter(mAdapter);

                    } else {

                        // Later pages are appended to the same list object the adapter holds, so
                        // notifying the adapter is enough to show them.
                        questionList.addAll(forumFeedApi.getTopicList());
                        mAdapter.notifyDataSetChanged();
                    }

                    //Set Limit number from web-service
                    limit = forumFeedApi.getLimit();

                    //Set Total Count from web-service; taken from every reply so that it follows
                    // a category switch or refresh
                    totalCount = forumFeedApi.getCount();

                    // Moves the offset forward by one page, e.g. from 10 to 20 with limit 10, for
                    // the next scroll load.
                    currentOffset = currentOffset + limit;


                } else {
                    Toast.makeText(context, forumFeedApi.getMessage(), Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onFailure(Call<ForumFeedApi> call, Throwable t) {
                t.printStackTrace();
                if (requestId != requestCount) {
                    return;
                }
                isLoading = false;

                if (showProgress) {
                    customProgressDialog.dismiss(swipeRefreshLayout);
                }
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The refresh listener is set again on every resume; a pull resets the offset so the
        // response replaces the list.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                currentOffset = 0;
                myQuestionListRequest(true);
            }
        });

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code ADD_TOPIC is the add-question screen; a successful return reloads from
        // offset 0 so the new question can appear.
        if (requestCode == Utils.ADD_TOPIC) {

            if (resultCode == Activity.RESULT_OK) {
                currentOffset = 0;
                myQuestionListRequest(true);
            }
        } else if (requestCode == Utils.UPDATEFEED) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The detail screen returns the updated topic and its list position; its like
                    // count and status are copied into the existing row rather than refetching the
                    // page.
                    ForumFeedApi.TopicList topicList = data.getExtras().getParcelable("feedDetail");
                    questionList.get(data.getExtras().getInt("extra.Position")).setLikecount(topicList.getLikecount());
                    questionList.get(data.getExtras().getInt("extra.Position")).setLikestatus(topicList.getLikestatus());
                    mAdapter.notifyDataSetChanged();

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

            forumCategoryPrefs.keySet();

            // Item ids 0 and 1 are the fixed feeds; category key i becomes item id i+1, and
            // onOptionsItemSelected undoes that shift.
            menu.add(0, 0, 0, "My Feed");
            menu.add(0, 1, 0, "Own");
            // Assumes the category keys run without gaps from 1 to the map size; a missing key
            // gives a null title.
            for (int i=1; i<=forumCategoryPrefs.size();i++) {
                menu.add(Menu.NONE, i+1, Menu.NONE, forumCategoryPrefs.get(i));
            }



        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        switch (item.getItemId()) {

            // Each case maps item id n back to category key n-1, looks up its name for the title
            // and resolves that name to a key; e.g. id 4 reads key 3 and sets categoryId "3". The
            // default case does the same for the menu's ids above 12.
            case 0:
                categoryId="myfeed";
                toolbar.setTitle("My Feed");
                break;
            case 1:
                categoryId="own";
                toolbar.setTitle("Own");
                break;

            case 2:
                categoryId=resolveCategoryId(forumCategoryPrefs.get(1));
                toolbar.setTitle(forumCategoryPrefs.get(1));

                break;
            case 3:
                categoryId=resolveCategoryId(forumCategoryPrefs.get(2));
                toolbar.setTitle(forumCategoryPrefs.get(2));

                break;
            case 4:
                categoryId=resolveCategoryId(forumCategoryPrefs.get(3));
                toolbar.setTitle(forumCategoryPrefs.get(3));

                break;
            case 5:
                categoryId=resolveCategoryId(forumCategoryPrefs.get(4));
                toolbar.setTitle(forumCategoryPrefs.get(4));
                break;
            case 6:  categoryId=resolveCategoryId(forumCategoryPrefs.get(5));
                toolbar.setTitle(forumCategoryPrefs.get(5));
                break;
            case 7:
                categoryId=resolveCategoryId(forumCategoryPrefs.get(6));
                toolbar.setTitle(forumCategoryPrefs.get(6));
                break;
            case 8:
                categoryId=resolveCategoryId(forumCategoryPrefs.get(7));
                toolbar.setTitle(forumCategoryPrefs.get(7));
                break;
            case 9:
                categoryId=resolveCategoryId(forumCategoryPrefs.get(8));
                toolbar.setTitle(forumCategoryPrefs.get(8));
                break;
            case 10:
                categoryId=resolveCategoryId(forumCategoryPrefs.get(9));
                toolbar.setTitle(forumCategoryPrefs.get(9));
                break;

            case 11:
                categoryId=resolveCategoryId(forumCategoryPrefs.get(10));
                toolbar.setTitle(forumCategoryPrefs.get(10));
                break;

            case 12:
                categoryId=resolveCategoryId(forumCategoryPrefs.get(11));
                toolbar.setTitle(forumCategoryPrefs.get(11));
                break;

            default:
                if (forumCategoryPrefs.containsKey(item.getItemId()-1)) {
                    categoryId=resolveCategoryId(forumCategoryPrefs.get(item.getItemId()-1));
                    toolbar.setTitle(forumCategoryPrefs.get(item.getItemId()-1));
                }
                break;

        }

        // Whatever item was picked, the feed reloads from the first page with the current
        // categoryId.
        currentOffset=0;
        myQuestionListRequest(true);
        return true;
    }

    /**
     * Searches forumCategoryPrefs for an entry whose name equals the given value and returns its
     * key as a string, or null when nothing matches.
     */
    String resolveCategoryId(String Value)
    {
       String categoryId=null;
        for (Map.Entry<Integer, String> entry : forumCategoryPrefs.entrySet()) {


            // Every entry is checked without stopping, so if two keys share a name the last one
            // visited wins.
            if (entry.getValue().equals(Value)) {

                Log.i("Value", entry.getValue()+ " "+ Value);

                categoryId= String.valueOf(entry.getKey());
                Log.i("categoryId", ""+ categoryId);


            }
        }

        return categoryId;
    }

}
