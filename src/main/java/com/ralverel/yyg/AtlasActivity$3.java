package com.ralverel.yyg;

import utils.ResultCallback;

/**
 * Takes the page of AtlasActivity and probes every <video src> link of it with AtlasCallbackB.
 */
public final class AtlasActivity$3 extends ResultCallback {
    public final AtlasActivity this$0;
    public final String val$url;

    public AtlasActivity$3(AtlasActivity activity, String url) {
        super(1);
        this$0 = activity;
        val$url = url;
    }

    @Override
    public void onSuccess(Object result) {
        for (String link : AtlasActivity.mediaLinks(val$url, (String) result, "video")) {
            AtlasActivity.fetch(link, new AtlasCallbackB(this, link));
        }
    }

    @Override
    public void onFailure() {
    }
}
