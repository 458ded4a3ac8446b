/*
 * Shows sticker search results for one search word in a two-column staggered grid, loaded 100 at a
 * time by offset. A refresh resets the offset, downloads the first page, parses it into a list of
 * maps and installs a new adapter, layout manager and scroll listener. A load-more downloads the
 * next page, appends it to that list and reports only the inserted range to the list view's
 * current adapter. Load-more therefore relies on an earlier refresh having set an adapter;
 * lazyLoad starts that refresh.
 */
package com.ralverel.yyg.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.yyg.adapter.StickerAdapter;
import com.ralverel.yyg.base.BaseAdapter;
import com.ralverel.yyg.base.BaseFragment;
import com.ralverel.yyg.databinding.FragmentWallBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import http.HttpRequest;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import utils.ResultCallback;

public class StickerFragment extends BaseFragment<FragmentWallBinding> {

    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Rows currently shown: each refresh replaces this with a freshly parsed list, and each
     * load-more appends to it.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * The page parsed by the latest load-more, whose size gives the range of inserted rows.
     */
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    /**
     * Offset sent as the start parameter; 0 means the first page.
     */
    private int start = 0;
    /**
     * Search term added to every request as the w parameter.
     */
    private String word;

    public StickerFragment(String word) {
        this.word = word;
    }

    @Override
    public void lazyLoad() {
        // Goes through the refresh layout instead of sending a request here, so the first page is
        // loaded by the refresh listener set in onInitView.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity activity) {
        // A very large item view cache keeps already built item views instead of rebinding them
        // when they scroll back into view.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(refreshLayout -> {
            start = 0;
            HttpRequest request = new HttpRequest();
            request.url = "https://www.dbbqb.com/api/search/json?start=" + start + "&w=" + word;
            request.addHeader("Web-Agent", "h5");
            request.build().enqueue(new ResultCallback(1) {
                @Override
                public final void onSuccess(Object obj) {
                    String str = (String) obj;
                    try {
                        // A body that is not valid JSON for this type throws JsonSyntaxException
                        // and ends in the catch below.
                        listmap = new Gson().fromJson(str, new StickerRefreshTypeToken().getType());
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        BaseAdapter baseAdapter = new StickerAdapter(listmap);
                        baseAdapter.setOnItemClickListener(new StickerClickListener());
                        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                        // Removing old scroll listeners first keeps repeated refreshes from
                        // stacking listeners, each tied to a layout manager that is no longer in
                        // use.
                        binding.rv.clearOnScrollListeners();
                        binding.rv.addOnScrollListener(new StickerScrollListener(gridLayoutManager));
                        binding.rv.setLayoutManager(gridLayoutManager);
                        binding.rv.setItemAnimator(new DefaultItemAnimator());
                        binding.rv.setAdapter(baseAdapter);
                        // The refresh ends as successful only once the answer parsed.
                        binding.srl.finishRefresh(true);
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                        binding.srl.finishRefresh(false);
                    }
                }

                @Override
                public final void onFailure() {
                    binding.srl.finishRefresh(false);
                }
            });
        });
        binding.srl.setOnLoadMoreListener(refreshLayout -> {
            // The page offset grows by 100 per load-more, so the second request asks for
            // start=100. A refresh resets it to 0, and a failed load-more takes it back.
            start = start + 100;
            HttpRequest request = new HttpRequest();
            request.url = "https://www.dbbqb.com/api/search/json?start=" + start + "&w=" + word;
            request.addHeader("Web-Agent", "h5");
            request.build().enqueue(new ResultCallback(1) {
                @Override
                public final void onSuccess(Object obj) {
                    String str = (String) obj;
                    try {
                        listmap1 = new Gson().fromJson(str, new StickerLoadMoreTypeToken().getType());
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        listmap.addAll(listmap1);
                        // positionStart is taken after addAll: with 100 rows shown and 100 parsed,
                        // the list grows to 200 and rows 100 to 199 are reported. If no refresh
                        // has set an adapter yet, requireNonNull throws NullPointerException,
                        // which the catch turns into a failed load-more.
                        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - listmap1.size(), listmap1.size());
                        binding.srl.finishLoadMore(true);
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                        // A failed page is asked for again by the next load-more.
                        start = start - 100;
                        binding.srl.finishLoadMore(false);
                    }
                }

                @Override
                public final void onFailure() {
                    // A network failure also rolls the offset back, so the same page is asked for
                    // next time.
                    start = start - 100;
                    binding.srl.finishLoadMore(false);
                }
            });
        });
    }
}
