/*
 * Robolectric tests of the two-column image walls: StickerActivity searches by "word" and
 * WallActivity by "tag", both fed by the stub server, plus the marker search in
 * ViewUtils.getSubString. showsThenKeeps opens a screen and waits for its rows. It then uses
 * reflection to overwrite the fragment's query field with a value the stub answers badly. After
 * that it pulls to refresh twice, once against that bad answer and once with the network down, and
 * expects the rows to survive both.
 */
package com.ralverel.yyg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralverel.yyg.base.BaseFragment;
import com.ralverel.yyg.databinding.FragmentWallBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import parser.HtmlParseException;
import utils.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class StickerWallTest {
    @Test
    public void stickersOfWordFillGridAndFailedRequestKeepsThem() throws Exception {
        // word "broken": the stub answers text that is not JSON.
        showsThenKeeps(StickerActivity.class, "word", "猫", 4, "word", "broken");
    }

    @Test
    public void loadMoreAppendsStickersAsInserted() {
        // word "again": the stub answers the same two stickers for every offset.
        Stub.start();
        BaseFragment<?> fragment = (BaseFragment<?>) Robolectric.buildActivity(StickerActivity.class, new Intent().putExtra("word", "again"))
                .setup().get().getSupportFragmentManager().getFragments().get(0);
        FragmentWallBinding binding = (FragmentWallBinding) fragment.binding;
        Stub.until(() -> binding.rv.getChildCount() == 2);
        List<Integer> inserted = AppListTest.inserts(binding.rv);
        AppListTest.load(binding.srl, true, binding.rv, 4);
        assertEquals(List.of(2, 2), inserted);
    }

    @Test
    public void wallShowsTagPageAndKeepsItOnBadPages() throws Exception {
        // tag "none": a page without the item markup.
        showsThenKeeps(WallActivity.class, "tag", "风景", 3, "tag", "none");
    }

    @Test
    public void getSubStringTakesTextBetweenMarkers() {
        // Returns the text after the first start marker up to the next end marker: in "a="1" the
        // start a=" leaves 1", and the end " cuts that to "1".
        assertEquals("1", ViewUtils.getSubString("\"a=\"1\"", "a=\"", "\""));
        // An empty end marker keeps everything after the start marker, here 1".
        assertEquals("1\"", ViewUtils.getSubString("\"a=\"1\"", "a=\"", ""));
        // A start marker that is absent throws HtmlParseException.
        assertThrows(HtmlParseException.class, () -> ViewUtils.getSubString("a=1", "b=", ""));
        // The start marker is found, but no end marker follows it, which also throws
        // HtmlParseException.
        assertThrows(HtmlParseException.class, () -> ViewUtils.getSubString("a=1", "a=", "\""));
    }

    /** Opens the screen, waits for its rows in two columns, then refreshes with a bad value of field and offline. */
    private static void showsThenKeeps(Class<? extends FragmentActivity> screen, String extra, String value, int rows,
            String field, String bad) throws Exception {
        Stub.start();
        BaseFragment<?> fragment = (BaseFragment<?>) Robolectric.buildActivity(screen, new Intent().putExtra(extra, value))
                .setup().get().getSupportFragmentManager().getFragments().get(0);
        FragmentWallBinding binding = (FragmentWallBinding) fragment.binding;
        RecyclerView rv = binding.rv;
        // Waits for the first load; rows is the count the stub serves for value, for example 4 for
        // "猫" and 3 for "风景".
        Stub.until(() -> rv.getChildCount() == rows);
        assertEquals(2, ((StaggeredGridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // getDeclaredField only sees fields declared on the fragment's own class, so field must
        // live there and not in BaseFragment; otherwise NoSuchFieldException fails the test.
        Field f = fragment.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(fragment, bad);
        Runnable refresh = () -> {
            SmartRefreshLayout srl = binding.srl;
            // Waits for any load still running to settle, so autoRefresh is not refused because a
            // refresh is already under way.
            Stub.until(() -> srl.getState() == RefreshState.None);
            // autoRefresh must report that it started a refresh. The second wait then lets that
            // refresh, and its failure, finish.
            assertTrue(srl.autoRefresh());
            Stub.until(() -> srl.getState() == RefreshState.None);
            // Both the adapter's count and the laid-out children must still equal rows, so a
            // failed load may neither clear nor duplicate the old list.
            assertEquals(rows, rv.getAdapter().getItemCount());
            assertEquals(rows, rv.getChildCount());
        };
        // The first pass hits the bad field value with the network up; the second repeats the
        // refresh with every request failing.
        refresh.run();
        Stub.offline(refresh);
    }
}
