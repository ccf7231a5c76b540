/*
 * Row helper behind CommonAdapter.getView. get either reuses the holder tagged on a recycled row
 * or inflates a new row. The setters find a child through a per-row id cache, change it and return
 * the holder, so calls can be chained.
 */
package com.pelmevia.seller.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Row holder for CommonAdapter. It keeps the row view and caches each child view by id, so a
 * reused row finds its children without searching again.
 */
public class ViewHolder {
    /**
     * Child views keyed by id. Each row has its own map, so entries never cross rows.
     */
    private final SparseArray<View> mViews;
    private View mConvertView;
    private Context mContext;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.mContext = context;
        this.mViews = new SparseArray<View>();
        // attachToRoot is false because the parent only supplies layout params and the list adds
        // the row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The holder rides on the row view as its tag, which is how get() finds it again.
        mConvertView.setTag(this);
    }

    /**
     * Returns the holder of a reused row, or inflates layoutId for a new one. A row without a
     * holder tag is not reused.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过控件的Id获取控件，没有则加入views
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A miss is stored too. A null result comes back as null on the next lookup, so that
            // id is searched again each time.
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // at the caller's assignment, not here.
        return (T) view;
    }

    /**
     * 为TextView设置字符串
     */
    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 为ImageView设置图片
     */
    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    /**
     * 为ImageView设置网络图片. The image is loaded by Glide in the background.
     */
    public ViewHolder setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        Glide.with(mContext).load(url).into(view);
        return this;
    }
}
