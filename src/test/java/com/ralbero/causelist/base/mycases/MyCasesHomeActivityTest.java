/*
 * Tests My Cases end to end: adding advocate patterns and specific cases, listing and filtering
 * subscribed cases, and unsubscribing. Some tests drive the screens. Others call the backend
 * endpoints directly with post and read status codes, messages and lists from the JSON answers. UI
 * helpers (chooseCourt, searchByName, search) each click or type and rely on the base class or
 * host.settle() to finish loading. The titles helper reads only laid-out rows, which is why the
 * class runs on a very tall screen.
 */
package com.ralbero.causelist.base.mycases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;
import com.ralbero.causelist.base.casedetail.CaseDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The 1600dp-high screen lets each RecyclerView lay out all of its rows, so getChildAt and titles
 * can reach every case in these lists.
 */
@Config(qualifiers = "h1600dp")
public class MyCasesHomeActivityTest extends AppTestBase {

    /**
     * Returns the backend answer so callers can check its "message" and "status".
     */
    private static JSONObject addPattern(Account account, String court, String advocate) {
        return post("add_pattern", "sid", account.sid, "court_name", court, "pattern_name", advocate);
    }

    /** Chooses the court in the search screen's court dialog. */
    private void chooseCourt(String court) {
        click(R.id.courtName);
        clickText(court);
    }

    private void searchByName(String court, String name) {
        chooseCourt(court);
        type(R.id.patternName, name);
        click(R.id.btnSearch);
    }

    /** Signs a new account in, launches the app and opens My Cases on the tab from Home. */
    private Account openMyCasesOn(String tab) {
        Account account = newAccount();
        storeLogin(account);
        home();
        // The Daily Cause menu item on Home must open MyCasesHomeActivity before the tab is
        // chosen.
        assertEquals(MyCasesHomeActivity.class, topClass(click(R.id.menuDailyCause)));
        clickText(tab);
        return account;
    }

    @Test
    public void anAdvocatePatternIsAddedFromTheCourtsAdvocatesFoundByName() {
        openMyCasesOn("VakalatNama");
        assertEquals("You have not added any Vakalat Nama yet.|", texts(view(R.id.listEmptyMessage)));

        assertEquals(AddCasePatternActivity.class, topClass(click(R.id.fab)));
        // Search stays disabled until a court is chosen and a name is typed; neither is enough
        // alone.
        assertFalse(view(R.id.btnSearch).isEnabled());
        chooseCourt("High Court");
        assertFalse(view(R.id.btnSearch).isEnabled());
        type(R.id.patternName, "thomas");
        assertTrue(view(R.id.btnSearch).isEnabled());
        click(R.id.btnSearch);
        RecyclerView found = view(R.id.recyclerViewAddCasePattern);
        // "thomas" matches both advocates regardless of case.
        assertEquals("P. Thomas|Thomas Kurian|", texts(found));
        Spanned name = (Spanned) ((TextView) found.getChildAt(1).findViewById(R.id.patternName)).getText();
        // The first BackgroundColorSpan must cover exactly the matched word "Thomas" within
        // "Thomas Kurian".
        BackgroundColorSpan highlight = name.getSpans(0, name.length(), BackgroundColorSpan.class)[0];
        assertEquals("Thomas", name.subSequence(name.getSpanStart(highlight), name.getSpanEnd(highlight)).toString());

        found.getChildAt(0).performClick();
        host.settle();
        assertEquals("Add Vakalatnama|Do you want to add P. Thomas?|Cancel|OK|", texts(inDialog(R.id.title).getRootView()));
        assertEquals(MyCasesHomeActivity.class, topClass(clickText("OK")));
        // Adding the pattern subscribes that advocate's six High Court cases and reports the
        // count.
        assertTrue(ShadowToast.showedToast("P. Thomas is added to your VakalatNama list with 6 new cases"));
        assertEquals("P. Thomas|High Court|", texts(view(R.id.patternList)));
    }

    @Test
    public void deletingAPatternAsksFirstAndCancelKeepsIt() {
        Account account = newAccount();
        storeLogin(account);
        addPattern(account, "High Court", "P. Thomas");
        addPattern(account, "District Court", "L. Varghese");
        start(MyCasesHomeActivity.class);
        RecyclerView patterns = view(R.id.patternList);
        assertEquals("P. Thomas|High Court|L. Varghese|District Court|", texts(patterns));

        patterns.getChildAt(0).findViewById(R.id.options).performClick();
        clickText("Delete Pattern");
        assertEquals("Delete Pattern|Do you want to delete 'P. Thomas' from your VakalatNama list?|Cancel|OK|", texts(inDialog(R.id.title).getRootView()));
        clickText("Cancel");
        // Cancel closes the dialog and both patterns stay on the backend.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, post("pattern_list", "sid", account.sid).optJSONArray("pattern_list").length());

        patterns.getChildAt(0).findViewById(R.id.options).performClick();
        clickText("Delete Pattern");
        clickText("OK");
        assertEquals("P. Thomas is deleted from your VakalatNama list", ShadowToast.getTextOfLatestToast());
        assertEquals("L. Varghese|District Court|", texts(view(R.id.patternList)));
        // Only one subscription is left after the P. Thomas pattern goes.
        assertEquals(1, post("subscribelist", "sid", account.sid).optInt("count"));
    }

    /** The titles a case list shows, each followed by "|". */
    private static String titles(RecyclerView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.append(((TextView) list.getChildAt(i).findViewById(R.id.caseTitle)).getText()).append('|');
        return titles.toString();
    }

    @Test
    public void aPatternsCasesComePageByPageAndOpenFavouriteAndUnsubscribe() {
        Account account = newAccount();
        storeLogin(account);
        addPattern(account, "High Court", "P. Thomas");
        start(MyCasesHomeActivity.class);
        assertEquals(VakalatNamaCasesActivity.class, topClass(clickText("P. Thomas")));
        Toolbar toolbar = view(R.id.toolbar);
        assertEquals("P. Thomas|High Court", toolbar.getTitle() + "|" + toolbar.getSubtitle());
        RecyclerView cases = view(R.id.patternCaselist);
        // The six cases come in title order.
        assertEquals("CRL.MC 33/2021|OP 210/2019|WA 12/2020|WP(C) 1204/2018|WP(C) 310/2019|WP(C) 45/2020|", titles(cases));

        cases.getChildAt(1).findViewById(R.id.favoriteCase).performClick();
        host.settle();
        // Favouriting row 1 (OP 210/2019) stores case id "5008" in the favourite list.
        assertEquals("[\"5008\"]", post("subscribelist", "sid", account.sid).optJSONArray("favourite").toString());

        // Long-pressing row 2 (WA 12/2020) and confirming must drop it from the list.
        cases.getChildAt(2).findViewById(R.id.itemContainer).performLongClick();
        inDialog(R.id.dialogPositiveButton).performClick();
        host.settle();
        assertEquals("CRL.MC 33/2021|OP 210/2019|WP(C) 1204/2018|WP(C) 310/2019|WP(C) 45/2020|", titles(cases));

        cases.getChildAt(0).findViewById(R.id.itemContainer).performClick();
        assertEquals(CaseDetailActivity.class, topClass(host.settle()));
        assertEquals("CRL.MC 33/2021", ((AppCompatActivity) host.top()).getSupportActionBar().getTitle().toString());
    }

    @Test
    public void patternsAddTheirCourtsCasesButNotOnesUnsubscribedForGood() {
        Account account = newAccount();
        // One of P. Thomas's cases is subscribed in advance, so adding the pattern reports five
        // new cases rather than six.
        post("bulkusercasesubscribe", "sid", account.sid, "cname", "High Court", "caseidslist", "{\"caseidlist\":[{\"nid\":\"5007\"}]}");
        assertEquals("P. Thomas is added to your VakalatNama list with 5 new cases", addPattern(account, "High Court", "P. Thomas").optString("message"));
        // Adding the same court and advocate again in another letter case gives status 2. An empty
        // advocate name gives status 0.
        assertEquals(2, addPattern(account, "high court", "p. thomas").optInt("status"));
        assertEquals(0, addPattern(account, "High Court", "").optInt("status"));

        // Type "1" and type "0" are two ways to unsubscribe. Unsubscribing the same case a second
        // time with type "0" gives status 2.
        assertEquals(1, post("unsubscribe", "sid", account.sid, "cname", "High Court", "caseid", "WP(C) 1204/2018", "type", "1").optInt("status"));
        assertEquals(1, post("unsubscribe", "sid", account.sid, "cname", "High Court", "caseid", "WP(C) 310/2019", "type", "0").optInt("status"));
        assertEquals(2, post("unsubscribe", "sid", account.sid, "cname", "High Court", "caseid", "WP(C) 310/2019", "type", "0").optInt("status"));
        String nid = post("pattern_list", "sid", account.sid).optJSONArray("pattern_list").optJSONObject(0).optString("nid");
        assertEquals(1, post("delete_pattern", "sid", account.sid, "nid", nid).optInt("status"));
        // Deleting a pattern that is already gone gives status 0.
        assertEquals(0, post("delete_pattern", "sid", account.sid, "nid", nid).optInt("status"));
        // After the pattern is deleted, the "default" list holds only WP(C) 45/2020.
        assertEquals("WP(C) 45/2020|", titlesOf(post("pattern/subscribelist", "sid", account.sid, "nid", "default")));

        addPattern(account, "High Court", "P. Thomas");
        nid = post("pattern_list", "sid", account.sid).optJSONArray("pattern_list").optJSONObject(0).optString("nid");
        // Re-adding the pattern brings back WP(C) 310/2019 (unsubscribed with type "0") but not
        // WP(C) 1204/2018 (unsubscribed with type "1"). Pages hold four cases: start 0 gives four,
        // start 4 gives the fifth.
        assertEquals("CRL.MC 33/2021|OP 210/2019|WA 12/2020|WP(C) 310/2019|", titlesOf(post("pattern/subscribelist", "sid", account.sid, "nid", nid, "start", "0")));
        assertEquals("WP(C) 45/2020|", titlesOf(post("pattern/subscribelist", "sid", account.sid, "nid", nid, "start", "4")));
        // The advocate lookup ignores case, and a court where the advocate has no cases gives
        // status 0.
        assertEquals(0, post("pattern_advocate_list", "sid", account.sid, "court_name", "Family Court", "pattern_name", "thomas").optInt("status"));
        assertEquals("[\"P. Thomas\"]", post("pattern_advocate_list", "sid", account.sid, "court_name", "District Court", "pattern_name", "THOMAS").optJSONArray("advocate_list").toString());
    }

    @Test
    public void casesFoundByAdvocateAreTickedAndSubscribedAsSpecificCases() {
        openMyCasesOn("Specific Case");
        assertEquals("You have not added any specific case yet.|", texts(view(R.id.listEmptyMessage)));
        assertEquals(AddCasePatternActivity.class, topClass(click(R.id.fab)));
        searchByName("High Court", "thomas");
        RecyclerView found = view(R.id.recyclerViewAddCasePattern);
        assertEquals("CRL.MC 33/2021|OP 210/2019|WA 12/2020|WP(C) 1204/2018|WP(C) 310/2019|WP(C) 45/2020|", titles(found));

        // Adding with nothing ticked only shows a toast.
        shadowOf(host.top()).clickMenuItem(R.id.action_add);
        assertEquals("Select at least one case", ShadowToast.getTextOfLatestToast());
        // Rows 1 and 5 are OP 210/2019 and WP(C) 45/2020, the two expected in the specific list
        // afterwards.
        found.getChildAt(1).findViewById(R.id.checkBox).performClick();
        found.getChildAt(5).findViewById(R.id.checkBox).performClick();
        shadowOf(host.top()).clickMenuItem(R.id.action_add);
        host.settle();
        assertEquals("2 cases added to your list", ShadowToast.getTextOfLatestToast());
        assertEquals(MyCasesHomeActivity.class, topClass(host.back()));
        assertEquals("You have 2 specific case(s)", ((Toolbar) view(R.id.toolbar)).getSubtitle().toString());
        assertEquals("OP 210/2019|WP(C) 45/2020|", titles(view(R.id.specificList)));
    }

    @Test
    public void aCaseIsFoundByItsIdAndAnUnknownOneCanBeRequested() {
        Account account = openMyCasesOn("Specific Case");
        click(R.id.fab);
        searchByName("High Court", "nobody");
        // A name with no matches shows the no-result message in the error container.
        assertEquals("No Result Found!.|", texts(view(R.id.errorContainer)));

        click(R.id.searchByCase);
        // The lower-case case type still finds WP(C) 310/2019, and the error container is cleared.
        type(R.id.caseType, "wp(c)");
        type(R.id.caseNumber, "310");
        type(R.id.caseYear, "2019");
        click(R.id.btnSearch);
        assertEquals("WP(C) 310/2019|", titles(view(R.id.recyclerViewAddCasePattern)));
        assertEquals("", texts(view(R.id.errorContainer)));

        type(R.id.caseNumber, "311");
        click(R.id.btnSearch);
        assertEquals("No cases found", ShadowToast.getTextOfLatestToast());
        ViewGroup error = view(R.id.errorContainer);
        assertEquals("Request Case|", texts(error));
        // The "Request Case" button starts a chooser. Its EXTRA_INTENT is the mail, which carries
        // the case as typed, the court and the user's sid.
        error.getChildAt(0).performClick();
        Intent mail = shadowOf(host.top()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@causelist.invalid", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("CaseID = wp(c) 311/2019\nCourt name = High Court\nRequested by user: " + account.sid));

        // indexone/indextwo 4 and 4 give back the total count of six but only the two cases after
        // the first four.
        JSONObject page = post("searchcase", "sid", account.sid, "cname", "High Court", "searchstring", "Thomas", "type", "1", "indexone", "4", "indextwo", "4");
        assertEquals(6, page.optInt("count"));
        assertEquals(2, page.optJSONArray("searchcase").length());
        // An empty court name gives status 0.
        assertEquals(0, post("searchcase", "sid", account.sid, "cname", "", "searchstring", "Thomas", "type", "1", "indexone", "0", "indextwo", "4").optInt("status"));
    }

    /** Types the query into All Cases' search. */
    private void search(String query) {
        ((SearchView) ((Toolbar) view(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
        // The query is set without submitting, so the filter runs on text change. Settling lets
        // the list show the filtered rows.
        host.settle();
    }

    @Test
    public void allCasesCountsEverySubscriptionAndTheSearchFiltersThem() {
        Account account = openMyCasesOn("All Cases");
        assertEquals("You have not added any case yet.|", texts(view(R.id.listEmptyMessage)));
        // A District Court case tagged "urgent" is subscribed on the backend before the pattern is
        // added in the UI, giving 1 + 6 = 7 cases.
        post("bulkusercasesubscribe", "sid", account.sid, "cname", "District Court", "caseidslist", "{\"caseidlist\":[{\"nid\":\"5002\"}]}");
        post("cause/tags", "sid", account.sid, "tags", "urgent", "subscription_nid",
                post("case/client/details", "sid", account.sid, "case_nid", "5002").optString("subscription_nid"));
        click(R.id.fab);
        searchByName("High Court", "thomas");
        clickText("P. Thomas");
        assertEquals(MyCasesHomeActivity.class, topClass(clickText("OK")));
        assertEquals("You have 7 case(s) in total", ((Toolbar) view(R.id.toolbar)).getSubtitle().toString());
        RecyclerView cases = view(R.id.myCasesList);
        assertEquals("OS 88/2017|CRL.MC 33/2021|OP 210/2019|WA 12/2020|WP(C) 1204/2018|WP(C) 310/2019|WP(C) 45/2020|", titles(cases));

        // The filter matches party names, ignoring case ("menon", "STATE"), the tag ("urgent") and
        // the court name ("district").
        search("menon");
        assertEquals("WP(C) 1204/2018|WP(C) 45/2020|", titles(cases));
        search("STATE");
        assertEquals("CRL.MC 33/2021|WA 12/2020|WP(C) 1204/2018|", titles(cases));
        search("urgent");
        assertEquals("OS 88/2017|", titles(cases));
        search("district");
        assertEquals("OS 88/2017|", titles(cases));
        // The only filtered row is unsubscribed. Clearing the query then shows the remaining six,
        // so the removal reached the full list and not just the filtered view.
        cases.getChildAt(0).findViewById(R.id.itemContainer).performLongClick();
        inDialog(R.id.dialogPositiveButton).performClick();
        host.settle();
        search("");
        assertEquals("CRL.MC 33/2021|OP 210/2019|WA 12/2020|WP(C) 1204/2018|WP(C) 310/2019|WP(C) 45/2020|", titles(cases));
    }

    @Test
    public void allCasesSearchFindsACaseByPartOfItsTagInAnyCase() {
        Account account = newAccount();
        post("bulkusercasesubscribe", "sid", account.sid, "cname", "District Court", "caseidslist", "{\"caseidlist\":[{\"nid\":\"5002\"},{\"nid\":\"5005\"}]}");
        post("cause/tags", "sid", account.sid, "tags", "urgent", "subscription_nid",
                post("case/client/details", "sid", account.sid, "case_nid", "5002").optString("subscription_nid"));
        storeLogin(account);
        home();
        assertEquals(MyCasesHomeActivity.class, topClass(click(R.id.menuDailyCause)));
        clickText("All Cases");

        // "Urg" is a partial match in a different case to the tag "urgent". Case 5005, which has
        // no tag, is left out.
        search("Urg");
        assertEquals("OS 88/2017|", titles(view(R.id.myCasesList)));
    }

    /** The titles of the cases in the answer, each followed by "|". */
    private static String titlesOf(JSONObject cases) {
        // Reads the "subscribed_list" array that the pattern/subscribelist answers carry.
        JSONArray list = cases.optJSONArray("subscribed_list");
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.length(); i++)
            titles.append(list.optJSONObject(i).optString("title")).append('|');
        return titles.toString();
    }
}
