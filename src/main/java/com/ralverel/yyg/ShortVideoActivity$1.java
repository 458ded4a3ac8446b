package com.ralverel.yyg;

import utils.ResultCallback;

/**
 * Takes the page of ShortVideoActivity and probes every <video src> link of it with ShortVideoCallbackA.
 */
public final class ShortVideoActivity$1 extends ResultCallback {
    public final ShortVideoActivity this$0;
    public final String val$url;

    public ShortVideoActivity$1(ShortVideoActivity activity, String url) {
        super(1);
        this$0 = activity;
        val$url = url;
    }

    @Override
    public void onSuccess(Object result) {
        for (String link : AtlasActivity.mediaLinks(val$url, (String) result, "video")) {
            AtlasActivity.fetch(link, new ShortVideoCallbackA(this, link));
        }
    }

    @Override
    public void onFailure() {
    }
}
