package com.ralverel.yyg;

import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ralverel.yyg.adapter.*;
import com.ralverel.yyg.base.BaseAdapter;
import com.ralverel.yyg.databinding.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RowAdaptersTest {
    private static HashMap<String, Object> row(Object... keysAndValues) {
        HashMap<String, Object> row = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    /** Shows the two rows with adapter on rv and returns their views. */
    private static View[] bind(RecyclerView rv, BaseAdapter<HashMap<String, Object>> adapter) {
        rv.setAdapter(adapter);
        Stub.until(() -> rv.getChildCount() == 2);
        return new View[]{rv.getChildAt(0), rv.getChildAt(1)};
    }

    @Test
    public void adaptersShowTheirRowsInAnActivity() {
        Stub.start();
        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(rv);

        View[] rows = bind(rv, new InformListAdapter(new ArrayList<>(List.of(
                row("标题", "通知一", "时间", "2024-03-01", "图片", "https://static.example/img/notice.png"), row("标题", "通知二")))));
        ItemInformListBinding inform = ItemInformListBinding.bind(rows[0]);
        assertEquals("通知一 2024-03-01", inform.name.getText() + " " + inform.date.getText());
        Stub.until(() -> inform.imageview1.getDrawable() != null);
        assertEquals("", ItemInformListBinding.bind(rows[1]).date.getText().toString());

        rows = bind(rv, new MusicOneAdapter(new ArrayList<>(List.of(row("SONGNAME", "歌一", "ARTIST", "甲"), row("SONGNAME", "歌二")))));
        ItemMusicOneBinding one = ItemMusicOneBinding.bind(rows[0]);
        assertEquals("歌一 甲", one.song.getText() + " " + one.singer.getText());
        assertEquals("歌二", ItemMusicOneBinding.bind(rows[1]).song.getText().toString() + ItemMusicOneBinding.bind(rows[1]).singer.getText());

        rows = bind(rv, new MusicTwoAdapter(new ArrayList<>(List.of(
                row("name", "曲一", "artist", List.of("A", "B"), "pic_url", "https://static.example/img/a.png"), row("name", "曲二", "artist", List.of("C"))))));
        ItemMusicTwoBinding two = ItemMusicTwoBinding.bind(rows[0]);
        assertEquals("曲一 [A, B]", two.name.getText() + " " + two.content.getText());
        assertEquals("[C]", ItemMusicTwoBinding.bind(rows[1]).content.getText().toString());
        Stub.until(() -> two.image.getDrawable() != null);
    }
}
