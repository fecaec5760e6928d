/*
 * Adapts a list for the refresh view's RecyclerView. getAdapterItemViewType asks the delegates in
 * order which one claims an item and returns that delegate's index. onCreateViewHolder inflates
 * that delegate's layout and wires the click handlers, and onBindViewHolder hands the item back to
 * the same delegate to fill. Positions given to the listener are shifted by getStart() so they
 * index datas directly. The constructor keeps the caller's list itself, so any change to it must
 * be followed by the usual notify calls.
 */
package com.solriza.yinzipu.supports.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.solriza.yinzipu.supports.adapter.holder.ItemViewDelegate;
import com.solriza.yinzipu.supports.adapter.holder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-type adapter: each item takes the layout of the first delegate that claims it, and its
 * row reports clicks and long clicks to the listener. The header row and the load-more footer
 * come from the refresh view's adapter.
 */
public abstract class ItemClickHandler<T> extends BaseRecyclerAdapter<ItemViewHolder> {

    /**
     * The same listener as the package's OnItemClickListener, under this class's name.
     */
    public interface OnItemClickListener extends com.solriza.yinzipu.supports.adapter.OnItemClickListener {
    }

    private Context context;
    private List<T> datas;
    private List<ItemViewDelegate<T>> delegates = new ArrayList<>();
    /**
     * Typed as the package interface, so a listener of either interface fits. When it is null,
     * taps are ignored and long presses are not consumed.
     */
    private com.solriza.yinzipu.supports.adapter.OnItemClickListener onItemClickListener;

    public ItemClickHandler(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * The delegate's view type is its index, so delegates added first win.
     */
    public ItemClickHandler<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // Add all delegates before the adapter is attached, because a view type is only an index
        // into this list.
        delegates.add(delegate);
        return this;
    }

    public void setOnItemClickListener(com.solriza.yinzipu.supports.adapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ItemViewHolder getViewHolder(View view) {
        return ItemViewHolder.fromView(context, view);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // viewType is a delegate index returned by getAdapterItemViewType, so it names an existing
        // delegate.
        final ItemViewHolder holder = ItemViewHolder.fromLayout(context, parent, delegates.get(viewType).getItemLayoutId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, so it stays correct after items move.
                    // getStart() is subtracted to skip the header, e.g. adapter position 3 with
                    // one header row gives item 2.
                    onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition() - getStart());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false when there is no listener, so the long press is not consumed.
                return onItemClickListener != null
                        && onItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition() - getStart());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, boolean isItem) {
        // The delegate is looked up again from the holder's stored view type instead of asking
        // every delegate a second time.
        delegates.get(holder.getItemViewType()).convert(holder, datas.get(position), position);
    }

    @Override
    public int getAdapterItemCount() {
        return datas.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The first match wins. With delegates [text, image] and an item both claim, the type is 0
        // and the text layout is used. An item no delegate claims throws instead of falling back.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(datas.get(position), position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate for the item at position " + position);
    }
}
