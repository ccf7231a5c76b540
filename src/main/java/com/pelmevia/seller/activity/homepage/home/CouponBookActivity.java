/*
 * Lets a shop choose customers who get a coupon notice by SMS, mixing phone numbers typed in or
 * picked from the contacts app with a paged customer list fetched from the server. Hand-entered
 * numbers go into manualList, and server rows go into couponBookList, which autoPhoneAdapter
 * shows. How rows are chosen depends on limit: at -1, rows start unticked and each tap on a row
 * records or drops its id in systemList; otherwise fetched rows come back ticked, and unticked ids
 * are kept in unSelectedSystemList. The fields sort, page and limit drive both getSystemUser and
 * sendCouponSms, so the send request uses the same sort and limit as the list.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelmevia.common.entity.v3.Result;
import com.pelmevia.common.entity.v3.shopset.Coupon;
import com.pelmevia.common.entity.v3.shopset.CouponBookBean;
import com.pelmevia.common.net.BaseSubscriber;
import com.pelmevia.common.net.ExceptionHandle;
import com.pelmevia.common.net.NetworkUtil;
import com.pelmevia.common.net.RestHelper;
import com.pelmevia.common.net.RetrofitClient;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter2.AutoPhoneAdapter;
import com.pelmevia.seller.adapter2.ManualBookAdapter;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.ToastUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class CouponBookActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks{

    /**
     * Request code given to EasyPermissions and checked in onPermissionsGranted; the contact
     * picker uses its own literal code, 48.
     */
    private static final int READ_CONTACTS = 122;
    private TextView tv_book;
    private TextView title_center_text;
    private ImageView title_back_img;
    private TextView title_right_text;
    private RecyclerView numberRv;
    private EditText etPhoneNumber;
    private TextView btnSure;
    private RecyclerView autoPhoneRv;
    /**
     * Backing list of autoPhoneAdapter: cleared when page 1 loads and appended to on later pages,
     * so it holds every page loaded since the last reset.
     */
    private List<CouponBookBean> couponBookList = new ArrayList<>();

    private RefreshLayout refreshLayout;
    private CheckBox checkboxType;
    /**
     * Sort order sent to the server; the checkbox switches it between "asc" and "desc".
     */
    private String sort = "asc";
    /**
     * Page number starting at 1. A refresh or a change of sort or limit sets it back to 1, and
     * each load-more adds 1.
     */
    private int page = 1;
    private ManualBookAdapter manualAdapter;
    /**
     * Numbers from the keyboard or the contact picker, kept free of duplicates by addPhoneToManual
     * and sent as they are.
     */
    public List<String> manualList = new ArrayList<>();
    /**
     * Ids ticked while limit is -1; sent as the recipients in that mode.
     */
    public List<Integer> systemList = new ArrayList<>();
    /**
     * Ids unticked while a limit is set; sent as exclusions in that mode and cleared when the
     * limit goes back to -1.
     */
    public List<Integer> unSelectedSystemList = new ArrayList<>();
    private AutoPhoneAdapter autoPhoneAdapter;

    /**
     * -1 means no limit was entered; the value is passed as-is to getSystemUser.
     */
    public int limit = -1;
    private EditText etLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_book);
        findView();
        initView();
        // First load: page 1, ascending order, no limit.
        getSystemUser();
    }

    private void findView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_back_img =  (ImageView) findViewById(R.id.title_back_img);
        tv_book = (TextView) findViewById(R.id.tv_book);
        numberRv = (RecyclerView) findViewById(R.id.number_rv);
        etPhoneNumber = (EditText)  findViewById(R.id.et_phone_number);
        btnSure = (TextView) findViewById(R.id.btn_sure);
        autoPhoneRv =  (RecyclerView) findViewById(R.id.auto_phone_rv);
        refreshLayout =  (RefreshLayout)findViewById(R.id.refresh_layout);
        checkboxType = (CheckBox)findViewById(R.id.checkbox_type);
        etLimit = (EditText) findViewById(R.id.et_limit);
    }

    private void initView() {
        title_center_text.setText("选择指定顾客");
        title_right_text.setText("发送");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);
        //条目被点击
        tv_book.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        title_back_img.setOnClickListener(this);
        checkboxType.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        numberRv.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration itemDecoration  = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        numberRv.addItemDecoration(itemDecoration);
        DefaultItemAnimator animator = (DefaultItemAnimator) numberRv.getItemAnimator();
        // Change animations are turned off so the full notifyDataSetChanged calls after each tap
        // redraw rows without a change animation.
        animator.setSupportsChangeAnimations(false);
        manualAdapter = new ManualBookAdapter(manualList);
        numberRv.setAdapter(manualAdapter);
        autoPhoneRv.setLayoutManager(new LinearLayoutManager(context));
        // The same divider decoration object is added to both lists.
        autoPhoneRv.addItemDecoration(itemDecoration);
        DefaultItemAnimator animator2 = (DefaultItemAnimator) autoPhoneRv.getItemAnimator();
        animator2.setSupportsChangeAnimations(false);
        autoPhoneAdapter = new AutoPhoneAdapter(couponBookList);
        autoPhoneRv.setAdapter(autoPhoneAdapter);
        manualAdapter.setOnItemClickListener(new ManualBookAdapter.OnManualListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a hand-entered number removes it from the list.
                manualList.remove(position);
                manualAdapter.notifyDataSetChanged();
            }
        });
        etPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Done action adds the number; returning true marks the action
                // as handled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String phoneNumber = etPhoneNumber.getText().toString().trim();
                    addPhoneToManual(phoneNumber);
                    return true;
                }
                return false;
            }
        });
        etLimit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String etString = etLimit.getText().toString().trim();
                    // Empty text or "0" returns to no-limit mode and drops the exclusions, because
                    // sendCouponSms reads them only when a limit is set. For example, "50" sets
                    // limit to 50 and keeps the current exclusions.
                    if (etString.equals("") || etString.equals("0")) {
                        limit = -1;
                        unSelectedSystemList.clear();
                    }else {
                        limit = Integer.parseInt(etString);
                    }
                    // A new limit gives a new result set, so paging restarts at 1, which also
                    // makes getSystemUser clear the old rows.
                    page = 1;
                    showProgressDialog("");
                    closeKeyWord();
                    getSystemUser();
                    return true;
                }
                return false;
            }
        });

        autoPhoneAdapter.setOnItemClickListener(new AutoPhoneAdapter.SystemPhoneListener() {
            @Override
            public void onItemClick(CouponBookBean coupBook, int pos) {
                // With a limit, a tap records or clears an exclusion; without one, it records or
                // clears an inclusion in systemList.
                if(limit != -1){
                    // 对条件中的手机号去除去除的动态 取消号码再次选中会代替取消的方式记录
                    if(coupBook.isSelected()){
                        unSelectedSystemList.add(coupBook.getId());
                        coupBook.setSelected(false);
                    }else {
                        // Ticking a row again removes its id from the exclusions. For example,
                        // unticking id 7 adds 7, and ticking it again takes 7 out.
                        if(unSelectedSystemList.contains(coupBook.getId())){
                            for(int i=0;i<unSelectedSystemList.size();i++){
                                // 去除重复选择的id
                                if(unSelectedSystemList.get(i) == coupBook.getId()){
                                    unSelectedSystemList.remove(i);
                                }
                            }
                        }
                        coupBook.setSelected(true);
                    }
                }else {
                    // 选中情况下 取消选中
                    if(coupBook.isSelected()){
                        // Unticking takes the id back out of systemList, so only rows currently
                        // ticked are sent.
                        if(systemList.contains(coupBook.getId())){
                            for(int i=0;i<systemList.size();i++){
                                // 去除重复选择的id
                                if(systemList.get(i) == coupBook.getId()){
                                    systemList.remove(i);
                                }
                            }
                        }
                        coupBook.setSelected(false);
                    }else {
                        systemList.add(coupBook.getId());
                        coupBook.setSelected(true);
                    }
                }
                // The checked state is kept on each bean, so the full redraw shows the new state.
                autoPhoneAdapter.notifyDataSetChanged();
            }
        });

        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                if (NetworkUtil.isNetworkAvailable(context)) {
                    page = 1;
                    getSystemUser();
                } else {
                    // Offline, a refresh only stops the spinner and keeps the current rows.
                    refreshlayout.finishRefresh();
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    refreshlayout.setEnableLoadMore(true);
                    page = page + 1;
                    getSystemUser();
                } else {
                    // Offline, load-more is switched off and page is left unchanged; page only
                    // moves forward when a request is made.
                    refreshlayout.setEnableLoadMore(false);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_book:
                // Read and write contacts permissions are requested together; if they are granted
                // later, onPermissionsGranted opens the picker.
                String[] perms = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    intentToContact();
                } else {
                    EasyPermissions.requestPermissions(this, "请开启通讯录权限", READ_CONTACTS, perms);
                }
                break;
            case R.id.title_back_img:
                finish();
                break;
            case R.id.btn_sure:
                addPhoneToManual(etPhoneNumber.getText().toString().trim());
                break;
            case R.id.checkbox_type:
                // Switching the sort restarts at page 1, so rows in the new order replace the old
                // list instead of being added after it.
                if(sort.equals("asc")){
                    sort = "desc";
                    page = 1;
                }else {
                    sort = "asc";
                    page = 1;
                }

                showProgressDialog("");
                getSystemUser();
                break;
            case R.id.title_right_text:
                sendCouponSms();
                break;
            default:
                break;
        }
    }

    private void intentToContact() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        // Opens the system contact picker limited to phone entries; onActivityResult checks for
        // request code 48.
        startActivityForResult(intent, 48);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == READ_CONTACTS) {
            intentToContact();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked before the chosen contact is
        // read.
        if (requestCode == 48 && data != null) {
            Uri uri = data.getData();
            ContentResolver reContentResolverol = getContentResolver();
            Cursor cursor = null;
            String phoneNum = null;
            String name = null;
            if (uri != null) {
                cursor = reContentResolverol.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            }
            if (cursor == null) {
                return;
            }
            // If the cursor has several rows, the values from the last row are kept.
            while (cursor.moveToNext()) {
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                phoneNum = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            cursor.close();

            //防止输入的手机号中间带有空格或者-的情况
            if (phoneNum != null) {
                // Dashes become spaces, then all spaces are removed, e.g. "123-4567 8901" becomes
                // "12345678901".
                phoneNum = phoneNum.replaceAll("-", " ").replaceAll(" ", "");
            }
            addPhoneToManual(phoneNum);
        }
    }

    /**
     * 手动发送的手机号放入集合
     *
     * @param phoneNumber
     */
    private void addPhoneToManual(String phoneNumber) {
        // Only the length is checked, with no check on the digits: fewer than 11 characters is
        // rejected, 11 or more is accepted.
        if(phoneNumber.length() < 11){
            ToastUtil.showShortToast(context,"该手机号不合法");
            return;
        }
        // A duplicate is refused with a toast; the keyboard closes only when a number is added.
        if (!manualList.contains(phoneNumber)) {
            manualList.add(phoneNumber);
            manualAdapter.notifyDataSetChanged();
            closeKeyWord();
        } else {
            ToastUtil.showShortToast(context, "该手机号已经被选择");
        }

    }

    /**
     * 获取针对会员数据
     */
    private void getSystemUser() {
        String shopId = LoginUserInfoUtil.getLoginUserInfoBean(context).getShop_id();
        // One query serves the first load, refresh, load-more, a sort change and a limit change,
        // built from the shop id, sort, page and limit.
        Flowable flowable = RetrofitClient.getInstance(context).getSellerApiService().getSystemUser(shopId, sort, page,limit);
        RestHelper.getInstance().subscribe(flowable, new BaseSubscriber<List<CouponBookBean>>(context) {
            @Override
            public void onSuccess(List<CouponBookBean> couponBookList, int status) {
                dismissProgressDialog();
                // Page 1 replaces the list; later pages are appended, e.g. page 2's rows go after
                // page 1's.
                if (page == 1) {
                    CouponBookActivity.this.couponBookList.clear();
                }
                // In limit mode fetched rows come back pre-selected unless already removed,
                // matching the removal-only tracking in the click handler.
                if(limit != -1){
                    for(int i=0;i<couponBookList.size();i++){
                        couponBookList.get(i).setSelected(!unSelectedSystemList.contains(couponBookList.get(i).getId()));
                    }
                }
                // Both spinners are stopped on every reply, whichever gesture started the load.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // The parameter has the same name as the field, so the shared list needs the
                // CouponBookActivity.this prefix.
                CouponBookActivity.this.couponBookList.addAll(couponBookList);
                autoPhoneAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                // On error the current rows stay, and only the progress indicators are stopped.
                dismissProgressDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 发送优惠券通知短信
     */
    private void sendCouponSms() {
        String limitStr = "";
        String systemStr = "";
        // In no-limit mode the limit string stays empty and the ticked ids are sent; otherwise the
        // limit is sent along with the unticked ids. Either way the ids are sent as a JSON array
        // of Coupon objects with only id set; for example, ids 7 and 9 give two objects with ids
        // "7" and "9".
        if(limit == -1){
           List<Coupon> couponList = new ArrayList<>();
            for(Integer id : systemList){
                Coupon coupon = new Coupon();
                coupon.setId(""+id);
                couponList.add(coupon);
            }
            systemStr = JSON.toJSONString(couponList);
        }else {
            limitStr = limit+"";
            List<Coupon> couponList = new ArrayList<>();
            for(Integer id : unSelectedSystemList){
                Coupon coupon = new Coupon();
                coupon.setId(""+id);
                couponList.add(coupon);
            }
            systemStr = JSON.toJSONString(couponList);
        }


        // There is nothing to send only when there are no ids, no limit and no hand-entered
        // numbers; a limit alone is enough, even with no exclusions.
        if (unSelectedSystemList.size() == 0&& systemList.size() == 0 &&limitStr.equals("") && manualList.size() == 0) {
            ToastUtil.showShortToast(context, "请选择短信发送人");
            return;
        } else {
            showProgressDialog("");
            // sort is sent along with the limit, the same value used when the list was fetched.
            Flowable flowable = RetrofitClient.getInstance(context).getSellerApiService().sendCouponMsg(limitStr, sort, systemStr, manualList);
            RestHelper.getInstance().subscribe(flowable, new BaseSubscriber<Result>(context) {
                @Override
                public void onSuccess(Result result, int status) {
                    dismissProgressDialog();
                    ToastUtil.showShortToast(context, "发送成功");
                    // The screen closes only after a successful send; on error it stays open and
                    // shows the server's message.
                    finish();
                }

                @Override
                public void onError(ExceptionHandle.ResponseThrowable e) {
                    dismissProgressDialog();
                    ToastUtil.showShortToast(context, e.message);
                }
            });
        }
    }
}
