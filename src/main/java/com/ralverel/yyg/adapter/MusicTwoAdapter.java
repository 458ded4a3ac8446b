/*
 * Renders music results into ItemMusicTwoBinding rows: the "name" value as the title, the "artist"
 * value as a bracketed list of names, and the "pic_url" cover image. The cover is loaded by Glide
 * at original size with a cross-fade. The artist value arrives as an untyped Object, so it is
 * serialised back to JSON and parsed as a list of strings before it is shown.
 */
package com.ralverel.yyg.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.ralverel.yyg.base.BaseAdapter;
import com.ralverel.yyg.databinding.ItemMusicTwoBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import com.google.gson.Gson;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.google.gson.reflect.TypeToken;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class MusicTwoAdapter extends BaseAdapter<HashMap<String, Object>> {

    public MusicTwoAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicTwoBinding.class;
    }

    @Override
    public void onBindView(
            ViewBinding viewBinding,
            HashMap<String, Object> data,
            int position,
            int viewType,
            ArrayList<HashMap<String, Object>> list) {
        ItemMusicTwoBinding binding = (ItemMusicTwoBinding) viewBinding;
        // String.valueOf shows a missing name as the text "null" instead of throwing.
        binding.name.setText(String.valueOf(data.get("name")));
        // round-trip the artist entry through JSON to read it as a list of names
        String json = new Gson().toJson(data.get("artist"));
        // Requires "artist" to be present and to serialise to a JSON array of strings, since the
        // parsed list is dereferenced on the next line.
        ArrayList<String> dataList = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
        // Arrays.toString formats the names with brackets and comma separators, for example ["A",
        // "B"] becomes "[A, B]".
        binding.content.setText(Arrays.toString(dataList.toArray(new String[0])));
        Glide.with(context)
                .load(String.valueOf(data.get("pic_url")))
                .centerCrop()
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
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
