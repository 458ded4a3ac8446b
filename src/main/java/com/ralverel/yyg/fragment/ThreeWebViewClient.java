/*
 * WebView client for the third page's browser that ignores page-start events and leaves each
 * navigation decision to the AgentWeb base client.
 */
package com.ralverel.yyg.fragment;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.just.agentweb.WebViewClient;

public final class ThreeWebViewClient extends WebViewClient {
    //监听网页加载
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    //拦截网页跳转
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }
}
