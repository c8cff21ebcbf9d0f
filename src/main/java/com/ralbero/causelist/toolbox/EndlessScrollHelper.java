/*
 * Tracks item counts across scroll events to decide when to ask for the next page. A request stays
 * pending until the item count grows, and a shrunk list or a new adapter restarts paging from page
 * 0.
 */
package com.ralbero.causelist.toolbox;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once per page when the list is scrolled to within a few rows of its end.
 */
public abstract class EndlessScrollHelper extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;
    private final LinearLayoutManager layoutManager;
    private int previousTotal = 0;
    private boolean loading = true;
    private int currentPage = 0;
    private RecyclerView.Adapter adapter;

    public EndlessScrollHelper(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // A smaller count or a swapped adapter means a new list. An empty one starts in the
        // loading state, so nothing fires until items arrive.
        if (totalItemCount < previousTotal || recyclerView.getAdapter() != adapter) {
            adapter = recyclerView.getAdapter();
            previousTotal = totalItemCount;
            currentPage = 0;
            loading = totalItemCount == 0;
        }
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Example: with 20 items and last visible position 15, 15 + 5 >= 20, so page 1 is
        // requested, and further scrolling waits until the count exceeds 20.
        if (!loading && lastVisible + VISIBLE_THRESHOLD >= totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
