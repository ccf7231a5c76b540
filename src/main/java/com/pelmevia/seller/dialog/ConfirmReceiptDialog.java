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
 * 确认收货、提货Dialog
 */

public class ConfirmReceiptDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private int mType;
    private int mPosition;
    private TextView dialog_confirm_receipt_message_tv;
    private Button dialog_confirm_receipt_cancel_btn;
    private Button dialog_confirm_receipt_ok_btn;

    /**
     * type picks both the message and the event tag; position is posted unchanged as the event
     * payload.
     */
    public ConfirmReceiptDialog(Context context, int type , int position) {
        super(context, R.style.MyDialog);
        this.mContext=context;
        this.mType=type;
        this.mPosition=position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_receipt);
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
        // Types 1 and 3 share the pick-up wording, and 2 shares the receipt wording with any other
        // value, so only the event tag tells them apart.
        if(mType==1){
            dialog_confirm_receipt_message_tv.setText("点击‘确认提货’后，不能退货");
        }else if(mType==2){
            dialog_confirm_receipt_message_tv.setText("点击‘确认收货’后，不能退货");
        }else if(mType==3){
            dialog_confirm_receipt_message_tv.setText("点击‘确认提货’后，不能退货");
        }else{
            dialog_confirm_receipt_message_tv.setText("点击‘确认收货’后，不能退货");
        }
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
                // Subscribers must use exactly these tags: 1 posts "OperationTake", 2
                // "OperationReceipt", 3 "OperationTakeAc", and any other value
                // "OperationReceiptAc".
                if(mType==1){
                    EventBus.getDefault().post(mPosition,"OperationTake");
                }else if(mType==2){
                    EventBus.getDefault().post(mPosition,"OperationReceipt");
                }else if(mType==3){
                    EventBus.getDefault().post(mPosition,"OperationTakeAc");
                }else{
                    EventBus.getDefault().post(mPosition,"OperationReceiptAc");
                }

                // The dialog closes only after the event is posted; cancel() also triggers any
                // OnCancelListener.
                this.cancel();
                break;
        }
    }
}
