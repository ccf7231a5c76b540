/*
 * Edits a list of strings in a ListView, where the last entry of mList is reserved for an add row
 * rather than an edit field. Each other entry gets one visible EditText, chosen by mType. Edits,
 * additions and removals write straight into mList, which is the caller's own list. When mType is
 * 1, each change also posts that list on the EventBus with the tag "model".
 */
package com.pelmevia.seller.adapter.homepage;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmevia.seller.R;
import com.pelmevia.seller.utils.ToastUtil;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 商品属性编辑器
 *
 */

public class GoodModulAddAdapter extends BaseAdapter {

    /**
     * Because the last entry is the add row, an empty list gives no rows at all. The caller must
     * supply at least one entry for the add button to appear.
     */
    private Context mContext;
    private List<String> mList;
    // 1: changes are posted as "model"; 2: first edit field is shown
    private int mType;

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public GoodModulAddAdapter(Context context, List<String> list,int type) {
        this.mList = list;
        this.mContext = context;
        mType = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh view is inflated on every call and convertView is not reused. Each row's
        // watchers therefore capture only its own position.
        View view = null;

        // the last row is the "add" button
        if (position == mList.size() - 1) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_add_layout, null);
            RelativeLayout rl = (RelativeLayout) view
                    .findViewById(R.id.item_add_layout_rl);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList.add("");
                    if(mType == 1){
                        EventBus.getDefault().post(mList,"model");
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_specifications_add, null);

            EditText et1 = (EditText) view
                    .findViewById(R.id.item_specifications_add_edt1);

            EditText et2 = (EditText) view
                    .findViewById(R.id.item_specifications_add_edt2);


            ImageView del = (ImageView) view
                    .findViewById(R.id.item_specifications_add_del_iv);

            // Both fields get the same text, but only one of them is visible. The watchers are
            // added after this, so filling the fields neither writes back nor posts.
            et1.setText(mList.get(position));
            et2.setText(mList.get(position));

            if(mType == 2){
                et1.setVisibility(View.VISIBLE);
                et2.setVisibility(View.GONE);
            }else {
                et1.setVisibility(View.GONE);
                et2.setVisibility(View.VISIBLE);
            }
            // Empty input is not stored here. The entry keeps its previous value and a short toast
            // asks for content.
            et1.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }
                public void afterTextChanged(Editable s) {
                    if (s != null && s.toString().length() != 0) {
                        mList.set(position, s.toString().trim());
                        if(mType == 1){
                            EventBus.getDefault().post(mList,"model");
                        }
                    }
                    else {
                        ToastUtil.showShortToast(mContext,"请填写内容");
                    }
                }
            });

            et2.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }
                public void afterTextChanged(Editable s) {
                    // Unlike the first field, this one stores any text, including an empty string,
                    // after trimming.
                    mList.set(position, s.toString().trim());
                    if(mType == 1){
                        EventBus.getDefault().post(mList,"model");
                    }
                }
            });

            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the removal, later entries shift down one place. notifyDataSetChanged
                    // rebuilds every row, so the captured positions match the list again.
                    mList.remove(position);
                    if(mType == 1){
                        EventBus.getDefault().post(mList,"model");
                    }
                    notifyDataSetChanged();
                }
            });
        }

        return view;
    }

}
