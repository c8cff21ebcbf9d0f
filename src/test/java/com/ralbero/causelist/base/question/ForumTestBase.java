package com.ralbero.causelist.base.question;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;
import com.ralbero.causelist.start.Host;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

/** Opens the forum as a signed-in user and finds topics in it. */
abstract class ForumTestBase extends AppTestBase {

    /** Logs the account in and opens the forum from the home screen. */
    FeedListNewActivity openForum(Account account) {
        storeLogin(account);
        launch();
        return (FeedListNewActivity) click(R.id.menuForum);
    }

    /** Picks the feed's options menu item (0 "My Feed", 1 "Own", i+1 category i). */
    void chooseFeed(int itemId) {
        shadowOf(host.top()).clickMenuItem(itemId);
        host.settle();
    }

    /** The feed row showing the question. */
    View feedRow(String question) {
        RecyclerView feed = view(R.id.feed_list);
        for (int i = 0; i < feed.getChildCount(); i++) {
            View row = feed.getChildAt(i);
            if (question.equals(((TextView) row.findViewById(R.id.question)).getText().toString()))
                return row;
        }
        throw new AssertionError("Not in the feed: " + question + "\n" + Host.describe(host.top()));
    }

    /** Taps the feed row showing the question. */
    void openTopic(String question) {
        feedRow(question).findViewById(R.id.feedContainer).performClick();
        host.settle();
    }

    boolean shows(String text) {
        return Host.describe(host.top()).contains(": " + text + "\n");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The account's own topics as the backend holds them. */
    static JSONArray ownTopics(Account account) {
        return post("topic_list", "sid", account.sid, "start", "0", "category_id", "own").optJSONArray("topic_list");
    }

    /** Asks a question as the app does and returns its id. */
    static String ask(Account account, String categoryId, String question) {
        post("topic/add", "sid", account.sid, "category_id", categoryId, "topic", question);
        return ownTopics(account).optJSONObject(0).optString("topic_id");
    }

    /** Asks the question as the account, then opens it from the account's own feed; returns its id. */
    String openOwnTopic(Account account, String categoryId, String question) {
        String topicId = ask(account, categoryId, question);
        openForum(account);
        chooseFeed(1);
        openTopic(question);
        return topicId;
    }

    /** Asks the question as the asker, answers it as the account, then opens it as the account; returns its id. */
    String openAnswered(Account asker, String categoryId, String question, Account account, String answer) {
        String topicId = ask(asker, categoryId, question);
        reply(account, topicId, answer);
        openForum(account);
        openTopic(question);
        return topicId;
    }

    /** Answers the question as the app does. */
    static void reply(Account account, String topicId, String comment) {
        post("topic/comment/add", "sid", account.sid, "topic_id", topicId, "comment", comment);
    }

    static JSONArray answers(Account account, String topicId) {
        return post("topic_comment_list", "sid", account.sid, "start", "0", "topic_id", topicId).optJSONArray("comments");
    }

    static JSONObject answer(Account account, String topicId, int index) {
        return answers(account, topicId).optJSONObject(index);
    }
}
