/*
 * Lists every Aria download task and keeps each row current as Aria reports task events, which the
 * listener proxy routes to the public task methods at the end. initActivity styles the system bars
 * and cards, then calls initData, which registers with Aria and builds the task list and a
 * two-item menu. The menu opens from the icon card and clears all tasks, keeping or deleting their
 * files. mData is the same list the DownAdapter was built on, so it is cleared in place and the
 * adapter notified rather than replaced.
 */
package com.ralverel.yyg;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.yyg.adapter.DownAdapter;
import com.ralverel.yyg.adapter.SwitchListAdapter;
import com.ralverel.yyg.base.BaseActivity;
import com.ralverel.yyg.base.BaseAdapter;
import com.ralverel.yyg.databinding.ActivityDownBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import utils.ViewUtils;

public class DownActivity extends BaseActivity<ActivityDownBinding> {

    private List<AbsEntity> mData = new ArrayList<>();
    private DownAdapter mAdapter;

    @SuppressLint("NotifyDataSetChanged")
    private void initData() {
        // Registering lets Aria deliver this activity's task events, through the proxy, to the
        // callbacks below.
        Aria.download(context).register();
        // A cache this large means rows scrolled off screen are kept rather than rebound.
        binding.rv.setItemViewCacheSize(9999);
        //（获取全部任务列表）
        List<AbsEntity> data = Aria.download(this).getTotalTaskList();
        if (data != null && !data.isEmpty()) {
            mData.addAll(data);
        }
        // Reverses Aria's order, so the last task it returns shows at the top.
        Collections.reverse(mData);
        mAdapter = new DownAdapter(mData);
        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        binding.rv.setAdapter(mAdapter);

        // The two arrays line up by index. Item 0 clears the list but keeps files, and item 1 also
        // deletes the files. onSwitchItemClick matches the clicked row against these same strings.
        String[] nameList = {"清空任务列表", "清除所有文件"};
        String[] infoList = {"清空列表不清除文件", "清除列表并删除文件"};
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", nameList[i]);
            map.put("info", infoList[i]);
            list.add(map);
        }
        BaseAdapter adapter = new SwitchListAdapter(list);
        // The lambda passes nameList along, so the handler compares against exactly the labels
        // shown.
        adapter.setOnItemClickListener((view, map, position) -> onSwitchItemClick(nameList, view, map, position));
        binding.switchRv.setAdapter(adapter);

        binding.switchLayout.setOnClickListener(this::hideSwitchLayout);

        binding.iconCard.setOnClickListener(this::showSwitchLayout);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onSwitchItemClick(String[] array, View v, HashMap<String, Object> map, int position) {
        // The menu is closed first, with the same hide and morph as hideSwitchLayout, before the
        // chosen action runs.
        binding.switchLayout.setVisibility(View.INVISIBLE);
        ViewUtils.morph(binding.getRoot(), binding.switchCard, binding.iconCard);
        // removeAllTask(false) drops every task but leaves downloaded files, while the next branch
        // passes true to delete them as well.
        if (array[0].equals(map.get("name"))) {
            Aria.download(this).removeAllTask(false);
            mData.clear();
            binding.rv.getAdapter().notifyDataSetChanged();
        }
        if (array[1].equals(map.get("name"))) {
            Aria.download(this).removeAllTask(true);
            mData.clear();
            binding.rv.getAdapter().notifyDataSetChanged();
        }
    }

    private void hideSwitchLayout(View v) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        ViewUtils.morph(binding.getRoot(), binding.switchCard, binding.iconCard);
    }

    private void showSwitchLayout(View v) {
        binding.switchLayout.setVisibility(View.VISIBLE);
        // The morph runs opposite to hideSwitchLayout, turning the icon card into the menu card.
        ViewUtils.morph(binding.getRoot(), binding.iconCard, binding.switchCard);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.statusBarColor(R.color.colorWhite);
        bar.transparentNavigationBar();
        bar.navigationBarDarkIcon(false);
        bar.statusBarDarkFont(getResources().getConfiguration().uiMode != 0x21);
        bar.init();
        binding.back.setOnClickListener(this::onBackClick);
        ViewUtils.setCornerRadii(context, binding.cardOne, 18, 18, 0, 0);
        ViewUtils.setCornerRadii(context, binding.cardTwo, 36, 36, 36, 36);
        // initData runs last, after the back button and card corners are set up.
        initData();
    }

    public void onPre(DownloadTask task) {
        // Each state event hands the task's entity to updateState, which refreshes that task's
        // row.
        mAdapter.updateState(task.getEntity());
    }

    public void onWait(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskCancel(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
        Aria.download(this).getAllNotCompleteTask();
    }

    public void taskComplete(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskFail(DownloadTask task) {
        // Only this callback checks for a null task or entity, and then it skips the update.
        if (task != null && task.getEntity() != null) {
            mAdapter.updateState(task.getEntity());
        }
    }

    public void taskResume(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskRunning(DownloadTask task) {
        // Running events call setProgress instead of updateState, so each progress report goes
        // through that path.
        mAdapter.setProgress(task.getEntity());
    }

    public void taskStart(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskStop(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }
}
