/*
 * Shows one forum question with its answers, and lets the user like the question, add or edit
 * their own answer, delete answers, and edit or delete the question. The "from" extra decides what
 * the "extra.Feed" parcelable is: a feed topic for "feedList" or a member recent-activity entry
 * for "membersDetail". The matching topicFromFeed or topicFromMember field fills the header views
 * and drives the like toggle. sendQuestionDetailRequest fetches the answers through the injected
 * RequestInterface, keeps them in feedDetailApi and builds FeedCommentsAdapter over that same
 * list, so later removals and edits change the rows on screen. Editor results come back through
 * onActivityResult, and onBackPressed returns the topic, possibly changed, with its list position
 * to the caller.
 */
package com.ralbero.causelist.base.question;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbero.causelist.R;
import com.ralbero.causelist.adapter.forum_adapters.FeedCommentsAdapter;
import com.ralbero.causelist.base.AppController;
import com.ralbero.causelist.interfaces.CommentLike;
import com.ralbero.causelist.interfaces.OnItemClickListener;
import com.ralbero.causelist.interfaces.RequestInterface;
import com.ralbero.causelist.model.forumfeed_model.FeedDetailApi;
import com.ralbero.causelist.model.forumfeed_model.ForumFeedApi;
import com.ralbero.causelist.model.members_model.MemberDetailApi;
import com.ralbero.causelist.support.analytics.AnalyticsUtilities;
import com.ralbero.causelist.toolbox.Injector;
import com.ralbero.causelist.toolbox.SharedPref;
import com.ralbero.causelist.toolbox.Utils;
import com.ralbero.causelist.toolbox.ViewUtils;
import com.ralbero.causelist.view.CustomProgressDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedDetailActivity extends AppCompatActivity {
    private TextView feedQuestion, feedDescription, likesCount, answersCount;
    private Context context;
    private int myLikeStatus;
    private ImageView editTopic, deleteTopic;
    private FloatingActionButton commentFab;
    FeedCommentsAdapter mAdapter;
    CustomProgressDialog customProgressDialog;
    @Inject
    SharedPref sharedPref;
    @Inject
    RequestInterface requestInterface;
    /**
     * Category map loaded in onCreate under "FORUM_CATEGORIES", keyed by integer; it is passed
     * with a topic's category id to ViewUtils.resolveCategory to build the description text.
     */
    HashMap<Integer, String> forumCategoryPrefs;
    /**
     * Null until the first detail response with status 1. The comment button ignores taps while it
     * is null, and its comment list is the same object the adapter displays.
     */
    FeedDetailApi feedDetailApi;
    LinearLayoutManager mLayoutManager;
    RecyclerView commentListView;
    @Inject
    AppController appController;
    /**
     * from holds the caller's "from" extra; only the values "feedList" and "membersDetail" are
     * checked, and it picks which topic field below is used.
     */
    private String topicId, userId,from;
    /**
     * Only one of topicFromFeed and topicFromMember is filled in onCreate, chosen by from; the
     * other stays null.
     */
    ForumFeedApi.TopicList topicFromFeed=null;
    /**
     * Set by hasUserComment to the first comment with commentstatus 1, and never reset to null
     * when a later scan finds none.
     */
    FeedDetailApi.Comment userComment=null;
    MemberDetailApi.RecentActivity topicFromMember=null;
    /**
     * List index passed in by the caller; this class only returns it in onBackPressed.
     */
    private int position;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts at 0 and nothing in this class changes it, so every detail request sends offset "0".
     */
    private int currentOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_detail);
        AnalyticsUtilities.TrackScreen(this, "Question Answer List");
        context = this;
        // Each branch reads the same "extra.Feed" key but as a different parcelable type, then
        // takes topicId and the caller's list position from it.
        from=getIntent().getExtras().getString("from");
        if(from.equals("feedList")) {
             topicFromFeed = getIntent().getExtras().getParcelable("extra.Feed");
            topicId = topicFromFeed.getTopicId();
            position = getIntent().getExtras().getInt("extra.Position");
        }else if(from.equals("membersDetail"))
        {
            topicFromMember = getIntent().getExtras().getParcelable("extra.Feed");
            topicId = topicFromMember.getTopicId();
            position = getIntent().getExtras().getInt("extra.Position");

        }
        // Injection runs before the next line reads sharedPref. Any use of sharedPref,
        // requestInterface or appController above this point would find them null.
        Injector.getRootComponent().inject(this);
        // The stored user id goes with every request this screen sends: detail, like, and both
        // delete calls.
        userId = sharedPref.getValue(context, "CAUSELIST", "userId");
        customProgressDialog = new CustomProgressDialog(context);
        // Loaded once here, so category names stay fixed while the screen is open.
        forumCategoryPrefs = sharedPref.getPrefMap(context, "FORUM_CATEGORIES");
        feedDescription = (TextView) findViewById(R.id.feedDescription);
        feedQuestion = (TextView) findViewById(R.id.feedTopic);
        likesCount = (TextView) findViewById(R.id.likesCount);
        answersCount = (TextView) findViewById(R.id.answersCount);
        editTopic = (ImageView) findViewById(R.id.editTopic);
        deleteTopic = (ImageView) findViewById(R.id.deleteTopic);
        commentFab = (FloatingActionButton) findViewById(R.id.commentFab);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeCommentList);
        commentListView = (RecyclerView) findViewById(R.id.commentList);
        // A vertical LinearLayoutManager must be set before any adapter is attached, or the
        // RecyclerView lays out no rows.
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentListView.setLayoutManager(mLayoutManager);
        // The header is filled from the passed-in topic at once, before the network detail request
        // answers.
        if(from.equals("feedList"))
            setDataFromFeed(topicFromFeed);
        else if(from.equals("membersDetail"))
            setDataFromMember(topicFromMember);
        // A feed topic with topicstatus 1 shows edit and delete and hides the answer button. Every
        // other case, including all member-detail entries, shows only the answer button.
        // deleteTopic and editTopic only attach click listeners here.
        if(from.equals("feedList") && topicFromFeed.getTopicstatus() == 1) {
            editTopic.setVisibility(View.VISIBLE);
            deleteTopic.setVisibility(View.VISIBLE);
            deleteTopic(topicId);
            editTopic(topicId, topicFromFeed.getCategoryId());
            commentFab.setVisibility(View.GONE);
        } else {
            editTopic.setVisibility(View.GONE);
            deleteTopic.setVisibility(View.GONE);
            commentFab.setVisibility(View.VISIBLE);
        }
        // The first fetch of the answer list; a swipe refresh calls the same method again.
        sendQuestionDetailRequest();
        commentFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(feedDetailApi == null)
                    return;
                // hasUserComment also sets userComment, so the edit branch sends the comment it
                // just found. Both branches return through onActivityResult with EDIT_COMMENT or
                // ADD_COMMENT.
                if(hasUserComment(feedDetailApi.getComments())) {
                    startActivityForResult(new Intent(context, CommentActivity.class)
                            .putExtra("from", "feedDetail").putExtra("action", "action.Comment.Edit")
                            .putExtra("extra.TopicId", topicId).putExtra("extra.Comment", userComment), Utils.EDIT_COMMENT);
                }else{

                    // userComment is sent here as well. It is null unless an earlier scan found a
                    // comment with commentstatus 1.
                    startActivityForResult(new Intent(context, CommentActivity.class)
                            .putExtra("from", "feedDetail").putExtra("action", "action.Comment.Add")
                            .putExtra("extra.TopicId", topicId).putExtra("extra.Comment", userComment).putExtra("requestCode", Utils.ADD_COMMENT), Utils.ADD_COMMENT);
                }
            }
        });
        likesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument is the like state being asked for. A current likestatus of 1
                // sends "0", and any other value sends "1". For example, an already liked feed
                // topic sends "0".
                requestInterface.getCauselistLikeFeed(userId, topicId, "1", "" + (from.equals("feedList")?(topicFromFeed.getLikestatus() == 1 ? 0 : 1):(topicFromMember.getLikestatus() == 1 ? 0 : 1))).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // With no body the tap has no visible effect: no toast, and the count
                        // stays as it was.
                        if (response.body() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            int status = jsonObject.getInt("status");
                            String message = jsonObject.getString("message");
                            // On status 1 the local likestatus flips and the count string moves by
                            // one, and then the header is redrawn. Example: likecount "5" with
                            // likestatus 0 becomes "6" with likestatus 1; tapping again returns it
                            // to "5" and 0.
                            if (status == 1) {
                                if(from.equals("feedList")) {
                                    if (topicFromFeed.getLikestatus() == 1) {
                                        topicFromFeed.setLikestatus(0);
                                        topicFromFeed.setLikecount(String.valueOf(Integer.parseInt(topicFromFeed.getLikecount()) - 1));
                                        setDataFromFeed(topicFromFeed);
                                    } else {
                                        topicFromFeed.setLikestatus(1);
                                        topicFromFeed.setLikecount(String.valueOf(Integer.parseInt(topicFromFeed.getLikecount()) + 1));
                                        setDataFromFeed(topicFromFeed);
                                    }
                                }else if(from.equals("membersDetail"))
                                {
                                    if (topicFromMember.getLikestatus() == 1) {
                                        topicFromMember.setLikestatus(0);
                                        topicFromMember.setLikecount(String.valueOf(Integer.parseInt(topicFromMember.getLikecount()) - 1));
                                        setDataFromMember(topicFromMember);
                                    } else {
                                        topicFromMember.setLikestatus(1);
                                        topicFromMember.setLikecount(String.valueOf(Integer.parseInt(topicFromMember.getLikecount()) + 1));
                                        setDataFromMember(topicFromMember);
                                    }
                                }
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            } else if (status == 2) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                    }
                });

            }
        });
    }

    /**
     * Requests the question detail at currentOffset and, on status 1, replaces feedDetailApi and
     * builds a new adapter. The list is replaced, not appended to. The progress indicator is tied
     * to swipeRefreshLayout.
     */
    void sendQuestionDetailRequest() {
        customProgressDialog.show(swipeRefreshLayout);
        requestInterface.getCauselistFeedDetail(userId, String.valueOf(currentOffset), topicId).enqueue(new Callback<FeedDetailApi>() {
            @Override
            public void onResponse(Call<FeedDetailApi> call, Response<FeedDetailApi> response) {
                // Dismissed before the body check so the indicator goes away on every response,
                // including an empty body.
                customProgressDialog.dismiss(swipeRefreshLayout);
                if (response.body() == null) {
                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i("response", "" + response.body().getStatus());
                // A status other than 1 shows the server message and keeps the previous
                // feedDetailApi and adapter.
                if (response.body().getStatus() == 1) {
                    feedDetailApi = response.body();
                    // The button icon uses the same test as the click handler: a pencil when the
                    // user already has an answer, a plus otherwise. The icon and the action it
                    // starts therefore match.
                    if(hasUserComment(feedDetailApi.getComments())){
                        // The getDrawable overload that takes a Theme exists from API 21
                        // (LOLLIPOP). Older devices use the one-argument form.
                        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            commentFab.setImageDrawable(getResources().getDrawable(R.drawable.ic_mode_edit, context.getTheme()));
                        else
                            commentFab.setImageDrawable(getResources().getDrawable(R.drawable.ic_mode_edit));
                    }else{
                        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            commentFab.setImageDrawable(getResources().getDrawable(R.drawable.ic_add, context.getTheme()));
                        else
                            commentFab.setImageDrawable(getResources().getDrawable(R.drawable.ic_add));
                    }
                    // The adapter gets the same list object held by feedDetailApi. removeAt and
                    // updateUserComment change that list in place and then only notify the
                    // adapter.
                    mAdapter = new FeedCommentsAdapter(context, userId, feedDetailApi.getComments(), topicId, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The delete request is only sent after the dialog is confirmed, and
                            // the row is removed once the server answers with status 1.
                            deleteComment(topicId, feedDetailApi.getComments().get(position).getCommentId(), position);
                        }
                    },new CommentLike() {
                        @Override
                        public void upadateLike(FeedDetailApi.Comment comment, int position) {
                            // Copies the new like status into the shared list so it survives until
                            // the next fetch replaces the list.
                            feedDetailApi.getComments().get(position).setLikestatus(comment.getLikestatus());
                        }
                    });
                    commentListView.setAdapter(mAdapter);
                } else {
                    Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FeedDetailApi> call, Throwable t) {
                // The progress indicator must also be dismissed on transport failure, or it would
                // stay on screen.
                t.printStackTrace();
                customProgressDialog.dismiss(swipeRefreshLayout);
                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh listener is set again on each resume. Pulling to refresh reruns the whole
        // detail request, which replaces the adapter.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendQuestionDetailRequest();
            }
        });
        // Colours of the pull-to-refresh spinner: background and foreground resources.
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.swipeRefreshBack);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshFront);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ADD_COMMENT is the add-comment result; the list is fetched again so the new comment and
        // its id come from the server.
        if (requestCode == Utils.ADD_COMMENT) {
            if (resultCode == RESULT_OK) {
                // Same request as sendQuestionDetailRequest but with no progress indicator. A
                // failure, an empty body or a status other than 1 is ignored without a message.
                requestInterface.getCauselistFeedDetail(userId, String.valueOf(currentOffset),topicId).enqueue(new Callback<FeedDetailApi>() {
                    @Override
                    public void onResponse(Call<FeedDetailApi> call, Response<FeedDetailApi> response) {
                        if (response.body() == null || response.body().getStatus() != 1)
                            return;
                        feedDetailApi = response.body();
                        // The icon is updated again because the new answer usually turns the plus
                        // button into the edit pencil.
                        if(hasUserComment(feedDetailApi.getComments())){
                            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                commentFab.setImageDrawable(getResources().getDrawable(R.drawable.ic_mode_edit, context.getTheme()));
                            else
                                commentFab.setImageDrawable(getResources().getDrawable(R.drawable.ic_mode_edit));
                        }else{
                            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                commentFab.setImageDrawable(getResources().getDrawable(R.drawable.ic_add, context.getTheme()));
                            else
                                commentFab.setImageDrawable(getResources().getDrawable(R.drawable.ic_add));
                        }
                        mAdapter = new FeedCommentsAdapter(context, userId, feedDetailApi.getComments(), topicId, new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                deleteComment(topicId, feedDetailApi.getComments().get(position).getCommentId(), position);
                            }
                        }, new CommentLike() {
                            @Override
                            public void upadateLike(FeedDetailApi.Comment comment, int position) {
                                feedDetailApi.getComments().get(position).setLikestatus(comment.getLikestatus());
                            }
                        });
                        commentListView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<FeedDetailApi> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
            }
        } else if(requestCode == Utils.EDIT_COMMENT ){
            // An edited comment is patched locally from the result extras instead of fetched
            // again, so the server is not asked for the list a second time.
            if(resultCode == RESULT_OK){
                updateUserComment(data);
                mAdapter.notifyDataSetChanged();
            }
        }else if(requestCode ==Utils.EDIT_TOPIC){
            if(resultCode == RESULT_OK)
            {
                // The edited question comes back as "extra.Question" and replaces topicFromFeed,
                // so onBackPressed returns the edited version. Only feed topics reach this path,
                // since the edit icon is shown only for them.
                ForumFeedApi.TopicList question = data.getExtras().getParcelable("extra.Question");
                topicFromFeed = question;
                setDataFromFeed(question);
            }
        }
    }

    /**
     * Builds the description as field1, " *", the resolved category name, "* ", field2. For
     * example, field1 "A", category name "C" and field2 "B" give "A *C* B". The like and answer
     * counts are shown as the strings received.
     */
    void setDataFromFeed(ForumFeedApi.TopicList topic) {
        getString(R.string.star);
        feedDescription.setText(topic.getField1() + " *" + ViewUtils.getInstance().resolveCategory(topic.getCategoryId(), forumCategoryPrefs) + "* " + topic.getField2());
        feedQuestion.setText(topic.getTopic());
        likesCount.setText(topic.getLikecount());
        answersCount.setText(topic.getReplycount());
    }
    /**
     * Same header layout as setDataFromFeed, for the member recent-activity type.
     */
    void setDataFromMember(MemberDetailApi.RecentActivity topic) {
        getString(R.string.star);
        feedDescription.setText(topic.getField1() + " *" + ViewUtils.getInstance().resolveCategory(topic.getCategoryId(), forumCategoryPrefs) + "* " + topic.getField2());
        feedQuestion.setText(topic.getTopic());
        likesCount.setText(topic.getLikecount());
        answersCount.setText(topic.getReplycount());
    }
    /**
     * Asks for confirmation first, then sends the delete request with a progress dialog. The
     * position captured at tap time is used to remove the row once the reply arrives.
     */
    void deleteComment( final String topicId, final String commentid, final int position){
        new AlertDialog.Builder(context)
                .setTitle("Delete Question")
                .setMessage("Do you want to delete your comment?")
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the request starts so the progress dialog is
                        // not shown on top of it.
                        dialog.dismiss();
                        customProgressDialog.show();
                        requestInterface.getCauselistDeleteForumComment(userId, topicId, commentid).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // Dismissed first so the progress dialog closes on every response
                                // path, including an empty body.
                                customProgressDialog.dismiss();
                                if (response.body() == null) {
                                    Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                    int status = jsonObject.getInt("status");
                                    String message = jsonObject.getString("message");
                                    // Any status other than 1 only shows the message and keeps the
                                    // row.
                                    if (status == 1) {
                                        removeAt(position);
                                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                t.printStackTrace();
                                customProgressDialog.dismiss();
                                Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                            }
                        });

                    }})
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Removes the comment from the list the adapter shares, then notifies it. notifyItemRemoved
     * animates the gap, and notifyItemRangeChanged rebinds the rows from position onward so their
     * stored positions shift. Example: removing index 2 of 5 leaves 4 items and rebinds from index
     * 2 with count 4.
     */
    public void removeAt(int position) {
        feedDetailApi.getComments().remove(position);
        mAdapter.notifyItemRemoved(position);
        mAdapter.notifyItemRangeChanged(position, feedDetailApi.getComments().size());
    }
    /**
     * Linear scan that stops at the first comment with commentstatus 1 and stores it in
     * userComment. An empty list returns false and leaves userComment as it was. It also sets
     * userComment as a side effect, so the comment button depends on it being called.
     */
    boolean hasUserComment(List<FeedDetailApi.Comment> commentList){
        boolean hasUserComment=false;
        for(FeedDetailApi.Comment comment: commentList){
            if(comment.getCommentstatus() == 1) {
                hasUserComment = true;
                userComment =comment;
                break;
            }
        }
        return hasUserComment;
    }
    /**
     * Sets the returned "comment" text on each comment whose id equals the "commentId" extra or
     * whose commentstatus is 1. It needs feedDetailApi to be non-null, which holds once the
     * comment button has been usable.
     */
    void updateUserComment(Intent data){
        for(FeedDetailApi.Comment comment: feedDetailApi.getComments()){
            if(comment.getCommentId().equals(data.getExtras().getString("commentId")) || comment.getCommentstatus() == 1)
            {
                comment.setComment(data.getExtras().getString("comment"));
            }
        }
    }
    /**
     * Only attaches the click handler; the edited question is returned through onActivityResult
     * with request code EDIT_TOPIC.
     */
    void editTopic(final String topicId, final String categoryId){
        editTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current topicFromFeed, so a second edit starts from the result of the
                // first, since onActivityResult replaces the field.
                startActivityForResult(new Intent(context, AddQuestionActivity.class).
                        putExtra("from","feedDetail").putExtra("action", "action.Question.Edit").
                        putExtra("extra.Question", topicFromFeed).putExtra("requestCode", Utils.EDIT_TOPIC), Utils.EDIT_TOPIC);
            }
        });
    }

    /**
     * Only attaches the click handler. Deleting is confirmed in a dialog, and a status 1 reply
     * closes the screen.
     */
    void deleteTopic(final String topicId){
        deleteTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setTitle("Delete Question")
                        .setMessage("Do you want to delete this question?")
                        .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // perform action on confirm
                                customProgressDialog.show();
                                // The question is removed on the server by topic id and user id.
                                // The local list is not touched because the screen closes on
                                // success.
                                requestInterface.getCauselistDeleteFeed(userId, topicId).enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        // Dismissed before the body check so the progress dialog
                                        // closes on every response.
                                        customProgressDialog.dismiss();
                                        if (response.body() == null) {
                                            Toast.makeText(context, getString(R.string.connectionError), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        try {
                                            JSONObject jsonObject = new JSONObject(response.body().string());
                                            int status = jsonObject.getInt("status");
                                            String message = jsonObject.getString("message");
                                            if (status == 1) {
                                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                                // finish() here does not go through onBackPressed,
                                                // so no "feedDetail" result is set for the caller on
                                                // this path.
                                                finish();
                                            } else {
                                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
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
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Returns the topic, with any like or edit changes made here, together with its original
        // position so the caller can update that row. The else branch covers "membersDetail" and
        // any other from value, and sends topicFromMember.
        if(from.equals("feedList")) {
            Intent data = new Intent();
            data.putExtra("feedDetail", topicFromFeed);
            data.putExtra("extra.Position", position);
            setResult(RESULT_OK, data);
        }
        else
        {
            Intent data = new Intent();
            data.putExtra("feedDetail", topicFromMember);
            data.putExtra("extra.Position", position);
            setResult(RESULT_OK, data);
        }
        // setResult must run before super.onBackPressed, which finishes the activity and delivers
        // the result.
        super.onBackPressed();
    }
}
