/*
 * Puts an HcWallFragment, built with the Intent's "tag" extra, into R.id.container.
 */
package com.ralverel.yyg;

import android.os.Bundle;

import com.ralverel.yyg.base.BaseActivity;
import com.ralverel.yyg.databinding.ActivityContainerBinding;
import com.ralverel.yyg.fragment.HcWallFragment;

/**
 * Shows the wallpapers of the tag (Intent extra "tag") in one HcWallFragment.
 */
public class WallActivity extends BaseActivity<ActivityContainerBinding> {
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // replace swaps out any fragment the container already holds; the extra may be null if the
        // caller left it out.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new HcWallFragment(getIntent().getStringExtra("tag")))
                .commit();
    }
}
