/*
 * Renders three row adapters into one RecyclerView inside a real TaskActivity and compares all
 * their row texts as a single string. Each row is a HashMap keyed the way its adapter reads it.
 * show() swaps in the next adapter on the same RecyclerView and waits for two laid-out rows.
 * texts() flattens those rows depth-first. A key left out of a row shows up as an empty TextView,
 * and so as a bare "|".
 */
package com.ralverel.yyg;

import static org.junit.Assert.assertEquals;

import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.*;
import com.ralverel.yyg.adapter.*;
import com.ralverel.yyg.base.BaseAdapter;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class RowAdaptersTest {
    private static HashMap<String, Object> row(Object... kv) {
        HashMap<String, Object> row = new HashMap<>();
        // Arguments alternate key, value. An odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < kv.length; i += 2) {
            row.put((String) kv[i], kv[i + 1]);
        }
        return row;
    }

    /** The texts under v, each ended by "|". */
    private static String texts(View v) {
        // Every TextView adds its text plus "|", even when empty. For example, the notice row
        // "通知二" with no time gives "通知二||".
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /** The texts of adapter's two rows on rv. */
    private static String show(RecyclerView rv, BaseAdapter<?> adapter) {
        rv.setAdapter(adapter);
        // Waits until both rows have views, so texts() never reads a half-built list.
        Stub.until(() -> rv.getChildCount() == 2);
        return texts(rv);
    }

    @Test
    public void adaptersShowTheirRowsInAnActivity() {
        Stub.start();
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class).setup().get();
        RecyclerView rv = new RecyclerView(task);
        rv.setLayoutManager(new LinearLayoutManager(task));
        task.setContentView(rv);

        assertEquals("通知一|2024-03-01|通知二||", show(rv, new InformListAdapter(new ArrayList<>(List.of(
                row("标题", "通知一", "时间", "2024-03-01", "图片", "https://static.example/img/a.png"), row("标题", "通知二"))))));
        // The image URL points at the stub server. findViewById returns the first row's
        // imageview1, so the wait is for the first row's image to load.
        Stub.until(() -> ((ImageView) rv.findViewById(R.id.imageview1)).getDrawable() != null);
        assertEquals("歌一|甲|歌二||", show(rv, new MusicOneAdapter(new ArrayList<>(List.of(
                row("SONGNAME", "歌一", "ARTIST", "甲"), row("SONGNAME", "歌二"))))));
        // The artist value is a List, so it shows as its toString, for example "[A, B]".
        assertEquals("曲一|[A, B]|曲二|[C]|", show(rv, new MusicTwoAdapter(new ArrayList<>(List.of(
                row("name", "曲一", "artist", List.of("A", "B"), "pic_url", "https://static.example/img/a.png"), row("name", "曲二", "artist", List.of("C")))))));
        Stub.until(() -> ((ImageView) rv.findViewById(R.id.image)).getDrawable() != null);
    }
}
