/*
 * Base ViewHolder for DefaultAdapter: ButterKnife binds the fields in the constructor, and
 * onBindViewHolder later calls setData with the item and its position.
 */
package com.jalrarel.ui.adapter.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * ViewHolder 基类：构造时用 ButterKnife 绑定 itemView
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {
    protected final String TAG = this.getClass().getSimpleName();

    public BaseHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * 设置数据
     */
    public abstract void setData(T data, int position);
}
