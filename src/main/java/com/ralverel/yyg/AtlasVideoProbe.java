/*
 * Ties PageProbe to the video tag for AtlasActivity, with a fresh AtlasVideoCallback for each
 * found link.
 */
package com.ralverel.yyg;

import utils.ResultCallback;

/**
 * Probes every <video src> link of the page of AtlasActivity with AtlasVideoCallback.
 */
public final class AtlasVideoProbe extends PageProbe<AtlasActivity> {
    public AtlasVideoProbe(AtlasActivity activity, String url) {
        super(activity, url, "video");
    }

    @Override
    ResultCallback probe(String link) {
        // The callback keeps this probe as owner, which is how it reaches the activity's
        // videoList.
        return new AtlasVideoCallback(this, link);
    }
}
