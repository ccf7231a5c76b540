/*
 * Gives every activity the same lifecycle bookkeeping and a few UI helpers. onCreate adds the
 * activity to ExitAppUtils and onDestroy removes it again, so that list holds only live
 * activities. The two progress dialog helpers share the myDialog field, so dismissProgressDialog
 * closes something only after showProgressDialog has run.
 */
package com.pelmevia.seller.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.pelmevia.seller.R;
import com.pelmevia.seller.utils.ExitAppUtils;

import org.simple.eventbus.EventBus;

/**
 * Base for these activities. context and activity are this activity, set in onCreate, so a
 * subclass reads them only after super.onCreate. Every activity is registered with the event bus
 * from onCreate to onDestroy, so its @Subscriber methods receive posts without registering again.
 */
public class BaseActivity extends AppCompatActivity {

    public Context context;
    public Activity activity;

    /**
     * The dialog of the latest showProgressDialog call; dismissProgressDialog closes only that one.
     */
    public ProgressDialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        // Paired with removeActivity in onDestroy; skipping either one leaves ExitAppUtils holding
        // a finished activity or missing a live one.
        ExitAppUtils.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        ExitAppUtils.getInstance().removeActivity(this);
    }

    /**
     * 打开另一个页面，不带参数。
     */
    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showProgressDialog(String message) {
        myDialog = new ProgressDialog(this);
        myDialog.setMessage(message);//设置进度条的提示信息
        myDialog.setIcon(R.mipmap.ic_launcher);
        myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  //设置样式 旋转的样式
        myDialog.setIndeterminate(true); //设置进度条是否不明确
        myDialog.setCancelable(true);
        myDialog.setCanceledOnTouchOutside(false);// 屏蔽周围控件的交互
        // The window exists as soon as the dialog is built, so its attributes can be set before
        // show.
        Window window = myDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // alpha makes the dialog itself half transparent, while dimAmount darkens the screen
        // behind it by half.
        lp.alpha = 0.5f; // 透明度
        lp.dimAmount = 0.5f; // 黑暗度
        window.setAttributes(lp);
        myDialog.show();
        //返回键关闭对话框并结束当前页面
        myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    // Back both closes the dialog and finishes the activity; the listener consumes
                    // the key, so setCancelable never handles back here.
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    public void dismissProgressDialog() {
        // Null until the first showProgressDialog; the field is not cleared afterwards, so later
        // calls dismiss the same dialog again.
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    /**
     * 收起软键盘。没有焦点时不做什么。
     */
    public void closeKeyWord() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with SHOW_FORCED.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
