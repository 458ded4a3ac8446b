/*
 * Robolectric tests of the category pages, the folder screen and search, plus the downloads that a
 * row click queues in Aria. Helpers open screens, trigger a refresh or load-more, and wait for the
 * list to settle. setUp clears Aria's shared task list before each test, so task counts start at
 * zero.
 */
package com.ralverel.yyg;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.arialyy.aria.core.Aria;
import com.ralverel.yyg.fragment.AppListFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import utils.ViewUtils;

/** App lists, and the download a row click starts. */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    static final String L = "https://www.lanzoux.com/";

    /** Aria is a JVM-wide singleton: start each test with no tasks, and free space. */
    @Before
    public void setUp() throws InterruptedException {
        Stub.start();
        Thread.sleep(500); // Aria drops a remove-all within 500 ms of the last one
        ShadowStatFs.registerStats("/", 1000, 1000, 1000);
        Aria.download(RuntimeEnvironment.getApplication()).removeAllTask(true);
        // Removal finishes later, so the test waits until the list is empty.
        Stub.until(() -> tasks() == 0);
    }

    static int tasks() {
        List<?> all = Aria.download(RuntimeEnvironment.getApplication()).getTotalTaskList();
        // A null list counts as zero tasks.
        return all == null ? 0 : all.size();
    }

    static <T extends Activity> T open(Class<T> c, String url) {
        return Robolectric.buildActivity(c, new Intent().putExtra("url", url)).setup().get();
    }

    /**
     * The pager's fragment adapter tags each page f followed by its id, and here the id is the
     * position.
     */
    static AppListFragment page(int i) {
        var a = Robolectric.buildActivity(LanzouActivity.class).setup().get();
        a.binding.viewpager.setCurrentItem(i);
        Stub.until(() -> a.getSupportFragmentManager().findFragmentByTag("f" + i) != null);
        return (AppListFragment) a.getSupportFragmentManager().findFragmentByTag("f" + i);
    }

    /** Refreshes or loads more; waits for n rows and an idle layout. */
    static void load(SmartRefreshLayout srl, boolean more, RecyclerView rv, int n) {
        // autoRefresh and autoLoadMore start only from the idle state, so the helper waits for
        // that state first and then asserts that the pull started.
        Stub.until(() -> srl.getState() == RefreshState.None);
        assertTrue(more ? srl.autoLoadMore() : srl.autoRefresh());
        // Done once the adapter holds exactly n rows and the layout is idle again.
        Stub.until(() -> rv.getAdapter().getItemCount() == n && srl.getState() == RefreshState.None);
    }

    static void click(RecyclerView rv, int i) {
        // Waits until row i is laid out before clicking it, then checks the toast text the click
        // shows.
        Stub.until(() -> rv.getChildCount() > i);
        rv.getChildAt(i).performClick();
        assertEquals("已添加至下载列表", ShadowToast.getTextOfLatestToast());
    }

    static RecyclerView search(String url) {
        var a = open(SearchAppActivity.class, url);
        a.binding.searchEdit.setText("tool");
        a.binding.button.performClick();
        // The click shows the dialog at once, and the answer's callback dismisses it.
        assertTrue(ViewUtils.loadingDialog.isShowing());
        Stub.until(() -> !ViewUtils.loadingDialog.isShowing());
        return a.binding.rv;
    }

    @Test
    public void categoryShowsPinnedRowsThenPages() {
        Stub.launch();
        var f = page(0);
        var rv = f.binding.rv;
        // Four rows after the first refresh: the pinned row first, then the first page's files.
        Stub.until(() -> rv.getAdapter().getItemCount() == 4 && rv.getChildCount() > 1);
        var first = rv.getChildAt(0);
        assertTrue(Stub.shows(first, "Pinned-App.apk") && Stub.shows(first, "0.4 K") && Stub.shows(first, "2024-02-01"));
        assertTrue(Stub.shows(rv.getChildAt(1), "App-One.apk"));
        load(f.binding.srl, true, rv, 6);
        load(f.binding.srl, true, rv, 6); // page 3 is empty: loading ends
        // With the no-more flag set, autoLoadMore refuses to start.
        assertFalse(f.binding.srl.autoLoadMore());
        // A refresh reloads page 1, which brings the list back to 4 rows and clears the no-more
        // flag, so page 2 loads again.
        load(f.binding.srl, false, rv, 4);
        load(f.binding.srl, true, rv, 6);
    }

    @Test
    public void lanzouActivityHasATabPerCategory() {
        Stub.launch();
        var rv = page(1).binding.rv;
        // The list's context is the activity that hosts the pager.
        var a = (LanzouActivity) rv.getContext();
        assertEquals(2, a.binding.tabs.getTabCount());
        // Both tab titles joined, in tab order.
        assertEquals("应用游戏", "" + a.binding.tabs.getTabAt(0).getText() + a.binding.tabs.getTabAt(1).getText());
        Stub.until(() -> rv.getChildCount() == 2 && Stub.shows(rv, "Game-Beta.apk"));
        a.binding.back.performClick();
        assertTrue(a.isFinishing());
        FirstActivity.lanzou = new ArrayList<>(); // config not loaded: no tabs, and no crash
        assertEquals(0, Robolectric.buildActivity(LanzouActivity.class).setup().get().binding.tabs.getTabCount());
    }

    /** Records the (start, count) of each insert notice of rv's adapter. */
    static List<Integer> inserts(RecyclerView rv) {
        List<Integer> inserted = new ArrayList<>();
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Each notice adds two entries: the start, then the count.
                inserted.addAll(List.of(start, count));
            }
        });
        return inserted;
    }

    @Test
    public void folderLoadsMoreAndAMalformedPageFails() {
        var a = open(LanzouFolderActivity.class, L + "b0apps");
        var rv = a.binding.rv;
        Stub.until(() -> rv.getChildCount() == 3 && Stub.shows(rv, "Tool-Three.apk"));
        // Registered after the first page, so only the load-more insert is recorded: 2 rows
        // starting at position 3.
        var inserted = inserts(rv);
        load(a.binding.srl, true, rv, 5);
        assertEquals(List.of(3, 2), inserted);
        Stub.until(() -> Stub.shows(rv, "Tool-Four.apk"));

        var b = open(LanzouFolderActivity.class, L + "b0broken");
        List<Boolean> ends = new ArrayList<>();
        var srl = b.binding.srl;
        // Records the success flag of each footer finish, that is, of each load-more ending.
        srl.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                ends.add(success);
            }
        });
        // Retries: the first page's (malformed) answer may cancel a pull still animating.
        Stub.until(() -> !ends.isEmpty() || srl.getState() == RefreshState.None && srl.autoLoadMore() && false);
        // The wait's last clause always evaluates to false after calling autoLoadMore, so each
        // idle poll starts another load-more until a finish is recorded. None of those finishes
        // may report success.
        assertFalse(ends.contains(true));
    }

    @Test
    public void searchShowsLoadingUntilTheAnswer() {
        var rv = search(L + "search?w=");
        Stub.until(() -> rv.getChildCount() == 2 && Stub.shows(rv, "Tool-Four.apk"));
        // A 404 makes the request fail; that still closes the dialog, but no adapter is ever set.
        assertNull(search(L + "none?w=").getAdapter()); // 404: the dialog closes, no list
    }

    @Test
    public void aRowClickInEachListDownloadsIt() {
        Stub.launch();
        // Queues one row from each list: the category page, a folder, and the search results.
        click(page(0).binding.rv, 0);
        click(open(LanzouFolderActivity.class, L + "b0games").binding.rv, 1);
        click(search(L + "search?w="), 0);
        var down = Robolectric.buildActivity(DownActivity.class).setup().get().binding.rv;
        for (String n : new String[] {"Pinned-App.apk", "Game-Beta.apk", "Tool-Three.apk"}) {
            // Each queued file appears in the downloads list and is fully written, at 384 bytes.
            Stub.until(() -> Stub.shows(down, n) && DownTest.file(n).length() == 384);
        }
    }
}
