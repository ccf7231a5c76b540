/*
 * Shows either the cooperation agreement or the agent agreement as HTML in a WebView, chosen by
 * the "type" intent extra. initView sets the title and starts one of two requests; a successful
 * response's "result" string goes to initWeb, which rewrites it and loads it. onPause and onResume
 * forward to the WebView's own pause and resume by reflection, paired through isOnPause, and
 * onDestroy destroys the WebView and nulls the field.
 */
package com.pelmevia.seller.acyivity2.partner;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.tools.SystemManager;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合伙--合作协议 / 代理协议
 */

public class CooperationAgreementActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    private WebView cooperation_agreement_web;
    /**
     * Set only after the reflective onPause call succeeds, so onResume resumes only a WebView that
     * was actually paused.
     */
    private boolean isOnPause;
    private String type="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation_agreement);
        initView();
        initListener();
    }

    private void initView() {
        type = getIntent().getStringExtra("type");
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("合作协议");
        title_back_img.setVisibility(View.VISIBLE);
        cooperation_agreement_web = (WebView) findViewById(R.id.cooperation_agreement_web);
        // Comparing with the literal first handles a null extra: any value other than "1",
        // including a missing one, shows the agent agreement.
        if("1".equals(type)){
            title_center_text.setText("合作协议");
            cooperate();
        }else {
            title_center_text.setText("代理协议");
            agent();
        }
    }

    /**
     * On status 200 the "result" string is rendered; any other status, a parse error or a network
     * failure leaves the page blank with no message.
     */
    private void agent() {
        IdentityService.agent(context, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if(object.optInt("status")==200){
                        String  result = object.optString("result");
                        initWeb(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    /**
     * Handles the response the same way as agent, differing only in the service call made.
     */
    private void cooperate() {
        IdentityService.cooperate(context, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if(object.optInt("status")==200){
                        String  result = object.optString("result");
                        initWeb(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
    }

    private void initWeb(String desc) {
        // Guards responses that arrive after onDestroy has destroyed and nulled the WebView.
        if (cooperation_agreement_web == null) {
            return;
        }
        // SystemManager rewrites the content first, so the entity replacements below apply to its
        // output.
        desc = SystemManager.updateWebViewContent(this, desc, false, true);
        cooperation_agreement_web.setBackgroundColor(getResources().getColor(R.color.white));
        cooperation_agreement_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        cooperation_agreement_web.getSettings().setDomStorageEnabled(true);
        // "&amp;" is dropped rather than decoded. "&nbsp;" becomes "nbsp;" and then every "nbsp;"
        // becomes "&nbsp;", so "&amp;nbsp;" and a bare "nbsp;" both end as "&nbsp;". These
        // patterns are regexes but contain no special characters.
        String detail = desc.replaceAll("&amp;", "").replaceAll("&quot;", "\"")
                .replaceAll("&lt;", "<").replaceAll("&gt;", ">")
                .replaceAll("&nbsp;", "nbsp;")
                .replaceAll("nbsp;", "&nbsp;");
        // With a null base URL the HTML is loaded as UTF-8 text/html.
        cooperation_agreement_web.loadDataWithBaseURL(null, detail, "text/html", "UTF-8", null);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_back_img) {
            finish();

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        try {

            if (cooperation_agreement_web != null) {
                // getMethod finds the public no-argument onPause; if the lookup or call throws,
                // the stack trace is printed and isOnPause stays false.
                Class<?>[] arrayOfClass = new Class[0];
                Method localMethod1 = cooperation_agreement_web.getClass().getMethod("onPause", arrayOfClass);
                Object[] arrayOfObject1 = new Object[0];
                localMethod1.invoke(cooperation_agreement_web, arrayOfObject1);
                isOnPause = true;
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {

            // Resuming only after a recorded pause keeps the two reflective calls paired; the flag
            // is cleared even if the WebView is already null.
            if (isOnPause) {
                if (cooperation_agreement_web != null) {

                    Class<?>[] arrayOfClass = new Class[0];
                    Method localMethod = cooperation_agreement_web.getClass().getMethod("onResume", arrayOfClass);
                    Object[] arrayOfObject = new Object[0];
                    localMethod.invoke(cooperation_agreement_web, arrayOfObject);
                }
                isOnPause = false;
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is hidden and destroyed, then the field is nulled so a late response
        // reaching initWeb returns early.
        if (cooperation_agreement_web != null) {
            cooperation_agreement_web.getSettings().setBuiltInZoomControls(true);
            cooperation_agreement_web.setVisibility(View.GONE);
            cooperation_agreement_web.destroy();
            cooperation_agreement_web = null;
        }
        isOnPause = false;
        super.onDestroy();
    }
}
