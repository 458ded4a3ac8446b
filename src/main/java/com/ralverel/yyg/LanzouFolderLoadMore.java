/*
 * Keeps the page counter for one folder. On each load-more event it requests the next page through
 * a pg query parameter and hands the response to LanzouFolderCallback.
 */
package com.ralverel.yyg;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import http.HttpRequest;

/**
 * Load-more listener of LanzouFolderActivity: requests the folder's next page.
 */
public final class LanzouFolderLoadMore implements OnLoadMoreListener {
    public final LanzouFolderActivity activity;
    public final String url;
    private int page;

    public LanzouFolderLoadMore(LanzouFolderActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page starts at 0 and is raised before use, so the first call asks for pg=1 and the next
        // for pg=2. It is never reset.
        page++;
        HttpRequest request = new HttpRequest();
        request.url = url + "?pg=" + page;
        request.build().enqueue(new LanzouFolderCallback(this));
    }
}
