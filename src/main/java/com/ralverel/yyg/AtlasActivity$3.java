package com.ralverel.yyg;

import utils.ResultCallback;

/**
 * Probes every <video src> link of the page of AtlasActivity with AtlasCallbackB.
 */
public final class AtlasActivity$3 extends PageProbe<AtlasActivity> {
    public AtlasActivity$3(AtlasActivity activity, String url) {
        super(activity, url, "video");
    }

    @Override
    ResultCallback probe(String link) {
        return new AtlasCallbackB(this, link);
    }
}
