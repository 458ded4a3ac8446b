package ufe99u62bufea1u647;

import com.ralverel.yyg.ShortVideoCallbackA;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs on the UI thread after a probe: adds the probed link to the list of the probing screen.
 */
public final class ufeafufee9ufe8fufec1_2 implements Runnable {
    private final ShortVideoCallbackA callback;
    private final String url;
    private final String[] results;
    private final int position;

    public ufeafufee9ufe8fufec1_2(ShortVideoCallbackA callback, String url, String[] results, int position) {
        this.callback = callback;
        this.url = url;
        this.results = results;
        this.position = position;
    }

    @Override
    public void run() {
        ArrayList<HashMap<String, Object>> list = callback.owner.this$0.results;
        HashMap<String, Object> row = new HashMap<>();
        row.put("url", url);
        row.put("size", results[1]);
        row.put("type", results[0]);
        int at = position;
        list.add(at, row);
        callback.owner.this$0.binding.rv.getAdapter().notifyItemInserted(at);
    }
}
