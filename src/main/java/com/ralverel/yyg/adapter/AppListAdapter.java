package com.ralverel.yyg.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.core.u628ufe99u630u646_2;
import androidx.viewbinding.ViewBinding;

import com.arialyy.aria.core.Aria;
import com.ralverel.yyg.base.BaseAdapter;
import com.ralverel.yyg.databinding.ItemAppListBinding;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * App rows ("name_all", "size", "time"); download starts the download of a clicked row.
 */
public class AppListAdapter extends BaseAdapter<HashMap<String, Object>> {

    public AppListAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemAppListBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> view) {
        ItemAppListBinding binding = (ItemAppListBinding) viewBinding;
        u628ufe99u630u646_2.ﺯﺵتﻝ(data, "name_all", binding.name);
        u628ufe99u630u646_2.ﺯﺵتﻝ(data, "size", binding.size);
        u628ufe99u630u646_2.ﺯﺵتﻝ(data, "time", binding.time);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        return 0;
    }

    /**
     * Starts the Aria download of a row: its "url", resolved against the listing's address, into the
     * app's download folder under "name_all".
     */
    public static void download(Context context, String listingUrl, HashMap<String, Object> row) {
        try {
            String url = new URL(new URL(listingUrl), String.valueOf(row.get("url"))).toString();
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), String.valueOf(row.get("name_all")));
            Aria.download(context).load(url).setFilePath(file.getPath()).create();
            Toast.makeText(context, "已添加至下载列表", Toast.LENGTH_SHORT).show();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
