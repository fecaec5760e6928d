/*
 * Contract for one row type in a list: its layout, whether an item matches it, and how to bind
 * that item.
 */
package com.solriza.yinzipu.supports.adapter.holder;

public interface ItemViewDelegate<T> {
    int getItemLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ItemViewHolder holder, T t, int position);
}
