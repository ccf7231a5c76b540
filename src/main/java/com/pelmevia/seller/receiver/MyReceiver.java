/*
 * Handles push broadcasts by their action. Registration, connection and rich-push events are only
 * logged. For a custom message it reads the type from the JSON extras, picks an optional voice
 * clip based on the reminder preferences, posts event-bus updates, then shows a system
 * notification and plays the clip. A received notification posts refresh events. An opened
 * notification leads to the login screen when no user is logged in, and to InformationActivity
 * otherwise. Any exception thrown while handling, such as from missing extras or a missing type,
 * ends handling with nothing logged.
 */
package com.pelmevia.seller.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.homepage.home.InformationActivity;
import com.pelmevia.seller.activity.login.LoginActivity;
import com.pelmevia.seller.entitys.PrintBean;
import com.pelmevia.seller.utils.ExitAppUtils;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.playvioce.AudioPlayer;

import java.util.Random;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    /**
     * Built by processCustomMessage only while null, then reused for later notifications from this
     * receiver instance.
     */
    private Notification notify;
    private String builder_id;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                Log.e(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                Log.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));

                // Raw resource ID of the voice clip to play. A value of 0 means no clip, and
                // processCustomMessage checks this before playing.
                int residue = 0;
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                // 解析type
                String type = JSON.parseObject(extras).getString("type");


                // Type 17 selects the new-order clip, -17 the return clip and 16 the
                // customer-counsel clip, each only when its reminder preference is on. Any other
                // type leaves residue at 0.
                if (type.equals("17")) {
                    boolean newOrderTips = SharedPreferencesUtil.getNewOrderMessage("订单提醒");
                    String builder_id = new JSONObject(extras).getString("id");
                    String is_print = new JSONObject(extras).getString("is_print");
                    // The print event is posted whenever is_print is "1", whatever the reminder
                    // preference.
                    if (is_print.equals("1")) {
                        PrintBean printBean = new PrintBean(builder_id, is_print);
                        EventBus.getDefault().post(printBean, "OrderPrint");
                    }
                    if (newOrderTips) {
                        // 新订单提醒语音
                        residue = R.raw.new_order;
                    } else {
                        residue = 0;
                    }
                } else if (type.equals("-17")) {
                    boolean newOrderTips = SharedPreferencesUtil.getNewOrderMessage("退货提醒");
                    if (newOrderTips) {
                        // 退货提醒语音
                        residue = R.raw.return_order;
                    } else {
                        residue = 0;
                    }
                } else if (type.equals("16")) {
                    boolean newOrderTips = SharedPreferencesUtil.getNewOrderMessage("客服提醒");
                    // For type 16 the clip is also suppressed while getActivities reports the chat
                    // manager activity. For example, with the preference on and that activity
                    // reported, residue stays 0.
                    if (newOrderTips && !ExitAppUtils.getInstance().getActivities("activity.homepage.home.ChatManagerActivity")) {
                        // 客户咨询语音
                        residue = R.raw.customer_counsel;
                    } else {
                        residue = 0;
                    }
                }
                // Posted for every custom message, whatever its type, before the notification is
                // shown.
                EventBus.getDefault().post("InformationActivityUpData", "InformationActivityUpData");
                processCustomMessage(context, bundle, residue, type);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.e(TAG, "[MyReceiver] 接收到推送下来的通知");
                Log.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                // Sticky posting keeps the event for subscribers that register later, and
                // SetMessage receives false.
                EventBus.getDefault().postSticky("InformationActivityUpData", "InformationActivityUpData");
                EventBus.getDefault().post(false, "SetMessage");

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.e(TAG, "[MyReceiver] 用户点击打开了通知");
                if (!SharedPreferencesUtil.isLogin(context)) {
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
                    // context.
                    Intent intent1 = new Intent(context, LoginActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                } else {
                    Intent i = new Intent(context, InformationActivity.class);
                    // The push bundle is forwarded as extras, and the task is cleared so that
                    // InformationActivity becomes its only activity.
                    i.putExtras(bundle);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);

            } else {
                Log.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }

    }


    /**
     * Shows the push title and message as a system notification with an ID from getRandom, then
     * plays residue when it is nonzero. Key is the message type and decides whether the default
     * sound is added.
     */
    private void processCustomMessage(Context context, Bundle bundle, int residue, String key) {

        String title = bundle.getString("cn.jpush.android.TITLE");
        if (!TextUtils.isEmpty(title)) {
            // A non-empty title that contains the audit keyword also posts the auditing_pass
            // event.
            if (title.contains("审核")) {
                EventBus.getDefault().register(context);
                EventBus.getDefault().post("auditing_pass", "auditing_pass");
            }
        }

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int random = getRandom();
        //同时发出多条通知
        if (notify == null) {
            // 1.创建一个通知
            Notification.Builder builder = new Notification.Builder(context);
            builder.setTicker(bundle.getString("cn.jpush.android.MESSAGE"));  //悬浮消息
            builder.setSmallIcon(R.mipmap.ic_launcher); //通知小图标
            builder.setContentTitle(bundle.getString("cn.jpush.android.TITLE"));
            builder.setContentText(bundle.getString("cn.jpush.android.MESSAGE"));
            builder.setAutoCancel(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            }
            notify = builder.getNotification();
        }

        // 2.相当于点击删除通知
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        // 3.设置效果
        if (!TextUtils.isEmpty(key) && !key.equals("16") && !key.equals("17") && !key.equals("-17")) {
            notify.defaults |= Notification.DEFAULT_SOUND;
        }
        // A new random ID per call lets several notifications stay visible together unless two IDs
        // coincide.
        mNotificationManager.notify(random, notify);


        //调用播放语音方法
        if (residue != 0) {
            AudioPlayer.getInstance().startPlay(context, residue);
        }
    }

    /**
     * Returns an ID from 10 to 99. nextInt(99) gives 0 to 98: values 0 to 89 map to 10 to 99, and
     * 90 to 98 map to 10 to 18. For example, 95 gives 95 % 90 + 10 = 15.
     */
    private int getRandom() {
        Random ran = new Random();
        int i = ran.nextInt(99);
        return i % 90 + 10;
    }

}
