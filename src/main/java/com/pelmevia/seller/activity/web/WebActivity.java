/*
 * Displays one web page whose address arrives as an intent extra under the key SIGN. onCreate
 * stores the address and wires the back button, and onStart hands the address to the WebView, so
 * the page loads again each time the activity becomes visible, not only at launch.
 */
package com.pelmevia.seller.activity.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;

public class WebActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Callers put the URL into their intent under this key.
     */
    public static final String SIGN = "WebActivity";
    private String Url;
    private WebView activity_web_webview;

    private ImageView title_back_img;
    private TextView title_center_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Url=getIntent().getStringExtra(SIGN);
        initView();
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate means coming back from another screen starts the
        // page over from Url instead of keeping where the user was.
        getData(Url);
    }
    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_web_webview = (WebView) findViewById(R.id.activity_web_webview);
    }
    private void initListener() {
        title_back_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_img:
                finish();
                break;
        }
    }
    private void getData(String Url) {
        //加载URL
        activity_web_webview.loadUrl(Url);
    }

}
