/*
 * Shows staff rows with turnover, an editable percentage and income. Each non-empty edit of the
 * percentage is posted on the EventBus under the "ManagerSet" tag as a ManagerSetBean carrying the
 * item's manager id. The watcher is stored in the EditText's tag, keyed by the field's own id, so
 * that rebinding a recycled row removes the previous item's watcher before new text is set.
 * Whether the field can be edited comes from each item's edit flag.
 */
package com.pelmevia.seller.adapter2;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys2.ManagerSetBean;
import com.pelmevia.seller.entitys2.PostBean;
import com.pelmevia.seller.utils.StringUtils;

import java.util.List;

import org.simple.eventbus.EventBus;

public class MemberListAdapter extends BaseQuickAdapter<PostBean, BaseViewHolder> {
    public MemberListAdapter(@Nullable List<PostBean> data) {
        super(R.layout.item_staff, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostBean item) {
        helper.setText(R.id.item_staff_no_tv, "" + (helper.getLayoutPosition()+1));
        helper.setText(R.id.item_staff_name_tv, item.getUsername());
        // Amounts are shown as the raw value with "元" appended.
        helper.setText(R.id.item_staff_turnover_tv, item.getTurnover() + "元");
        EditText recycledEdt = helper.getView(R.id.item_staff_percentage_edt);
        // An earlier bind stored its watcher under this key. Removing it before setText keeps the
        // programmatic text from being posted as an edit for the wrong manager.
        Object oldWatcher = recycledEdt.getTag(R.id.item_staff_percentage_edt);
        if (oldWatcher instanceof TextWatcher) {
            recycledEdt.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // getPercentage must hold text that parses as a number, since Double.parseDouble throws on
        // null or non-numeric input. The parsed value is then formatted by StringUtils for
        // display.
        helper.setText(R.id.item_staff_percentage_edt, StringUtils.floadFormatStrThreePoint(Double.parseDouble(item.getPercentage())));
        helper.setText(R.id.item_staff_income_tv, item.getIncome() + "元");
        EditText percentageEdt = helper.getView(R.id.item_staff_percentage_edt);
        // The focus and cursor flags are switched together. When the item is not editable the
        // field cannot take focus, so the user cannot type into it while it still shows the value.
        if (item.isEdit()) {
            percentageEdt.setFocusable(true);
            percentageEdt.setCursorVisible(true);
            percentageEdt.setFocusableInTouchMode(true);
        } else {
            percentageEdt.setCursorVisible(false);
            percentageEdt.setFocusable(false);
            percentageEdt.setFocusableInTouchMode(false);
        }
        TextWatcher percentageWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is never posted, so clearing the field sends nothing. Any other text
                // is posted exactly as typed, including a partial value such as "0.".
                if (s.length() != 0) {
                    ManagerSetBean managerSetBean = new ManagerSetBean();
                    managerSetBean.setPercentage(s.toString());
                    managerSetBean.setManager_id(item.getManager_id());
                    EventBus.getDefault().post(managerSetBean,"ManagerSet");
                }
            }
        };
        percentageEdt.addTextChangedListener(percentageWatcher);
        // The watcher is stored after it is added so that the next bind of this view can find it
        // and remove it.
        percentageEdt.setTag(R.id.item_staff_percentage_edt, percentageWatcher);
    }
}
