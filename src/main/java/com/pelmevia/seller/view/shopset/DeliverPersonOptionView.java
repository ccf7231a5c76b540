/*
 * A form row for one delivery contact: three text fields for the company, the courier's name and
 * the phone, kept in step with an ExpressListInfoBean. Text flows both ways. setExpressBean pushes
 * the bean's non-empty values into the fields, and a TextWatcher on each field writes the trimmed
 * text back into whichever bean is current. The delete button clears nothing by itself; it only
 * notifies the registered OnDeliverPersonListener. A caller can then use btnDeleteExpress to blank
 * the fields.
 */
package com.pelmevia.seller.view.shopset;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelmevia.common.entity.v3.shopset.ExpressListInfoBean;
import com.pelmevia.seller.R;

public class DeliverPersonOptionView extends LinearLayout {
    OnDeliverPersonListener onDeliverPersonListener;
    /**
     * Starts as a new empty bean so the watchers have a target before any setExpressBean call. It
     * becomes null if null is passed there, after which the watchers stop writing.
     */
    ExpressListInfoBean expressBean;
    public Button btnDeleteExpress;
    EditText edittext_company_name;
    EditText edittext_name;
    EditText edittext_phone;

    public DeliverPersonOptionView(Context context) {
        this(context, null);
    }

    public DeliverPersonOptionView(Context context,
                                   @Nullable AttributeSet attrs) {
        // Passes -1 as defStyleAttr, so every constructor ends in the three-argument one that
        // creates the bean and inflates the layout.
        this(context, attrs, -1);
    }

    public DeliverPersonOptionView(Context context,
                                   @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        expressBean = new ExpressListInfoBean();
        initView(context);

    }

    public ExpressListInfoBean getExpressBean() {
        return expressBean;
    }

    /**
     * The field is replaced before any setText call because each setText fires that field's
     * watcher, which writes into getExpressBean(); this way the echoed value lands in the new
     * bean. A null or empty value skips its field, so the old text stays on screen and the new
     * bean keeps its own empty value for it.
     */
    public void setExpressBean(ExpressListInfoBean expressBean) {
        this.expressBean = expressBean;

        if (null != expressBean) {
            if (!TextUtils.isEmpty(expressBean.getExpress_name()))
                edittext_company_name.setText(expressBean.getExpress_name());
            if (!TextUtils.isEmpty(expressBean.getExpress_mobile()))
                edittext_phone.setText(expressBean.getExpress_mobile());
            if (!TextUtils.isEmpty(expressBean.getCourier()))
                edittext_name.setText(expressBean.getCourier());

        }

    }

    public OnDeliverPersonListener getOnDeliverPersonListener() {
        return onDeliverPersonListener;
    }

    public void setOnDeliverPersonListener(OnDeliverPersonListener onDeliverPersonListener) {
        this.onDeliverPersonListener = onDeliverPersonListener;
    }

    private void initView(Context context) {
        // Inflates with this as the root, so the layout's children become children of this
        // LinearLayout and the lookups below find them.
        View view = LayoutInflater.from(context).inflate(R.layout.view_deliver_person_option, this);

        edittext_company_name = (EditText) view.findViewById(R.id.edittext_company_name);

        edittext_company_name.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Text is trimmed before storing; for example, typed "  abc " is stored as "abc".
                // The null check covers the state after setExpressBean(null).
                if (getExpressBean() != null)
                    getExpressBean().setExpress_name(editable.toString().trim());
            }
        });

        edittext_name = (EditText) view.findViewById(R.id.edittext_name);

        edittext_name.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (getExpressBean() != null)
                    getExpressBean().setCourier(editable.toString().trim());
            }
        });

        edittext_phone = (EditText) view.findViewById(R.id.edittext_phone);

        edittext_phone.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (getExpressBean() != null)
                    getExpressBean().setExpress_mobile(editable.toString().trim());
            }
        });

        btnDeleteExpress = (Button) view.findViewById(R.id.btn_delete_express);

        btnDeleteExpress.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View view) {
                // A tap only notifies the listener; with no listener set, it does nothing.
                if (onDeliverPersonListener != null)
                    onDeliverPersonListener.OnDeliverPersonListener();
            }
        });

    }

    /**
     * Each setText("") fires its watcher, so the current bean's express_name, courier and
     * express_mobile all become empty strings as well.
     */
    public void btnDeleteExpress() {


        edittext_name.setText("");
        edittext_company_name.setText("");
        edittext_phone.setText("");


    }

    /**
     * Single no-argument callback fired by a tap on btnDeleteExpress.
     */
    public interface OnDeliverPersonListener {

        void OnDeliverPersonListener();
    }
}
