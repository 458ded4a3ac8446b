/*
 * Robolectric tests of the splash screen. They check what it shows, how it hands over to the main
 * screen, and what happens when the config request fails or the screen is left early.
 */
package com.ralverel.yyg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsFromFirstActivityAndReachesMainActivity() {
        FirstActivity first = Stub.launch();
        assertTrue(Stub.shows(first.binding.getRoot(), "启动标题"));
        assertTrue(Stub.shows(first.binding.getRoot(), "启动副标题"));
        // Waits for the image to load and for the button's countdown to read 4 s.
        Stub.until(() -> first.binding.image.getDrawable() != null && "4 s".contentEquals(first.binding.materialbutton1.getText()));
        first.binding.materialbutton1.performClick();
        // The click started the main screen and closed the splash.
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(3, main.binding.tabs.getTabCount());
    }

    @Test
    public void opensMainActivityWhenTheConfigRequestFails() {
        // With the network down, the failed config request still leads to the main screen.
        Stub.offline(() -> {
            FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
            Stub.until(() -> shadowOf(first).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
            assertTrue(first.isFinishing());
        });
    }

    @Test
    public void splashLeftBeforeTheConfigAnswersOpensNothing() {
        Stub.start();
        // Cleared so that the wait below can tell when the config answer has arrived.
        FirstActivity.config.clear();
        // Destroyed right after create, before any answer comes.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).create().destroy().get();
        Stub.until(() -> !FirstActivity.config.isEmpty());
        // An answer arriving after destroy must start nothing.
        assertNull(shadowOf(first).peekNextStartedActivity());
    }
}
