/*
 * Row clicks of the search results go to AppListAdapter.download. callback.owner.activity serves
 * as the Context and the search address as the base for relative links.
 */
package com.ralverel.yyg;

import android.view.View;

import com.ralverel.yyg.adapter.AppListAdapter;
import com.ralverel.yyg.base.BaseAdapter;

import java.util.HashMap;

/**
 * Row click of the search results: downloads the row, its link resolved against the search address.
 */
public final class SearchResultClick implements BaseAdapter.OnItemClickListener {
    private final SearchAppCallback callback;
    private final String url;

    public SearchResultClick(SearchAppCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onItemClick(View view, HashMap<String, Object> data, int position) {
        // position is not used; the clicked row map carries everything download needs.
        AppListAdapter.download(callback.owner.activity, url, data);
    }
}
