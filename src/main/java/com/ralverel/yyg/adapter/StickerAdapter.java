/*
 * Loads sticker images into ItemImageBinding rows with Glide. Each URL is built from a fixed host
 * prefix plus the entry's "path", and the decode size comes from the entry's "width" and "height".
 * No text is bound, so each row shows only the image.
 */
package com.ralverel.yyg.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.ralverel.yyg.base.BaseAdapter;
import com.ralverel.yyg.databinding.ItemImageBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class StickerAdapter extends BaseAdapter<HashMap<String, Object>> {

    public StickerAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageBinding.class;
    }

    @Override
    public void onBindView(
            ViewBinding viewBinding,
            HashMap<String, Object> data,
            int position,
            int viewType,
            ArrayList<HashMap<String, Object>> list) {
        ItemImageBinding binding = (ItemImageBinding) viewBinding;
        Glide.with(context)
                .load("https://image.dbbqb.com/" + data.get("path"))
                .centerCrop()
                .override((int) Math.round(Double.parseDouble(String.valueOf(data.get("width")))), (int) Math.round(Double.parseDouble(String.valueOf(data.get("height")))))
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .into(binding.image);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Returning the position gives each row its own view type.
        return position;
    }
}
