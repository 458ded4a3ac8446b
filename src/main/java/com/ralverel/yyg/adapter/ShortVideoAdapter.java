/*
 * Shows sniffed media entries, each a map with "url", "size" and "type", as ItemShortVideoBinding
 * rows whose look depends on the type. Image entries are loaded directly into the row by Glide.
 * Video entries show a play badge and get a thumbnail built on a worker thread, then posted back
 * to the Activity's UI thread. The static loadThumbnail and showBitmap only forward to
 * fetchThumbnail and applyBitmap. That gives the lambdas a fixed path: worker thread to
 * fetchThumbnail, then UI thread to applyBitmap.
 */
package com.ralverel.yyg.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.ralverel.yyg.base.BaseAdapter;
import com.ralverel.yyg.databinding.ItemShortVideoBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import utils.MapText;
import utils.ViewUtils;

public class ShortVideoAdapter extends BaseAdapter<HashMap<String, Object>> {

    public ShortVideoAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemShortVideoBinding.class;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindView(
            ViewBinding viewBinding,
            HashMap<String, Object> data,
            int position,
            int viewType,
            ArrayList<HashMap<String, Object>> list) {
        ItemShortVideoBinding binding = (ItemShortVideoBinding) viewBinding;
        MapText.show(data,"url", binding.name);
        //1字节=8比特, 1兆=1024千字节
        double size = Double.parseDouble(String.valueOf(data.get("size")).replace("null","0"));
        binding.size.setText(ViewUtils.formatSize(Math.round(size)));
        // The two type checks are independent. A type containing neither word leaves the label,
        // play badge and image as they were, and a type containing both words runs both branches.
        if (String.valueOf(data.get("type")).contains("image")) {
            binding.content.setText("图片");
            // INVISIBLE, unlike GONE, keeps the badge's layout space, so image and video rows keep
            // the same layout.
            binding.playCard.setVisibility(View.INVISIBLE);
            Glide.with(context)
                    .load(String.valueOf(data.get("url")))
                    .centerCrop()
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .priority(Priority.IMMEDIATE)
                    .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                    .into(binding.image);
        }
        if (String.valueOf(data.get("type")).contains("video")) {
            binding.content.setText("视频");
            binding.playCard.setVisibility(View.VISIBLE);
            // Each video bind submits its task to a newly created cached pool, which keeps
            // thumbnail extraction off the UI thread.
            Executors.newCachedThreadPool().execute(() -> loadThumbnail(this, data, binding));
        }
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        return position;
    }

    private static void applyBitmap(ItemShortVideoBinding binding, Bitmap bitmap) {
        binding.image.setImageBitmap(bitmap);
    }

    private void fetchThumbnail(HashMap data, ItemShortVideoBinding binding) {
        // Runs on the worker thread. Showing the bitmap is posted to the UI thread because views
        // may only be touched there, and the cast needs context to be an Activity or it throws
        // ClassCastException.
        Bitmap bitmap = ViewUtils.createVideoThumbnail(String.valueOf(data.get("url")));
        ((Activity) context).runOnUiThread(() -> showBitmap(binding, bitmap));
    }

    public static void showBitmap(ItemShortVideoBinding binding, Bitmap bitmap) {
        applyBitmap(binding, bitmap);
    }

    public static void loadThumbnail(ShortVideoAdapter shortVideoAdapter, HashMap data, ItemShortVideoBinding binding) {
        shortVideoAdapter.fetchThumbnail(data, binding);
    }
}
