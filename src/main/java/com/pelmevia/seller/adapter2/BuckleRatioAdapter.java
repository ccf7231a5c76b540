/*
 * Shows one ScaleBean per item_commission row: a category name plus three ratio fields for the zt,
 * ps and jf scales. The fields are focusable and boxed only when the item's isEdit flag is set.
 * Each field has a TextWatcher that clears input failing CodeUtils.CheckCode and shows a toast.
 * After every change the watcher copies the text into the matching scale on the item and marks the
 * item updated, so the data list itself holds the edits. A missing or "0" zt scale is replaced by
 * the ps scale both on screen and in the item.
 */
package com.pelmevia.seller.adapter2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.common.utils.CodeUtils;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys2.ScaleBean;
import com.pelmevia.seller.entitys2.SingleScaleBean;
import com.pelmevia.seller.utils.ToastUtil;

import java.util.List;

public class BuckleRatioAdapter extends BaseQuickAdapter<ScaleBean, BaseViewHolder> {

    private SingleScaleBean singleScaleBean = new SingleScaleBean();
    private ScaleBean scaleBean = new ScaleBean();
    Context context;

    public BuckleRatioAdapter(@Nullable List<ScaleBean> data, Context context) {
        super(R.layout.item_commission, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper,final ScaleBean item) {
        // Each bind attaches new watchers tied to this item. Keeping the holder out of recycling
        // stops those fields from being reused for another item while they still carry those
        // watchers.
        helper.setIsRecyclable(false);
        // Holds whichever item was bound most recently.
        scaleBean = item;

        // A null or "0" zt scale falls back to ps. For example, zt "0" with ps "5" shows "5" in
        // the first field and stores "5" as zt.
        if (item.getZt_scale() == null || item.getZt_scale().equals("0")){
            helper.setText(R.id.item_commission_et0,item.getPs_scale());
            item.setZt_scale(item.getPs_scale());
        }else {
            helper.setText(R.id.item_commission_et0, item.getZt_scale());
        }
        // These setText calls run before this bind's watchers are attached, so filling the fields
        // does not mark the item updated.
        helper.setText(R.id.item_commission_cata,item.getCate_name());
        helper.setText(R.id.item_commission_et1,item.getPs_scale());
        helper.setText(R.id.item_commission_et2,item.getJf_scale());

        final EditText et0 = helper.getView(R.id.item_commission_et0);
        final EditText et1 = helper.getView(R.id.item_commission_et1);
        final EditText et2 = helper.getView(R.id.item_commission_et2);

        // Editable rows turn on focus, cursor and touch focus for all three fields and give them
        // the commission_shape background. Read-only rows turn all three off so a tap cannot open
        // the keyboard.
        if (item.isEdit()){

            et0.setFocusable(true);
            et0.setCursorVisible(true);
            et0.setFocusableInTouchMode(true);

            et1.setFocusable(true);
            et1.setCursorVisible(true);
            et1.setFocusableInTouchMode(true);

            et2.setFocusable(true);
            et2.setCursorVisible(true);
            et2.setFocusableInTouchMode(true);

            Drawable drawable = mContext.getResources().getDrawable(
                    R.drawable.commission_shape);
            // setBackground exists only from API 16, so older devices set the same drawable by
            // resource id.
            if (Build.VERSION.SDK_INT >= 16) {
                et0.setBackground(drawable);
                et1.setBackground(drawable);
                et2.setBackground(drawable);
            } else {
                et0.setBackgroundResource(R.drawable.commission_shape);
                et1.setBackgroundResource(R.drawable.commission_shape);
                et2.setBackgroundResource(R.drawable.commission_shape);
            }
        }else {

            et0.setCursorVisible(false);
            et0.setFocusable(false);
            et0.setFocusableInTouchMode(false);

            et1.setCursorVisible(false);
            et1.setFocusable(false);
            et1.setFocusableInTouchMode(false);

            et2.setCursorVisible(false);
            et2.setFocusable(false);
            et2.setFocusableInTouchMode(false);
        }

        // The three watchers behave the same way and differ only in the scale they write: et0
        // writes zt, et1 writes ps and et2 writes jf.
        et0.addTextChangedListener(new TextWatcher() {
            // 记录改变前的长度
            int previousLength = 0;
            // 光标的位置
            int location = 0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousLength = s.length();
                location = et0.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is let through. Non-empty text that fails CodeUtils.CheckCode is
                // cleared, and a toast asks for the ratio again.
                if (!TextUtils.isEmpty(s)){
                    if (!CodeUtils.CheckCode(s)){
                        et0.setText("");
                        ToastUtil.showShortToast(context, "请重新输入比例");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change, including clearing the field, is copied into the item and sets its
                // update flag for whoever reads the list later.
                item.setZt_scale(editable.toString());
                item.setUpdate(true);
            }
        });

        et1.addTextChangedListener(new TextWatcher() {
            // 记录改变前的长度
            int previousLength = 0;
            // 光标的位置
            int location = 0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousLength = s.length();
                location = et1.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!TextUtils.isEmpty(s)){
                    if (!CodeUtils.CheckCode(s)){
                        et1.setText("");
                        ToastUtil.showShortToast(context, "请重新输入比例");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same as the first field, but the text goes into the ps scale.
                item.setPs_scale(editable.toString());
                item.setUpdate(true);
            }
        });

        et2.addTextChangedListener(new TextWatcher() {
            // 记录改变前的长度
            int previousLength = 0;
            // 光标的位置
            int location = 0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousLength = s.length();
                location = et2.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!TextUtils.isEmpty(s)){
                    if (!CodeUtils.CheckCode(s)){
                        et2.setText("");
                        ToastUtil.showShortToast(context, "请重新输入比例");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same again, but the text goes into the jf scale.
                item.setJf_scale(editable.toString());
                item.setUpdate(true);
            }
        });
    }
}
