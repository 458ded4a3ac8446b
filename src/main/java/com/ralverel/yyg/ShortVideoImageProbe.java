/*
 * Ties PageProbe to the img tag of ShortVideoActivity. probe makes one ShortVideoImageCallback per
 * found link and keeps this probe as owner so the callback can reach the activity.
 */
package com.ralverel.yyg;

import utils.ResultCallback;

/**
 * Probes every <img src> link of the page of ShortVideoActivity with ShortVideoImageCallback.
 */
public final class ShortVideoImageProbe extends PageProbe<ShortVideoActivity> {
    public ShortVideoImageProbe(ShortVideoActivity activity, String url) {
        super(activity, url, "img");
    }

    @Override
    ResultCallback probe(String link) {
        return new ShortVideoImageCallback(this, link);
    }
}
