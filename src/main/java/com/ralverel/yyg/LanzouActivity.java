/*
 * Shows one tab and page per category in FirstActivity.lanzou, which the splash screen fills. Each
 * page is an AppListFragment given the category's link, its index and its pinned-app list.
 * initActivity styles the bars and cards and then calls initData. titles and mFragments are filled
 * in the same order, so the tab at position i labels page i.
 */
package com.ralverel.yyg;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.yyg.adapter.ViewPager2Adapter;
import com.ralverel.yyg.base.BaseActivity;
import com.ralverel.yyg.databinding.ActivityLanzouBinding;
import com.ralverel.yyg.fragment.AppListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import utils.ViewUtils;

public class LanzouActivity extends BaseActivity<ActivityLanzouBinding> {
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ViewPager2Adapter mAdapter;

    private void initData() {
        // If the splash never filled the list, the loop adds nothing and there are no pages or
        // tabs.
        for(int i=0;i<FirstActivity.lanzou.size();i++) {
            // The pinned entry is re-serialized and parsed into a list of maps. A missing entry
            // becomes null, and a missing link becomes the text "null" through String.valueOf.
            mFragments.add(new AppListFragment(String.valueOf(FirstActivity.lanzou.get(i).get("链接")), i, new Gson().fromJson(new Gson().toJson(FirstActivity.lanzou.get(i).get("置顶")), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType())));
            titles.add(String.valueOf(FirstActivity.lanzou.get(i).get("标题")));
        }
        // The cast requires that this activity's context is a FragmentActivity.
        mAdapter = new ViewPager2Adapter((FragmentActivity) context, mFragments);
        binding.viewpager.setAdapter(mAdapter);
        // Keeps every page alive. ViewPager2 accepts only a positive limit here, so an empty
        // category list still passes 1.
        binding.viewpager.setOffscreenPageLimit(Math.max(1, mFragments.size()));
        // After attach, the mediator calls configureTab for each page position, so titles must
        // already be complete.
        new TabLayoutMediator(binding.tabs, binding.viewpager, this::configureTab).attach();
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        // The position indexes titles directly, which relies on titles and mFragments having the
        // same length.
        tab.setText(titles.get(position));
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.statusBarColor(R.color.colorWhite);
        bar.transparentNavigationBar();
        bar.navigationBarDarkIcon(false);
        bar.statusBarDarkFont(getResources().getConfiguration().uiMode != 0x21);
        bar.init();
        binding.back.setOnClickListener(this::onBackClicked);
        ViewUtils.setCornerRadii(context, binding.cardOne, 18, 18, 0, 0);
        ViewUtils.setCornerRadii(context, binding.cardTwo, 36, 36, 36, 36);
        // initData runs after the bars, back button and card corners are set up.
        initData();
    }
}
