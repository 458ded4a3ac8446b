/*
 * Shows a task screen filled from the shared FirstActivity.config map and FirstActivity.task list:
 * a title, subtitle, image, task list and a button that opens a URL. initActivity styles the
 * system bars and cards, then initData binds the views and listeners. checkAnswer compares the
 * typed text with a config value. On a match it writes an empty file under getFilesDir(), named
 * from a config entry, shows a toast and finishes; otherwise it shows a toast and stays open.
 */
package com.ralverel.yyg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.yyg.adapter.TaskAdapter;
import com.ralverel.yyg.base.BaseActivity;
import com.ralverel.yyg.base.BaseAdapter;
import com.ralverel.yyg.databinding.ActivityTaskBinding;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import utils.MapText;
import utils.FileUtils;
import utils.ViewUtils;

public class TaskActivity extends BaseActivity<ActivityTaskBinding> {

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Status bar setup
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarColor(R.color.colorWhite);
        immersionBar.transparentNavigationBar();
        immersionBar.navigationBarDarkIcon(false);
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        // ADJUST_PAN pans the window when the keyboard opens so the focused search field stays
        // visible.
        immersionBar.keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        immersionBar.init();
        binding.back.setOnClickListener(this::goBack);
        ViewUtils.setCornerRadii(context, binding.cardOne, 18, 18, 0, 0);
        ViewUtils.setCornerRadii(context, binding.cardTwo, 36, 36, 36, 36);
        initData();
    }

    /**
     * Reads FirstActivity's static config and task data, so these must be filled before this
     * screen opens. A missing config value passed through String.valueOf becomes the text "null".
     */
    private void initData() {
        MapText.show(FirstActivity.config, "\u4efb\u52a1\u6807\u9898", binding.name);
        MapText.show(FirstActivity.config, "\u4efb\u52a1\u526f\u6807\u9898", binding.content);
        Glide.with(context)
                .load(String.valueOf(FirstActivity.config.get("\u516c\u544a\u56fe\u7247")))
                .centerCrop()
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .into(binding.img);
        binding.button.setOnClickListener(this::openTaskUrl);
        RecyclerView.ItemAnimator itemAnimator = new SlideInUpAnimator();
        itemAnimator.setAddDuration(200);
        binding.rv.setItemAnimator(itemAnimator);
        // This large cache keeps built rows instead of rebinding them, which in practice covers
        // every row of any shorter list.
        binding.rv.setItemViewCacheSize(9999);
        BaseAdapter adapter = new TaskAdapter(FirstActivity.task);
        // Task items have no click action
        adapter.setOnItemClickListener((view, item, position) -> {
        });
        binding.rv.setAdapter(adapter);
        binding.button1.setOnClickListener(this::checkAnswer);
    }

    private void goBack(View v){
        onBackPressed();
    }

    /**
     * Any exception, for example when no app can handle the URI, is only printed, so the tap then
     * does nothing.
     */
    private void openTaskUrl(View v){
        try {
            Uri uri = Uri.parse(String.valueOf(FirstActivity.config.get("\u4efb\u52a1\u5730\u5740")));
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The empty check comes first. The match is an exact, case-sensitive equals, and a missing
     * answer in config is compared as the text "null".
     */
    private void checkAnswer(View v) {
        if (TextUtils.isEmpty(binding.searchEdit.getText())){
            Toast.makeText(context,"请输入密码",Toast.LENGTH_SHORT).show();
            return;
        }
        if (String.valueOf(binding.searchEdit.getText()).equals(String.valueOf(FirstActivity.config.get("\u4efb\u52a1\u7b54\u6848")))){
            // Create an empty file named after the task title
            String path = getFilesDir() + "/" + FirstActivity.config.get("任务标题");
            // A title that holds a separator makes subfolders: with title "a/b", the folder
            // files/a is created and the file is named b. The check for an index above 0 skips a
            // path with no usable parent.
            int separatorIndex = path.lastIndexOf(File.separator);
            if (separatorIndex>0){
                FileUtils.makeDirs(path.substring(0, separatorIndex));
            }
            File file = new File(path);
            try {
                // A failed createNewFile is only logged; the FileWriter below also creates the
                // file when its folder exists.
                if(!file.exists()) {
                    file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileWriter fw = null;
            try {
                // Append is false, so any earlier content is cut and the file is left with zero
                // bytes.
                fw = new FileWriter(new File(path), false);
                fw.write("");
                fw.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                // fw stays null when the FileWriter constructor threw, so there is nothing to
                // close.
                if (fw!=null){
                    try {
                        fw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            // This runs even when creating or writing the file failed, because those IOExceptions
            // are only logged.
            Toast.makeText(context,"您已完成任务，所有功能已全部解锁",Toast.LENGTH_SHORT).show();
            finish();
        }else{
            Toast.makeText(context,"密码错误",Toast.LENGTH_SHORT).show();
        }

    }

}
