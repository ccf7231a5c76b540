/*
 * Runs the goods entry screen where a seller fills in a product's name, brand, keywords, return
 * period, category, main pictures (up to 5), detail pictures (up to 30), spec attributes and
 * sub-goods, then submits them. onCreate binds the views, builds the adapters, fetches the shop's
 * categories and fills the form from an ImportBean when one was passed. Once the categories arrive
 * it loads the full goods record from the server when a goods id was passed without an ImportBean.
 * The imgType field, set by whichever grid was tapped, steers picked pictures into the main or
 * detail list. Each picture list ends in an empty ImageBean that acts as the "add" cell while the
 * list is under its cap. Deletions arrive as EventBus events, and the OK button calls againAdd
 * when goods_id is set and add otherwise.
 */
package com.pelmevia.seller.acyivity2.platform_administrator;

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
import com.pelmevia.seller.activity.homepage.goodmanager.AddSubCommodityActivity;
import com.pelmevia.seller.activity.homepage.goodmanager.AdjustClassificationActivity;
import com.pelmevia.seller.activity.homepage.goodmanager.GoodsAttributeActivity;
import com.pelmevia.seller.activity.homepage.goodmanager.ImportGoodsActivity;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The Activity is its own click listener for the fixed buttons. The grids get inline item
 * listeners, and the EventBus subscriber methods below take picture deletions.
 */
public class ManagerImportGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Name and brand inputs. They are filled by setGoodsInfo or setData and read back, trimmed,
     * when the form is submitted.
     */
    private ContainsEmojiEditText activity_import_goods_name_edt, activity_import_goods_brand_edt;//商品名称,品牌
    private Button activity_import_goods_ok_btn, activity_import_goods_scan_code_btn;  //修改界面按钮
    private TextView activity_import_goods_attribute, activity_import_goods_sub_add_text;
    private InnerGridView activity_import_goods_img_gv, activity_import_goods_details_img_gv;//主图，详情图
    private EditText activity_import_goods_keyword_edt, activity_import_goods_term_edt;
    private LinearLayout activity_import_goods_sub_add, activity_import_goods_sub_add_view, activity_import_goods_spec_rl;
    private ImportGoodsAdapter mSubAdapter;
    private ListView activity_import_goods_listview;
    private AutoCompleteTextView autocomplete_tv_category_input;
    /**
     * Quick-entry data from the launching Intent. When it is non-null, setData fills the form from
     * it and getData skips the server lookup.
     */
    private ImportBean importBean;  //快速录入传递消息
    private List<SubGoodsBean.OptionBean> mOption;
    //新商品数据
    public List<ImageBean> imgList = new ArrayList<>();
    /**
     * Detail pictures shown in the second grid. While under 30 real pictures, the last entry is an
     * empty ImageBean used as the add cell.
     */
    private List<ImageBean> detailsImgList = new ArrayList<>(); //详情图
    private List<ImageBean> subImgList = new ArrayList<>();
    private ImageAdapter imgAdapter, detailsImgAdapter;//图片适配器
    /**
     * Only ImageUpData reads this list, dropping entries whose id matches a deleted main picture.
     */
    private List<ImageProductBean> addImageList = new ArrayList<>(); //添加图

    //再次上架数据
    private List<ImageProductBean> detailImageList = new ArrayList<>(); //详情图
    /**
     * Public, like the other public lists here, so code holding this Activity can read or change
     * it directly.
     */
    public List<ImageProductBean> SubImageList = new ArrayList<>();  //子属性列表
    /**
     * Every sub-good of the product. The first entry supplies the single-item fields that againAdd
     * sends, and each entry's file list supplies sub-picture uploads.
     */
    public List<SubGoodsBean> mSubCommodityList = new ArrayList<>(); //全部子商品列表

    //删除数据
    private List<String> deleteList = new ArrayList<>();
    /**
     * Server URLs of detail pictures removed by the user. DetailsImageUpData fills it and againAdd
     * sends it.
     */
    private List<String> deleteDetailList = new ArrayList<>();
    /**
     * Sub-picture URLs to delete. Code here only passes the list to freshSale, so anything in it
     * is added through the public field.
     */
    public List<String> deleteSubList = new ArrayList<>();
    //修改数据
    private TextView title_center_text, activity_import_goods_cata_tv; //商品分类

    //请求数据
    private String user_id, shop_id;
    /**
     * Values collected from the form or from loaded data just before a request. add and againAdd
     * overwrite them from the inputs each time.
     */
    private String cataName, bar_code, cataId, name, brand, keywords, return_period;
    /**
     * Single-item fields that againAdd copies from the first sub-good before calling freshSale.
     */
    private String cost, price, stock, unit, stock_update, stock_alert, weight, parent_goods_id;//子商品信息
    private GoodsInformation goodsInformation; //商品信息实体类
    /**
     * Categories from the shop, minus a leading cate_id "0" entry. It feeds the autocomplete list
     * and turns a typed category name back into its id.
     */
    public List<GoodManagerKindBean> cataResultList = new ArrayList<>();  //商品类别列表
    private ImageView title_back_img;  //返回按钮
    private List<Surcharge> mSurcharges; //子属性：优惠
    /**
     * Chosen spec attributes. setGoodsInfo fills it from the loaded record; the label is rebuilt
     * from it after the attribute screen returns. An empty list means only one sub-good is
     * allowed.
     */
    public List<GoodsAttributeBean> mGoodsAttributeBeans; //规格属性
    private RelativeLayout activity_import_goods_class_ll; //商品类别

    /**
     * URLs of pictures loaded from the server for main, detail and sub pictures. They are sent
     * unchanged with freshSale so existing pictures need no re-upload.
     */
    List<String> img_url = new ArrayList<>();
    List<String> details_url = new ArrayList<>();
    List<String> subimg_url = new ArrayList<>();

    //标识
    public String goods_id; //商品id
    /**
     * Which picture list the current operation targets: IMG, DETAILSIMG or SUBIMG. Grid clicks,
     * setData, the loader threads, updateIcon and both Handlers all read or write it.
     */
    private int imgType;
    private final int IMG = 1;  //主图
    private final int DETAILSIMG = 2; //详情图
    private final int SUBIMG = 3; //子属性图
    /**
     * Outcome of the last getAttribute check. add and againAdd stop when it is false.
     */
    private Boolean mBoolean;
    private ImagePicker imagePicker;

    private static final int BAIDU_READ_PHONE_STATE = 100;
    /**
     * Set to the running screen in onCreate, so getInstance hands back that object.
     */
    private static volatile ManagerImportGoodsActivity instance = null;

    /**
     * Returns the stored instance. When none is stored, the class lock guards creating one with
     * the constructor, so concurrent callers see a single object.
     */
    public static ManagerImportGoodsActivity getInstance() {
        synchronized (ManagerImportGoodsActivity.class) {
            if (instance == null) {
                instance = new ManagerImportGoodsActivity();
            }
        }
        return instance;
    }

    /**
     * Order matters here: the views must exist before the listeners and adapters, and the adapters
     * before getGoodKind and setData fill the lists they display.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 键盘弹出模式：始终隐藏软键盘，布局平移
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_import_goods);
        // Stored before anything else runs, so callers of getInstance reach this live screen
        // instead of a constructor-built one.
        instance = ManagerImportGoodsActivity.this;
        importBean = (ImportBean) getIntent().getSerializableExtra("importBean");
        initView();
        initListener();
        initData();
        // Asynchronous. Its callback calls getData later, so the category list is ready when
        // setGoodsInfo needs it to map an id to a name.
        getGoodKind();
        // Runs at once, without waiting for the categories, and seeds the picture lists with their
        // add cells.
        setData();
    }

    /**
     * mSubCommodityList is public and may change while another screen is in front. This refresh
     * redraws whatever it holds when the screen becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mSubAdapter != null) {
            mSubAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds every view used later and shows the title bar's title and back arrow. All the finds
     * must run before initListener, which attaches to these views.
     */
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
    }

    /**
     * Wires the fixed buttons to onClick and gives the two picture grids their own item listeners.
     * The imagePicker field is assigned later, in initData, but the grid listeners read it only
     * when a cell is tapped.
     */
    private
    void initListener() {
        title_back_img.setOnClickListener(this);
        activity_import_goods_spec_rl.setOnClickListener(this);
        activity_import_goods_sub_add.setOnClickListener(this);
        activity_import_goods_class_ll.setOnClickListener(this);
        activity_import_goods_ok_btn.setOnClickListener(this);
        activity_import_goods_sub_add_text.setOnClickListener(this);
        //商品主图
        activity_import_goods_img_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recorded before the picker opens, because the result comes back through
                // onActivityResult and updateIcon, which use imgType to pick the list.
                imgType = IMG;
                // Only a tap on the trailing empty cell opens the picker. Taps on real pictures do
                // nothing here, since deletion comes through the ImageUpData event.
                if ((position == imgList.size() - 1) && imgList.get(imgList.size() - 1).isEmpty()) {
                    // Lets the user pick only as many as still fit. Example: 3 pictures plus the
                    // add cell give size 4, so the limit is 5 - (4 - 1) = 2.
                    imagePicker.setSelectLimit(5 - (imgList.size() - 1));
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        //商品详情图
        activity_import_goods_details_img_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same pattern as the main grid, with a cap of 30. Example: 10 pictures plus the
                // add cell allow 30 - 10 = 20 more.
                imgType = DETAILSIMG;
                if ((position == detailsImgList.size() - 1) && detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
                    imagePicker.setSelectLimit(30 - (detailsImgList.size() - 1));
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * @desrcription:初始化用户信息、图片适配器与相册
     */
    private void initData() {
        // 当前登录用户ID、店铺ID
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        // Both ids come from the stored login record. They are sent with every request on this
        // screen.
        shop_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();
        // New lists replace the field values, so the adapters built next are bound to these exact
        // objects. setGoodsInfo later swaps mSubCommodityList and builds a fresh sub adapter for
        // it.
        mGoodsAttributeBeans = new ArrayList<>();
        mSubCommodityList = new ArrayList<>();
        // Both grid adapters keep the list reference. Later code changes imgList and
        // detailsImgList in place and calls notifyDataSetChanged instead of rebinding.
        imgAdapter = new ImageAdapter(this, imgList, 1);
        activity_import_goods_img_gv.setAdapter(imgAdapter);
        detailsImgAdapter = new ImageAdapter(this, detailsImgList, 2);
        activity_import_goods_details_img_gv.setAdapter(detailsImgAdapter);
        // Runs before any grid tap can call setSelectLimit on the picker.
        initImagePicker();
        mSubAdapter = new ImportGoodsAdapter(this, mSubCommodityList);
        activity_import_goods_listview.setAdapter(mSubAdapter);
    }

    /**
     * @desrcription:获取商品详情
     */
    private void getData() {
        // goods_id may already be set by setData from the ImportBean, but it is re-read here from
        // the Intent extra "id".
        goods_id = getIntent().getStringExtra("id");
        // A new product, or one filled from quick entry, needs no server record. Only the
        // attribute label is set, showing the "only one item without specs" hint when no
        // attributes are chosen.
        if (goods_id == null || importBean != null) {
            StringBuffer stringBuffer = new StringBuffer();
            if (mGoodsAttributeBeans.size() == 0) {
                stringBuffer.append("不选规格属性，则只能录入一个商品");
            }
            activity_import_goods_attribute.setText(stringBuffer.toString());
            mSubAdapter.notifyDataSetChanged();
            return;
        }
        // The dialog is closed in the finally of onSuccess or in onFailure, so it closes on every
        // outcome of the request.
        showProgressDialog("加载中...");
        ManagerService.goodsDetails(this, goods_id, user_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    // Only status 200 loads the record. Any other status shows the server's msg
                    // text and leaves the form as it is.
                    if (obj.getInt("status") == 200) {
                        goodsInformation = new Gson().fromJson(obj.optString("result"), new TypeToken<GoodsInformation>() {
                        }.getType());
                        // Called inside the response callback, after the category list has been
                        // fetched, so the category name fallback in setGoodsInfo can search it.
                        setGoodsInfo();  //商品详情
                    } else {
                        ToastUtil.showShortToast(ManagerImportGoodsActivity.this, obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                dismissProgressDialog();
                ToastUtil.showShortToast(ManagerImportGoodsActivity.this, "加载失败，请重试");
            }
        });
    }

    /**
     * @desrcription:商品基本信息赋值
     */
    private void setGoodsInfo() {
        // The record may be null when Gson parses an empty result; then nothing is shown.
        if (goodsInformation == null) return;
        cataId = goodsInformation.getCate_id();
        name = goodsInformation.getName();
        brand = goodsInformation.getBrand();
        keywords = goodsInformation.getKeywords();
        return_period = goodsInformation.getReturn_period();
        cataName = goodsInformation.getCate_name();
        parent_goods_id = goodsInformation.getParent_goods_id();

        // Cleared first so a repeated load does not stack attributes. Each option string from the
        // record becomes one GoodsAttributeBean carrying only a name.
        mGoodsAttributeBeans.clear();

        for (int j = 0; j < goodsInformation.getOption().size(); j++) {
            GoodsAttributeBean optionBean = new GoodsAttributeBean();
            optionBean.setName(goodsInformation.getOption().get(j));
            mGoodsAttributeBeans.add(optionBean);
        }

        // Joins the attribute names with commas. Example: "Color" and "Size" give "Color,Size".
        // With no attributes the label shows the one-item hint instead.
        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < mGoodsAttributeBeans.size(); i++) {
            stringBuffer.append(mGoodsAttributeBeans.get(i).getName());
            if (i != (mGoodsAttributeBeans.size() - 1)) {
                stringBuffer.append(",");
            }
        }
        if (mGoodsAttributeBeans.size() == 0) {
            stringBuffer.append("不选规格属性，则只能录入一个商品");
        }
        activity_import_goods_attribute.setText(stringBuffer.toString());

        // The sub-goods list is replaced by the record's list, so a fresh adapter is created. The
        // one built in initData still points at the old list.
        mSubCommodityList = goodsInformation.getSubgoods();
        mSubAdapter = new ImportGoodsAdapter(this, mSubCommodityList);
        activity_import_goods_listview.setAdapter(mSubAdapter);

        // The record's category name is used directly when present. Otherwise its cate_id is
        // looked up in cataResultList. When several entries share that id, the last match's name
        // stays in the box.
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
        // Both branches end in the same text; an empty keyword string simply clears the box.
        if (keywords.length() > 0) {
            activity_import_goods_keyword_edt.setText(keywords);
        } else {
            activity_import_goods_keyword_edt.setText("");
        }
        activity_import_goods_term_edt.setText(return_period);
        // All picture lists and URL lists are emptied before the three loader threads refill them,
        // so a reload replaces rather than appends.
        imgList.clear();
        detailsImgList.clear();
        subImgList.clear();
        img_url.clear();
        details_url.clear();
        subimg_url.clear();
        // Builds the main picture list from server URLs. Each bean gets the URL as both path and
        // url and no file. againAdd therefore uploads none of these and sends them through img_url
        // instead.
        new Thread(new Runnable() {
            @Override
            public void run() {
                imgType = IMG;
                for (int i = 0; i < goodsInformation.getImg().size(); i++) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.setImgFile(null);
                    imageBean.setId(i);
                    String imgUrl = goodsInformation.getImg().get(i);
                    imageBean.setImgPath(imgUrl);
                    imageBean.setImgUrl(imgUrl);
                    imgList.add(imageBean);
                    img_url.add(imgUrl);

                }
                // The add cell is appended only under the cap. Example: 5 server pictures leave
                // the grid with no add cell; 3 give 4 entries.
                if (goodsInformation.getImg().size() < 5) {
                    imgList.add(new ImageBean());
                }
                // handlerMainPicList refreshes all three adapters, so each of the three threads
                // can post the same empty message.
                handlerMainPicList.sendEmptyMessage(0);
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                imgType = DETAILSIMG;
                for (int i = 0; i < goodsInformation.getDetails().size(); i++) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.setImgFile(null);
                    imageBean.setId(i);
                    String imgUrl = goodsInformation.getDetails().get(i);
                    imageBean.setImgPath(imgUrl);
                    imageBean.setImgUrl(imgUrl);
                    details_url.add(imgUrl);
                    detailsImgList.add(imageBean);
                }

                // Same cap rule for detail pictures, at 30.
                if (goodsInformation.getDetails().size() < 30) {
                    detailsImgList.add(new ImageBean());
                }
                handlerMainPicList.sendEmptyMessage(0);
            }
        }).start();

        // Fills each sub-good's file list from its sub-image URLs and collects every URL into
        // subimg_url, in sub-good order. A new list is built per sub-good, so no two sub-goods
        // share a file list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                imgType = SUBIMG;
                int size = goodsInformation.getSubgoods().size();
                for (int i = 0; i < size; i++) {
                    SubGoodsBean subGoodsBean = goodsInformation.getSubgoods().get(i);
                    subImgList = new ArrayList<>();
                    int size1 = subGoodsBean.getSubimg().size();
                    for (int j = 0; j < size1; j++) {
                        ImageBean imageBean = new ImageBean();
                        imageBean.setImgFile(null);
                        imageBean.setId(i * j + j);
                        String imgUrl = subGoodsBean.getSubimg().get(j);
                        imageBean.setImgPath(imgUrl);
                        imageBean.setImgUrl(imgUrl);
                        subImgList.add(imageBean);
                        subimg_url.add(imgUrl);
                    }
                    // add and againAdd read getFileList on every sub-good, so setting it here
                    // gives loaded sub-goods a list to walk.
                    subGoodsBean.setFileList(subImgList);
                }
                // Sent once after all sub-goods are handled, not once per sub-good.
                handlerMainPicList.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Handler bound to the main thread, since the field is set while the Activity is constructed.
     * It gives background threads one message that refreshes all three adapters and closes any
     * open progress dialog.
     */
    private Handler handlerMainPicList = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            imgAdapter.notifyDataSetChanged();
            detailsImgAdapter.notifyDataSetChanged();
            mSubAdapter.notifyDataSetChanged();
            dismissProgressDialog();
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }
    };

    /**
     * Without quick-entry data, each picture grid starts with just the add cell. With it, the form
     * fields and both picture lists are filled from the ImportBean, and the pictures are then
     * fetched into local files.
     */
    private void setData() {
        if (importBean == null) {
            imgList.add(new ImageBean());
            detailsImgList.add(new ImageBean());
            imgAdapter.notifyDataSetChanged();
            detailsImgAdapter.notifyDataSetChanged();
            return;
        }
        // Taking goods_id from the ImportBean means an imported product that has an id is
        // submitted through againAdd rather than add.
        cataId = importBean.getCate_id();
        name = importBean.getName();
        brand = importBean.getBrand();
        keywords = importBean.getKeywords();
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
        // The lists are cleared first, so the add cells seeded by earlier code are not kept
        // alongside the imported pictures.
        imgList.clear();
        detailsImgList.clear();
        for (int i = 0; i < importBean.getImg().size(); i++) {
            imgType = IMG;
            ImageBean imageBean = new ImageBean();
            imageBean.setId(i);
            imageBean.setImgPath(importBean.getImg().get(i));
            imgList.add(imageBean);
        }
        // Example: 2 imported main pictures give 3 entries, two with remote paths and the add
        // cell.
        if (importBean.getImg().size() < 5) {
            imgList.add(new ImageBean());
        }
        // This handler refreshes only the adapter named by imgType, which is IMG at this point
        // when there was at least one picture.
        handler.sendEmptyMessage(0);

        for (int i = 0; i < importBean.getDetails().size(); i++) {
            imgType = DETAILSIMG;
            ImageBean imageBean = new ImageBean();
            imageBean.setId(i);
            imageBean.setImgPath(importBean.getDetails().get(i));
            detailsImgList.add(imageBean);
        }

        if (importBean.getDetails().size() < 30) {
            detailsImgList.add(new ImageBean());
        }
        // imgType is DETAILSIMG here only when the import had detail pictures. Otherwise it is
        // still the value left by the main loop.
        handler.sendEmptyMessage(0);

        // The download walks a copy taken here, so a picture the user adds or deletes meanwhile
        // moves no entry under it.
        final List<ImageBean> loadingImgList = new ArrayList<>(imgList);
        // new ArrayList copies references only, so setImgFile and setImgPath on these beans change
        // the very objects still shown in imgList.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < loadingImgList.size(); i++) {
                    if (!TextUtils.isEmpty(loadingImgList.get(i).getImgPath())) {
                        // Replaces the remote path with the local file path. Until this runs, the
                        // bean has a path but no file, which hasPendingFile reports so that add
                        // waits.
                        File file = PicUtil.netUrl2File(ManagerImportGoodsActivity.this, loadingImgList.get(i).getImgPath());
                        loadingImgList.get(i).setImgFile(file);
                        loadingImgList.get(i).setImgPath(file.getPath());
                    }
                }
            }
        }).start();

        // Same download for detail pictures, on its own thread, walking its own reference copy.
        final List<ImageBean> loadingDetailsImgList = new ArrayList<>(detailsImgList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < loadingDetailsImgList.size(); i++) {
                    if (!TextUtils.isEmpty(loadingDetailsImgList.get(i).getImgPath())) {
                        File file = PicUtil.netUrl2File(ManagerImportGoodsActivity.this, loadingDetailsImgList.get(i).getImgPath());
                        loadingDetailsImgList.get(i).setImgFile(file);
                        loadingDetailsImgList.get(i).setImgPath(file.getPath());
                    }
                }
            }
        }).start();
    }

    /**
     * 获取商品类别
     */
    private void getGoodKind() {
        // Either outcome of this request leads to getData, except a successful response with a
        // non-200 status or unparsable JSON, where no getData call follows.
        ShopGoodsService.getgoodscate(this, shop_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // With no categories, getData still runs. setGoodsInfo then shows a category only
                // when the record itself carries a name.
                getData();  //获取商品信息
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject obj = new JSONObject(s);

                    // The list replaces the field's earlier object, so code that looks up
                    // categories later reads this parsed list.
                    if (obj.getInt("status") == 200) {
                        cataResultList = new Gson().fromJson(obj.optString("result"), new TypeToken<List<GoodManagerKindBean>>() {
                        }.getType());
                        // A first entry with cate_id "0" is removed so it never shows as a choice.
                        // An empty list is left as it is.
                        if (!cataResultList.isEmpty() && cataResultList.get(0).getCate_id().equals("0")) {
                            cataResultList.remove(0);
                        }
                        // Category names in list order, used as the dropdown entries. A duplicate
                        // name appears twice.
                        List<String> list = new ArrayList<>();
                        for (GoodManagerKindBean goodManagerKindBean : cataResultList) {
                            list.add(goodManagerKindBean.getCate_name());
                        }
                        String[] str = list.toArray(new String[]{});

                        ArrayAdapter<String> adapter = new ArrayAdapter<>(ManagerImportGoodsActivity.this, android.R.layout.simple_dropdown_item_1line, str);
                        autocomplete_tv_category_input.setAdapter(adapter);
                        // Suggestions start after one typed character.
                        autocomplete_tv_category_input.setThreshold(1);

                        // Chained here so the goods record is read only after the categories
                        // exist.
                        getData();  //获取商品信息
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks that every sub-good has the same spec attributes as mGoodsAttributeBeans. It stores
     * the result in mBoolean and shows a toast naming the first failing sub-good (1-based). With
     * no attributes chosen, every sub-good is skipped and the check passes.
     */
    private void getAttribute() {
        mBoolean = true;
        for (int i = 0; i < mSubCommodityList.size(); i++) {
            // Tested inside the loop, but it never changes between passes, so with no attributes
            // every pass continues and mBoolean stays true.
            if (mGoodsAttributeBeans.size() == 0) {
                continue;
            }
            // A sub-good with a different number of options fails before any names are compared.
            if (mSubCommodityList.get(i).getOption().size() != mGoodsAttributeBeans.size()) {
                ToastUtil.showShortToast(ManagerImportGoodsActivity.this, "第" + (i + 1) + "个商品的规格型号与其他不一致，应改为一致");
                mBoolean = false;
                return;
            }
            // Counts option/attribute pairs with equal names. Example: attributes Color, Size and
            // options Color, Weight give a = 1, which is not 2, so sub-good i fails.
            int a = 0;
            for (int j = 0; j < mSubCommodityList.get(i).getOption().size(); j++) {
                for (int k = 0; k < mGoodsAttributeBeans.size(); k++) {
                    if (mSubCommodityList.get(i).getOption().get(j).getName().equals(mGoodsAttributeBeans.get(k).getName())) {
                        a += 1;
                    }
                }
            }
            // The count must equal the option count for the names to line up one to one.
            if (a != mSubCommodityList.get(i).getOption().size()) {
                mBoolean = false;
            }
            if (!mBoolean) {
                ToastUtil.showShortToast(ManagerImportGoodsActivity.this, "第" + (i + 1) + "个商品的规格型号与其他不一致，应改为一致");
                return;
            }
        }
    }

    /**
     * @desrcription:相册
     */
    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings apply to every picker opened
        // afterwards. The limit of 30 is overwritten by each grid tap before the picker opens.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader()); //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(30);    //选中数量限制
    }

    /**
     * 拍照，相册叠加
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three kinds of results come back here. Picker items carry picture data, 291 returns a
        // chosen category, and result code 1 signals that the attribute screen closed.
        super.onActivityResult(requestCode, resultCode, data);
        // The grids open the picker with request code 1. Items are handled only when data is
        // present; otherwise a "no data" toast shows.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1) {
                // Compression can be slow, so it runs on a new thread behind a progress dialog.
                // updateIcon closes the dialog through handlerMainPicList.
                final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                showProgressDialog("加载中，请稍后");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        updateIcon(images);
                    }
                }).start();
            } else {
                ToastUtil.showLongToast(context, "没有数据");
            }
        }
        // The category screen returns both a display name and an id. Storing the id here is
        // replaced in add or againAdd, which look the id up again from the typed name.
        if (requestCode == 291 && resultCode == 291) {
            autocomplete_tv_category_input.setText(data.getStringExtra("cate_name"));
            cataId = data.getStringExtra("cataId");
        }
        // Rebuilds the attribute label the same way setGoodsInfo does, from mGoodsAttributeBeans
        // as it stands on return.
        if (resultCode == 1) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < mGoodsAttributeBeans.size(); i++) {
                stringBuffer.append(mGoodsAttributeBeans.get(i).getName());
                if (i != (mGoodsAttributeBeans.size() - 1)) {
                    stringBuffer.append(",");
                }
            }
            if (mGoodsAttributeBeans.size() == 0) {
                stringBuffer.append("不选规格属性，则只能录入一个商品");
            }
            activity_import_goods_attribute.setText(stringBuffer.toString());
        }
    }

    /**
     * 将选中的图片压缩后加入主图或详情图列表
     *
     * @param images
     */
    private void updateIcon(ArrayList<ImageItem> images) {
        // Runs on a background thread. Each picked item is compressed here, and only the list
        // update is handed to the main thread.
        for (int i = 0; i < images.size(); i++) {
            final String path = images.get(i).path;
            // An empty path stops the whole batch. Items already handled stay added, and the
            // dialog is closed directly since the final refresh message is not sent.
            if ("".equals(path)) {
                ToastUtil.showShortToast(context, "添加失败，请重试");
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                return;
            }

            File imgFile;
            try {
                imgFile = PicUtil.zipImage(path);
            } catch (NullPointerException e) {
                imgFile = PicUtil.zipImage("file://" + path);
            }

            ImageBean imageBean = new ImageBean();
            imageBean.setImgFile(imgFile);
            imageBean.setImgPath(path);

            // imgType was set by the grid click that opened the picker, so it decides which list
            // gets the new images. SUBIMG and any other value add nothing. The grids' lists are
            // changed on the main thread, where the grids read them; this thread only compresses.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (imgType) {
                        case IMG:
                            // The trailing empty slot is dropped before appending so each new image
                            // lands at the end. A new slot is re-added only while the list stays
                            // under the cap, so a full list of 5 (or 30) has no add cell. The id is
                            // one above the highest in the list, so a delete removes this one only.
                            if (imgList.get(imgList.size() - 1).isEmpty()) {
                                imgList.remove(imgList.size() - 1);
                            }
                            imageBean.setId(ImportGoodsActivity.nextId(imgList));
                            imgList.add(imageBean);
                            if (imgList.size() < 5) {
                                imgList.add(new ImageBean());
                            }
                            break;
                        case DETAILSIMG:
                            if (detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
                                detailsImgList.remove(detailsImgList.size() - 1);
                            }
                            imageBean.setId(ImportGoodsActivity.nextId(detailsImgList));
                            detailsImgList.add(imageBean);
                            if (detailsImgList.size() < 30) {
                                detailsImgList.add(new ImageBean());
                            }
                            break;
                    }
                }
            });
        }
        // Queued to the main thread after every runOnUiThread block above, so the adapters redraw
        // with all the new pictures in place and the progress dialog closes.
        handlerMainPicList.sendEmptyMessage(0);
    }

    /**
     * EventBus handler for the "ImageUpData" tag. The int is the id of the main picture to remove,
     * as set by setId when the picture was added.
     */
    @Subscriber(tag = "ImageUpData")
    public void ImageUpData(int i) {
        for (int j = 0; j < imgList.size(); j++) {
            if (imgList.get(j).getId() == i) {
                // A picture that came from the server has a url, so its removal is queued in
                // deleteList for againAdd. Local pictures leave no trace once removed.
                if (imgList.get(j).getImgUrl() != null && !"".equals(imgList.get(j).getImgUrl())) {
                    deleteList.add(imgList.get(j).getImgUrl());
                }
                imgList.remove(j);
            }
        }
        // Also drops any addImageList entry with the same id.
        for (int k = 0; k < addImageList.size(); k++) {
            if (addImageList.get(k).getId() == i) {
                addImageList.remove(k);
            }
        }

        // Restores the add cell when the list had been full. Example: 5 pictures with no add cell,
        // minus one, give 4 pictures plus a new add cell.
        if (!imgList.get(imgList.size() - 1).isEmpty()) {
            imgList.add(new ImageBean());
        }
        imgAdapter.notifyDataSetChanged();
    }

    /**
     * Detail-picture counterpart of ImageUpData for the "DetailsImageUpData" tag. Server pictures
     * go to deleteDetailList, and the add cell comes back after deleting from a full list of 30.
     */
    @Subscriber(tag = "DetailsImageUpData")
    public void DetailsImageUpData(int i) {
        for (int j = 0; j < detailsImgList.size(); j++) {
            if (detailsImgList.get(j).getId() == i) {
                if (detailsImgList.get(j).getImgUrl() != null && !"".equals(detailsImgList.get(j).getImgUrl())) {
                    deleteDetailList.add(detailsImgList.get(j).getImgUrl());
                }
                detailsImgList.remove(j);
            }
        }

        if (!detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
            detailsImgList.add(new ImageBean());
        }
        detailsImgAdapter.notifyDataSetChanged();
    }

    /**
     * Main-thread Handler used by setData. It refreshes only the adapter named by imgType at the
     * time the message is handled, then closes the progress dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (imgType) {
                case IMG:
                    imgAdapter.notifyDataSetChanged();
                    break;
                case DETAILSIMG:
                    detailsImgAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }
    };

    /**
     * 上架
     */
    private void add() {
        //校验规格属性
        getAttribute();
        // getAttribute has just set mBoolean, and it has already shown its own toast on failure.
        if (!mBoolean) return;
        // The raw text is tested before trimming, so a name of only spaces passes here and is sent
        // as an empty string.
        if (activity_import_goods_name_edt.getText().toString().equals("")) {
            ToastUtil.showShortToast(ManagerImportGoodsActivity.this, "请输入商品名称");
            return;
        }

        name = activity_import_goods_name_edt.getText().toString().trim();
        brand = activity_import_goods_brand_edt.getText().toString().trim();
        keywords = activity_import_goods_keyword_edt.getText().toString().trim();
        return_period = activity_import_goods_term_edt.getText().toString().trim();
        // cataId is reset and looked up again from the typed name. Example: a typed name not in
        // the list keeps cataId empty but cataName non-empty, so the check below passes and the
        // name goes out without an id.
        cataId = "";
        cataName = autocomplete_tv_category_input.getText().toString();
        int size = cataResultList.size();
        for (int i = 0; i < size; i++) {
            GoodManagerKindBean bean = cataResultList.get(i);
            if (cataName.equals(bean.getCate_name())) {
                cataId = bean.getCate_id();
                cataName = bean.getCate_name();
            }
        }

        // Fails only when the category box is empty.
        if (TextUtils.isEmpty(cataId) && TextUtils.isEmpty(cataName)) {
            ToastUtil.showLongToast(context, "请选择商品类别");
            return;
        }
        // Blocks submission while setData's download threads are still turning remote paths into
        // files, since the upload needs the files.
        if (hasPendingFile(imgList) || hasPendingFile(detailsImgList)) {
            ToastUtil.showShortToast(ManagerImportGoodsActivity.this, "图片加载中，请稍后");
            return;
        }
        List<File> mainFileList = new ArrayList<>();
        List<File> detailFileList = new ArrayList<>();
        List<File> childFileList = new ArrayList<>();

        //商品图片
        if (imgList.get(imgList.size() - 1).isEmpty()) {
            imgList.remove(imgList.size() - 1);
        }
        for (int i = 0; i < imgList.size(); i++) {
            mainFileList.add(imgList.get(i).getImgFile());
        }
        //主图5张图片。
        if (imgList.size() < 5) {
            imgList.add(new ImageBean());
            imgAdapter.notifyDataSetChanged();
        }

        // After the add cell is restored, a size of 1 means no real main picture. Example: with no
        // pictures the list goes 1, 0, then 1 again, so this toast shows.
        if (imgList == null || imgList.size() == 1) {
            ToastUtil.showLongToast(context, "请选择商品图片");
            mainFileList.clear();
            return;
        }

        // Same remove, collect and restore sequence for detail pictures. No minimum count is
        // required for them.
        if (detailsImgList.get(detailsImgList.size() - 1).isEmpty()) {
            detailsImgList.remove(detailsImgList.size() - 1);
        }
        // 如果之前有图片，取出来
        for (int i = 0; i < detailsImgList.size(); i++) {
            detailFileList.add(detailsImgList.get(i).getImgFile()); //详情图
        }

        // Uses the collected count, which equals the real picture count, to decide whether the add
        // cell returns.
        if (detailFileList.size() < 30) {
            detailsImgList.add(new ImageBean());
            detailsImgAdapter.notifyDataSetChanged();
        }

        //子属性图片
        if (mSubCommodityList.size() == 0) {
            ToastUtil.showLongToast(ManagerImportGoodsActivity.this, "请去设置子属性");
            dismissProgressDialog();
            return;
        }
        // Sub-good pictures are flattened in sub-good order, then file order, into one upload
        // list.
        int size1 = mSubCommodityList.size();
        for (int i = 0; i < size1; i++) {
            for (int j = 0; j < mSubCommodityList.get(i).getFileList().size(); j++) {
                childFileList.add(mSubCommodityList.get(i).getFileList().get(j).getImgFile());
            }
        }

        // The dialog is closed in onFailure or in the finally of onSuccess.
        showProgressDialog("请稍后...");
        ShopGoodsService.goodsInput(this, shop_id, user_id,
                cataId,
                name,
                brand,
                keywords,
                return_period,
                cataName,
                mGoodsAttributeBeans,
                mSubCommodityList,
                mainFileList, detailFileList, childFileList, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        try {
                            JSONObject obj = new JSONObject(s);
                            int status = obj.optInt("status");
                            // On status 200, listeners on "adjustClass" are told to refresh and
                            // the screen closes. The server's msg is shown whether or not the
                            // status is 200.
                            if (status == 200) {
                                EventBus.getDefault().post("", "adjustClass");
                                finish();
                            }
                            ToastUtil.showLongToast(context, obj.optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * True when some entry has a path but no file yet, which is how setData's download threads
     * leave a bean until its file is written. Example: an imported picture with a remote path and
     * a null file returns true.
     */
    private boolean hasPendingFile(List<ImageBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).getImgPath()) && list.get(i).getImgFile() == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 再次上架
     */
    private void againAdd() {
        //规格属性
        getAttribute();
        // Validation matches add: attribute match, non-empty name, then a category.
        if (!mBoolean) return;
        if (activity_import_goods_name_edt.getText().toString().equals("")) {
            ToastUtil.showShortToast(ManagerImportGoodsActivity.this, "请输入商品名称");
            return;
        }
        name = activity_import_goods_name_edt.getText().toString().trim();
        brand = activity_import_goods_brand_edt.getText().toString().trim();
        keywords = activity_import_goods_keyword_edt.getText().toString().trim();
        return_period = activity_import_goods_term_edt.getText().toString().trim();
        // Category lookup is the same as in add; a name not in cataResultList is sent with an
        // empty cataId.
        cataId = "";
        cataName = autocomplete_tv_category_input.getText().toString();

        int size = cataResultList.size();
        for (int i = 0; i < size; i++) {
            GoodManagerKindBean bean = cataResultList.get(i);
            if (cataName.equals(bean.getCate_name())) {
                cataId = bean.getCate_id();
                cataName = bean.getCate_name();
            }
        }

        if (TextUtils.isEmpty(cataId) && TextUtils.isEmpty(cataName)) {
            ToastUtil.showLongToast(context, "请选择商品类别");
            return;
        }

        List<File> mainFileList = new ArrayList<>();
        List<File> detailFileList = new ArrayList<>();
        List<File> childFileList = new ArrayList<>();
        // The add cell is still in the list at this point, so a size of 1 means no real main
        // picture.
        if (imgList == null || imgList.size() == 1) {
            ToastUtil.showLongToast(context, "请选择商品图片");
            return;
        }

        //主图
        int addSize = imgList.size();
        // Only beans with a local file are uploaded. Pictures loaded from the server have no file
        // and travel as URLs in img_url instead.
        for (int i = 0; i < addSize; i++) {
            if (imgList.get(i).getImgFile() != null) {
                mainFileList.add(imgList.get(i).getImgFile());
            }
        }
        //详情图
        for (int j = 0; j < detailsImgList.size(); j++) {
            if (detailsImgList.get(j).getImgFile() != null) {
                detailFileList.add(detailsImgList.get(j).getImgFile());
            }
        }

        //子属性图片
        if (mSubCommodityList.size() == 0) {
            // At least one sub-good is needed, because its first entry supplies the fields read
            // below.
            ToastUtil.showLongToast(ManagerImportGoodsActivity.this, "请去设置子属性");
            dismissProgressDialog();
            return;
        }

        // Same rule for sub pictures: only beans with a file are uploaded, while loaded ones are
        // covered by subimg_url.
        for (int k = 0; k < mSubCommodityList.size(); k++) {
            for (int l = 0; l < mSubCommodityList.get(k).getFileList().size(); l++) {
                if (mSubCommodityList.get(k).getFileList().get(l).getImgFile() != null) {
                    childFileList.add(mSubCommodityList.get(k).getFileList().get(l).getImgFile());
                }
            }
        }

        // The request's single-item fields come from the first sub-good. All sub-goods are also
        // sent in full through mSubCommodityList.
        bar_code = mSubCommodityList.get(0).getBar_code();
        cost = mSubCommodityList.get(0).getCost();
        price = mSubCommodityList.get(0).getPrice();
        unit = mSubCommodityList.get(0).getUnit();
        stock = mSubCommodityList.get(0).getStock();
        stock_alert = mSubCommodityList.get(0).getStock_alert();
        stock_update = mSubCommodityList.get(0).getStock_update();

        // With no attributes chosen, an empty option list is sent instead of the first sub-good's
        // options.
        if (mGoodsAttributeBeans.size() != 0) {
            mOption = mSubCommodityList.get(0).getOption();
        } else {
            mOption = new ArrayList<>();
        }
        mSurcharges = mSubCommodityList.get(0).getSurcharges();
        weight = mSubCommodityList.get(0).getWeight();

        showProgressDialog("请稍后...");
        // Sends new files, the URL lists for pictures to keep, the delete lists, the sub-goods and
        // parent_goods_id in one request. On status 200 it behaves like add: it posts
        // "adjustClass" and closes.
        ShopGoodsService.freshSale(this, shop_id, user_id,
                cataId,
                bar_code,
                name,
                cost,
                price,
                unit,
                brand,
                stock,
                keywords,
                stock_alert,
                return_period,
                goods_id,
                cataName,
                stock_update,
                weight, mOption, mSurcharges,
                mainFileList, detailFileList, childFileList,
                deleteList, deleteDetailList, deleteSubList, mSubCommodityList, parent_goods_id,
                img_url, subimg_url, details_url,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        try {
                            JSONObject obj = new JSONObject(s);
                            int status = obj.optInt("status");
                            if (status == 200) {
                                EventBus.getDefault().post("", "adjustClass");
                                finish();
                            }
                            ToastUtil.showLongToast(context, obj.optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * Routes the fixed buttons. The sub-goods, spec and category buttons open other screens whose
     * results come back through onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_import_goods_sub_add://添加子属性
                // Without spec attributes only one sub-good may exist. A second tap on this button
                // then shows the one-item hint instead of opening the screen.
                if (mGoodsAttributeBeans.size() == 0) {
                    if (mSubCommodityList.size() < 1) {
                        // A size of 1 means only the add cell, so at least one main picture is
                        // needed before adding a sub-good.
                        if (imgList.size() != 1) {
                            Intent intent = new Intent(this, AddSubCommodityActivity.class);
                            intent.putExtra("AddSubCommodityActivity", 9999);
                            intent.putExtra("from", "ManagerImportGoodsActivity");
                            startActivityForResult(intent, 2385);
                        } else {
                            ToastUtil.showShortToast(this, "请先选择商品头图");
                        }
                    } else {
                        ToastUtil.showShortToast(ManagerImportGoodsActivity.this, "不选规格属性，则只能录入一个商品");
                    }
                    return;
                }
                if (imgList.size() != 1) {
                    Intent intent = new Intent(this, AddSubCommodityActivity.class);
                    intent.putExtra("AddSubCommodityActivity", 9999);
                    intent.putExtra("from", "ManagerImportGoodsActivity");
                    startActivityForResult(intent, 2385);
                } else {
                    ToastUtil.showShortToast(this, "请先选择商品头图");
                }
                break;

            case R.id.activity_import_goods_sub_add_text://添加子属性
                // This entry point checks only for a main picture. It does not apply the
                // one-sub-good limit used by the button above.
                if (imgList.size() != 1) {
                    Intent intent = new Intent(this, AddSubCommodityActivity.class);
                    intent.putExtra("AddSubCommodityActivity", 9999);
                    intent.putExtra("from", "ManagerImportGoodsActivity");
                    startActivityForResult(intent, 2385);
                } else {
                    ToastUtil.showShortToast(this, "请先选择商品头图");
                }
                break;
            case R.id.activity_import_goods_spec_rl:  //进入规格属性
                // The attribute screen is opened with request code 1. Its close is detected
                // through result code 1, which rebuilds the attribute label.
                Intent intent = new Intent(this, GoodsAttributeActivity.class);
                intent.putExtra("from", "ManagerImportGoodsActivity");
                startActivityForResult(intent, 1);
                break;
            case R.id.activity_import_goods_class_ll:
                // Passes the current cataId into the category screen. The choice comes back under
                // request and result code 291.
                Intent intent2 = new Intent(this, AdjustClassificationActivity.class);
                intent2.putExtra("import", true);
                intent2.putExtra("cataId", cataId);
                startActivityForResult(intent2, 291);
                break;
            case R.id.activity_import_goods_ok_btn:
                // goods_id is set from the Intent in getData or from the ImportBean in setData,
                // and its presence selects re-listing instead of new entry.
                if (goods_id != null) {
                    againAdd();
                } else {
                    add();
                }
                break;
        }
    }

    /**
     * The back key case only reads the repeat count. Every key, back included, then gets the
     * default handling from the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                event.getRepeatCount();
                break;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves back handling to the superclass, which closes the screen without saving the form.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
