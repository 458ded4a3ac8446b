/*
 * A single-list version of the media screen. The button empties results, then starts a video probe
 * and an image probe of the same page. Both fill the shared results list through their own row
 * adders, and ShortVideoAdapter shows it.
 */
package com.ralverel.yyg;

import android.os.Bundle;

import com.ralverel.yyg.adapter.ShortVideoAdapter;
import com.ralverel.yyg.base.BaseActivity;
import com.ralverel.yyg.databinding.ActivityShortVideoBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the videos and images of the page whose link is typed in the box, in one list.
 */
public class ShortVideoActivity extends BaseActivity<ActivityShortVideoBinding> {
    public final ArrayList<HashMap<String, Object>> results = new ArrayList<>();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        binding.rv.setAdapter(new ShortVideoAdapter(results));
        binding.button.setOnClickListener(v -> {
            String url = String.valueOf(binding.searchEdit.getText()).trim();
            // The count is taken before clear so that the removal notice matches the rows dropped.
            int count = results.size();
            results.clear();
            binding.rv.getAdapter().notifyItemRangeRemoved(0, count);
            AtlasActivity.fetch(url, new ShortVideoVideoProbe(this, url));
            AtlasActivity.fetch(url, new ShortVideoImageProbe(this, url));
        });
    }
}
