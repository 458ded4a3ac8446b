// Start command of the README (mvn -Prun test): runs the app under Robolectric from its launcher activity
// with the stub server, lets the splash count down, and prints what each screen it reaches shows.
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralverel.yyg.FirstActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(RunApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        StubServer.ensureStarted();
        Activity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println(activity.getClass().getSimpleName() + " shows: " + texts(activity.getWindow().getDecorView(), new ArrayList<>()));
                activity = (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
                for (int i = 0; i < 30; i++) { // three seconds for its pages to load
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    pause();
                }
                System.out.println(activity.getClass().getSimpleName() + " shows: " + texts(activity.getWindow().getDecorView(), new ArrayList<>()));
                return;
            }
            pause();
        }
        throw new AssertionError("the splash never opened the next screen");
    }

    private static void pause() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(String.valueOf(((TextView) view).getText()));
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
        return out;
    }
}
