/*
 * Base for list adapters in which every item uses the same layout. The constructor registers one
 * ItemViewDelegate that matches all items and returns layoutId, and that delegate hands binding to
 * the subclass's convert.
 */
package com.solriza.yinzipu.supports.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.solriza.yinzipu.supports.adapter.holder.ItemViewDelegate;
import com.solriza.yinzipu.supports.adapter.holder.ItemViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends ItemClickHandler<T> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLayoutId = layoutId;
        // Keeps the same list reference that was passed to the superclass, so changes to the
        // caller's list are seen here as well.
        mDatas = datas;

        addItemViewDelegate(new ItemViewDelegate<T>() {

            @Override
            public int getItemLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;//所有条目使用同一布局
            }

            @Override
            public void convert(ItemViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * Subclasses fill the holder's views from item t at position. It is called through the
     * delegate registered in the constructor.
     */
    protected abstract void convert(ItemViewHolder holder, T t, int position);

}
