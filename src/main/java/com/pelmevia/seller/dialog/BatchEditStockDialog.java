/*
 * Lets the user set one stock count with a text field and minus and plus buttons, then broadcasts
 * it. onCreate inflates the layout, finds the views and applies CashierInputFilter to the field
 * before wiring clicks, because the listeners need the views already found. Minus and plus parse
 * the field as an int and write the changed value back. OK sends the raw text on the EventBus
 * under a tag built from the opening activity's class name. Both OK and cancel hide a showing soft
 * keyboard before closing.
 */
package com.pelmevia.seller.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.utils.CashierInputFilter;
import com.pelmevia.seller.utils.KeybordS;
import com.pelmevia.seller.utils.ToastUtil;

import org.simple.eventbus.EventBus;

/**
 * Dialog for one stock number applied to a batch. The confirmed text is posted on the bus under
 * "batchEditStock" plus the opening screen's class name rather than returned.
 */
public class BatchEditStockDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    private int mPosition;
    private Button dialog_batchdit_stock_cancel_btn;
    private Button dialog_batchdit_stock_ok_btn;
    private ImageView dialog_batchdit_stock_reduce;
    private ImageView dialog_batchdit_stock_add;
    private EditText dialog_batchdit_stock_num;
    private String mType;

    /**
     * The activity serves as the dialog context, as the host for toasts and the keyboard, and as
     * the source of the event tag's suffix.
     */
    public BatchEditStockDialog(Activity mActivity) {
        super(mActivity, R.style.MyDialog);
        this.mContext = mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_batchdit_stock);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        dialog_batchdit_stock_cancel_btn = findViewById(R.id.dialog_batchdit_stock_cancel_btn);
        dialog_batchdit_stock_ok_btn = findViewById(R.id.dialog_batchdit_stock_ok_btn);
        dialog_batchdit_stock_reduce = findViewById(R.id.dialog_batchdit_stock_reduce);//减少库存
        dialog_batchdit_stock_add = findViewById(R.id.dialog_batchdit_stock_add);//增加库存
        dialog_batchdit_stock_num = findViewById(R.id.dialog_batchdit_stock_num);

        // Every character typed into the count passes through CashierInputFilter.
        InputFilter[] filters = {new CashierInputFilter()};
        dialog_batchdit_stock_num.setFilters(filters);
    }

    private void initListener() {
        dialog_batchdit_stock_cancel_btn.setOnClickListener(this);
        dialog_batchdit_stock_ok_btn.setOnClickListener(this);
        dialog_batchdit_stock_reduce.setOnClickListener(this);
        dialog_batchdit_stock_add.setOnClickListener(this);

        dialog_batchdit_stock_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {

    }


    @Override
    public void onClick(View v) {
        int num;
        switch (v.getId()) {
            case R.id.dialog_batchdit_stock_reduce:

                // An empty field makes minus do nothing. Text that is not a whole int, such as
                // "1.5" or a value past Integer.MAX_VALUE, is also left unchanged through the
                // break in the catch.
                if (!TextUtils.isEmpty(dialog_batchdit_stock_num.getText().toString())) {
                    try {
                        num = Integer.parseInt(dialog_batchdit_stock_num.getText().toString());
                    } catch (NumberFormatException e) {
                        break;
                    }
                    if (num == 0) {//当库存为0的时候，需要弹吐司然后return
                        ToastUtil.showShortToast(mContext, "不能再减了哦...");
                        return;
                    }
                    // Example: "3" becomes "2"; the zero check above stops a count of 0 from
                    // becoming -1.
                    num--;
                    dialog_batchdit_stock_num.setText(num + "");
                }
                break;
            case R.id.dialog_batchdit_stock_add:

                // Same parsing rules as minus: empty or unparsable text leaves the field as it is,
                // otherwise "3" becomes "4".
                if (!TextUtils.isEmpty(dialog_batchdit_stock_num.getText().toString())) {
                    try {
                        num = Integer.parseInt(dialog_batchdit_stock_num.getText().toString());
                    } catch (NumberFormatException e) {
                        break;
                    }
                    num++;
                    dialog_batchdit_stock_num.setText(num + "");
                }
                break;
            case R.id.dialog_batchdit_stock_cancel_btn:
                // Hides the soft keyboard, when KeybordS reports it showing, before the dialog is
                // cancelled.
                if (KeybordS.isSoftInputShow(mContext)) {
                    KeybordS.closeKeybord(dialog_batchdit_stock_num, mContext);
                }
                cancel();
                break;
            case R.id.dialog_batchdit_stock_ok_btn:
                // Only an empty field is refused, with a toast and the dialog left open; any other
                // text is sent as typed, without parsing.
                if ("".equals(dialog_batchdit_stock_num.getText().toString())) {
                    ToastUtil.showShortToast(mContext, "请输入商品商量");
                    return;
                }
                // The tag is "batchEditStock" plus the activity's simple class name, for example
                // "batchEditStockStockActivity" for a class StockActivity, so only subscribers
                // registered under that exact tag receive the text.
                EventBus.getDefault().post(dialog_batchdit_stock_num.getText().toString(), "batchEditStock" + mContext.getClass().getSimpleName());
                if (KeybordS.isSoftInputShow(mContext)) {
                    KeybordS.closeKeybord(dialog_batchdit_stock_num, mContext);
                }
                cancel();
                break;
        }
    }
}
