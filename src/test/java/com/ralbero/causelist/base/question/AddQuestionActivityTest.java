/*
 * Asks and edits forum questions through AddQuestionActivity, using ForumTestBase helpers to open
 * the forum or a user's own topic and to read topics back from the backend. After a successful
 * submit the screen returns to where it came from: a new question to the feed, an edited one to
 * its detail screen. A refused submit keeps the form open and shows the reason.
 */
package com.ralbero.causelist.base.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import com.ralbero.causelist.R;

import org.junit.Test;

public class AddQuestionActivityTest extends ForumTestBase {

    @Test
    public void anAskedQuestionShowsInTheReloadedFeed() {
        Account account = newAccount();
        openForum(account);
        assertEquals(AddQuestionActivity.class, topClass(click(R.id.fab)));
        ((Spinner) view(R.id.questionCategory)).setSelection(3);
        // The mobile makes the question text unique to this account.
        String question = "Can a tax notice be served by mail? " + account.mobile;
        type(R.id.questionText, question);
        assertEquals(FeedListNewActivity.class, topClass(click(R.id.submitQuestion)));
        assertTrue(shows(question));
        // The feed line shows the author, the category picked at spinner position 3 (Tax), and the
        // stored topic's field2.
        assertTrue(shows(account.name + "* Tax *" + ownTopics(account).optJSONObject(0).optString("field2")));
    }

    @Test
    public void anEditedQuestionComesBackToItsDetailScreen() {
        Account account = newAccount();
        String question = "Is a will valid without witnesses? " + account.mobile;
        openOwnTopic(account, "2", question);
        assertEquals(AddQuestionActivity.class, topClass(click(R.id.editTopic)));
        assertEquals(question, ((TextView) view(R.id.questionText)).getText().toString());
        // A topic stored with category "2" preselects spinner position 1, one less than the id.
        assertEquals(1, ((Spinner) view(R.id.questionCategory)).getSelectedItemPosition());

        ((Spinner) view(R.id.questionCategory)).setSelection(2);
        type(R.id.questionText, question + " in a family dispute");
        assertEquals(FeedDetailActivity.class, topClass(click(R.id.submitQuestion)));
        assertEquals(question + " in a family dispute", ((TextView) view(R.id.feedTopic)).getText().toString());
        assertTrue(((TextView) view(R.id.feedDescription)).getText().toString().contains(" *Family* "));
        // Spinner position 2 is stored as category 3, shown as Family.
        assertEquals("3", ownTopics(account).optJSONObject(0).optString("category_id"));
    }

    @Test
    public void aRefusedQuestionKeepsTheScreenOpenWithTheReason() {
        Account other = newAccount(), account = newAccount();
        String question = "How long does a civil appeal take? " + other.mobile;
        ask(other, "1", question);
        openForum(account);
        click(R.id.fab);
        // Whitespace alone counts as empty, and the app refuses it with a toast.
        type(R.id.questionText, "   ");
        assertEquals(AddQuestionActivity.class, topClass(click(R.id.submitQuestion)));
        assertEquals("Please enter your question", toast());

        type(R.id.questionText, question);
        assertEquals(AddQuestionActivity.class, topClass(click(R.id.submitQuestion)));
        // The backend refuses a question that matches one already asked in the same category, and
        // nothing is stored for this account.
        assertEquals("This question has already been asked in Civil", toast());
        assertEquals(0, ownTopics(account).length());
    }
}
