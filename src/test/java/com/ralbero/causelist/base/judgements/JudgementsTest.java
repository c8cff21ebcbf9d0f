/*
 * Robolectric tests of the judgements browser. JudgementActivity is opened from Home, or from a
 * case's link button, and its fragment in judgementContainer walks from courts to years, then
 * months, then a month's judgements; each level is read as "|"-joined text. Helpers find a row by
 * its leading text, tap it and settle, and capture the custom-tab intent and share text that a row
 * starts. Favourites and case links are changed directly on the server between UI steps, so the
 * tests can check that the screen shows the server's refusal messages. The search form, the
 * toolbar filter, back navigation and recreation are covered too.
 */
package com.ralbero.causelist.base.judgements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;
import com.ralbero.causelist.base.Home;
import com.ralbero.causelist.base.casedetail.CaseDetailActivity;
import com.ralbero.causelist.base.favorite.FavoriteActivity;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class JudgementsTest extends AppTestBase {

    /**
     * Node id of the case that subscriber subscribes and reference opens.
     */
    private static final String CASE = "5003";
    /**
     * Prefix of the viewer address a judgement row opens. The PDF file name is appended to it.
     */
    private static final String VIEWER = "https://docs.google.com/gview?embedded=true&url=https://judgements.example.org/hc/2019/";
    /**
     * Row text of the first March 2019 High Court judgement, fields ending in "|", in list order.
     */
    private static final String WPC = "WP(C) 1120/2018|Justice B. Iyer|Coastal Fishers Society|Port Authority|Judgement PDF|2019-03-14|";
    private static final String CRLA = "CRL.A 310/2017|Justice C. Rao|R. Suresh|State|Judgement PDF|2019-03-28|";

    /** The view of the judgement screen on top. */
    private View page() {
        // The judgement fragment is found through the framework FragmentManager, whereas the
        // favourites pages are found through the support one.
        return host.top().getFragmentManager().findFragmentById(R.id.judgementContainer).getView();
    }

    private static RecyclerView list(View view) {
        // Depth-first search that returns the view itself when it is a RecyclerView, else the
        // first one among its descendants, else null.
        if (view instanceof RecyclerView)
            return (RecyclerView) view;
        // The instanceof test is part of the loop condition, so a view that is not a ViewGroup
        // ends the loop before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    /** The row of the list on the page that shows the text. */
    private static View row(View page, String text) {
        // Only the rows currently laid out as children are searched, and a page without a
        // RecyclerView throws here.
        RecyclerView rows = list(page);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (texts(rows.getChildAt(i)).startsWith(text + "|"))
                return rows.getChildAt(i);
        // The failure message lists every shown row to make a missing row easy to spot.
        throw new AssertionError("No row " + text + " in " + texts(rows));
    }

    private void tap(String text) {
        row(page(), text).performClick();
        // Settling lets the next level load before the page is read again.
        host.settle();
    }

    /** Walks from the court list to High Court, 2019, March. */
    private void march() {
        tap("High Court");
        tap("2019");
        tap("March");
    }

    /** Opens Judgements from Home on High Court, 2019, March. */
    private void openMarch() {
        home();
        assertEquals(JudgementActivity.class, topClass(click(R.id.menuJudgement)));
        march();
    }

    /** Sends the search form and returns the toast it gives. */
    private String submit() {
        click(R.id.searchSubmit);
        // This is the latest toast of the whole run, so if this submit shows none, an earlier
        // toast is returned.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the row and returns the address of the custom tab it opens and the text its share action sends. */
    private String open(View row) {
        row.performClick();
        // The row starts a custom tab on the application. Its data is the viewer address, and its
        // action-button bundle carries the share PendingIntent.
        Intent tab = shadowOf(app).getNextStartedActivity();
        host.settle();
        PendingIntent share = tab.getBundleExtra(CustomTabsIntent.EXTRA_ACTION_BUTTON_BUNDLE).getParcelable(CustomTabsIntent.KEY_PENDING_INTENT);
        // Returns the address and the share text joined by one space, such as VIEWER +
        // "wpc-1120-2018.pdf Take a look at this judgement…".
        return tab.getDataString() + " " + shadowOf(share).getSavedIntent().getStringExtra(Intent.EXTRA_TEXT);
    }

    private void tick(View row, int box) {
        row.findViewById(box).performClick();
        host.settle();
    }

    private static boolean ticked(View row) {
        return ((CheckBox) row.findViewById(R.id.judgementFavorite)).isChecked();
    }

    private static JSONArray favourites(Account account) {
        return post("favorites/list", "sid", account.sid, "type", "judgement").optJSONArray("favourite_list");
    }

    /**
     * action is "add" or "remove". Changes are made on the server for the judgement kind only,
     * bypassing the screen.
     */
    private static void favourite(Account account, String nid, String action) {
        post("user/favorites", "sid", account.sid, "nid", nid, "type", "judgement", "action", action);
    }

    @Test
    public void homeOpensTheJudgementsOfACourtsYearAndMonthAndBackWalksUp() throws ReflectiveOperationException {
        Account account = newAccount();
        storeLogin(account);
        home();
        assertEquals(JudgementActivity.class, topClass(click(R.id.menuJudgement)));
        // Each name is followed by its count of judgements. High Court's 4 is the sum of its
        // years, 3 + 1, and 2019's 3 is the sum of its months, 2 + 1.
        assertEquals("District Court|1|High Court|4|", texts(page()));
        tap("High Court");
        assertEquals("2019|3|2018|1|", texts(page()));
        tap("2019");
        assertEquals("March|2|July|1|", texts(page()));
        tap("March");
        assertEquals(WPC + CRLA, texts(page()));
        // CRL.A 310/2017 is judgement 7002, which is not yet a favourite.
        assertFalse(ticked(row(page(), "CRL.A 310/2017")));

        favourite(account, "7002", "add");
        // Reflection reads SwipeRefreshLayout's private mListener so the pull-to-refresh callback
        // can be fired directly. The reload then picks up the favourite the server gained after
        // the list was first loaded.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page().findViewById(R.id.swipeJudgementList))).onRefresh();
        host.settle();
        assertTrue(ticked(row(page(), "CRL.A 310/2017")));

        // Each back goes up one level: the month list, then years, then courts, and finally Home.
        host.back();
        assertEquals("March|2|July|1|", texts(page()));
        host.back();
        host.back();
        assertEquals("District Court|1|High Court|4|", texts(page()));
        assertEquals(Home.class, topClass(host.back()));
    }

    @Test
    public void afterTheScreenTurnsBackOnTheCourtListStillClosesJudgements() {
        storeLogin(newAccount());
        home();
        assertEquals(JudgementActivity.class, topClass(click(R.id.menuJudgement)));
        // Recreating the activity, as a configuration change does, must still leave the court list
        // as the last level, so one back returns to Home.
        host.top().recreate();
        host.settle();
        assertEquals("District Court|1|High Court|4|", texts(page()));
        assertEquals(Home.class, topClass(host.back()));
    }

    @Test
    public void theSearchFormListsTheServersMatches() {
        storeLogin(newAccount());
        home();
        click(R.id.menuJudgement);
        click(R.id.fabSearchFilter);
        // Lower-case "high court" and upper-case "PORT" are typed, and WP(C) 1120/2018, whose
        // respondent is Port Authority, is still the only match.
        type(R.id.courtName, "high court");
        type(R.id.year, "2019");
        type(R.id.againstParty, "PORT");
        click(R.id.searchSubmit);
        assertEquals(WPC, texts(page()));
    }

    @Test
    public void aSearchNeedsCourtYearAndAPartyAndEveryGivenFieldMustMatch() {
        storeLogin(newAccount());
        start(JudgementActivity.class);
        click(R.id.fabSearchFilter);
        type(R.id.courtName, "High Court");
        // Court and year are checked first. Only once both are given is the missing party field
        // reported.
        assertEquals("Please enter 'Court Name' and 'Year' to continue", submit());
        type(R.id.year, "2019");
        assertEquals("Please provide at least one field among 'Judge', 'Petitioner' , 'Respondent'", submit());
        type(R.id.judgeName, "menon");
        type(R.id.againstParty, "port");
        // Judge "menon" and party "port" are each found in some judgement but never in the same
        // one, so no row matches.
        assertEquals("No judgements match your search", submit());
        // typing over the year and party fields replaces them, while judge "menon" stays; WP(C)
        // 877/2016 is the only judgement meeting all three.
        type(R.id.year, "2018");
        type(R.id.againstParty, "council");
        submit();
        assertEquals("WP(C) 877/2016|Justice A. Menon|Town Traders Association|Municipal Council|Judgement PDF|2018-11-19|", texts(page()));

        // Back from the results returns to the form, and cancel closes it onto the court list.
        host.back();
        click(R.id.cancel);
        assertEquals("District Court|1|High Court|4|", texts(page()));
    }

    @Test
    public void theToolbarSearchNarrowsTheListAndATapOpensTheRowShown() {
        storeLogin(newAccount());
        openMarch();
        SearchView search = (SearchView) ((Toolbar) view(R.id.toolbarJudgement)).getMenu().findItem(R.id.searchView).getActionView();
        // Passing false sets the query without submitting it, so the list narrows as the text
        // changes. "RAO" keeps only Justice C. Rao's row.
        search.setQuery("RAO", false);
        host.settle();
        assertEquals(CRLA, texts(page()));
        assertTrue(open(row(page(), "CRL.A 310/2017")).startsWith(VIEWER + "crla-310-2017.pdf "));

        // Clearing the query brings back both rows of the month.
        search.setQuery("", false);
        host.settle();
        assertEquals(WPC + CRLA, texts(page()));
    }

    @Test
    public void aSearchOverAListThatFailedToLoadFindsNothing() {
        Account account = newAccount();
        storeLogin(account);
        home();
        click(R.id.menuJudgement);
        tap("High Court");
        tap("2019");
        // Posting "_block" ends the session on the server, so loading March fails with the login
        // message and leaves the list empty.
        post("_block", "sid", account.sid);
        tap("March");
        assertEquals("Please login again", ShadowToast.getTextOfLatestToast());
        ((SearchView) ((Toolbar) view(R.id.toolbarJudgement)).getMenu().findItem(R.id.searchView).getActionView()).setQuery("rao", false);
        host.settle();
        // The filter runs over an unloaded list, so even "rao" shows no rows.
        assertEquals("", texts(page()));
    }

    @Test
    public void aTapOpensTheJudgementsPdfInTheViewerWithItsShareText() {
        storeLogin(newAccount());
        openMarch();
        String opened = open(row(page(), "WP(C) 1120/2018"));
        // The share text is cut at "This was sent", so only the part before that phrase is
        // compared.
        assertEquals(VIEWER + "wpc-1120-2018.pdf Take a look at this judgement of 'High Court' by Justice B. Iyer dated 2019-03-14'."
                + " Click https://judgements.example.org/hc/2019/wpc-1120-2018.pdf to see details.", opened.substring(0, opened.indexOf("This was sent")));
    }

    @Test
    public void aTickedJudgementIsListedInFavouritesWhereItOpensAndUntickingRemovesIt() {
        Account account = newAccount();
        storeLogin(account);
        openMarch();
        tick(row(page(), "WP(C) 1120/2018"), R.id.judgementFavorite);
        assertEquals("Added to your favourites", ShadowToast.getTextOfLatestToast());
        assertTrue(ticked(row(page(), "WP(C) 1120/2018")));

        start(FavoriteActivity.class);
        ((TabLayout) view(R.id.tabs)).getTabAt(1).select();
        host.settle();
        // Tab 1 of the favourites pager holds judgements, found by the same pager tag that
        // FavoriteActivityTest uses.
        View tab = ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pagerFavorite + ":1").getView();
        assertEquals(WPC, texts(tab));
        assertTrue(open(row(tab, "WP(C) 1120/2018")).startsWith(VIEWER + "wpc-1120-2018.pdf "));
        // Unticking from the favourites tab removes the record from the server's judgement list.
        tick(row(tab, "WP(C) 1120/2018"), R.id.judgementFavorite);
        assertEquals("Removed from your favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(0, favourites(account).length());
    }

    @Test
    public void aFavouriteTheServerRefusesShowsItsMessageAndTheStoredState() {
        Account account = newAccount();
        storeLogin(account);
        favourite(account, "7001", "add");
        openMarch();
        // Judgement 7001 (WP(C) 1120/2018) loads as ticked, then is removed on the server, so the
        // tap below is a removal that the server refuses.
        favourite(account, "7001", "remove");
        tick(row(page(), "WP(C) 1120/2018"), R.id.judgementFavorite);
        assertEquals("This judgement is not in your favourites", ShadowToast.getTextOfLatestToast());
        // After the refusal the box stays ticked, while the server holds no judgement favourite.
        assertTrue(ticked(row(page(), "WP(C) 1120/2018")));
        assertEquals(0, favourites(account).length());
    }

    /** A new account that has subscribed the case, and the case's subscription nid. */
    private String subscriber() {
        Account account = newAccount();
        storeLogin(account);
        post("bulkusercasesubscribe", "sid", account.sid, "cname", "High Court",
                "caseidslist", "{\"caseidlist\":[{\"nid\":\"" + CASE + "\",\"caseid\":\"WP(C) 310/2019\"}]}");
        return post("case/client/details", "sid", account.sid, "case_nid", CASE).optString("subscription_nid");
    }

    /** Opens the case on its REFERENCE tab and returns its judgements' container. */
    private LinearLayout reference() {
        // Opens the case's detail screen directly with the extras it reads, then selects tab 2,
        // the REFERENCE tab.
        host.start(new Intent(app, CaseDetailActivity.class).putExtra("from", "todayCases").putExtra("extra.CaseNid", CASE));
        ((TabLayout) view(R.id.tabs)).getTabAt(2).select();
        host.settle();
        return view(R.id.caseDetailJudgementContainer);
    }

    @Test
    public void aJudgementPickedFromTheCaseIsLinkedAndListedOnItsReferenceTab() {
        subscriber();
        assertEquals("Tap + to add a Related Judgement|", texts(reference()));
        // The + button opens JudgementActivity as a picker. There, tapping a judgement links it to
        // the case instead of opening the viewer.
        assertEquals(JudgementActivity.class, topClass(click(R.id.mapJudgement)));
        march();
        tap("WP(C) 1120/2018");
        assertEquals("Judgement linked to the case", ShadowToast.getTextOfLatestToast());
        // A successful link closes the picker and returns to the case, whose container now lists
        // the judgement.
        assertEquals(CaseDetailActivity.class, topClass(host.top()));
        assertEquals("WP(C) 1120/2018|by Justice B. Iyer|", texts(view(R.id.caseDetailJudgementContainer)));
    }

    @Test
    public void goingBackWhileAPickedJudgementIsBeingLinkedStaysOnTheMonthsOfThePicker() {
        subscriber();
        reference();
        click(R.id.mapJudgement);
        march();
        // The click is not settled before back is pressed, so the link is still in progress while
        // the picker goes back.
        row(page(), "WP(C) 1120/2018").performClick();
        host.back();
        assertEquals("Judgement linked to the case", ShadowToast.getTextOfLatestToast());
        assertEquals(JudgementActivity.class, topClass(host.top()));
        // The link still completes, but back has moved the picker up from the judgements to
        // March's months.
        assertEquals("March|2|July|1|", texts(page()));
    }

    @Test
    public void aLinkedJudgementOpensInTheViewerAndALongPressDetachesIt() {
        String subscription = subscriber();
        // Links 7001 directly on the server, using the session stored in the "userId" pref.
        post("add/causelist/judgement", "sid", pref("userId"), "subscription_nid", subscription, "judgement", "7001", "action", "add");
        LinearLayout judgements = reference();
        assertTrue(open(judgements.getChildAt(0)).startsWith(VIEWER + "wpc-1120-2018.pdf "));

        judgements.getChildAt(1).performLongClick();
        // The long press opens a confirm dialog, and its positive button sends the detach.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogPositiveButton).performClick();
        host.settle();
        assertEquals("Judgement detached from the case", ShadowToast.getTextOfLatestToast());
        assertEquals("Tap + to add a Related Judgement|", texts(view(R.id.caseDetailJudgementContainer)));
    }

    @Test
    public void linkingTwiceOrDetachingWhatIsGoneShowsTheServersMessageAndChangesNothing() {
        String subscription = subscriber();
        post("add/causelist/judgement", "sid", pref("userId"), "subscription_nid", subscription, "judgement", "7001", "action", "add");
        reference();
        click(R.id.mapJudgement);
        march();
        tap("WP(C) 1120/2018");
        // Linking 7001 a second time is refused with the server's message, and the picker stays
        // open on the month's judgements.
        assertEquals("This judgement is already linked to the case", ShadowToast.getTextOfLatestToast());
        assertEquals(JudgementActivity.class, topClass(host.top()));
        // Three backs climb from judgements to months, to years, to courts, and the fourth closes
        // the picker onto the case.
        host.back();
        host.back();
        host.back();
        assertEquals(CaseDetailActivity.class, topClass(host.back()));

        // The link is removed on the server while the case still shows it, so the detach below is
        // refused and the row stays.
        post("add/causelist/judgement", "sid", pref("userId"), "subscription_nid", subscription, "judgement", "7001", "action", "remove");
        ((LinearLayout) view(R.id.caseDetailJudgementContainer)).getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogPositiveButton).performClick();
        host.settle();
        assertEquals("This judgement is not linked to the case", ShadowToast.getTextOfLatestToast());
        assertEquals("WP(C) 1120/2018|by Justice B. Iyer|", texts(view(R.id.caseDetailJudgementContainer)));
    }
}
