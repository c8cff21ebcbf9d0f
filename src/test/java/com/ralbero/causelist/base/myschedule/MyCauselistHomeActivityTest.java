/*
 * Tests the daily cause list screens: today's subscribed cases, another chosen day, the daily
 * review, My Events and unsubscribing by long press. Cases are subscribed on the backend first,
 * the way the add-case screen would, and then the screen is started. pickDate drives the toolbar
 * calendar and settles, and the rows and text helpers flatten the list views into strings for
 * comparison.
 */
package com.ralbero.causelist.base.myschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyCauselistHomeActivityTest extends AppTestBase {

    /** Subscribes the cases as AddCasePatternActivity does: the chosen search results, "title" sent as "caseid". */
    private static void subscribe(Account account, String court, String... nidsAndTitles) {
        // Takes arguments in pairs of nid and title, e.g. ("5001", "WP(C) 1204/2018") becomes
        // {"nid":"5001","caseid":"WP(C) 1204/2018","court-name":…,"isSubscribed":false}, with a
        // comma before every object except the first. An odd count would overrun the array on the
        // last pair.
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < nidsAndTitles.length; i += 2)
            list.append(i == 0 ? "" : ",").append("{\"nid\":\"").append(nidsAndTitles[i]).append("\",\"caseid\":\"").append(nidsAndTitles[i + 1])
                    .append("\",\"court-name\":\"").append(court).append("\",\"isSubscribed\":false}");
        assertEquals(1, post("bulkusercasesubscribe", "sid", account.sid, "cname", court, "caseidslist", "{\"caseidlist\":[" + list + "]}").optInt("status"));
    }

    /** A new signed-in account with four cases subscribed, three of them listed today. */
    private Account subscriber() {
        Account account = newAccount();
        storeLogin(account);
        subscribe(account, "High Court", "5001", "WP(C) 1204/2018", "5003", "WP(C) 310/2019");
        subscribe(account, "District Court", "5002", "OS 88/2017");
        // Case 5004 is the one not listed today; it is listed tomorrow, as the date test shows.
        subscribe(account, "Family Court", "5004", "OP 45/2018");
        return account;
    }

    @Test
    public void opensOnTheSignedInUsersCasesListedToday() {
        subscriber();

        start(MyCauselistHomeActivity.class);

        // The subtitle reads "Today" instead of a date when the list is for today.
        assertEquals("Today", ((Toolbar) view(R.id.toolbar)).getSubtitle().toString());
        RecyclerView list = view(R.id.todayCasesList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(text(list.getChildAt(i), R.id.courtName) + " " + text(list.getChildAt(i), R.id.courtNo) + "/" + text(list.getChildAt(i), R.id.itemNo)
                    + " " + text(list.getChildAt(i), R.id.caseTitle) + " " + text(list.getChildAt(i), R.id.caseParty) + " v " + text(list.getChildAt(i), R.id.againstParty));
        // Each row shows court, court no/item no, title and both parties, in this expected order.
        assertEquals(List.of(
                "District Court 2/12 OS 88/2017 M. Joseph v R. Nair",
                "High Court 2/7 WP(C) 310/2019 Coastal Fishers Society v Port Authority",
                "High Court 10/4 WP(C) 1204/2018 K. Raman v State Revenue Department"), rows);
    }

    /** Rows of a case list as "court courtNo/itemNo title". */
    private List<String> rows(int listId) {
        RecyclerView list = view(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(text(list.getChildAt(i), R.id.courtName) + " " + text(list.getChildAt(i), R.id.courtNo) + "/" + text(list.getChildAt(i), R.id.itemNo)
                    + " " + text(list.getChildAt(i), R.id.caseTitle));
        return rows;
    }

    /** Picks the date in the toolbar's calendar. */
    private void pickDate(int year, int month, int day) {
        shadowOf(host.top()).clickMenuItem(R.id.action_calendar);
        // Idling the main looper lets the date picker dialog show before it is read as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is passed 1-based and DatePicker wants it 0-based, so pickDate(2019, 3, 5) calls
        // updateDate(2019, 2, 5).
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    private String subtitle() {
        return ((Toolbar) view(R.id.toolbar)).getSubtitle().toString();
    }

    @Test
    public void anotherDayShowsThatDaysSubscribedCasesWithThatDaysCourtAndItem() {
        subscriber();
        home();
        assertEquals(MyCauselistHomeBottomBarActivity.class, topClass(click(R.id.menuCauselist)));

        pickDate(2019, 3, 5);
        // A chosen day appears as day/month/year in the subtitle.
        assertEquals("5/3/2019", subtitle());
        // On that day OS 88/2017 is at court 3, item 5, not today's 2/12, so the row must come
        // from that day's listing. The review box only shows for today.
        assertEquals(List.of("District Court 3/5 OS 88/2017"), rows(R.id.todayCasesList));
        assertFalse(shown(view(R.id.reviewLayout)));

        LocalDate tomorrow = LocalDate.now().plusDays(1);
        pickDate(tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth());
        assertEquals(List.of("Family Court 1/3 OP 45/2018", "High Court 10/9 WP(C) 1204/2018"), rows(R.id.todayCasesList));
        pickDate(2019, 3, 6);
        assertTrue(shown(view(R.id.listEmptyMessage)));
        // A day with no cases shows the empty message and leaves the list without an adapter.
        assertNull(((RecyclerView) view(R.id.todayCasesList)).getAdapter());
    }

    @Test
    public void theDailyReviewIsStoredAndANoNeedsAComment() {
        Account account = subscriber();
        start(MyCauselistHomeBottomBarActivity.class);
        assertEquals("My list of cases for today is|Correct|Not correct|Submit|", texts(view(R.id.reviewLayout)));

        click(R.id.radioNo);
        click(R.id.btSubmit);
        // "Not correct" with no comment is refused and the review stays open.
        assertEquals("Please tell us what is wrong with your list", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(view(R.id.reviewLayout)));

        type(R.id.etCauseReview, "OS 88/2017 is missing");
        click(R.id.btSubmit);
        String today = LocalDate.now().toString();
        assertEquals("Thank you for reviewing your list of " + today, ShadowToast.getTextOfLatestToast());
        assertFalse(shown(view(R.id.reviewLayout)));
        // Posting again for today says the review was "updated", which shows the first submission
        // was stored.
        assertEquals("Your review of " + today + " is updated", post("add/feedback", "sid", account.sid, "date", today, "comment", "", "status", "1").optString("message"));
    }

    /** Adds the case's event as the case diary does. */
    private static void event(Account account, String caseNid, String date, String comment) {
        // The event needs the subscription's nid, which comes from the case's client details.
        String subscription = post("case/client/details", "sid", account.sid, "case_nid", caseNid).optString("subscription_nid");
        assertEquals(1, post("myevents/update", "sid", account.sid, "subscription_nid", subscription, "action", "add", "date", date, "comment", comment).optInt("status"));
    }

    @Test
    public void myEventsListsTheSubscribedCasesWithAnEventOnTheDay() {
        Account account = subscriber();
        event(account, "5003", LocalDate.now().toString(), "File the counter affidavit");
        event(account, "5004", "2031-01-15", "Mediation report due");
        start(MyCauselistHomeBottomBarActivity.class);

        clickText("My Events");
        assertEquals("My Events", ((Toolbar) view(R.id.toolbar)).getTitle().toString());
        // Only case 5003 has an event today, so it is the only entry, shown with its comment.
        assertEquals("WP(C) 310/2019|Court No: |2|Item No: |7|Coastal Fishers Society|Port Authority|High Court|Justice B. Iyer|File the counter affidavit|",
                texts(view(R.id.myEventsList)));
        pickDate(2031, 1, 15);
        assertEquals("OP 45/2018|Court No: |1|Item No: |3|A. Mary|J. Mathew|Family Court|Judge R. Krishnan|Mediation report due|", texts(view(R.id.myEventsList)));
        pickDate(2031, 1, 16);
        assertEquals("No events for this date.|", texts(view(R.id.listEmptyMessage)));
        assertEquals("", texts(view(R.id.myEventsList)));
    }

    @Test
    public void aLongPressUnsubscribesTheCaseOnceConfirmed() {
        Account account = subscriber();
        start(MyCauselistHomeBottomBarActivity.class);
        RecyclerView list = view(R.id.todayCasesList);

        // Row 1 is WP(C) 310/2019. Cancelling must leave all three rows.
        list.getChildAt(1).findViewById(R.id.itemContainer).performLongClick();
        assertEquals("Do you want to unsubscribe WP(C) 310/2019?", ((TextView) inDialog(R.id.dialogMessage)).getText().toString());
        inDialog(R.id.dialogNegativeButton).performClick();
        host.settle();
        assertEquals(3, list.getChildCount());

        list.getChildAt(1).findViewById(R.id.itemContainer).performLongClick();
        inDialog(R.id.dialogPositiveButton).performClick();
        host.settle();
        assertEquals("WP(C) 310/2019 is removed from your cases", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("District Court 2/12 OS 88/2017", "High Court 10/4 WP(C) 1204/2018"), rows(R.id.todayCasesList));
        // The backend count drops from four subscriptions to three.
        assertEquals(3, post("subscribelist", "sid", account.sid).optInt("count"));
    }

    @Test
    public void twoCasesUnsubscribedOneAfterTheOtherAreTheOnesThatLeaveTheList() {
        subscriber();
        start(MyCauselistHomeBottomBarActivity.class);
        RecyclerView list = view(R.id.todayCasesList);

        list.getChildAt(0).findViewById(R.id.itemContainer).performLongClick();
        // The host is settled only after both confirmations, so the second long press acts on row
        // 1 as first shown. The expected result shows that the cases first at rows 0 and 1 are the
        // two that go.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogPositiveButton).performClick();
        list.getChildAt(1).findViewById(R.id.itemContainer).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogPositiveButton).performClick();
        host.settle();
        assertEquals(List.of("High Court 10/4 WP(C) 1204/2018"), rows(R.id.todayCasesList));
    }

    private static String text(android.view.View row, int id) {
        // Reads a row's text view as a plain string.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
