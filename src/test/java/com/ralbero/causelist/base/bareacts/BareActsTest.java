/*
 * Walks the bare acts screens: the acts list, the list of an act's sections and one section's
 * text. row finds a list row by the text in its act_name view, and content reads the section's
 * text with surrounding whitespace trimmed. Two tests start a later screen directly with its
 * extras, to reach a section without text and a section id the server does not know.
 */
package com.ralbero.causelist.base.bareacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;
import com.ralbero.causelist.model.bareacts_model.BareActsListApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BareActsTest extends AppTestBase {

    /** The row of the list whose act_name shows the text. */
    private View row(int list, String name) {
        // Only rows already laid out as children are searched, so the row must be on screen.
        RecyclerView rows = view(list);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (((TextView) rows.getChildAt(i).findViewById(R.id.act_name)).getText().toString().equals(name))
                return rows.getChildAt(i);
        // A missing row fails with its name in the message.
        throw new AssertionError("No row " + name);
    }

    private String content() {
        return ((TextView) view(R.id.sectionContent)).getText().toString().trim();
    }

    @Test
    public void anActsSectionOpensWithItsTextUnderTheActAndSectionName() {
        storeLogin(newAccount());
        home();
        assertEquals(BareActsActivity.class, topClass(click(R.id.menuBareActs)));

        row(R.id.actsList, "Street Vendors Licensing Act").performClick();
        assertEquals(BareActSectionActivity.class, topClass(host.settle()));
        // The section list is titled with the act that was tapped.
        assertEquals("Street Vendors Licensing Act", ((Toolbar) view(R.id.toolbar)).getTitle());

        row(R.id.actSectionList, "Licence needed to sell").performClick();
        assertEquals(BareActSectionContentActivity.class, topClass(host.settle()));
        Toolbar toolbar = view(R.id.toolbar);
        assertEquals("Street Vendors Licensing Act", toolbar.getTitle());
        // The subtitle joins the section number and name as "2: Licence needed to sell".
        assertEquals("2: Licence needed to sell", toolbar.getSubtitle());
        assertEquals("No person shall sell goods from a cart or stall on a public street without a licence from the town office.", content());
    }

    @Test
    public void aSectionWithoutTextDoesNotOpen() {
        storeLogin(newAccount());
        // Starts the section list directly for one act, skipping Home and the acts list.
        host.start(new Intent(app, BareActSectionActivity.class)
                .putExtra("bareAct", new BareActsListApi.BareActsList(null, "Community Gardens Act", "1")));
        View repealed = row(R.id.actSectionList, "Repealed");
        // A section without text shows no favourite control.
        assertFalse(shown(repealed.findViewById(R.id.favoriteActSection)));

        repealed.performClick();
        // Tapping it leaves the section list on top, so no content screen opens.
        assertEquals(BareActSectionActivity.class, topClass(host.settle()));
    }

    @Test
    public void anUnknownSectionShowsTheServersMessage() {
        storeLogin(newAccount());
        host.start(new Intent(app, BareActSectionContentActivity.class).putExtra("actId", "1").putExtra("sectionId", "201")
                .putExtra("actName", "Community Gardens Act").putExtra("sectionName", "1: Short title"));
        // The server's message is shown as a toast and the content stays empty.
        assertEquals("No such section in this act", ShadowToast.getTextOfLatestToast());
        assertEquals("", content());
    }
}
