/*
 * Opens the shared statistics screen for the logged-in shop by filling in the extras it reads.
 */
package com.pelmevia.seller.activity.homepage.businessstatistics;

import android.os.Bundle;

import com.pelmevia.seller.acyivity2.partner.BusinessStatistics2Activity;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;

/**
 * 业务统计：首页打开的是当前店铺的统计，与合伙的业务统计是同一个页面。
 * "identity" 和 "isPartner" 由首页传来：店员中的合作伙伴（sub_shop 且 isPartner）按合伙统计（type "2"），
 * 其余按店铺统计（type "1"）；店铺取当前登录的店铺。
 */
public class BusinessStatisticsActivity extends BusinessStatistics2Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String identity = getIntent().getStringExtra("identity");
        boolean isPartner = getIntent().getBooleanExtra("isPartner", false);
        UserBean login = LoginUserInfoUtil.getLoginUserInfoBean(this);
        // Example: identity "sub_shop" with isPartner true gives type "2"; "sub_shop" without
        // isPartner, or any other identity, gives "1".
        getIntent().putExtra("type", "sub_shop".equals(identity) && isPartner ? "2" : "1")
                .putExtra("shop_id", login.getShop_id())
                .putExtra("shop_name", login.getName());
        // The extras go into this activity's own intent before super.onCreate, so the parent sees
        // them when it reads getIntent() during creation.
        super.onCreate(savedInstanceState);
    }
}
