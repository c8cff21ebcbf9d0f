/*
 * Drives the answer screen, reached from a topic's detail screen, through the backend and the
 * Robolectric host. The tests check that a new answer shows after submitting, that an existing
 * answer is loaded for editing and then replaced, and that a refused submission keeps the screen
 * open with a toast. Each test sets up its topic with the backend helpers (ask, reply) before
 * opening the forum, so the feed already holds the topic when it first loads. Question and answer
 * texts end with an account's mobile, which ties each text to that account.
 */
package com.ralbero.causelist.base.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ralbero.causelist.R;

import org.junit.Test;

public class CommentActivityTest extends ForumTestBase {

    @Test
    public void anAddedAnswerShowsAfterTheReload() {
        Account asker = newAccount(), account = newAccount();
        String question = "Can rent be withheld for repairs? " + asker.mobile;
        ask(asker, "8", question);
        openForum(account);
        openTopic(question);
        assertEquals(CommentActivity.class, topClass(click(R.id.commentFab)));
        type(R.id.commentText, "Only after notice to the landlord " + account.mobile);
        // Submitting returns to FeedDetailActivity. The answer text and the answerer's name must
        // then appear in the reloaded screen's description.
        assertEquals(FeedDetailActivity.class, topClass(click(R.id.submitComment)));
        assertTrue(shows("Only after notice to the landlord " + account.mobile));
        assertTrue(shows(account.name));
    }

    @Test
    public void anEditedAnswerComesBackToTheDetailScreen() {
        Account asker = newAccount(), account = newAccount();
        String question = "Is an oral contract enforceable? " + asker.mobile;
        // openAnswered leaves the account on the detail screen of a topic it has already answered.
        // The fab therefore opens the answer screen with that answer filled in.
        String topicId = openAnswered(asker, "1", question, account, "Yes, mostly");
        assertEquals(CommentActivity.class, topClass(click(R.id.commentFab)));
        assertEquals("Yes, mostly", ((TextView) view(R.id.commentText)).getText().toString());

        type(R.id.commentText, "Yes, if it can be proved");
        assertEquals(FeedDetailActivity.class, topClass(click(R.id.submitComment)));
        assertTrue(shows("Yes, if it can be proved"));
        // The old text must be gone both on screen and in the backend. The first comment from
        // topic_comment_list holding the new text shows the edit replaced the answer instead of
        // adding a second one.
        assertFalse(shows("Yes, mostly"));
        assertEquals("Yes, if it can be proved", answer(asker, topicId, 0).optString("comment"));
    }

    @Test
    public void aRefusedAnswerKeepsTheScreenOpenWithTheReason() {
        Account asker = newAccount(), account = newAccount();
        String question = "Who pays the court fee on a counterclaim? " + asker.mobile;
        String topicId = ask(asker, "1", question);
        openForum(account);
        openTopic(question);
        click(R.id.commentFab);
        // Submitting with no text keeps CommentActivity on top and shows a prompt.
        assertEquals(CommentActivity.class, topClass(click(R.id.submitComment)));
        assertEquals("Please enter your answer", toast());

        // This answer is posted through the backend while the screen is still open, so the next
        // submit counts as a second answer and is refused. The count of 1 below shows the refused
        // text was not stored.
        reply(account, topicId, "The defendant");
        type(R.id.commentText, "The defendant, on its value");
        assertEquals(CommentActivity.class, topClass(click(R.id.submitComment)));
        assertEquals("You have already answered this question. Please edit your answer instead.", toast());
        assertEquals(1, answers(asker, topicId).length());
    }
}
