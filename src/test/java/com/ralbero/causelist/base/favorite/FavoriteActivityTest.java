/*
 * Robolectric tests of the favourites screen. Favourites are added straight to the server with the
 * account's sid, then FavoriteActivity is opened and each tab's page is read back as "|"-joined
 * text. page selects a tab and settles before it looks up that tab's fragment, so a page must be
 * fetched after its tab is selected. uncheck clicks a row's checkbox and waits for the removal,
 * after which stored asks the server what is left. From the tests, tab 0 holds cases
 * ("causereport"), tab 1 judgements, tab 2 acts and tab 3 notices.
 */
package com.ralbero.causelist.base.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;
import com.ralbero.causelist.base.noticeboard.NoticeCourtActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FavoriteActivityTest extends AppTestBase {

    /**
     * Adds the item nid of the given kind to the account's favourites by posting to the server
     * directly, without going through the UI.
     */
    private static void favourite(Account account, String type, String nid) {
        post("user/favorites", "sid", account.sid, "nid", nid, "type", type, "action", "add");
    }

    private static JSONArray stored(Account account, String type) {
        // Reads the server's list for one kind. optJSONArray gives null when the reply has no
        // "favourite_list", so a missing list fails the caller's length() call rather than
        // counting as empty.
        return post("favorites/list", "sid", account.sid, "type", type).optJSONArray("favourite_list");
    }

    /** The page of a tab, once selected. */
    private View page(int tab) {
        ((TabLayout) view(R.id.tabs)).getTabAt(tab).select();
        // The tab's fragment is only looked up after the pending work runs, so the page it returns
        // is the one for the newly selected tab.
        host.settle();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this finds the fragment at that tab position.
        return ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pagerFavorite + ":" + tab).getView();
    }

    private void uncheck(View page, int row, int checkBox) {
        ((CheckBox) ((RecyclerView) page.findViewById(R.id.favoriteList)).getChildAt(row).findViewById(checkBox)).performClick();
        // Settling lets the removal request and the list update finish before the caller checks
        // toasts, rows or the server.
        host.settle();
    }

    @Test
    public void theDrawerOpensFavouritesWithEachKindInItsTab() {
        Account account = newAccount();
        storeLogin(account);
        favourite(account, "causereport", "5004");
        favourite(account, "acts", "104");
        home();
        ((NavigationView) view(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_Favorites, 0);
        // The drawer item opens FavoriteActivity, and it becomes the top activity once pending
        // work has run.
        assertEquals(FavoriteActivity.class, topClass(host.settle()));

        assertEquals("OP 45/2018|A. Mary|J. Mathew|Family Court|", texts(page(0)));
        // Tab 1 has no judgement favourite, so it shows its empty-state hint as its only text.
        assertEquals("You have not added a judgement to your favourites yet. Open Judgements and tap the star to add one.|", texts(page(1)));
        // Act 104 is shown as two fields, the act's title and then the section.
        assertEquals("Community Gardens Act|4 Who may hold a plot|", texts(page(2)));
    }

    @Test
    public void uncheckingAFavouriteRemovesOnlyItsRowAndTheServersRecord() {
        Account account = newAccount();
        storeLogin(account);
        favourite(account, "causereport", "5005");
        favourite(account, "causereport", "5006");
        favourite(account, "acts", "202");
        favourite(account, "acts", "104");
        start(FavoriteActivity.class);

        // Row 0 is case 5005, the first one added. After unchecking it, only 5006 remains on
        // screen and on the server.
        uncheck(page(0), 0, R.id.favoriteCase);
        assertTrue(ShadowToast.showedToast("Removed from your favourites"));
        assertEquals("OP(MV) 512/2017|S. Latha|United Carriers|Motor Accidents Claims Tribunal|", texts(page(0)));
        assertEquals(1, stored(account, "causereport").length());
        assertEquals("5006", stored(account, "causereport").optJSONObject(0).optString("nid"));
        // The "already in" message must not appear, which shows the click was handled as a removal
        // and not as an add.
        assertFalse(ShadowToast.showedToast("This case is already in your favourites"));

        // Unchecking the first act row leaves one of the two stored acts.
        uncheck(page(2), 0, R.id.favoriteActSection);
        assertEquals(1, stored(account, "acts").length());
        assertFalse(ShadowToast.showedToast("This act section is already in your favourites"));
    }

    @Test
    public void aFavouriteGoneMeanwhileStaysListedWithTheServersMessage() {
        Account account = newAccount();
        storeLogin(account);
        favourite(account, "causereport", "5005");
        start(FavoriteActivity.class);
        // Removes 5005 on the server after the screen has loaded, so the row is still listed when
        // it is unchecked.
        post("user/favorites", "sid", account.sid, "nid", "5005", "type", "causereport", "action", "remove");

        uncheck(page(0), 0, R.id.favoriteCase);
        // The server refuses the removal. Its message is shown and the row stays in the list.
        assertTrue(ShadowToast.showedToast("This case is not in your favourites"));
        assertEquals("CRL.A 77/2016|T. Hameed|State|High Court|", texts(page(0)));
    }

    @Test
    public void aNoticeTickedOnItsBoardIsInTheNoticesTabOpensFromThereAndGoesWhenUnticked() {
        Account account = newAccount();
        storeLogin(account);
        start(NoticeCourtActivity.class);
        ((RecyclerView) view(R.id.noticeboardCourtList)).getChildAt(1).performClick();
        host.settle();
        ((RecyclerView) view(R.id.noticeboardList)).getChildAt(0).findViewById(R.id.favoriteNotice).performClick();
        host.settle();
        assertTrue(ShadowToast.showedToast("Added to your favourites"));

        start(FavoriteActivity.class);
        View notices = page(3);
        assertEquals("Lok Adalat on Saturday|District Legal Services Authority|10-Apr-2019|", texts(notices.findViewById(R.id.favoriteList)));
        ((RecyclerView) notices.findViewById(R.id.favoriteList)).getChildAt(0).performClick();
        assertEquals("https://docs.google.com/gview?embedded=true&url=https://notices.example.org/district-court/704.pdf",
                shadowOf(host.top()).peekNextStartedActivity().getDataString());

        uncheck(notices, 0, R.id.favoriteNotice);
        // After unticking, the server's notice list is empty and the list shows no rows.
        assertEquals(0, stored(account, "noticeboard").length());
        assertEquals("", texts(notices.findViewById(R.id.favoriteList)));
    }
}
