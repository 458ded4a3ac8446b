/*
 * Ties PageProbe to the img tag for AtlasActivity, with a fresh AtlasImageCallback for each found
 * link.
 */
package com.ralverel.yyg;

import utils.ResultCallback;

/**
 * Probes every <img src> link of the page of AtlasActivity with AtlasImageCallback.
 */
public final class AtlasImageProbe extends PageProbe<AtlasActivity> {
    public AtlasImageProbe(AtlasActivity activity, String url) {
        super(activity, url, "img");
    }

    @Override
    ResultCallback probe(String link) {
        // The callback keeps this probe as owner, which is how it reaches the activity's
        // imageList.
        return new AtlasImageCallback(this, link);
    }
}
