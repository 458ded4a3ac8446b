package com.ralverel.yyg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
    private final TaskActivity task;

    public TaskActivityTest() {
        Stub.launch();
        task = Robolectric.buildActivity(TaskActivity.class).setup().get();
    }

    @Test
    @Config(qualifiers = "h640dp") // a phone tall enough for the steps list
    public void showsTitlesImageAndSteps() {
        assertTrue(Stub.shows(task.binding.getRoot(), "每日任务") && Stub.shows(task.binding.getRoot(), "完成任务"));
        Stub.until(() -> task.binding.img.getDrawable() != null && Stub.shows(task.binding.rv, "找到口令"));
        assertTrue(Stub.shows(task.binding.rv, "步骤一") && Stub.shows(task.binding.rv, "打开页面"));
        assertTrue(task.binding.rv.getItemAnimator() instanceof SlideInUpAnimator);
    }

    @Test
    public void buttonOpensTaskAddress() {
        task.binding.button.performClick();
        assertEquals("https://static.example/pages/task.html", shadowOf(task).getNextStartedActivity().getDataString());
    }

    @Test
    public void passwordUnlocksOnlyWithTheAnswer() {
        task.binding.button1.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        task.binding.searchEdit.setText("wrong");
        task.binding.button1.performClick();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(task.isFinishing());
        task.binding.searchEdit.setText("open123");
        task.binding.button1.performClick();
        assertEquals(0, new File(task.getFilesDir(), "每日任务").length());
        assertTrue(new File(task.getFilesDir(), "每日任务").isFile() && task.isFinishing());
        assertEquals("您已完成任务，所有功能已全部解锁", ShadowToast.getTextOfLatestToast());
    }
}
