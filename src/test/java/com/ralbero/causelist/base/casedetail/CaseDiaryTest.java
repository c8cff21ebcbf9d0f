/*
 * Robolectric tests for the case detail screen's DIARY tab, covering the case notes and the single
 * event a case can hold. Each test subscribes a fresh account to one case through a backend
 * request and stores its login. It then starts CaseDetailActivity with the extras the case lists
 * use and switches to the tab at index 1. After each action the test checks both the screen and
 * the backend's view of the case from case/client/details, so a change that shows on screen but
 * isn't stored still fails.
 */
package com.ralbero.causelist.base.casedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CaseDiaryTest extends AppTestBase {

    /**
     * Nid of the one case every test subscribes, opens and reads back through details.
     */
    private static final String CASE = "5003";

    /** A new account that has subscribed the case as the case search screen does. */
    private Account subscriber() {
        Account account = newAccount();
        // The login is stored before any screen starts, so the screen opened later acts for this
        // account.
        storeLogin(account);
        // caseidslist is itself a JSON string holding one entry with nid CASE and its case id,
        // sent with the court name in cname.
        post("bulkusercasesubscribe", "sid", account.sid, "cname", "High Court",
                "caseidslist", "{\"caseidlist\":[{\"nid\":\"" + CASE + "\",\"caseid\":\"WP(C) 310/2019\"}]}");
        return account;
    }

    /** Opens the case as the case lists do, on its DIARY tab. */
    private void openDiary() {
        // Calling this a second time starts a new activity, so anything it shows has to be loaded
        // again rather than kept from the first screen.
        host.start(new Intent(app, CaseDetailActivity.class).putExtra("from", "todayCases").putExtra("extra.CaseNid", CASE));
        ((TabLayout) view(R.id.tabs)).getTabAt(1).select();
        host.settle();
    }

    private static JSONObject details(Account account) {
        return post("case/client/details", "sid", account.sid, "case_nid", CASE);
    }

    private void pickDate(int year, int month, int day) {
        view(R.id.eventDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so month - 1 turns the 1-based month into its
        // index: pickDate(2031, 1, 15) sets index 0 and the field then reads 2031-01-15.
        picker.updateDate(year, month - 1, day);
        // The positive button commits the picked date to the eventDate field; cancelling would
        // leave it unset.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    private String title() {
        // The action bar title of the top activity is what tells the add screen ("Add Event") from
        // the edit screen ("Edit Event").
        return ((AppCompatActivity) host.top()).getSupportActionBar().getTitle().toString();
    }

    @Test
    public void savedNotesComeBackWithTheCase() {
        Account account = subscriber();
        openDiary();
        type(R.id.caseNotes, "Ask for the stay order");
        click(R.id.saveNotes);
        assertEquals("Notes saved", ShadowToast.getTextOfLatestToast());
        // Checks the stored notes as well as the toast.
        assertEquals("Ask for the stay order", details(account).optJSONObject("case_detail").optString("notes"));

        openDiary();
        // The reopened screen can show the notes only by reading them back from the stored case.
        assertEquals("Ask for the stay order", ((TextView) view(R.id.caseNotes)).getText().toString());
    }

    @Test
    public void anEventAddedAndThenEditedShowsInTheDiary() {
        subscriber();
        openDiary();
        // With no event the container holds only the hint text.
        assertEquals("Tap + to add an Event|", texts(view(R.id.eventContainer)));
        click(R.id.addEvent);
        assertEquals("Add Event", title());
        pickDate(2031, 1, 15);
        type(R.id.eventComment, "Hearing on interim relief");
        assertEquals(CaseDetailActivity.class, topClass(click(R.id.btnSaveEvent)));
        assertEquals("2031-01-15|Hearing on interim relief|", texts(view(R.id.eventContainer)));

        LinearLayout event = view(R.id.eventContainer);
        // Tapping the listed event opens the same screen in edit mode, with its date and comment
        // filled in.
        event.getChildAt(0).performClick();
        host.settle();
        assertEquals("Edit Event", title());
        assertEquals("2031-01-15", ((TextView) view(R.id.eventDate)).getText().toString());
        assertEquals("Hearing on interim relief", ((TextView) view(R.id.eventComment)).getText().toString());
        pickDate(2031, 2, 3);
        type(R.id.eventComment, "Arguments on the stay");
        assertEquals(CaseDetailActivity.class, topClass(click(R.id.btnSaveEvent)));
        // After the edit the container still holds one event with the new date and comment, so an
        // edit replaces the event rather than adding a second one.
        assertEquals("2031-02-03|Arguments on the stay|", texts(view(R.id.eventContainer)));
    }

    @Test
    public void anEventIsNotSavedWithoutDateAndCommentOrOverAnotherOne() {
        Account account = subscriber();
        openDiary();
        click(R.id.addEvent);
        // Saving with nothing entered is refused on the date first; the comment is checked only
        // once a date is set.
        click(R.id.btnSaveEvent);
        assertEquals("Select a date", ShadowToast.getTextOfLatestToast());
        pickDate(2031, 1, 15);
        click(R.id.btnSaveEvent);
        assertEquals("Enter a comment", ShadowToast.getTextOfLatestToast());
        // Neither refused save reached the backend.
        assertFalse(details(account).has("events"));

        // Adds an event straight through the backend while the add screen is still open, so the
        // screen doesn't know of it when it saves.
        post("myevents/update", "sid", account.sid, "subscription_nid", details(account).optString("subscription_nid"),
                "action", "add", "date", "2031-01-20", "comment", "Set elsewhere");
        type(R.id.eventComment, "Hearing on interim relief");
        // The save is refused and the add screen stays on top.
        assertEquals(AddEditEventActivity.class, topClass(click(R.id.btnSaveEvent)));
        assertEquals("This case already has an event", ShadowToast.getTextOfLatestToast());
        // The event added elsewhere is not overwritten.
        assertEquals("Set elsewhere", details(account).optJSONObject("events").optString("comment"));
    }
}
