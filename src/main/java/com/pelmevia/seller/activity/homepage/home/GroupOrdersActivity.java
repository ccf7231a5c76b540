/*
 * Loads and shows one group-buy for the current shop and lets the seller take it. onCreate reads
 * the "user_group_id" and "is_take" extras, looks up the views and starts the details request at
 * once. Only the success callback of group_details fills saleGroupDetailsBean and calls initData,
 * which fills the text rows, the rule HTML, the description text and images, the button visibility
 * and the image banner. The take button calls group_take. When the reply has status 200, it posts
 * three EventBus refresh tags that GroupBuyingActivity subscribes to, then closes.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.common.utils.DensityUtil;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.ShopSaleService;
import com.pelmevia.seller.entitys.SaleGroupDetailsBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.view.WebViewMod;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

//团购接单
public class GroupOrdersActivity extends BaseActivity implements View.OnClickListener{

    private TextView title_center_text;
    private ImageView title_back_img;

    private ConvenientBanner activity_group_orders_banner; //轮播控件
    private TextView activity_group_orders_shop_name_tv; //商品名称
    private TextView activity_group_orders_shop_price_tv; //商品拼团价
    private TextView activity_group_orders_all_people_tv; //全部参团人数
    private TextView activity_group_orders_now_people_tv; //当前参团人数
    private TextView activity_group_orders_delivery_tv; //发货地
    private TextView activity_group_orders_end_time_tv; //结束时间
    private WebViewMod activity_group_orders_rule_wv; //规则说明
    private LinearLayout activity_group_orders_details_ll; //商品详情
    private RelativeLayout activity_group_orders_ok_rl; //接单按钮

    /**
     * Key of this group; it is sent with both the details request and the take request.
     */
    private String user_group_id;
    /**
     * "1" hides the take button before the details arrive; initData later sets the button from
     * is_status instead.
     */
    private String is_take;

    /**
     * Stays null until a details reply with status 200 is parsed. initData, addText, addImage and
     * initBanner all read it, so they must run only after that point.
     */
    private SaleGroupDetailsBean saleGroupDetailsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_orders);

        initView();

        initListener();
    }

    private void initView() {
        user_group_id = getIntent().getStringExtra("user_group_id");
        is_take = getIntent().getStringExtra("is_take");

        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);

        title_center_text.setText("团购接单");

        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);

        activity_group_orders_banner = (ConvenientBanner) findViewById(R.id.activity_group_orders_banner);
        activity_group_orders_shop_name_tv = (TextView) findViewById(R.id.activity_group_orders_shop_name_tv);
        activity_group_orders_shop_price_tv= (TextView) findViewById(R.id.activity_group_orders_shop_price_tv);
        activity_group_orders_all_people_tv= (TextView) findViewById(R.id.activity_group_orders_all_people_tv);
        activity_group_orders_now_people_tv= (TextView) findViewById(R.id.activity_group_orders_now_people_tv);
        activity_group_orders_delivery_tv= (TextView) findViewById(R.id.activity_group_orders_delivery_tv);
        activity_group_orders_end_time_tv= (TextView) findViewById(R.id.activity_group_orders_end_time_tv);
        activity_group_orders_rule_wv = (WebViewMod) findViewById(R.id.activity_group_orders_rule_wv);
        activity_group_orders_details_ll = (LinearLayout) findViewById(R.id.activity_group_orders_details_ll);
        activity_group_orders_ok_rl = (RelativeLayout) findViewById(R.id.activity_group_orders_ok_rl);

        // Checked for null first: a missing extra leaves the button visible until the details
        // arrive.
        if (is_take != null && is_take.equals("1")){
            activity_group_orders_ok_rl.setVisibility(View.GONE);
        }else {
            activity_group_orders_ok_rl.setVisibility(View.VISIBLE);
        }

        //团详情
        group_details();

    }

    private void initData() {

        activity_group_orders_shop_name_tv.setText(saleGroupDetailsBean.getName());

        activity_group_orders_shop_price_tv.setText(saleGroupDetailsBean.getPrice());
        activity_group_orders_all_people_tv.setText(saleGroupDetailsBean.getSum());
        activity_group_orders_now_people_tv.setText(saleGroupDetailsBean.getSales_volume());
        activity_group_orders_delivery_tv.setText(saleGroupDetailsBean.getDelivery());
        activity_group_orders_end_time_tv.setText(saleGroupDetailsBean.getAdd_time());

        // Turns entity text from the server back into HTML before loading it. The two nbsp steps
        // leave "&nbsp;" as it is and turn a bare "nbsp;" into "&nbsp;", e.g. "a&nbsp;b" stays
        // "a&nbsp;b".
        String str = saleGroupDetailsBean.getRule_description();
        str = str.replaceAll("&amp;","");
        str = str.replaceAll("&quot;","\"");
        str = str.replaceAll("&lt;","<");
        str = str.replaceAll("&gt;",">");
        str = str.replaceAll("&nbsp;","nbsp;");
        str = str.replaceAll("nbsp;","&nbsp;");

        // Loads the rewritten rule HTML with a null base URL, so the HTML is shown with no page
        // address behind it.
        activity_group_orders_rule_wv.loadDataWithBaseURL(null,str,"text/html", "UTF-8", null);

        // The description text is added before the images, so it appears at the top of the details
        // list.
        if (saleGroupDetailsBean.getDescribe() != null && !saleGroupDetailsBean.getDescribe().equals("")){
            addText();
        }

        // Each detail URL becomes one ImageView, appended in list order. Views are added and never
        // removed, so each extra call to initData would add another copy.
        if (saleGroupDetailsBean.getDetails() != null && saleGroupDetailsBean.getDetails().size() != 0){
            for (int i=0;i<saleGroupDetailsBean.getDetails().size();i++){
                addImage(saleGroupDetailsBean.getDetails().get(i));
            }
        }

        // This overrides the choice based on is_take made in initView. The server status "1" shows
        // the button; null or any other value hides it.
        if (saleGroupDetailsBean.getIs_status() != null && saleGroupDetailsBean.getIs_status().equals("1")){ //未接单
            activity_group_orders_ok_rl.setVisibility(View.VISIBLE);
        }else { //已接单
            activity_group_orders_ok_rl.setVisibility(View.GONE);
        }

        // Done last, once the pictures from getImg are in the bean.
        initBanner();

    }

    private void initListener() {
        title_back_img.setOnClickListener(GroupOrdersActivity.this);
        activity_group_orders_ok_rl.setOnClickListener(GroupOrdersActivity.this);
    }

    private void addText() {
        TextView tv = new TextView(this);
        tv.setText(saleGroupDetailsBean.getDescribe());
        tv.setTextSize(16);
        tv.setTextColor(getResources().getColor(R.color.system_set_text_color));
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same 15 dp margin on every side, changed to pixels for this device through
        // DensityUtil.
        vp.setMargins(DensityUtil.dip2px(this,15),DensityUtil.dip2px(this,15),DensityUtil.dip2px(this,15),DensityUtil.dip2px(this,15));
        activity_group_orders_details_ll.addView(tv, vp);
    }

    private void addImage(String url) {
        ImageView iv = new ImageView(this);
        PicUtil.displayImage(url,iv);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vp.setMargins(DensityUtil.dip2px(this,15),DensityUtil.dip2px(this,15),DensityUtil.dip2px(this,15),DensityUtil.dip2px(this,15));
        activity_group_orders_details_ll.addView(iv, vp);
    }

    private void initBanner() {
        // The creator makes one LocalImageHolderView for each page, and getImg supplies the URL
        // for each page.
        activity_group_orders_banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, saleGroupDetailsBean.getImg())
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.mipmap.icon_dot_gray, R.mipmap.icon_dot_green})
                //设置指示器的方向 左 中 右
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    //轮播图片
    public class LocalImageHolderView implements Holder<String> {
        /**
         * Set in createView and then used in UpdateUI, so UpdateUI depends on createView having
         * run first for the same holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            PicUtil.displayImage(data,imageView);
        }
    }


    private void group_details() {
        // The user and shop ids are read from the stored login info each time a request is made.
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        String shop_id= LoginUserInfoUtil.getLoginUserInfoBean(context).getShop_id();
        ShopSaleService.group_details(context, shop_id, user_id, user_group_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    // Only status 200 fills the screen. Any other status, a JSON error, or a
                    // network failure (empty onFailure) leaves the views as they were, with no
                    // message.
                    if(object.optInt("status") == 200) {
                        // The "result" field is taken out as a string and parsed again by Gson
                        // into the bean.
                        saleGroupDetailsBean = new Gson().fromJson(object.optString("result"), new TypeToken<SaleGroupDetailsBean>() {}.getType());
                        initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    private void group_take() {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        String shop_id= LoginUserInfoUtil.getLoginUserInfoBean(context).getShop_id();
        ShopSaleService.group_take(context, shop_id, user_id, user_group_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    if(object.optInt("status") == 200) {
                        // Each tag matches a @Subscriber in GroupBuyingActivity, which reloads the
                        // orders, panic-buying or group-buying fragment.
                        EventBus.getDefault().post("FragmentMineOrdersUpData", "FragmentMineOrdersUpData");
                        EventBus.getDefault().post("FragmentMinePanicBuyingData", "FragmentMinePanicBuyingData");
                        EventBus.getDefault().post("FragmentMineGroupBuyingData", "FragmentMineGroupBuyingData");
                        // The screen closes only after a successful take; a failed take leaves it
                        // open and shows nothing.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    // 开始自动翻页
    @Override
    protected void onResume() {
        super.onResume();
        // Checked first so that a turning banner is not started again; pages then change every
        // 3000 ms.
        if(!activity_group_orders_banner.isTurning()){
            //开始自动翻页
            activity_group_orders_banner.startTurning(3000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 停止翻页
        if(activity_group_orders_banner.isTurning()){
            // 停止翻页
            activity_group_orders_banner.stopTurning();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_img: //返回按钮
                finish();
                break;
            case R.id.activity_group_orders_ok_rl: // 接单
                // Sends the take request each time the button is tapped; the button is not turned
                // off while a request is running.
                group_take();
                break;
        }
    }

}
