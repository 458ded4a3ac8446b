/*
 * Adds one row to the end of AtlasActivity.imageList and tells the rv adapter about it. The row
 * holds the probed link under "链接" and results[1] under "大小".
 */
package com.ralverel.yyg;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs on the UI thread after a probe: adds the probed link to the list of the probing screen.
 */
public final class AtlasImageRowAdder implements Runnable {
    private final AtlasImageCallback callback;
    private final String url;
    private final String[] results;

    public AtlasImageRowAdder(AtlasImageCallback callback, String url, String[] results) {
        this.callback = callback;
        this.url = url;
        this.results = results;
    }

    @Override
    public void run() {
        ArrayList<HashMap<String, Object>> list = callback.owner.activity.imageList;
        HashMap<String, Object> row = new HashMap<>();
        row.put("链接", url);
        // results must hold at least two entries, or this throws before anything is added; index 0
        // is not used here.
        row.put("大小", results[1]);
        // Adding at size keeps the notified index equal to the row's index; a list of 3 gets the
        // new row at 3.
        int at = list.size();
        list.add(at, row);
        callback.owner.activity.binding.rv.getAdapter().notifyItemInserted(at);
    }
}
