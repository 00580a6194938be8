/*
 * Generic RecyclerView adapter over a caller-owned list: subclasses pick a layout and a BaseHolder
 * by view type, onBindViewHolder hands each holder its item, and one click listener per holder
 * reports position, item and view type to the registered listener. The list is kept by reference
 * and not copied.
 */
package com.jalrarel.ui.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 通用适配器：子类给出布局和 BaseHolder，数据为 List<T>
 */
public abstract class DefaultAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {
    protected List<T> mInfos;
    protected OnRecyclerViewItemClickListener<T> mOnItemClickListener = null;

    public DefaultAdapter(List<T> infos) {
        super();
        this.mInfos = infos;
    }

    @NonNull
    @Override
    public BaseHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        final BaseHolder<T> holder = getHolder(view, viewType);
        // The click listener is attached once when the holder is created, so it reads the position
        // at click time instead of capturing it.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // NO_POSITION shows up while the item is being removed or before a pending layout;
            // such clicks are dropped.
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, position, mInfos.get(position), viewType);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<T> holder, int position) {
        holder.setData(mInfos.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mInfos == null ? 0 : mInfos.size();
    }

    public List<T> getInfos() {
        return mInfos;
    }

    public T getItem(int position) {
        // A null list returns null; an index out of range still throws.
        return mInfos == null ? null : mInfos.get(position);
    }

    /**
     * 子类提供的布局
     */
    public abstract int getLayoutId(int viewType);

    /**
     * 子类提供的 ViewHolder
     */
    public abstract BaseHolder<T> getHolder(View v, int viewType);

    public void setOnItemClickListener(OnRecyclerViewItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener<T> {
        void onItemClick(View view, int position, T data, int viewType);
    }
}
