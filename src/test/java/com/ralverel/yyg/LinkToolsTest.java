/*
 * Robolectric tests of the two link tools against a page holding two images and one video,
 * checking the sizes and type labels shown. They also check the unit steps of
 * ViewUtils.formatSize.
 */
package com.ralverel.yyg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import utils.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class LinkToolsTest {
    private static final String PAGE = "https://static.example/pages/media.html";
    private static final String A = "https://static.example/img/a.png", B = "https://static.example/img/b.png";
    private static final String CLIP = "https://static.example/media/clip.mp4";

    @Test
    public void atlasListsImagesAndVideosOfPage() {
        Stub.start();
        AtlasActivity atlas = Robolectric.buildActivity(AtlasActivity.class).setup().get();
        atlas.binding.searchEdit.setText(PAGE);
        atlas.binding.button.performClick();
        // Images go to rv and videos to rv1.
        Stub.until(() -> atlas.binding.rv.getChildCount() == 2 && atlas.binding.rv1.getChildCount() == 1);
        shows(atlas.binding.rv, A, "274 B", B, "174 B", "图片");
        shows(atlas.binding.rv1, CLIP, "63 B", "视频");
    }

    @Test
    public void shortVideoListsVideosFirstThenImages() {
        Stub.start();
        ShortVideoActivity tool = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
        tool.binding.searchEdit.setText(PAGE);
        tool.binding.button.performClick();
        // One list of three rows, with the video at position 0.
        Stub.until(() -> tool.binding.rv.getChildCount() == 3);
        shows(tool.binding.rv.getChildAt(0), CLIP, "63 B", "视频");
        shows(tool.binding.rv, A, "274 B", B, "174 B", "图片");
    }

    @Test
    public void formatSizeCountsInUnitsOf1024() {
        assertEquals("1023 B", ViewUtils.formatSize(1023));
        // 1024 bytes is the first value shown in KB.
        assertEquals("1.0 KB", ViewUtils.formatSize(1024));
        // 1536 * 1024 bytes is 1536.0 KB after one division and 1.5 MB after the second.
        assertEquals("1.5 MB", ViewUtils.formatSize(1536 * 1024));
        // 2048L << 30 bytes is 2048 GB; GB is the last unit, so no further division happens.
        assertEquals("2048.0 GB", ViewUtils.formatSize(2048L << 30));
    }

    private static void shows(View view, String... texts) {
        // Each missing text fails with that text as the message.
        for (String text : texts) {
            assertTrue(text, Stub.shows(view, text));
        }
    }
}
