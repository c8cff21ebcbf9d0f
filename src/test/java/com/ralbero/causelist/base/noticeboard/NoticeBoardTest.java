/*
 * Drives the notice board from Home. It checks the court list with per-court counts, then a
 * court's notices with their unread dots. Opening a notice either starts a custom tab for its
 * attachment or shows a toast when there is none. Finally it checks the counts and dots after
 * going back. The helpers only look at rows the RecyclerView has laid out as children.
 */
package com.ralbero.causelist.base.noticeboard;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralbero.causelist.AppTestBase;
import com.ralbero.causelist.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NoticeBoardTest extends AppTestBase {

    /**
     * Returns the first laid-out row whose joined texts start with the text. If none matches, it
     * fails with "No row …" instead of returning null.
     */
    private View row(int list, String text) {
        RecyclerView rows = view(list);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (texts(rows.getChildAt(i)).startsWith(text))
                return rows.getChildAt(i);
        throw new AssertionError("No row " + text);
    }

    /** Each row's texts, with "*" ahead of those with the unread dot. */
    private List<String> rows(int list) {
        RecyclerView rows = view(list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row's indicator view is its unread dot; a visible dot adds the "*" prefix.
            View unread = rows.getChildAt(i).findViewById(R.id.indicator);
            shown.add((shown(unread) ? "*" : "") + texts(rows.getChildAt(i)));
        }
        return shown;
    }

    /** Taps the notice and returns what it started (a custom tab), or null. */
    private Intent open(String title) {
        row(R.id.noticeboardList, title).performClick();
        // The next started activity is peeked before settling, so what the tap launched is
        // captured; null means the tap started nothing.
        Intent started = shadowOf(host.top()).peekNextStartedActivity();
        host.settle();
        return started;
    }

    @Test
    public void aCourtsNoticesOpenFromHomeAndCountAsReadOnceOpened() {
        storeLogin(newAccount());
        home();
        assertEquals(NoticeCourtActivity.class, topClass(click(R.id.menuNotice)));
        // Before anything is read, High Court has three notices counted and District Court has
        // one.
        assertEquals(asList("High Court|3|", "District Court|1|"), rows(R.id.noticeboardCourtList));

        row(R.id.noticeboardCourtList, "High Court").performClick();
        assertEquals(NoticeBoardActivity.class, topClass(host.settle()));
        assertEquals(asList("*Summer vacation sittings|Registrar General|02-May-2019|", "*Filing counter hours|Registrar (Judicial)|29-Apr-2019|",
                "*E-filing of vakalatnamas|Registrar (IT)|22-Apr-2019|"), rows(R.id.noticeboardList));

        Intent tab = open("Summer vacation sittings");
        // A notice with an attachment opens a custom tab on a viewer URL wrapping the notice's
        // PDF, and the tab carries a toolbar action button.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https://notices.example.org/high-court/701.pdf", tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.ACTION_BUTTON_BUNDLE"));
        // Tapping a notice without an attachment starts nothing and shows a toast instead.
        assertEquals(null, open("Filing counter hours"));
        assertEquals("No attachments available", ShadowToast.getTextOfLatestToast());

        host.back();
        // After two of High Court's three notices were tapped, its count falls from 3 to 1. The
        // count therefore tracks unread notices, and the one with no attachment still counted as
        // read.
        assertEquals(asList("High Court|1|", "District Court|1|"), rows(R.id.noticeboardCourtList));
        row(R.id.noticeboardCourtList, "High Court").performClick();
        host.settle();
        assertEquals(asList("Summer vacation sittings|Registrar General|02-May-2019|", "Filing counter hours|Registrar (Judicial)|29-Apr-2019|",
                "*E-filing of vakalatnamas|Registrar (IT)|22-Apr-2019|"), rows(R.id.noticeboardList));
    }
}
