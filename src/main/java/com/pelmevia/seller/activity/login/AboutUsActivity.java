/*
 * Shows an HTML text chosen by the "from" extra: initData sets the title and picks the
 * SystemService request, and one shared handler passes the result of a 200 response to initWeb.
 * initWeb unescapes the text and loads it into the WebView. onDestroy destroys and nulls the
 * WebView so that a late response is ignored.
 */
package com.pelmevia.seller.activity.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.SystemService;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们 / 协议 / 说明：按 "from" 取对应的说明文字（HTML），显示在 WebView 里。
 * "from" 为 HomePageAdvertisingActivity 时另带 "type"（广告类型），随请求发出。
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private WebView about_us_web;
    private String from;
    /**
     * Only sent in the advertising branch; null when not supplied.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();
        // initData runs after initView because it writes the title view and uses the type read
        // there.
        initData();
        initListener();
    }

    private void initView() {
        from = getIntent().getStringExtra("from");
        type = getIntent().getStringExtra("type");
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        about_us_web = (WebView) findViewById(R.id.about_us_web);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
    }

    /**
     * 标题和接口都由 from 决定；未知的 from 只显示"关于我们"。
     */
    private void initData() {
        // One handler serves every branch, since each request returns the text under result.
        TextHttpResponseHandler handler = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // status 不是 200 时页面保持空白
                    if (object.optInt("status") == 200) {
                        initWeb(object.optString("result"));
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged and the page stays blank.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        };
        // RegisterActivity, account_management and regional_cash_declaration share
        // SystemService.agreement and differ only in the from value passed to it.
        if ("RegisterActivity".equals(from)) {
            title_center_text.setText("服务协议");
            SystemService.agreement(context, from, handler);
        } else if ("privacy_policy".equals(from)) {
            title_center_text.setText("隐私政策");
            SystemService.yhjsm(context, handler);
        } else if ("MerchantInfoActivity".equals(from)) {
            title_center_text.setText("商家入驻协议");
            SystemService.shop_agreement(context, handler);
        } else if ("OpenShopFragment".equals(from)) {
            title_center_text.setText("开店说明");
            SystemService.shopRent(context, handler);
        } else if ("HomePageAdvertisingActivity".equals(from)) {
            title_center_text.setText("广告说明");
            SystemService.advertisingExpenses(context, type, handler);
        } else if ("HeadlineActivity".equals(from)) {
            title_center_text.setText("头条说明");
            SystemService.headlineCost(context, handler);
        } else if ("account_management".equals(from)) {
            title_center_text.setText("账号管理说明");
            SystemService.agreement(context, from, handler);
        } else if ("regional_cash_declaration".equals(from)) {
            title_center_text.setText("提现说明");
            SystemService.agreement(context, from, handler);
        } else {
            // SystemSetActivity 及其他
            title_center_text.setText("关于我们");
            SystemService.about_us(context, handler);
        }
    }

    private void initWeb(String desc) {
        // onDestroy nulls the field, so a response that arrives after the page is gone does
        // nothing.
        if (about_us_web == null) {
            return;
        }
        about_us_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        about_us_web.getSettings().setDomStorageEnabled(true);
        // 服务端发来的是转义过的 HTML，先还原再显示
        String detail = desc.replaceAll("&amp;", "").replaceAll("&quot;", "\"")
                .replaceAll("&lt;", "<").replaceAll("&gt;", ">")
                .replaceAll("&nbsp;", "nbsp;")
                .replaceAll("nbsp;", "&nbsp;");
        // detail arrives here with &amp; removed and quotes and brackets restored, e.g.
        // "&lt;p&gt;a&amp;b&lt;/p&gt;" becomes "<p>ab</p>". The two nbsp steps turn both "&nbsp;"
        // and a bare "nbsp;" into "&nbsp;". It is loaded as UTF-8 HTML with no base URL.
        about_us_web.loadDataWithBaseURL(null, detail, "text/html", "UTF-8", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy and then nulled, which is what initWeb's null check
        // relies on.
        if (about_us_web != null) {
            about_us_web.destroy();
            about_us_web = null;
        }
        super.onDestroy();
    }
}
