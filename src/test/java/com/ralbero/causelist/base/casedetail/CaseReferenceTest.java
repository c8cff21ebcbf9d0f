/*
 * Tests for the case detail REFERENCE tab, where acts and their sections are mapped to a case,
 * opened and detached, and tags are added and removed. Setup comes from CaseTestBase: subscribing
 * the account, opening the case on a tab, and attaching acts or tags through backend requests. The
 * helpers here find rows by their text and walk the act and section pickers the way a user does.
 * Each test checks the rows on screen and also the act_list or tags that the backend stores for
 * the case.
 */
package com.ralbero.causelist.base.casedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbero.causelist.R;
import com.ralbero.causelist.base.bareacts.BareActSectionActivity;
import com.ralbero.causelist.base.bareacts.BareActSectionContentActivity;
import com.ralbero.causelist.base.bareacts.BareActsActivity;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CaseReferenceTest extends CaseTestBase {

    /** The row of the list that shows the text. */
    private View row(int list, String text) {
        // Scans only the rows the RecyclerView has laid out. A row matches when one of its texts
        // ends with the given text followed by the separator, so row(list, "Urgent") does not
        // match a row "Urgent hearing|".
        RecyclerView rows = view(list);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (texts(rows.getChildAt(i)).contains(text + "|"))
                return rows.getChildAt(i);
        // A missing row fails the test with its text rather than returning null.
        throw new AssertionError("No row " + text);
    }

    private void tap(int list, String text) {
        row(list, text).performClick();
        host.settle();
    }

    /** The act container's row that shows the text. */
    private View act(String text) {
        // Unlike row, an act row must match the whole text of a TextView child; children of other
        // view types are skipped.
        ViewGroup acts = view(R.id.caseDetailActContainer);
        for (int i = 0; i < acts.getChildCount(); i++)
            if (acts.getChildAt(i) instanceof TextView && ((TextView) acts.getChildAt(i)).getText().toString().equals(text))
                return acts.getChildAt(i);
        throw new AssertionError("No act row " + text);
    }

    /** Maps the act, and the section when one is given, through the act and section pickers. */
    private void map(String act, String section) {
        // Opens the mapping screen; the act field leads to BareActsActivity. With a null section
        // only the act is picked before Done is pressed.
        click(R.id.mapAct);
        assertEquals(BareActsActivity.class, topClass(click(R.id.actName)));
        tap(R.id.actsList, act);
        if (section != null) {
            assertEquals(BareActSectionActivity.class, topClass(click(R.id.actSectionName)));
            tap(R.id.actSectionList, section);
        }
        // On success Done returns to the case detail screen; on a refused mapping the mapping
        // screen stays on top, as the tests show.
        click(R.id.btnDone);
    }

    private void searchTags(String text) {
        TextView field = view(R.id.tagsAutoComplete);
        field.setText(text);
        // Fires the editor action with R.id.searchTag as its action id, as the keyboard's search
        // key does, so the search runs without a button press.
        field.onEditorAction(R.id.searchTag);
        host.settle();
    }


    @Test
    public void anActsSectionMappedFromTheReferenceTabIsListedWithItsNames() {
        Account account = subscriber("5003");
        storeLogin(account);
        open("5003", REFERENCE);
        assertEquals("Tap + to add an Applicable Act|", texts(view(R.id.caseDetailActContainer)));
        map("Community Gardens Act", "Who may hold a plot");
        assertEquals("This section is attached to the case", ShadowToast.getTextOfLatestToast());
        assertEquals(CaseDetailActivity.class, topClass(host.top()));
        // The section row is numbered, here "4. Who may hold a plot", under its act's name.
        assertEquals("Community Gardens Act|4. Who may hold a plot|", texts(view(R.id.caseDetailActContainer)));
        JSONArray acts = details(account, "5003").optJSONArray("act_list");
        // The stored pair is act 1 with section 104, the same ids attach uses for this section in
        // a later test.
        assertEquals("1 104", acts.optJSONObject(0).optString("act_id") + " " + acts.optJSONObject(0).optString("section_id"));
    }

    @Test
    public void actsAreMappedOnceAndOnlyWithAnActChosen() {
        storeLogin(subscriber("5003"));
        open("5003", REFERENCE);
        click(R.id.mapAct);
        // Done stays disabled until an act is picked, and tapping the section field first leaves
        // the mapping screen on top.
        assertFalse(view(R.id.btnDone).isEnabled());
        assertEquals(MapActsActivity.class, topClass(click(R.id.actSectionName)));
        // Leaves the mapping screen so that map starts from the case detail screen again.
        host.back();
        map("Street Vendors Licensing Act", null);
        // Mapping the same act a second time is refused; after backing out, the container lists
        // the act once.
        map("Street Vendors Licensing Act", null);
        assertEquals("This act is already attached to the case", ShadowToast.getTextOfLatestToast());
        assertEquals(MapActsActivity.class, topClass(host.top()));
        host.back();
        assertEquals("Street Vendors Licensing Act|", texts(view(R.id.caseDetailActContainer)));
    }

    @Test
    public void aMappedActOrSectionOpensItsTextAndALongPressDetachesIt() {
        Account account = subscriber("5003");
        storeLogin(account);
        // The act is attached with section "-" and the section with act 1 and section 104, so the
        // container holds an act row and a section row.
        attach(account, "5003", "2", "-");
        attach(account, "5003", "1", "104");
        open("5003", REFERENCE);

        act("Street Vendors Licensing Act").performClick();
        // An act row opens that act's section list, and a section row opens the section's text,
        // subtitled "4: Who may hold a plot".
        assertEquals(BareActSectionActivity.class, topClass(host.settle()));
        assertEquals("Street Vendors Licensing Act", ((Toolbar) view(R.id.toolbar)).getTitle());
        host.back();
        act("4. Who may hold a plot").performClick();
        assertEquals(BareActSectionContentActivity.class, topClass(host.settle()));
        assertEquals("4: Who may hold a plot", ((Toolbar) view(R.id.toolbar)).getSubtitle());
        host.back();

        act("Street Vendors Licensing Act").performLongClick();
        // Here the act's name shows as "Street..." in the confirmation message.
        assertEquals("Do you want to detach \"Street...\" from this case.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogMessage)).getText());
        confirm();
        assertEquals("This act is detached from the case", ShadowToast.getTextOfLatestToast());
        assertEquals("Community Gardens Act|4. Who may hold a plot|", texts(view(R.id.caseDetailActContainer)));
        // Only the section mapping remains stored.
        assertEquals(1, details(account, "5003").optJSONArray("act_list").length());
    }

    @Test
    public void aTagFoundAmongTheTagsInUseShowsAsAChipAndALongPressRemovesIt() {
        // A different account tags its own case, so the search has tags in use even though this
        // account has none.
        Account other = subscriber("5001");
        tag(other, "5001", "Urgent hearing,Stay");
        Account account = subscriber("5003");
        storeLogin(account);
        open("5003", REFERENCE);
        assertEquals(AddTagActivity.class, topClass(click(R.id.mapTagToCase)));
        searchTags("ur");
        // A two-letter search is refused before any lookup.
        assertEquals("Enter at least 3 characters", ShadowToast.getTextOfLatestToast());
        searchTags("URG");
        // The typed text comes back as the first row, followed by the tag that matches it
        // regardless of case.
        assertEquals(List.of("URG|", "Urgent hearing|"), rowTexts(R.id.tagsListView));
        tap(R.id.tagsListView, "Urgent hearing");
        assertEquals("Tags updated", ShadowToast.getTextOfLatestToast());
        assertEquals(CaseDetailActivity.class, topClass(host.top()));
        assertEquals("Urgent hearing|", texts(view(R.id.caseDetailTagContainer)));

        ((ViewGroup) view(R.id.caseDetailTagContainer)).getChildAt(0).performLongClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        // Once the only tag is removed, the tags container shows the hint again.
        assertEquals("Tap + to add a tag|", texts(view(R.id.tagsContainer)));
        assertEquals(0, details(account, "5003").optJSONArray("tags").length());
    }

    @Test
    public void aTagPickedAgainStaysOnTheCaseOnce() {
        Account account = subscriber("5003");
        storeLogin(account);
        // The tags are sent with a space after the comma; afterwards they are stored without it.
        tag(account, "5003", "Stay, Appeal");
        open("5003", REFERENCE);
        click(R.id.mapTagToCase);
        searchTags("stay");
        // Only the existing tag is listed here, with no extra row for the typed text as in the
        // search for URG.
        assertEquals(List.of("Stay|"), rowTexts(R.id.tagsListView));
        tap(R.id.tagsListView, "Stay");
        assertEquals("Stay|Appeal|", texts(view(R.id.caseDetailTagContainer)));
        // Picking a tag the case already has keeps both tags, each once and in their order.
        assertEquals("[\"Stay\",\"Appeal\"]", details(account, "5003").optJSONArray("tags").toString());
    }
}
