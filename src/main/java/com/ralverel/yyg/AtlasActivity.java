/*
 * A link screen that lists the media of one web page in two lists, images in rv and videos in rv1.
 * Each button press empties both lists and fetches the page twice, once with an img probe and once
 * with a video probe. Each probe then requests every media link it finds. The callback of each
 * link hands its row to the UI thread. fetch and mediaLinks are static so that PageProbe and
 * ShortVideoActivity can use them too.
 */
package com.ralverel.yyg;

import android.os.Bundle;

import com.ralverel.yyg.adapter.ImageSniffAdapter;
import com.ralverel.yyg.adapter.VideoSniffAdapter;
import com.ralverel.yyg.base.BaseActivity;
import com.ralverel.yyg.databinding.ActivityAtlasBinding;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import http.HttpRequest;

/**
 * Lists the images and the videos of the page whose link is typed in the box.
 */
public class AtlasActivity extends BaseActivity<ActivityAtlasBinding> {
    public final ArrayList<HashMap<String, Object>> imageList = new ArrayList<>();
    public final ArrayList<HashMap<String, Object>> videoList = new ArrayList<>();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        binding.rv.setAdapter(new ImageSniffAdapter(imageList));
        binding.rv1.setAdapter(new VideoSniffAdapter(videoList));
        binding.button.setOnClickListener(v -> {
            String url = String.valueOf(binding.searchEdit.getText()).trim();
            // Counts are taken before clear so that each adapter learns how many rows went. For
            // example, 5 images and 2 videos are reported as removals of positions 0 to 4 and 0 to
            // 1.
            int images = imageList.size(), videos = videoList.size();
            imageList.clear();
            videoList.clear();
            binding.rv.getAdapter().notifyItemRangeRemoved(0, images);
            binding.rv1.getAdapter().notifyItemRangeRemoved(0, videos);
            fetch(url, new AtlasImageProbe(this, url));
            fetch(url, new AtlasVideoProbe(this, url));
        });
    }

    static void fetch(String url, utils.ResultCallback callback) {
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.build().enqueue(callback);
    }

    /** The src links of every tag element of html, resolved against the page's address. */
    static List<String> mediaLinks(String pageUrl, String html, String tag) {
        List<String> links = new ArrayList<>();
        // Group 1 is the src value in either quote style, matched case-insensitively. The \b keeps
        // a longer tag name that starts with the same letters from matching. A page with no such
        // tag gives an empty list.
        Matcher matcher = Pattern.compile("<" + tag + "\\b[^>]*?\\bsrc=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE).matcher(html);
        while (matcher.find()) {
            try {
                // A relative src is resolved against the page address and an absolute one is kept.
                // A malformed one is logged and skipped, so the other links still go through.
                links.add(new URL(new URL(pageUrl), matcher.group(1)).toString());
            } catch (java.net.MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return links;
    }
}
