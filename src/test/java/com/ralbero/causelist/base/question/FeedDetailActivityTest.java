/*
 * Tests likes and deletes on the topic detail screen. Likes are checked on screen and in the
 * backend: likestatus is read per viewing account, while likecount is shared by all viewers. Each
 * delete goes through a confirmation AlertDialog, where Cancel leaves the screen and the backend
 * unchanged and Confirm removes the item. The helpers click and then settle the host, so any
 * request and reload finish before the assertions run.
 */
package com.ralbero.causelist.base.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralbero.causelist.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FeedDetailActivityTest extends ForumTestBase {

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * getChildAt indexes the rows laid out on screen, not adapter positions; this only matches for
     * rows that are visible, such as row 0.
     */
    private View commentRow(int index) {
        return ((RecyclerView) view(R.id.commentList)).getChildAt(index);
    }

    /**
     * Counts the adapter's items, which include rows that are off screen.
     */
    private int comments() {
        return ((RecyclerView) view(R.id.commentList)).getAdapter().getItemCount();
    }

    private void tap(View view) {
        view.performClick();
        host.settle();
    }

    /** Answers the confirmation dialog on screen with its Confirm or Cancel button. */
    private void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Settles so the delete request and the reload that follows finish before the test checks
        // rows or the backend.
        host.settle();
    }

    @Test
    public void aQuestionAndAnAnswerAreLikedAndUnlikedPerMember() {
        Account asker = newAccount(), answerer = newAccount(), account = newAccount();
        String question = "Is overtime pay mandatory for managers? " + asker.mobile;
        String topicId = ask(asker, "5", question);
        reply(answerer, topicId, "Not for managers");
        openForum(account);
        openTopic(question);
        // A third account taps the like count on the first answer row, so the liker is neither the
        // asker nor the answerer.
        tap(commentRow(0).findViewById(R.id.likesCount));
        assertEquals("You liked this answer", toast());
        assertEquals("1", text(commentRow(0).findViewById(R.id.likesCount)));
        // The delete control stays hidden on an answer the viewer did not write.
        assertFalse(shown(commentRow(0).findViewById(R.id.deleteComment)));
        // likestatus is per viewer: 1 for the liker and 0 for the asker. Meanwhile likecount reads
        // "1" for both.
        assertEquals(1, answer(account, topicId, 0).optInt("likestatus"));
        assertEquals(0, answer(asker, topicId, 0).optInt("likestatus"));
        assertEquals("1", answer(asker, topicId, 0).optString("likecount"));

        // Going back and reopening makes the question's like count come from a fresh load.
        host.back();
        openTopic(question);
        click(R.id.likesCount);
        assertEquals("You liked this question", toast());
        assertEquals("1", text(view(R.id.likesCount)));
        host.back();
        // The feed row shows the new count after returning, so the list refreshed.
        assertEquals("1", text(feedRow(question).findViewById(R.id.likesCount)));
        openTopic(question);
        // A second tap on an already liked question unlikes it, and the backend's count falls back
        // to 0.
        click(R.id.likesCount);
        assertEquals("You no longer like this question", toast());
        assertEquals("0", text(view(R.id.likesCount)));
        assertEquals("0", ownTopics(asker).optJSONObject(0).optString("likecount"));
    }

    @Test
    public void likingOnesOwnQuestionOrLikingTwiceIsRefused() {
        Account account = newAccount(), other = newAccount();
        String topicId = openOwnTopic(account, "5", "Can a labour court order reinstatement? " + account.mobile);
        // The owner's tap on their own question is refused with a toast, and the count stays 0.
        click(R.id.likesCount);
        assertEquals("You can't like your own question", toast());
        assertEquals("0", text(view(R.id.likesCount)));

        // The first backend like from another account succeeds. The identical second request is
        // refused with a message, and the count stays at 1.
        post("topic/comment/like", "sid", other.sid, "topic_id", topicId, "type", "1", "like", "1");
        assertEquals("You have already liked this question",
                post("topic/comment/like", "sid", other.sid, "topic_id", topicId, "type", "1", "like", "1").optString("message"));
        assertEquals("1", ownTopics(account).optJSONObject(0).optString("likecount"));
    }

    @Test
    public void onesOwnAnswerCantBeLikedAndIsDeletedOnlyOnConfirm() {
        Account asker = newAccount(), account = newAccount();
        String question = "Is a gratuity claim time-barred? " + asker.mobile;
        String topicId = openAnswered(asker, "5", question, account, "No limit applies");
        // deleteTopic is hidden because the viewer did not ask this question.
        assertFalse(shown(view(R.id.deleteTopic)));
        tap(commentRow(0).findViewById(R.id.likesCount));
        assertEquals("You can't like your own answer", toast());
        String commentId = answer(account, topicId, 0).optString("comment_id");
        // The backend returns status 0 when the asker tries to delete the account's answer. The
        // answer is still counted in the cancel check below.
        assertEquals(0, post("topic/comment/delete", "sid", asker.sid, "topic_id", topicId, "comment_id", commentId).optInt("status"));

        tap(commentRow(0).findViewById(R.id.deleteComment));
        // Cancel keeps one row on screen and one answer in the backend.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, comments());
        assertEquals(1, answers(asker, topicId).length());

        tap(commentRow(0).findViewById(R.id.deleteComment));
        // Confirm shows the toast and empties the list on screen and in the backend.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Your answer has been deleted", toast());
        assertEquals(0, comments());
        assertEquals(0, answers(asker, topicId).length());
        // The backend returns status 0 when the answerer tries to delete the asker's topic.
        assertEquals(0, post("topic/delete", "sid", account.sid, "topic_id", topicId).optInt("status"));
    }

    @Test
    public void ownQuestionIsDeletedOnConfirmAndLeavesTheFeed() {
        Account account = newAccount();
        String question = "Does a transfer order need reasons? " + account.mobile;
        openOwnTopic(account, "5", question);
        click(R.id.deleteTopic);
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        // Cancel leaves the detail screen on top and the topic in the backend.
        assertEquals(FeedDetailActivity.class, topClass(host.top()));
        assertEquals(1, ownTopics(account).length());

        click(R.id.deleteTopic);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // Confirm closes the detail screen back to the feed list and removes the topic from the
        // owner's backend list.
        assertEquals(FeedListNewActivity.class, topClass(host.top()));
        assertEquals("Your question has been deleted", toast());
        assertEquals(0, ownTopics(account).length());
        // The Own menu choice no longer lists the deleted question.
        chooseFeed(1);
        assertFalse(shows(question));
    }
}
