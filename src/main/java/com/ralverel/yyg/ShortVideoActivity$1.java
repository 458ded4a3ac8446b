package com.ralverel.yyg;

import utils.ResultCallback;

/**
 * Probes every <video src> link of the page of ShortVideoActivity with ShortVideoCallbackA.
 */
public final class ShortVideoActivity$1 extends PageProbe<ShortVideoActivity> {
    public ShortVideoActivity$1(ShortVideoActivity activity, String url) {
        super(activity, url, "video");
    }

    @Override
    ResultCallback probe(String link) {
        return new ShortVideoCallbackA(this, link);
    }
}
