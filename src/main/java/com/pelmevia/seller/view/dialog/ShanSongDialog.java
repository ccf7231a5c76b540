/*
 * Dialog showing a fixed block of delivery fee, premium and cancellation rules, with a close icon
 * that dismisses it. onCreate sets the content view before init looks up the icon and text views.
 * It uses the platform's default dialog theme.
 */
package com.pelmevia.seller.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;

public class ShanSongDialog extends Dialog {
    private ImageView mCancel;
    private TextView mContent;


    public ShanSongDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init, because findViewById on the dialog searches this content, and the
        // lookups would find nothing before it is set.
        setContentView(R.layout.dialog_shansong);

        init();
    }

    private void init() {
        mCancel = (ImageView) findViewById(R.id.dialog_shansong_cancel);
        mContent = (TextView) findViewById(R.id.dialog_shansong_content);

        // Closing goes only through this icon in the code shown.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The rules are hard-coded text joined with \n, one rule per line. Changing a fee or rule
        // means editing this literal rather than a resource, and the premium rule says the premium
        // is rounded up to a whole amount.
        mContent.setText("3公里以内，5公斤以下，12元\n" +
                "3公里后每增加3km,加收6元\n" +
                "5-20公斤每增加1kg,加收2元\n" +
                "超出20kg后,每增加1kg,加收5元\n" +
                "22:00:00至次日07:00:00下单或此时间段内的预约单，需支付夜间费5元\n" +
                "3公里内45分钟，3到5公里内60分钟，超过5公里每加5公里加30分钟\n" +
                "溢价说明:\n" +
                "溢价是闪送为了保证良好的服务体验，根据供需情况动态调整价格的策略；\n" +
                "天气、交通高峰时段、特殊节假日等原因可能造成溢价；\n" +
                "倍数溢价运算规则：\n" +
                "溢价金额 = 订单优惠前的总金额（不包含加价费）x（溢价倍数-1）。（遇小数向上取整）\n" +
                "取消单扣款说明：\n" +
                "1.若订单为即时单：\n" +
                "若用户在闪送员接单时间8分钟以内取消订单，则在十单内可以免费取消两单，第三单开始扣除2元取消费；\n" +
                "若用户在闪送员接单时间8分钟以后取消订单，则扣除5元上门费。\n" +
                "2.若订单为预约单：\n" +
                "若用户在闪送员接单后取消订单，则十单内可以免费取消两单，第三单开始扣除2元取消费 。\n" +
                "3.若闪送员已取件：\n" +
                "若用户在闪送员抢单8分钟后要求客服取消订单，将扣除5元上门费。");
    }

}
