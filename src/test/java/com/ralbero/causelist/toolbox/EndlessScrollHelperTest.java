/*
 * Checks EndlessScrollHelper by handing it a LinearLayoutManager subclass whose item count and
 * last visible position are set directly. A downward onScrolled is then sent, and the test records
 * each onLoadMore call as "page:total".
 */
package com.ralbero.causelist.toolbox;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EndlessScrollHelperTest {

    /** A list of total rows scrolled so that row lastVisible is the last one on screen. */
    private static final class Scrolled extends LinearLayoutManager {
        /**
         * Set by scroll before each onScrolled call and returned by the overrides.
         */
        int total, lastVisible;

        Scrolled() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public int getItemCount() {
            return total;
        }

        @Override
        public int findLastVisibleItemPosition() {
            return lastVisible;
        }
    }

    private final Scrolled list = new Scrolled();
    private final RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
    private final List<String> loads = new ArrayList<>();
    private final EndlessScrollHelper helper = new EndlessScrollHelper(list) {
        @Override
        public void onLoadMore(int page, int totalItemsCount) {
            loads.add(page + ":" + totalItemsCount);
        }
    };

    /**
     * Both values are set before onScrolled, so the helper reads a consistent list state.
     */
    private void scroll(int total, int lastVisible) {
        list.total = total;
        list.lastVisible = lastVisible;
        helper.onScrolled(view, 0, 1);
    }

    @Test
    public void loadsOnePageAsTheEndNearsAndStartsOverWhenTheListShrinks() {
        // Starts from an empty list with no visible row, then scrolls a 20-row list.
        scroll(0, -1);
        scroll(20, 5);
        scroll(20, 10);
        // Rows 5 and 10 of 20 trigger no load.
        assertEquals(List.of(), loads);
        scroll(20, 15);
        scroll(20, 18);
        scroll(20, 19);
        // Scrolling to rows 15, 18 and 19 yields a single load, page 1 at 20 rows, not one load
        // per scroll.
        assertEquals(List.of("1:20"), loads);
        scroll(40, 20);
        scroll(40, 35);
        scroll(40, 39);
        // After the list grows to 40, the next load near its end is page 2 at 40.
        assertEquals(List.of("1:20", "2:40"), loads);
        scroll(10, 3);
        // When the list shrinks to 10 rows, the first scroll loads nothing.
        assertEquals(List.of("1:20", "2:40"), loads);
        scroll(10, 6);
        // The next scroll on 10 rows starts the count over at page 1.
        assertEquals(List.of("1:20", "2:40", "1:10"), loads);
    }
}
