package com.ralbero.causelist.support.sort;

import com.ralbero.causelist.model.causelist_model.TodayCasesList;
import com.ralbero.causelist.model.display_board.DisplayModel;

import java.util.Comparator;

/**
 * Orders today's cases by their court numbers, comparing runs of digits numerically and other runs
 * as text, so "2" comes before "10" and "5A" before "5B": the order AlphaNumComparator gives the
 * display board's court numbers.
 */
public class AlphanumComparatorCourt implements Comparator<TodayCasesList.Todaylist> {

    private static final AlphaNumComparator<DisplayModel.Cases> BY_COURT_NO = new AlphaNumComparator<>(AlphaNumComparator.COURT_NO);

    @Override
    public int compare(TodayCasesList.Todaylist obj1, TodayCasesList.Todaylist obj2) {
        return compareAlphanum(obj1.getCourtNo(), obj2.getCourtNo());
    }

    static int compareAlphanum(String s1, String s2) {
        return BY_COURT_NO.compare(new DisplayModel.Cases(s1, "", "", "", false, false), new DisplayModel.Cases(s2, "", "", "", false, false));
    }
}
