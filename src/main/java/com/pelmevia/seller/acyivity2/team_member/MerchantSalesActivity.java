/*
 * Reuses MerchantListActivity's paging and refresh for team data, overriding only the layout,
 * title, row type, adapter and endpoint. The parent's onCreate calls initView before initListener,
 * so the show call here must supply the back button and refresh layout ids the parent wires up.
 */
package com.pelmevia.seller.acyivity2.team_member;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.acyivity2.regional_manager.MerchantListActivity;
import com.pelmevia.seller.adapter2.MerchantSalesAdapter;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.ShopSalesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家销售：一个商圈（"circle_id"）下各商家的店主、营业额和地址。分页和刷新与商家列表相同，取的是团队的数据。
 */
public class MerchantSalesActivity extends MerchantListActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_merchant_sales);
        List<ShopSalesBean> shopSalesList = new ArrayList<>();
        // The same list goes to show and to the adapter, and the TypeToken names ShopSalesBean to
        // match, so parsed pages land in the adapter's data.
        show("商家销售", R.id.merchant_sales_srl, R.id.merchant_sales_rv, shopSalesList, new TypeToken<List<ShopSalesBean>>() {
        }.getType(), new MerchantSalesAdapter(shopSalesList));
    }

    @Override
    protected void request(String user_id, String circle_id, String page, TextHttpResponseHandler handler) {
        // Takes the same arguments as the parent's call; only the endpoint differs.
        IdentityService.teamShopSales(context, user_id, circle_id, page, handler);
    }
}
