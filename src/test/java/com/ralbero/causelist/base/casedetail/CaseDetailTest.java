/*
 * Checks the case detail screen reached for a subscriber's case: its info and date history, swipe
 * refreshes, and the brief and detailed share texts. It also covers the calendar reminder, adding
 * an attachment and linking or unlinking clients from the diary tab. Data is set up on the backend
 * first through the base class and ClientsTest helpers, then the screen is opened on a tab with
 * open or select. Share texts are read from the intent inside the chooser, so they reflect the
 * case as it stands when shared.
 */
package com.ralbero.causelist.base.casedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.ralbero.causelist.R;
import com.ralbero.causelist.base.client.ClientsListActivity;
import com.ralbero.causelist.base.client.ClientsTest;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CaseDetailTest extends CaseTestBase {

    /**
     * Tab positions passed to open and select.
     */
    private static final int INFO = 0, DIARY = 1, HISTORY = 3;

    @Test
    public void aCaseOpenedFromMyCauselistShowsItsRecordAndDateHistory() {
        storeLogin(subscriber("5002"));
        home();
        click(R.id.menuCauselist);
        ((RecyclerView) view(R.id.todayCasesList)).getChildAt(0).performClick();
        assertEquals(CaseDetailActivity.class, topClass(host.settle()));
        assertEquals("OS 88/2017", ((Toolbar) view(R.id.toolbar)).getTitle());
        assertEquals("Case Type|OS|Petitioner|M. Joseph|Respondent|R. Nair|Petitioner Advocate|L. Varghese|Respondent Advocate|P. Thomas|"
                + "Court & Court No|District Court & 2|Judge|District Judge S. Pillai|", texts(view(R.id.swipeRefreshCaseInfo)));

        select(HISTORY);
        // The first hearing is posted for the current date, so LocalDate.now() keeps the expected
        // text valid on any day.
        assertEquals("Hearing dates of OS 88/2017 as posted in the cause lists.|" + LocalDate.now() + "|For Evidence|"
                + "2019-03-05|For Filing Written Statement|Check with the court registry before relying on them.|",
                texts(view(R.id.swipeRefreshCaseHistory)));
    }

    @Test
    public void aSwipeOnATabShowsTheCaseAsItNowStands() {
        Account account = subscriber("5002");
        storeLogin(account);
        open("5002", HISTORY);
        String history = texts(view(R.id.swipeRefreshCaseHistory));
        swipe(R.id.swipeRefreshCaseHistory);
        // Swiping the history tab reloads it without changing it.
        assertEquals(history, texts(view(R.id.swipeRefreshCaseHistory)));

        select(REFERENCE);
        // The tag is added on the backend after the tab has loaded, so only the swipe can show it.
        tag(account, "5002", "Evidence due");
        swipe(R.id.swipeRefreshCaseReference);
        assertEquals("Evidence due|", texts(view(R.id.caseDetailTagContainer)));
    }

    @Test
    public void theCaseIsSharedBriefOrWithItsActsClientsJudgementsAndNotesAsTheyNowStand() {
        Account account = subscriber("5003");
        storeLogin(account);
        // Of the two acts attached, the one with a section shows "(4,Who may hold a plot)" in the
        // detailed share, while the one attached with "-" shows no section line.
        attach(account, "5003", "1", "104");
        attach(account, "5003", "2", "-");
        ClientsTest.link(account, ClientsTest.client(account, "Ravi Kumar", "9876500001", ""), "5003");
        post("add/causelist/judgement", "sid", account.sid, "subscription_nid", details(account, "5003").optString("subscription_nid"),
                "judgement", "7001", "action", "add");
        open("5003", DIARY);
        type(R.id.caseNotes, "Stay sought");
        // Saving the note here is what puts "Stay sought" under Notes in the detailed share.
        click(R.id.saveNotes);

        String brief = "Case : WP(C) 310/2019\nPetitioner : Coastal Fishers Society\nRespondent : Port Authority\nCourt : High Court\n"
                + "Judge : Justice B. Iyer\n";
        String credit = "This was sent using \"Causelist\" app. Visit https://play.google.com/store/apps/details?id=com.ralbero.causelist";
        // The brief share has only the case lines and the credit; the detailed share adds acts,
        // clients, judgements and notes between them.
        assertEquals(brief + credit, shared("Share(Brief)"));
        assertEquals(brief + "Applicable Act(s) :\nCommunity Gardens Act\n     (4,Who may hold a plot)\nStreet Vendors Licensing Act\n"
                + "\n\nClient(s) :\nRavi Kumar(9876500001),\n\nRelated Judgements :\nWP(C) 1120/2018 by Justice B. Iyer on 2019-03-14,\n\nNotes :\nStay sought\n\n" + credit, shared("Share(Detail)"));
    }

    /** The text the menu item sends through the chooser. */
    private String shared(String item) {
        choose(item);
        // The share goes out through a chooser started from the top activity.
        Intent chooser = shadowOf(host.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void aReminderOpensTheCalendarOnTheCasesTitle() {
        storeLogin(subscriber("5003"));
        open("5003", INFO);
        choose("Reminder");
        Intent insert = shadowOf(host.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        // The calendar insert is titled with the case number.
        assertEquals("WP(C) 310/2019", insert.getStringExtra(CalendarContract.Events.TITLE));
    }

    @Test
    public void aFilePickedFromTheGalleryIsAttachedAndListedInTheDiary() throws IOException {
        Account account = subscriber("5003");
        storeLogin(account);
        open("5003", DIARY);
        assertEquals("Tap + to add an Attachment|", texts(view(R.id.attachmentContainer)));
        // Queues the file's bytes so the next pick returns them.
        host.pickFile("scanned order".getBytes(StandardCharsets.UTF_8));
        view(R.id.addAttachment).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second entry of the choice list; the list must be laid out so that child
        // exists.
        choice.getListView().performItemClick(choice.getListView().getChildAt(1), 1, 1);
        host.settle();
        assertEquals("Attachment added", ShadowToast.getTextOfLatestToast());
        assertEquals("attachment.jpg|", texts(view(R.id.attachmentContainer)));
        String url = details(account, "5003").optJSONArray("attachments").optString(0);
        // The backend records the attachment's address, and the file served from it holds the
        // bytes that were picked.
        assertTrue(url, url.endsWith("/attachment.jpg"));
        try (InputStream served = new URL(url).openStream()) {
            assertEquals("scanned order", new String(served.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aClientPickedInTheDiaryIsLinkedToTheCaseAndALongPressUnlinksIt() {
        Account account = subscriber("5003");
        storeLogin(account);
        ClientsTest.client(account, "Ravi Kumar", "9876500001", "");
        open("5003", DIARY);
        assertEquals(ClientsListActivity.class, topClass(click(R.id.mapClient)));
        ((RecyclerView) view(R.id.clientList)).getChildAt(0).performClick();
        assertEquals(CaseDetailActivity.class, topClass(host.settle()));
        // Picking the client returns to the case and reports how many cases are now linked.
        assertEquals("1 case linked to Ravi Kumar", ShadowToast.getTextOfLatestToast());
        assertEquals("Ravi Kumar|", texts(view(R.id.caseDetailClientContainer)));
        assertEquals("Ravi Kumar", details(account, "5003").optJSONArray("client_list").optJSONObject(0).optString("name"));

        ((ViewGroup) view(R.id.caseDetailClientContainer)).getChildAt(0).findViewById(R.id.clientChipView).performLongClick();
        // Confirms the unlink that the long press asks about.
        confirm();
        assertEquals("Tap + to add a Client|", texts(view(R.id.clientsContainer)));
        // The diary shows its placeholder again and the backend's client list is empty.
        assertEquals(0, details(account, "5003").optJSONArray("client_list").length());
    }

    @Test
    public void aClientAddedInTheDiarysClientPickerCanBePicked() {
        Account account = subscriber("5003");
        storeLogin(account);
        open("5003", DIARY);
        click(R.id.mapClient);
        // Adds a new client from inside the picker.
        click(R.id.fab);
        ClientsTest.fill(host, "Meera Das", "9876500002", "");
        ((RecyclerView) view(R.id.clientList)).getChildAt(0).performClick();
        assertEquals(CaseDetailActivity.class, topClass(host.settle()));
        assertEquals("Meera Das|", texts(view(R.id.caseDetailClientContainer)));
    }
}
