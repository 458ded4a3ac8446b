/*
 * Wraps HttpRequest for pages: one GET per loadUrl call, passing the body, or null, to the
 * callback set beforehand.
 */
package web;

import android.content.Context;

import http.HttpRequest;
import utils.ResultCallback;

/**
 * Fetches a page over HTTP and hands its HTML (or null when the request fails) to the callback on the
 * main thread.
 */
public class HtmlLoader {
    public interface HtmlCallback {
        boolean onHtml(String html);
    }

    private final Context context;
    /**
     * Must be set before a response arrives, since both outcomes call it without a null check; the
     * boolean it returns is not read.
     */
    private HtmlCallback callback;

    public HtmlLoader(Context context) {
        this.context = context;
    }

    public void setHtmlCallback(HtmlCallback callback) {
        this.callback = callback;
    }

    /**
     * Each call starts its own request, so answers can arrive in any order.
     */
    public void loadUrl(String url) {
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.build().enqueue(new ResultCallback(1) {
            @Override
            public void onSuccess(Object result) {
                callback.onHtml((String) result);
            }

            @Override
            public void onFailure() {
                callback.onHtml(null);
            }
        });
    }
}
