/*
 * Lets the seller create or edit one sub-commodity of the goods form that opened this screen, and
 * writes the result straight into that form's lists. onCreate takes the shared lists from
 * ManagerImportGoodsActivity or ImportGoodsActivity, then runs initView, initListener, initData
 * and getData in that order. initData builds one empty option per parent attribute and sets up the
 * image grid, and getData copies a passed SubGoodsBean into the fields and options. Picked images
 * go from onActivityResult to a worker thread running updateIcon, which compresses each through
 * compressFile and hands list changes to the main thread; the event-bus method ImageUpData removes
 * them again. add() checks the form, fills the bean and appends it to, or replaces it in, the
 * opener's sub-commodity list before finishing.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.pelmevia.common.entity.v3.cart.Surcharge;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.acyivity2.platform_administrator.ManagerImportGoodsActivity;
import com.pelmevia.seller.adapter.homepage.ImageAdapter;
import com.pelmevia.seller.entitys.GoodsAttributeBean;
import com.pelmevia.seller.entitys.ImageBean;
import com.pelmevia.seller.entitys.ImageProductBean;
import com.pelmevia.seller.entitys.SubGoodsBean;
import com.pelmevia.seller.myinterface.GlideImageLoader;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.ContainsEmojiEditText;
import com.pelmevia.seller.view.InnerGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.simple.eventbus.Subscriber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Serves as the click listener for the back arrow, the confirm button and the scan button, which
 * onClick tells apart by comparing the clicked view with each field.
 */
public class AddSubCommodityActivity extends BaseActivity implements View.OnClickListener{



    private TextView title_center_text;
    private ImageView title_back_img;
    private InnerGridView activity_add_sub_commondity_gv;
    /**
     * Images shown in the grid. While fewer than five pictures are held, the last entry is an
     * empty ImageBean that acts as the add cell. add() strips that cell before saving.
     */
    private List<ImageBean> imgList = new ArrayList<>();
    /**
     * Used both as the intent extra key for mIndex and as the event-bus tag that routes image
     * deletions to ImageUpData.
     */
    public static final String SIGN = "AddSubCommodityActivity";
    private ImageAdapter imgAdapter;
    private Button activity_add_sub_commondity_scan_code_btn,activity_add_sub_commondity_ok_btn;
    private EditText activity_add_sub_commondity_unit_edt,activitu_add_sub_commodity_stock_edt,activitu_add_sub_commodity_day_stock_edt,
            activity_add_sub_commondity_oos_edt,activity_add_sub_commondity_lunch_box_edt,
            activity_add_sub_commondity_packing_edt,activity_add_sub_commondity_install_edt,
            activity_add_sub_commondity_g_edt,activity_add_sub_commondity_kg_edt;
    private EditText activity_add_sub_commondity_goods_code_edt;
    private ImagePicker imagePicker;
    private ContainsEmojiEditText activity_add_sub_commondity_price_edt,activity_add_sub_commondity_purchase_price_edt;
    private CheckBox activitu_add_sub_commodity_infinite;
    private TextView activity_add_sub_commondity_purchase_price_unit_text;
    /**
     * Replaced in onCreate by the "subGoodsBean" extra, which is null when creating. A non-null
     * bean makes getData prefill the form, and add() edits it in place.
     */
    SubGoodsBean subGoodsBean = new SubGoodsBean();
    private List<SubGoodsBean.OptionBean> mSubAttributList;
    private LinearLayout activity_add_sub_commondity_ll;
    /**
     * "-1" means unlimited stock. It is set to "-1" by checking the infinite box, and to the typed
     * text by the stock watcher.
     */
    private String stock="-1";
    /**
     * Weight in grams as text. It stays null until add() finds text in the gram or kilogram field,
     * and add() refuses to save while it is null.
     */
    private String weight;
    private int mIndex;
    // The lists of the goods form that opened this screen.
    private List<GoodsAttributeBean> mGoodsAttributeBeans;
    /**
     * These fields hold the opener's own list objects, not copies, so every add, set or remove
     * below changes the opener's data directly.
     */
    private List<ImageBean> goodsImgList;
    private List<SubGoodsBean> mSubCommodityList;
    /**
     * Newly picked images, each recorded with its id, compressed file and 1-based position in
     * imgList.
     */
    private List<ImageProductBean> SubImageList;
    /**
     * URLs of already uploaded images that the user removed here.
     */
    private List<String> deleteSubList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, and pans the window instead of resizing
        // it when the keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_add_sub_commodity);
        Intent intent = getIntent();
        // 9999 marks "new sub-commodity". Any other value is an index into the goods form's
        // mSubCommodityList.
        mIndex = intent.getIntExtra(SIGN,9999);
        // ManagerImportGoodsActivity says by "from" that it opened this screen; any other opener
        // is ImportGoodsActivity.
        boolean manager = "ManagerImportGoodsActivity".equals(intent.getStringExtra("from"));
        mGoodsAttributeBeans = manager ? ManagerImportGoodsActivity.getInstance().mGoodsAttributeBeans : ImportGoodsActivity.getInstance().mGoodsAttributeBeans;
        goodsImgList = manager ? ManagerImportGoodsActivity.getInstance().imgList : ImportGoodsActivity.getInstance().imgList;
        mSubCommodityList = manager ? ManagerImportGoodsActivity.getInstance().mSubCommodityList : ImportGoodsActivity.getInstance().mSubCommodityList;
        SubImageList = manager ? ManagerImportGoodsActivity.getInstance().SubImageList : ImportGoodsActivity.getInstance().SubImageList;
        deleteSubList = manager ? ManagerImportGoodsActivity.getInstance().deleteSubList : ImportGoodsActivity.getInstance().deleteSubList;
        // Read before the init calls, because initData and getData branch on whether it is null.
        subGoodsBean = (SubGoodsBean) intent.getSerializableExtra("subGoodsBean");
        // initView must run first because the listeners and the data steps use the views it looks
        // up. getData relies on the mSubAttributList and imgAdapter that initData creates.
        initView();
        initListener();
        initData();
        getData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE keeps its default value 0, which is also the code showContacts passes when
        // starting the scanner.
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 carries the decoded text, which goes into the bar-code field. Result
            // type 2 only shows a failure toast, and any other value is ignored.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                activity_add_sub_commondity_goods_code_edt.setText(result);
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
        // Picked images are compressed off the main thread and added on it. The progress dialog
        // shown here is dismissed by handler once updateIcon finishes.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // IMG is the request code the grid's add cell uses to open the picker.
            if (data != null && requestCode == IMG) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                showProgressDialog("加载中，请稍后");
                Thread uploadUserImgThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        updateIcon(images);
                    }
                });
                uploadUserImgThread.start();

            } else {
                // Reached when the picker reports items but the request code is not IMG or no data
                // came back.
                ToastUtil.showLongToast(context, "没有数据");
            }
        }
    }

    private int REQUEST_CODE;
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Request code passed with the permission request in showContacts.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("添加子商品");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        activity_add_sub_commondity_gv = (InnerGridView)findViewById(R.id.activity_add_sub_commondity_gv);
        activity_add_sub_commondity_scan_code_btn = (Button) findViewById(R.id.activity_add_sub_commondity_scan_code_btn);
        activity_add_sub_commondity_ok_btn = (Button) findViewById(R.id.activity_add_sub_commondity_ok_btn);
        activity_add_sub_commondity_price_edt = (ContainsEmojiEditText)findViewById(R.id.activity_add_sub_commondity_price_edt);
        activity_add_sub_commondity_purchase_price_edt = (ContainsEmojiEditText)findViewById(R.id.activity_add_sub_commondity_purchase_price_edt);
        activity_add_sub_commondity_purchase_price_unit_text = (TextView)findViewById(R.id.activity_add_sub_commondity_purchase_price_unit_text);
        activitu_add_sub_commodity_infinite = (CheckBox)findViewById(R.id.activitu_add_sub_commodity_infinite);
        activity_add_sub_commondity_goods_code_edt = (EditText)findViewById(R.id.activity_add_sub_commondity_goods_code_edt);
        activity_add_sub_commondity_unit_edt = (EditText)findViewById(R.id.activity_add_sub_commondity_unit_edt);
        activity_add_sub_commondity_lunch_box_edt = (EditText)findViewById(R.id.activity_add_sub_commondity_lunch_box_edt);
        activity_add_sub_commondity_packing_edt = (EditText)findViewById(R.id.activity_add_sub_commondity_packing_edt);
        activity_add_sub_commondity_install_edt = (EditText)findViewById(R.id.activity_add_sub_commondity_install_edt);
        activitu_add_sub_commodity_stock_edt = (EditText)findViewById(R.id.activitu_add_sub_commodity_stock_edt);
        activitu_add_sub_commodity_day_stock_edt = (EditText)findViewById(R.id.activitu_add_sub_commodity_day_stock_edt);
        activity_add_sub_commondity_oos_edt = (EditText)findViewById(R.id.activity_add_sub_commondity_oos_edt);
        activity_add_sub_commondity_g_edt = (EditText)findViewById(R.id.activity_add_sub_commondity_g_edt);
        activity_add_sub_commondity_kg_edt = (EditText)findViewById(R.id.activity_add_sub_commondity_kg_edt);
        activity_add_sub_commondity_ll = (LinearLayout) findViewById(R.id.activity_add_sub_commondity_ll);
        // Runs before initListener attaches the checkbox listener, so no callback fires here.
        // stock already starts at "-1", which matches the checked box.
        activitu_add_sub_commodity_infinite.setChecked(true);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_add_sub_commondity_ok_btn.setOnClickListener(this);
        activity_add_sub_commondity_scan_code_btn.setOnClickListener(this);
        activity_add_sub_commondity_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting imgType to IMG is what makes updateIcon and the handler act on imgList
                // when the picked images come back.
                imgType =1;
                // Only a tap on the trailing empty cell opens the picker. Taps on real pictures do
                // nothing here.
                if (position == imgList.size() - 1 && imgList.get(imgList.size() - 1).isEmpty()){
                    // The limit is five minus the real pictures already present. For example,
                    // three pictures plus the add cell give a size of 4, so 5-(4-1) allows 2 more.
                    imagePicker.setSelectLimit(5-(imgList.size()-1));
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    startActivityForResult(intent, IMG);
                }
            }
        });
        activity_add_sub_commondity_unit_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the unit label beside the purchase price equal to the unit typed,
                // including when getData fills the unit field.
                activity_add_sub_commondity_purchase_price_unit_text.setText(s.toString());
            }
        });

        activitu_add_sub_commodity_stock_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field leaves stock at its last non-empty value and the box
                // unchecked. add() still rejects that case, because it checks the field text
                // rather than stock.
                if(s.length() > 0){
                    activitu_add_sub_commodity_infinite.setChecked(false);
                    stock = activitu_add_sub_commodity_stock_edt.getText().toString();
                }
            }
        });
        activitu_add_sub_commodity_infinite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Clearing the stock field fires its watcher with empty text, which does nothing,
                // so the box stays checked. Unchecking the box leaves stock unchanged.
                if(isChecked){
                    stock = "-1";
                    activitu_add_sub_commodity_stock_edt.setText("");
                }
            }
        });
        activity_add_sub_commondity_g_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Gram and kilogram entries exclude each other. Clearing the other field fires its
                // watcher with empty text, which stops there, so the two watchers never loop.
                if(s.length() > 0){
                    activity_add_sub_commondity_kg_edt.setText("");
                }
            }
        });
        activity_add_sub_commondity_kg_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    activity_add_sub_commondity_g_edt.setText("");
                }
            }
        });
    }

    private void initData() {
        // When editing, the grid shows the bean's file list, and getData later appends the add
        // cell to it.
        if (subGoodsBean != null && subGoodsBean.getFileList() != null){
            imgList = subGoodsBean.getFileList();
        }

        imgAdapter = new ImageAdapter(this,imgList,10);
        activity_add_sub_commondity_gv.setAdapter(imgAdapter);
        mSubAttributList = new ArrayList<>();
        initImagePicker();


        // One empty option is made for each attribute name of the goods form, so every
        // sub-commodity carries the same attribute list as the parent, and each value must be
        // filled in add().
        for (int i = 0; i < mGoodsAttributeBeans.size(); i++) {
            SubGoodsBean.OptionBean optionBean = new SubGoodsBean.OptionBean();
            optionBean.setName(mGoodsAttributeBeans.get(i).getName());
            optionBean.setValue("");
            optionBean.setOption_id("");
            mSubAttributList.add(optionBean);
        }
        // Builds the rows with empty values. getData calls getOptionView again after merging the
        // stored values, and removeAllViews there keeps the rows from doubling.
        getOptionView(activity_add_sub_commondity_ll,mSubAttributList);
    }

    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);              //显示拍照按钮
        imagePicker.setCrop(false);                   //是否允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);          //是否按矩形区域保存
        imagePicker.setMultiMode(true);              //是否是多选模式
        imagePicker.setSelectLimit(30);              //选中数量限制
    }

    @Override
    public void onClick(View v) {
        if (v == title_back_img){
            finish();
        }else if (v == activity_add_sub_commondity_ok_btn){
            add();
        }else if (v == activity_add_sub_commondity_scan_code_btn){
            showContacts();
        }
    }
    /**
     * Builds one row per option, with a name label and an input. Each input writes its text back
     * to the option at the same index. setText runs before the watcher is attached, so filling a
     * row does not trigger a write-back.
     */
    private void getOptionView(LinearLayout linearLayout,List<SubGoodsBean.OptionBean> mSubAttributList){
        linearLayout.removeAllViews();
        for (int i = 0; i < mSubAttributList.size(); i++) {

            View view = LayoutInflater.from(this).inflate(R.layout.item_add_sub_commodity, null);
            TextView item_add_sub_commodity_type_name = (TextView) view.findViewById(R.id.item_add_sub_commodity_type_name);
            EditText contentEt = (EditText) view.findViewById(R.id.item_add_sub_commodity_type_content);
            item_add_sub_commodity_type_name.setText(mSubAttributList.get(i).getName());
            contentEt.setText(mSubAttributList.get(i).getValue());
            int finalI = i;
            contentEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mSubAttributList.get(finalI).setValue(s.toString());
                }
            });
            linearLayout.addView(view);
        }
    }

    /**
     * Only the null check on subGoodsBean decides between the edit path, which fills every field,
     * and the new path, which only adds the add cell.
     */
    private void getData(){
        if (subGoodsBean != null){
            activity_add_sub_commondity_goods_code_edt.setText(subGoodsBean.getBar_code());
            activity_add_sub_commondity_price_edt.setText(subGoodsBean.getPrice());
            activity_add_sub_commondity_purchase_price_edt.setText(subGoodsBean.getCost());
            activity_add_sub_commondity_unit_edt.setText(subGoodsBean.getUnit());
            activity_add_sub_commondity_purchase_price_unit_text.setText(subGoodsBean.getUnit());
            activitu_add_sub_commodity_day_stock_edt.setText(subGoodsBean.getStock_update());
            activity_add_sub_commondity_oos_edt.setText(subGoodsBean.getStock_alert());
            // Any other stock value goes into the stock field, and the stock watcher then unchecks
            // the box and copies the value into stock.
            if (subGoodsBean.getStock().equals("-1")){
                activitu_add_sub_commodity_infinite.setChecked(true);
            }else{
               activitu_add_sub_commodity_stock_edt.setText(subGoodsBean.getStock());
            }
            // Surcharge type "1" fills the lunch-box field, "2" the packing field and "3" the
            // install field, the same codes add() writes back. Other types are ignored.
            for (int i = 0; i < subGoodsBean.getSurcharges().size(); i++) {
                if (subGoodsBean.getSurcharges().get(i).getType().equals("1")){
                    activity_add_sub_commondity_lunch_box_edt.setText(subGoodsBean.getSurcharges().get(i).getPrice());
                }else if (subGoodsBean.getSurcharges().get(i).getType().equals("2")){
                    activity_add_sub_commondity_packing_edt.setText(subGoodsBean.getSurcharges().get(i).getPrice());
                }else if (subGoodsBean.getSurcharges().get(i).getType().equals("3")){
                    activity_add_sub_commondity_install_edt.setText(subGoodsBean.getSurcharges().get(i).getPrice());
                }
            }
            // Stored values are matched to the parent attributes by name. A parent attribute with
            // no match keeps an empty value, and stored options whose names are not among the
            // parent's are dropped.
            for (int i = 0; i < mSubAttributList.size(); i++) {
                if (subGoodsBean.getOption() != null) {
                    for (int k = 0; k < subGoodsBean.getOption().size(); k++) {
                        if ((mSubAttributList.get(i).getName()).equals(subGoodsBean.getOption().get(k).getName())) {
                            mSubAttributList.get(i).setValue(subGoodsBean.getOption().get(k).getValue());
                            mSubAttributList.get(i).setOption_id(subGoodsBean.getOption().get(k).getOption_id());
                        }
                    }
                }
            }
            // The stored weight is in grams. Above 1000 it is shown in kilograms, so "2500"
            // becomes "2.5" in the kg field, while "1000" itself stays in the gram field.
            if (!TextUtils.isEmpty(subGoodsBean.getWeight())){
                if (Double.valueOf(subGoodsBean.getWeight()) > 1000){
                    activity_add_sub_commondity_kg_edt.setText(String.valueOf(Double.valueOf(subGoodsBean.getWeight()) / 1000));
                }else{
                    activity_add_sub_commondity_g_edt.setText(subGoodsBean.getWeight());
                }
            }else{
                activity_add_sub_commondity_g_edt.setText(subGoodsBean.getWeight());
            }
            // Adds the add cell only when room for another picture remains. With five stored
            // pictures, no add cell is shown.
            if (imgList.size() < 5){
               imgList.add(new ImageBean());
            }
            imgAdapter.notifyDataSetChanged();
        }else{
           // A new sub-commodity starts with only the add cell.
           imgList.add(new ImageBean());
        }
        getOptionView(activity_add_sub_commondity_ll,mSubAttributList);
    }

    /**
     * Reuses the bean that was passed in when editing, so the entry it replaces at mIndex gets the
     * same object back with new values.
     */
    private void add() {
        List<Surcharge> subSurchargesList = new ArrayList<>();
        SubGoodsBean subGoodsBean;
        if(this.subGoodsBean != null){
            subGoodsBean = this.subGoodsBean;
        }else{
            subGoodsBean = new SubGoodsBean();
        }
        // Every parent attribute needs a value. The first empty one stops the save with a toast.
        for (int i = 0; i < mSubAttributList.size(); i++) {
            if (mSubAttributList.get(i).getValue().equals("")) {
                ToastUtil.showShortToast(this, "必填项不能为空");
                return;
            }
        }
        if (activity_add_sub_commondity_price_edt.getText().toString().equals("")) {
            ToastUtil.showShortToast(this, "请输入商品价格");
            return;
        }

        if (activity_add_sub_commondity_unit_edt.getText().toString().equals("")) {
            ToastUtil.showShortToast(this, "请输入单位");
            return;
        }
        // Stock text is required only when the unlimited box is not checked.
        if (activitu_add_sub_commodity_stock_edt.getText().toString().equals("") && !activitu_add_sub_commodity_infinite.isChecked()) {
            ToastUtil.showShortToast(this, "请输入库存");
            return;
        }
        // The kilogram field is read second, so it wins if both fields hold text. For example,
        // "1.5" kg gives "1500.0" grams.
        if(!activity_add_sub_commondity_g_edt.getText().toString().equals("")){
            weight = activity_add_sub_commondity_g_edt.getText().toString();
        }
        if (!activity_add_sub_commondity_kg_edt.getText().toString().equals("")){
            weight = String.valueOf(Double.valueOf(activity_add_sub_commondity_kg_edt.getText().toString())*1000);
        }
        if (weight == null){
            ToastUtil.showShortToast(this, "请输入重量");
            return;
        }

        // Only filled fields become surcharges, and the whole list is replaced. Clearing a field
        // therefore drops that surcharge from an edited bean.
        if (!activity_add_sub_commondity_lunch_box_edt.getText().toString().equals("")){
            Surcharge subSurcharges = new Surcharge();
            subSurcharges.setType("1");
            subSurcharges.setPrice(activity_add_sub_commondity_lunch_box_edt.getText().toString());
            subSurchargesList.add(subSurcharges);
        }
        if (!activity_add_sub_commondity_packing_edt.getText().toString().equals("")){
            Surcharge subSurcharges = new Surcharge();
            subSurcharges.setType("2");
            subSurcharges.setPrice(activity_add_sub_commondity_packing_edt.getText().toString());
            subSurchargesList.add(subSurcharges);
        }
        if (!activity_add_sub_commondity_install_edt.getText().toString().equals("")){
            Surcharge subSurcharges = new Surcharge();
            subSurcharges.setType("3");
            subSurcharges.setPrice(activity_add_sub_commondity_install_edt.getText().toString());
            subSurchargesList.add(subSurcharges);
        }
        subGoodsBean.setSurcharges(subSurchargesList);

        // The bean receives the same option list the row inputs write into.
        subGoodsBean.setOption(mSubAttributList);
        subGoodsBean.setBar_code(activity_add_sub_commondity_goods_code_edt.getText().toString());

        subGoodsBean.setPrice(activity_add_sub_commondity_price_edt.getText().toString());

        subGoodsBean.setUnit(activity_add_sub_commondity_unit_edt.getText().toString());
        subGoodsBean.setCost(activity_add_sub_commondity_purchase_price_edt.getText().toString());
        // Takes stock from the field rather than the stock input, so it is either "-1" or the last
        // non-empty stock text.
        subGoodsBean.setStock(stock);
        subGoodsBean.setStock_update(activitu_add_sub_commodity_day_stock_edt.getText().toString());
        subGoodsBean.setStock_alert(activity_add_sub_commondity_oos_edt.getText().toString());
        subGoodsBean.setWeight(weight);
        // Removes the add cell so that it is neither counted nor saved as an image.
        if (imgList.get(imgList.size()-1).isEmpty()){
           imgList.remove(imgList.size()-1);
        }
        // With no picture of its own, the sub-commodity takes a copy of the first image of
        // the goods form's imgList, so that list must hold at least one entry here.
        if (imgList.size() == 0){
            ImageBean bean = new ImageBean();
            bean.setId(goodsImgList.get(0).getId());
            bean.setImgFile(goodsImgList.get(0).getImgFile());
            bean.setImgPath(goodsImgList.get(0).getImgPath());
            bean.setImgUrl(goodsImgList.get(0).getImgUrl());
            imgList.add(bean);
        }
        // The count is taken after the add cell is removed and a fallback picture added, so it is
        // at least 1.
        subGoodsBean.setImage_count(""+imgList.size());
        // 9999 appends a new entry. Any other index overwrites the entry the goods form passed in.
        if (mIndex == 9999){
            subGoodsBean.setFileList(imgList);
            mSubCommodityList.add(subGoodsBean);
        }else{
            subGoodsBean.setFileList(imgList);
            mSubCommodityList.set(mIndex,subGoodsBean);
        }

        finish();
    }
    /**
     * Request code for the image picker, and also the value imgType must hold for picked images to
     * reach imgList.
     */
    private final int IMG = 1;
    private final int EDIT_OK = 1;
    /**
     * Set to IMG when the grid's add cell is tapped. updateIcon and the handler only touch imgList
     * when it equals IMG.
     */
    private int imgType;
    /**
     * A Handler built with no looper uses the looper of the thread that constructs the activity,
     * the main thread, so handleMessage can refresh the grid and close the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(imgType == IMG){
               imgAdapter.notifyDataSetChanged();
            }

            if (myDialog != null) {
                myDialog.dismiss();
            }
        }
    };

    /**
     * Works through the picked images in order and stops at the first empty path. Images before
     * that path are already queued for adding and still arrive.
     */
    private void updateIcon(ArrayList<ImageItem> images) {
        for (int i = 0; i < images.size(); i++) {
            String fname = images.get(i).path;
            if ("".equals(fname)) {
                ToastUtil.showShortToast(context, "添加失败，请重试");
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                return;
            }

            // Blocks this worker thread until compression finishes. On a compression error, the
            // original file comes back.
            File file =compressFile(fname);
            // imgFile holds the compressed file, while imgPath keeps the path the picker returned.
            ImageBean imgBean = new ImageBean();
            imgBean.setImgFile(file);
            imgBean.setImgPath(fname);

            if (imgType == IMG) {
                // The grid's list is changed on the main thread, where the grid reads it; this
                // thread only compresses.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The add cell is removed before the new image is added and is put back
                        // afterwards, so it always stays last. The id is one above the highest id
                        // in the list, so it never repeats the id of a picture still there.
                        if (imgList.get(imgList.size() - 1).isEmpty()){
                            imgList.remove(imgList.size() - 1);
                        }
                        imgBean.setId(ImportGoodsActivity.nextId(imgList));
                        imgList.add(imgBean);
                        ImageProductBean bean = new ImageProductBean();
                        // The index is the picture's 1-based position after adding. With two
                        // pictures already present, the add cell is removed, the new one goes in,
                        // and the index is 3.
                        bean.setIndex(imgList.size());
                        bean.setFile(file);
                        bean.setId(imgBean.getId());
                        SubImageList.add(bean);
                        if (imgList.size() < 5){
                           imgList.add(new ImageBean());
                        }
                    }
                });
            }
        }
        // updateIcon runs on the thread started in onActivityResult. The list changes, the
        // adapter refresh and the dialog dismissal are posted to the main thread in this order.
        handler.sendEmptyMessage(0);
    }
    private File compressFile(String filePath){
        // A one-element array lets the compression callback replace the file that is returned,
        // because an anonymous class can only capture effectively final locals. The callback
        // comes on the main thread, so this worker thread waits for it before returning.
        final File[] files = {new File(filePath)};
        final CountDownLatch done = new CountDownLatch(1);
        Luban.with(context)
                .load(files[0])                                   // 传入要压缩的图片
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // A successful compression swaps in the compressed file returned by the
                        // library.
                        files[0] = file;
                        done.countDown();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the array still holds the original file, so the caller receives
                        // the uncompressed image.
                        done.countDown();
                    }
                }).launch();    //启动压缩
        try {
            // If the wait is interrupted, files[0] is returned as it stands, which may still be
            // the original file.
            done.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return files[0];
    }
    /**
     * Receives the id of the picture to delete, posted under the SIGN tag. The picture is removed
     * from imgList and SubImageList by that id. Pictures that already have a URL are queued in
     * deleteSubList, while newly picked ones are simply dropped.
     */
    @Subscriber(tag = SIGN)
    public void ImageUpData(int position) {
        for (int j = 0; j < imgList.size(); j++) {
            if (imgList.get(j).getId() == position) {
                if (imgList.get(j).getImgUrl() != null && !"".equals(imgList.get(j).getImgUrl())) {
                    deleteSubList.add(imgList.get(j).getImgUrl());
                }
                imgList.remove(j);
            }
        }
        for (int p = 0; p < SubImageList.size(); p++) {
            if (SubImageList.get(p).getId() == position) {
                SubImageList.remove(p);
            }
        }
        // Restores the add cell once a picture is removed from a full list. For example, five
        // pictures with no add cell become four pictures plus the add cell.
        if(!imgList.get(imgList.size()-1).isEmpty()) {
            imgList.add(new ImageBean());
        }
        imgAdapter.notifyDataSetChanged();
    }

    /**
     * 有相机和存储权限时打开扫码页面，否则申请权限
     */
    private void showContacts() {
        //检测是否有相机和存储权限
        int permissionCheck = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        int permissionCheck1 = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCheck2 = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // All three permissions must be granted before the scanner opens. Its result returns to
        // onActivityResult under REQUEST_CODE.
        if (permissionCheck == PackageManager.PERMISSION_GRANTED
                && permissionCheck1 == PackageManager.PERMISSION_GRANTED
                && permissionCheck2 == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, ScanCodeActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            //没有权限，申请相机和存储权限
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启权限", Toast.LENGTH_SHORT).show();
            // Asks for all three permissions in one request under BAIDU_READ_PHONE_STATE. The
            // scanner does not open here, so the user has to tap the scan button again.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    BAIDU_READ_PHONE_STATE);
        }
    }

}
