package androidx.constraintlayout.core;

import android.widget.TextView;

import java.util.HashMap;

/**
 * Shared text helper of the app's screens and adapters.
 */
public final class u628ufe99u630u646_2 {
    private u628ufe99u630u646_2() {
    }

    /** Shows the map's value for key in view; a missing key shows as empty text. */
    public static void ﺯﺵتﻝ(HashMap<String, Object> map, String key, TextView view) {
        Object value = map.get(key);
        view.setText(value == null ? "" : String.valueOf(value));
    }
}
