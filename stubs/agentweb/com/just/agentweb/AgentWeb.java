// Stand-in for AgentWeb (not on any registry): only the members ThreeFragment calls.
// go(url) puts a real android.webkit.WebView with the given clients into the given parent and loads url.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;

public final class AgentWeb {
    public interface WebCreator {
        WebView getWebView();
    }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    /** The whole chain with(..)...ready().go(url) is this one object. */
    public static final class Builder {
        private final Fragment fragment;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private android.webkit.WebViewClient viewClient;
        private android.webkit.WebChromeClient chromeClient;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        /** The progress bar is not drawn by this stand-in; the colour is accepted and ignored. */
        public Builder useDefaultIndicator(int color) {
            return this;
        }

        public Builder setWebChromeClient(android.webkit.WebChromeClient client) {
            this.chromeClient = client;
            return this;
        }

        public Builder setWebViewClient(android.webkit.WebViewClient client) {
            this.viewClient = client;
            return this;
        }

        /**
         * The chosen way is dropped here, whereas AgentWeb uses it to decide how links that leave
         * the page are opened.
         */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /**
         * Does nothing here; in AgentWeb this makes the client intercept URLs with unknown
         * schemes.
         */
        public Builder interceptUnkownUrl() {
            return this;
        }

        public Builder createAgentWeb() {
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            WebView view = new WebView(fragment.requireActivity());
            view.getSettings().setJavaScriptEnabled(true);
            if (viewClient != null) view.setWebViewClient(viewClient);
            if (chromeClient != null) view.setWebChromeClient(chromeClient);
            if (parent != null) {
                if (params != null) parent.addView(view, params);
                else parent.addView(view);
            }
            view.loadUrl(url);
            return new AgentWeb(view);
        }
    }
}
