package androidx.constraintlayout.core.state;

import android.view.View;

import com.ralverel.yyg.base.BaseAdapter;

import java.util.HashMap;

/**
 * Click listener of the sticker grid; a click has no action.
 */
public final class u628ufe99u630u646_2 implements BaseAdapter.OnItemClickListener {
    @Override
    public void onItemClick(View view, HashMap<String, Object> data, int position) {
    }
}
