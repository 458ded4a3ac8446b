package com.ralverel.yyg;

import utils.ResultCallback;

/**
 * Takes the page of AtlasActivity and probes every <img src> link of it with AtlasCallbackA.
 */
public final class AtlasActivity$1 extends ResultCallback {
    public final AtlasActivity this$0;
    public final String val$url;

    public AtlasActivity$1(AtlasActivity activity, String url) {
        super(1);
        this$0 = activity;
        val$url = url;
    }

    @Override
    public void onSuccess(Object result) {
        for (String link : AtlasActivity.mediaLinks(val$url, (String) result, "img")) {
            AtlasActivity.fetch(link, new AtlasCallbackA(this, link));
        }
    }

    @Override
    public void onFailure() {
    }
}
