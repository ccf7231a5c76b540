/*
 * Shows a put-on-shelf or take-off-shelf question, chosen by the type string given to the
 * constructor. Confirming posts an empty-string event and closes the dialog; cancel closes it
 * without posting.
 */
package com.pelmevia.seller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmevia.seller.R;

import org.simple.eventbus.EventBus;

/**
 * Yes/no confirmation for a batch shelf change. Confirming only posts an event, tagged with the
 * opening screen's class name, so that only that screen performs the action.
 */
public class BatchShelvesDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private int mPosition;
    private TextView dialog_confirm_receipt_message_tv;
    private Button dialog_confirm_receipt_cancel_btn;
    private Button dialog_confirm_receipt_ok_btn;
    private String mType;

    /**
     * An mType of "1" selects the put-on-shelf wording; any other value, null included, selects
     * take-off.
     */
    public BatchShelvesDialog(Context mcontext, String mType) {
        super(mcontext, R.style.MyDialog);
        this.mContext = mcontext;
        this.mType = mType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_batch_shelves);
        initView();
        initData();
        initListener();
    }

    /**
     * Called after setContentView so the lookups find the inflated views; initData then depends on
     * the message view found here.
     */
    private void initView() {
        dialog_confirm_receipt_message_tv = findViewById(R.id.dialog_confirm_receipt_message_tv);
        dialog_confirm_receipt_cancel_btn = findViewById(R.id.dialog_confirm_receipt_cancel_btn);
        dialog_confirm_receipt_ok_btn = findViewById(R.id.dialog_confirm_receipt_ok_btn);
    }

    private void initData() {
        if("1".equals(mType)){
            dialog_confirm_receipt_message_tv.setText("是否上架商品？");
        }else{
            dialog_confirm_receipt_message_tv.setText("是否下架商品？");
        }

    }

    private void initListener() {
        dialog_confirm_receipt_cancel_btn.setOnClickListener(this);
        dialog_confirm_receipt_ok_btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confirm_receipt_cancel_btn:
                cancel();
                break;
            case R.id.dialog_confirm_receipt_ok_btn:
                // For a context of class ShopActivity the tag is "batchShelvesShopActivity". The
                // event is posted before cancel() closes the dialog.
                EventBus.getDefault().post("", "batchShelves" + mContext.getClass().getSimpleName());
                cancel();
                break;
        }
    }
}
