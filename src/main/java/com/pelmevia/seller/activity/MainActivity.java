/*
 * Runs the home screen of a seller and management app: it builds a grid of menu tiles, shows shop
 * header details and count badges, sends taps to other screens, and posts system notifications for
 * incoming group chat messages. Almost every decision keys off the identity string in the cached
 * login bean from SharedPreferencesUtil; that bean also holds the current shop, which the shop
 * search popup rewrites. onCreate must call initView, then initData, then initListener, because
 * initData builds the adapter that initListener attaches the tile handler to. identitySwitch is
 * the central step: it clears and refills the label list `data`, toggles header sections and
 * starts the count requests. It runs from initData, from the updateUI event and from a successful
 * IdentitySwitchActivity result. Network callbacks write the shared fields (shopId, isPartner, the
 * static count strings, `data`) and then call notifyDataSetChanged so the grid redraws.
 */
package com.pelmevia.seller.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.jaeger.library.StatusBarUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mylhyl.circledialog.CircleDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.common.entity.v3.config.ConfigBean;
import com.pelmevia.common.entity.v3.shopset.ShopExtBean;
import com.pelmevia.common.entity.v3.shopset.ShopInfoBean;
import com.pelmevia.common.net.BaseSubscriber;
import com.pelmevia.common.net.ExceptionHandle;
import com.pelmevia.common.net.RestHelper;
import com.pelmevia.common.net.RetrofitClient;
import com.pelmevia.common.utils.GoToAppStoreMarketUtils;
import com.pelmevia.common.utils.MyShortcutBadgerUtils;
import com.pelmevia.common.utils.SpUtils;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.advertising.AdvertisingActivity;
import com.pelmevia.seller.activity.homepage.businessstatistics.BusinessStatisticsActivity;
import com.pelmevia.seller.activity.homepage.businessstatistics.BusinessSummaryActivity;
import com.pelmevia.seller.activity.homepage.childaccount.ChildAccountManagementActivity;
import com.pelmevia.seller.activity.homepage.exile.ExileManagementActivity;
import com.pelmevia.seller.activity.homepage.goodmanager.GoodManagerActivity;
import com.pelmevia.seller.activity.homepage.goodmanager.ImportGoodsActivity;
import com.pelmevia.seller.activity.homepage.home.AppraisalManagementActivity;
import com.pelmevia.seller.activity.homepage.home.ChatManagerActivity;
import com.pelmevia.seller.activity.homepage.home.CouponReleaseActivity;
import com.pelmevia.seller.activity.homepage.home.FeedBackActivity;
import com.pelmevia.seller.activity.homepage.home.GroupBuyingActivity;
import com.pelmevia.seller.activity.homepage.home.IdentitySwitchActivity;
import com.pelmevia.seller.activity.homepage.home.InformationActivity;
import com.pelmevia.seller.activity.homepage.home.ManagerGoodsActivity;
import com.pelmevia.seller.activity.homepage.home.UserChatActivity;
import com.pelmevia.seller.activity.homepage.merchantinfo.MerchantInfoActivity;
import com.pelmevia.seller.activity.homepage.openshop.OpenShopActivity;
import com.pelmevia.seller.activity.homepage.order.CooperativeManagementActivity;
import com.pelmevia.seller.activity.homepage.shopset.NoticeSetActivity;
import com.pelmevia.seller.activity.homepage.shopset.PromotionSetActivity;
import com.pelmevia.seller.activity.homepage.shopset.ShippingSetNewActivity;
import com.pelmevia.seller.activity.homepage.shopset.ShopSetActivity;
import com.pelmevia.seller.activity.login.AboutUsActivity;
import com.pelmevia.seller.activity.login.TypeActivity;
import com.pelmevia.seller.activity.manager.AdminIntegralActivity;
import com.pelmevia.seller.activity.manager.AgentPercentActivity;
import com.pelmevia.seller.activity.manager.AuditManagementActivity;
import com.pelmevia.seller.activity.manager.AuditMerchantActivity;
import com.pelmevia.seller.activity.manager.AuthorActivity;
import com.pelmevia.seller.activity.manager.BonusActivity;
import com.pelmevia.seller.activity.manager.CommissionRateActivity;
import com.pelmevia.seller.activity.manager.CommissionRateMainActivity;
import com.pelmevia.seller.activity.manager.CostSetActivity;
import com.pelmevia.seller.activity.manager.LookFeedbackActivity;
import com.pelmevia.seller.activity.manager.ManagerNoticeActivity;
import com.pelmevia.seller.activity.manager.SubaccountAssociationActivity;
import com.pelmevia.seller.activity.manager.UserManagerActivity;
import com.pelmevia.seller.activity.setting.PrinterSettingActivity;
import com.pelmevia.seller.activity.user.MerchantCollegeActivity;
import com.pelmevia.seller.activity.user.UserInfoActivity;
import com.pelmevia.seller.acyivity2.identity_registration.IdentityRegistrationActivity;
import com.pelmevia.seller.acyivity2.partner.ReminderSettingsActivity;
import com.pelmevia.seller.acyivity2.platform_administrator.HRManageActivity;
import com.pelmevia.seller.acyivity2.platform_administrator.ManagerImportGoodsActivity;
import com.pelmevia.seller.acyivity2.platform_administrator.UnifiedSettingActivity;
import com.pelmevia.seller.acyivity2.proxy_service.ChangeAreaActivity;
import com.pelmevia.seller.acyivity2.regional_manager.WithdrawalReviewActivity;
import com.pelmevia.seller.acyivity2.team_member.BuckleRatioActivity;
import com.pelmevia.seller.acyivity2.team_member.BusinessSummary2Activity;
import com.pelmevia.seller.acyivity2.team_member.HRManagementActivity;
import com.pelmevia.seller.acyivity2.team_member.MerchantManagementActivity;
import com.pelmevia.seller.acyivity2.team_member.PartnerManagementActivity;
import com.pelmevia.seller.adapter.homepage.HomeMenuAdapter;
import com.pelmevia.seller.adapter.homepage.ShopAdapter;
import com.pelmevia.seller.adapter.homepage.ShopSwitchAdapter;
import com.pelmevia.seller.business.HomeService;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.business.MessageService;
import com.pelmevia.seller.business.ShopChatService;
import com.pelmevia.seller.business.ShopService;
import com.pelmevia.seller.business.ShopSetService;
import com.pelmevia.seller.dialog.SetSendTypeDialog;
import com.pelmevia.seller.entitys.OrderNumberBean;
import com.pelmevia.seller.entitys.PrintBean;
import com.pelmevia.seller.entitys.ReturnNumBean;
import com.pelmevia.seller.entitys.ShopSwitchBean;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.tools.SystemManager;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.utils.print.PrintOrder;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Handles header and badge-cell taps through onClick, and an AdapterView selection path through
 * onItemClick; menu tiles use a separate BaseQuickAdapter listener set in initListener.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Static count strings copied from the "result" field of send_count responses: send_count1
     * takes a non-manager's type "1" or "3" reply, and send_count2 takes a manager's reply.
     */
    public static String send_count1 = "0";
    public static String send_count2 = "0";
    /**
     * Holds the pending-audit count as a string; getAuditNum sets it from the server, and
     * identitySwitch resets it to "0" for every identity except manager and sub_manager.
     */
    public static String total_num = "0";
    /**
     * Request code passed with the permission request in showContacts.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    private ImageView title_right_im;
    private TextView activity_main_shop_name_tv, textview_version;
    private TextView activity_main_shop_address_tv;
    private TextView activity_main_shop_phone_tv;
    private TextView activity_main_user_name, activity_main_user_phone;
    private TextView activity_main_order_1, activity_main_order_2, activity_main_order_3, activity_main_order_4, activity_main_order_5;
    private TextView activity_main_return_1, activity_main_return_2, activity_main_return_3, activity_main_return_4, activity_main_return_5;
    //主页服务
    private RelativeLayout activity_main_xiupin_rl, activity_main_order_rl, activity_main_return_rl, activity_main_business_summary_rl, activity_main_feedback_rl, activity_main_about_rl, activity_main_order_rl_1, activity_main_return_rl_1, activity_main_order_rl_2, activity_main_return_rl_2, activity_main_order_rl_3, activity_main_return_rl_3, activity_main_order_rl_4, activity_main_return_rl_4, activity_main_order_rl_5, activity_main_return_rl_5;
    private LinearLayout activity_main_return_ll, activity_main_order_ll, activity_main_ll1, activity_main_ll2, activity_main_shop_search_rl, activity_main_xuanfu_ll, activity_main_shop_phone_ll;
    private RecyclerView activity_main_recy_view;
    private RelativeLayout activity_main_new_shop_rl;
    private EditText activity_main_auto;
    private TextView text1, activity_main_identity_tv;
    /**
     * Built once in initView; the three shop list fetches refill shopSwitchBeen and then show this
     * popup under the search area.
     */
    private ShopPopupWindows shopPopupWindows;
    /**
     * Backs ShopAdapter. It is cleared and refilled in place so the adapter keeps the same list
     * object. When a search finds nothing, a placeholder bean with an empty shop id is added, and
     * the popup click handler ignores it.
     */
    private List<ShopSwitchBean> shopSwitchBeen = new ArrayList<>();
    private ShopSwitchAdapter shopSwitchAdapter;
    /**
     * Set only through isClick(boolean); onItemClick reads it to decide between selecting a shop
     * and clearing the search field.
     */
    private boolean isClick;
    private ShopAdapter shopAdapter;
    private LinearLayout activity_main_auto_rl;
    private OrderNumberBean orderNumberBean;
    private ReturnNumBean returnNumBean;
    /**
     * Last unread count for message type "2", shown on the text1 badge unless it is exactly "0".
     */
    private String num;
    /**
     * Stops the search field's editor action from running a search on its first action after
     * onResume or after a shop is chosen: that first action only hides the keyboard and sets this
     * to false, and later actions search.
     */
    private boolean first = true;
    /**
     * shopId is the shop currently shown in the header. It starts from the stored login bean and
     * is replaced whenever a shop is picked or auto-selected; an empty string means no shop, which
     * the "mine" cells check before opening.
     */
    private String keywords, user_id, shopId;
    private HomeMenuAdapter adapter;
    /**
     * Tile labels for HomeMenuAdapter. Tile taps are dispatched on the label text, so each label
     * added in setData or getActList must match a case in the tile listener exactly.
     */
    private List<String> data = new ArrayList<>();
    private SmartRefreshLayout refresh;
    /**
     * True when the selected shop's is_partner is "1". getActList then adds the "业务统计" tile, and
     * the value is passed to BusinessStatisticsActivity.
     */
    private boolean isPartner = false;
    private LinearLayout activity_main_no_identity_ll, activity_main_identity_switch_ll;
    private TextView activity_main_title_tv, text_manager_title, text_general_title;
    private RelativeLayout mine_buckle_ratio_rl, mine_shop_setting_rl, mine_partner_management_rl;
    private ImageView activity_main_shop_pic_iv;
    private ImageView activity_main_name_shop_iv;
    /**
     * The shop's is_platform_delivery value; "1" means setShopInfoDialog never shows the delivery
     * setup prompt.
     */
    private String isPlatformDelivery = "0";
    //是否显示商家设置弹框
    private boolean isShowSetInfo = false;
    /**
     * Created lazily by showDialogs and then reused for every later prompt.
     */
    private SetSendTypeDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initView looks up the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //注册
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    /**
     * Wires every header and cell view to onClick, then installs the search field, tile and
     * pull-to-refresh handlers. The tile handler goes on whatever adapter is current, so this must
     * run after initData, and again after any later initData run.
     */
    private void initListener() {
        title_right_im.setOnClickListener(this);
        activity_main_new_shop_rl.setOnClickListener(this);
        activity_main_return_rl.setOnClickListener(this);
        activity_main_business_summary_rl.setOnClickListener(this);
        activity_main_feedback_rl.setOnClickListener(this);
        activity_main_about_rl.setOnClickListener(this);
        activity_main_xiupin_rl.setOnClickListener(this);
        activity_main_order_rl_1.setOnClickListener(this);
        activity_main_order_rl_2.setOnClickListener(this);
        activity_main_order_rl_3.setOnClickListener(this);
        activity_main_order_rl_4.setOnClickListener(this);
        activity_main_order_rl_5.setOnClickListener(this);
        activity_main_return_rl_1.setOnClickListener(this);
        activity_main_return_rl_2.setOnClickListener(this);
        activity_main_return_rl_3.setOnClickListener(this);
        activity_main_return_rl_4.setOnClickListener(this);
        activity_main_return_rl_5.setOnClickListener(this);
        activity_main_user_name.setOnClickListener(this);
        mine_buckle_ratio_rl.setOnClickListener(this);
        mine_shop_setting_rl.setOnClickListener(this);
        mine_partner_management_rl.setOnClickListener(this);
        activity_main_identity_switch_ll.setOnClickListener(this);
        activity_main_name_shop_iv.setOnClickListener(this);
        // Runs a shop search keyed by identity: shop uses getAllShop, sub_shop uses getSubShop
        // with type "1", and the five team identities use getUnderShop with type "1". Type "1"
        // always takes the popup path in those methods, never auto-selection. Other identities get
        // no search. Returning false leaves the editor's default action handling in place.
        activity_main_auto.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Identity is read from preferences on every action, so a switch made elsewhere
                // takes effect at once.
                String identity = SharedPreferencesUtil.getLoginUserInfoBean(MainActivity.this).getIdentity();
                if (!first) {
                    if (identity.equals("shop")) {
                        getAllShop(activity_main_auto.getText().toString());
                    } else if (identity.equals("sub_shop")) {
                        getSubShop(activity_main_auto.getText().toString(), "1");
                    } else if ("is_member".equals(identity) || "is_manager".equals(identity) || "is_region".equals(identity) || "is_director".equals(identity) || "is_ceo".equals(identity)) {
                        getUnderShop(activity_main_auto.getText().toString(), "1");
                    }
                }
                hintKeyboard();
                first = false;
                return false;
            }
        });
        activity_main_order_rl.setOnClickListener(this);

        // A guest (empty identity) is always sent to IdentityRegistrationActivity with type "1",
        // whatever tile was tapped. When the delivery prompt flag is set, every tile shows the
        // dialog instead. Otherwise the handler switches on the tapped label; a label with no
        // matching case falls to default and does nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String identity = SharedPreferencesUtil.getLoginUserInfoBean(MainActivity.this).getIdentity();
                if ("".equals(identity)) {
                    Intent intent = new Intent(MainActivity.this, IdentityRegistrationActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else {
                    if (isShowSetInfo) {
                        showDialogs();
                    } else {
                        // data.get(position) picks the label the adapter drew at that position, so
                        // the list must not change between drawing and tapping without
                        // notifyDataSetChanged.
                        switch (data.get(position).toString()) {
                            case "OK商学院":
                                openActivity(MerchantCollegeActivity.class);
                                break;
                            case "OK卖提成比例":
                                Intent intent1 = new Intent(MainActivity.this, ManagerGoodsActivity.class);
                                startActivity(intent1);

                                break;
                            case "OK卖客服":
                                Intent intent7 = new Intent(MainActivity.this, ChatManagerActivity.class);
                                intent7.putExtra("userType", "2");
                                startActivity(intent7);
                                break;
                            // manager opens HRManageActivity. Every other identity opens
                            // HRManagementActivity and passes its identity so that screen can
                            // scope its data.
                            case "人事管理":
                                String identity1 = SharedPreferencesUtil.getLoginUserInfoBean(context).getIdentity();
                                if ("manager".equals(identity1)) {
                                    openActivity(HRManageActivity.class);
                                } else {
                                    Intent intent8 = new Intent(MainActivity.this, HRManagementActivity.class);
                                    intent8.putExtra("identity", identity1);
                                    startActivity(intent8);
                                }
                                break;
                            case "业务汇总":
                                String identity2 = SharedPreferencesUtil.getLoginUserInfoBean(MainActivity.this).getIdentity();
                                Intent intent9 = new Intent(MainActivity.this, BusinessSummary2Activity.class);
                                intent9.putExtra("identity", identity2);
                                startActivity(intent9);
                                break;
                            case "更改/新增区域":
                                openActivity(ChangeAreaActivity.class);
                                break;
                            case "管理服务商家":
                                openActivity(MerchantManagementActivity.class);
                                break;
                            case "意见反馈":
                                openActivity(LookFeedbackActivity.class);
                                break;
                            // manager, is_member, is_manager, is_region, is_director and is_ceo
                            // all reach AuditManagementActivity. Any other identity, for example
                            // sub_manager (which gets this tile from action codes 13 to 15), opens
                            // AuditMerchantActivity.
                            case "审核管理":
                                if ("manager".equals(identity)) {
                                    openActivity(AuditManagementActivity.class);
                                } else if ("is_member".equals(identity) || "is_manager".equals(identity)) {
                                    openActivity(AuditManagementActivity.class);
                                } else if ("is_region".equals(identity) || "is_director".equals(identity) || "is_ceo".equals(identity)) {
                                    openActivity(AuditManagementActivity.class);
                                } else {
                                    openActivity(AuditMerchantActivity.class);
                                }
                                break;
                            case "提现审核":
                                openActivity(WithdrawalReviewActivity.class);
                                break;
                            case "分红管理":
                                Intent intent3 = new Intent(MainActivity.this, BonusActivity.class);
                                startActivity(intent3);
                                break;
                            // manager opens ManagerNoticeActivity, shop and sub_shop open
                            // NoticeSetActivity, and every other identity (team roles, agents)
                            // opens ReminderSettingsActivity.
                            case "提醒设置":
                                if ("manager".equals(identity)) {
                                    Intent intent6 = new Intent(MainActivity.this, ManagerNoticeActivity.class);
                                    startActivity(intent6);
                                } else if ("sub_shop".equals(identity)) {
                                    Intent intent6 = new Intent(MainActivity.this, NoticeSetActivity.class);
                                    startActivity(intent6);
                                } else if ("shop".equals(identity)) {
                                    Intent intent6 = new Intent(MainActivity.this, NoticeSetActivity.class);
                                    startActivity(intent6);
                                } else {
                                    openActivity(ReminderSettingsActivity.class);
                                }
                                break;
                            // Only manager navigates; for any other identity the tap is swallowed.
                            case "子账号管理":
                                if ("manager".equals(identity)) {
                                    openActivity(SubaccountAssociationActivity.class);
                                }
                                break;
                            case "用户管理":
                                Intent intent2 = new Intent(MainActivity.this, UserManagerActivity.class);
                                startActivity(intent2);
                                break;
                            // The "from" extra is "shop" only for the shop identity; every other
                            // identity, including sub_shop, sends "manager".
                            case "优惠券发放":
                                Intent intent4 = new Intent(MainActivity.this, CouponReleaseActivity.class);
                                //判断是平台还是商家
                                if ("shop".equals(SharedPreferencesUtil.getLoginUserInfoBean(MainActivity.this).getIdentity())) {
                                    intent4.putExtra("from", "shop");
                                } else {
                                    intent4.putExtra("from", "manager");
                                }
                                startActivity(intent4);
                                break;
                            case "商家设置":
                                openActivity(ShopSetActivity.class);
                                break;
                            case "商品管理":
                                openActivity(GoodManagerActivity.class);
                                break;
                            case "提成统一设置":
                                openActivity(UnifiedSettingActivity.class);
                                break;
                            // sub_manager gets the platform import screen; any other identity that
                            // has this tile gets the shop import screen.
                            case "商品录入":
                                if ("sub_manager".equals(identity)) {
                                    openActivity(ManagerImportGoodsActivity.class);
                                } else {
                                    openActivity(ImportGoodsActivity.class);
                                }

                                break;
                            // Opens nothing directly; shopIsExamine asks the server first and
                            // opens a screen from its reply.
                            case "商家信息":
                                shopIsExamine();
                                break;
                            case "设置商家扣点":
                                openActivity(AgentPercentActivity.class);
                                break;
                            case "评价管理":
                                Intent intent5 = new Intent(MainActivity.this, AppraisalManagementActivity.class);
                                startActivity(intent5);
                                break;
                            // Passes both the identity and the current isPartner value, which was
                            // set when the shop was last selected.
                            case "业务统计":
                                startActivity(new Intent(context, BusinessStatisticsActivity.class).putExtra("identity", identity).putExtra("isPartner", isPartner));
                                break;
                            case "我要开店":
                                openActivity(OpenShopActivity.class);
                                break;
                            case "本店客服":
                                Intent intent = new Intent(MainActivity.this, ChatManagerActivity.class);
                                intent.putExtra("userType", "1");
                                startActivity(intent);
                                break;
                            // shop opens ManagerGoodsActivity, manager opens
                            // CommissionRateMainActivity, and any other identity opens
                            // CommissionRateActivity.
                            case "平台扣点比例":
                                if ("shop".equals(identity)) {
                                    Intent intent15 = new Intent(MainActivity.this, ManagerGoodsActivity.class);
                                    startActivity(intent15);
                                } else if ("manager".equals(identity)) {
                                    Intent intent16 = new Intent(MainActivity.this, CommissionRateMainActivity.class);
                                    startActivity(intent16);
                                } else {
                                    Intent intent17 = new Intent(MainActivity.this, CommissionRateActivity.class);
                                    startActivity(intent17);
                                }
                                break;
                            // Both promotion labels share one screen; the INTENT extra is 1 for
                            // shop, 4 for is_manager or sub_shop, and 3 for everything else, for
                            // example manager.
                            case "本店促销设置":
                            case "平台促销设置":
                                Intent itent = new Intent();
                                itent.setClass(MainActivity.this, PromotionSetActivity.class);
                                if ("shop".equals(identity)) {
                                    itent.putExtra("INTENT", 1);
                                } else if ("is_manager".equals(identity) || "sub_shop".equals(identity)) {
                                    itent.putExtra("INTENT", 4);
                                } else {
                                    itent.putExtra("INTENT", 3);
                                }
                                startActivity(itent);
                                break;
                            case "申请平台职位":
                                Intent intent0 = new Intent(MainActivity.this, IdentityRegistrationActivity.class);
                                intent0.putExtra("type", "1");
                                startActivity(intent0);
                                break;
                            case "子账号关联与分工":
                                openActivity(SubaccountAssociationActivity.class);
                                break;
                            // Passes the currently selected shopId, which may differ from the
                            // stored login shop only if a selection path did not save it.
                            case "活动广告":
                                Intent intent12 = new Intent(MainActivity.this, AdvertisingActivity.class);
                                intent12.putExtra("shopId", shopId);
                                startActivity(intent12);
                                break;
                            // Like the advertising tile, this hands over the header's current
                            // shopId.
                            case "店员管理":
                                Intent intent13 = new Intent(MainActivity.this, ChildAccountManagementActivity.class);
                                intent13.putExtra("shopId", shopId);
                                startActivity(intent13);
                                break;
                            case "意见反馈回复":
                                openActivity(LookFeedbackActivity.class);
                                break;
                            case "积分管理":
                                openActivity(AdminIntegralActivity.class);
                                break;
                            case "抢购/团购":
                                Intent intent14 = new Intent(MainActivity.this, GroupBuyingActivity.class);
                                startActivity(intent14);
                                break;
                            case "费用设置":
                                Intent intent20 = new Intent(MainActivity.this, CostSetActivity.class);
                                startActivity(intent20);
                                break;
                            case "授权管理":
                                openActivity(AuthorActivity.class);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });

        // Pull-to-refresh reloads message counts. Order and return counts are fetched only when
        // the identity is not manager, and the audit count only for manager and sub_manager. Each
        // success handler calls finishRefresh in its finally block, so the spinner stops on the
        // first count reply that arrives.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getUnderMessageNum();
                if (!"manager".equals(SharedPreferencesUtil.getLoginUserInfoBean(MainActivity.this).getIdentity())) {
                    getOrderNum();
                    getReturnNum();
                }
                if ("manager".equals(SharedPreferencesUtil.getLoginUserInfoBean(MainActivity.this).getIdentity()) || "sub_manager".equals(SharedPreferencesUtil.getLoginUserInfoBean(MainActivity.this).getIdentity())) {
                    getAuditNum();
                }
            }
        });
    }

    //按商家审核状态打开商家信息或类型页面
    private void shopIsExamine() {
        ShopService.shop_isexamine(this, shopId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        JSONObject json = jsonObject.getJSONObject("result");
                        String is_examine = json.getString("is_examine");
                        if ("0".equals(is_examine)) {
                            Intent intent = new Intent(MainActivity.this, MerchantInfoActivity.class);
                            intent.putExtra("shopId", shopId);
                            startActivity(intent);
                        } else {
                            openActivity(TypeActivity.class);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Registers the chat listener, reads the shop and user ids, replaces the grid adapter, checks
     * permissions, then calls identitySwitch to fill the tiles and layout, and finally fetches
     * counts and the remote config. user_id stays unchanged when the stored bean has no user
     * object.
     */
    private void initData() {
        // 添加消息监听
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        shopId = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();
        UserBean loginUserInfoBean = SharedPreferencesUtil.getLoginUserInfoBean(this);
        UserBean.User user = loginUserInfoBean.getUser();
        if (user != null) {
            user_id = user.getUser_id();

        }
        // Four columns per row; the adapter built here replaces the one from initView and is the
        // one initListener later configures.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        activity_main_recy_view.setLayoutManager(manager);

        adapter = new HomeMenuAdapter(data, total_num);
        activity_main_recy_view.setAdapter(adapter);
        // Binding the adapter to the RecyclerView lets BaseQuickAdapter resolve item views for its
        // click listeners.
        adapter.bindToRecyclerView(activity_main_recy_view);

        showContacts();

        //身份切换
        identitySwitch();
        getUnderMessageNum();
        getConfig(context);

    }

    /**
     * Looks up every view, creates the shop popup (which also creates shopAdapter), and fills the
     * user name and the phone tail from the stored user.
     */
    private void initView() {
        title_right_im = (ImageView) findViewById(R.id.title_right_im);
        title_right_im.setVisibility(View.VISIBLE);
        text_manager_title = (TextView) findViewById(R.id.text_manager_title);
        text_general_title = (TextView) findViewById(R.id.text_general_title);
        activity_main_shop_pic_iv = (ImageView) findViewById(R.id.activity_main_shop_pic_iv);
        activity_main_name_shop_iv = (ImageView) findViewById(R.id.activity_main_name_shop_iv);
        activity_main_no_identity_ll = (LinearLayout) findViewById(R.id.activity_main_no_identity_ll);
        activity_main_recy_view = (RecyclerView) findViewById(R.id.activity_main_recy_view);
        activity_main_new_shop_rl = (RelativeLayout) findViewById(R.id.activity_main_new_shop_rl);
        activity_main_user_name = (TextView) findViewById(R.id.activity_main_user_name);
        activity_main_user_phone = (TextView) findViewById(R.id.activity_main_user_phone);
        activity_main_shop_name_tv = (TextView) findViewById(R.id.activity_main_shop_name_tv);
        activity_main_shop_address_tv = (TextView) findViewById(R.id.activity_main_shop_address_tv);
        activity_main_shop_phone_tv = (TextView) findViewById(R.id.activity_main_shop_phone_tv);
        textview_version = (TextView) findViewById(R.id.textview_version);
        activity_main_auto = (EditText) findViewById(R.id.activity_main_auto);
        activity_main_order_rl = (RelativeLayout) findViewById(R.id.activity_main_order_rl);
        activity_main_return_rl = (RelativeLayout) findViewById(R.id.activity_main_return_rl);
        activity_main_business_summary_rl = (RelativeLayout) findViewById(R.id.activity_main_business_summary_rl);
        activity_main_feedback_rl = (RelativeLayout) findViewById(R.id.activity_main_feedback_rl);
        activity_main_about_rl = (RelativeLayout) findViewById(R.id.activity_main_about_rl);
        activity_main_auto_rl = (LinearLayout) findViewById(R.id.activity_main_auto_rl);
        activity_main_xiupin_rl = (RelativeLayout) findViewById(R.id.activity_main_xiupin_rl);
        activity_main_order_rl_1 = (RelativeLayout) findViewById(R.id.activity_main_order_rl_1);
        activity_main_order_rl_2 = (RelativeLayout) findViewById(R.id.activity_main_order_rl_2);
        activity_main_order_rl_3 = (RelativeLayout) findViewById(R.id.activity_main_order_rl_3);
        activity_main_order_rl_4 = (RelativeLayout) findViewById(R.id.activity_main_order_rl_4);
        activity_main_order_rl_5 = (RelativeLayout) findViewById(R.id.activity_main_order_rl_5);
        activity_main_return_rl_1 = (RelativeLayout) findViewById(R.id.activity_main_return_rl_1);
        activity_main_return_rl_2 = (RelativeLayout) findViewById(R.id.activity_main_return_rl_2);
        activity_main_return_rl_3 = (RelativeLayout) findViewById(R.id.activity_main_return_rl_3);
        activity_main_return_rl_4 = (RelativeLayout) findViewById(R.id.activity_main_return_rl_4);
        activity_main_return_rl_5 = (RelativeLayout) findViewById(R.id.activity_main_return_rl_5);
        activity_main_order_1 = (TextView) findViewById(R.id.activity_main_order_1);
        activity_main_order_2 = (TextView) findViewById(R.id.activity_main_order_2);
        activity_main_order_3 = (TextView) findViewById(R.id.activity_main_order_3);
        activity_main_order_4 = (TextView) findViewById(R.id.activity_main_order_4);
        activity_main_order_5 = (TextView) findViewById(R.id.activity_main_order_5);
        activity_main_return_1 = (TextView) findViewById(R.id.activity_main_return_1);
        activity_main_return_2 = (TextView) findViewById(R.id.activity_main_return_2);
        activity_main_return_3 = (TextView) findViewById(R.id.activity_main_return_3);
        activity_main_return_4 = (TextView) findViewById(R.id.activity_main_return_4);
        activity_main_return_5 = (TextView) findViewById(R.id.activity_main_return_5);
        text1 = (TextView) findViewById(R.id.text1);
        // The unread badge stays hidden until sendCount reports a type "2" count other than "0".
        text1.setVisibility(View.GONE);
        activity_main_identity_tv = (TextView) findViewById(R.id.activity_main_identity_tv);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        // Only pull-to-refresh is used; load-more is turned off so the refresh layout never asks
        // for a next page.
        refresh.setEnableLoadMore(false);
        activity_main_identity_switch_ll = (LinearLayout) findViewById(R.id.activity_main_identity_switch_ll);
        activity_main_return_ll = (LinearLayout) findViewById(R.id.activity_main_return_ll);
        activity_main_order_ll = (LinearLayout) findViewById(R.id.activity_main_order_ll);
        activity_main_xuanfu_ll = (LinearLayout) findViewById(R.id.activity_main_xuanfu_ll);
        activity_main_ll1 = (LinearLayout) findViewById(R.id.activity_main_ll1);
        activity_main_ll2 = (LinearLayout) findViewById(R.id.activity_main_ll2);
        activity_main_shop_search_rl = (LinearLayout) findViewById(R.id.activity_main_shop_search_rl);
        activity_main_title_tv = (TextView) findViewById(R.id.activity_main_title_tv);
        activity_main_shop_phone_ll = (LinearLayout) findViewById(R.id.activity_main_shop_phone_ll);
        // The popup constructor assigns shopAdapter, so the shop list fetches depend on this
        // running before any search or auto-selection.
        shopPopupWindows = new ShopPopupWindows(this);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        activity_main_recy_view.setLayoutManager(manager);
        adapter = new HomeMenuAdapter(data, total_num);
        activity_main_recy_view.setAdapter(adapter);
        mine_buckle_ratio_rl = (RelativeLayout) findViewById(R.id.mine_buckle_ratio_rl);
        mine_shop_setting_rl = (RelativeLayout) findViewById(R.id.mine_shop_setting_rl);
        mine_partner_management_rl = (RelativeLayout) findViewById(R.id.mine_partner_management_rl);
        UserBean.User user = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser();
        if (user.getUsername() != null) {
            activity_main_user_name.setText(user.getUsername());
        }
        // Restores the persisted prompt flag so an unfinished delivery setup still blocks tiles
        // after the activity is recreated.
        isShowSetInfo = SharedPreferencesUtil.getSendType(this);
        String phone;
        // Shows only the last four digits: "5551234567" becomes "4567". A phone of four characters
        // or fewer, or a null phone, shows an empty string.
        if (user.getPhone() != null && user.getPhone().length() > 4) {
            phone = user.getPhone().substring(user.getPhone().length() - 4, user.getPhone().length());
        } else {
            phone = "";
        }
        activity_main_user_phone.setText(phone);
    }

    /**
     * Requests config with argument "2" and builds the version label: "当前版本 " plus the version
     * name, plus an up-to-date suffix when the server's current_version equals this build's
     * version code. On a mismatch it adds an update suffix and makes the label open the app
     * market. An empty current_version leaves only the version name. Errors are only printed.
     */
    private void getConfig(Context context) {
        RetrofitClient instance = RetrofitClient.getInstance(context);
        Flowable<ConfigBean> config = instance.getApiService().getConfig("2");
        RestHelper.getInstance().subscribe(config, new BaseSubscriber<ConfigBean>(context) {
            @Override
            public void onSuccess(ConfigBean configBean, int code) {
                StringBuilder sb = new StringBuilder();
                sb.append("当前版本 ");
                sb.append(SystemManager.getVersionName(MainActivity.this));
                // current_version is compared as an integer against the version code, not against
                // the version name shown in the label.
                if (!TextUtils.isEmpty(configBean.getCurrent_version())) {
                    int cv = SystemManager.getVersionCode(MainActivity.this);
                    if (cv == Integer.parseInt(configBean.getCurrent_version())) {
                        sb.append("， 已是最新");

                    } else {

                        sb.append("， 有新版本点此[更新]");
                        textview_version.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GoToAppStoreMarketUtils.goToMarket(MainActivity.this, getPackageName());
                            }
                        });
                    }
                }
                textview_version.setText(sb.toString());
                // A non-empty system message is shown in a dialog only while the stored
                // "system_is_msg_shown" flag is true; the flag defaults to true when absent.
                if (!TextUtils.isEmpty(configBean.getSys_msg())) {
                    final View.OnClickListener clk = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm button opens the market only when the message text
                            // contains "更新"; otherwise it just closes the dialog.
                            if (configBean.getSys_msg().contains("更新")) {
                                GoToAppStoreMarketUtils.goToMarket(MainActivity.this, getPackageName());
                            }
                        }
                    };
                    boolean systemIsMsgNeedShown = SpUtils.getInstance(context).getBoolean("system_is_msg_shown", true);

                    if (systemIsMsgNeedShown) {
                        CircleDialog.Builder builder = new CircleDialog.Builder(MainActivity.this);
                        builder.setTitle("系统通知")
                                .setTitleColor(getResources().getColor(R.color.colorPrimary))
                                .setText(configBean.getSys_msg())
                                .setTextColor(getResources().getColor(R.color.black))
                                .setPositive("确定", clk)
                                .show();
                    }
                }
                // Runs after every successful fetch, whether or not a dialog was shown, so later
                // fetches skip the dialog while the stored value remains false.
                SpUtils.getInstance(context).setBoolean("system_is_msg_shown", false, 86400);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                // Failures are only printed; the version label keeps whatever text it had.
                System.out.println(throwable.code);
                System.out.println(throwable.message);
            }
        });
    }

    /**
     * Reacts only to group chat messages. For each one it reads the sender attributes and sound
     * flags, and for message type "1" or "2" turns the body text into a notification. The shared
     * counter i is incremented once per group message of any type. An exception while reading
     * attributes or parsing JSON is caught per message, shown as a toast, and the loop moves on to
     * the next message.
     */
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                try {
                    if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                        String type_from = message.getStringAttribute("type");
                        String jsonFrom = message.getStringAttribute("from");
                        String groupId = message.getStringAttribute("groupid");
                        String sound = message.getStringAttribute("sound");
                        String userId = message.getStringAttribute("userId");
                        String p_sound = message.getStringAttribute("p_sound");
                        // The "from" attribute is a JSON object string; user_id, username and
                        // avatar are read with optString, so absent keys become empty strings.
                        JSONObject object = new JSONObject(jsonFrom);
                        String user_id = object.optString("user_id");
                        String user_name = object.optString("username");
                        String user_avatar = object.optString("avatar");
                        EMMessageBody body = message.getBody();

                        if (type_from.equals("1")) {
                            // Wraps the body's toString output in braces so it parses as a JSON
                            // object, then uses its "txt" field as the notification text. Types
                            // "1" and "2" are handled the same way.
                            JSONObject json = new JSONObject("{" + body.toString() + "}");
                            String content = json.optString("txt");
                            initNotifyCation(i, content, sound, userId, p_sound);

                        } else if (type_from.equals("2")) {
                            JSONObject json = new JSONObject("{" + body.toString() + "}");
                            String content = json.optString("txt");
                            initNotifyCation(i, content, sound, userId, p_sound);
                        }
                        i++;
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast(context, e.toString());
                    e.printStackTrace();
                }

            }
        }

        // Command, read, delivered and changed callbacks are left empty, so those events have no
        // effect on this screen.
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };
    /**
     * Incremented in onMessageReceived for each group message and passed to initNotifyCation as
     * the message number.
     */
    private int i = 0;

    /**
     * Builds and posts one notification. On API 26 and above it uses the channel from
     * getChannelId; below that it uses no channel and sets the launcher badge count from
     * messageNum. The default sound and vibration are added unless the relevant flag is "0":
     * psound applies to manager, sound to shop, and every other identity always gets defaults.
     */
    private void initNotifyCation(int messageNum, String content, String sound, String userId, String psound) {
        NotificationCompat.Builder notifyCation;
        // notificationManager must be assigned here before getChannelId runs, because getChannelId
        // registers the channel through this field.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //是O 或者 以上
            notifyCation = new NotificationCompat.Builder(context, getChannelId());
        } else {
            notifyCation = new NotificationCompat.Builder(context, null);
            MyShortcutBadgerUtils.setMessageCount(context, messageNum++);
        }

        notifyCation.setSmallIcon(R.mipmap.ic_launcher);
        notifyCation.setContentTitle("OK卖");
        notifyCation.setContentText(content);
        notifyCation.setAutoCancel(true);
        notifyCation.setOnlyAlertOnce(true);
        // A null or missing flag is not "0", so it still turns the defaults on.
        if ("manager".equals(SharedPreferencesUtil.getLoginUserInfoBean(context).getIdentity())) {
            if (!"0".equals(psound)) {
                notifyCation.setDefaults(Notification.DEFAULT_ALL);
            }
        } else if ("shop".equals(SharedPreferencesUtil.getLoginUserInfoBean(context).getIdentity())) {
            if (!"0".equals(sound)) {
                notifyCation.setDefaults(Notification.DEFAULT_ALL);
            }
        } else {
            notifyCation.setDefaults(Notification.DEFAULT_ALL);
        }
        // messageNum is the notification id, so each message with a new number posts its own
        // notification instead of replacing the last one.
        notificationManager.notify(messageNum++, notifyCation.build()); // 通过通知管理器发送通知
    }

    /**
     * Assigned at each initNotifyCation call; getChannelId relies on that assignment happening
     * first.
     */
    NotificationManager notificationManager;

    /**
     * Registers channel "1" on every call and returns its id. Creating a channel whose id already
     * exists is allowed by NotificationManager and keeps the user's existing importance settings,
     * so repeated calls are harmless.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public String getChannelId() {
        String channelId = "1";
        String channelName = "com.pelmevia.common.badger";
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setShowBadge(true);
        notificationManager.createNotificationChannel(channel);
        return channel.getId();
    }

    /**
     * Non-managers request message types "1" and "2" for the current shop. manager and sub_manager
     * request type "3" with an empty shop id. A sub_manager therefore sends all three requests,
     * and manager sends only type "3".
     */
    private void getUnderMessageNum() {
        if (!"manager".equals(SharedPreferencesUtil.getLoginUserInfoBean(this).getIdentity())) {
            sendCount("1", shopId);
            sendCount("2", shopId);
        }
        if ("manager".equals(SharedPreferencesUtil.getLoginUserInfoBean(this).getIdentity()) || "sub_manager".equals(SharedPreferencesUtil.getLoginUserInfoBean(this).getIdentity())) {
            sendCount("3", "");
        }

    }

    /**
     * On status 200, for a non-manager, type "2" updates the text1 badge, and any other type ("1",
     * or "3" for sub_manager) goes into send_count1. For manager every result goes into
     * send_count2. The grid is then redrawn so tiles can show the new counts, and the refresh
     * spinner is stopped in all success paths.
     */
    private void sendCount(final String type, String shopId) {
        MessageService.send_count(this, user_id, shopId, type, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        if (!"manager".equals(SharedPreferencesUtil.getLoginUserInfoBean(MainActivity.this).getIdentity())) {
                            if ("2".equals(type)) {
                                num = jsonObject.getString("result");
                                // Only the exact string "0" hides the badge; any other value, such
                                // as "12", is shown as is.
                                if (!num.equals("0")) {
                                    text1.setText(num);
                                    text1.setVisibility(View.VISIBLE);
                                } else {
                                    text1.setVisibility(View.GONE);
                                }
                            } else {
                                send_count1 = jsonObject.getString("result");
                            }
                        } else {
                            send_count2 = jsonObject.getString("result");
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    refresh.finishRefresh();
                }
            }
        });
    }

    /**
     * Appends the fixed tile labels for an identity without clearing first, so every caller clears
     * `data` beforehand. "shop" is checked in its own if, and the else-if chain that follows
     * matches nothing for it, so a shop gets only its own labels. An identity not listed adds
     * nothing.
     */
    private void setData(String identity) {
        UserBean loginUserInfoBean = SharedPreferencesUtil.getLoginUserInfoBean(this);
        UserBean.User user = loginUserInfoBean.getUser();
        // is_author is read for every identity but only matters for is_sole and is_gold, where "1"
        // adds the "设置商家扣点" tile.
        String is_author = user.getIs_author();
        if ("shop".equals(identity)) {
            data.add("商家信息");
            data.add("商家设置");
            data.add("商品管理");
            data.add("业务统计");
            data.add("活动广告");
            data.add("抢购/团购");
            data.add("本店促销设置");
            data.add("评价管理");
            data.add("店员管理");
            data.add("本店客服");
            data.add("平台扣点比例");
            data.add("申请平台职位");
            data.add("OK商学院");
        }
        // The sub_shop list here is used only if setData is called with "sub_shop"; identitySwitch
        // builds sub_shop tiles through getActList instead.
        if ("sub_shop".equals(identity)) {
            data.add("商品管理");
            data.add("评价管理");
            data.add("本店客服");
            data.add("提醒设置");
            data.add("申请平台职位");
            data.add("我要开店");
            data.add("OK商学院");
            data.add("本店促销设置");
        } else if ("manager".equals(identity)) {
            data.add("提醒设置");
            data.add("审核管理");
            data.add("用户管理");
            data.add("子账号管理");
            data.add("分红管理");
            data.add("费用设置");
            data.add("平台促销设置");
            data.add("平台扣点比例");
            data.add("OK卖客服");
            data.add("OK商学院");
            data.add("意见反馈");
            data.add("积分管理");
            data.add("人事管理");
            data.add("提成统一设置");
            data.add("授权管理");
        } else if ("sub_manager".equals(identity)) {
            data.add("商品录入");
            data.add("OK商学院");
        } else if ("is_member".equals(identity)) {
            data.add("提醒设置");
            data.add("审核管理");
            data.add("人事管理");
            data.add("业务汇总");
            data.add("更改/新增区域");
            data.add("管理服务商家");
            data.add("我要开店");
            data.add("OK商学院");
        } else if ("is_sole".equals(identity)) {
            data.add("更改/新增区域");
            data.add("业务汇总");
            data.add("OK商学院");
            if (is_author.equals("1")) {
                data.add("设置商家扣点");
            }
        } else if ("is_gold".equals(identity)) {
            data.add("更改/新增区域");
            data.add("业务汇总");
            data.add("OK商学院");
            if (is_author.equals("1")) {
                data.add("设置商家扣点");
            }
        } else if ("is_manager".equals(identity)) {
            data.add("提醒设置");
            data.add("审核管理");
            data.add("人事管理");
            data.add("业务汇总");
            data.add("更改/新增区域");
            data.add("管理服务商家");
            data.add("我要开店");
            data.add("OK商学院");
            data.add("本店促销设置");
        } else if ("is_ceo".equals(identity)) {
            data.add("提醒设置");
            data.add("人事管理");
            data.add("业务汇总");
            data.add("更改/新增区域");
            data.add("审核管理");
            data.add("OK商学院");
        } else if ("is_director".equals(identity)) {
            data.add("提醒设置");
            data.add("人事管理");
            data.add("业务汇总");
            data.add("更改/新增区域");
            data.add("审核管理");
            data.add("OK商学院");
        } else if ("is_region".equals(identity)) {
            data.add("提醒设置");
            data.add("人事管理");
            data.add("业务汇总");
            data.add("更改/新增区域");
            data.add("审核管理");
            data.add("OK商学院");
        } else if ("".equals(identity)) {
            data.add("商品管理");
            data.add("评价管理");
            data.add("本店客服");
            data.add("我要开店");
            data.add("申请平台职位");
            data.add("OK商学院");
        }
    }

    /**
     * Resets the search gate and the prompt flag, refreshes the unread icon, and when a user is
     * stored re-renders the name, the phone tail and the message counts. For shop it also
     * refreshes the order and return badges and redraws the shop header from the stored bean; for
     * manager or sub_manager it refreshes the audit count.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // With first back at true, the next editor action after returning here only hides the
        // keyboard instead of searching.
        first = true;
        isShowSetInfo = SharedPreferencesUtil.getSendType(this);
        UserBean loginUserInfoBean = SharedPreferencesUtil.getLoginUserInfoBean(MainActivity.this);
        UserBean.User user = loginUserInfoBean.getUser();

        getUnderNum();

        if (user != null) {
            if (user.getUsername() != null) {
                activity_main_user_name.setText(user.getUsername());
            }
            String phone;
            if (user.getPhone() != null && user.getPhone().length() > 4) {
                phone = user.getPhone().substring(user.getPhone().length() - 4, user.getPhone().length());
            } else {
                phone = "";
            }
            activity_main_user_phone.setText(phone);
            getUnderMessageNum();
            if ("shop".equals(SharedPreferencesUtil.getLoginUserInfoBean(this).getIdentity())) {
                getOrderNum();
                getReturnNum();
                String shopName = SharedPreferencesUtil.getLoginUserInfoBean(this).getName();
                String shopPhone = SharedPreferencesUtil.getLoginUserInfoBean(MainActivity.this).getShop_phone();
                String shopAddress = SharedPreferencesUtil.getLoginUserInfoBean(MainActivity.this).getShop_address();
                String banner = SharedPreferencesUtil.getLoginUserInfoBean(MainActivity.this).getShop_banner();
                if (shopName != null) {
                    // Names longer than 15 characters are cut to their first 14 plus "...": a
                    // 20-character name shows 14 characters and the ellipsis. A name of exactly 15
                    // characters is shown whole.
                    if (shopName.length() > 15) {
                        activity_main_auto.setText(shopName.substring(0, 14) + "...");
                    } else {
                        activity_main_auto.setText(shopName);
                    }
                    // Moves the cursor to the end so typing continues after the shown name.
                    activity_main_auto.setSelection(activity_main_auto.getText().length());
                }
                setShopData(shopName, shopAddress, shopPhone, banner);
            }
            if ("manager".equals(SharedPreferencesUtil.getLoginUserInfoBean(this).getIdentity()) || "sub_manager".equals(SharedPreferencesUtil.getLoginUserInfoBean(this).getIdentity())) {
                getAuditNum();
            }
        }

    }

    /**
     * Fetches the number of items waiting for audit for user_id, stores it in total_num and
     * redraws the grid; a failure or non-200 status leaves the old count.
     */
    private void getAuditNum() {
        ManagerService.quantityToBeAudited(this, user_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        total_num = jsonObject.getString("result");
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    refresh.finishRefresh();
                }
            }
        });
    }

    /**
     * Asks for the unread message total and swaps the header message icon: exactly "0" shows the
     * plain icon, and any other value shows the unread one. Failures and parse errors leave the
     * icon as it was.
     */
    private void getUnderNum() {
        MessageService.getUnreadCount(this, user_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    if (object.getInt("status") == 200) {
                        JSONObject result = object.getJSONObject("result");
                        String total_count = result.getString("total_count");
                        //判断total_count是否为0，如果不为0显示未读图标
                        if (total_count.equals("0")) {
                            title_right_im.setImageResource(R.mipmap.icon_message);
                        } else {
                            title_right_im.setImageResource(R.mipmap.icon_message_unread);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Lets another screen trigger a refresh of the unread icon by posting this tag, for example
     * after messages are read.
     */
    @Subscriber(tag = "InformationActivityUpData")
    public void informationActivityUpData(String str) {
        getUnderNum();
    }

    @Subscriber(tag = "auditing_pass")
    public void auditing_pass() {
        // Re-runs initData in full: ids, menu adapter, permission check, identity layout and
        // config fetch. The new adapter needs the tile click handler again.
        initData();
        initListener();
    }

    /**
     * Fetches return and refund counts for the current shop and user, maps "result" onto
     * ReturnNumBean with Gson, and updates the four return badges.
     */
    private void getReturnNum() {
        ShopService.return_order_number(this, shopId, user_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        returnNumBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<ReturnNumBean>() {
                        }.getType());
                        setReturmNum();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    refresh.finishRefresh();
                }
            }
        });
    }

    /**
     * Only exactly "0" hides a badge. Slots 1 to 4 show toBeTreated, returnToReturn, refunds and
     * arbitration, in that order, the counts of the tabs their cells open. Slot 5 is not set here.
     */
    private void setReturmNum() {
        String toBeTreated = returnNumBean.getToBeTreated();
        String returnToReturn = returnNumBean.getReturnToReturn();
        String refunds = returnNumBean.getRefunds();
        String arbitration = returnNumBean.getArbitration();
        // A count missing from the response is null rather than "0", so its badge is made visible
        // with empty text.
        if ("0".equals(toBeTreated)) {
            activity_main_return_1.setVisibility(View.GONE);
        } else {
            activity_main_return_1.setVisibility(View.VISIBLE);
            activity_main_return_1.setText(toBeTreated);
        }
        if ("0".equals(returnToReturn)) {
            activity_main_return_2.setVisibility(View.GONE);
        } else {
            activity_main_return_2.setVisibility(View.VISIBLE);
            activity_main_return_2.setText(returnToReturn);
        }
        if ("0".equals(refunds)) {
            activity_main_return_3.setVisibility(View.GONE);
        } else {
            activity_main_return_3.setVisibility(View.VISIBLE);
            activity_main_return_3.setText(refunds);
        }
        if ("0".equals(arbitration)) {
            activity_main_return_4.setVisibility(View.GONE);
        } else {
            activity_main_return_4.setVisibility(View.VISIBLE);
            activity_main_return_4.setText(arbitration);
        }
    }

    /**
     * Fetches order counts for the current shopId only and renders them through setNum; callers
     * run it again after every shop change.
     */
    private void getOrderNum() {
        ShopService.order_quantity_prompt(this, shopId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        orderNumberBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<OrderNumberBean>() {
                        }.getType());
                        setNum();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    refresh.finishRefresh();
                }
            }
        });
    }

    /**
     * Maps waitForDelivery, pending, goodsToBeReceived and toBeEvaluated to order badges 1 to 4;
     * the fifth badge is not set here. As with returns, only the exact string "0" hides a badge.
     */
    private void setNum() {
        String waitForDelivery = orderNumberBean.getWaitForDelivery();
        String pending = orderNumberBean.getPending();
        String goodsToBeReceived = orderNumberBean.getGoodsToBeReceived();
        String toBeEvaluated = orderNumberBean.getToBeEvaluated();
        String completed = orderNumberBean.getCompleted();
        if ("0".equals(waitForDelivery)) {
            activity_main_order_1.setVisibility(View.GONE);
        } else {
            activity_main_order_1.setVisibility(View.VISIBLE);
            activity_main_order_1.setText(waitForDelivery);
        }
        if ("0".equals(pending)) {
            activity_main_order_2.setVisibility(View.GONE);
        } else {
            activity_main_order_2.setVisibility(View.VISIBLE);
            activity_main_order_2.setText(pending);
        }
        if ("0".equals(goodsToBeReceived)) {
            activity_main_order_3.setVisibility(View.GONE);
        } else {
            activity_main_order_3.setVisibility(View.VISIBLE);
            activity_main_order_3.setText(goodsToBeReceived);
        }
        if ("0".equals(toBeEvaluated)) {
            activity_main_order_4.setVisibility(View.GONE);
        } else {
            activity_main_order_4.setVisibility(View.VISIBLE);
            activity_main_order_4.setText(toBeEvaluated);
        }
    }

    /**
     * A guest can open only messages and user info; any other wired view sends the guest to
     * identity registration. For other identities, user info, identity switch, messages and the
     * shop dropdown arrow ignore the delivery prompt flag. Every other button shows the prompt
     * while the flag is set, and otherwise opens its screen.
     */
    @Override
    public void onClick(View v) {
        String identity = SharedPreferencesUtil.getLoginUserInfoBean(this).getIdentity();
        if ("".equals(identity)) {
            //游客模式
            switch (v.getId()) {
                case R.id.title_right_im:
                    openActivity(InformationActivity.class);
                    break;
                case R.id.activity_main_user_name:
                    openActivity(UserInfoActivity.class);
                    break;
                default:
                    Intent intent = new Intent(this, IdentityRegistrationActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    break;
            }
        } else {
            if (v.getId() == R.id.activity_main_user_name) {
                openActivity(UserInfoActivity.class);
            } else if (v.getId() == R.id.activity_main_identity_switch_ll) {
                // Request code 200 is checked in onActivityResult, together with result code 200,
                // before identitySwitch runs again.
                startActivityForResult(new Intent(this, IdentitySwitchActivity.class), 200);
            } else if (v.getId() == R.id.title_right_im) {
                openActivity(InformationActivity.class);
            } else if (v.getId() == R.id.activity_main_name_shop_iv) {
                if (identity.equals("shop")) {
                    getAllShop("");
                } else if (identity.equals("sub_shop")) {
                    getSubShop("", "1");
                } else if ("is_member".equals(identity) || "is_manager".equals(identity)) {
                    getUnderShop("", "1");
                }
            } else {
                if (isShowSetInfo) {
                    showDialogs();
                } else {
                    switch (v.getId()) {
                        case R.id.activity_main_new_shop_rl:
                            openActivity(OpenShopActivity.class);
                            break;
                        case R.id.activity_main_business_summary_rl:
                            Intent intent = new Intent(this, BusinessSummaryActivity.class);
                            startActivity(intent);
                            break;
                        case R.id.activity_main_return_rl:
                            openActivity(ExileManagementActivity.class);
                            break;
                        case R.id.activity_main_about_rl:
                            Intent intent1 = new Intent(this, AboutUsActivity.class);
                            intent1.putExtra("from", "SystemSetActivity");
                            startActivity(intent1);
                            break;
                        case R.id.activity_main_xiupin_rl:
                            Chat();
                            break;
                        case R.id.activity_main_order_rl:
                            Intent intent4 = new Intent(this, PrinterSettingActivity.class);
                            intent4.putExtra("shopId", shopId);
                            startActivity(intent4);
                            break;
                        case R.id.activity_main_feedback_rl:
                            Intent intent2 = new Intent(MainActivity.this, FeedBackActivity.class);
                            startActivity(intent2);
                            break;
                        // Order cells 1 to 5 open the same screen with current_position 0 to 4, so
                        // cell n lands on tab n-1.
                        case R.id.activity_main_order_rl_1:
                            Intent intent3 = new Intent(this, CooperativeManagementActivity.class);
                            intent3.putExtra("current_position", 0);
                            startActivity(intent3);
                            break;
                        case R.id.activity_main_order_rl_2:
                            Intent intent5 = new Intent(this, CooperativeManagementActivity.class);
                            intent5.putExtra("current_position", 1);
                            startActivity(intent5);
                            break;
                        case R.id.activity_main_order_rl_3:
                            Intent intent6 = new Intent(this, CooperativeManagementActivity.class);
                            intent6.putExtra("current_position", 2);
                            startActivity(intent6);
                            break;
                        case R.id.activity_main_order_rl_4:
                            Intent intent7 = new Intent(this, CooperativeManagementActivity.class);
                            intent7.putExtra("current_position", 3);
                            startActivity(intent7);
                            break;
                        case R.id.activity_main_order_rl_5:
                            Intent intent5_1 = new Intent(this, CooperativeManagementActivity.class);
                            intent5_1.putExtra("current_position", 4);
                            startActivity(intent5_1);
                            break;
                        // Return cells 1 to 5 follow the same mapping as the order cells: cell n
                        // opens ExileManagementActivity at tab n-1.
                        case R.id.activity_main_return_rl_1:
                            Intent intent8 = new Intent(this, ExileManagementActivity.class);
                            intent8.putExtra("current_position", 0);
                            startActivity(intent8);
                            break;
                        case R.id.activity_main_return_rl_2:
                            Intent intent9 = new Intent(this, ExileManagementActivity.class);
                            intent9.putExtra("current_position", 1);
                            startActivity(intent9);
                            break;
                        case R.id.activity_main_return_rl_3:
                            Intent intentx = new Intent(this, ExileManagementActivity.class);
                            intentx.putExtra("current_position", 2);
                            startActivity(intentx);
                            break;
                        case R.id.activity_main_return_rl_4:
                            Intent intentX = new Intent(this, ExileManagementActivity.class);
                            intentX.putExtra("current_position", 3);
                            startActivity(intentX);
                            break;
                        case R.id.activity_main_return_rl_5:
                            Intent intent9_1 = new Intent(this, ExileManagementActivity.class);
                            intent9_1.putExtra("current_position", 4);
                            startActivity(intent9_1);
                            break;
                        // These three "mine" cells need a selected shop; a null or empty shopId
                        // shows a toast and opens nothing.
                        case R.id.mine_buckle_ratio_rl:
                            if (shopId == null || shopId.equals("")) {
                                ToastUtil.showShortToast(context, "暂无店铺");
                            } else {
                                Intent intent10 = new Intent(this, BuckleRatioActivity.class);
                                intent10.putExtra("shop_id", shopId);
                                startActivity(intent10);
                            }
                            break;
                        case R.id.mine_shop_setting_rl:
                            if (shopId == null || shopId.equals("")) {
                                ToastUtil.showShortToast(context, "暂无店铺");
                            } else {
                                Intent intent10 = new Intent(this, ShopSetActivity.class);
                                startActivity(intent10);
                            }
                            break;
                        case R.id.mine_partner_management_rl:
                            if (shopId == null || shopId.equals("")) {
                                ToastUtil.showShortToast(context, "暂无店铺");
                            } else {
                                Intent intent11 = new Intent(this, PartnerManagementActivity.class);
                                intent11.putExtra("shop_id", shopId);
                                startActivity(intent11);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Shows a progress dialog and asks the server for the customer service chat (type "2") for the
     * current user and shop. On status 200 it opens UserChatActivity with the returned "id" as the
     * friend id; otherwise it toasts the server's "msg". The progress dialog is dismissed on
     * failure and in the success handler's finally block.
     */
    private void Chat() {
        showProgressDialog("请稍后...");
        ShopChatService.jianQun(this, user_id, "2", shopId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        startActivity(new Intent(MainActivity.this, UserChatActivity.class).putExtra("friend_user_id", result.getString("id")).putExtra("userType", "2").putExtra("user_name", "OK卖客服"));
                    } else {
                        ToastUtil.showShortToast(MainActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * When isClick is true, the tapped ShopSwitchBean becomes the current shop: its name and id
     * are saved into the login bean, shopId is updated and the order badges are reloaded.
     * Otherwise the field is cleared and the hint text shown.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isClick) {
            ShopSwitchBean bean = (ShopSwitchBean) parent.getItemAtPosition(position);
            activity_main_auto.setText(bean.getName());
            UserBean loginUserInfoBean = SharedPreferencesUtil.getLoginUserInfoBean(this);
            loginUserInfoBean.setName(bean.getName());
            loginUserInfoBean.setShop_id(bean.getShop_id());
            SharedPreferencesUtil.saveLoginUserInfoBean(this, loginUserInfoBean);
            shopId = bean.getShop_id();
            getOrderNum();
        } else {
            activity_main_auto.setHint("店铺名称");
            activity_main_auto.setText("");
        }

    }

    public void isClick(boolean isClick) {

        this.isClick = isClick;
    }

    /**
     * A popup listing shopSwitchBeen through ShopAdapter. As an inner class it writes straight
     * into the activity's shop state when a row is picked, and its constructor sets the shared
     * shopAdapter field.
     */
    class ShopPopupWindows extends PopupWindow {
        private View mView;

        public ShopPopupWindows(Activity activity) {
            super(activity);
            mView = LayoutInflater.from(activity).inflate(R.layout.popwindow_shop, null);
            RecyclerView view = mView.findViewById(R.id.popwindow_shop);
            shopAdapter = new ShopAdapter(shopSwitchBeen);
            mView.setLayoutParams(
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setLayoutManager(new LinearLayoutManager(MainActivity.this));
            view.setAdapter(shopAdapter);
            shopAdapter.bindToRecyclerView(view);
            // Picking a row makes that shop current. The placeholder row has an empty shop id and
            // is ignored. Otherwise the name, id, banner, phone and a joined address (address
            // followed directly by address_info) are saved to the login bean. Then the header,
            // isPartner and the counts are refreshed, and a sub_shop user's tiles are rebuilt for
            // the new shop through getActList.
            shopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ShopSwitchBean bean = shopSwitchBeen.get(position);
                    String id = bean.getShop_id();
                    if (!"".equals(id)) {
                        // Resetting first keeps the editor action fired by the keyboard from
                        // immediately running a new search over the chosen name.
                        first = true;
                        activity_main_auto.setText(bean.getName());
                        UserBean loginUserInfoBean = SharedPreferencesUtil.getLoginUserInfoBean(MainActivity.this);
                        loginUserInfoBean.setName(bean.getName());
                        loginUserInfoBean.setShop_id(bean.getShop_id());
                        loginUserInfoBean.setShop_banner(bean.getBanner());
                        loginUserInfoBean.setShop_phone(bean.getPhone());
                        loginUserInfoBean.setShop_address(bean.getAddress() + bean.getAddress_info());
                        SharedPreferencesUtil.saveLoginUserInfoBean(MainActivity.this, loginUserInfoBean);
                        String identity = SharedPreferencesUtil.getLoginUserInfoBean(MainActivity.this).getIdentity();
                        shopId = bean.getShop_id();
                        setShopData(bean.getName(), bean.getAddress() + bean.getAddress_info(), bean.getPhone(), bean.getBanner());
                        if ("1".equals(bean.getIs_partner())) {
                            isPartner = true;
                        } else {
                            isPartner = false;
                        }
                        if ("sub_shop".equals(identity)) {
                            getActList("1", shopId);
                        }
                        getOrderNum();
                        getReturnNum();
                        getUnderMessageNum();
                        shopPopupWindows.dismiss();
                        hintKeyboard();
                    }
                }
            });

            int h = activity.getWindowManager().getDefaultDisplay().getHeight();

            // 设置弹出窗体的View
            this.setContentView(mView);
            // 设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 弹出窗体不获取焦点，点击外部可关闭
            this.setFocusable(false);
            this.setOutsideTouchable(true);
            // 设置弹出窗体的动画效果
            this.setAnimationStyle(R.style.Animation);
            // 半透明背景
            this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        }
    }

    /**
     * Searches all shops for the shop identity by keyword; an empty keyword lists them all. The
     * list is replaced in place, and an empty result shows the single placeholder row. The popup
     * is anchored under the search field.
     */
    private void getAllShop(final String keyword) {
        ShopService.shop_switch(this, user_id, keyword, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        List<ShopSwitchBean> list = new ArrayList<ShopSwitchBean>();
                        // Gson builds a new list from the "result" array; only its contents are
                        // copied into shopSwitchBeen, so the adapter keeps its original list
                        // object.
                        list = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<ShopSwitchBean>>() {
                        }.getType());
                        shopSwitchBeen.clear();
                        shopSwitchBeen.addAll(list);
                        if (shopSwitchBeen.size() == 0) {
                            shopSwitchBeen.add(new ShopSwitchBean("", "暂无搜索结果"));
                        }
                        shopAdapter.notifyDataSetChanged();
                        shopPopupWindows.showAsDropDown(findViewById(R.id.activity_main_auto));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only the identity switch screen's request code 200 with result code 200 triggers a rebuild;
     * a cancelled switch leaves the current layout.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == 200) {
            identitySwitch();
        }
    }

    /**
     * Both registrations are tied to global singletons, so they are removed here to stop event and
     * chat callbacks reaching a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

    /**
     * Rebuilds the screen for the stored identity. It reloads shopId, clears and persists the
     * delivery prompt flag, sets section visibility and titles, refills the tile labels and starts
     * the matching count requests. For sub_shop and sub_manager the tiles arrive later, from
     * getActList after the network reply; the other identities fill them at once with setData.
     */
    private void identitySwitch() {
        Glide.with(context).load("").apply(new RequestOptions().centerCrop()).into(activity_main_shop_pic_iv);
        String identity = SharedPreferencesUtil.getLoginUserInfoBean(MainActivity.this).getIdentity();
        shopId = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();
        // The prompt flag is cleared for every identity; only the shop branch can turn it back on,
        // through getData and setShopInfoDialog.
        isShowSetInfo = false;
        SharedPreferencesUtil.saveSendType(this, isShowSetInfo);
        // sub_shop clears the tiles and waits: getSubShop with type "sub_shop" auto-selects the
        // first shop, then getActList builds tiles from that shop's granted actions.
        if ("sub_shop".equals(identity)) {
            total_num = "0";
            getSubShop("", "sub_shop");
            data.clear();
            activity_main_identity_tv.setText("店员");
            activity_main_shop_search_rl.setVisibility(View.VISIBLE);
            activity_main_shop_phone_ll.setVisibility(View.VISIBLE);
            activity_main_shop_address_tv.setVisibility(View.VISIBLE);
            activity_main_shop_name_tv.setVisibility(View.VISIBLE);
            activity_main_title_tv.setVisibility(View.GONE);
            activity_main_xuanfu_ll.setVisibility(View.GONE);
            text_manager_title.setVisibility(View.GONE);
            text_general_title.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else if ("shop".equals(identity)) {
            total_num = "0";
            data.clear();
            setData("shop");
            getOrderNum();
            getReturnNum();
            getUnderMessageNum();
            getData();
            adapter.notifyDataSetChanged();
            activity_main_order_ll.setVisibility(View.VISIBLE);
            activity_main_return_ll.setVisibility(View.VISIBLE);
            activity_main_ll1.setVisibility(View.VISIBLE);
            activity_main_ll2.setVisibility(View.VISIBLE);
            activity_main_xuanfu_ll.setVisibility(View.GONE);
            activity_main_no_identity_ll.setVisibility(View.GONE);
            activity_main_shop_search_rl.setVisibility(View.VISIBLE);
            activity_main_shop_phone_ll.setVisibility(View.VISIBLE);
            activity_main_shop_address_tv.setVisibility(View.VISIBLE);
            activity_main_shop_name_tv.setVisibility(View.VISIBLE);
            activity_main_title_tv.setVisibility(View.GONE);
            text_manager_title.setVisibility(View.GONE);
            text_general_title.setVisibility(View.GONE);
            activity_main_identity_tv.setText("商家");
        } else if ("manager".equals(identity)) {
            activity_main_order_ll.setVisibility(View.GONE);
            activity_main_return_ll.setVisibility(View.GONE);
            activity_main_xuanfu_ll.setVisibility(View.GONE);
            activity_main_no_identity_ll.setVisibility(View.GONE);
            activity_main_ll1.setVisibility(View.GONE);
            activity_main_ll2.setVisibility(View.GONE);
            activity_main_shop_search_rl.setVisibility(View.GONE);
            activity_main_shop_phone_ll.setVisibility(View.INVISIBLE);
            activity_main_shop_address_tv.setVisibility(View.INVISIBLE);
            activity_main_shop_name_tv.setVisibility(View.INVISIBLE);
            activity_main_title_tv.setVisibility(View.VISIBLE);
            mine_buckle_ratio_rl.setVisibility(View.VISIBLE);
            mine_partner_management_rl.setVisibility(View.INVISIBLE);
            text_manager_title.setVisibility(View.GONE);
            text_general_title.setVisibility(View.GONE);
            activity_main_identity_tv.setText("平台管理员");
            activity_main_title_tv.setText("平台管理员");
            data.clear();
            getUnderMessageNum();
            setData("manager");
            adapter.notifyDataSetChanged();
        } else if ("sub_manager".equals(identity)) {
            activity_main_order_ll.setVisibility(View.GONE);
            activity_main_return_ll.setVisibility(View.GONE);
            activity_main_xuanfu_ll.setVisibility(View.GONE);
            activity_main_ll1.setVisibility(View.GONE);
            activity_main_ll2.setVisibility(View.GONE);
            activity_main_shop_search_rl.setVisibility(View.GONE);
            activity_main_shop_phone_ll.setVisibility(View.INVISIBLE);
            activity_main_shop_address_tv.setVisibility(View.INVISIBLE);
            activity_main_shop_name_tv.setVisibility(View.INVISIBLE);
            activity_main_title_tv.setVisibility(View.VISIBLE);
            activity_main_title_tv.setText("平台子账号");
            activity_main_identity_tv.setText("平台子账号");
            data.clear();
            getActList("2", "");
        } else if ("is_manager".equals(identity)) {
            total_num = "0";
            activity_main_order_ll.setVisibility(View.GONE);
            activity_main_return_ll.setVisibility(View.GONE);
            activity_main_ll1.setVisibility(View.GONE);
            activity_main_ll2.setVisibility(View.GONE);
            activity_main_no_identity_ll.setVisibility(View.GONE);
            activity_main_xuanfu_ll.setVisibility(View.VISIBLE);
            activity_main_shop_search_rl.setVisibility(View.VISIBLE);
            activity_main_shop_phone_ll.setVisibility(View.VISIBLE);
            activity_main_shop_address_tv.setVisibility(View.VISIBLE);
            activity_main_shop_name_tv.setVisibility(View.VISIBLE);
            activity_main_title_tv.setVisibility(View.GONE);
            text_manager_title.setVisibility(View.VISIBLE);
            text_general_title.setVisibility(View.VISIBLE);
            activity_main_identity_tv.setText("业务经理");
            data.clear();
            getUnderShop("", "is_manager");
            getUnderMessageNum();
            setData("is_manager");
            adapter.notifyDataSetChanged();
        } else if ("is_ceo".equals(identity)) {
            total_num = "0";
            activity_main_order_ll.setVisibility(View.GONE);
            activity_main_return_ll.setVisibility(View.GONE);
            activity_main_xuanfu_ll.setVisibility(View.VISIBLE);
            activity_main_ll1.setVisibility(View.GONE);
            activity_main_ll2.setVisibility(View.GONE);
            activity_main_no_identity_ll.setVisibility(View.GONE);
            activity_main_shop_search_rl.setVisibility(View.VISIBLE);
            activity_main_shop_phone_ll.setVisibility(View.VISIBLE);
            activity_main_shop_address_tv.setVisibility(View.VISIBLE);
            activity_main_shop_name_tv.setVisibility(View.VISIBLE);
            activity_main_title_tv.setVisibility(View.VISIBLE);
            mine_buckle_ratio_rl.setVisibility(View.VISIBLE);
            mine_partner_management_rl.setVisibility(View.INVISIBLE);
            text_manager_title.setVisibility(View.VISIBLE);
            text_general_title.setVisibility(View.VISIBLE);
            activity_main_identity_tv.setText("执行副总裁");
            activity_main_title_tv.setText("主页-执行副总裁");
            data.clear();
            getUnderMessageNum();
            setData("is_ceo");
            adapter.notifyDataSetChanged();
        } else if ("is_director".equals(identity)) {
            total_num = "0";
            activity_main_order_ll.setVisibility(View.GONE);
            activity_main_return_ll.setVisibility(View.GONE);
            activity_main_xuanfu_ll.setVisibility(View.VISIBLE);
            activity_main_ll1.setVisibility(View.GONE);
            activity_main_ll2.setVisibility(View.GONE);
            activity_main_no_identity_ll.setVisibility(View.GONE);
            activity_main_shop_search_rl.setVisibility(View.VISIBLE);
            activity_main_shop_phone_ll.setVisibility(View.VISIBLE);
            activity_main_shop_address_tv.setVisibility(View.VISIBLE);
            activity_main_shop_name_tv.setVisibility(View.VISIBLE);
            activity_main_title_tv.setVisibility(View.VISIBLE);
            mine_buckle_ratio_rl.setVisibility(View.VISIBLE);
            mine_partner_management_rl.setVisibility(View.INVISIBLE);
            text_manager_title.setVisibility(View.VISIBLE);
            text_general_title.setVisibility(View.VISIBLE);
            activity_main_identity_tv.setText("总监");
            activity_main_title_tv.setText("主页-总监");
            data.clear();
            getUnderMessageNum();
            setData("is_director");
            adapter.notifyDataSetChanged();
        } else if ("is_region".equals(identity)) {
            total_num = "0";
            activity_main_order_ll.setVisibility(View.GONE);
            activity_main_return_ll.setVisibility(View.GONE);
            activity_main_xuanfu_ll.setVisibility(View.VISIBLE);
            activity_main_ll1.setVisibility(View.GONE);
            activity_main_ll2.setVisibility(View.GONE);
            activity_main_no_identity_ll.setVisibility(View.GONE);
            activity_main_shop_search_rl.setVisibility(View.VISIBLE);
            activity_main_shop_search_rl.setVisibility(View.VISIBLE);
            activity_main_shop_phone_ll.setVisibility(View.VISIBLE);
            activity_main_shop_address_tv.setVisibility(View.VISIBLE);
            activity_main_shop_name_tv.setVisibility(View.VISIBLE);
            activity_main_title_tv.setVisibility(View.VISIBLE);
            activity_main_identity_tv.setText("区域经理");
            activity_main_title_tv.setText("主页-区域经理");
            mine_buckle_ratio_rl.setVisibility(View.VISIBLE);
            mine_partner_management_rl.setVisibility(View.INVISIBLE);
            text_manager_title.setVisibility(View.VISIBLE);
            text_general_title.setVisibility(View.VISIBLE);
            data.clear();
            getUnderMessageNum();
            setData("is_region");
            adapter.notifyDataSetChanged();
        } else if ("is_member".equals(identity)) {
            total_num = "0";
            activity_main_order_ll.setVisibility(View.GONE);
            activity_main_return_ll.setVisibility(View.GONE);
            activity_main_ll1.setVisibility(View.GONE);
            activity_main_ll2.setVisibility(View.GONE);
            activity_main_no_identity_ll.setVisibility(View.GONE);
            activity_main_xuanfu_ll.setVisibility(View.VISIBLE);
            activity_main_shop_search_rl.setVisibility(View.VISIBLE);
            activity_main_shop_phone_ll.setVisibility(View.VISIBLE);
            activity_main_shop_address_tv.setVisibility(View.VISIBLE);
            activity_main_shop_name_tv.setVisibility(View.VISIBLE);
            activity_main_title_tv.setVisibility(View.GONE);
            activity_main_identity_tv.setText("业务经理");
            data.clear();
            getUnderShop("", "is_member");
            getUnderMessageNum();
            setData("is_member");
            adapter.notifyDataSetChanged();
        } else if ("is_gold".equals(identity)) {
            total_num = "0";
            activity_main_order_ll.setVisibility(View.GONE);
            activity_main_return_ll.setVisibility(View.GONE);
            activity_main_ll1.setVisibility(View.GONE);
            activity_main_ll2.setVisibility(View.GONE);
            activity_main_no_identity_ll.setVisibility(View.GONE);
            activity_main_shop_search_rl.setVisibility(View.GONE);
            activity_main_shop_phone_ll.setVisibility(View.INVISIBLE);
            activity_main_shop_address_tv.setVisibility(View.INVISIBLE);
            activity_main_shop_name_tv.setVisibility(View.INVISIBLE);
            activity_main_title_tv.setVisibility(View.VISIBLE);
            activity_main_title_tv.setText("主页-金牌代理");
            activity_main_identity_tv.setText("金牌代理");
            text_manager_title.setVisibility(View.GONE);
            text_general_title.setVisibility(View.GONE);
            data.clear();
            getUnderMessageNum();
            setData("is_gold");
            adapter.notifyDataSetChanged();
        } else if ("is_sole".equals(identity)) {
            total_num = "0";
            activity_main_order_ll.setVisibility(View.GONE);
            activity_main_return_ll.setVisibility(View.GONE);
            activity_main_ll1.setVisibility(View.GONE);
            activity_main_ll2.setVisibility(View.GONE);
            activity_main_no_identity_ll.setVisibility(View.GONE);
            activity_main_shop_search_rl.setVisibility(View.GONE);
            activity_main_shop_phone_ll.setVisibility(View.INVISIBLE);
            activity_main_shop_address_tv.setVisibility(View.INVISIBLE);
            activity_main_shop_name_tv.setVisibility(View.INVISIBLE);
            activity_main_title_tv.setVisibility(View.VISIBLE);
            activity_main_title_tv.setText("主页-独家代理");
            activity_main_identity_tv.setText("独家代理");
            text_manager_title.setVisibility(View.GONE);
            text_general_title.setVisibility(View.GONE);
            data.clear();
            getUnderMessageNum();
            setData("is_sole");
            adapter.notifyDataSetChanged();
        } else if ("".equals(identity)) {//未选择身份的情况
            total_num = "0";
            activity_main_order_ll.setVisibility(View.VISIBLE);
            activity_main_return_ll.setVisibility(View.VISIBLE);
            activity_main_xuanfu_ll.setVisibility(View.GONE);
            activity_main_ll1.setVisibility(View.GONE);
            activity_main_ll2.setVisibility(View.GONE);
            activity_main_shop_search_rl.setVisibility(View.GONE);
            activity_main_shop_phone_ll.setVisibility(View.INVISIBLE);
            activity_main_shop_address_tv.setVisibility(View.INVISIBLE);
            activity_main_shop_name_tv.setVisibility(View.INVISIBLE);
            activity_main_title_tv.setVisibility(View.VISIBLE);
            activity_main_no_identity_ll.setVisibility(View.VISIBLE);
            activity_main_title_tv.setText("主页-未选择");
            activity_main_identity_tv.setText("未选择");
            text_manager_title.setVisibility(View.GONE);
            text_general_title.setVisibility(View.GONE);
            data.clear();
            getUnderMessageNum();
            setData("");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the shops linked to a sub account, filtered by name. Type "sub_shop" with a non-empty
     * result auto-selects the first shop: it saves the shop to the login bean, fills the header,
     * sets isPartner and builds tiles through getActList. Any other type, or an empty result,
     * refills the popup list instead. An empty result also clears shopId and shows the placeholder
     * row. The popup is anchored to the shop search row.
     */
    private void getSubShop(final String shopName, final String type) {
        HomeService.getSubShop(this, user_id, shopName, "", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        List<ShopSwitchBean> list = new ArrayList<ShopSwitchBean>();
                        list = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<ShopSwitchBean>>() {
                        }.getType());
                        if (list.size() > 0 && "sub_shop".equals(type)) {
                            first = true;
                            shopId = list.get(0).getShop_id();
                            activity_main_auto.setText(list.get(0).getName());
                            UserBean loginUserInfoBean = SharedPreferencesUtil.getLoginUserInfoBean(MainActivity.this);
                            loginUserInfoBean.setName(list.get(0).getName());
                            loginUserInfoBean.setShop_id(list.get(0).getShop_id());
                            loginUserInfoBean.setShop_banner(list.get(0).getBanner());
                            loginUserInfoBean.setShop_phone(list.get(0).getPhone());
                            loginUserInfoBean.setShop_address(list.get(0).getAddress() + list.get(0).getAddress_info());
                            SharedPreferencesUtil.saveLoginUserInfoBean(MainActivity.this, loginUserInfoBean);
                            setShopData(list.get(0).getName(), list.get(0).getAddress() + list.get(0).getAddress_info(), list.get(0).getPhone(), list.get(0).getBanner());
                            if ("1".equals(list.get(0).getIs_partner())) {
                                isPartner = true;
                            } else {
                                isPartner = false;
                            }
                            // Tiles for a sub account depend on the actions granted at this shop,
                            // so they are fetched per shop rather than built by setData.
                            getActList("1", shopId);
                        } else {
                            shopSwitchBeen.clear();
                            shopSwitchBeen.addAll(list);
                            if (shopSwitchBeen.size() == 0) {
                                shopId = "";
                                shopSwitchBeen.add(new ShopSwitchBean("", "暂无搜索结果"));
                            }
                            shopAdapter.notifyDataSetChanged();
                            shopPopupWindows.showAsDropDown(findViewById(R.id.activity_main_shop_search_rl));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads shops under a team member, filtered by name. A team identity type with a non-empty
     * result auto-selects the first shop into the login bean and header. Type "1", or an empty
     * result, refills the popup instead. An empty list clears shopId and the search text and shows
     * only the placeholder, without opening the popup. This path never changes isPartner.
     */
    private void getUnderShop(final String shopName, final String type) {
        IdentityService.getUnderShop(this, user_id, shopName, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        List<ShopSwitchBean> list = new ArrayList<ShopSwitchBean>();
                        list = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<ShopSwitchBean>>() {
                        }.getType());
                        if (list.size() > 0 && ("is_manager".equals(type) || "is_member".equals(type) || "is_region".equals(type) || "is_director".equals(type) || "is_ceo".equals(type))) {
                            first = true;
                            shopId = list.get(0).getShop_id();
                            activity_main_auto.setText(list.get(0).getName());
                            UserBean loginUserInfoBean = SharedPreferencesUtil.getLoginUserInfoBean(MainActivity.this);
                            loginUserInfoBean.setName(list.get(0).getName());
                            loginUserInfoBean.setShop_id(list.get(0).getShop_id());
                            loginUserInfoBean.setShop_banner(list.get(0).getBanner());
                            loginUserInfoBean.setShop_phone(list.get(0).getPhone());
                            loginUserInfoBean.setShop_address(list.get(0).getAddress() + list.get(0).getAddress_info());
                            SharedPreferencesUtil.saveLoginUserInfoBean(MainActivity.this, loginUserInfoBean);
                            setShopData(list.get(0).getName(), list.get(0).getAddress() + list.get(0).getAddress_info(), list.get(0).getPhone(), list.get(0).getBanner());
                        } else {
                            shopSwitchBeen.clear();
                            shopSwitchBeen.addAll(list);
                            shopAdapter.notifyDataSetChanged();
                            if (shopSwitchBeen.size() == 0) {
                                shopId = "";
                                activity_main_auto.setText("");
                                shopSwitchBeen.add(new ShopSwitchBean("", "暂无搜索结果"));
                            } else {
                                shopPopupWindows.showAsDropDown(findViewById(R.id.activity_main_shop_search_rl));
                            }
                            // In the popup path the header is reset to the no-shop text with blank
                            // address, phone and banner, even while a list is shown, until the
                            // user picks a row.
                            setShopData("暂无店铺", "", "", "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the shop header. A null or empty phone clears the phone line; otherwise it gets the
     * "联系电话：" prefix. The banner is loaded centre-cropped into the shop picture.
     */
    private void setShopData(String name, String address, String phone, String banner) {
        activity_main_shop_name_tv.setText(name);
        activity_main_shop_address_tv.setText(address);
        String phone1 = "";
        if (phone != null && phone.length() > 4) {
            phone1 = phone.substring(phone.length() - 4, phone.length());
        }
        if (phone != null && !phone.equals("")) {
            activity_main_shop_phone_tv.setText("联系电话：" + phone);
        } else {
            activity_main_shop_phone_tv.setText("");
        }
        Glide.with(context).load(banner).apply(new RequestOptions().centerCrop()).into(activity_main_shop_pic_iv);
    }

    /**
     * Fetches the stored shop's settings (v3) and, on status 200, passes the parsed ShopInfoBean
     * to setShopInfoDialog to decide whether the delivery prompt is needed.
     */
    private void getData() {
        ShopSetService.getShopInfoV3(MainActivity.this, SharedPreferencesUtil.getLoginUserInfoBean(context).getShop_id(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        ShopInfoBean bean = new ShopInfoBean();
                        bean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<ShopInfoBean>() {
                        }.getType());
                        setShopInfoDialog(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取到商家设置信息后判断其中发送方式
    private void setShopInfoDialog(ShopInfoBean bean) {
        ShopExtBean shop_ext = bean.getShop_ext();
        if (shop_ext != null) {
            isPlatformDelivery = shop_ext.getIs_platform_delivery();
            if (!TextUtils.isEmpty(isPlatformDelivery) && isPlatformDelivery.equals("1")) {
            } else {//非平台发货
                if (shop_ext.getDistribution() != null && shop_ext.getDistribution().size() > 0) {
                } else {
                    isShowSetInfo = true;
                    SharedPreferencesUtil.saveSendType(MainActivity.this, isShowSetInfo);
                    showDialogs();
                }
            }
        }
    }

    /**
     * The first call creates the dialog with a click handler: the close icon only dismisses it,
     * and the settings button opens ShippingSetNewActivity and then dismisses it. Later calls just
     * show the same instance again.
     */
    private void showDialogs() {
        if (dialog == null) {
            dialog = new SetSendTypeDialog(this, v -> {
                if (v.getId() == R.id.imgClose) {
                    dialog.dismiss();
                } else if (v.getId() == R.id.goSetting) {
                    startActivity(new Intent(this, ShippingSetNewActivity.class));
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Replaces the tile labels from the comma-separated action codes granted to this user. Sub
     * type "1" covers a shop clerk at shopid, and sub type "2" a platform sub account with an
     * empty shop id. The raw act_list is saved to the login bean, and a progress dialog covers the
     * request.
     */
    private void getActList(String sub_type, String shopid) {
        showProgressDialog("加载中");
        HomeService.getActList(this, user_id, sub_type, shopid, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        data.clear();
                        JSONObject result = jsonObject.getJSONObject("result");
                        String act_list = result.getString("act_list");
                        // With no codes, the order, return and extra rows are hidden. A clerk
                        // still gets the fixed tail tiles; a platform sub account is left with the
                        // cleared list.
                        if (act_list.length() == 0) {
                            activity_main_order_ll.setVisibility(View.GONE);
                            activity_main_return_ll.setVisibility(View.GONE);
                            activity_main_ll1.setVisibility(View.GONE);
                            activity_main_ll2.setVisibility(View.GONE);
                            if ("1".equals(sub_type)) {
                                if (isPartner) {
                                    data.add("业务统计");
                                    activity_main_identity_tv.setText("店员/合作伙伴");
                                } else {
                                    activity_main_identity_tv.setText("店员");
                                }
                                data.add("提醒设置");
                                data.add("申请平台职位");
                                data.add("我要开店");
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            if ("1".equals(sub_type)) {  //店员
                                activity_main_order_ll.setVisibility(View.GONE);
                                activity_main_return_ll.setVisibility(View.GONE);
                                activity_main_ll1.setVisibility(View.GONE);
                                activity_main_ll2.setVisibility(View.GONE);
                                UserBean loginUserInfoBean = SharedPreferencesUtil.getLoginUserInfoBean(MainActivity.this);
                                loginUserInfoBean.setAct(act_list);
                                SharedPreferencesUtil.saveLoginUserInfoBean(MainActivity.this, loginUserInfoBean);
                                // Codes come in pairs that map to one feature: 1/2 add "商品管理", 3/4
                                // show the order row and fetch order counts, 5/6 show the return
                                // row and fetch return counts, 7/8 add "评价管理", and 9/10 add "本店客服"
                                // and refresh message counts. Unknown codes are skipped. Both
                                // codes of a pair add the tile twice: "1,2" yields two "商品管理"
                                // tiles.
                                String[] split = act_list.split(",");
                                for (int i = 0; i < split.length; i++) {
                                    switch (split[i]) {
                                        case "1":
                                            data.add("商品管理");
                                            break;
                                        case "2":
                                            data.add("商品管理");
                                            break;
                                        case "3":
                                            activity_main_order_ll.setVisibility(View.VISIBLE);
                                            getOrderNum();
                                            break;
                                        case "4":
                                            activity_main_order_ll.setVisibility(View.VISIBLE);
                                            getOrderNum();
                                            break;
                                        case "5":
                                            activity_main_return_ll.setVisibility(View.VISIBLE);
                                            getReturnNum();
                                            break;
                                        case "6":
                                            activity_main_return_ll.setVisibility(View.VISIBLE);
                                            getReturnNum();
                                            break;
                                        case "7":
                                            data.add("评价管理");
                                            break;
                                        case "8":
                                            data.add("评价管理");
                                            break;
                                        case "9":
                                            data.add("本店客服");
                                            getUnderMessageNum();
                                            break;
                                        case "10":
                                            data.add("本店客服");
                                            getUnderMessageNum();
                                            break;
                                    }
                                }
                                // Whatever codes were granted, the clerk always ends with the same
                                // tail, preceded by "业务统计" when the shop marks this user as a
                                // partner. For example, "1,3" gives "商品管理", the order row, then
                                // the tail.
                                if (isPartner) {
                                    data.add("业务统计");
                                    activity_main_identity_tv.setText("店员/合作伙伴");
                                } else {
                                    activity_main_identity_tv.setText("店员");
                                }
                                data.add("提醒设置");
                                data.add("申请平台职位");
                                data.add("我要开店");
                                data.add("本店促销设置");
                                adapter.notifyDataSetChanged();
                            } else if ("2".equals(sub_type)) {//平台子账号
                                UserBean loginUserInfoBean = SharedPreferencesUtil.getLoginUserInfoBean(MainActivity.this);
                                loginUserInfoBean.setAct(act_list);
                                SharedPreferencesUtil.saveLoginUserInfoBean(MainActivity.this, loginUserInfoBean);
                                // Platform codes 11, 12, 16 and 17 each add one tile; code 11 also
                                // refreshes message counts so its customer service tile can show a
                                // count.
                                String[] split = act_list.split(",");
                                for (int i = 0; i < split.length; i++) {
                                    switch (split[i]) {
                                        case "11":
                                            data.add("OK卖客服");
                                            getUnderMessageNum();
                                            break;
                                        case "12":
                                            data.add("意见反馈回复");
                                            break;
                                        case "16":
                                            data.add("提现审核");
                                            break;
                                        case "17":
                                            data.add("商品录入");
                                            break;
                                    }
                                }
                                // The audit tile is added once if "13", "14" or "15" appears
                                // anywhere in the raw string. This is a substring search, not a
                                // match on the split codes, so "11,14" adds it through "14".
                                int i13 = act_list.indexOf("13");
                                int i14 = act_list.indexOf("14");
                                int i15 = act_list.indexOf("15");
                                if (i13 >= 0 || i14 >= 0 || i15 >= 0) {
                                    data.add("审核管理");
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    dismissProgressDialog();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Makes the status bar fully transparent with no offset view, so the header image extends
        // under it; this runs on every start.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    /**
     * Lets other screens force a full identity rebuild by posting this tag; the string argument is
     * ignored.
     */
    @Subscriber(tag = "updateUI")
    public void updateUI(String all) {
        identitySwitch();
    }

    /**
     * Created on the first print event and reused for every later one.
     */
    PrintOrder order;

    @Subscriber(tag = "OrderPrint")
    public void printOrder(PrintBean bean) {
        if (order == null) {
            order = new PrintOrder();
        }
        // Printing is triggered by an OrderPrint event carrying a PrintBean, so any screen can
        // print through this activity while it is registered.
        order.startPrint(bean, MainActivity.this);
    }

    /**
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists; otherwise it does nothing.
     */
    private void hintKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Back does not finish this activity: a HOME intent sends the app to the background and leaves
     * this screen alive in its task. The key press is consumed, and other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                Intent i = new Intent(Intent.ACTION_MAIN);

                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * If any of camera, coarse location, fine location, read storage or write storage is missing,
     * it shows a toast and requests seven permissions, which also include BLUETOOTH and
     * MOUNT_UNMOUNT_FILESYSTEMS. When all five checked permissions are granted, nothing is
     * requested.
     */
    private void showContacts() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启权限", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.BLUETOOTH,
                            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
                    },
                    BAIDU_READ_PHONE_STATE);
        }
    }
}
