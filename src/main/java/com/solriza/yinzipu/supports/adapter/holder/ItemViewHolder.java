/*
 * Holds one RecyclerView row, built from an existing view or by inflating a layout, and lets
 * binding code reach child views by id through a per-holder cache, with chained setters for
 * TextView text and colour.
 */
package com.solriza.yinzipu.supports.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    /**
     * Cache from view id to child view, filled lazily by getView; it lives as long as this holder,
     * so rebinding a recycled row skips findViewById.
     */
    private SparseArray<View> views;

    public ItemViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.views = new SparseArray<>();
    }

    /**
     * 从给定view中创建ItemViewHolder
     */
    public static ItemViewHolder fromView(Context context, View view) {
        return new ItemViewHolder(context, view);
    }

    /**
     * 从给定layout中创建ItemViewHolder
     */
    public static ItemViewHolder fromLayout(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false, so the parent only supplies layout params; RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ItemViewHolder(context, view);
    }

    /**
     * 通过View的ID来获取View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // An id that is not found stores null, so it is searched again on every call.
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    public ItemViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ItemViewHolder setSpannedText(int viewId, Spanned spanned) {
        TextView textView = getView(viewId);
        textView.setText(spanned);
        return this;
    }

    public ItemViewHolder setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
        return this;
    }
}
