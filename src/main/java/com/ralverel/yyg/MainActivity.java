/*
 * Builds the home screen: a ViewPager2 over three fragments, with a TabLayoutMediator that labels
 * each tab.
 */
package com.ralverel.yyg;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayoutMediator;
import com.ralverel.yyg.adapter.ViewPager2Adapter;
import com.ralverel.yyg.base.BaseActivity;
import com.ralverel.yyg.databinding.ActivityMainBinding;
import com.ralverel.yyg.fragment.FourFragment;
import com.ralverel.yyg.fragment.ThreeFragment;
import com.ralverel.yyg.fragment.TwoFragment;

import java.util.Arrays;
import java.util.List;

/**
 * The main screen: the three pages, switched by the tabs.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {
    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Pages and titles are paired by index, so TwoFragment is tab 0 ("软件"), ThreeFragment tab
        // 1 and FourFragment tab 2. A page added without a title would overrun titles.
        List<Fragment> pages = Arrays.asList(new TwoFragment(), new ThreeFragment(), new FourFragment());
        String[] titles = {"软件", "发现", "我的"};
        binding.viewpager.setAdapter(new ViewPager2Adapter(this, pages));
        // attach needs the pager to have its adapter already, so this line must stay after
        // setAdapter.
        new TabLayoutMediator(binding.tabs, binding.viewpager, (tab, position) -> tab.setText(titles[position])).attach();
    }
}
