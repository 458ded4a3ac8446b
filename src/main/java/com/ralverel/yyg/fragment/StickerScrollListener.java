/*
 * Holds the grid's layout manager and, each time scrolling comes to rest, drops its cached span
 * assignments so the next layout places the items anew.
 */
package com.ralverel.yyg.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Re-spreads the sticker grid's columns when scrolling stops, so no gaps stay between items.
 */
public final class StickerScrollListener extends RecyclerView.OnScrollListener {
    private final StaggeredGridLayoutManager layoutManager;

    public StickerScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Scrolling and settling states are skipped, so items are only rearranged once the list is
        // still.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            layoutManager.invalidateSpanAssignments();
        }
    }
}
