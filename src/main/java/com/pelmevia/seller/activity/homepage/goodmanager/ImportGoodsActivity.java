/*
 * Lets a seller enter a new goods item or edit an existing one: name, brand, keywords, return
 * period, category, main pictures, detail pictures, spec attributes and a list of sub-goods.
 * onCreate wires the views and adapters. It then fills the form from an ImportBean extra,
 * downloading its pictures in the background, or, once the category list has loaded, from the
 * server details of the goods whose id came in the intent. Both picture grids end in an empty
 * ImageBean that acts as the add tile while fewer than 5 main or 30 detail pictures are present,
 * and imgType records which grid opened the image picker so compressed results land in the right
 * list. Picture removals arrive through the @Subscriber methods keyed by picture id. The confirm
 * button sends everything through goodsInput when goods_id is null, and otherwise through
 * freshSale with the added files, the deleted URLs and the kept URLs.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.pelmevia.common.entity.v3.cart.Surcharge;
import com.pelmevia.common.entity.v3.good_manager.GoodManagerKindBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.homepage.ImageAdapter;
import com.pelmevia.seller.adapter.manager.ImportGoodsAdapter;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.business.ShopGoodsService;
import com.pelmevia.seller.entitys.GoodsAttributeBean;
import com.pelmevia.seller.entitys.GoodsInformation;
import com.pelmevia.seller.entitys.ImageBean;
import com.pelmevia.seller.entitys.ImageProductBean;
import com.pelmevia.seller.entitys.ImportBean;
import com.pelmevia.seller.entitys.SubGoodsBean;
import com.pelmevia.seller.myinterface.GlideImageLoader;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.ContainsEmojiEditText;
import com.pelmevia.seller.view.InnerGridView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImportGoodsActivity extends BaseActivity implements View.OnClickListener {

    private InnerGridView activity_import_goods_img_gv;
    private ContainsEmojiEditText activity_import_goods_name_edt, activity_import_goods_brand_edt;
    private LinearLayout activity_import_goods_spec_rl;
    private EditText activity_import_goods_keyword_edt, activity_import_goods_term_edt;
    private InnerGridView activity_import_goods_details_img_gv;
    private TextView activity_import_goods_attribute, activity_import_goods_cata_tv;
    private ListView activity_import_goods_listview;
    private LinearLayout activity_import_goods_sub_add_view;
    private Button activity_import_goods_ok_btn;
    private LinearLayout activity_import_goods_sub_add;
    private TextView activity_import_goods_sub_add_text, title_center_text;
    private ImageView title_back_img;
    private RelativeLayout activity_import_goods_class_ll;
    private AutoCompleteTextView autocomplete_tv_category_input;
    private ImageAdapter imgAdapter;
    private ImageAdapter detailsImgAdapter;
    private int imgType;//1代表主图，2代表详图，3代表子商品图片
    private ImagePicker imagePicker;
    /**
     * Data behind the main-picture grid; while fewer than 5 pictures are present the last entry is
     * the empty add tile, so a size of 1 means no main picture has been chosen.
     */
    public List<ImageBean> imgList = new ArrayList<>();
    /**
     * Detail-picture counterpart of imgList, following the same add-tile rule with a cap of 30.
     */
    private List<ImageBean> detailsImgList = new ArrayList<>();
    private List<ImageBean> subImgList = new ArrayList<>();
    /**
     * Pending main-picture uploads; againAdd sends only these files, not every picture in imgList.
     */
    private List<ImageProductBean> addImageList = new ArrayList<>();//新增图片列表
    /**
     * Pending detail-picture uploads, trimmed by DetailsImageUpData and sent by againAdd.
     */
    private List<ImageProductBean> detailImageList = new ArrayList<>();//新增详情图片
    public List<ImageProductBean> SubImageList = new ArrayList<>();//新增子商品图片
    /**
     * Server URLs of main pictures removed by ImageUpData; only beans that carry an imgUrl, which
     * are those loaded by setGoodsInfo, end up here.
     */
    private List<String> deleteList = new ArrayList<>();//删除图片列表
    /**
     * Server URLs of removed detail pictures, filled by DetailsImageUpData and sent by againAdd.
     */
    private List<String> deleteDetailList = new ArrayList<>();//删除详情图片列表
    public List<String> deleteSubList = new ArrayList<>();//删除子商品图片列表
    /**
     * setGoodsInfo replaces this reference with the server's list and so builds a new adapter
     * around it.
     */
    public List<SubGoodsBean> mSubCommodityList = new ArrayList<>();//所有子商品
    /**
     * When empty, onClick allows only one sub-goods and the attribute text shows the one-goods
     * hint.
     */
    public List<GoodsAttributeBean> mGoodsAttributeBeans;
    private ImportGoodsAdapter mSubAdapter;//子商品
    private String user_id, shop_id;
    /**
     * Non-null selects the edit path on submit; it is set from importBean in setData or from the
     * intent extra "id" in getData.
     */
    public String goods_id;
    private GoodsInformation goodsInformation;
    /**
     * name and brand change only when the form is loaded or submitted, so the scan screen receives
     * those values and not the live text.
     */
    private String name = "";
    private String brand = "";
    private String keywords, return_period;
    /**
     * Set to the running activity in onCreate.
     */
    private static volatile ImportGoodsActivity instance;
    /**
     * Filled by getGoodKind; add and againAdd turn the typed category name back into an id by
     * searching this list.
     */
    public List<GoodManagerKindBean> cataResultList = new ArrayList<>();
    private String cataId;//分类id
    private String cataName;//分类名称
    private ImportBean importBean;
    private String bar_code, cost, price, unit, stock, stock_alert, stock_update, weight;
    private List<SubGoodsBean.OptionBean> mOption;
    private List<Surcharge> mSurcharges;
    /**
     * Outcome of the last getAttribute call; false stops both submit paths before any other check.
     */
    private Boolean mBoolean;
    private String parent_goods_id;//父商品id
    private LinearLayout activity_scan_code_import_goods_sub_add,activity_scan_code_import_goods_sub_add2;

    /**
     * These three lists hold the URLs loaded by setGoodsInfo and go to freshSale as loaded; a
     * removed picture is recorded in a delete list rather than taken out of them.
     */
    List<String> img_url = new ArrayList<>();//已有主图
    List<String> details_url = new ArrayList<>();//详情图
    List<String> subimg_url = new ArrayList<>();//已有子图

    /**
     * Returns the instance stored by onCreate; the class lock guards only the null check.
     */
    public static ImportGoodsActivity getInstance() {
        synchronized (ImportGoodsActivity.class) {
            if (instance == null) {
                instance = new ImportGoodsActivity();
            }
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry and pans the window instead of resizing it when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_import_goods);
        instance = this;
        // May be null, in which case setData starts an empty form.
        importBean = (ImportBean) getIntent().getSerializableExtra("importBean");
        // initView must come first because initListener and initData use its views; initData must
        // precede setData, which refreshes the adapters initData creates.
        initView();
        initListener();
        initData();
        getGoodKind();
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Redraws the sub-goods rows each time the activity becomes visible again, such as on
        // return from another screen.
        if (mSubAdapter != null) {
            mSubAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                showProgressDialog("加载中，请稍后");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Compression runs off the main thread, and updateIcon changes the lists on
                        // it, then sends a handler message that refreshes the grid there.
                        updateIcon(images);
                    }
                }).start();
            } else {
                // Reached when the picker returns no data or the request code is not 1.
                ToastUtil.showLongToast(context, "没有数据");
            }
        }
        //返回分类
        if (requestCode == 291 && resultCode == 291) {
            // Request and result code 291 come from the category screen; cataId set here is reset
            // by add and againAdd, which look the id up again from this text.
            autocomplete_tv_category_input.setText(data.getStringExtra("cate_name"));
            cataId = data.getStringExtra("cataId");
        }
        //返回商品属性
        if (resultCode == 1) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mGoodsAttributeBeans.size(); i++) {
                sb.append(mGoodsAttributeBeans.get(i).getName());
                if (i != mGoodsAttributeBeans.size() - 1) {
                    sb.append(",");
                }
            }
            if (mGoodsAttributeBeans.size() == 0) {
                sb.append("不选规格属性，则只能录入一个商品");
            }
            activity_import_goods_attribute.setText(sb.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.getRepeatCount();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("商品录入");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        activity_import_goods_img_gv = (InnerGridView) findViewById(R.id.activity_import_goods_img_gv);
        activity_import_goods_name_edt = (ContainsEmojiEditText) findViewById(R.id.activity_import_goods_name_edt);
        activity_import_goods_brand_edt = (ContainsEmojiEditText) findViewById(R.id.activity_import_goods_brand_edt);
        activity_import_goods_spec_rl = (LinearLayout) findViewById(R.id.activity_import_goods_spec_rl);
        activity_import_goods_keyword_edt = (EditText) findViewById(R.id.activity_import_goods_keyword_edt);
        activity_import_goods_term_edt = (EditText) findViewById(R.id.activity_import_goods_term_edt);
        activity_import_goods_details_img_gv = (InnerGridView) findViewById(R.id.activity_import_goods_details_img_gv);
        autocomplete_tv_category_input = (AutoCompleteTextView) findViewById(R.id.autocomplete_tv_category_input);
        activity_import_goods_attribute = (TextView) findViewById(R.id.activity_import_goods_attribute);
        activity_import_goods_listview = (ListView) findViewById(R.id.activity_import_goods_listview);
        activity_import_goods_sub_add_view = (LinearLayout) findViewById(R.id.activity_import_goods_sub_add_view);
        activity_import_goods_sub_add_text = (TextView) findViewById(R.id.activity_import_goods_sub_add_text);
        activity_import_goods_sub_add = (LinearLayout) findViewById(R.id.activity_import_goods_sub_add);
        activity_import_goods_ok_btn = (Button) findViewById(R.id.activity_import_goods_ok_btn);
        activity_import_goods_cata_tv = (TextView) findViewById(R.id.activity_import_goods_cata_tv);
        activity_import_goods_class_ll = (RelativeLayout) findViewById(R.id.activity_import_goods_class_ll);
        activity_scan_code_import_goods_sub_add = findViewById(R.id.activity_scan_code_import_goods_sub_add);
        activity_scan_code_import_goods_sub_add2 = findViewById(R.id.activity_scan_code_import_goods_sub_add2);
    }

    /**
     * Every clickable view except the two grids routes to onClick.
     */
    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_import_goods_spec_rl.setOnClickListener(this);
        activity_import_goods_sub_add.setOnClickListener(this);
        activity_import_goods_class_ll.setOnClickListener(this);
        activity_import_goods_ok_btn.setOnClickListener(this);
        activity_import_goods_sub_add_text.setOnClickListener(this);
        activity_scan_code_import_goods_sub_add.setOnClickListener(this);
        activity_scan_code_import_goods_sub_add2.setOnClickListener(this);

        activity_import_goods_img_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // imgType must be set before the picker opens, because updateIcon reads it to
                // choose the list that receives the results.
                imgType = 1;
                // Only the trailing add tile opens the picker. The limit is what remains of 5,
                // e.g. 3 pictures plus the tile give size 4 and a limit of 2.
                if (position == imgList.size() - 1 && imgList.get(imgList.size() - 1).isEmpty()) {
                    imagePicker.setSelectLimit(5 - (imgList.size() - 1));//设置可选图片张数
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        activity_import_goods_details_img_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Marks the detail grid as the target for updateIcon.
                imgType = 2;

                // The limit is what remains of 30, e.g. 10 pictures plus the tile give size 11 and
                // a limit of 20.
                if (position == detailsImgList.size() - 1 && detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
                    imagePicker.setSelectLimit(30 - (detailsImgList.size() - 1));//设置可选图片张数
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    private void initData() {
        // User and shop ids are read once here and reused by every request on this screen.
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        shop_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();
        mGoodsAttributeBeans = new ArrayList<>();
        mSubCommodityList = new ArrayList<>();
        imgAdapter = new ImageAdapter(this, imgList, 1);
        activity_import_goods_img_gv.setAdapter(imgAdapter);
        detailsImgAdapter = new ImageAdapter(this, detailsImgList, 2);
        activity_import_goods_details_img_gv.setAdapter(detailsImgAdapter);
        // Configures the shared picker before any grid can open it.
        initImagePicker();
        mSubAdapter = new ImportGoodsAdapter(this, mSubCommodityList);
        activity_import_goods_listview.setAdapter(mSubAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;

            case R.id.activity_import_goods_spec_rl:
                startActivityForResult(new Intent(this, GoodsAttributeActivity.class), 1);
                break;

            case R.id.activity_import_goods_sub_add_text:
                // Size 1 means only the add tile is left, so no main picture has been chosen yet.
                if (imgList.size() == 1) {//未选择主图
                    ToastUtil.showShortToast(this, "请先选择商品头图");
                } else {//已选择主图
                    startActivityForResult(new Intent(this, AddSubCommodityActivity.class).putExtra("AddSubCommodityActivity",9999),2385);
                }
                break;

            case R.id.activity_import_goods_sub_add:
                // Without spec attributes at most one sub-goods may be added; with attributes any
                // number may be, and their options are checked later by getAttribute.
                if (mGoodsAttributeBeans.size() == 0) {
                    if (mSubCommodityList.size() >= 1) {
                        ToastUtil.showShortToast(this, "不选规格属性，则只能录入一个商品");
                    } else {
                        if (imgList.size() == 1) {//未选择主图
                            ToastUtil.showShortToast(this, "请先选择商品头图");
                        } else {//已选择主图
                            startActivityForResult(new Intent(this, AddSubCommodityActivity.class).putExtra("AddSubCommodityActivity",9999),2385);
                        }
                    }
                } else {
                    if (imgList.size() == 1) {//未选择主图
                        ToastUtil.showShortToast(this, "请先选择商品头图");
                    } else {//已选择主图
                        startActivityForResult(new Intent(this, AddSubCommodityActivity.class).putExtra("AddSubCommodityActivity",9999),2385);
                    }

                }
                break;

            case R.id.activity_import_goods_class_ll:
                // Sends the current cataId along; the answer returns to onActivityResult under
                // request code 291.
                Intent intent1 = new Intent(this, AdjustClassificationActivity.class);
                intent1.putExtra("import", true);
                intent1.putExtra("cataId", cataId);
                startActivityForResult(intent1, 291);
                break;

            case R.id.activity_import_goods_ok_btn:
                // A goods_id from importBean or from the intent makes this an edit sent by
                // againAdd; otherwise add creates a new goods.
                if (null != goods_id) {
                    againAdd();
                } else {
                    add();
                }
                break;


            case R.id.activity_scan_code_import_goods_sub_add2://跳转到扫码界面
            case R.id.activity_scan_code_import_goods_sub_add:

                // Passes the name and brand fields, which hold the last loaded or submitted values
                // rather than the current text.
                Intent i = new Intent(this,ScanCodeActivity.class);
                i.putExtra("from","ImportGoodsActivity");
                i.putExtra("name",name);
                i.putExtra("brand",brand);
                startActivity(i);

                break;
        }
    }

    /**
     * 获取编辑商品的信息
     */
    private void getData() {

        // Called only from getGoodKind after a status-200 reply, so cataResultList is already
        // filled when setGoodsInfo needs it.
        goods_id = getIntent().getStringExtra("id");//通过intent传过来的id
        // Server details are fetched only for an edit without importBean; an import keeps the form
        // that setData built.
        if (null != goods_id && null == importBean) {
            showProgressDialog("加载中...");
            ManagerService.goodsDetails(this, goods_id, user_id, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    dismissProgressDialog();
                    ToastUtil.showShortToast(ImportGoodsActivity.this, "加载失败，请重试");
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Only status 200 is applied; any other status shows the server msg,
                        // unparsable text is only logged, and finally closes the dialog in every
                        // case.
                        if (jsonObject.getInt("status") == 200) {
                            goodsInformation = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<GoodsInformation>() {
                            }.getType());
                            setGoodsInfo();
                        } else {
                            ToastUtil.showShortToast(ImportGoodsActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        dismissProgressDialog();
                    }
                }
            });
        } else {
            // Without attributes this shows the one-goods hint; with attributes the text is
            // cleared.
            StringBuffer sb = new StringBuffer();
            if (mGoodsAttributeBeans.size() == 0) {
                sb.append("不选规格属性，则只能录入一个商品");
            }
            activity_import_goods_attribute.setText(sb.toString());
            if (mSubAdapter != null) {
                mSubAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 将信息设置给相应布局
     */
    private void setGoodsInfo() {
        if (null != goodsInformation) {
            cataId = goodsInformation.getCate_id();
            name = goodsInformation.getName();
            brand = goodsInformation.getBrand();
            keywords = goodsInformation.getKeywords();
            return_period = goodsInformation.getReturn_period();
            cataName = goodsInformation.getCate_name();
            parent_goods_id = goodsInformation.getParent_goods_id();
            //商品属性
            mGoodsAttributeBeans.clear();
            // Server options are plain names; each becomes a GoodsAttributeBean so that
            // getAttribute can compare them with sub-goods options.
            for (int i = 0; i < goodsInformation.getOption().size(); i++) {
                GoodsAttributeBean bean = new GoodsAttributeBean();
                bean.setName(goodsInformation.getOption().get(i));
                mGoodsAttributeBeans.add(bean);
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mGoodsAttributeBeans.size(); i++) {
                sb.append(mGoodsAttributeBeans.get(i).getName());
                if (i != mGoodsAttributeBeans.size() - 1) {
                    sb.append(",");
                }
            }
            if (mGoodsAttributeBeans.size() == 0) {
                sb.append("不选规格属性，则只能录入一个商品");
            }
            activity_import_goods_attribute.setText(sb.toString());
            //子商品列表
            mSubCommodityList = goodsInformation.getSubgoods();
            mSubAdapter = new ImportGoodsAdapter(this, mSubCommodityList);
            activity_import_goods_listview.setAdapter(mSubAdapter);
            //商品分类
            if (!cataName.equals("")) {
                autocomplete_tv_category_input.setText(cataName);
            } else {
                for (int i = 0; i < cataResultList.size(); i++) {
                    if (TextUtils.equals(cataId, cataResultList.get(i).getCate_id())) {
                        autocomplete_tv_category_input.setText(cataResultList.get(i).getCate_name());
                    }
                }
            }
            activity_import_goods_name_edt.setText(name);
            activity_import_goods_brand_edt.setText(brand);
            if (keywords.length() > 0) {
                activity_import_goods_keyword_edt.setText(keywords);
            } else {
                activity_import_goods_keyword_edt.setText("");
            }
            activity_import_goods_term_edt.setText(return_period);
            //商品头图
            imgList.clear();
            detailsImgList.clear();
            subImgList.clear();

            img_url.clear();
            details_url.clear();
            subimg_url.clear();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    imgType = 1;
                    for (int i = 0; i < goodsInformation.getImg().size(); i++) {
                        // Loaded beans carry the server URL in imgUrl and no file, which marks
                        // them as already stored: ImageUpData records them for deletion and
                        // againAdd does not upload them.
                        ImageBean bean = new ImageBean();
                        bean.setImgFile(null);
                        bean.setId(i);
                        String imgUrl = goodsInformation.getImg().get(i);
                        bean.setImgPath(imgUrl);
                        bean.setImgUrl(imgUrl);
                        imgList.add(bean);

                        img_url.add(imgUrl);
                    }
                    // With 5 or more server pictures no add tile is appended.
                    if (goodsInformation.getImg().size() < 5) {
                        imgList.add(new ImageBean());
                    }
                    handlerMainPicList.sendEmptyMessage(1);
                }
            }).start();

            //详情图
            new Thread(new Runnable() {
                @Override
                public void run() {
                    imgType = 2;
                    for (int i = 0; i < goodsInformation.getDetails().size(); i++) {
                        ImageBean bean = new ImageBean();
                        bean.setImgFile(null);
                        bean.setId(i);
                        String imgUrl = goodsInformation.getDetails().get(i);
                        bean.setImgPath(imgUrl);
                        bean.setImgUrl(imgUrl);
                        details_url.add(imgUrl);
                        detailsImgList.add(bean);

                    }
                    // With 30 or more detail pictures no add tile is appended.
                    if (goodsInformation.getDetails().size() < 30) {
                        detailsImgList.add(new ImageBean());
                    }
                    handlerMainPicList.sendEmptyMessage(2);
                }
            }).start();

            //子商品图片
            new Thread(new Runnable() {
                @Override
                public void run() {
                    imgType = 3;
                    // ii counts sub-goods, so each image id is j*(ii+1); e.g. the third sub-goods'
                    // second picture (ii 2, j 1) gets id 3.
                    int ii = 0;
                    for (SubGoodsBean bean : mSubCommodityList) {
                        //统一图片
                        // A sub-goods without pictures takes the first main picture, read from
                        // goodsInformation, since the main list is filled on another thread.
                        if (bean.getSubimg().size() == 0) {
                            if (goodsInformation.getImg().size() > 0) {
                                bean.getSubimg().add(goodsInformation.getImg().get(0));
                            }

                        }
                        List<ImageBean> images = new ArrayList<>();
                        for (int j = 0; j < bean.getSubimg().size(); j++) {
                            ImageBean bean1 = new ImageBean();

                            bean1.setImgFile(null);
                            bean1.setId(ii * j + j);
                            String subImgUrl = bean.getSubimg().get(j);
                            bean1.setImgPath(subImgUrl);
                            bean1.setImgUrl(subImgUrl);
                            images.add(bean1);

                            // Every sub picture URL goes into subimg_url, including a main picture
                            // borrowed above.
                            subimg_url.add(subImgUrl);
                        }
                        // These beans hold URLs with null files, so againAdd skips them when
                        // collecting sub-picture uploads.
                        bean.setFileList(images);
                        ii++;
                    }
                    handlerMainPicList.sendEmptyMessage(3);
                }
            }).start();
        }
    }

    /**
     * Dispatches on msg.what: 1 redraws the main grid, 2 the detail grid and 3 the sub-goods list.
     * Every message also closes the progress dialog, so the first of the three loader messages
     * ends the wait.
     */
    private Handler handlerMainPicList = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://头图
                    imgAdapter.notifyDataSetChanged();
                    break;
                case 2://详图
                    detailsImgAdapter.notifyDataSetChanged();
                    break;
                case 3://子商品图片
                    mSubAdapter.notifyDataSetChanged();
                    break;
            }
            dismissProgressDialog();
            if (null != myDialog) {
                myDialog.dismiss();
            }
        }
    };

    /**
     * 用传入的importBean填充页面数据
     */
    private void setData() {
        if (null != importBean) {
            cataId = importBean.getCate_id();
            name = importBean.getName();
            brand = importBean.getBrand();
            keywords = importBean.getKeywords();
            // A goods_id in the import data makes the confirm button go through againAdd.
            goods_id = importBean.getGoods_id();
            cataName = importBean.getCate_name();
            bar_code = importBean.getBar_code();
            autocomplete_tv_category_input.setText(cataName);
            activity_import_goods_brand_edt.setText(brand);
            activity_import_goods_name_edt.setText(name);
            if (keywords.length() > 0) {
                activity_import_goods_keyword_edt.setText(keywords);
            } else {
                activity_import_goods_keyword_edt.setText("");
            }
            imgList.clear();
            detailsImgList.clear();
            // Imported pictures get only a path, the remote address at first, and no imgUrl, so
            // removing one records nothing in deleteList.
            for (int i = 0; i < importBean.getImg().size(); i++) {
                imgType = 1;
                ImageBean bean = new ImageBean();
                bean.setId(i);
                bean.setImgPath(importBean.getImg().get(i));

                imgList.add(bean);
            }
            if (importBean.getImg().size() < 5) {
                imgList.add(new ImageBean());
            }
            handler.sendEmptyMessage(0);
            for (int i = 0; i < importBean.getDetails().size(); i++) {
                imgType = 2;
                ImageBean bean = new ImageBean();
                bean.setId(i);
                bean.setImgPath(importBean.getDetails().get(i));

                detailsImgList.add(bean);
            }
            if (importBean.getDetails().size() < 30) {
                detailsImgList.add(new ImageBean());
            }
            handler.sendEmptyMessage(0);

            //主图数据
            // The download walks a copy taken here, so a picture the user adds or deletes meanwhile
            // moves no entry under it.
            final List<ImageBean> loadingImgList = new ArrayList<>(imgList);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each non-empty path is downloaded and replaced by the local file path, while
                    // the add tile has no path and is skipped; the copied list holds the same bean
                    // objects, so imgList's beans receive the files that add later uploads.
                    for (int i = 0; i < loadingImgList.size(); i++) {
                        if (!TextUtils.isEmpty(loadingImgList.get(i).getImgPath())) {
                            File file = PicUtil.netUrl2File(ImportGoodsActivity.this, loadingImgList.get(i).getImgPath());
                            loadingImgList.get(i).setImgFile(file);
                            loadingImgList.get(i).setImgPath(file.getPath());
                        }
                    }
                }
            }).start();
            final List<ImageBean> loadingDetailsImgList = new ArrayList<>(detailsImgList);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < loadingDetailsImgList.size(); i++) {
                        if (!TextUtils.isEmpty(loadingDetailsImgList.get(i).getImgPath())) {
                            File file = PicUtil.netUrl2File(ImportGoodsActivity.this, loadingDetailsImgList.get(i).getImgPath());
                            loadingDetailsImgList.get(i).setImgFile(file);
                            loadingDetailsImgList.get(i).setImgPath(file.getPath());
                        }
                    }
                }
            }).start();
        } else {
            // Without import data both grids start with only their add tile.
            imgList.add(new ImageBean());
            detailsImgList.add(new ImageBean());
            imgAdapter.notifyDataSetChanged();
            detailsImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses the grid by the value of imgType when the message is handled, not when it was sent,
     * and ignores msg.what; it also dismisses myDialog if one is set.
     */
    private Handler handler = new Handler() {
        @Override

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (imgType) {
                case 1:
                    imgAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    detailsImgAdapter.notifyDataSetChanged();
                    break;
            }
            if (null != myDialog) {
                myDialog.dismiss();
            }
        }
    };

    /**
     * 获取商品分类
     */
    private void getGoodKind() {
        // The edit data is loaded only after a status-200 reply here, because getData is called
        // only from this callback.
        ShopGoodsService.getgoodscate(this, shop_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("status") == 200) {
                        cataResultList = (List<GoodManagerKindBean>) new Gson().fromJson(jsonObject
                                .optString("result"), new TypeToken<List<GoodManagerKindBean>>() {
                        }.getType());
                        // Category id "0" in the first position is dropped from the suggestions. An
                        // empty list is left as it is.
                        if (!cataResultList.isEmpty() && cataResultList.get(0).getCate_id().equals("0")) {
                            cataResultList.remove(0);
                        }
                        List<String> goodKindStrings = new ArrayList<>();
                        for (GoodManagerKindBean bean : cataResultList) {
                            goodKindStrings.add(bean.getCate_name());
                        }

                        // The dropdown shows names only; add and againAdd recover the ids by
                        // matching names. With a threshold of 1, suggestions appear after one
                        // typed character.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ImportGoodsActivity.this, android.R.layout.simple_dropdown_item_1line, goodKindStrings.toArray(new String[0]));
                        autocomplete_tv_category_input.setAdapter(adapter);
                        autocomplete_tv_category_input.setThreshold(1);

                        getData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 属性比较
     */
    private void getAttribute() {
        // Starts true and turns false at the first sub-goods whose options differ from the chosen
        // attributes, after a toast that gives its 1-based position.
        mBoolean = true;
        for (int i = 0; i < mSubCommodityList.size(); i++) {
            // With no attributes chosen, every sub-goods passes.
            if (mGoodsAttributeBeans.size() != 0) {
                if (mSubCommodityList.get(i).getOption().size() != mGoodsAttributeBeans.size()) {
                    ToastUtil.showShortToast(this, "第" + (i + 1) + "个商品的规格型号与其他不一致，应改为一致");
                    mBoolean = false;
                    return;
                } else {
                    // k counts matching option and attribute name pairs; e.g. attributes A,B with
                    // options B,C give k 1, not 2, so the check fails.
                    int k = 0;
                    for (int m = 0; m < mSubCommodityList.get(i).getOption().size(); m++) {
                        for (int j = 0; j < mGoodsAttributeBeans.size(); j++) {
                            if (mSubCommodityList.get(i).getOption().get(m).getName().equals(mGoodsAttributeBeans.get(j).getName())) {
                                k = k + 1;
                            }
                        }
                    }
                    if (k != mSubCommodityList.get(i).getOption().size()) {
                        mBoolean = false;
                    }
                    if (!mBoolean) {
                        ToastUtil.showShortToast(this, "第" + (i + 1) + "个商品的规格型号与其他不一致，应改为一致");
                        return;
                    }
                }
            }
        }
    }

    /**
     * 录入商品
     */
    private void add() {
        // Checks run in this order: spec consistency, name, category, main pictures, sub-goods.
        // Each failure shows a toast and returns before any request is sent.
        getAttribute();

        // 规格属性不一致时不提交
        if (mBoolean == false) {
            return;
        }
        if (activity_import_goods_name_edt.getText().toString().equals("")) {
            ToastUtil.showShortToast(this, "请输入商品名称");
            return;
        } else {
            name = activity_import_goods_name_edt.getText().toString().trim();
            brand = activity_import_goods_brand_edt.getText().toString().trim();
            keywords = activity_import_goods_keyword_edt.getText().toString().trim();
            return_period = activity_import_goods_term_edt.getText().toString().trim();
            // cataId is rebuilt from the typed text on every submit. A name with no match still
            // passes with an empty id; only an empty box fails the check below.
            cataId = "";
            cataName = autocomplete_tv_category_input.getText().toString();

            int size = cataResultList.size();
            for (int i = 0; i < size; i++) {
                GoodManagerKindBean goodsKindBean = cataResultList.get(i);
                if (cataName.equals(goodsKindBean.getCate_name())) {
                    cataId = goodsKindBean.getCate_id();
                    cataName = goodsKindBean.getCate_name();
                }

            }
            if (TextUtils.isEmpty(cataId) && TextUtils.isEmpty(cataName)) {
                ToastUtil.showLongToast(context, "请选择商品类别");
                return;
            }

            List<File> imageList = new ArrayList<>();
            List<File> detailsImageList = new ArrayList<>();
            // The add tile is removed so that only real pictures are collected, then put back if
            // fewer than 5 remain. E.g. one picture: size 2, 1 after removal, 2 again, which
            // passes; no picture: 1, 0, 1, which fails below.
            if (imgList.get(imgList.size() - 1).isEmpty()) {
                imgList.remove(imgList.size() - 1);
            }
            for (int i = 0; i < imgList.size(); i++) {
                // Each file is the compressed one from updateIcon or the download started in
                // setData.
                imageList.add(imgList.get(i).getImgFile());
            }
            if (imgList.size() < 5) {
                imgList.add(new ImageBean());
                imgAdapter.notifyDataSetChanged();
            }
            if (imgList == null || imgList.size() == 1) {
                ToastUtil.showLongToast(context, "请选择商品图片");
                imageList.clear();
                return;
            }
            if (detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
                detailsImgList.remove(detailsImgList.size() - 1);
            }
            for (int i = 0; i < detailsImgList.size(); i++) {
                detailsImageList.add(detailsImgList.get(i).getImgFile());
            }
            // Same handling for detail pictures, except that having no detail picture is allowed.
            if (detailsImageList.size() < 30) {
                detailsImgList.add(new ImageBean());
                detailsImgAdapter.notifyDataSetChanged();
            }
            List<File> subImageList = new ArrayList<>();
            // At least one sub-goods is required.
            if (mSubCommodityList.size() == 0) {
                ToastUtil.showLongToast(this, "请去设置子属性");
                dismissProgressDialog();
                return;
            }
            // Sub pictures from all sub-goods are flattened into one list, in sub-goods order.
            for (int i = 0; i < mSubCommodityList.size(); i++) {
                for (int b = 0; b < mSubCommodityList.get(i).getFileList().size(); b++) {
                    subImageList.add(mSubCommodityList.get(i).getFileList().get(b).getImgFile());
                }
            }
            showProgressDialog("请稍后...");
            ShopGoodsService.goodsInput(this, shop_id, user_id, cataId, name, brand, keywords, return_period, cataName,
                    mGoodsAttributeBeans, mSubCommodityList, imageList, detailsImageList, subImageList, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // On status 200 an adjustClass event is posted and the screen
                                // closes; the server msg is shown for every reply that parses.
                                if (jsonObject.optInt("status") == 200) {
                                    EventBus.getDefault().post("", "adjustClass");
                                    finish();
                                }
                                ToastUtil.showLongToast(context, jsonObject.optString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                dismissProgressDialog();
                            }
                        }
                    });
        }
    }

    /**
     * 再次编辑
     */
    private void againAdd() {
        // Runs the same checks as add, but uploads only pictures added on this screen; kept
        // pictures travel as URL lists and removed ones as delete lists.
        getAttribute();

        // 规格属性不一致时不提交
        if (mBoolean == false) {
            return;
        }
        if (activity_import_goods_name_edt.getText().toString().equals("")) {
            ToastUtil.showShortToast(this, "请输入商品名称");
            return;
        } else {
            name = activity_import_goods_name_edt.getText().toString().trim();
            brand = activity_import_goods_brand_edt.getText().toString().trim();
            keywords = activity_import_goods_keyword_edt.getText().toString().trim();
            return_period = activity_import_goods_term_edt.getText().toString().trim();
            cataId = "";
            cataName = autocomplete_tv_category_input.getText().toString();

            int size = cataResultList.size();
            for (int i = 0; i < size; i++) {
                GoodManagerKindBean goodsKindBean = cataResultList.get(i);
                if (cataName.equals(goodsKindBean.getCate_name())) {
                    cataId = goodsKindBean.getCate_id();
                    cataName = goodsKindBean.getCate_name();
                }

            }
            if (TextUtils.isEmpty(cataId) && TextUtils.isEmpty(cataName)) {
                ToastUtil.showLongToast(context, "请选择商品类别");
                return;
            }

            List<File> imagefileList = new ArrayList<>();
            List<File> detailsImageList = new ArrayList<>();
            List<File> subImageList = new ArrayList<>();

            // The add tile stays in place here, so size 1 still means there is no main picture.
            if (imgList == null || imgList.size() == 1) {
                ToastUtil.showLongToast(context, "请选择商品图片");
                return;
            }
            // Only pending uploads created by updateIcon are sent as main and detail files.
            int addImageCount = addImageList.size();
            for (int i = 0; i < addImageCount; i++) {
                imagefileList.add(addImageList.get(i).getFile());
            }
            for (int i = 0; i < detailImageList.size(); i++) {
                detailsImageList.add(detailImageList.get(i).getFile());
            }
            if (mSubCommodityList.size() == 0) {
                ToastUtil.showLongToast(this, "请去设置子属性");
                dismissProgressDialog();
                return;
            }
            for (int i = 0; i < mSubCommodityList.size(); i++) {

                for (int b = 0; b < mSubCommodityList.get(i).getFileList().size(); b++) {
                    // Sub pictures loaded from the server have no file and are skipped; their URLs
                    // travel in subimg_url.
                    if (mSubCommodityList.get(i).getFileList().get(b).getImgFile() != null) {
                        subImageList.add(mSubCommodityList.get(i).getFileList().get(b).getImgFile());
                    }
                }
            }
            // The goods-level fields are copied from the first sub-goods; the check above
            // guarantees that one exists.
            bar_code = mSubCommodityList.get(0).getBar_code();
            cost = mSubCommodityList.get(0).getCost();
            price = mSubCommodityList.get(0).getPrice();
            unit = mSubCommodityList.get(0).getUnit();
            stock = mSubCommodityList.get(0).getStock();
            stock_alert = mSubCommodityList.get(0).getStock_alert();
            stock_update = mSubCommodityList.get(0).getStock_update();
            // Without attributes an empty option list is sent instead of the first sub-goods'
            // options.
            if (mGoodsAttributeBeans.size() != 0) {
                mOption = mSubCommodityList.get(0).getOption();
            } else {
                mOption = new ArrayList<>();
            }
            mSurcharges = mSubCommodityList.get(0).getSurcharges();
            weight = mSubCommodityList.get(0).getWeight();
            showProgressDialog("请稍后...");
            ShopGoodsService.freshSale(this, shop_id, user_id, cataId, bar_code, name, cost, price, unit, brand, stock,
                    keywords, stock_alert, return_period, goods_id, cataName, stock_update, weight, mOption, mSurcharges,
                    imagefileList, detailsImageList, subImageList, deleteList, deleteDetailList, deleteSubList, mSubCommodityList,parent_goods_id,
                    img_url,subimg_url,details_url,new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.optInt("status") == 200) {
                                    EventBus.getDefault().post("", "adjustClass");
                                    finish();
                                }
                                ToastUtil.showLongToast(context, jsonObject.optString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {
                                dismissProgressDialog();
                            }
                        }
                    });
        }
    }

    /**
     * 压缩并添加选中的图片
     *
     * @param images
     */
    private void updateIcon(ArrayList<ImageItem> images) {
        // Runs on the worker thread started by onActivityResult; each picked image is compressed
        // in turn, and compressFile blocks until it finishes.
        for (int i = 0; i < images.size(); i++) {
            final String imgsPath = images.get(i).path;

            // An empty path stops the rest of the batch, but pictures already posted are still
            // added by their queued blocks.
            if ("".equals(imgsPath)) {
                ToastUtil.showShortToast(context, "添加失败，请重试");
                if (null != myDialog) {
                    myDialog.dismiss();
                }
                return;
            } else {
                // 压缩
                File file = compressFile(imgsPath);
                ImageBean bean = new ImageBean();
                // 压缩后file赋值
                bean.setImgFile(file);
                // 原图路径赋值
                bean.setImgPath(imgsPath);
                // The grids' lists are changed on the main thread, where the grids read them; this
                // thread only compresses.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (imgType) {
                            case 1:
                                //处理主商品图片
                                if (imgList.get(imgList.size() - 1).isEmpty()) {
                                    imgList.remove(imgList.size() - 1);
                                }
                                // The id is one above the highest id in the list, so it repeats no
                                // picture still there, and the upload entry gets the same id.
                                // ImageUpData relies on this to drop both by that id.
                                bean.setId(nextId(imgList));

                                //加入本地图片集合
                                imgList.add(bean);

                                //加入上传图片集合
                                ImageProductBean imageProductBean = new ImageProductBean();
                                // Index is the list size after the add, e.g. 3 for the third main
                                // image.
                                imageProductBean.setIndex(imgList.size());
                                imageProductBean.setFile(file);
                                imageProductBean.setId(bean.getId());
                                addImageList.add(imageProductBean);

                                // A new add tile is appended only while below 5, so the fifth
                                // picture leaves none and the grid cannot open the picker again
                                // until one is removed.
                                if (imgList.size() < 5) {
                                    imgList.add(new ImageBean());
                                }
                                break;
                            case 2:
                                //处理详情图片
                                if (detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
                                    detailsImgList.remove(detailsImgList.size() - 1);
                                }
                                // Same id scheme as the main images, so a detail bean and its upload
                                // entry share one id.
                                bean.setId(nextId(detailsImgList));
                                detailsImgList.add(bean);


                                //详情图片数据打包
                                ImageProductBean dImageProductBean = new ImageProductBean();
                                dImageProductBean.setIndex(detailsImgList.size());
                                dImageProductBean.setFile(file);
                                dImageProductBean.setId(bean.getId());
                                detailImageList.add(dImageProductBean);

                                // Same rule as the main grid, with a cap of 30.
                                if (detailsImgList.size() < 30) {
                                    detailsImgList.add(new ImageBean());
                                }

                                break;
                        }
                    }
                });
            }
        }
        // Queued on the main thread after every block posted above, so handler redraws the grid
        // only once all the pictures are in.
        handler.sendEmptyMessage(0);
    }


    /**
     * 压缩文件
     *
     * @param imgsPath
     * @return
     */
    private File compressFile(String imgsPath) {
        // A one-element array lets the listener replace the file; it keeps the original file if
        // compression fails.
        File[] file = {new File(imgsPath)};
        CountDownLatch done = new CountDownLatch(1);
        Luban.with(context)
                .load(file[0])
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file1) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        file[0] = file1;
                        done.countDown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        done.countDown();
                    }
                }).launch();
        // The callback comes on the main thread, so this worker thread waits for it. On an error
        // the original file is returned.
        try {
            done.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return file[0];
    }

    /**
     * One above the highest id in list, so a new picture shares its id with no picture there.
     */
    public static int nextId(List<ImageBean> list) {
        // E.g. ids 0, 1 and 4 give 5; an empty list gives 1.
        int id = 0;
        for (ImageBean image : list) {
            id = Math.max(id, image.getId());
        }
        return id + 1;
    }

    /**
     * Receives a picture id posted under tag ImageUpData. It removes the picture from the grid and
     * from the pending uploads, and records a picture that has a server URL in deleteList for
     * againAdd.
     */
    @Subscriber(tag = "ImageUpData")
    public void ImageUpData(int id) {
        for (int i = 0; i < imgList.size(); i++) {
            if (imgList.get(i).getId() == id) {
                //获取图片url，存入删除图片数组
                if (null != imgList.get(i).getImgUrl() && !"".equals(imgList.get(i).getImgUrl())) {
                    deleteList.add(imgList.get(i).getImgUrl());
                }
                imgList.remove(i);
            }
        }
        for (int j = 0; j < addImageList.size(); j++) {
            if (addImageList.get(j).getId() == id) {
                addImageList.remove(j);
            }
        }
        // Removing a picture from a full grid, which has no add tile, brings the tile back; e.g. 5
        // pictures become 4 plus the tile.
        if (!imgList.get(imgList.size() - 1).isEmpty()) {
            imgList.add(new ImageBean());
        }
        imgAdapter.notifyDataSetChanged();
    }

    /**
     * Detail-grid counterpart of ImageUpData; server URLs of removed pictures go to
     * deleteDetailList.
     */
    @Subscriber(tag = "DetailsImageUpData")
    public void DetailsImageUpData(int id) {
        for (int i = 0; i < detailsImgList.size(); i++) {
            if (detailsImgList.get(i).getId() == id) {
                if (null != detailsImgList.get(i).getImgUrl() && !"".equals(detailsImgList.get(i).getImgUrl())) {
                    deleteDetailList.add(detailsImgList.get(i).getImgUrl());
                }
                detailsImgList.remove(i);
            }
        }
        // Also removes the matching pending upload, as ImageUpData does.
        for (int j = 0; j < detailImageList.size(); j++) {
            if (detailImageList.get(j).getId() == id) {
                detailImageList.remove(j);
            }
        }
        // Restores the add tile once the detail grid drops below its cap.
        if (!detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
            detailsImgList.add(new ImageBean());
        }
        detailsImgAdapter.notifyDataSetChanged();
    }

    /**
     * The picker is a shared singleton; the click handlers replace the limit of 30 set here before
     * each pick.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //不裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        // Multi mode lets one pick return several images, which updateIcon adds in a loop.
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(30);              //选中数量限制
    }
}
