/*
 * An adapter for app rows that also holds the shared download entry point. Rows bind three text
 * fields through MapText. download resolves a row's link and picks a file under the app's external
 * downloads folder. It then queues an Aria task that reads the size through FileLenAdapter. The
 * folder and search screens both use it for row clicks.
 */
package com.ralverel.yyg.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.HttpOption;
import com.arialyy.aria.core.processor.IHttpFileLenAdapter;
import com.ralverel.yyg.base.BaseAdapter;
import com.ralverel.yyg.databinding.ItemAppListBinding;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.MapText;

/**
 * App rows ("name_all", "size", "time"); download starts the download of a clicked row.
 */
public class AppListAdapter extends BaseAdapter<HashMap<String, Object>> {

    public AppListAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        // BaseAdapter inflates this class by reflection, through its inflate(LayoutInflater,
        // ViewGroup, boolean).
        return ItemAppListBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        ItemAppListBinding binding = (ItemAppListBinding) viewBinding;
        MapText.show(data, "name_all", binding.name);
        MapText.show(data, "size", binding.size);
        MapText.show(data, "time", binding.time);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // All rows share one view type, so any holder can be reused for any row.
        return 0;
    }

    /**
     * Starts the Aria download of a row: its "url", resolved against the listing's address, into the
     * app's download folder under "name_all". That folder is the app's own, so Aria's storage permission
     * check (which the app never requests, and Android 11+ never grants) is skipped.
     */
    public static void download(Context context, String listingUrl, HashMap<String, Object> row) {
        try {
            // An absolute "url" ignores listingUrl and a relative one resolves against it. A
            // missing key becomes the text "null", which then resolves as a relative path.
            String url = new URL(new URL(listingUrl), String.valueOf(row.get("url"))).toString();
            // getExternalFilesDir can return null when shared storage is not available, and File
            // then treats the name as a relative path. A name that holds slashes points into
            // subfolders.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), String.valueOf(row.get("name_all")));
            Aria.download(context).load(url).setFilePath(file.getPath()).option(new HttpOption().setFileLenAdapter(new FileLenAdapter()))
                    .ignoreCheckPermissions().create();
            // The toast shows only after create has returned. A malformed link skips both and is
            // only logged.
            Toast.makeText(context, "已添加至下载列表", Toast.LENGTH_SHORT).show();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The file length from Content-Length, its name in any case: Aria's own reader looks it up by its exact
     * spelling, which the connection on this host keeps as the server sent it (e.g. "Content-length").
     */
    public static class FileLenAdapter implements IHttpFileLenAdapter {
        @Override
        public long handleFileLen(Map<String, List<String>> headers) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if ("Content-Length".equalsIgnoreCase(header.getKey())) {
                    // Only the first value counts; a value that is not a number throws
                    // NumberFormatException.
                    return Long.parseLong(header.getValue().get(0));
                }
            }
            // -1 when no header matches in any case.
            return -1;
        }
    }
}
