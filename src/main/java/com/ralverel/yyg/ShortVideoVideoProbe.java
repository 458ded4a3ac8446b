/*
 * Ties PageProbe to the video tag of ShortVideoActivity. probe makes one ShortVideoVideoCallback
 * per found link and keeps this probe as owner so the callback can reach the activity.
 */
package com.ralverel.yyg;

import utils.ResultCallback;

/**
 * Probes every <video src> link of the page of ShortVideoActivity with ShortVideoVideoCallback.
 */
public final class ShortVideoVideoProbe extends PageProbe<ShortVideoActivity> {
    public ShortVideoVideoProbe(ShortVideoActivity activity, String url) {
        super(activity, url, "video");
    }

    @Override
    ResultCallback probe(String link) {
        return new ShortVideoVideoCallback(this, link);
    }
}
