/*
 * Binds the category column of the goods manager: each row shows name plus count, and the row at
 * thisPosition is highlighted. In edit mode the label is swapped for an EditText, and typed text
 * is written straight into the bean at that row, so the list passed in holds the renamed
 * categories. setEditable and setThisPosition only change fields; the caller must notify the
 * adapter for rows to redraw.
 */
package com.pelmevia.seller.adapter.homepage;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.common.entity.v3.good_manager.GoodManagerKindBean;
import com.pelmevia.seller.R;

import java.util.ArrayList;
import java.util.List;

public class GoodManagerKindAdapter extends BaseQuickAdapter<GoodManagerKindBean, BaseViewHolder> {
    public GoodManagerKindAdapter(List<GoodManagerKindBean> list) {
        super(R.layout.item_good_manager_kind, list);
        // Runs after the field initializer below, so list ends up as the same list object the
        // adapter displays, not the empty ArrayList.
        this.list = list;
    }

    List<GoodManagerKindBean> list = new ArrayList<>();

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    private boolean isEditable = false;

    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    /**
     * Adapter position of the highlighted row; 0 highlights the first row until changed.
     */
    private int thisPosition = 0;

    @Override
    protected void convert(final BaseViewHolder helper, GoodManagerKindBean item) {
        // The label shows name and count, so name "A" with count 5 shows "A 5"; the edit field
        // starts with the name alone.
        helper.setText(R.id.item_good_manager_kind_tv, item.getCate_name() + " " + item.getCount());
        helper.setText(R.id.edittext, item.getCate_name());
        helper.addOnClickListener(R.id.item_good_manager_kind_tv);
        //改变背景
        if (helper.getAdapterPosition() == getthisPosition()) {
            helper.setBackgroundColor(R.id.linearlayout_root, ContextCompat.getColor(mContext, R.color.f5f5f5));
            helper.setTextColor(R.id.item_good_manager_kind_tv, ContextCompat.getColor(mContext, R.color.title_background_color));
        } else {
            helper.setBackgroundColor(R.id.linearlayout_root, ContextCompat.getColor(mContext, R.color.white_color));
            helper.setTextColor(R.id.item_good_manager_kind_tv, ContextCompat.getColor(mContext, R.color.fragment_mine_text_color));
        }
        if (isEditable) {
            helper.setGone(R.id.item_good_manager_kind_tv, false);
            helper.setGone(R.id.edittext, true);
        } else {
            helper.setGone(R.id.item_good_manager_kind_tv, true);
            helper.setGone(R.id.edittext, false);
        }
        // The catch-all row, id "0" or name "全部", cannot be renamed, so its field is disabled.
        if (!item.getCate_id().equals("0") && !item.getCate_name().equals("全部")) {
            ((EditText) helper.getView(R.id.edittext)).setEnabled(true);
            ((EditText) helper.getView(R.id.edittext)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The position is read when the text changes, so the edit lands on the row the
                    // holder shows at that moment.
                    list.get(helper.getAdapterPosition()).setCate_name(editable.toString());
                }
            });
        } else {
            ((EditText) helper.getView(R.id.edittext)).setEnabled(false);

        }
    }
}
