package com.pelmevia.seller.activity.homepage.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Edits the list of saved quick replies, stored as one comma-joined string in SharedPreferences.
 */
public class CustomReplyActivity extends BaseActivity {

    /** Stands for a comma inside a stored reply, so that the commas joining the replies stay apart. */
    static final char COMMA = '\u0001';


    private ImageView title_back_img;
    private TextView title_center_text;
    private EditText activity_custom_reply_et;
    private Button activity_login_login_btn;

    private TextView num_tv;
    List<String> customStrings = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_reply);
        initView();
        initSearchHistory();
        initListener();

    }

    private void initSearchHistory() {
        String customString = SharedPreferencesUtil.getCustomString();
        // An empty stored string yields no entries. Entries are split on commas; a comma inside a
        // reply was stored as COMMA.
        if (!customString.isEmpty()) {
            String[] history = customString.split(",");
            for (int i = 0; i < history.length; i++) {
                customStrings.add(history[i].replace(COMMA, ','));
            }
        }

    }

    private void initListener() {
        title_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        activity_login_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        activity_custom_reply_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the count against 500. Nothing in this class trims the text to that
                // length.
                num_tv.setText(s.length()+"/"+"500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void save() {
        boolean isHas = false;
        if (TextUtils.isEmpty(activity_custom_reply_et.getText().toString())){
            ToastUtil.showShortToast(this,"请输入自定义消息");
        }else {
            // Exact match with no trimming, so text that differs only in spaces is stored as a new
            // entry.
            for (int i=0;i<customStrings.size();i++){
                if (activity_custom_reply_et.getText().toString().equals(customStrings.get(i))){
                    isHas = true;
                }
            }
            if (!isHas){
                customStrings.add(activity_custom_reply_et.getText().toString());
            }
            StringBuffer sb = new StringBuffer();
            for (int i=0;i<customStrings.size();i++){
                // Each entry gets a leading comma, and substring(1) drops the first one, e.g.
                // ["a","b"] gives ",a,b" and then "a,b". The list can't be empty at this point
                // because the input was checked as non-empty.
                sb.append(","+customStrings.get(i).replace(',', COMMA));
            }
            SharedPreferencesUtil.setCustomhString(sb.toString().substring(1));
            // Posts an empty payload under the tag "custom" so that listeners know the saved
            // replies changed.
            EventBus.getDefault().post("", "custom");
            finish();
        }

    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("自定义回复");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        activity_login_login_btn = (Button) findViewById(R.id.activity_custom_reply_btn);
        activity_custom_reply_et = (EditText) findViewById(R.id.activity_custom_reply_et);
        num_tv = (TextView) findViewById(R.id.num_tv);
    }
}
