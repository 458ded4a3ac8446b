/*
 * A search screen. The button runs SearchAppClickListener with the search address from the Intent,
 * and the keyboard's search action triggers the same click.
 */
package com.ralverel.yyg;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import com.ralverel.yyg.base.BaseActivity;
import com.ralverel.yyg.databinding.ActivitySearchAppBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * App search (Intent extra "url", the search address the word is appended to).
 */
public class SearchAppActivity extends BaseActivity<ActivitySearchAppBinding> {
    public HashMap<String, Object> map = new HashMap<>();
    public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        binding.button.setOnClickListener(new SearchAppClickListener(this, getIntent().getStringExtra("url")));
        // performClick returns true only when a click listener ran, so only the search action is
        // marked handled. Any other action returns false and is left to the keyboard.
        binding.searchEdit.setOnEditorActionListener((view, actionId, event) ->
                actionId == EditorInfo.IME_ACTION_SEARCH && binding.button.performClick());
    }
}
