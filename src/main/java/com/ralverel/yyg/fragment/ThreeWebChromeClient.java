/*
 * Chrome client for the third page's browser; its title callback only passes on to the default
 * handling.
 */
package com.ralverel.yyg.fragment;

import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;

public final class ThreeWebChromeClient extends WebChromeClient {
    // 标题
    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
