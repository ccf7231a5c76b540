/*
 * Shows the staff under one parent entry as rows of rank, name, turnover, percentage and income,
 * and reports each non-empty percentage edit through EventBus with the tag StaffEdit. Every event
 * carries the parent index from the constructor, the row position and the sub_id, so a subscriber
 * can find the changed entry. A TextWatcher kept in the EditText's tag is swapped on each bind, so
 * edits are reported for the item currently shown.
 */
package com.pelmevia.seller.adapter2;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys2.PartnerListBean;
import com.pelmevia.seller.entitys2.StaffEditBean;

import java.util.List;

import org.simple.eventbus.EventBus;

public class StaffAdapter extends BaseQuickAdapter<PartnerListBean.DataBean.SubBean, BaseViewHolder> {
    /**
     * Index of the parent entry these staff belong to, set once in the constructor and copied into
     * every posted event.
     */
    private int mPosition;

    public StaffAdapter(@Nullable List<PartnerListBean.DataBean.SubBean> data, int position) {
        super(R.layout.item_staff, data);
        mPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerListBean.DataBean.SubBean item) {
        helper.setText(R.id.item_staff_no_tv, (helper.getLayoutPosition() + 1) + "");
        helper.setText(R.id.item_staff_name_tv, item.getUsername());
        // Turnover and income are shown with the 元 unit appended to whatever value the item holds.
        helper.setText(R.id.item_staff_turnover_tv, item.getTurnover() + "元");
        EditText percentageEt = helper.getView(R.id.item_staff_percentage_edt);
        // The watcher from this recycled row's previous bind is removed before the text is set,
        // otherwise setText would fire it and post an event for the old item.
        Object oldWatcher = percentageEt.getTag(R.id.item_staff_percentage_edt);
        if (oldWatcher instanceof TextWatcher) {
            percentageEt.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        helper.setText(R.id.item_staff_percentage_edt, item.getPercentage());
        helper.setText(R.id.item_staff_income_tv, item.getIncome() + "元");
        EditText mEt = (EditText) helper.getView(R.id.item_staff_percentage_edt);
        // Editing is switched per item: when isEdit is false the field cannot take focus or show a
        // cursor, so it only displays the percentage.
        if (item.isEdit()) {
            mEt.setFocusable(true);
            mEt.setCursorVisible(true);
            mEt.setFocusableInTouchMode(true);
        } else {
            mEt.setCursorVisible(false);
            mEt.setFocusable(false);
            mEt.setFocusableInTouchMode(false);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field posts nothing, so the last non-empty value stays the one
                // reported.
                if (s.length() != 0) {
                    StaffEditBean bean = new StaffEditBean();
                    bean.setParentPosition(mPosition);
                    // Position is read when the text changes, not at bind time, so it reflects
                    // where the row sits at that moment.
                    bean.setPosition(helper.getLayoutPosition());
                    bean.setPercentage(s.toString());
                    bean.setSub_id(item.getSub_id());
                    EventBus.getDefault().post(bean, "StaffEdit");
                }
            }
        };
        mEt.addTextChangedListener(watcher);
        // Stored with the EditText's own id as the key, so the next bind can find and remove
        // exactly this watcher.
        mEt.setTag(R.id.item_staff_percentage_edt, watcher);

    }
}
