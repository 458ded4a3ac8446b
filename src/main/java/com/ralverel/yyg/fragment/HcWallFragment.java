/*
 * Loads a tag's listing page through HtmlLoader, slices the returned HTML into image entries (URL,
 * width, height) and shows them in a two-column staggered grid. lazyLoad starts the refresh
 * layout, whose listener resets page to 1 and requests the page; HtmlLoader then calls back with
 * the HTML, which parseWallHtml turns into listmap and a new adapter. The loader, the refresh
 * listener and the callback are created in onInitView, and lazyLoad relies on them being in place.
 * Every callback path finishes the refresh, marking it either successful or failed.
 */
package com.ralverel.yyg.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ralverel.yyg.adapter.HcWallAdapter;
import com.ralverel.yyg.base.BaseAdapter;
import com.ralverel.yyg.base.BaseFragment;
import com.ralverel.yyg.databinding.FragmentWallBinding;
import parser.HtmlParseException;
import utils.ViewUtils;
import web.HtmlLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class HcWallFragment extends BaseFragment<FragmentWallBinding> {
    private HtmlLoader htmlLoader;
    /**
     * Shared with each adapter built in parseWallHtml and cleared on every successful fetch, so
     * the grid reflects only the latest page.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList();
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList();
    /**
     * resetAndReload sets this back to 1 before building the URL, so a tag "x" requests the path
     * tag-x/1.html.
     */
    private int page = 1;
    private String tag;

    /**
     * The tag is placed into the URL path without escaping.
     */
    public HcWallFragment(String tag) {
        this.tag = tag;
    }

    @Override
    public void lazyLoad() {
        // autoRefresh plays the refresh animation and fires the OnRefreshListener, which calls
        // resetAndReload.
        binding.srl.autoRefresh();
    }

    private void resetAndReload(RefreshLayout refreshLayout) {
        page = 1;
        htmlLoader.loadUrl("https://www.hczm1.com/tag-" + tag + "/" + page + ".html");
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding bind, FragmentActivity activity) {
        htmlLoader = new HtmlLoader(context);
        // A very large view cache keeps item views bound instead of rebinding them while
        // scrolling.
        bind.rv.setItemViewCacheSize(9999);
        bind.srl.setOnRefreshListener(this::resetAndReload);
        htmlLoader.setHtmlCallback(htmlStr -> parseWallHtml(bind, htmlStr));
    }

    private boolean parseWallHtml(FragmentWallBinding bind, String htmlStr) {
        // Empty or null HTML ends the refresh as failed and leaves the current grid untouched.
        if (TextUtils.isEmpty(htmlStr)) {
            bind.srl.finishRefresh(false);
        } else {
            try {
                htmlStr = ViewUtils.getSubString(htmlStr, "<div class=\"mbig_pic_list_li\" name=\"mbig_pic_list_li\">", "");
                listmap.clear();
                // Splitting on the item marker yields one piece per entry; length is 0 only when
                // the text consists solely of markers.
                String[] split = htmlStr.split("<div class=\"mbig_pic_list_li\" name=\"mbig_pic_list_li\">");
                if (split.length != 0) {
                    for (int j = 0; j < split.length; j++) {
                        HashMap<String, Object> map = new HashMap<>();
                        // Each field is the text between an attribute prefix and the next quote,
                        // stored as a String.
                        map.put("img", ViewUtils.getSubString(split[j], "src=\"", "\""));
                        map.put("width", ViewUtils.getSubString(split[j], "a_width=\"", "\""));
                        map.put("height", ViewUtils.getSubString(split[j], "a_height=\"", "\""));
                        listmap.add(map);
                    }
                }

                // Animates the swap from the old item set to the new one.
                TransitionManager.beginDelayedTransition(bind.rv, new AutoTransition());
                // A fresh adapter and layout manager are built on every successful parse rather
                // than updating the existing ones.
                BaseAdapter adapter = new HcWallAdapter(listmap);
                adapter.setOnItemClickListener(HcWallFragment::onItemClick);
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                // GAP_HANDLING_NONE stops the grid from moving items between columns to fill gaps.
                layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                bind.rv.setLayoutManager(layoutManager);
                bind.rv.setItemAnimator(new DefaultItemAnimator());
                bind.rv.setAdapter(adapter);
                bind.srl.finishRefresh(true);
            } catch (HtmlParseException | NullPointerException e) {
                e.printStackTrace();
                bind.srl.finishRefresh(false);
            }
        }
        return true;
    }

    /**
     * Matches the adapter's click signature: the tapped view, that item's map and its position.
     */
    private static void onItemClick(View view, HashMap map, int position) {

    }

}
