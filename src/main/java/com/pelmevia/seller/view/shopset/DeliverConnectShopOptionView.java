/*
 * A compound row with a checkbox, a text field and a delete button, backed by a
 * SpecialDistributionBean that the text field writes into. Each edit of the field trims the text
 * and stores it in whichever bean is current, so getSpecial_distribution reflects typed text
 * without an explicit save. setSpecial_distribution swaps the bean and copies its text into the
 * field, and the watcher then writes that text back into the new bean. Checkbox changes go to an
 * optional external listener, and deleteButton is public so the host can attach its own handler.
 */
package com.pelmevia.seller.view.shopset;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelmevia.common.entity.v3.shopset.SpecialDistributionBean;
import com.pelmevia.seller.R;

public class DeliverConnectShopOptionView extends LinearLayout{

    /**
     * Default bean so that typing before setSpecial_distribution is called still has somewhere to
     * be stored.
     */
    SpecialDistributionBean special_distribution = new SpecialDistributionBean();
    /**
     * Updated only by setChecked, not by the user tapping the checkbox, so isChecked() can differ
     * from what the checkbox shows.
     */
    boolean isChecked = false;



    public DeliverConnectShopOptionView(Context context) {
        this(context,null);
    }

    public DeliverConnectShopOptionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DeliverConnectShopOptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    CheckBox checkbox_connect_shop;
    public EditText edittext_prompt;
    public Button deleteButton;

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children to this LinearLayout, and
        // the returned view is this view itself.
        View view = LayoutInflater.from(context).
                inflate(R.layout.view_deliver_connect_shop,this);

        checkbox_connect_shop = view.findViewById(R.id.checkbox_connect_shop);
        checkbox_connect_shop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener is optional; it fires only when the checked state actually changes,
                // whether by a tap or through setChecked.
                if (onCheckedChangedExtendListener != null) {
                    onCheckedChangedExtendListener.onCheckedChangeListener(isChecked);
                }
            }
        });

        edittext_prompt = view.findViewById(R.id.edittext_prompt);
        edittext_prompt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means leading and trailing spaces never reach the bean; for example, "
                // abc " is stored as "abc".
                special_distribution.setSpecial_distribution(s.toString().trim());
            }
        });

        deleteButton = view.findViewById(R.id.btnDelete);
    }

    public SpecialDistributionBean getSpecial_distribution() {
        return special_distribution;
    }

    public void setSpecial_distribution(SpecialDistributionBean special_distribution) {
        this.special_distribution = special_distribution;
        // setText triggers the watcher, which writes the trimmed text back into the new bean. A
        // null value is shown as empty text and stored back as an empty string.
        edittext_prompt.setText(special_distribution.getSpecial_distribution());
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        // If the state changes, this also notifies onCheckedChangedExtendListener through the
        // checkbox listener.
        checkbox_connect_shop.setChecked(isChecked);
    }

    public interface OnCheckedChangedExtendListener {
        void onCheckedChangeListener(boolean isChecked);
    }

    OnCheckedChangedExtendListener onCheckedChangedExtendListener;

    public void setOnCheckedChangedExtendListener(OnCheckedChangedExtendListener onCheckedChangedExtendListener) {
        this.onCheckedChangedExtendListener = onCheckedChangedExtendListener;
    }
}
