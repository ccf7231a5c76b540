package com.pelmevia.seller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;

/**
 * 设置配送方式
 */

public class SetSendTypeDialog extends Dialog {

    private Context mContext;
    private View.OnClickListener listener;
    private ImageView imgClose;
    private TextView goSetting;


    /**
     * One listener serves both the close icon and the settings link. It must tell them apart by
     * view id and dismiss the dialog itself, since this class does neither.
     */
    public SetSendTypeDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.MyDialog);
        this.listener=listener;
        this.mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_type_layout);
        initView();
    }

    private void initView() {
        imgClose=(ImageView)this.findViewById(R.id.imgClose);
        goSetting=(TextView)this.findViewById(R.id.goSetting);

        imgClose.setOnClickListener(listener);
        goSetting.setOnClickListener(listener);
    }

}
