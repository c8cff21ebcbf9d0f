/*
 * Checks that TodayCasesFragment.sortList orders today's cases by court name, then court number,
 * then item number, comparing runs of digits by their numeric value. Each case's title is its
 * court, number and item, so one assertion on the sorted titles checks the whole order.
 */
package com.ralbero.causelist.base.myschedule;

import static org.junit.Assert.assertEquals;

import com.ralbero.causelist.model.causelist_model.TodayCasesList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TodayCasesOrderTest {

    /**
     * Fills only the title, court name, court number and item number; every other constructor slot
     * is an empty string, so only these three fields can decide the order.
     */
    private static TodayCasesList.Todaylist listed(String courtName, String courtNo, String itemNo) {
        return new TodayCasesList.Todaylist("", courtName + " " + courtNo + "/" + itemNo, "", courtName, "", courtNo, itemNo, "", "", "", "", "", "", "", "", "");
    }

    @Test
    public void sortsByCourtNameThenCourtNoThenItemNoWithDigitRunsByValue() {
        List<TodayCasesList.Todaylist> cases = new ArrayList<>(List.of(
                listed("High Court", "10", "1"), listed("High Court", "2A", "1"), listed("high court", "2", "12"),
                listed("High Court", "2", "12A"), listed("District Court", "3", "4"), listed("High Court", "2", "3"),
                listed("District Court", "B1", "2"), listed("District Court", "A12", "2"), listed("District Court", "A2", "2")));
        new TodayCasesFragment().sortList(cases);
        List<String> order = new ArrayList<>();
        for (TodayCasesList.Todaylist listed : cases)
            order.add(listed.getTitle());
        // "A2" comes before "A12" because the digit run 2 is less than 12. "2/12" comes before
        // "2/12A" because it is a shorter prefix. "high court" sorts among the "High Court" cases,
        // so the court-name comparison ignores case.
        assertEquals(List.of("District Court 3/4", "District Court A2/2", "District Court A12/2", "District Court B1/2",
                "High Court 2/3", "high court 2/12", "High Court 2/12A", "High Court 2A/1", "High Court 10/1"), order);
    }
}
