/*
 * Lets a logged-in user withdraw a balance to a chosen bank card in two requests: one with
 * operation "cost" that returns the service fee, then one with operation "cash" that performs the
 * withdrawal. The "from" intent extra picks which balance is shown and which service carries the
 * requests: regional statistics, shop cash, the wallet, or, when it is absent, the cached login
 * user's balance for their role, sent through IdentityService. The balance loaders replace shared
 * beans and then call initData to show the available amount, and onActivityResult stores the card
 * picked in SelectCardActivity. onClick starts the fee request, and the EventBus handlers tagged
 * CashMyMoney, CashAllMoney and maxMoney take the next step: sending the typed amount, sending the
 * last reported surplus, or filling the amount field. A successful withdrawal posts an event and
 * finishes the screen.
 */
package com.pelmevia.seller.activity.homepage.businessstatistics.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.login.AboutUsActivity;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.business.RegionalService;
import com.pelmevia.seller.business.ShopCashService;
import com.pelmevia.seller.business.WalletService;
import com.pelmevia.seller.dialog.CashDailog;
import com.pelmevia.seller.entitys.BankInfoBean;
import com.pelmevia.seller.entitys.CashBean;
import com.pelmevia.seller.entitys.StatisticsBean;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.entitys.WalletDatailsBean;
import com.pelmevia.seller.entitys.WithdrawalsBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 提现界面
 */

public class WithdrawCashActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Title bar views: the back arrow finishes the screen, the right-hand text opens the
     * withdrawal explanation page, and the centre text shows the screen title.
     */
    private ImageView title_back_img;
    private TextView title_center_text;
    private TextView title_right_text;
    /**
     * Clickable row that opens SelectCardActivity; the two child views below switch between the
     * no-card hint and the chosen card's logo and number.
     */
    private RelativeLayout bank_card_info_rel;
    /*
        提交提取*/
    private Button ok_btn;
    //提现金额
    private EditText activity_withdraw_cash_money_edt;
    /**
     * Name of the screen that opened this one, read from the "from" extra. initView, initData,
     * onClick and the event handlers compare it against BusinessStatisticsActivity,
     * WithdrawCashManagerActivity and WalletFragment, and null selects the role-based path.
     */
    private String from;
    /**
     * Label that initData fills with the available balance text.
     */
    private TextView activity_withdraw_cash_ketixian_tv;
    /**
     * Tappable text that copies the whole available balance into the amount field.
     */
    private TextView activity_withdraw_cash_ketixian_all_tv;
    /**
     * Hint shown while no card is chosen; the layout after it holds the chosen card's logo and
     * number.
     */
    private TextView bank_card_info_rel_no_card_tv;
    private RelativeLayout bank_card_info_rel_rl;
    private ImageView bank_logo_iv;
    private TextView bank_number_tv;
    /**
     * Passed to AboutUsActivity as its "from" value when the explanation link is tapped on a path
     * with a source screen.
     */
    private String cash_declaration;
    /**
     * Created up front so getRoyalty_amount can be called before the statistics request returns; a
     * null from that getter is how the code tells that the data has not arrived yet.
     */
    private StatisticsBean statisticsBean = new StatisticsBean();
    /**
     * Stays null until a card is picked; every confirm method refuses to send a request while it
     * is null.
     */
    private BankInfoBean bankInfoBean;
    /**
     * Replaced by the result of the lists() request.
     */
    private WithdrawalsBean withdrawalsBean = new WithdrawalsBean();
    /**
     * Created up front for the same reason as statisticsBean; getBalance returning null marks a
     * wallet that has not loaded yet.
     */
    private WalletDatailsBean walletDatailsBean = new WalletDatailsBean();
    /**
     * Available amount for the manager path, taken as text from the "money" extra and parsed with
     * Double.parseDouble at each comparison.
     */
    private String totalMoney;
    /**
     * Last parsed result of a fee response (status 200 with cost) or a failure response (status
     * 301). It supplies the fee through getService and the remaining amount through getSurplus,
     * which CashAllMoney sends.
     */
    private CashBean cashBean;
    /**
     * Role key of the logged-in user (is_manager, is_member, is_ceo, is_director, is_region). It
     * picks the balance field and the identity_type code when no source screen is given.
     */
    private String identity;

    /**
     * Inflates the layout, then runs initView before initListener, because the listeners are
     * attached to the views that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash);
        initView();
        initListener();

    }

    private void initView() {
        // The extras are read first because the choice of loader below depends on from.
        from = getIntent().getStringExtra("from");
        cash_declaration = getIntent().getStringExtra("cash_declaration");
        totalMoney = getIntent().getStringExtra("money");
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_center_text.setText("提现");
        title_center_text.setVisibility(View.VISIBLE);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_right_text.setText("提现说明");
        title_right_text.setVisibility(View.VISIBLE);
        bank_card_info_rel = (RelativeLayout) findViewById(R.id.bank_card_info_rel);
        ok_btn = (Button) findViewById(R.id.ok_btn);
        activity_withdraw_cash_ketixian_tv = (TextView) findViewById(R.id.activity_withdraw_cash_ketixian_tv);
        activity_withdraw_cash_ketixian_all_tv = (TextView) findViewById(R.id.activity_withdraw_cash_ketixian_all_tv);
        bank_card_info_rel_no_card_tv = (TextView) findViewById(R.id.bank_card_info_rel_no_card_tv);
        bank_card_info_rel_rl = (RelativeLayout) findViewById(R.id.bank_card_info_rel_rl);

        bank_logo_iv = (ImageView) findViewById(R.id.bank_logo_iv);
        bank_number_tv = (TextView) findViewById(R.id.bank_number_tv);
        activity_withdraw_cash_money_edt = (EditText) findViewById(R.id.activity_withdraw_cash_money_edt);
        // Starts in the no-card state; setBank at the end keeps it that way while bankInfoBean is
        // still null.
        bank_card_info_rel_no_card_tv.setVisibility(View.VISIBLE);
        bank_card_info_rel_rl.setVisibility(View.GONE);
        // One loader runs for each known source name; an unknown name or null starts no request,
        // so initData is not reached from here.
        if (from != null) {
            if (from.equals("BusinessStatisticsActivity")) {
                //区域经理
                statistics();
            } else if (from.equals("WithdrawCashManagerActivity")) {
                //店长
                lists();
            } else if (from.equals("WalletFragment")) {
                //店员
                get();
            }
        }
        // Role key cached for the role-based branches of initData, CashMyMoney, CashAllMoney,
        // onClick and withdraw.
        identity = LoginUserInfoUtil.getLoginUserInfoBean(context).getIdentity();
        // Shows the no-card state, since no card has been chosen when the screen is created.
        setBank();
    }

    /**
     * Writes the available-balance label. It is called only from the success callbacks of
     * statistics, lists and get, after each has replaced its bean. Example: a wallet balance of
     * "88.5" gives the text 可提现余额￥88.5元，.
     */
    private void initData() {
        if (from != null) {
            if (from.equals("BusinessStatisticsActivity")) {
                //区域经理
                if (statisticsBean.getRoyalty_amount() != null) {
                    // Written only when the royalty amount is present, so a result without it
                    // leaves the label unchanged.
                    activity_withdraw_cash_ketixian_tv.setText("可提现余额￥" + statisticsBean
                            .getRoyalty_amount() + "元，");
                }
            } else if (from.equals("WithdrawCashManagerActivity")) {
                //店长
                activity_withdraw_cash_ketixian_tv.setText("可提现余额￥" + totalMoney + "元，");
            } else if (from.equals("WalletFragment")) {
                //店员
                if (walletDatailsBean.getBalance() != null) {

                    // Shown only once the wallet response has filled the balance.
                    activity_withdraw_cash_ketixian_tv.setText("可提现余额￥" + walletDatailsBean
                            .getBalance() + "元，");
                }
            }
        } else {

            // Without a source screen the balance comes from the cached login user, using the
            // field that matches identity.
            UserBean.User user = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser();
            // An identity other than the five keys below leaves the label untouched.
            switch (identity) {
                case "is_manager":
                    //店长
                    activity_withdraw_cash_ketixian_tv.setText("可提现余额￥" + user
                            .getManager_balance() + "元，");
                    break;
                case "is_member":
                    //店员
                    activity_withdraw_cash_ketixian_tv.setText("可提现余额￥" + user
                            .getMember_balance() + "元，");
                    break;
                case "is_ceo":
                    activity_withdraw_cash_ketixian_tv.setText("可提现余额￥" + user
                            .getCeo_balance() + "元，");
                    break;
                case "is_director":
                    activity_withdraw_cash_ketixian_tv.setText("可提现余额￥" + user
                            .getDirector_balance() + "元，");
                    break;
                case "is_region":
                    activity_withdraw_cash_ketixian_tv.setText("可提现余额￥" + user
                            .getRegion_balance() + "元，");
                    break;
            }

        }


    }


    /**
     * Registers this activity as the click handler for five views, which onClick tells apart by
     * view id, then adds the input filter for the amount field.
     */
    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        bank_card_info_rel.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
        activity_withdraw_cash_ketixian_all_tv.setOnClickListener(this);

        // 限制输入为最多两位小数的金额格式
        activity_withdraw_cash_money_edt.addTextChangedListener(new TextWatcher() {

            // Rewrites the field in place. Each setText re-enters this method with the corrected
            // text, which then passes the checks unchanged. Example: typing 12.345 gives a dot
            // index of 2 and a length of 6, so 6 - 1 - 2 = 3 digits follow the dot; the text is
            // cut to 12.34 and the cursor moved to its end.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);
                        activity_withdraw_cash_money_edt.setText(s);
                        activity_withdraw_cash_money_edt.setSelection(s.length());
                    }
                }

                // A lone dot, after trimming, becomes 0. with the cursor after the dot, so typing
                // .5 ends up as 0.5.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    activity_withdraw_cash_money_edt.setText(s);
                    activity_withdraw_cash_money_edt.setSelection(2);
                }

                // Blocks leading zeros: when the text starts with 0 and the second character is
                // not a dot, only the 0 is kept. Example: 05 becomes 0, while 0.5 is left alone.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        activity_withdraw_cash_money_edt.setText(s.subSequence(0, 1));
                        activity_withdraw_cash_money_edt.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Syncs the card row with bankInfoBean: null shows the hint; otherwise the bank logo is loaded
     * through PicUtil and the card number is shown.
     */
    private void setBank() {
        if (bankInfoBean == null) {
            bank_card_info_rel_no_card_tv.setVisibility(View.VISIBLE);
            bank_card_info_rel_rl.setVisibility(View.GONE);
        } else {
            PicUtil.displayImage(bankInfoBean.getBank_logo(), bank_logo_iv);
            bank_number_tv.setText(bankInfoBean.getNumbers());
            bank_card_info_rel_no_card_tv.setVisibility(View.GONE);
            bank_card_info_rel_rl.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Receives the card chosen in SelectCardActivity, which onClick launches with request code
     * 1875.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a reply carrying both request code 1875 and result code 326 is read. Any other
        // result, such as a cancelled pick, keeps the previous card.
        if (requestCode == 1875 && resultCode == 326) {
            // The card comes back as a Serializable extra under the key bankInfoBeen, so the
            // sending screen has to use exactly that key.
            bankInfoBean = (BankInfoBean) data.getSerializableExtra("bankInfoBeen");
            setBank();

        }
    }

    /**
     * Loads regional statistics for the logged-in user on the BusinessStatisticsActivity path. The
     * royalty amount in the result becomes that path's available balance and its withdrawal limit.
     */
    private void statistics() {
        UserBean.User user = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser();
        String user_id = user.getUser_id();
        String s_date = "";
        String e_date = "";
        String type = "1";
        // Sends fixed date and type arguments. The result is parsed only when the JSON status
        // field of the response is 200.
        RegionalService.statistics(WithdrawCashActivity.this, user_id, s_date, e_date, type, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // The HTTP call can succeed while the server reports an error in its own
                    // status field; any status other than 200 only shows the server's msg as a
                    // toast.
                    if (jsonObject.optInt("status") == 200) {
                        // Replaces the whole bean, so a result missing royalty_amount leaves
                        // getRoyalty_amount null, and both initData and the submit check then skip
                        // this path.
                        statisticsBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<StatisticsBean>() {
                        }.getType());
                        initData();
                    } else {
                        ToastUtil.showShortToast(context, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure does nothing: no toast appears and initData is not called, so the
            // balance label is not updated.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });

    }

    /**
     * Manager data. On this path the available amount is totalMoney, the "money" extra, which
     * CashAllMoney checks as well.
     */
    private void lists() {
        UserBean.User user = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser();
        String user_id = user.getUser_id();
        String shop_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getShop_id();
        String date = "1";
        // Sends the shop id, the user id and a fixed date argument. On status 200 the result fills
        // withdrawalsBean before initData runs, and on this path initData shows totalMoney.
        ShopCashService.lists(WithdrawCashActivity.this, shop_id, user_id, date, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.optInt("status") == 200) {
                        withdrawalsBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<WithdrawalsBean>() {
                        }.getType());
                        initData();
                    } else {
                        ToastUtil.showShortToast(context, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * Loads the logged-in user's wallet on the WalletFragment path. Its balance is both the amount
     * shown and the limit checked by onClick, CashMyMoney and CashAllMoney.
     */
    private void get() {
        UserBean.User user = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser();
        String user_id = user.getUser_id();
        WalletService.get(context, user_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.optInt("status") == 200) {
                        walletDatailsBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<WalletDatailsBean>() {
                        }.getType());
                        initData();
                    } else {
                        ToastUtil.showShortToast(context, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });

    }


    /**
     * @param number    金额
     * @param operation 请求类型  cash 提现  cost 费率（不提交提现金额）
     */
    private void regionalConfirmCash(String number, final String operation) {
        // Regional withdrawal request. The checks run in order: a card must be chosen, then a zero
        // amount is stopped before any request is sent. Example: 0.00 parses to 0 and shows dialog
        // kind 3 with no request sent.
        if (bankInfoBean == null) {
            ToastUtil.showShortToast(context, "请选择银行卡");
        } else {
            if (Double.parseDouble(number) == 0) {
                new CashDailog(context, 0, 3).show();
            } else {
                // Each card field is copied from bankInfoBean, so the request describes the card
                // last returned by SelectCardActivity.
                UserBean.User user = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser();
                String user_id = user.getUser_id();

                String bank = bankInfoBean.getBank();
                String bank_name = bankInfoBean.getBank_name();
                String name = bankInfoBean.getName();
                String numbers = bankInfoBean.getNumbers();
                String id_card = bankInfoBean.getId_card();

                String amount = number;

                String bank_type = bankInfoBean.getBank_type();

                RegionalService.confirm_cash(WithdrawCashActivity.this, user_id, bank, bank_name, name, numbers, id_card, amount
                        , operation, bank_type, new TextHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    // Status 200 for cost parses the fee result into cashBean and
                                    // shows it in dialog kind 2; status 200 for cash posts the
                                    // WalletFragmentUpData event and closes the screen.
                                    if (jsonObject.optInt("status") == 200) {
                                        //费率提交，显示确认框
                                        if (operation.equals("cost")) {
                                            cashBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<CashBean>() {
                                            }.getType());
                                            // getService supplies the fee value handed to the
                                            // confirmation dialog.
                                            new CashDailog(context, cashBean.getService(), 2).show();
                                        } else if (operation.equals("cash")) {
                                            //确认提现 提现成功
                                            EventBus.getDefault().post("WalletFragmentUpData", "WalletFragmentUpData");
                                            finish();
                                        }
                                    } else if (jsonObject.optInt("status") == 301) {
                                        //提现失败
                                        cashBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<CashBean>() {
                                        }.getType());
                                        // Status 301 with is_cash false shows the remaining
                                        // amount: dialog kind 1 when the surplus is 0 or below,
                                        // otherwise kind 4 with the surplus. Example: a surplus of
                                        // 30 leads to kind 4 with 30, and a surplus of 0 to kind
                                        // 1.
                                        if (!cashBean.is_cash()) {
                                            if (cashBean.getSurplus() <= 0) {
                                                new CashDailog(context, 0, 1).show();
                                            } else {
                                                new CashDailog(context, cashBean.getSurplus(), 4).show();
                                            }

                                        }
                                    }
                                    // Runs after each parsed response whatever its status, so the
                                    // server's msg is shown even on the success path that has just
                                    // called finish.
                                    ToastUtil.showShortToast(context, jsonObject.optString("msg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                            }
                        });
            }
        }
    }

    /**
     * @param number    金额
     * @param operation 请求类型  cash 提现  cost 费率（不提交提现金额）
     */
    private void shopConfirmCash(String number, final String operation) {
        // Shop-manager version of the same two-step request. It goes through ShopCashService and
        // adds the logged-in user's shop id.
        if (bankInfoBean == null) {
            ToastUtil.showShortToast(context, "请选择银行卡");
        } else {
            if (Double.parseDouble(number) == 0) {
                new CashDailog(context, 0, 3).show();
            } else {
                UserBean.User user = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser();
                String user_id = user.getUser_id();
                String shop_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getShop_id();
                String bank = bankInfoBean.getBank();
                String bank_name = bankInfoBean.getBank_name();
                String name = bankInfoBean.getName();
                String numbers = bankInfoBean.getNumbers();
                String id_card = bankInfoBean.getId_card();

                String amount = number;

                String bank_type = bankInfoBean.getBank_type();

                ShopCashService.confirm_cash(WithdrawCashActivity.this, shop_id, user_id, bank, bank_name, name, numbers, id_card, amount
                        , operation, bank_type, new TextHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    // On cash success this path posts the WithdrawCashActivity tag
                                    // rather than WalletFragmentUpData, so the subscribers of that
                                    // tag are the ones told.
                                    if (jsonObject.optInt("status") == 200) {
                                        //费率提交，显示确认框
                                        if (operation.equals("cost")) {
                                            cashBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<CashBean>() {
                                            }.getType());
                                            new CashDailog(context, cashBean.getService(), 2).show();
                                        } else if (operation.equals("cash")) {
                                            //确认提现 提现成功
                                            EventBus.getDefault().post("WithdrawCashActivity", "WithdrawCashActivity");
                                            finish();
                                        }
                                    } else if (jsonObject.optInt("status") == 301) {
                                        //提现失败
                                        cashBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<CashBean>() {
                                        }.getType());
                                        // Unlike the other three confirm methods, a 301 with
                                        // is_cash false here shows dialog kind 4 with the surplus
                                        // even when the surplus is 0 or below.
                                        if (!cashBean.is_cash()) {
                                            new CashDailog(context, cashBean.getSurplus(), 4).show();

                                        }
                                    }
                                    ToastUtil.showShortToast(context, jsonObject.optString("msg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                            }
                        });
            }
        }


    }


    /**
     * Wallet version for the WalletFragment path: the same card and zero checks come first, then
     * the request goes through WalletService.confirm_cash.
     */
    private void walletConfirmCash(String number, final String operation) {
        if (bankInfoBean == null) {
            ToastUtil.showShortToast(context, "请选择银行卡");
        } else {
            if (Double.parseDouble(number) == 0) {
                new CashDailog(context, 0, 3).show();
            } else {
                UserBean.User user = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser();
                String user_id = user.getUser_id();

                String bank = bankInfoBean.getBank();
                String bank_name = bankInfoBean.getBank_name();
                String name = bankInfoBean.getName();
                String numbers = bankInfoBean.getNumbers();
                String id_card = bankInfoBean.getId_card();

                String amount = number;

                // This call takes amount before id_card and sends no bank_type, unlike the
                // regional, shop and identity calls.
                WalletService.confirm_cash(WithdrawCashActivity.this, user_id, bank, bank_name, name, numbers, amount, id_card
                        , operation, new TextHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    if (jsonObject.optInt("status") == 200) {
                                        //费率提交，显示确认框
                                        if (operation.equals("cost")) {
                                            cashBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<CashBean>() {
                                            }.getType());
                                            new CashDailog(context, cashBean.getService(), 2).show();
                                        } else if (operation.equals("cash")) {
                                            //确认提现 提现成功
                                            EventBus.getDefault().post("WalletFragmentUpData", "WalletFragmentUpData");
                                            finish();
                                        }
                                    } else if (jsonObject.optInt("status") == 301) {
                                        //提现失败
                                        cashBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<CashBean>() {
                                        }.getType());
                                        if (!cashBean.is_cash()) {
                                            if (cashBean.getSurplus() <= 0) {
                                                new CashDailog(context, 0, 1).show();
                                            } else {
                                                new CashDailog(context, cashBean.getSurplus(), 4).show();
                                            }
                                        }
                                    }
                                    ToastUtil.showShortToast(context, jsonObject.optString("msg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                            }
                        });
            }
        }
    }

    /**
     * Role-based version used when no source screen is given. It adds an identity_type code taken
     * from the cached role and sends the request through IdentityService.
     */
    private void withdraw(String number, final String operation) {
        if (bankInfoBean == null) {
            ToastUtil.showShortToast(context, "请选择银行卡");
        } else {
            if (Double.parseDouble(number) == 0) {
                new CashDailog(context, 0, 3).show();
            } else {
                UserBean.User user = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser();
                String user_id = user.getUser_id();
                String bank = bankInfoBean.getBank();
                String bank_name = bankInfoBean.getBank_name();
                String name = bankInfoBean.getName();
                String numbers = bankInfoBean.getNumbers();
                String id_card = bankInfoBean.getId_card();
                String amount = number;
                String bank_type = bankInfoBean.getBank_type();

                LoginUserInfoUtil.getLoginUserInfoBean(context).getUser();
                // Stays empty when identity matches none of the five keys below, and is sent that
                // way.
                String identity_type = "";

                // 身份对应的提现类型编号
                switch (identity) {
                    case "is_manager":
                        //店长
                        identity_type = "2";
                        break;
                    case "is_member":
                        //店员
                        identity_type = "6";
                        break;
                    case "is_ceo":
                        identity_type = "5";
                        break;
                    case "is_director":
                        identity_type = "4";
                        break;
                    case "is_region":
                        //区域经理
                        identity_type = "3";
                        break;
                }

                // Response handling mirrors regionalConfirmCash, including the
                // WalletFragmentUpData event on cash success.
                IdentityService.withdraw(WithdrawCashActivity.this, identity_type, user_id, bank, bank_name, name, numbers, id_card, amount
                        , operation, bank_type, new TextHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    if (jsonObject.optInt("status") == 200) {
                                        //费率提交，显示确认框
                                        if (operation.equals("cost")) {
                                            cashBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<CashBean>() {
                                            }.getType());
                                            new CashDailog(context, cashBean.getService(), 2).show();
                                        } else if (operation.equals("cash")) {
                                            //确认提现 提现成功
                                            EventBus.getDefault().post("WalletFragmentUpData", "WalletFragmentUpData");
                                            finish();
                                        }
                                    } else if (jsonObject.optInt("status") == 301) {
                                        //提现失败
                                        cashBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<CashBean>() {
                                        }.getType());
                                        if (!cashBean.is_cash()) {
                                            if (cashBean.getSurplus() <= 0) {
                                                new CashDailog(context, 0, 1).show();
                                            } else {

                                                new CashDailog(context, cashBean.getSurplus(), 4).show();
                                            }
                                        }
                                    }
                                    ToastUtil.showShortToast(context, jsonObject.optString("msg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                            }
                        });
            }
        }
    }

    /**
     * Second step after the fee is shown: it re-reads the amount field, checks it again against
     * the same limit as onClick, and sends the real withdrawal with operation cash. Example: with
     * 50 in the field and a limit of 80, 50 > 80 is false and the request is sent; 90 shows dialog
     * kind 1 instead.
     */
    @Subscriber(tag = "CashMyMoney")
    public void CashMyMoney(String money) {
        // The amount is taken from the field when the event arrives, not from the fee response, so
        // an edit made after the fee request changes what is withdrawn.
        String s = activity_withdraw_cash_money_edt.getText().toString().trim();
        if (from != null) {
            if (from.equals("BusinessStatisticsActivity")) {
                //区域经理
                if (Double.parseDouble(s) > (Double.parseDouble(statisticsBean.getRoyalty_amount()))) {
                    new CashDailog(context, 0, 1).show();
                } else {
                    regionalConfirmCash(s, "cash");
                }

            } else if (from.equals("WithdrawCashManagerActivity")) {
                //店长
                if (Double.parseDouble(s) > (Double.parseDouble(totalMoney))) {
                    new CashDailog(context, 0, 1).show();
                } else {
                    shopConfirmCash(s, "cash");
                }

            } else if (from.equals("WalletFragment")) {
                //店员
                if (Double.parseDouble(s) > (Double.parseDouble(walletDatailsBean.getBalance()))) {
                    new CashDailog(context, 0, 1).show();
                } else {
                    walletConfirmCash(s, "cash");
                }
            }
        } else {

            // Role-based path: each case compares the amount against its own balance field on the
            // cached user before calling withdraw.
            UserBean.User user = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser();
            switch (identity) {
                case "is_manager":
                    //店长
                    if (Double.parseDouble(s) > (Double.parseDouble(user.getManager_balance()))) {
                        new CashDailog(context, 0, 1).show();
                    } else {
                        withdraw(s, "cash");
                    }

                    break;
                case "is_member":
                    //店员
                    if (Double.parseDouble(s) > (Double.parseDouble(user.getMember_balance()))) {
                        new CashDailog(context, 0, 1).show();
                    } else {
                        withdraw(s, "cash");
                    }
                    break;
                case "is_ceo":
                    if (Double.parseDouble(s) > (Double.parseDouble(user.getCeo_balance()))) {
                        new CashDailog(context, 0, 1).show();
                    } else {
                        withdraw(s, "cash");
                    }
                    break;
                case "is_director":
                    if (Double.parseDouble(s) > (Double.parseDouble(user.getDirector_balance()))) {
                        new CashDailog(context, 0, 1).show();
                    } else {
                        withdraw(s, "cash");
                    }
                    break;
                case "is_region":
                    if (Double.parseDouble(s) > (Double.parseDouble(user.getRegion_balance()))) {
                        new CashDailog(context, 0, 1).show();
                    } else {
                        withdraw(s, "cash");
                    }
                    break;
            }

        }
    }

    /**
     * 对话框全部提取
     */
    @Subscriber(tag = "CashAllMoney")
    public void CashAllMoney(String type) {
        // Withdraws the surplus from the last parsed response, which one of the confirm methods
        // stored in cashBean, instead of the typed amount. The surplus is turned into text with +
        // "" and parsed back, then checked against the same limit a typed amount would face.
        if (from != null) {
            if (from.equals("BusinessStatisticsActivity")) {
                //区域经理
                if ((Double.parseDouble(cashBean.getSurplus() + "")) > (Double.parseDouble(statisticsBean.getRoyalty_amount()))) {
                    // A surplus above the available balance shows dialog kind 1 and sends nothing.
                    new CashDailog(context, 0, 1).show();
                } else {
                    regionalConfirmCash(cashBean.getSurplus() + "", "cash");
                }
            } else if (from.equals("WithdrawCashManagerActivity")) {
                //店长
                if ((Double.parseDouble(cashBean.getSurplus() + "")) > (Double.parseDouble(totalMoney))) {
                    new CashDailog(context, 0, 1).show();
                } else {
                    shopConfirmCash(cashBean.getSurplus() + "", "cash");
                }
            } else if (from.equals("WalletFragment")) {
                //店员
                if ((Double.parseDouble(cashBean.getSurplus() + "")) > (Double.parseDouble(walletDatailsBean.getBalance()))) {
                    new CashDailog(context, 0, 1).show();
                } else {
                    walletConfirmCash(cashBean.getSurplus() + "", "cash");
                }
            }
        } else {

            // Same five role cases as in CashMyMoney, with the surplus as the amount.
            UserBean.User user = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser();
            switch (identity) {
                case "is_manager":
                    //店长
                    if ((Double.parseDouble(cashBean.getSurplus() + "")) > (Double.parseDouble(user.getManager_balance()))) {
                        new CashDailog(context, 0, 1).show();
                    } else {
                        withdraw(cashBean.getSurplus() + "", "cash");
                    }

                    break;
                case "is_member":
                    //店员
                    if ((Double.parseDouble(cashBean.getSurplus() + "")) > (Double.parseDouble(user.getMember_balance()))) {
                        new CashDailog(context, 0, 1).show();
                    } else {
                        withdraw(cashBean.getSurplus() + "", "cash");
                    }
                    break;
                case "is_ceo":
                    if ((Double.parseDouble(cashBean.getSurplus() + "")) > (Double.parseDouble(user.getCeo_balance()))) {
                        new CashDailog(context, 0, 1).show();
                    } else {
                        withdraw(cashBean.getSurplus() + "", "cash");
                    }
                    break;
                case "is_director":
                    if ((Double.parseDouble(cashBean.getSurplus() + "")) > (Double.parseDouble(user.getDirector_balance()))) {
                        new CashDailog(context, 0, 1).show();
                    } else {
                        withdraw(cashBean.getSurplus() + "", "cash");
                    }
                    break;
                case "is_region":
                    if ((Double.parseDouble(cashBean.getSurplus() + "")) > (Double.parseDouble(user.getRegion_balance()))) {
                        new CashDailog(context, 0, 1).show();
                    } else {
                        withdraw(cashBean.getSurplus() + "", "cash");
                    }
                    break;
            }

        }


    }

    /**
     * 对话框填入最大可提现金额
     */
    @Subscriber(tag = "maxMoney")
    public void maxMoney(double maxMoney) {
        // String.valueOf prints the double in Java's default form, so 50 becomes 50.0. The field's
        // text watcher then applies its usual limits, for instance cutting 12.345 to 12.34.
        activity_withdraw_cash_money_edt.setText(String.valueOf(maxMoney));
    }

    /**
     * Dispatches on the clicked view's id: back closes the screen, the right title text opens
     * AboutUsActivity, the card row opens SelectCardActivity, the OK button starts the fee
     * request, and the all-balance text fills the amount field.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_text:
                //提现说明
                if (from != null) {
                    // With a source screen, the key for the explanation page comes from the
                    // cash_declaration extra; otherwise a fixed key is passed.
                    startActivity(new Intent(context, AboutUsActivity.class).putExtra("from", cash_declaration));

                } else {
                    startActivity(new Intent(context, AboutUsActivity.class).putExtra("from", "regional_cash_declaration"));
                }

                break;

            // First step of a withdrawal: it checks the typed amount and asks for the fee with
            // operation cost. The confirm methods then show the fee dialog, and the real
            // withdrawal follows in CashMyMoney.
            case R.id.ok_btn:
                //提交
                String s = activity_withdraw_cash_money_edt.getText().toString().trim();
                // An empty field stops here with a toast; trim has already turned blank input into
                // an empty string.
                if (s == null || s.equals("")) {
                    ToastUtil.showShortToast(context, "请填写提现金额");
                    return;
                }
                if (from != null) {
                    if (from.equals("BusinessStatisticsActivity")) {
                        //区域经理
                        if (statisticsBean.getRoyalty_amount() == null) {
                            // Returns silently while the statistics response has not yet set the
                            // royalty amount, so the limit check on the next line does not parse
                            // null.
                            return;
                        }
                        // An amount equal to the limit passes; only a larger one shows dialog kind
                        // 1. Example: 100.00 against a limit of 100 parses to 100.0 on both sides
                        // and is sent.
                        if (Double.parseDouble(s) > (Double.parseDouble(statisticsBean.getRoyalty_amount()))) {
                            new CashDailog(context, 0, 1).show();
                        } else {
                            regionalConfirmCash(s, "cost");
                        }

                    } else if (from.equals("WithdrawCashManagerActivity")) {
                        //店长
                        if (Double.parseDouble(s) > (Double.parseDouble(totalMoney))) {
                            new CashDailog(context, 0, 1).show();
                        } else {
                            shopConfirmCash(s, "cost");
                        }

                    } else if (from.equals("WalletFragment")) {
                        //店员
                        if (walletDatailsBean.getBalance() == null) {
                            // Same wait-for-data guard, here for the wallet balance.
                            return;
                        }
                        if (Double.parseDouble(s) > (Double.parseDouble(walletDatailsBean.getBalance()))) {
                            new CashDailog(context, 0, 1).show();
                        } else {
                            walletConfirmCash(s, "cost");
                        }
                    }
                } else {
                    // Each role compares the amount against its own balance field on the cached
                    // login user, then asks withdraw for the fee.
                    UserBean.User user = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser();
                    switch (identity) {
                        case "is_manager":
                            //店长
                            if (Double.parseDouble(s) > (Double.parseDouble(user.getManager_balance()))) {
                                new CashDailog(context, 0, 1).show();
                            } else {
                                withdraw(s, "cost");
                            }

                            break;
                        case "is_member":
                            //店员
                            if (Double.parseDouble(s) > (Double.parseDouble(user.getMember_balance()))) {
                                new CashDailog(context, 0, 1).show();
                            } else {
                                withdraw(s, "cost");
                            }
                            break;
                        case "is_ceo":
                            if (Double.parseDouble(s) > (Double.parseDouble(user.getCeo_balance()))) {
                                new CashDailog(context, 0, 1).show();
                            } else {
                                withdraw(s, "cost");
                            }
                            break;
                        case "is_director":
                            if (Double.parseDouble(s) > (Double.parseDouble(user.getDirector_balance()))) {
                                new CashDailog(context, 0, 1).show();
                            } else {
                                withdraw(s, "cost");
                            }
                            break;
                        case "is_region":
                            if (Double.parseDouble(s) > (Double.parseDouble(user.getRegion_balance()))) {
                                new CashDailog(context, 0, 1).show();
                            } else {
                                withdraw(s, "cost");
                            }
                            break;
                    }
                }
                break;
            case R.id.bank_card_info_rel:
                //银行卡信息
                Intent intent = new Intent(context, SelectCardActivity.class);
                // Request code 1875 is the value onActivityResult checks before reading the chosen
                // card.
                startActivityForResult(intent, 1875);
                break;

            // Fills the field with the full available balance; a balance that parses to 0 shows
            // dialog kind 1 instead. The filled text still passes through the text watcher, so
            // 123.456 would become 123.45.
            case R.id.activity_withdraw_cash_ketixian_all_tv:
                if (from != null) {
                    if (from.equals("BusinessStatisticsActivity")) {
                        //区域经理
                        if (statisticsBean.getRoyalty_amount() != null) {
                            if (Double.parseDouble(statisticsBean.getRoyalty_amount()) != 0) {
                                activity_withdraw_cash_money_edt.setText(statisticsBean.getRoyalty_amount());
                            } else {
                                new CashDailog(context, 0, 1).show();
                            }
                        }
                    } else if (from.equals("WithdrawCashManagerActivity")) {
                        //店长
                        if (Double.parseDouble(totalMoney) != 0) {
                            // On the manager path the limit is the extra itself, so no loaded data
                            // is needed here.
                            activity_withdraw_cash_money_edt.setText(totalMoney);
                        } else {
                            new CashDailog(context, 0, 1).show();
                        }
                    } else if (from.equals("WalletFragment")) {
                        //店员
                        if (walletDatailsBean.getBalance() != null) {

                            if (Double.parseDouble(walletDatailsBean.getBalance()) != 0) {
                                activity_withdraw_cash_money_edt.setText(walletDatailsBean.getBalance());
                            } else {
                                new CashDailog(context, 0, 1).show();
                            }
                        }
                    }
                } else {
                    // Role cases copy the matching balance field of the cached user into the
                    // amount field.
                    UserBean.User user = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser();
                    switch (identity) {
                        case "is_manager":
                            //店长
                            if (Double.parseDouble(user.getManager_balance()) != 0) {
                                activity_withdraw_cash_money_edt.setText(user.getManager_balance());
                            } else {
                                new CashDailog(context, 0, 1).show();
                            }

                            break;
                        case "is_member":
                            //店员
                            if (Double.parseDouble(user.getMember_balance()) != 0) {
                                activity_withdraw_cash_money_edt.setText(user.getMember_balance());
                            } else {
                                new CashDailog(context, 0, 1).show();
                            }
                            break;
                        case "is_ceo":
                            if (Double.parseDouble(user.getCeo_balance()) != 0) {
                                activity_withdraw_cash_money_edt.setText(user.getCeo_balance());
                            } else {
                                new CashDailog(context, 0, 1).show();
                            }
                            break;
                        case "is_director":
                            if (Double.parseDouble(user.getDirector_balance()) != 0) {
                                activity_withdraw_cash_money_edt.setText(user.getDirector_balance());
                            } else {
                                new CashDailog(context, 0, 1).show();
                            }
                            break;
                        case "is_region":
                            if (Double.parseDouble(user.getRegion_balance()) != 0) {
                                activity_withdraw_cash_money_edt.setText(user.getRegion_balance());
                            } else {
                                new CashDailog(context, 0, 1).show();
                            }
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }
}
