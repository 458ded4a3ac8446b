/*
 * Lists entries as ItemSwitchListBinding cards, showing each map's "name" and "info". The card
 * background and text colours are set from ThemeUtils.resolveColor, which is given a theme
 * attribute and a colour resource. setSelection stores a chosen position in selected and then
 * forces every row to rebind.
 */
package com.ralverel.yyg.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ralverel.yyg.R;
import com.ralverel.yyg.base.BaseAdapter;
import com.ralverel.yyg.databinding.ItemSwitchListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import theme.ThemeUtils;

import utils.MapText;

public class SwitchListAdapter extends BaseAdapter<HashMap<String, Object>> {

    /**
     * Starts at 0 and is changed only through setSelection.
     */
    private int selected = 0;

    public SwitchListAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemSwitchListBinding.class;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(
            ViewBinding viewBinding,
            HashMap<String, Object> data,
            int position,
            int viewType,
            ArrayList<HashMap<String, Object>> list) {
        ItemSwitchListBinding binding = (ItemSwitchListBinding) viewBinding;
        MapText.show(data, "name", binding.name);
        // info goes through String.valueOf, so a missing value shows as the text "null".
        binding.content.setText(String.valueOf(data.get("info")));
        // Colours are resolved again on every bind, from colorSecondary for the card and
        // colorOnBackground for both texts, with colorCard and colorSubText passed alongside.
        binding.getRoot().setCardBackgroundColor(ThemeUtils.resolveColor(context, R.attr.colorSecondary, R.color.colorCard));
        binding.name.setTextColor(ThemeUtils.resolveColor(context, R.attr.colorOnBackground, R.color.colorSubText));
        binding.content.setTextColor(ThemeUtils.resolveColor(context, R.attr.colorOnBackground, R.color.colorSubText));
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        return position;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int position) {
        selected = position;
        notifyDataSetChanged();
    }
}
