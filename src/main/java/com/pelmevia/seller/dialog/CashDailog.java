/*
 * Shows a withdrawal message whose wording, visible parts and OK event depend on a type code and
 * an amount. initView sets up the layout: types 1 and 3 show only a message and hide the buttons,
 * and type 2 shows the fee to be charged. Any other type shows the amount as the largest sum that
 * can be withdrawn. Cancel dismisses the dialog; OK posts an event chosen by type and then
 * dismisses it.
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

import org.simple.eventbus.EventBus;

public class CashDailog extends Dialog implements View.OnClickListener {
    /**
     * The amount shown in the message or the money field, and the payload of the "maxMoney" event.
     */
    private double mMoney;
    private Context mContext;
    private int mType;
    private TextView dialog_cash_message_tv;
    private TextView dialog_cash_money_tv;
    private LinearLayout dialog_cash_button_ll;
    private Button dialog_cash_cancel_btn;
    private Button dialog_cash_ok_btn;

    /**
     * @param context
     * @param money
     * @param type    1 余额不足 2 额度够体现   3 0金额
     */
    public CashDailog(Context context, double money, int type) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.mType = type;
        this.mMoney = money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cash);
        initView();
        initListener();
    }

    private void initView() {
        dialog_cash_message_tv = findViewById(R.id.dialog_cash_message_tv);
        dialog_cash_money_tv = findViewById(R.id.dialog_cash_money_tv);
        dialog_cash_button_ll = findViewById(R.id.dialog_cash_button_ll);
        dialog_cash_cancel_btn = findViewById(R.id.dialog_cash_cancel_btn);
        dialog_cash_ok_btn = findViewById(R.id.dialog_cash_ok_btn);

        // Types 3 and 1 hide the button row, so neither OK nor cancel can be pressed in those
        // states.
        if (mType == 3) {
            dialog_cash_button_ll.setVisibility(View.GONE);
            dialog_cash_money_tv.setVisibility(View.GONE);
            dialog_cash_message_tv.setText("提现金额不能为0");
        } else if (mType == 1) {
            dialog_cash_button_ll.setVisibility(View.GONE);
            dialog_cash_money_tv.setVisibility(View.GONE);
            dialog_cash_message_tv.setText("余额不足");
        } else {
            dialog_cash_button_ll.setVisibility(View.VISIBLE);
            if (mType == 2) {
                dialog_cash_money_tv.setVisibility(View.GONE);
                // The double is joined to the text as Java prints it: a fee of 2 gives
                // "本次提现将扣手续费2.0元".
                dialog_cash_message_tv.setText("本次提现将扣手续费" + mMoney + "元");
            } else {
                // Reached by any type other than 1, 2 or 3. The amount, for example 150.5 shown as
                // "150.5", appears in its own view after the message ending in ￥.
                dialog_cash_money_tv.setVisibility(View.VISIBLE);
                dialog_cash_money_tv.setText(String.valueOf(mMoney));
                dialog_cash_message_tv.setText("余额不足扣费，最高提现￥");
            }
        }
    }

    private void initListener() {
        dialog_cash_cancel_btn.setOnClickListener(this);
        dialog_cash_ok_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cash_cancel_btn:
                dismiss();
                break;
            case R.id.dialog_cash_ok_btn:
                // Type 2 posts the string "CashMyMoney", and type 4 posts the amount as a Double
                // under "maxMoney". A type with no case posts nothing, but the dialog still
                // closes.
                switch (mType) {
                    case 2:
                        EventBus.getDefault().post("CashMyMoney", "CashMyMoney");
                        break;
                    case 3:
                        EventBus.getDefault().post("CashAllMoney", "CashAllMoney");
                        break;
                    case 4:
                        EventBus.getDefault().post(mMoney, "maxMoney");
                        break;
                }
                dismiss();
                break;
        }
    }
}
