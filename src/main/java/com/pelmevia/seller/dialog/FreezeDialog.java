package com.pelmevia.seller.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelmevia.seller.R;
import com.pelmevia.seller.utils.ToastUtil;

import org.simple.eventbus.EventBus;

/**
 * 冻结
 */

public class FreezeDialog extends Dialog implements View.OnClickListener{

    private Activity mContext;
    private int mType;

    private EditText dialog_blocking_reason;
    private Button dialog_blocking_cancel_btn;
    private Button dialog_blocking_ok_btn;

    /**
     * type selects the event tag: 1 posts "FreezeDialog1", 2 posts "FreezeDialog2", and any other
     * value posts nothing.
     */
    public FreezeDialog(Activity context, int type) {
        super(context, R.style.MyDialog);
        this.mContext=context;
        this.mType=type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_freeze);
        initView();
        initListener();
    }

    private void initListener() {
        dialog_blocking_cancel_btn.setOnClickListener(this);
        dialog_blocking_ok_btn.setOnClickListener(this);
    }

    private void initView() {
        dialog_blocking_reason=(EditText)this.findViewById(R.id.dialog_blocking_reason);
        dialog_blocking_cancel_btn=(Button)this.findViewById(R.id.dialog_blocking_cancel_btn);
        dialog_blocking_ok_btn=(Button)this.findViewById(R.id.dialog_blocking_ok_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_blocking_cancel_btn://取消按钮
                // dismiss() rather than cancel(), so no OnCancelListener fires on this button.
                this.dismiss();
                break;
            case R.id.dialog_blocking_ok_btn://确定按钮
                String reason=dialog_blocking_reason.getText().toString();
                // A blank reason keeps the dialog open with a toast.
                if(TextUtils.isEmpty(reason)){
                    ToastUtil.showShortToast(mContext,"请填写驳回理由");
                    return;
                }
                if(mType==1){
                    EventBus.getDefault().post(reason , "FreezeDialog1");//通知
                }else if(mType==2){
                    EventBus.getDefault().post(reason , "FreezeDialog2");//通知
                }
                // The dialog is not closed here after posting.
                break;
        }
    }
}
