/*
 * Base class for the app's fragments. Each instance registers with the default simple EventBus
 * once its activity is created and unregisters in onDestroy. The base onCreateView, when it runs,
 * stores the screen size in static fields. The class also offers a spinner progress dialog held in
 * one static field, so all fragments share it: showProgressDialog replaces the reference and
 * dismissProgressDialog closes whichever dialog was shown last. Subclasses must supply
 * onFirstUserVisible, and the other visibility hooks do nothing unless overridden.
 */
package com.pelmevia.seller.fragment.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelmevia.seller.R;

import org.simple.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    /**
     * Screen width and height in pixels, static so every fragment reads the last values captured;
     * they stay 0 until some fragment's base onCreateView has run.
     */
    public static float ScreenW;
    public static float ScreenH;

    public static ProgressDialog myDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        // Needs an attached activity, because getActivity() supplies the window manager that
        // reports the display metrics.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        ScreenW = dm.widthPixels;
        ScreenH = dm.heightPixels;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the instance receives bus events from
        // activity creation until it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 当界面可见时的操作
     */
    protected abstract void onFirstUserVisible();

    public void onUserVisible() {

    }

    public void onFirstUserInvisible() {

    }

    public void onUserInvisible() {

    }

    public void showProgressDialog(String Message, Context context) {
        myDialog = new ProgressDialog(context);
        myDialog.setMessage(Message);//设置进度条的提示信息
        myDialog.setIcon(R.mipmap.ic_launcher);
        myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  //设置样式 旋转的样式
        myDialog.setIndeterminate(true); //设置进度条是否不明确
        // The back key is handled by the key listener below, while a tap outside the dialog does
        // not close it.
        myDialog.setCancelable(true);
        myDialog.setCanceledOnTouchOutside(false);// 屏蔽周围控件的交互
        Window window = myDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f; // 透明度
        lp.dimAmount = 0.5f; // 黑暗度
        window.setAttributes(lp);
        myDialog.show();
        //返回键关闭对话框并结束当前页面
        myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        Log.i("aaa", "KEYCODE_BACK");
                        myDialog.dismiss();
                        getActivity().finish();
                        return true;
                }
                // Keys other than back return false, so the dialog keeps its default handling for
                // them.
                return false;
            }
        });
    }

    public void dismissProgressDialog() {
        // Stays null until the first showProgressDialog call, so dismissing before any dialog was
        // shown does nothing.
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }
}
