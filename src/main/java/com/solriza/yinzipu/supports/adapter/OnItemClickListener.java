/*
 * Callbacks an ItemClickHandler row fires on tap and long press. onItemLongClick's return value
 * tells the view whether the long press was consumed.
 */
package com.solriza.yinzipu.supports.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item click and long click of an ItemClickHandler. position counts the items only, without the
 * header row.
 */
public interface OnItemClickListener {
    void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

    boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
}
