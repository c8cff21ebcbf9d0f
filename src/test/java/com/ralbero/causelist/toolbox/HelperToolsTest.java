/*
 * Checks HelperTools. getHighlightedText keeps the text and marks each case-insensitive match of
 * the search term with a BackgroundColorSpan; an empty or null search and a null text are also
 * covered. The date formatters take epoch seconds.
 */
package com.ralbero.causelist.toolbox;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelperToolsTest {

    private final HelperTools tools = HelperTools.getInstance();

    /** The highlighted stretches of the text, as "start-end". */
    private static List<String> highlights(CharSequence text) {
        // A result that is not Spanned counts as having no highlights.
        List<String> found = new ArrayList<>();
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            for (BackgroundColorSpan span : spanned.getSpans(0, text.length(), BackgroundColorSpan.class))
                found.add(spanned.getSpanStart(span) + "-" + spanned.getSpanEnd(span));
        }
        return found;
    }

    @Test
    public void highlightsEveryOccurrenceIgnoringCase() {
        CharSequence shown = HelperTools.getHighlightedText("bail", "Bail plea: BAIL granted, bail bond");
        assertEquals("Bail plea: BAIL granted, bail bond", shown.toString());
        // The span ends are exclusive: "Bail" is 0-4, "BAIL" is 11-15 and "bail" is 25-29.
        assertEquals(List.of("0-4", "11-15", "25-29"), highlights(shown));

        assertEquals(List.of(), highlights(HelperTools.getHighlightedText("", "Bail plea")));
        assertEquals("Bail plea", HelperTools.getHighlightedText("", "Bail plea").toString());
        // A null search returns the text unchanged.
        assertEquals("Bail plea", HelperTools.getHighlightedText(null, "Bail plea").toString());
        // A null text gives an empty string.
        assertEquals("", HelperTools.getHighlightedText("bail", null).toString());
        assertEquals(List.of(), highlights(HelperTools.getHighlightedText("writ", "Bail plea")));
    }

    @Test
    public void datesAreFormattedFromEpochSeconds() {
        // getTodayDate must match LocalDate's ISO form, yyyy-MM-dd.
        assertEquals(LocalDate.now().toString(), tools.getTodayDate());

        // The calendars use the default time zone and are divided by 1000 to give seconds, so the
        // formatter is expected to read them in that same zone.
        long afternoon = new GregorianCalendar(2019, Calendar.MARCH, 5, 14, 7).getTimeInMillis() / 1000;
        long morning = new GregorianCalendar(2018, Calendar.DECEMBER, 31, 9, 30).getTimeInMillis() / 1000;
        assertEquals("05-Mar-2019", tools.getDateDDMMMYYYY(afternoon));
        // The time is in 12-hour form with AM/PM, so 14:07 becomes "02:07 PM".
        assertEquals("05-Mar-2019 02:07 PM", tools.getDateFromTimeStamp(afternoon));
        assertEquals("31-Dec-2018 09:30 AM", tools.getDateFromTimeStamp(morning));
    }
}
