/*
 * Helpers shared by the tests. start() starts the one stub server per JVM, and until() pumps the
 * main looper until a condition holds. offline() runs code with all connections refused, launch()
 * boots the app from FirstActivity, and shows() searches visible views for a text. until() both
 * advances Robolectric's looper clock and sleeps in real time. The clock lets delayed posts fire,
 * and the sleep gives background HTTP threads time to answer and post back.
 */
package com.ralverel.yyg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.net.*;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stub.StubServer;

/** Test helpers: the stub server, waiting on the main looper, and finding shown texts. */
final class Stub {
    static void start() {
        StubServer.ensureStarted();
    }

    /** Runs the main looper (advancing its clock) until done holds; fails after 15 s. */
    static void until(BooleanSupplier done) {
        // The deadline uses wall-clock time, because idleFor only moves the looper's fake clock.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass moves the paused main looper 50 ms ahead, which runs due delayed tasks,
            // then sleeps 10 ms for worker threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs body with every HTTP request failing (a proxy selector that throws). */
    static void offline(Runnable body) {
        // The default ProxySelector is global to the JVM. The old one is restored in finally, so
        // later tests are online again even when body fails.
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                // Clients that consult the default selector before connecting, as
                // HttpURLConnection does, fail their request with this exception.
                throw new IllegalStateException("offline");
            }

            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            body.run();
        } finally {
            ProxySelector.setDefault(old);
        }
    }

    /** Starts the app from FirstActivity and waits until the stub's config is loaded. */
    static FirstActivity launch() {
        start();
        // config is static and outlives a test. Clearing it makes the wait below see this launch's
        // load, not a previous test's leftovers.
        FirstActivity.config.clear();
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        until(() -> !FirstActivity.config.isEmpty());
        return activity;
    }

    /** True when a shown TextView under view reads text. */
    static boolean shows(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so INVISIBLE and GONE both give
        // false. Ancestors above view are not checked.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Matches the whole text exactly; String.valueOf turns a CharSequence with spans into
        // plain text for the comparison.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
