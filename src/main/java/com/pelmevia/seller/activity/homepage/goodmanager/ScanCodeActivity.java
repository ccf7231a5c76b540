/*
 * Runs a barcode scanner in an embedded capture fragment and routes the decoded text according to
 * the "from" extra, which names the caller. For the goods-manager and import screens, the code is
 * looked up through ShopGoodsService.scanCode. A recognised product either opens the import form
 * or, after a name and brand check, becomes a prefilled sub-item in AddSubCommodityActivity, while
 * unrecognised codes and failed decodes open ScanCodeFailActivity. Any other caller gets the raw
 * scanned text back as an activity result. The running instance is kept in a static field so
 * ScanCodeFailActivity can close this screen.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.ShopGoodsService;
import com.pelmevia.seller.dialog.AddSubDialog;
import com.pelmevia.seller.entitys.ImageBean;
import com.pelmevia.seller.entitys.ImportBean;
import com.pelmevia.seller.entitys.SubGoodsBean;
import com.pelmevia.seller.utils.ToastUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanCodeActivity extends BaseActivity {

    private TextView title_center_text;
    private ImageView title_back_img;
    /**
     * Caller tag, compared against the literal names "GoodManagerActivity" and
     * "ImportGoodsActivity"; any other value, including null, takes the raw-result path.
     */
    private String from;
    private String title = "";
    private String name;
    private String brand;
    private AddSubDialog dialog;
    /**
     * Assigned in onCreate to the live activity and read by ScanCodeFailActivity to finish this
     * screen after a failed scan.
     */
    private static volatile ScanCodeActivity instance;
    public static ScanCodeActivity getInstance() {
        if (instance == null) {
            synchronized (ScanCodeActivity.class) {
                if (instance == null) {
                    instance = new ScanCodeActivity();
                }
            }
        }
        return instance;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        instance = this;
        from = getIntent().getStringExtra("from");
        // name and brand are read only on the import path, where they are compared with the
        // scanned product; for other callers they stay null.
        if ("ImportGoodsActivity".equals(from)) {
            name = getIntent().getStringExtra("name");
            brand = getIntent().getStringExtra("brand");
        }

        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("扫描条形码");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);

        // analyzeCallback is a field initializer, so it already exists when onCreate runs and can
        // be handed to the fragment here.
        captureFragment.setAnalyzeCallback(analyzeCallback);

        // The fragment replaces the contents of fl_my_container, and the scan result arrives
        // through analyzeCallback rather than through this method.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            if ("GoodManagerActivity".equals(from) || "ImportGoodsActivity".equals(from)) {
                // The scanned text is sent as the lookup key, and the activity stays open until
                // the response arrives.
                ShopGoodsService.scanCode(ScanCodeActivity.this, result, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        ToastUtil.showShortToast(ScanCodeActivity.this, "请求错误");
                        // A request failure shows a toast and ends the scan screen, returning to
                        // whatever launched it.
                        finish();
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        Log.w("log", "onSuccess: ->  " + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            // getInt throws when "status" is absent or not numeric; the catch
                            // below only prints the error, so nothing else happens and the screen
                            // stays open.
                            if (object.getInt("status") == 200) {
                                ImportBean importBean = new Gson().fromJson(object.optString("result"), new TypeToken<ImportBean>() {}.getType());
                                if ("GoodManagerActivity".equals(from)) {
                                    Intent intent = new Intent(ScanCodeActivity.this, ImportGoodsActivity.class);
                                    intent.putExtra("importBean", importBean);
                                    startActivity(intent);
                                    finish();
                                } else if ("ImportGoodsActivity".equals(from)) {
                                    // Both comparisons must succeed to skip the dialog. The three
                                    // checks below run in sequence and each later one overwrites
                                    // title, so a wrong name alone gives the name message, a wrong
                                    // brand alone gives the brand message, and both wrong give the
                                    // combined message.
                                    if (name.equals(importBean.getName()) && brand.equals(importBean.getBrand())) {
                                        setData(importBean);
                                    } else {
                                        if (!name.equals(importBean.getName())) {
                                            title = "请确认录入商品名称是否一致";
                                        } if (!brand.equals(importBean.getBrand())) {
                                            title = "请确认录入商品品牌是否一致";
                                        } if (!name.equals(importBean.getName()) && !brand.equals(importBean.getBrand())) {
                                            title = "请确认录入商品的品牌和名称是否一致";
                                        }
                                        dialog = new AddSubDialog(ScanCodeActivity.this, title, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Cancel abandons the scanned product and closes the
                                                // scanner. Confirm accepts the product despite the
                                                // mismatch and continues exactly as a full match
                                                // would.
                                                if (v.getId() == R.id.dialog_cash_cancel_btn) {
                                                    dialog.dismiss();
                                                    finish();
                                                } else if (v.getId() == R.id.dialog_cash_ok_btn) {
                                                    dialog.dismiss();
                                                    setData(importBean);

                                                }
                                            }
                                        });
                                        dialog.show();
                                    }
                                } else {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("result_type", 1);
                                    bundle.putSerializable("result_string", importBean);
                                    intent.putExtras(bundle);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            } else {
                                // Unlike the success paths, this path does not finish the scan
                                // screen; ScanCodeFailActivity closes it later through
                                // getInstance.
                                if ("GoodManagerActivity".equals(from) || "ImportGoodsActivity".equals(from)) {
                                    Intent intent = new Intent(ScanCodeActivity.this, ScanCodeFailActivity.class);
                                    intent.putExtra("from", from);
                                    startActivity(intent);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                // Other callers receive the decoded text itself under "result_string", with
                // "result_type" set to 1 and RESULT_OK.
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("result_type", 1);
                bundle.putString("result_string", result);
                resultIntent.putExtras(bundle);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            // For other callers a failed decode does nothing, and the scanner stays open.
            if ("GoodManagerActivity".equals(from) || "ImportGoodsActivity".equals(from)) {
                Intent intent = new Intent(ScanCodeActivity.this, ScanCodeFailActivity.class);
                intent.putExtra("from", from);
                startActivity(intent);
            }
        }
    };

    /**
     * Turns a looked-up product into a new sub-item for AddSubCommodityActivity. Only the bar code
     * and image paths come from the scan; the text fields are blank, stock is "-1", and the
     * sub-image and surcharge lists start empty.
     */
    private void setData(ImportBean importBean) {
        SubGoodsBean subGoodsBean = new SubGoodsBean();
        subGoodsBean.setGoods_id("");
        subGoodsBean.setUnit("");
        subGoodsBean.setCost("");
        subGoodsBean.setStock_alert("");
        subGoodsBean.setBar_code(importBean.getBar_code());
        subGoodsBean.setPrice("");
        subGoodsBean.setStock_update("");
        subGoodsBean.setStock("-1");
        subGoodsBean.setWeight("");
        subGoodsBean.setSubimg(new ArrayList<>());
        subGoodsBean.setSurcharges(new ArrayList<>());
        List<ImageBean> fileList = new ArrayList<>();
        // Each image path from the product becomes one ImageBean, in the same order, so a product
        // with three images yields three entries in fileList.
        for (int i = 0; i < importBean.getImg().size(); i++) {
            ImageBean imageBean = new ImageBean();
            imageBean.setImgPath(importBean.getImg().get(i));
            fileList.add(imageBean);
        }
        subGoodsBean.setFileList(fileList);
        Intent intent = new Intent(ScanCodeActivity.this, AddSubCommodityActivity.class);
        intent.putExtra("subGoodsBean", subGoodsBean);
        startActivity(intent);
        // The scanner is finished after the form is started, so backing out of the form does not
        // return to the camera.
        finish();
    }

}
