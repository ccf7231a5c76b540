/*
 * A two-button confirmation dialog that reuses the cash layout, showing the caller's title as its
 * message with the buttons relabelled 取消 and 继续. Both buttons call the same caller-supplied
 * listener, which has to tell them apart by view id. The dialog adds no dismiss of its own on
 * click.
 */
package com.pelmevia.seller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevia.seller.R;

public class AddSubDialog extends Dialog {
    private Context mContext;
    private TextView dialog_cash_message_tv;
    private TextView dialog_cash_money_tv;
    private LinearLayout dialog_cash_button_ll;
    private Button dialog_cash_cancel_btn;
    private Button dialog_cash_ok_btn;
    private View.OnClickListener listener;
    private String title;

    /**
     * Only stores its arguments; the views are not touched until onCreate.
     */
    public AddSubDialog(Context mcontext, String title, View.OnClickListener listener) {
        super(mcontext, R.style.MyDialog);
        this.listener = listener;
        this.mContext = mcontext;
        this.title = title;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cash);
        initView();
    }

    /**
     * Must run after setContentView in onCreate, since findViewById looks only inside the inflated
     * layout.
     */
    private void initView() {
        dialog_cash_message_tv = findViewById(R.id.dialog_cash_message_tv);
        dialog_cash_money_tv = findViewById(R.id.dialog_cash_money_tv);
        dialog_cash_button_ll = findViewById(R.id.dialog_cash_button_ll);
        dialog_cash_cancel_btn = findViewById(R.id.dialog_cash_cancel_btn);
        dialog_cash_ok_btn = findViewById(R.id.dialog_cash_ok_btn);

        dialog_cash_cancel_btn.setText("取消");
        dialog_cash_ok_btn.setText("继续");

        dialog_cash_message_tv.setText(title);

        dialog_cash_cancel_btn.setOnClickListener(listener);
        dialog_cash_ok_btn.setOnClickListener(listener);
    }

}
