/*
 * Handles one kind of row in a RecyclerView. isForType tests whether an item belongs to this
 * delegate, getViewType keys it, onCreateViewHolder builds the views and onBindViewHolder fills
 * them.
 */
package com.torrerix.component.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

/**
 * 列表中某一类 item 的创建与绑定委托。
 */
public interface ItemViewDelegate<D, VH extends RecyclerView.ViewHolder> {
    int getViewType();

    boolean isForType(@NotNull Object item);

    @NotNull
    VH onCreateViewHolder(@NotNull ViewGroup parent);

    void onBindViewHolder(@NotNull VH holder, D data, int position, @NotNull Context ctx);
}
