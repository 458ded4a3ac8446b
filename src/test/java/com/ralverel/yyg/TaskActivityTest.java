/*
 * Robolectric tests of the daily task screen. Each test first launches the app through Stub.launch
 * to load the stub config, then builds TaskActivity. They check the loaded title, image and steps,
 * the address button, and the password unlock. toastOnUnlock types a word into searchEdit, taps
 * button1 and returns the latest toast.
 */
package com.ralverel.yyg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
    private TaskActivity task;

    @Before
    public void start() {
        Stub.launch();
        task = Robolectric.buildActivity(TaskActivity.class).setup().get();
    }

    private String toastOnUnlock(String word) {
        task.binding.searchEdit.setText(word);
        task.binding.button1.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsTitlesImageAndSteps() {
        // The image and the step list both load from the stub server, so the test waits until the
        // drawable is set and a step text is visible.
        Stub.until(() -> task.binding.img.getDrawable() != null && Stub.shows(task.binding.rv, "找到口令"));
        for (String t : new String[]{"每日任务", "完成任务", "步骤一", "打开页面"}) {
            assertTrue(t, Stub.shows(task.binding.getRoot(), t));
        }
        assertTrue(task.binding.rv.getItemAnimator() instanceof SlideInUpAnimator);
    }

    @Test
    public void buttonOpensTaskAddress() {
        task.binding.button.performClick();
        assertEquals("https://static.example/pages/task.html", shadowOf(task).getNextStartedActivity().getDataString());
    }

    @Test
    public void passwordUnlocksOnlyWithTheAnswer() {
        // An empty word only prompts, and a wrong one only reports an error; the activity keeps
        // running after both.
        assertEquals("请输入密码", toastOnUnlock(""));
        assertEquals("密码错误", toastOnUnlock("wrong"));
        assertFalse(task.isFinishing());
        // The right answer shows the success toast, leaves an empty file named "每日任务" in the app's
        // files directory and finishes the activity.
        assertEquals("您已完成任务，所有功能已全部解锁", toastOnUnlock("open123"));
        File file = new File(task.getFilesDir(), "每日任务");
        assertTrue(file.isFile() && file.length() == 0 && task.isFinishing());
    }
}
