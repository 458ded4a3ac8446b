/*
 * Shows the app rows of a folder in rv, which LanzouFolderLoadMore fills one page at a time.
 * Refresh is turned off, so the list only grows as the user pulls up. A row click downloads that
 * row, and its link is resolved against the folder address from the Intent.
 */
package com.ralverel.yyg;

import android.os.Bundle;

import com.ralverel.yyg.adapter.AppListAdapter;
import com.ralverel.yyg.base.BaseActivity;
import com.ralverel.yyg.databinding.ActivityLanzouFolderBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A Lanzou folder (Intent extra "url"): its first page, then the next page on each load more.
 */
public class LanzouFolderActivity extends BaseActivity<ActivityLanzouFolderBinding> {
    public HashMap<String, Object> map = new HashMap<>();
    /**
     * The adapter reads this list directly, so it must be changed in place and never replaced.
     */
    public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    public HashMap<String, Object> map1 = new HashMap<>();
    public ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        AppListAdapter adapter = new AppListAdapter(listmap);
        // url is captured once, so every row resolves against the same folder address.
        adapter.setOnItemClickListener((view, row, position) -> AppListAdapter.download(context, url, row));
        binding.rv.setAdapter(adapter);
        binding.srl.setEnableRefresh(false);
        LanzouFolderLoadMore loadMore = new LanzouFolderLoadMore(this, url);
        binding.srl.setOnLoadMoreListener(loadMore);
        // The first page comes through the same listener as every later one.
        loadMore.onLoadMore(binding.srl);
    }
}
