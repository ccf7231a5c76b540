/*
 * A swipeable row for one delivery method, backed by a DistributionBean, that switches between a
 * summary panel (linearLayoutMain) and an edit panel (gridLayoutEdit). The summary panel shows the
 * checkbox and method text. The edit panel has four rows showing region, arrival time, fee and
 * other conditions. Tapping any of those rows opens a ShippingSetDialog seeded with this view's
 * bean. When the dialog is cancelled, its bean replaces this view's bean, the texts are rebuilt
 * and the row returns to the checked summary panel. Confirm, edit and delete taps are reported
 * with the bean to an optional onClickExtendListener. refreshModuleText also normalises the
 * current bean in place, writing "0" into fields that are empty or zero.
 */
package com.pelmevia.seller.view.shopset;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.pelmevia.common.entity.v3.shopset.DistributionBean;
import com.pelmevia.common.utils.TimeTools;
import com.pelmevia.seller.R;
import com.pelmevia.seller.dialog.shopset.ShippingSetDialog;

import java.util.ArrayList;
import java.util.List;

public class DeliverMethodOptionView extends LinearLayout implements View.OnClickListener{

    Context mContext;
    ShippingSetDialog shippingSetDialog;
    /**
     * Default bean so that taps before setDistributionBean still work on a non-null object.
     */
    DistributionBean distributionBean = new DistributionBean();

    public DeliverMethodOptionView(Context context) {
        this(context,null);
    }

    public DeliverMethodOptionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DeliverMethodOptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
    }

    CheckBox checkbox;
    TextView textview_method_content;
    Button button_edit, button_delete, button_add_deliver_option_confirm;
    LinearLayout linearLayoutMain, gridLayoutEdit;

    private void initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_deliver_method_option,this);

        checkbox = view.findViewById(R.id.checkbox);
        // Only recolours the method text: colorPrimary when checked, black otherwise.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    textview_method_content.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                } else {
                    textview_method_content.setTextColor(mContext.getResources().getColor(R.color.black));
                }
            }
        });
        textview_method_content = view.findViewById(R.id.textview_method_content);
        button_edit = view.findViewById(R.id.button_edit);
        button_edit.setOnClickListener(this);
        button_delete = view.findViewById(R.id.button_delete);
        button_delete.setOnClickListener(this);
        gridLayoutEdit = (LinearLayout) view.findViewById(R.id.gridlayout_edit);
        linearLayoutMain = view.findViewById(R.id.linearlayout_main);

        // Looked up on this rather than on view, which gives the same result because the inflated
        // view is this row.
        button_add_deliver_option_confirm = findViewById(R.id.button_add_deliver_option_confirm);
        button_add_deliver_option_confirm.setOnClickListener(this);

        relativelayout_deliver_region = view.findViewById(R.id.relativelayout_deliver_region);
        relativelayout_deliver_region.setOnClickListener(this);
        relativelayout_arrival_time = view.findViewById(R.id.relativelayout_arrival_time);
        relativelayout_arrival_time.setOnClickListener(this);
        relativelayout_deliver_fee = view.findViewById(R.id.relativelayout_deliver_fee);
        relativelayout_deliver_fee.setOnClickListener(this);
        relativelayout_other = view.findViewById(R.id.relativelayout_other);
        relativelayout_other.setOnClickListener(this);

        textview_deliver_region = view.findViewById(R.id.textview_deliver_region);
        textview_arrival_time = view.findViewById(R.id.textview_arrival_time);
        textview_deliver_fee = view.findViewById(R.id.textview_deliver_fee);
        textview_other = view.findViewById(R.id.textview_other);
        swipeMenuLayout = (SwipeMenuLayout) view.findViewById(R.id.swipeMenuLayout);

        // One dialog per row, reused by all four edit rows.
        shippingSetDialog = new ShippingSetDialog(mContext);
        shippingSetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // setDistributionBean already runs refreshModuleText, so the second call below
                // sees values that have already been normalised. The toString text set by setText
                // is replaced at the end of refreshModuleText by getValue(), so the row ends up
                // showing the bean's value field.
                DistributionBean distributionBean = shippingSetDialog.getDistributionBean();
                setDistributionBean(distributionBean);
                setText(distributionBean);
                refreshModuleText(distributionBean);
                setChecked(true);
                linearLayoutMain.setVisibility(View.VISIBLE);
                gridLayoutEdit.setVisibility(View.GONE);
            }
        });
    }

    public DistributionBean getDistributionBean() {
        return distributionBean;
    }

    /**
     * Storing the bean also renders it and normalises its zero-valued fields.
     */
    public void setDistributionBean(DistributionBean distributionBean) {
        this.distributionBean = distributionBean;
        refreshModuleText(distributionBean);
    }

    /**
     * Assigned in initView, which runs from the constructor, before any other method can use them.
     */
    RelativeLayout relativelayout_deliver_region, relativelayout_arrival_time, relativelayout_deliver_fee,
    relativelayout_other;
    TextView textview_deliver_region, textview_arrival_time, textview_deliver_fee, textview_other;
    SwipeMenuLayout swipeMenuLayout;

    private void refreshModuleText(DistributionBean b) {
        StringBuilder builder;
        // An empty sub_type, or an empty distance in any branch, leaves the region text as it was.
        // "1" gives, for example, distance "3" shown as "3km内", and "2" gives "3km外".
        if (!TextUtils.isEmpty(b.getSub_type())) {
            if (b.getSub_type().equals("1")) {
                if (!TextUtils.isEmpty(b.getDistance())) {
                    textview_deliver_region.setText(b.getDistance() + "km内");
                }
            } else if (b.getSub_type().equals("2")) {
                if (!TextUtils.isEmpty(b.getDistance())) {
                    textview_deliver_region.setText(b.getDistance() + "km外");
                }
            } else {
                // Any other sub_type is used as an index into the nine labels; for example, "3"
                // picks the fourth label. A sub_type that is not a number from 0 to 8 makes
                // parseInt or get throw.
                if (!TextUtils.isEmpty(b.getDistance())) {
                    List<String> deliverRegionList = new ArrayList<>();
                    deliverRegionList.clear();
                    deliverRegionList.add("不限");
                    deliverRegionList.add("___km内");
                    deliverRegionList.add("___km外");
                    deliverRegionList.add("市内");
                    deliverRegionList.add("市外");
                    deliverRegionList.add("省内");
                    deliverRegionList.add("省外");
                    deliverRegionList.add("国内");
                    deliverRegionList.add("国外");
                    textview_deliver_region.setText(deliverRegionList.get(Integer.parseInt(b.getSub_type())));
                }
            }
        }

        // A time that is non-empty, all digits and not "0" is formatted by TimeTools.timeParse.
        // Anything else shows the not-set label and stores "0" in the bean. A digit string beyond
        // the long range still throws in parseLong.
        if (!TextUtils.isEmpty(b.getTime()) && TextUtils.isDigitsOnly(b.getTime())) {
            if (b.getTime().equals("0")) {
                textview_arrival_time.setText("不设");
                getDistributionBean().setTime("0");
            } else {
                textview_arrival_time.setText(TimeTools.timeParse(Long.parseLong(b.getTime())));
            }
        } else {
            textview_arrival_time.setText("不设");
            getDistributionBean().setTime("0");
        }

        // Builds the fee text. For example, base "5", step distance "2" and step price "1.5" give
        // "运费5元每超过2km加1.5元". A base of "0", "0.00", empty or already the free label shows the free
        // label and stores "0". The step distance and step price parts are each added only when
        // non-zero.
        builder = new StringBuilder();
        if (!TextUtils.isEmpty(b.getBase_price())) {
            boolean isZero = b.getBase_price().equals("0") || b.getBase_price().equals("0.00") || b.getBase_price().equals("免运费");
            if (isZero) {
                builder.append("免运费");
                getDistributionBean().setBase_price("0");
            } else {
                builder.append("运费");
                builder.append(b.getBase_price());
                builder.append("元");
            }
        } else {
            builder.append("免运费");
            getDistributionBean().setBase_price("0");
        }
        if (!TextUtils.isEmpty(b.getStep_distance()) && !b.getStep_distance().equals("0")) {
            builder.append("每超过");
            builder.append(b.getStep_distance());
            builder.append("km");
        } else {
            getDistributionBean().setStep_distance("0");
        }
        if (!TextUtils.isEmpty(b.getStep_price()) && !b.getStep_price().equals("0") && !b.getStep_price().equals("0.00")) {
            builder.append("加");
            builder.append(b.getStep_price());
            builder.append("元");
        } else {
            getDistributionBean().setStep_price("0");
        }
        textview_deliver_fee.setText(builder.toString());

        // Builds the conditions text from three optional parts. For example, free-over "30" and
        // max distance "5" give "购满30元免运费,超出5km不配送". If only max distance is set, the text starts
        // with the comma. If no part applies, the text becomes "无".
        builder = new StringBuilder();
        if (!TextUtils.isEmpty(b.getGratis_price())
                && !b.getGratis_price().equals("0")
                && !b.getGratis_price().equals("0.00")
                ) {
            builder.append("购满");
            builder.append(b.getGratis_price());
            builder.append("元免运费");
        } else {
            getDistributionBean().setGratis_price("0");
        }
        if (!TextUtils.isEmpty(b.getMax_distance()) && !b.getMax_distance().equals("0")) {
            builder.append(",超出");
            builder.append(b.getMax_distance());
            builder.append("km不配送");
        } else {
            getDistributionBean().setMax_distance("0");
        }
        if (!TextUtils.isEmpty(b.getMin_price()) && !b.getMin_price().equals("0") && !b.getMin_price().equals("0.00")) {
            builder.append("购满");
            builder.append(b.getMin_price());
            builder.append("元起送");
        } else {
            getDistributionBean().setMin_price("0");
        }
        if (builder.toString().length() == 0) {
            builder.append("无");
        }
        textview_other.setText(builder.toString());

        // A non-empty value switches to the summary panel and checks the box. An empty value
        // leaves the panel and checkbox unchanged, but the text below is still overwritten.
        if (!TextUtils.isEmpty(b.getValue())) {
            linearLayoutMain.setVisibility(View.VISIBLE);
            gridLayoutEdit.setVisibility(View.GONE);
            checkbox.setChecked(true);
        }

        textview_method_content.setText(b.getValue());
    }

    /**
     * The colour is set here as well as in the listener because the listener fires only on a state
     * change; this way the colour is applied even when the state stays the same.
     */
    public void setChecked(boolean b) {
        checkbox.setChecked(b);
        if (b) {
            textview_method_content.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            textview_method_content.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }

    /**
     * The displayed label comes from DistributionBean.toString.
     */
    public void setText(DistributionBean distributionBean) {
        textview_method_content.setText(distributionBean.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_add_deliver_option_confirm:
                // isShown is true only if every ancestor is also visible, so a row that is not on
                // screen goes into edit mode here.
                if (gridLayoutEdit.isShown()) {
                    gridLayoutEdit.setVisibility(GONE);
                    linearLayoutMain.setVisibility(VISIBLE);
                } else {
                    gridLayoutEdit.setVisibility(VISIBLE);
                    linearLayoutMain.setVisibility(GONE);
                }

                // Without a listener, confirm only toggles the panels. With one, the bean's
                // toString is shown, saved as its value, the box is checked and the bean is
                // reported.
                if (onClickExtendListener != null) {
                    String value = getDistributionBean().toString();
                    textview_method_content.setText(value);
                    getDistributionBean().setValue(value);
                    checkbox.setChecked(true);
                    onClickExtendListener.confirmExtend(getDistributionBean());
                }
                break;
            case R.id.relativelayout_deliver_fee:
            case R.id.relativelayout_deliver_region:
            case R.id.relativelayout_arrival_time:
            case R.id.relativelayout_other:
                // The dialog gets this view's current bean object before it is shown, and initData
                // fills its fields after show.
                shippingSetDialog.setDistributionBean(distributionBean);
                shippingSetDialog.show();
                shippingSetDialog.initData(distributionBean);
                break;

            // Only notifies; removing the row is left to the listener.
            case R.id.button_delete:
                if (onClickExtendListener != null) {
                    onClickExtendListener.deleteExtend(getDistributionBean());
                }
                break;
            // Toggles the panels like confirm, notifies the listener, then closes the swipe menu
            // that revealed the edit button.
            case R.id.button_edit:
                if (gridLayoutEdit.isShown()) {
                    gridLayoutEdit.setVisibility(GONE);
                    linearLayoutMain.setVisibility(VISIBLE);
                } else {
                    gridLayoutEdit.setVisibility(VISIBLE);
                    linearLayoutMain.setVisibility(GONE);
                }

                if (onClickExtendListener != null) {
                    onClickExtendListener.editExtend(getDistributionBean());
                }
                swipeMenuLayout.quickClose();
                break;
        }
    }

    /**
     * Each callback receives this view's current bean.
     */
    public interface onClickExtendListener {
        void editExtend(DistributionBean distributionBean);
        void deleteExtend(DistributionBean distributionBean);
        void confirmExtend(DistributionBean distributionBean);
    }

    /**
     * Optional; every use in onClick is null-checked.
     */
    onClickExtendListener onClickExtendListener;

    public void setOnClickExtendListener(DeliverMethodOptionView.onClickExtendListener onClickExtendListener) {
        this.onClickExtendListener = onClickExtendListener;
    }
}
