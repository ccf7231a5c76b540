/*
 * Generic list adapter. getView asks ViewHolder.get to reuse a recycled row or inflate a new one,
 * passes that holder with the position and item to the subclass's convert, and returns the row
 * view. The data list is shared with the caller, so the row count always follows the list's
 * current size.
 */
package com.pelmevia.seller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A BaseAdapter over a list with one row layout. Subclasses fill each row in convert, through the
 * ViewHolder of that row.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    /**
     * The list is kept, not copied, so changes to it show after notifyDataSetChanged. A null
     * list counts as empty.
     */
    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list never asks getItem or getView for a position
        // in it.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
        convert(viewHolder, position, getItem(position));
        return viewHolder.getConvertView();
    }

    /**
     * Fills one row. Rows are reused, so every view state set for one item must be set again
     * for the next.
     */
    public abstract void convert(ViewHolder helper, int position, T item);
}
