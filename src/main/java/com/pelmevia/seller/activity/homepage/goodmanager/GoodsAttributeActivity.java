/*
 * Lets the seller pick or type attribute tag names for the goods being imported. onCreate takes
 * the shared list from the opening form's singleton, and initData builds the preset beans before
 * onStart's getData binds both grids; the activity lifecycle guarantees that order. Tapping a
 * preset, or pressing the title's right text, adds a name to the shared list unless an entry with
 * an equal name is already there. Leaving by the back arrow or the back key returns result code 1
 * with the launching intent.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.acyivity2.platform_administrator.ManagerImportGoodsActivity;
import com.pelmevia.seller.adapter.homepage.GoodsAttributeAdapter;
import com.pelmevia.seller.entitys.GoodsAttributeBean;
import com.pelmevia.seller.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the attribute tag list held by the goods form that opened it (ImportGoodsActivity, or
 * ManagerImportGoodsActivity, which says so by "from") in place. The "my" grid shows six
 * preset names, and the "add" grid shows that shared list.
 */
public class GoodsAttributeActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    private EditText activity_import_goods_attribute_edit;
    private GridView activity_import_goods_attribute_add_girdview,activity_import_goods_attribute_my_girdview;
    private GoodsAttributeAdapter mExistingAdapter,mAddAdapter;
    private List<GoodsAttributeBean> goodsAttributeBeanList;
    private String[] AttributeString = {"规格型号","颜色","材质","尺寸","容量","味道"};
    private ImageView title_back_img;
    private TextView title_right_text;
    private List<GoodsAttributeBean> mGoodsAttributeBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_goods_attribute);
        // Calling equals on the literal means a missing "from" extra causes no error; any value
        // other than that exact string selects ImportGoodsActivity's list.
        mGoodsAttributeBeans = "ManagerImportGoodsActivity".equals(getIntent().getStringExtra("from")) ? ManagerImportGoodsActivity.getInstance().mGoodsAttributeBeans : ImportGoodsActivity.getInstance().mGoodsAttributeBeans;
        initView();
        initData();
        initListener();
    }



    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the adapters are rebuilt each time the screen becomes visible
        // again. Presets removed earlier stay removed, because the preset list is built only in
        // onCreate.
        getData();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reacting only to ACTION_DOWN and returning true handles each back press once and skips
        // the default back handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // No result extras are added, because the edits already live in the shared list.
            setResult(1,getIntent());
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void initView() {
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        activity_import_goods_attribute_edit = (EditText) findViewById(R.id.activity_import_goods_attribute_edit);
        activity_import_goods_attribute_add_girdview = (GridView) findViewById(R.id.activity_import_goods_attribute_add_girdview);
        activity_import_goods_attribute_my_girdview = (GridView) findViewById(R.id.activity_import_goods_attribute_my_girdview);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        activity_import_goods_attribute_my_girdview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == title_back_img) {
            setResult(1,getIntent());
            finish();
        } else if (v == title_right_text) {
            AddData();
        }
    }

    private void initData() {
        // Builds six beans, one per AttributeString name in array order; this list backs the
        // preset grid.
        goodsAttributeBeanList = new ArrayList<GoodsAttributeBean>();
        for(int i = 0; i < AttributeString.length; i++) {
            GoodsAttributeBean goodsAttributeBean = new GoodsAttributeBean();
            goodsAttributeBean.setName(AttributeString[i]);
            goodsAttributeBeanList.add(goodsAttributeBean);
        }
    }

    private void getData() {
        mExistingAdapter = new GoodsAttributeAdapter(this, goodsAttributeBeanList,1);
        activity_import_goods_attribute_my_girdview.setAdapter(mExistingAdapter);
        mExistingAdapter.setClickListener(new GoodsAttributeAdapter.ClickListener() {
            @Override
            public void onRemove(int position) {
                // Removal here touches only this screen's preset list, not the shared one.
                goodsAttributeBeanList.remove(position);
                mExistingAdapter.notifyDataSetChanged();
            }
        });
        // If there is no shared list, the add grid gets no adapter and mAddAdapter stays null.
        if (mGoodsAttributeBeans != null) {
            mAddAdapter = new GoodsAttributeAdapter(this, mGoodsAttributeBeans, 2);
            activity_import_goods_attribute_add_girdview.setAdapter(mAddAdapter);
            mAddAdapter.setClickListener(new GoodsAttributeAdapter.ClickListener() {
                @Override
                public void onRemove(int position) {
                    mGoodsAttributeBeans.remove(position);
                    mAddAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void AddData() {
        // Empty input is ignored. Names are compared with exact equals and no trimming, so "颜色 "
        // and "颜色" count as different tags.
        if (activity_import_goods_attribute_edit.getText().length()>0) {
            int count = 0;
            for (int i =0; i < mGoodsAttributeBeans.size(); i++) {
                if (mGoodsAttributeBeans.get(i).getName().equals(activity_import_goods_attribute_edit.getText().toString())) {
                    count++;
                }
            }
            if (count == 0) {
                GoodsAttributeBean goodsAttributeBean = new GoodsAttributeBean();
                goodsAttributeBean.setName(activity_import_goods_attribute_edit.getText().toString());
                mGoodsAttributeBeans.add(goodsAttributeBean);
                if (mAddAdapter != null) {
                    mAddAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.showShortToast(this,"下列列表中已经存在了此属性标签");
            }
            // The input box is cleared whether or not the name was added.
            activity_import_goods_attribute_edit.setText("");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int count = 0;
        for (int i =0; i < mGoodsAttributeBeans.size(); i++) {
            // Only whether any equal name exists matters; the count is never used beyond checking
            // for zero.
            if (mGoodsAttributeBeans.get(i).getName().equals(goodsAttributeBeanList.get(position).getName())) {
                count++;
            }
        }
        if (count == 0) {
            // Adds the preset bean object itself, so the preset grid and the shared list then hold
            // the same instance.
            mGoodsAttributeBeans.add(goodsAttributeBeanList.get(position));
            mAddAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showShortToast(this,"下列列表中已经存在了此属性标签");
        }
    }
}
