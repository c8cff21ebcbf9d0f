/*
 * Tests the feed list's options menu and its paging. The choices are My Feed, Own and one entry
 * per category; each sets the toolbar title and reloads the rows. A page holds at most 10 rows,
 * and scrolling to the last loaded row fetches the next page. Expected counts are read from the
 * backend's topic_list for the same category id and capped at the page size, so questions already
 * in the backend do not break them.
 */
package com.ralbero.causelist.base.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.ralbero.causelist.R;

import org.json.JSONObject;
import org.junit.Test;

public class FeedListNewActivityTest extends ForumTestBase {

    private String title() {
        return String.valueOf(((Toolbar) view(R.id.toolbar)).getTitle());
    }

    private int rows() {
        return ((RecyclerView) view(R.id.feed_list)).getAdapter().getItemCount();
    }

    /**
     * Posts topic_list from start 0; its "count" field gives the total used to cap the expected
     * rows.
     */
    private static JSONObject feed(Account account, String categoryId) {
        return post("topic_list", "sid", account.sid, "start", "0", "category_id", categoryId);
    }

    @Test
    public void eachMenuChoiceListsItsTopicsUnderItsTitleAndPagesOnWithinIt() {
        Account account = newAccount(), asker = newAccount();
        // Updates the account's profile before any questions are asked or the forum is opened.
        post("user/update/causelist_profile", "sid", account.sid, "fname", account.name, "display_name", "", "user_type", "1",
                "practicing_court", "", "practice_in_category", "", "interested_in", "7", "about", "", "show_profile", "1", "tag", "");
        String own = "Is a state law on this void? " + account.mobile;
        ask(account, "6", own);
        // Eleven questions from another account plus the own one put 12 in category 6, which is
        // more than one page of 10.
        for (int i = 1; i <= 11; i++)
            ask(asker, "6", "Constitutional question " + i + " of " + asker.mobile);
        openForum(account);
        // My Feed's first page holds min(10, count) rows; for example, count 12 gives 10.
        assertEquals(Math.min(10, feed(account, "myfeed").optInt("count")), rows());
        assertTrue(shows(own));

        chooseFeed(7);
        assertEquals("Constitutional", title());
        assertEquals(10, rows());
        // The last of the eleven questions asked appears on the category's first page.
        assertTrue(shows("Constitutional question 11 of " + asker.mobile));
        ((RecyclerView) view(R.id.feed_list)).scrollToPosition(9);
        host.settle();
        assertEquals(Math.min(20, feed(account, "6").optInt("count")), rows());

        chooseFeed(1);
        assertEquals("Own", title());
        // Switching to Own replaces the category rows with the one own question instead of
        // appending to them.
        assertEquals(1, rows());
        assertTrue(shows(own));
        chooseFeed(0);
        assertEquals("My Feed", title());
        assertEquals(Math.min(10, feed(account, "myfeed").optInt("count")), rows());
    }

    @Test
    public void aCategoryPagesOnAfterAnOwnListOfExactlyOnePage() {
        // The Own list of exactly one full page is scrolled to its end first. The Tax category
        // must then still page on from its own first page.
        Account account = newAccount(), asker = newAccount();
        for (int i = 1; i <= 10; i++)
            ask(account, "3", "Family question " + i + " of " + account.mobile);
        for (int i = 1; i <= 13; i++)
            ask(asker, "4", "Tax question " + i + " of " + asker.mobile);
        openForum(account);
        chooseFeed(1);
        assertEquals(10, rows());
        ((RecyclerView) view(R.id.feed_list)).scrollToPosition(9);
        host.settle();

        chooseFeed(5);
        assertEquals("Tax", title());
        int count = feed(account, "4").optInt("count");
        // Each pass scrolls to the last loaded row and expects 10 more rows, capped at count. With
        // 13 Tax questions, one pass runs: 10 rows grow to min(20, 13) = 13.
        for (int shown = 10; shown < count; shown += 10) {
            ((RecyclerView) view(R.id.feed_list)).scrollToPosition(shown - 1);
            host.settle();
            assertEquals(Math.min(shown + 10, count), rows());
        }
    }
}
