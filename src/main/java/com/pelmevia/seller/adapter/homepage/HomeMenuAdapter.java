/*
 * Renders each cell of the home-page menu grid from a plain label string. For each cell, convert
 * hides the badge view text1 and then matches the label against fixed Chinese titles to set the
 * caption and the icon. Most labels are shown as they are. A few are shortened: "OK卖提成比例设置"
 * becomes "OK卖提成比例", "子账号关联与分工" becomes "子账号关联", and "意见反馈回复" becomes "意见反馈". The two promotion
 * entries choose their icon from the logged-in user's identity, read through
 * SharedPreferencesUtil. Three entries take a badge count from static fields on MainActivity, so
 * those fields must hold current values before the list is bound or refreshed.
 */
package com.pelmevia.seller.adapter.homepage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.MainActivity;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import java.util.List;

/**
 * Items are label strings. A label that matches no case changes only the badge, so the caption and
 * icon stay whatever the recycled view last showed.
 */
public class HomeMenuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    String mNum;

    /**
     * Every row inflates item_home_menu, and mDatas becomes the list BaseQuickAdapter reads items
     * from.
     */
    public HomeMenuAdapter(List<String> mDatas, String Num) {
        super(R.layout.item_home_menu, mDatas);
        this.mNum = Num;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.getLayoutPosition();
        // Views are recycled, so the badge is hidden on every bind. Without this, a cell that
        // showed a count for "本店客服" would keep it after being reused for a label that has no
        // badge.
        helper.setGone(R.id.text1, false);
        // Calling toString on a String returns the string itself, so a null item throws
        // NullPointerException here. A string switch compares with equals, so labels must match
        // the case texts exactly, slashes included.
        switch (item.toString()) {
            case "商家信息":
                helper.setText(R.id.item_home_menu_tv, "商家信息");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_sjxx);
                break;
            case "商家设置":
                helper.setText(R.id.item_home_menu_tv, "商家设置");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_sjsz);
                break;
            case "商品管理":
                helper.setText(R.id.item_home_menu_tv, "商品管理");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_spgl);
                break;
            case "业务统计":
                helper.setText(R.id.item_home_menu_tv, "业务统计");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_ywtj);
                break;
            case "活动广告":
                helper.setText(R.id.item_home_menu_tv, "活动广告");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_hdgg);
                break;
            case "抢购/团购":
                helper.setText(R.id.item_home_menu_tv, "抢购/团购");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_qgtg);
                break;
            case "平台促销设置":
                // The identity is read from stored login info each time this cell binds. "shop"
                // gets the mipmap icon_promotion. Any other value gets the drawable
                // icon_platform_promotion, and that includes null, because "shop".equals is
                // null-safe.
                String identity = SharedPreferencesUtil.getLoginUserInfoBean(mContext).getIdentity();
                helper.setText(R.id.item_home_menu_tv, "平台促销设置");
                if ("shop".equals(identity)) {
                    helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_promotion);
                } else {
                    helper.setImageResource(R.id.item_home_menu_iv, R.drawable.icon_platform_promotion);
                }
                break;
            case "本店促销设置":
                // This follows the same identity rule as "平台促销设置", so both promotion cells show
                // the same icon for a given user.
                String identity2 = SharedPreferencesUtil.getLoginUserInfoBean(mContext).getIdentity();
                helper.setText(R.id.item_home_menu_tv, "本店促销设置");
                if ("shop".equals(identity2)) {
                    helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_promotion);
                } else {
                    helper.setImageResource(R.id.item_home_menu_iv, R.drawable.icon_platform_promotion);
                }
                break;
            case "评价管理":
                helper.setText(R.id.item_home_menu_tv, "评价管理");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_pjgl2);
                break;
            case "子账号管理":
                helper.setText(R.id.item_home_menu_tv, "子账号管理");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_zzhgl);
                break;
            case "店员管理":
                helper.setText(R.id.item_home_menu_tv, "店员管理");
                // Shares icon_zzhgl with "子账号管理" and "子账号关联与分工", so the three cells look alike
                // apart from the caption.
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_zzhgl);
                break;
            case "本店客服":
                // The badge appears unless send_count1 is exactly "0". For example, "3" shows a
                // badge reading 3, while "0" leaves the badge hidden from the reset above. Any
                // other value, null included, makes the badge visible.
                if (!"0".equals(MainActivity.send_count1)) {
                    helper.setText(R.id.text1, MainActivity.send_count1);
                    helper.setGone(R.id.text1, true);
                }

                helper.setText(R.id.item_home_menu_tv, "本店客服");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_bdkf);
                break;
            case "OK卖提成比例":
                helper.setText(R.id.item_home_menu_tv, "OK卖提成比例");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_xptcbl);
                break;
            // Both this key and "OK卖提成比例" produce the same caption and icon, so a menu list may
            // use either one.
            case "OK卖提成比例设置":
                helper.setText(R.id.item_home_menu_tv, "OK卖提成比例");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_xptcbl);
                break;
            case "提醒设置":
                helper.setText(R.id.item_home_menu_tv, "提醒设置");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_txsz);
                break;
            case "审核管理":
                // Applies the same badge rule with MainActivity.total_num: the count is shown for
                // any value other than "0".
                if (!"0".equals(MainActivity.total_num)) {
                    helper.setText(R.id.text1, MainActivity.total_num);
                    helper.setGone(R.id.text1, true);
                }
                helper.setText(R.id.item_home_menu_tv, "审核管理");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_shgl);
                break;
            case "用户管理":
                helper.setText(R.id.item_home_menu_tv, "用户管理");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_yhgl);
                break;
            case "子账号关联与分工":
                // The caption is shorter than the matched key, so the label in the data list and
                // the text on screen differ.
                helper.setText(R.id.item_home_menu_tv, "子账号关联");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_zzhgl);
                break;
            case "分红管理":
                helper.setText(R.id.item_home_menu_tv, "分红管理");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_fhgl);
                break;
            case "费用设置":
                helper.setText(R.id.item_home_menu_tv, "费用设置");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_fysz);
                break;
            case "OK卖客服":
                // Applies the same badge rule with MainActivity.send_count2, which is separate
                // from send_count1 used by "本店客服".
                if (!"0".equals(MainActivity.send_count2)) {
                    helper.setText(R.id.text1, MainActivity.send_count2);
                    helper.setGone(R.id.text1, true);
                }
                helper.setText(R.id.item_home_menu_tv, "OK卖客服");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_xpkf);
                break;
            case "意见反馈回复":
                // Produces the same caption and icon as the "意见反馈" case, so the two keys are
                // indistinguishable on screen.
                helper.setText(R.id.item_home_menu_tv, "意见反馈");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_yjfk);
                break;
            case "提现审核":
                helper.setText(R.id.item_home_menu_tv, "提现审核");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_txsh);
                break;
            case "积分管理":
                helper.setText(R.id.item_home_menu_tv, "积分管理");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_jfgl);
                break;
            case "平台扣点比例":
                helper.setText(R.id.item_home_menu_tv, "平台扣点比例");
                // Reuses icon_xptcbl from the two "OK卖提成比例" keys.
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_xptcbl);
                break;
            case "意见反馈":
                helper.setText(R.id.item_home_menu_tv, "意见反馈");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_yjfk);
                break;
            case "人事管理":
                helper.setText(R.id.item_home_menu_tv, "人事管理");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_rsgl);
                break;
            case "业务汇总":
                helper.setText(R.id.item_home_menu_tv, "业务汇总");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_ywhz);
                break;
            case "更改/新增区域":
                helper.setText(R.id.item_home_menu_tv, "更改/新增区域");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_ggqy);
                break;
            case "管理服务商家":
                helper.setText(R.id.item_home_menu_tv, "管理服务商家");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_glsj);
                break;
            case "我要开店":
                helper.setText(R.id.item_home_menu_tv, "我要开店");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_sjxx2);
                break;
            case "申请平台职位":
                helper.setText(R.id.item_home_menu_tv, "申请平台职位");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_sqzw);
                break;
            case "提成统一设置":
                helper.setText(R.id.item_home_menu_tv, "提成统一设置");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_tcttsz);
                break;
            case "商品录入":
                helper.setText(R.id.item_home_menu_tv, "商品录入");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_splr);
                break;
            case "OK商学院":
                helper.setText(R.id.item_home_menu_tv, "OK商学院");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_commerce_college);
                break;
            case "授权管理":
                helper.setText(R.id.item_home_menu_tv, "授权管理");
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_platm_author);
                break;
            case "设置商家扣点":
                helper.setText(R.id.item_home_menu_tv, "设置商家扣点");
                // Reuses icon_tcttsz from "提成统一设置".
                helper.setImageResource(R.id.item_home_menu_iv, R.mipmap.icon_tcttsz);
                break;

        }
    }
}
