/*
 * Shows a paged, pull-to-refresh list of forum topics fetched through
 * RequestInterface.getCauselistForumFeed, filtered by the category chosen in the options menu.
 * Every request sends the user id, the shared currentOffset and the shared categoryId. First-page
 * responses replace forumFeedApi and build a new ForumFeedAdapter, while scroll-triggered
 * responses append to forumFeedApi's topic list. Tapping a topic opens FeedDetailActivity with
 * request code UPDATEFEED and the FAB opens AddQuestionActivity with ADD_TOPIC;
 * onActivityResult either patches the tapped topic in place or reloads the first page. The
 * injected fields must be set before onCreate, which reads sharedPref.
 */
package com.ralbero.causelist.base.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.EndlessScrollHelper;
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

public class FeedListActivity extends AppCompatActivity {
    private Context context;
    FloatingActionButton fab;
    RecyclerView feedListView;
    ForumFeedAdapter mAdapter;
    @Inject
    SharedPref sharedPref;
    @Inject
    RequestInterface requestInterface;
    @Inject
    AppController appController;
    LinearLayoutManager mLayoutManager;
    ForumFeedApi forumFeedApi;
    CustomProgressDialog customProgressDialog;
    /**
     * Category names keyed by integer id, read from the FORUM_CATEGORIES preference. The menu
     * turns keys into titles and resolveCategoryId turns titles back into keys, and the menu reads
     * keys 1 to size().
     */
    HashMap<Integer, String> forumCategoryPrefs;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Only myQuestionListRequest assigns this list or appends to it. The other fetch paths work on
     * forumFeedApi's topic list directly.
     */
    private List<ForumFeedApi.TopicList> questionList;
    private String userId;
    private Toolbar toolbar;
    /**
     * Number of topics already requested, sent as the offset of the next request. It is set to 0
     * before first-page reloads and advanced after each successful response, by getLimit() on some
     * paths and by the returned list's size on others. Example: a first page reporting limit 10
     * moves it from 0 to 10, and a scroll page of 7 topics then moves it to 17.
     */
    private int currentOffset = 0;
    /**
     * Third request argument: "myfeed", "own", or a numeric category key as text from
     * resolveCategoryId. It starts on "myfeed" and is changed only by the options menu.
     */
    String categoryId = "myfeed";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_feed);
        AnalyticsUtilities.TrackScreen(this,"Question List");
        context = this;
        // sharedPref is an injected field, so these reads depend on injection having run before
        // onCreate.
        forumCategoryPrefs = sharedPref.getPrefMap(context,"FORUM_CATEGORIES");
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");

        customProgressDialog = new CustomProgressDialog(context);
        /*Toolbar*/
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /*Toolbar*/
        swipeRefreshLayout = findViewById(R.id.swipeFeedList);
        feedListView = findViewById(R.id.feed_list);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        feedListView.setLayoutManager(mLayoutManager);

        // The first page is enqueued before the scroll listener is attached. The listener pages
        // from whatever currentOffset holds when it fires.
        sendQuestionListRequest();
        feedListView.addOnScrollListener((new EndlessScrollHelper(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // page and totalItemsCount are not used; the offset comes from currentOffset so
                // that every fetch path shares one cursor.
                requestInterface.getCauselistForumFeed(
                        userId,
                        String.valueOf(currentOffset),
                        categoryId).enqueue(new Callback<ForumFeedApi>() {
                    @Override
                    public void onResponse(Call<ForumFeedApi> call, Response<ForumFeedApi> response) {
                        if (response.body() == null) {
                            Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        int status = response.body().getStatus();
                        String message = response.body().getMessage();
                        /*Checking the response for errors received from the api and proceeding*/
                        if (status == 1) {

                            // The offset moves by the number of topics actually returned. They are
                            // then appended to forumFeedApi's topic list, the list object that was
                            // passed to the current adapter, and the view is redrawn.
                            currentOffset = currentOffset+response.body().getTopicList().size();
                            forumFeedApi.getTopicList().addAll(response.body().getTopicList());
                            mAdapter.notifyDataSetChanged();

                        } else {
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ForumFeedApi> call, Throwable t) {

                    }
                });

            }
        }));
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code ADD_TOPIC is also put into the intent as the requestCode extra.
                // onActivityResult reloads the first page when this screen returns RESULT_OK.
                startActivityForResult(new Intent(context, AddQuestionActivity.class).putExtra("from", "feedList").putExtra("requestCode", Utils.ADD_TOPIC), Utils.ADD_TOPIC);
            }
        });

    }

    /**
     * Fetches a page at currentOffset for categoryId. On status 1 it replaces the adapter with a
     * new one over the response's topic list, so a caller that wants the list to start over sets
     * currentOffset to 0 first. The progress dialog shown here is dismissed in both callbacks.
     */
    void sendQuestionListRequest() {
        customProgressDialog.show(swipeRefreshLayout);
        requestInterface.getCauselistForumFeed(userId, String.valueOf(currentOffset), categoryId).enqueue(new Callback<ForumFeedApi>() {
            @Override
            public void onResponse(Call<ForumFeedApi> call, Response<ForumFeedApi> response) {
                if (response.body() == null) {
                    customProgressDialog.dismiss(swipeRefreshLayout);
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                forumFeedApi = response.body();

                customProgressDialog.dismiss(swipeRefreshLayout);
                /*Checking the response for errors received from the api and proceeding*/
                if (forumFeedApi.getStatus() == 1) {
                    mAdapter = new ForumFeedAdapter(context, forumFeedApi.getTopicList(), forumCategoryPrefs, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The tapped topic and its position go to the detail screen. The
                            // position comes back in the result so that onActivityResult can
                            // update that same item.
                            startActivityForResult(new Intent(context, FeedDetailActivity.class).putExtra("from", "feedList").putExtra("extra.Position",position).putExtra("extra.Feed",forumFeedApi.getTopicList().get(position)), Utils.UPDATEFEED);
                        }
                    });
                    feedListView.setAdapter(mAdapter);
                    // Moves by the page limit the server reports, not by the number of topics
                    // received.
                    currentOffset = currentOffset + forumFeedApi.getLimit();
                } else {
                    Toast.makeText(context, forumFeedApi.getMessage(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<ForumFeedApi> call, Throwable t) {
                // On a network failure the current list and currentOffset are left unchanged.
                t.printStackTrace();
                customProgressDialog.dismiss(swipeRefreshLayout);
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * A variant that keeps its own questionList. At offset 0 it builds a new adapter over the
     * returned list; otherwise it appends to questionList and refreshes the existing adapter. In
     * both cases the offset then grows by getLimit().
     */
    void myQuestionListRequest() {
        customProgressDialog.show(swipeRefreshLayout);
        requestInterface.getCauselistForumFeed(userId, String.valueOf(currentOffset), categoryId).enqueue(new Callback<ForumFeedApi>() {
            @Override
            public void onResponse(Call<ForumFeedApi> call, Response<ForumFeedApi> response) {
                /*Checking if the views are loaded for the first time (or refreshed) as well as set accordingly*/
                if (response.body() == null) {
                    customProgressDialog.dismiss(swipeRefreshLayout);
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                forumFeedApi = response.body();

                customProgressDialog.dismiss(swipeRefreshLayout);
                /*Checking the response for errors received from the api and proceeding*/
                if (forumFeedApi.getStatus() == 1) {
                    // currentOffset 0 marks a first load or a refresh; any other value means a
                    // later page.
                    if (currentOffset == 0) {
                        questionList = forumFeedApi.getTopicList();

                        mAdapter = new ForumFeedAdapter(context, questionList, forumCategoryPrefs, new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Log.i("position", "list ");
                                startActivityForResult(new Intent(context, FeedDetailActivity.class).putExtra("from", "feedList").putExtra("extra.Position",position).putExtra("extra.Feed",forumFeedApi.getTopicList().get(position)), Utils.UPDATEFEED);
                            }

                        });
                        feedListView.setAdapter(mAdapter);

                    } else {
                        questionList.addAll(forumFeedApi.getTopicList());
                        mAdapter.notifyDataSetChanged();
                    }
                    //TODO update the offset wit the len of each post
                    currentOffset = currentOffset + forumFeedApi.getLimit();
                } else {
                    Toast.makeText(context, forumFeedApi.getMessage(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<ForumFeedApi> call, Throwable t) {
                customProgressDialog.dismiss(swipeRefreshLayout);
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh listener is set again on every resume and replaces the previous one. A pull
        // resets the offset so that sendQuestionListRequest rebuilds the list from the first page.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentOffset = 0;
                sendQuestionListRequest();


            }
        });

        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ADD_TOPIC is the add-question screen started by the FAB; UPDATEFEED is the detail
        // screen started from a list item.
        if (requestCode == Utils.ADD_TOPIC) {
            if (resultCode == RESULT_OK) {
                // A question was added, so the first page is fetched again and the adapter
                // rebuilt. The offset then equals the number of topics received.
                currentOffset = 0;
                requestInterface.getCauselistForumFeed(
                        userId,
                        String.valueOf(currentOffset),
                        categoryId).enqueue(new Callback<ForumFeedApi>() {
                    @Override
                    public void onResponse(Call<ForumFeedApi> call, Response<ForumFeedApi> response) {

                        if (response.body() == null) {
                            customProgressDialog.dismiss();
                            Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        forumFeedApi = response.body();

                        customProgressDialog.dismiss();
                        /*Checking the response for errors received from the api and proceeding*/
                        if (forumFeedApi.getStatus() == 1) {

                            mAdapter = new ForumFeedAdapter(context, forumFeedApi.getTopicList(), forumCategoryPrefs, new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    startActivityForResult(new Intent(context, FeedDetailActivity.class).putExtra("from", "feedList").putExtra("extra.Position",position).putExtra("extra.Feed",forumFeedApi.getTopicList().get(position)), Utils.UPDATEFEED);
                                }

                            });
                            feedListView.setAdapter(mAdapter);
                            currentOffset = currentOffset + forumFeedApi.getTopicList().size();

                        } else {
                            Toast.makeText(context, forumFeedApi.getMessage(), Toast.LENGTH_LONG).show();

                        }


                    }

                    @Override
                    public void onFailure(Call<ForumFeedApi> call, Throwable t) {
                        t.printStackTrace();
                        customProgressDialog.dismiss();
                        Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    }
                });
            }

         }else if(requestCode == Utils.UPDATEFEED) {
            if(resultCode == RESULT_OK) {
                // Copies values from the returned feedDetail parcelable onto the topic at the
                // position that was sent out with the tap. The list is then redrawn without a
                // network call.
                ForumFeedApi.TopicList topicList = data.getExtras().getParcelable("feedDetail");
                forumFeedApi.getTopicList().get(data.getExtras().getInt("extra.Position")).setLikecount(topicList.getLikecount());
                forumFeedApi.getTopicList().get(data.getExtras().getInt("extra.Position")).setLikestatus(topicList.getLikestatus());
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Item ids: 0 is My Feed, 1 is Own, and each category key i from 1 to size() gets id i + 1
     * with its name as title. Example: with three categories the ids are 0 to 4, and id 3 shows
     * the name stored under key 2.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        forumCategoryPrefs.keySet();
        // To Set Feed List options
        int group = 0;
        int flag = 0;
        int id = 0;
        menu.add(group, id++, flag, "My Feed");
        menu.add(group, id++, flag, "Own");

        for (int i = 1; i <= forumCategoryPrefs.size(); i++)
            menu.add(group, i + 1, flag, forumCategoryPrefs.get(i));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case n from 2 to 12 reads the name under key n - 1, matching the ids set in
        // onCreateOptionsMenu, and turns it back into a key with resolveCategoryId. The default
        // case does the same for the menu's ids above 12.
        switch (item.getItemId()) {
        /*My Feed*/
            case 0:
                customProgressDialog.show();
                categoryId = "myfeed";
                toolbar.setTitle("My Feed");

                break;
        /*Own*/
            case 1:
                customProgressDialog.show();
                categoryId = "own";
                toolbar.setTitle("Own");

                break;

         /*Feed categories*/
            case 2:
                categoryId = resolveCategoryId(forumCategoryPrefs.get(1));
                customProgressDialog.show();
                toolbar.setTitle(forumCategoryPrefs.get(1));

                break;
            case 3:
                categoryId = resolveCategoryId(forumCategoryPrefs.get(2));
                customProgressDialog.show();
                toolbar.setTitle(forumCategoryPrefs.get(2));

                break;
            case 4:
                categoryId = resolveCategoryId(forumCategoryPrefs.get(3));
                customProgressDialog.show();
                toolbar.setTitle(forumCategoryPrefs.get(3));

                break;
            case 5:
                categoryId = resolveCategoryId(forumCategoryPrefs.get(4));
                customProgressDialog.show();
                toolbar.setTitle(forumCategoryPrefs.get(4));

                break;
            case 6:
                categoryId = resolveCategoryId(forumCategoryPrefs.get(5));
                customProgressDialog.show();
                toolbar.setTitle(forumCategoryPrefs.get(5));

                break;
            case 7:
                categoryId = resolveCategoryId(forumCategoryPrefs.get(6));
                customProgressDialog.show();
                toolbar.setTitle(forumCategoryPrefs.get(6));

                break;
            case 8:
                categoryId = resolveCategoryId(forumCategoryPrefs.get(7));
                customProgressDialog.show();
                toolbar.setTitle(forumCategoryPrefs.get(7));

                break;
            case 9:
                categoryId = resolveCategoryId(forumCategoryPrefs.get(8));
                customProgressDialog.show();
                toolbar.setTitle(forumCategoryPrefs.get(8));

                break;
            case 10:
                categoryId = resolveCategoryId(forumCategoryPrefs.get(9));
                customProgressDialog.show();
                toolbar.setTitle(forumCategoryPrefs.get(9));

                break;
            case 11:
                categoryId = resolveCategoryId(forumCategoryPrefs.get(10));
                customProgressDialog.show();
                toolbar.setTitle(forumCategoryPrefs.get(10));

                break;
            case 12:
                categoryId = resolveCategoryId(forumCategoryPrefs.get(11));
                customProgressDialog.show();
                toolbar.setTitle(forumCategoryPrefs.get(11));

                break;

            default:
                if (forumCategoryPrefs.containsKey(item.getItemId() - 1)) {
                    categoryId = resolveCategoryId(forumCategoryPrefs.get(item.getItemId() - 1));
                    customProgressDialog.show();
                    toolbar.setTitle(forumCategoryPrefs.get(item.getItemId() - 1));
                }
                break;

        }

        // Reached for every item id, default included, so the list is fetched with whatever
        // categoryId is then set, starting from offset 0.
        currentOffset = 0;
        sendQuestionListRequest();
        return true;
    }

    /**
     * Starts the given category from offset 0. It clears forumFeedApi, fetches the first page,
     * builds a new adapter, and then moves the offset by the number of topics received. The
     * parameter is sent as given; the categoryId field is not changed.
     */
    void getFeedForCategory(String categoryId){
        forumFeedApi=null;
        currentOffset = 0;
        Log.i("response","params "+categoryId);

        requestInterface.getCauselistForumFeed(
                userId,
                String.valueOf(currentOffset),
                categoryId).enqueue(new Callback<ForumFeedApi>() {
            @Override
            public void onResponse(Call<ForumFeedApi> call, Response<ForumFeedApi> response) {

                if (response.body() == null) {
                    customProgressDialog.dismiss();
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                forumFeedApi = response.body();

                customProgressDialog.dismiss();
                            /*Checking the response for errors received from the api and proceeding*/
                Log.i("response","" +forumFeedApi.getStatus());
                if (forumFeedApi.getStatus() == 1) {

                    mAdapter = new ForumFeedAdapter(context, forumFeedApi.getTopicList(), forumCategoryPrefs, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Log.i("position", "list ");
                            startActivityForResult(new Intent(context, FeedDetailActivity.class).putExtra("from", "feedList").putExtra("extra.Position",position).putExtra("extra.Feed",forumFeedApi.getTopicList().get(position)), Utils.UPDATEFEED);
                        }

                    });
                    feedListView.setAdapter(mAdapter);
                    currentOffset = currentOffset + forumFeedApi.getTopicList().size();

                } else {
                    Toast.makeText(context, forumFeedApi.getMessage(), Toast.LENGTH_LONG).show();

                }
                Toast.makeText(context,  String.valueOf(forumFeedApi.getTopicList().size()), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFailure(Call<ForumFeedApi> call, Throwable t) {
                t.printStackTrace();
                customProgressDialog.dismiss();
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Reverse lookup from a category name to its key, returned as text. The loop scans every
     * entry, so if two keys share a name the last one the HashMap yields wins, and if none match
     * the result is null. Example: with 1 mapped to "Civil" and 2 mapped to "Tax", "Tax" gives
     * "2".
     */
    String resolveCategoryId(String Value) {
        String categoryId = null;
        for (Map.Entry<Integer, String> entry : forumCategoryPrefs.entrySet()) {
            if (entry.getValue().equals(Value)) {
                Log.i("Value", entry.getValue()+" "+Value);
                categoryId = String.valueOf(entry.getKey());
                Log.i("categoryId", categoryId+"");

            }
        }
        return categoryId;
    }
}
