package com.ralverel.yyg;

import utils.ResultCallback;

/**
 * Probes every <img src> link of the page of AtlasActivity with AtlasCallbackA.
 */
public final class AtlasActivity$1 extends PageProbe<AtlasActivity> {
    public AtlasActivity$1(AtlasActivity activity, String url) {
        super(activity, url, "img");
    }

    @Override
    ResultCallback probe(String link) {
        return new AtlasCallbackA(this, link);
    }
}
