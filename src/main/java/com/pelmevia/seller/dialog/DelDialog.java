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
 * 删除确认Dialog
 */

public class DelDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private String mType;
    private int mPosition;
    private TextView dialog_confirm_receipt_message_tv;
    private Button dialog_confirm_receipt_cancel_btn;
    private Button dialog_confirm_receipt_ok_btn;

    /**
     * No type or position is taken, so the confirmation carries no data and the subscriber must
     * already know which items are selected.
     */
    public DelDialog(Context context) {
        super(context, R.style.MyDialog);
        this.mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses the batch-shelves layout, so the view IDs below must exist in that layout.
        setContentView(R.layout.dialog_batch_shelves);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        dialog_confirm_receipt_message_tv=(TextView)this.findViewById(R.id.dialog_confirm_receipt_message_tv);
        dialog_confirm_receipt_cancel_btn=(Button)this.findViewById(R.id.dialog_confirm_receipt_cancel_btn);
        dialog_confirm_receipt_ok_btn=(Button)this.findViewById(R.id.dialog_confirm_receipt_ok_btn);
    }

    private void initData() {
        dialog_confirm_receipt_message_tv.setText("是否删除所选项？");
    }

    private void initListener() {
        dialog_confirm_receipt_cancel_btn.setOnClickListener(this);
        dialog_confirm_receipt_ok_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_confirm_receipt_cancel_btn://取消
                this.cancel();
                break;
            case R.id.dialog_confirm_receipt_ok_btn://确定
                // The payload is an empty string; subscribers react only to the "delete" tag.
                EventBus.getDefault().post("" , "delete");
                this.cancel();
                break;
        }
    }
}
