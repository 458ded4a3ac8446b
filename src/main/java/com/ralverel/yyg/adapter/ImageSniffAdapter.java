/*
 * Binds each sniffed-image entry, a map read under the keys "链接" and "大小", into an
 * ItemImageSniffBinding row. Glide loads the link as the picture, and the same link is also shown
 * as the name text. The row gets a fixed label and a formatted size. onCreateView names the
 * binding class and onBindView fills it in.
 */
package com.ralverel.yyg.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.ralverel.yyg.base.BaseAdapter;
import com.ralverel.yyg.databinding.ItemImageSniffBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import utils.MapText;
import utils.ViewUtils;

public class ImageSniffAdapter extends BaseAdapter<HashMap<String, Object>> {

    public ImageSniffAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageSniffBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(
            ViewBinding viewBinding,
            HashMap<String, Object> data,
            int position,
            int viewType,
            ArrayList<HashMap<String, Object>> list) {
        ItemImageSniffBinding binding = (ItemImageSniffBinding) viewBinding;
        Glide.with(context)
                .load(String.valueOf(data.get("链接")))
                .centerCrop()
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .into(binding.image);
        MapText.show(data,"链接", binding.name);
        binding.content.setText("图片");
        //1字节=8比特, 1兆=1024千字节
        double size = Double.parseDouble(String.valueOf(data.get("大小")).replace("null","0"));
        binding.size.setText(ViewUtils.formatSize(Math.round(size)));
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Returning the position gives every row its own view type.
        return position;
    }
}
