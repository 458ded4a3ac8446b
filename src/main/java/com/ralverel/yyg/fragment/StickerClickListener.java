/*
 * Gives the sticker grid's adapter a listener that ignores every click, so rows do nothing when
 * tapped.
 */
package com.ralverel.yyg.fragment;

import android.view.View;

import com.ralverel.yyg.base.BaseAdapter;

import java.util.HashMap;

/**
 * Click listener of the sticker grid; a click has no action.
 */
public final class StickerClickListener implements BaseAdapter.OnItemClickListener {
    @Override
    public void onItemClick(View view, HashMap<String, Object> data, int position) {
    }
}
