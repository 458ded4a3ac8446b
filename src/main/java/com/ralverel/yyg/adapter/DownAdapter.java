/*
 * A RecyclerView adapter for Aria download tasks that keeps a reference to the caller's list
 * rather than a copy. Binding shows the file name, the formatted size, the percent and a state
 * label. updateState and setProgress both replace the stored entity that has the same key and
 * redraw just that row. Since they call notifyItemChanged, callers must run them on the main
 * thread.
 */
package com.ralverel.yyg.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.common.AbsNormalEntity;
import com.arialyy.aria.core.inf.IEntity;
import com.ralverel.yyg.databinding.ItemDownBinding;

import java.util.List;

import utils.ViewUtils;

/**
 * Aria task rows: file name, size, progress and state.
 */
public class DownAdapter extends RecyclerView.Adapter<DownAdapter.Holder> {

    static final class Holder extends RecyclerView.ViewHolder {
        final ItemDownBinding binding;

        Holder(ItemDownBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final List<AbsEntity> data;

    public DownAdapter(List<AbsEntity> data) {
        this.data = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(ItemDownBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AbsEntity entity = data.get(position);
        // Every entity must be an AbsNormalEntity; any other AbsEntity throws ClassCastException
        // here.
        holder.binding.name.setText(((AbsNormalEntity) entity).getFileName());
        holder.binding.size.setText(ViewUtils.formatSize(entity.getFileSize()));
        // The percent goes straight to the bar, which fits the bar's default maximum of 100.
        holder.binding.progress.setProgress(entity.getPercent());
        holder.binding.state.setText(stateText(entity.getState()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Shows the new state of that task's row. */
    public void updateState(AbsEntity entity) {
        refresh(entity);
    }

    /** Shows the new progress of that task's row. */
    public void setProgress(AbsEntity entity) {
        refresh(entity);
    }

    /**
     * Matches by task key and stops at the first hit. The stored entity is replaced so later binds
     * see the new values. An entity not in data is ignored and no row is added.
     */
    private void refresh(AbsEntity entity) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getKey().equals(entity.getKey())) {
                data.set(i, entity);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Any state not listed, including waiting or pre-start states, falls to the default label.
     */
    private static String stateText(int state) {
        switch (state) {
            case IEntity.STATE_COMPLETE:
                return "已完成";
            case IEntity.STATE_RUNNING:
                return "下载中";
            case IEntity.STATE_FAIL:
                return "失败";
            case IEntity.STATE_STOP:
                return "已暂停";
            case IEntity.STATE_CANCEL:
                return "已取消";
            default:
                return "等待中";
        }
    }
}
