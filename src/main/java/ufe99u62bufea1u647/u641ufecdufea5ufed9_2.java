package ufe99u62bufea1u647;

import com.ralverel.yyg.AtlasCallbackB;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs on the UI thread after a probe: adds the probed link to the list of the probing screen.
 */
public final class u641ufecdufea5ufed9_2 implements Runnable {
    private final AtlasCallbackB callback;
    private final String url;
    private final String[] results;

    public u641ufecdufea5ufed9_2(AtlasCallbackB callback, String url, String[] results) {
        this.callback = callback;
        this.url = url;
        this.results = results;
    }

    @Override
    public void run() {
        ArrayList<HashMap<String, Object>> list = callback.owner.this$0.videoList;
        HashMap<String, Object> row = new HashMap<>();
        row.put("链接", url);
        row.put("大小", results[1]);
        int at = list.size();
        list.add(at, row);
        callback.owner.this$0.binding.rv1.getAdapter().notifyItemInserted(at);
    }
}
