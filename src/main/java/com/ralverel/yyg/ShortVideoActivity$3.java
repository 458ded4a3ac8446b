package com.ralverel.yyg;

import utils.ResultCallback;

/**
 * Takes the page of ShortVideoActivity and probes every <img src> link of it with ShortVideoCallbackB.
 */
public final class ShortVideoActivity$3 extends ResultCallback {
    public final ShortVideoActivity this$0;
    public final String val$url;

    public ShortVideoActivity$3(ShortVideoActivity activity, String url) {
        super(1);
        this$0 = activity;
        val$url = url;
    }

    @Override
    public void onSuccess(Object result) {
        for (String link : AtlasActivity.mediaLinks(val$url, (String) result, "img")) {
            AtlasActivity.fetch(link, new ShortVideoCallbackB(this, link));
        }
    }

    @Override
    public void onFailure() {
    }
}
