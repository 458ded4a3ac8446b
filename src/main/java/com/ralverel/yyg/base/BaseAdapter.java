/*
 * A generic adapter for the app's lists. The subclass returns its binding class, and the base
 * inflates that class by reflection for each holder. It binds rows through onBindView and sends
 * row clicks to one optional listener. The data list is held by reference, so callers change it in
 * place and notify the adapter.
 */
package com.ralverel.yyg.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * RecyclerView adapter over a list: the subclass names its row binding class and binds each row.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.Holder> {

    public interface OnItemClickListener {
        /**
         * data is the row object itself; position is the row's adapter position at the moment of
         * the click.
         */
        void onItemClick(View view, HashMap<String, Object> data, int position);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final ViewBinding binding;

        Holder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Set from the parent in onCreateViewHolder, so it stays null until the first holder is made.
     * It is safe to read inside onBindView.
     */
    public Context context;
    private final ArrayList<T> data;
    private OnItemClickListener listener;

    public BaseAdapter(ArrayList<T> data) {
        this.data = data;
    }

    public abstract Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType);

    public abstract void onBindView(ViewBinding binding, T item, int position, int viewType, ArrayList<T> data);

    public abstract int getItemViewType(int position, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        try {
            // The binding class needs a static inflate(LayoutInflater, ViewGroup, boolean), like
            // generated bindings have. false leaves attaching the view to RecyclerView.
            return new Holder((ViewBinding) onCreateView(parent, viewType)
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, LayoutInflater.from(context), parent, false));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        T item = data.get(position);
        onBindView(holder.binding, item, position, holder.getItemViewType(), data);
        // The listener is read at click time, so one set after binding still fires. The cast works
        // only when T is a HashMap<String, Object>.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read when the click happens, so it reflects any rows
                // inserted after this row was bound.
                listener.onItemClick(v, (HashMap<String, Object>) item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
