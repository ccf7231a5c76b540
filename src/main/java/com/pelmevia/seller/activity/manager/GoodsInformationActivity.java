/*
 * Loads one product's details from the server so a manager can review it, then approve it or
 * freeze it with notes. onCreate sets up views, click listeners and adapters, then getData
 * requests the product by the intent's goods_id and the logged-in user's id. A status-200 reply is
 * parsed into importBean, and setData copies it into the text fields and the two image lists,
 * which the handler then redraws. Approving calls examineAndVerif directly. Freezing first shows
 * FreezeDialog and sends commodityAuditFreeze only when notes arrive on the EventBus tag
 * "FreezeDialog2". Either path finishes on status 200 and posts an empty string under the tag
 * "GoodsInformationActivity".
 */
package com.pelmevia.seller.activity.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lzy.imagepicker.ImagePicker;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.goodmanager.AdjustClassificationActivity;
import com.pelmevia.seller.activity.homepage.goodmanager.CommoditySpecificationActivity;
import com.pelmevia.seller.adapter.homepage.ImageAdapter;
import com.pelmevia.seller.adapter.homepage.UnitAdapter;
import com.pelmevia.seller.adapter.manager.ImportGoodsAdapter;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.dialog.FreezeDialog;
import com.pelmevia.seller.entitys.GoodsAttributeBean;
import com.pelmevia.seller.entitys.GoodsInformation;
import com.pelmevia.seller.entitys.ImageBean;
import com.pelmevia.seller.entitys.SubGoodsBean;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.ContainsEmojiEditText;
import com.pelmevia.seller.view.InnerGridView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class GoodsInformationActivity extends BaseActivity implements View.OnClickListener,OnGetGeoCoderResultListener {
    /**
     * Set to the running activity in onCreate, so getInstance returns that screen once onCreate
     * has run; otherwise the double-checked lock builds one, and volatile makes the check see a
     * fully published reference.
     */
    private static volatile GoodsInformationActivity instance=null;
    private static final int BAIDU_READ_PHONE_STATE = 100;
    private TextView title_center_text;
    private ImageView title_back_img;
    private InnerGridView activity_import_goods_img_gv;
    private ContainsEmojiEditText activity_import_goods_name_edt;
    private ContainsEmojiEditText activity_import_goods_brand_edt;
    private EditText activity_import_goods_keyword_edt;
    private InnerGridView activity_import_goods_details_img_gv;

    private AutoCompleteTextView autocomplete_tv_category_input;//选中分类

    private ListView activity_import_goods_listview;

    private FreezeDialog freezeDialog;

    /**
     * IMG and DETAILSIMG are handed to the two ImageAdapter instances so each grid knows which
     * list it shows.
     */
    private final int IMG =1;
    private final int DETAILSIMG =2;

    private int imgType;
    private String user_id,goods_id;

    private GoodsInformation importBean;

    private ImageAdapter imgAdapter,detailsImgAdapter;
    /**
     * Main product images; after setData the last entry may be an empty ImageBean used as the add
     * slot.
     */
    public List<ImageBean> imgList=new ArrayList<>();
    private List<ImageBean> detailsImgList=new ArrayList<>();

    private ImagePicker imagePicker;//图片工具

    /**
     * Replaced with fresh lists in initData, so mSubAdapter is built on the list assigned there.
     */
    public List<GoodsAttributeBean> mGoodsAttributeBeans;//商品属性
    public List<SubGoodsBean> mSubCommodityList=new ArrayList<>();

    private ImportGoodsAdapter mSubAdapter;//子商品列表

    private WayPopupWindows wayPopupWindows;

    private Button activity_goods_information_blocking,activity_goods_information_agree;

    public String return_method,deliver,standard,model;
    private String cataId,cataName,brand,bar_code,name,keywords;
    /**
     * Shared by WayPopupWindows: its constructor fills sortList and binds sortAdapter to
     * popwindow_sort.
     */
    private RecyclerView popwindow_sort;//类和单位用
    private List<String> sortList=new ArrayList<>();
    private UnitAdapter sortAdapter;
    public String unit="1";

    public static GoodsInformationActivity getInstance(){
        if(instance==null){
            synchronized (GoodsInformationActivity.class){
                if(instance==null){
                    instance=new GoodsInformationActivity();
                }
            }
        }
        return  instance;
    }

    /**
     * Runs when a String is posted under tag "FreezeDialog2", and passes the notes straight to the
     * freeze request.
     */
    @Subscriber(tag = "FreezeDialog2")
    public void FreezeDialog(String notes){
        blocking(notes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_goods_information);
        // Assigned before anything else so getInstance hands back this screen rather than building
        // a new one.
        instance=GoodsInformationActivity.this;
        initView();
        initListener();
        // initData must run before getData, because the reply ends in setData, which notifies the
        // adapters created in initData.
        initData();

        getData();
    }

    private void getData() {
        // Both ids are needed by the details, approve and freeze requests; goods_id is overwritten
        // later by the value in the reply.
        user_id=SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        goods_id=getIntent().getStringExtra("goods_id");

        // A failed request only says so, so setData never runs and both image grids stay empty.
        ManagerService.goodsDetails(this, goods_id, user_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.showShortToast(GoodsInformationActivity.this, "加载失败，请重试");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObjectdel = new JSONObject(s);
                    // Any status other than 200 leaves importBean unset and the fields blank, with
                    // no message shown.
                    if (jsonObjectdel.getInt("status") == 200) {

                        importBean = new Gson().fromJson(jsonObjectdel.optString("result"), new TypeToken<GoodsInformation>() {
                        }.getType());

                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Fills the form from importBean, or, when it is null, gives each image grid one empty add
     * slot.
     */
    private void setData() {

        if (importBean !=null){

            cataId=importBean.getCate_id();
            name=importBean.getName();
            brand=importBean.getBrand();
            keywords=importBean.getKeywords();
            goods_id=importBean.getGoods_id();
            cataName=importBean.getCate_name();
            bar_code=importBean.getBar_code();

            autocomplete_tv_category_input.setText(cataName);
            activity_import_goods_brand_edt.setText(brand);
            activity_import_goods_name_edt.setText(name);

            // TextUtils.isEmpty treats null and "" alike, so either one leaves the keyword field
            // empty.
            if (!TextUtils.isEmpty(keywords)){
                activity_import_goods_keyword_edt.setText(keywords);
            }else{
                activity_import_goods_keyword_edt.setText("");
            }
            // Cleared first so a repeated load replaces the images instead of appending a second
            // copy.
            imgList.clear();
            detailsImgList.clear();
            // Each bean's id is its position, so three server images get ids 0, 1 and 2.
            for (int i=0;i<importBean.getImg().size();i++){
                imgType=IMG;

                ImageBean bean=new ImageBean();

                bean.setId(i);
                bean.setImgPath(importBean.getImg().get(i));
                imgList.add(bean);
            }

            // An empty bean is appended as the add slot only while fewer than 5 images exist: 3
            // images give a list of 4, and 5 images give exactly 5 with no slot.
            if (importBean.getImg().size()<5) {
                ImageBean bean = new ImageBean();
                imgList.add(bean);
            }

            // Message 0 makes the handler refresh all three adapters and close the progress
            // dialogs; which message is sent does not matter.
            handler.sendEmptyMessage(0);

            for (int i=0;i<importBean.getDetails().size();i++){
                imgType=DETAILSIMG;

                ImageBean bean=new ImageBean();

                bean.setId(i);
                bean.setImgPath(importBean.getDetails().get(i));
                detailsImgList.add(bean);
            }

            // The detail grid works the same way with a limit of 30: 12 detail images give 13
            // entries, and 30 give 30.
            if (importBean.getDetails().size()<30){
                detailsImgList.add(new ImageBean());
            }

            handler.sendEmptyMessage(0);

            // Downloads each remote main image to a local File off the main thread, then replaces
            // its path with that file's path; the empty add slot is skipped because its path is
            // empty.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    for (int i=0;i<imgList.size();i++){
                        if (!TextUtils.isEmpty(imgList.get(i).getImgPath())){
                            File file= PicUtil.netUrl2File(GoodsInformationActivity.this,imgList.get(i).getImgPath());
                            imgList.get(i).setImgFile(file);
                            imgList.get(i).setImgPath(file.getPath());
                        }

                    }

                }
            }).start();

            // The same download step for the detail images, run on its own thread in parallel with
            // the main images.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    for (int i=0;i<detailsImgList.size();i++){
                        if (!TextUtils.isEmpty(detailsImgList.get(i).getImgPath())){
                            File file= PicUtil.netUrl2File(GoodsInformationActivity.this,detailsImgList.get(i).getImgPath());
                            detailsImgList.get(i).setImgFile(file);
                            detailsImgList.get(i).setImgPath(file.getPath());
                        }

                    }

                }
            }).start();

        }else{

            // With no parsed product, each grid still gets one empty entry so the user has an add
            // slot.
            imgList.add(new ImageBean());
            detailsImgList.add(new ImageBean());

            imgAdapter.notifyDataSetChanged();
            detailsImgAdapter.notifyDataSetChanged();

        }
    }

    private void initView() {
        title_center_text=(TextView)findViewById(R.id.title_center_text);
        title_back_img=(ImageView)findViewById(R.id.title_back_img);

        title_center_text.setText("商品录入");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);

        activity_import_goods_img_gv=(InnerGridView)this.findViewById(R.id.activity_import_goods_img_gv);
        activity_import_goods_name_edt=(ContainsEmojiEditText)this.findViewById(R.id.activity_import_goods_name_edt);
        activity_import_goods_brand_edt=(ContainsEmojiEditText)this.findViewById(R.id.activity_import_goods_brand_edt);
        activity_import_goods_keyword_edt=(EditText)this.findViewById(R.id.activity_import_goods_keyword_edt);
        activity_import_goods_details_img_gv=(InnerGridView)this.findViewById(R.id.activity_import_goods_details_img_gv);

        autocomplete_tv_category_input=(AutoCompleteTextView)this.findViewById(R.id.autocomplete_tv_category_input);//选中分类


        activity_import_goods_listview=(ListView)this.findViewById(R.id.activity_import_goods_listview);

        // The popup is built once here, and its constructor appends the unit labels to sortList.
        wayPopupWindows = new WayPopupWindows(this);
        wayPopupWindows.setOnDismissListener(new PoponDismissListener());

        activity_goods_information_blocking=(Button)this.findViewById(R.id.activity_goods_information_blocking);
        activity_goods_information_agree=(Button)this.findViewById(R.id.activity_goods_information_agree);

        freezeDialog = new FreezeDialog(this,2);
    }

    /**
     * Builds the adapters on imgList, detailsImgList and mSubCommodityList, so later changes to
     * those lists appear after notifyDataSetChanged.
     */
    private void initData() {
        user_id= SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        mGoodsAttributeBeans=new ArrayList<>();
        mSubCommodityList=new ArrayList<>();

        imgAdapter = new ImageAdapter(this,imgList,IMG);
        activity_import_goods_img_gv.setAdapter(imgAdapter);

        detailsImgAdapter = new ImageAdapter(this,detailsImgList,DETAILSIMG);
        activity_import_goods_details_img_gv.setAdapter(detailsImgAdapter);

        mSubAdapter=new ImportGoodsAdapter(this,mSubCommodityList);
        activity_import_goods_listview.setAdapter(mSubAdapter);

    }

    /**
     * Only the back, freeze and approve buttons are given this listener here.
     */
    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_goods_information_blocking.setOnClickListener(this);
        activity_goods_information_agree.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back_img:
                finish();
                break;

            // Opens the category screen with request code 0x123, passing "import" true and the
            // current cataId.
            case R.id.activity_import_goods_class_ll://更改类
                Intent intent = new Intent(GoodsInformationActivity.this, AdjustClassificationActivity.class);
                intent.putExtra("import", true);
                intent.putExtra("cataId", cataId);
                startActivityForResult(intent, 0x123);
                break;

            // Opens the specification screen with request code 0x951.
            case R.id.activity_import_goods_spec_rl://规格
                Intent in=new Intent(GoodsInformationActivity.this, CommoditySpecificationActivity.class);
                startActivityForResult(in,0x951);
                break;

            case R.id.activity_goods_information_blocking:
                // Only shows the dialog; the freeze request waits for the notes that reach
                // FreezeDialog(String).
                freezeDialog.show();

                break;

            case R.id.activity_goods_information_agree:
                agree();
                break;
        }
    }

    /**
     * The server's msg is shown whatever the status; only status 200 closes the screen and posts
     * the event so listeners on that tag can react.
     */
    private void agree() {
        ManagerService.examineAndVerif(this, goods_id, user_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed approve is only printed to standard output, and the screen stays open.
                System.out.println(responseString);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObjectdel = new JSONObject(s);
                    ToastUtil.showShortToast(GoodsInformationActivity.this, jsonObjectdel.getString("msg"));
                    if (jsonObjectdel.getInt("status") == 200) {
                        finish();
                        EventBus.getDefault().post("","GoodsInformationActivity");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the freeze with the dialog's notes and on status 200 closes the dialog, then the
     * screen, then posts the same event as an approval.
     */
    private void blocking(String notes) {
        ManagerService.commodityAuditFreeze(this, goods_id, user_id,notes, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The raw response body is toasted as the error text.
                ToastUtil.showShortToast(GoodsInformationActivity.this, responseString);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObjectdel = new JSONObject(s);
                    ToastUtil.showShortToast(GoodsInformationActivity.this, jsonObjectdel.getString("msg"));
                    if (jsonObjectdel.getInt("status") == 200) {
                        // The dialog is dismissed before finish so it is not left attached to a
                        // closed activity.
                        freezeDialog.dismiss();

                        finish();
                        EventBus.getDefault().post("","GoodsInformationActivity");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both geocoder callbacks are empty, so results are ignored.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    /**
     * Attached to the unit popup, and does nothing on dismiss.
     */
    class PoponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
        }
    }

    /**
     * 修改单位
     */
    class WayPopupWindows extends PopupWindow {
        /**
         * Inflated from popwindow_unit and used as the popup's content, holding the unit list.
         */
        private View mView;
        public WayPopupWindows(Activity context) {
            super(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            mView = inflater.inflate(R.layout.popwindow_unit, null);
            mView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // Twelve price-unit labels are appended to the shared sortList each time this
            // constructor runs; it runs once, in initView.
            sortList.add("元/个");
            sortList.add("元/件");
            sortList.add("元/袋 ");
            sortList.add("元/盒");
            sortList.add("元/瓶");
            sortList.add("元/听");
            sortList.add("元/箱");
            sortList.add("元/斤");
            sortList.add("元/两");
            sortList.add("元/公斤");
            sortList.add("元/g");
            sortList.add("元/kg");

            //单位选择
            popwindow_sort = (RecyclerView) mView.findViewById(R.id.popwindow_sort);
            // bindToRecyclerView follows setAdapter so the adapter is tied to the same
            // RecyclerView it feeds.
            sortAdapter = new UnitAdapter(sortList);
            LinearLayoutManager manager = new LinearLayoutManager(GoodsInformationActivity.this);
            popwindow_sort.setLayoutManager(manager);
            popwindow_sort.setAdapter(sortAdapter);
            sortAdapter.bindToRecyclerView(popwindow_sort);

            context.getWindowManager().getDefaultDisplay().getHeight();
            // 设置弹出窗体的View
            this.setContentView(mView);
            // 设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体可点击
            this.setFocusable(true);

            // 设置弹出窗体动画效果
            this.setAnimationStyle(R.style.Animation);
            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);
        }
    }

    /**
     * Handles every message the same way: it redraws both image grids and the sub-product list,
     * then closes the inherited progress dialog and myDialog if one exists.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            imgAdapter.notifyDataSetChanged();
            detailsImgAdapter.notifyDataSetChanged();
            mSubAdapter.notifyDataSetChanged();
            dismissProgressDialog();
            if(myDialog!=null){
                myDialog.dismiss();
            }
        }
    };
}
