/*
 * Collects a rejection reason in a text field and posts it on the EventBus under the tag
 * "BoackingDialog". Cancel dismisses the dialog. OK refuses an empty reason with a toast;
 * otherwise it posts the text when the type given to the constructor is 1 through 6.
 */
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
 * 驳回原因
 */

public class BoackingDialog extends Dialog implements View.OnClickListener {
    private EditText dialog_blocking_reason;
    private Button dialog_blocking_cancel_btn;
    private Button dialog_blocking_ok_btn;
    private Activity mContext;
    /**
     * Read only on OK: values 1 to 6 all lead to the same post, and any other value posts nothing.
     */
    private int mType;

    public BoackingDialog(Activity activity, int type) {
        super(activity, R.style.MyDialog);
        this.mContext = activity;
        this.mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_blocking);
        // initView must come before initListener, which sets listeners on the buttons it finds.
        initView();
        initListener();
    }

    private void initListener() {
        dialog_blocking_cancel_btn.setOnClickListener(this);
        dialog_blocking_ok_btn.setOnClickListener(this);
    }

    private void initView() {
        dialog_blocking_reason = findViewById(R.id.dialog_blocking_reason);
        dialog_blocking_cancel_btn = findViewById(R.id.dialog_blocking_cancel_btn);
        dialog_blocking_ok_btn = findViewById(R.id.dialog_blocking_ok_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_blocking_cancel_btn:
                dismiss();
                break;
            case R.id.dialog_blocking_ok_btn:
                String s = dialog_blocking_reason.getText().toString();
                // TextUtils.isEmpty rejects only null or zero-length text, so a reason made of
                // spaces is accepted.
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.showShortToast(mContext, "请填写驳回理由");
                    return;
                }
                // Each of the six branches posts the same reason under the same tag; a type
                // outside 1 to 6, such as 0, posts nothing.
                if (mType == 1) {
                    EventBus.getDefault().post(s, "BoackingDialog");
                } else if (mType == 2) {
                    EventBus.getDefault().post(s, "BoackingDialog");
                } else if (mType == 3) {
                    EventBus.getDefault().post(s, "BoackingDialog");
                } else if (mType == 4) {
                    EventBus.getDefault().post(s, "BoackingDialog");
                } else if (mType == 5) {
                    EventBus.getDefault().post(s, "BoackingDialog");
                } else if(mType == 6){
                    EventBus.getDefault().post(s, "BoackingDialog");
                }
                // The OK path ends without dismiss(), so the dialog is still showing after the
                // post.
                break;
        }
    }
}
