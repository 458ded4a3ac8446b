/*
 * Builds the second page: it fills the title and subtitle from FirstActivity.config, then makes
 * one AppListFragment per entry in FirstActivity.lanzou and pages them in a ViewPager2 with tabs
 * named from the same entries. The icon card opens DownActivity.
 */
package com.ralverel.yyg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayoutMediator;
import com.ralverel.yyg.DownActivity;
import com.ralverel.yyg.FirstActivity;
import com.ralverel.yyg.adapter.ViewPager2Adapter;
import com.ralverel.yyg.base.BaseFragment;
import com.ralverel.yyg.databinding.FragmentTwoBinding;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import utils.MapText;
import utils.ViewUtils;

public class TwoFragment extends BaseFragment<FragmentTwoBinding> {

    private ViewPager2Adapter mAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentTwoBinding binding, FragmentActivity activity) {
        MapText.show(FirstActivity.config, "界面二标题", binding.title);
        MapText.show(FirstActivity.config, "界面二副标题", binding.subtitle);
        ViewUtils.setCornerRadii(context, binding.cardOne, 18, 18, 0, 0);
        ViewUtils.setCornerRadii(context, binding.cardTwo, 36, 36, 36, 36);

        //添加多个类别
        for (int i = 0; i < FirstActivity.lanzou.size(); i++) {
            // The pinned value goes through toJson and back through fromJson, which turns whatever
            // type Gson gave it into a list of string-keyed maps; a missing value becomes the text
            // null and parses back to null.
            mFragments.add(new AppListFragment(
                    String.valueOf(FirstActivity.lanzou.get(i).get("链接")),
                    i, new Gson().fromJson(new Gson().toJson(FirstActivity.lanzou.get(i).get("置顶")), new TwoFragmentTypeToken().getType())));
            // Titles share their indexes with mFragments, so the mediator below names each tab
            // from the entry behind that page.
            titles.add(String.valueOf(FirstActivity.lanzou.get(i).get("标题")));
        }
        mAdapter = new ViewPager2Adapter(context, mFragments);
        binding.viewpager.setAdapter(mAdapter);
        new TabLayoutMediator(binding.tabs, binding.viewpager, (tab, position) -> tab.setText(titles.get(position))).attach();
        binding.iconCard.setOnClickListener(this::onDownloadClick);
    }

    private void onDownloadClick(View v) {
        startActivity(new Intent(context, DownActivity.class));
    }
}
