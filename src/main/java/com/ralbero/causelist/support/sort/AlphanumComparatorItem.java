package com.ralbero.causelist.support.sort;

import com.ralbero.causelist.model.causelist_model.TodayCasesList;

import java.util.Comparator;

/**
 * Orders today's cases by their item numbers, in the same digit-aware order as
 * AlphanumComparatorCourt.
 */
public class AlphanumComparatorItem implements Comparator<TodayCasesList.Todaylist> {

    @Override
    public int compare(TodayCasesList.Todaylist obj1, TodayCasesList.Todaylist obj2) {
        return AlphanumComparatorCourt.compareAlphanum(obj1.getItemNo(), obj2.getItemNo());
    }
}
