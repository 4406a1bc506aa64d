/*
 * Base adapter that only holds an item-click listener for subclasses to call; binding is left to
 * the subclasses.
 */
package com.zenralio.e_lap.clap.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 适配器基类：条目点击回调
 */
public abstract class ClapBeasRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setOnItemClickListener is called, so a subclass has to check it before it
     * forwards a click.
     */
    protected OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 子类的 ViewHolder 自己把点击交给 mOnItemClickListener
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
