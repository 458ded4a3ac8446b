/*
 * Binds map values to text views as strings.
 */
package utils;

import android.widget.TextView;

import java.util.HashMap;

/**
 * Shared text helper of the app's screens and adapters.
 */
public final class MapText {
    private MapText() {
    }

    /** Shows the map's value for key in view; a missing key shows as empty text. */
    public static void show(HashMap<String, Object> map, String key, TextView view) {
        // Any value goes through String.valueOf, so a number Gson read into the map shows as, say,
        // 2.0.
        Object value = map.get(key);
        view.setText(value == null ? "" : String.valueOf(value));
    }
}
