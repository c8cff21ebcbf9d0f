/*
 * Checks that AlphaNumComparator sorts DisplayModel.Cases on the field chosen at construction.
 * Runs of digits compare by numeric value and letters compare character by character.
 */
package com.ralbero.causelist.support.sort;

import static org.junit.Assert.assertEquals;

import com.ralbero.causelist.model.display_board.DisplayModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AlphaNumComparatorTest {

    private static DisplayModel.Cases row(String courtNo, String itemNo) {
        return new DisplayModel.Cases(courtNo, itemNo, "", "", false, false);
    }

    @Test
    public void digitRunsSortByValueAndTextByCharacters() {
        // Six court numbers in mixed order.
        List<DisplayModel.Cases> rows = new ArrayList<>(Arrays.asList(row("10", ""), row("2A", ""), row("2", ""), row("B1", ""), row("A12", ""), row("A2", "")));
        rows.sort(new AlphaNumComparator<DisplayModel.Cases>(AlphaNumComparator.COURT_NO));
        StringBuilder order = new StringBuilder();
        for (DisplayModel.Cases c : rows) order.append(c.getCourt_no()).append(' ');
        // "2" sorts before "10" by value, and "2" before "2A" as its prefix. "A2" sorts before
        // "A12" since 2 < 12. Digit-led values come before letter-led ones.
        assertEquals("2 2A 10 A2 A12 B1 ", order.toString());
    }

    @Test
    public void comparesTheChosenFieldAndIgnoresOtherTypes() {
        AlphaNumComparator<Object> byItem = new AlphaNumComparator<>(AlphaNumComparator.CURRENT_ITEM);
        // With CURRENT_ITEM, item "3" sorts before "20" even though court "9" is above court "1".
        assertEquals(true, byItem.compare(row("9", "3"), row("1", "20")) < 0);
        // Arguments that are not Cases compare as equal (0).
        assertEquals(0, byItem.compare("3", "20"));
    }
}
