/*
 * Shows one category as a list. The pinned rows passed in always come first, and the rows fetched
 * from link follow them, one page at a time. The pull-to-refresh layout drives loading: a refresh
 * asks for page 1, and a load-more asks for the page after the last one that succeeded. The
 * response callback runs on the main thread. It merges the rows into listmap, tells the adapter,
 * and ends the pull.
 */
package com.ralverel.yyg.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralverel.yyg.MapListTokenA;
import com.ralverel.yyg.MapTokenA;
import com.ralverel.yyg.adapter.AppListAdapter;
import com.ralverel.yyg.base.BaseFragment;
import com.ralverel.yyg.databinding.FragmentWallBinding;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpRequest;
import utils.ResultCallback;

/**
 * One app category: the pinned rows first, then the folder listing of link, page by page.
 */
public class AppListFragment extends BaseFragment<FragmentWallBinding> {
    private final String link;
    private final ArrayList<HashMap<String, Object>> top;
    /**
     * The adapter holds this same list, so the list is changed in place and never replaced.
     */
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * The last page that loaded successfully; it starts at 1, so the first load-more asks for page
     * 2.
     */
    private int page = 1;

    public AppListFragment(String link, int index, ArrayList<HashMap<String, Object>> top) {
        this.link = link;
        this.top = top == null ? new ArrayList<>() : top;
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity activity) {
        listmap.addAll(top);
        AppListAdapter adapter = new AppListAdapter(listmap);
        adapter.setOnItemClickListener((view, map, position) -> AppListAdapter.download(context, link, map));
        binding.rv.setAdapter(adapter);
        binding.srl.setOnRefreshListener(layout -> loadPage(1));
        binding.srl.setOnLoadMoreListener(layout -> loadPage(page + 1));
    }

    @Override
    public void lazyLoad() {
        // autoRefresh fires the refresh listener, so the first resume loads page 1.
        binding.srl.autoRefresh();
    }

    private void loadPage(int number) {
        HttpRequest request = new HttpRequest();
        request.url = link + "?pg=" + number;
        request.build().enqueue(new ResultCallback(1) {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(Object result) {
                try {
                    HashMap<String, Object> map = new Gson().fromJson((String) result, new MapTokenA().getType());
                    // The rows sit under the text field. That field is written back to JSON and
                    // read again to get a typed list. A parse error or a missing field throws an
                    // exception the catch handles, and the pull then ends as failed.
                    ArrayList<HashMap<String, Object>> rows = new Gson().fromJson(new Gson().toJson(map.get("text")), new MapListTokenA().getType());
                    page = number;
                    // A refresh drops all rows fetched before but puts the pinned rows back first.
                    if (number == 1) {
                        listmap.clear();
                        listmap.addAll(top);
                    }
                    listmap.addAll(rows);
                    binding.rv.getAdapter().notifyDataSetChanged();
                    finish(true, rows.isEmpty());
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    finish(false, false);
                }
            }

            @Override
            public void onFailure() {
                finish(false, false);
            }

            private void finish(boolean success, boolean noMore) {
                // A page-1 answer ends the refresh and sets or clears the no-more flag, so a
                // refresh after an empty page lets load-more run again. A later empty page ends
                // load-more as finished for good.
                if (number == 1) {
                    binding.srl.finishRefresh(success);
                    binding.srl.setNoMoreData(noMore);
                } else if (noMore) {
                    binding.srl.finishLoadMoreWithNoMoreData();
                } else {
                    binding.srl.finishLoadMore(success);
                }
            }
        });
    }
}
