/*
 * Robolectric tests of the downloads screen over real Aria tasks. Rows are queued by clicking
 * folder rows. The tests then check the screen's order, state texts, progress, clearing options
 * and back button. setUp reuses the list tests' reset, so each test starts with no tasks.
 */
package com.ralverel.yyg;

import static org.junit.Assert.*;

import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The downloads screen, over real Aria downloads. */
@RunWith(RobolectricTestRunner.class)
public class DownTest {
    @Before
    public void setUp() throws InterruptedException {
        new AppListTest().setUp();
    }

    /** Clicks the first n rows of the b0apps folder. */
    static void download(int n) {
        var rv = AppListTest.open(LanzouFolderActivity.class, AppListTest.L + "b0apps").binding.rv;
        Stub.until(() -> rv.getChildCount() == 3); // no looper run between clicks
        for (int i = 0; i < n; i++) {
            AppListTest.click(rv, i);
        }
    }

    /**
     * True when row i exists and shows both the file name and the state text.
     */
    static boolean row(RecyclerView rv, int i, String name, String state) {
        return rv.getChildCount() > i && Stub.shows(rv.getChildAt(i), name) && Stub.shows(rv.getChildAt(i), state);
    }

    static File file(String name) {
        // The path where the tests check for finished files: the app's external downloads folder.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
    }

    @Test
    public void listsTasksNewestFirstAndFollowsAriaEvents() {
        // Aria runs two tasks at once: the third waits for the main looper to start it.
        download(3);
        var c = Robolectric.buildActivity(DownActivity.class).create();
        var root = c.get().binding.getRoot();
        // An exact 800 px square, so the list lays out its rows before the activity starts.
        int size = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        root.measure(size, size);
        root.layout(0, 0, 800, 800); // rows before any Aria event
        var rv = c.get().binding.rv;
        // Before resume, every row still shows the waiting state.
        assertTrue(Stub.shows(rv, "等待中"));
        // Resuming lets Aria events reach the screen.
        c.start().resume().visible();
        // Newest first: the file clicked last is row 0, and all three downloads must finish.
        Stub.until(() -> row(rv, 0, "Tool-Three.apk", "已完成") && row(rv, 1, "App-Two.apk", "已完成")
                && row(rv, 2, "App-One.apk", "已完成"));
        // Row 0 shows the 384-byte size as text and a full progress bar.
        assertTrue(Stub.shows(rv.getChildAt(0), "384 B"));
        assertEquals(100, ((ProgressBar) rv.getChildAt(0).findViewById(R.id.progress)).getProgress());
    }

    @Test
    public void switchCardClearsTheListOrTheFiles() throws Exception {
        // Option 1 runs first, then option 0. Each round queues one file, opens the switch card
        // and taps that option.
        for (int option = 1; option >= 0; option--) {
            Thread.sleep(500); // Aria may still be removing the last task's file
            download(1);
            Stub.until(() -> file("App-One.apk").length() == 384 && AppListTest.tasks() == 1);
            var a = Robolectric.buildActivity(DownActivity.class).setup().get();
            a.binding.iconCard.performClick();
            // Clicking the icon card swaps it for the switch card.
            assertTrue(a.binding.switchCard.isShown() && !a.binding.iconCard.isShown());
            a.binding.switchLayout.performClick(); // a tap outside
            assertTrue(!a.binding.switchCard.isShown() && a.binding.iconCard.isShown());
            a.binding.iconCard.performClick();
            var options = a.binding.switchRv;
            Stub.until(() -> Stub.shows(options, "清空任务列表") && Stub.shows(options, "清除所有文件"));
            Thread.sleep(500); // Aria drops a remove-all within 500 ms of the last one
            options.getChildAt(option).performClick();
            // The list empties at once, while Aria's removal finishes later.
            assertEquals(0, a.binding.rv.getAdapter().getItemCount());
            // Option 0 keeps the file on disk; option 1 deletes it along with the task.
            boolean kept = option == 0;
            Stub.until(() -> AppListTest.tasks() == 0 && file("App-One.apk").exists() == kept);
        }
    }

    @Test
    public void backClosesAndTheStatusBarIsWhite() {
        var a = Robolectric.buildActivity(DownActivity.class).setup().get();
        assertEquals(a.getColor(R.color.colorWhite), a.getWindow().getStatusBarColor());
        a.binding.back.performClick();
        assertTrue(a.isFinishing());
    }
}
