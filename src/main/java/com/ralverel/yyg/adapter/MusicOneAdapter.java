/*
 * Fills ItemMusicOneBinding rows with a song title and artist taken from each entry map. It uses
 * the upper-case keys "SONGNAME" and "ARTIST" and lets MapText.show copy each value into its
 * TextView.
 */
package com.ralverel.yyg.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ralverel.yyg.base.BaseAdapter;
import com.ralverel.yyg.databinding.ItemMusicOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

import utils.MapText;

public class MusicOneAdapter extends BaseAdapter<HashMap<String, Object>> {

    public MusicOneAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicOneBinding.class;
    }

    @Override
    public void onBindView(
            ViewBinding viewBinding,
            HashMap<String, Object> data,
            int position,
            int viewType,
            ArrayList<HashMap<String, Object>> list) {
        ItemMusicOneBinding binding = (ItemMusicOneBinding) viewBinding;
        // MapText.show receives the map, the key and the target view, not a value read here.
        MapText.show(data, "SONGNAME", binding.song);
        MapText.show(data, "ARTIST",binding.singer);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Returning the position gives each row its own view type.
        return position;
    }
}
