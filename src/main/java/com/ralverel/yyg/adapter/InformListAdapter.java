/*
 * Binds notice entries into ItemInformListBinding rows. MapText.show copies the "标题" and "时间"
 * values into the name and date text. Glide loads the "图片" value into the row image,
 * center-cropped with a 300 ms cross-fade at immediate priority. Every row reports the same view
 * type.
 */
package com.ralverel.yyg.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.ralverel.yyg.base.BaseAdapter;
import com.ralverel.yyg.databinding.ItemInformListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import utils.MapText;

public class InformListAdapter extends BaseAdapter<HashMap<String, Object>> {

    public InformListAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemInformListBinding.class;
    }

    @Override
    public void onBindView(
            ViewBinding viewBinding,
            HashMap<String, Object> data,
            int position,
            int viewType,
            ArrayList<HashMap<String, Object>> list) {
        ItemInformListBinding binding = (ItemInformListBinding) viewBinding;
        MapText.show(data,"标题", binding.name);
        MapText.show(data,"时间", binding.date);
        Glide.with(context)
                .load(String.valueOf(data.get("图片")))
                .centerCrop()
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .into(binding.imageview1);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Always 0, so all rows share one view type regardless of position.
        return 0;
    }
}
