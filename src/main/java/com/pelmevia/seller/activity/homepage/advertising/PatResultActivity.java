/*
 * Shows a payment-success screen with the amount paid and a button to view orders. The amount and
 * the group-purchase flag are read from Statics once, in initView, so they must be set before the
 * screen is created. The back image closes the screen. The check-order button opens TypeActivity
 * and then closes this one. onCreate also stores the new screen in a static field that getInstance
 * returns.
 */
package com.pelmevia.seller.activity.homepage.advertising;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.login.TypeActivity;
import com.pelmevia.seller.commons.Statics;

public class PatResultActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;//中心文字
    private ImageView title_back_img;//返回按钮
    private TextView pay_money_tv;//支付多少钱
    private Button check_order_bt;//查看订单

    /**
     * Set to the current screen in onCreate, so getInstance hands back the most recently created
     * one.
     */
    private volatile static PatResultActivity instance;

    public static PatResultActivity getInstance() {
        // Checked once without the lock and again inside it, so only one thread can create an
        // instance when none is stored.
        if (instance == null) {
            synchronized (PatResultActivity.class) {
                if (instance == null) {
                    instance = new PatResultActivity();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pat_result);
        instance = this;
        initView();
        initListener();

    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("支付成功");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        pay_money_tv = (TextView) findViewById(R.id.pay_money_tv);
        check_order_bt = (Button) findViewById(R.id.check_order_bt);
        // Reads the amount when the view is built, e.g. a value of 12.5 shows as "成功支付12.5元".
        pay_money_tv.setText("成功支付" + Statics.NEWEST_PAY_MONEY + "元");
        //判断是否是拼团 拼团隐藏
        check_order_bt.setVisibility((Statics.IS_GROUP_PURCHASE) ? View.GONE : View.VISIBLE);
    }

    private void initListener() {
        title_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        check_order_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens TypeActivity first and then finishes, so this screen is not left under it.
                openActivity(TypeActivity.class);
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
    }
}
