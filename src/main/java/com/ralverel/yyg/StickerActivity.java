/*
 * Puts a StickerFragment, built with the Intent's "word" extra, into R.id.container.
 */
package com.ralverel.yyg;

import android.os.Bundle;

import com.ralverel.yyg.base.BaseActivity;
import com.ralverel.yyg.databinding.ActivityContainerBinding;
import com.ralverel.yyg.fragment.StickerFragment;

/**
 * Shows the stickers of the word (Intent extra "word") in one StickerFragment.
 */
public class StickerActivity extends BaseActivity<ActivityContainerBinding> {
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // replace swaps out any fragment the container already holds; the extra may be null if the
        // caller left it out.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new StickerFragment(getIntent().getStringExtra("word")))
                .commit();
    }
}
