package com.pelmevia.seller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelmevia.seller.R;
import com.pelmevia.seller.utils.ToastUtil;

import org.simple.eventbus.EventBus;

/**
 * 拒绝原因Dialog
 */

public class DisagreeDialog extends Dialog implements View.OnClickListener{

    Context context;
    private Button dialog_disagree_ok_btn;
    private EditText dialog_disagree_reason;

    public DisagreeDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_disagree);
        initView();
    }

    private void initView() {
        dialog_disagree_ok_btn=(Button)this.findViewById(R.id.dialog_disagree_ok_btn);
        dialog_disagree_reason=(EditText)this.findViewById(R.id.dialog_disagree_reason);

        // Only the OK button gets this listener, so onClick treats every click as a submit and
        // doesn't check the view id.
        dialog_disagree_ok_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An empty reason shows a toast and posts nothing.
        if(TextUtils.isEmpty(dialog_disagree_reason.getText().toString())){
            ToastUtil.showShortToast(context,"理由不能为空");
            return;
        }
        // Appending "" turns the Editable into a String. The dialog stays open after posting.
        EventBus.getDefault().post(dialog_disagree_reason.getText()+"" , "setDeliverRegister");
    }
}
