/*
 * Shows sniffed video entries, keyed by "链接" and "大小", as ItemVideoSniffBinding rows with the link
 * as the name, a fixed label, a formatted size and a thumbnail. The thumbnail is made from the
 * link on a worker thread and handed back to the Activity's UI thread. That path runs through the
 * static loadThumbnail and showBitmap, which forward to fetchThumbnail and applyBitmap.
 */
package com.ralverel.yyg.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ralverel.yyg.base.BaseAdapter;
import com.ralverel.yyg.databinding.ItemVideoSniffBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import utils.MapText;
import utils.ViewUtils;

public class VideoSniffAdapter extends BaseAdapter<HashMap<String, Object>> {

    public VideoSniffAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemVideoSniffBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(
            ViewBinding viewBinding,
            HashMap<String, Object> data,
            int position,
            int viewType,
            ArrayList<HashMap<String, Object>> list) {
        ItemVideoSniffBinding binding = (ItemVideoSniffBinding) viewBinding;
        // The thumbnail task is queued before the text is set and runs on a newly created cached
        // pool, so extracting the video frame does not hold up the bind.
        Executors.newCachedThreadPool().execute(() -> loadThumbnail(this, data, binding));
        MapText.show(data,"链接", binding.name);
        binding.content.setText("视频");
        //1字节=8比特, 1兆=1024千字节
        double size = Double.parseDouble(String.valueOf(data.get("大小")).replace("null","0"));
        binding.size.setText(ViewUtils.formatSize(Math.round(size)));
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Returning the position gives each row its own view type.
        return position;
    }

    private static void applyBitmap(ItemVideoSniffBinding binding, Bitmap bitmap) {
        binding.image.setImageBitmap(bitmap);
    }

    private void fetchThumbnail(HashMap data, ItemVideoSniffBinding binding) {
        // Runs off the UI thread. Setting the bitmap is posted to the UI thread, and the cast
        // requires context to be an Activity.
        Bitmap bitmap = ViewUtils.createVideoThumbnail(String.valueOf(data.get("链接")));
        ((Activity) context).runOnUiThread(() -> showBitmap(binding, bitmap));
    }

    public static void showBitmap(ItemVideoSniffBinding binding, Bitmap bitmap) {
        applyBitmap(binding, bitmap);
    }

    public static void loadThumbnail(VideoSniffAdapter videoSniffAdapter, HashMap data, ItemVideoSniffBinding binding) {
        videoSniffAdapter.fetchThumbnail(data, binding);
    }
}
