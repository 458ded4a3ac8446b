/*
 * Static view helpers: unit conversion, corner shaping, a card morph animation, size text, video
 * frames, and substring cutting for fetched pages. Sizes given in dp go through dp2px.
 * getSubString reports a missing marker with HtmlParseException.
 */
package utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionManager;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.transition.MaterialContainerTransform;

import java.util.HashMap;
import java.util.Locale;

import parser.HtmlParseException;

public final class ViewUtils {
    /** Shown while a search runs; the search's callback dismisses it. */
    public static Dialog loadingDialog;

    private ViewUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Scales by the screen density and rounds: 1.5 dp at density 2 gives 3 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Rounds the corners of a card (or, for another view, of a white background) by the given dp. */
    public static void setCornerRadii(Context context, View view, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // The radii arrive in dp and are turned into pixels first.
        int tl = dp2px(context, topLeft), tr = dp2px(context, topRight), br = dp2px(context, bottomRight), bl = dp2px(context, bottomLeft);
        if (view instanceof MaterialCardView) {
            MaterialCardView card = (MaterialCardView) view;
            card.setShapeAppearanceModel(card.getShapeAppearanceModel().toBuilder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, tl).setTopRightCorner(CornerFamily.ROUNDED, tr)
                    .setBottomRightCorner(CornerFamily.ROUNDED, br).setBottomLeftCorner(CornerFamily.ROUNDED, bl).build());
        } else {
            // A view that is not a card loses its old background, which is replaced by a plain
            // white one.
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            // Two values per corner, the x radius then the y radius, clockwise from top-left.
            background.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
            view.setBackground(background);
        }
    }

    /** Animates the card from into the card to: from is hidden, to is shown. */
    public static void morph(ViewGroup root, View from, View to) {
        MaterialContainerTransform transform = new MaterialContainerTransform();
        transform.setStartView(from);
        transform.setEndView(to);
        // The transform targets only the end view.
        transform.addTarget(to);
        transform.setScrimColor(Color.TRANSPARENT);
        TransitionManager.beginDelayedTransition(root, transform);
        // The visibility changes come after beginDelayedTransition, so the transition records them
        // as the change to animate.
        from.setVisibility(View.INVISIBLE);
        to.setVisibility(View.VISIBLE);
    }

    /** A byte count as text: 512 B, 1.5 KB, 2.0 MB, 1.2 GB. */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        // Example: 1536 * 1024 bytes gives 1536.0 KB, and one more division gives 1.5 MB. The
        // units stop at GB, so larger counts keep growing in GB.
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps the dot as the decimal mark on any device.
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    /** A frame of the video at url, or null when none can be read. */
    public static Bitmap createVideoThumbnail(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // An empty header map is passed along with the URL of a network source.
            retriever.setDataSource(url, new HashMap<>());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            // release can itself throw; that exception is swallowed so the frame or null is still
            // returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The text after the first start up to the next end; an empty end means to the end of the text.
     *
     * @throws HtmlParseException when start or end is not found
     */
    public static String getSubString(String text, String start, String end) {
        // Example: for text a<b>c</b>, start <b> and end </b>, start is found at 1, from moves to
        // 4, end is found at 5, and the result is c.
        int from = text.indexOf(start);
        if (from < 0) {
            throw new HtmlParseException("not found: " + start);
        }
        from += start.length();
        if (end.isEmpty()) {
            return text.substring(from);
        }
        // end is searched for only after the start marker, so an earlier copy of end is skipped.
        int to = text.indexOf(end, from);
        if (to < 0) {
            throw new HtmlParseException("not found: " + end);
        }
        return text.substring(from, to);
    }
}
