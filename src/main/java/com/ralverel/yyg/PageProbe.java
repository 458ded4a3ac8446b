/*
 * Subclasses choose the activity type and the tag. onSuccess casts the page body to String and
 * resolves each link against url. It then fires one request per link, with no limit and no
 * deduplication, so a link listed twice is probed twice. The page request gets 1 in its
 * constructor, where the per-link callbacks pass 0.
 */
package com.ralverel.yyg;

import android.app.Activity;

import utils.ResultCallback;

/**
 * Takes the page of a link tool and probes every <tag src> link of it with the callback of probe.
 */
public abstract class PageProbe<A extends Activity> extends ResultCallback {
    public final A activity;
    public final String url;
    private final String tag;

    PageProbe(A activity, String url, String tag) {
        super(1);
        this.activity = activity;
        this.url = url;
        this.tag = tag;
    }

    /**
     * Called once per found link; each result carries that link, so a fresh instance is needed
     * each time.
     */
    abstract ResultCallback probe(String link);

    @Override
    public void onSuccess(Object result) {
        for (String link : AtlasActivity.mediaLinks(url, (String) result, tag)) {
            AtlasActivity.fetch(link, probe(link));
        }
    }

    @Override
    public void onFailure() {
    }
}
