package com.ralverel.yyg;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import http.HttpRequest;

/**
 * Load-more listener of LanzouFolderActivity: requests the folder's next page.
 */
public final class LanzouFolderActivity$1 implements OnLoadMoreListener {
    public final LanzouFolderActivity this$0;
    public final String val$url;
    private int page;

    public LanzouFolderActivity$1(LanzouFolderActivity activity, String url) {
        this$0 = activity;
        val$url = url;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        HttpRequest request = new HttpRequest();
        request.url = val$url + "?pg=" + page;
        request.build().enqueue(new LanzouFolderCallback(this));
    }
}
