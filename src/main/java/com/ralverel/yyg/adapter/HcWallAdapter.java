/*
 * An adapter for wallpaper rows. Each row loads its "img" address into an image view with Glide,
 * center-cropped and decoded at the row's width and height. It loads at top priority with a 300 ms
 * cross-fade.
 */
package com.ralverel.yyg.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.ralverel.yyg.base.BaseAdapter;
import com.ralverel.yyg.databinding.ItemImageBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Wallpaper rows: "img" sized by "width" and "height".
 */
public class HcWallAdapter extends BaseAdapter<HashMap<String, Object>> {

    public HcWallAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        ItemImageBinding binding = (ItemImageBinding) viewBinding;
        Glide.with(context)
                .load(String.valueOf(data.get("img")))
                .centerCrop()
                .override((int) Math.round(Double.parseDouble(String.valueOf(data.get("width")))), (int) Math.round(Double.parseDouble(String.valueOf(data.get("height")))))
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .into(binding.image);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Each position gets its own view type, so a holder is only reused for the position it was
        // made for.
        return position;
    }
}
