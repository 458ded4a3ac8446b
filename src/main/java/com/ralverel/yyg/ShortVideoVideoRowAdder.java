/*
 * Inserts one video row at a fixed index of ShortVideoActivity.results and notifies rv of that
 * index. The row holds url, size from results[1] and type from results[0].
 */
package com.ralverel.yyg;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs on the UI thread after a probe: adds the probed link to the list of the probing screen.
 */
public final class ShortVideoVideoRowAdder implements Runnable {
    private final ShortVideoVideoCallback callback;
    private final String url;
    private final String[] results;
    /**
     * Must lie between 0 and the list's size when run, or add throws.
     */
    private final int position;

    public ShortVideoVideoRowAdder(ShortVideoVideoCallback callback, String url, String[] results, int position) {
        this.callback = callback;
        this.url = url;
        this.results = results;
        this.position = position;
    }

    @Override
    public void run() {
        ArrayList<HashMap<String, Object>> list = callback.owner.activity.results;
        HashMap<String, Object> row = new HashMap<>();
        row.put("url", url);
        row.put("size", results[1]);
        row.put("type", results[0]);
        // Each insert at 0 pushes the earlier rows down, so videos show in reverse order of
        // arrival: A then B shows B above A.
        list.add(position, row);
        callback.owner.activity.binding.rv.getAdapter().notifyItemInserted(position);
    }
}
