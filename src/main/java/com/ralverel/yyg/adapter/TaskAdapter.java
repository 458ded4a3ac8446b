/*
 * Binds task entries into ItemTaskBinding rows. Glide loads the "图片" value into the row image,
 * center-cropped with a 300 ms cross-fade at immediate priority. MapText.show copies "标题" and "内容"
 * into the name and content text. The image request starts before the text is set, and the two
 * steps do not depend on each other.
 */
package com.ralverel.yyg.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.ralverel.yyg.base.BaseAdapter;
import com.ralverel.yyg.databinding.ItemTaskBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import utils.MapText;

public class TaskAdapter extends BaseAdapter<HashMap<String, Object>> {

    public TaskAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemTaskBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(
            ViewBinding viewBinding,
            HashMap<String, Object> data,
            int position,
            int viewType,
            ArrayList<HashMap<String, Object>> list) {
        ItemTaskBinding binding = (ItemTaskBinding) viewBinding;
        Glide.with(context)
                .load(String.valueOf(data.get("图片")))
                .centerCrop()
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .into(binding.image);
        MapText.show(data,"标题", binding.name);
        MapText.show(data,"内容", binding.content);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Returning the position gives each row its own view type.
        return position;
    }
}
