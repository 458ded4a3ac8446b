package com.ralverel.yyg;

import utils.ResultCallback;

/**
 * Probes every <img src> link of the page of ShortVideoActivity with ShortVideoCallbackB.
 */
public final class ShortVideoActivity$3 extends PageProbe<ShortVideoActivity> {
    public ShortVideoActivity$3(ShortVideoActivity activity, String url) {
        super(activity, url, "img");
    }

    @Override
    ResultCallback probe(String link) {
        return new ShortVideoCallbackB(this, link);
    }
}
