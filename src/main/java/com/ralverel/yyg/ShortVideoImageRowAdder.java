/*
 * Appends a row to the end of ShortVideoActivity.results and notifies rv of that one index. The
 * row holds url, size from results[1] and type from results[0].
 */
package com.ralverel.yyg;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs on the UI thread after a probe: adds the probed link to the list of the probing screen.
 */
public final class ShortVideoImageRowAdder implements Runnable {
    private final ShortVideoImageCallback callback;
    private final String url;
    private final String[] results;

    public ShortVideoImageRowAdder(ShortVideoImageCallback callback, String url, String[] results) {
        this.callback = callback;
        this.url = url;
        this.results = results;
    }

    @Override
    public void run() {
        ArrayList<HashMap<String, Object>> list = callback.owner.activity.results;
        HashMap<String, Object> row = new HashMap<>();
        row.put("url", url);
        // results must hold at least two entries, or this throws before the row is added.
        row.put("size", results[1]);
        row.put("type", results[0]);
        // Adding at size gives the notified index: a list of 4 rows puts the new one at 4.
        int at = list.size();
        list.add(at, row);
        callback.owner.activity.binding.rv.getAdapter().notifyItemInserted(at);
    }
}
