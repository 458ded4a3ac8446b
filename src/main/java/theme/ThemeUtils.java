/*
 * Reads a colour from the current theme, with a resource as fallback.
 */
package theme;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The colour the theme gives attr, or the colour resource fallbackColourRes when it gives none. */
    public static int resolveColor(Context context, int attr, int fallbackColourRes) {
        TypedValue value = new TypedValue();
        // The attribute must resolve, following references, to a colour int; any other value type
        // uses the fallback.
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return ContextCompat.getColor(context, fallbackColourRes);
    }
}
