/*
 * Static helpers that keep app state in SharedPreferences files. The logged-in user, order
 * choices, coordinates and password go in the StaticValues.SHARE_INFO file; search keywords go in
 * SHARE_KEYWORD, the push sequence in JPUSH_SEQUENCE and the bonus in SHARE_BONUS. Flags live in
 * the "ok_mai" file, reached through MyApplication without a Context. Objects are written with
 * fastjson and read back with Gson, so their fields must serialize to the same names in both
 * libraries. Readers return a default when a key is absent.
 */
package com.pelmevia.seller.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmevia.seller.application.MyApplication;
import com.pelmevia.seller.commons.StaticValues;
import com.pelmevia.seller.entitys.SpecificationsBean;
import com.pelmevia.seller.entitys.UserBean;

import java.util.List;

public class SharedPreferencesUtil {

	//APP的配置
	private final static String SHAREDPREFERENCES_NAME = "ok_mai";

	public static SharedPreferences getAppSp() {
		// Uses the application instance, so it needs no Context but depends on MyApplication
		// having been created.
		return MyApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME,Context.MODE_PRIVATE);
	}

	/**
	 * 清空用户配置
	 */
	public static void clear(Context context) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_INFO, Context.MODE_PRIVATE);
		// Clears the entire SHARE_INFO file: the login user, specifications, time type, send type,
		// coordinates and password all go, not just the user. commit() writes synchronously on the
		// calling thread.
		sp.edit().clear().commit();
	}

	/**
	 * 保存登录用户信息
	 */
	public static void saveLoginUserInfoBean(Context context, UserBean infoBean) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_INFO, Context.MODE_PRIVATE);
		// fastjson produces the JSON text that getLoginUserInfoBean later parses with Gson.
		String infoBeanStr = JSON.toJSON(infoBean).toString();
		sp.edit().putString(StaticValues.LOGIN_USERINFO_BEAN, infoBeanStr)
				.commit();
	}

	public static UserBean getLoginUserInfoBean(Context context) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_INFO, Context.MODE_PRIVATE);
		// An absent key yields "", and Gson parses an empty string to null, which is how isLogin
		// detects a logged-out state.
		String infoBeanStr = sp.getString(StaticValues.LOGIN_USERINFO_BEAN, "");
		return new Gson().fromJson(infoBeanStr, new TypeToken<UserBean>() {
		}.getType());
	}

	public static boolean isLogin(Context context) {
		// Each call re-reads and re-parses the stored JSON, so this check parses it up to twice.
		return getLoginUserInfoBean(context) != null
				&& getLoginUserInfoBean(context).getUser() != null;
	}
	public static boolean isShop(Context context) {
		return getLoginUserInfoBean(context) != null
				&& getLoginUserInfoBean(context).getShop_id() != null;
	}

	/**
	 * True only when is_manager is present and not "0": "1" gives true, while "0" or null gives
	 * false.
	 */
	public static boolean isManager(Context context) {
		return getLoginUserInfoBean(context) != null
				&& getLoginUserInfoBean(context).getIs_manager() != null
				&& !"0".equals(getLoginUserInfoBean(context).getIs_manager());
	}


	/**
	 * 保存用户搜索关键字列表
	 */
	public static void saveKeyWordStr(Context context,List<String> keyWordStr) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_KEYWORD, Context.MODE_PRIVATE);
		// The list is stored as a JSON array string under a single key.
		String keyWordStrStr = JSON.toJSON(keyWordStr).toString();
		sp.edit().putString(StaticValues.KEYWORDSTR, keyWordStrStr)
				.commit();
	}

	/**
	 * 获取用户搜索关键字列表
	 */
	public static List<String> getKeyWordStr(Context context) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_KEYWORD, Context.MODE_PRIVATE);
		String keyWordStrStr = sp.getString(StaticValues.KEYWORDSTR, "");
		// With nothing saved, the empty default parses to null rather than an empty list, so
		// callers must handle null.
		return new Gson().fromJson(keyWordStrStr, new TypeToken<List<String>>() {
		}.getType());
	}

	/**
	 * 清除用户搜索关键字列表
	 */
	public static void clearKeyWordStr(Context context) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_KEYWORD, Context.MODE_PRIVATE);
		// Wipes the whole keyword file, which holds only this list among the keys shown here.
		sp.edit().clear().commit();
	}

	/**
	 * 保存极光推送序列号
	 */
	public static void saveJPushSequence(Context context,int sequence) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.JPUSH_SEQUENCE, Context.MODE_PRIVATE);
		sp.edit().putInt(StaticValues.JPUSHSEQUENCE,sequence).commit();
	}
	/**
	 * 获取极光推送序列号
	 */
	public static int getJPushSequence(Context context) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.JPUSH_SEQUENCE,Context.MODE_PRIVATE);
		// Defaults to 0 when no sequence has been saved.
		return sp.getInt(StaticValues.JPUSHSEQUENCE, 0);
	}

	/**
	 * 保存用户获取的奖券
	 * */

	public static void saveBonus(Context context,String bonus) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_BONUS, Context.MODE_PRIVATE);
		sp.edit().putString(StaticValues.BONUS, bonus)
				.commit();
	}

	/**
	 * 获取用户获取的奖券
	 */
	public static String getBonus(Context context) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_BONUS, Context.MODE_PRIVATE);
		return sp.getString(StaticValues.BONUS, "");
	}
	/**
	 * 保存用户选择的口味、规格、备注
	 */
	public static void saveSpecificationsBeanBean(Context context, SpecificationsBean infoBean) {
		// Stored in SHARE_INFO next to the user, so clear() also removes it.
		SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_INFO, Context.MODE_PRIVATE);
		String infoBeanStr = JSON.toJSON(infoBean).toString();
		sp.edit().putString(StaticValues.SPECIFICATIONSBEAN, infoBeanStr)
				.commit();
	}
	/**
	 * 获取用户选择的口味、规格、备注
	 */
	public static SpecificationsBean getSpecificationsBeanBean(Context context) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_INFO,Context.MODE_PRIVATE);
		String infoBeanStr = sp.getString(StaticValues.SPECIFICATIONSBEAN, "");
		// Returns null when nothing has been saved, by the same empty-string parse as the user
		// bean.
		return new Gson().fromJson(infoBeanStr, new TypeToken<SpecificationsBean>() {
		}.getType());
	}
	/**
	 * 保存用户选择的送达时间
	 */
	public static void saveTimeType(Context context,int type) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_INFO,Context.MODE_PRIVATE);
		sp.edit().putInt(StaticValues.TIME_TYPE,type).commit();
	}
	/**
	 * 获取用户选择的送达时间
	 */
	public static int getTimeType(Context context) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_INFO,Context.MODE_PRIVATE);
		// Defaults to 1 when no time type has been saved.
		return sp.getInt(StaticValues.TIME_TYPE, 1);
	}
	/**
	 * 保存用户选择的配送类型
	 */
	public static void saveSendType(Context context,boolean type) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_INFO,Context.MODE_PRIVATE);
		sp.edit().putBoolean(StaticValues.SEND_TYPE,type).commit();
	}
	/**
	 * 获取用户选择的配送类型
	 */
	public static boolean getSendType(Context context) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_INFO,Context.MODE_PRIVATE);
		// Defaults to false when no send type has been saved.
		return sp.getBoolean(StaticValues.SEND_TYPE, false);
	}
	/**
	 * 保存经度
	 */
	public static void saveLng(Context context,String lng) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_INFO,Context.MODE_PRIVATE);
		sp.edit().putString(StaticValues.LNG,lng).commit();
	}
	/**
	 * 获取经度
	 */
	public static String getLng(Context context) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_INFO,Context.MODE_PRIVATE);
		// Kept as a string and defaults to "0" rather than null, and getLat does the same, so
		// callers that parse it always get a number.
		return sp.getString(StaticValues.LNG, "0");
	}
	/**
	 * 保存纬度
	 */
	public static void saveLat(Context context,String lat) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_INFO,Context.MODE_PRIVATE);
		sp.edit().putString(StaticValues.LAT,lat).commit();
	}
	/**
	 * 获取纬度
	 */
	public static String getLat(Context context) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_INFO,Context.MODE_PRIVATE);
		return sp.getString(StaticValues.LAT, "0");
	}
	/**
	 * 保存密码
	 */
	public static void savePWD(Context context,String pwd) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_INFO,Context.MODE_PRIVATE);
		sp.edit().putString(StaticValues.PWD,pwd).commit();
	}
	/**
	 * 获取密码
	 */
	public static String getPWD(Context context) {
		SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_INFO,Context.MODE_PRIVATE);
		// Defaults to the string "0" when nothing has been saved.
		return sp.getString(StaticValues.PWD, "0");
	}
	//获取极光推送自定义内容
	public static String getCustomString() {
		// Lives in "ok_mai", so clear() on SHARE_INFO leaves it alone. The setter uses apply(),
		// which writes in the background.
		return getAppSp().getString("custom_string", "");
	}
	//设置极光自定义内容
	public static void setCustomhString(String customString) {
		getAppSp().edit().putString("custom_string", customString)
				.apply();
	}

	//是否新订单
	public static void setNewOrderMessage(String key,boolean isNew){
		// The caller picks the key, so each order can have its own flag in "ok_mai".
		getAppSp().edit().putBoolean(key,isNew).apply();
	}

	//获取是否新订单
	public static boolean getNewOrderMessage(String key){
		// A key never written reads as true, so an unseen order counts as new until it is set to
		// false.
		return getAppSp().getBoolean(key,true);
	}

	//设置系统消息已显示
	public static void setIsSystemMessageShown(boolean isSystemMessageShown){
		getAppSp().edit().putBoolean("system_is_msg_shown",isSystemMessageShown).apply();
	}
	//获取系统消息是否显示
	public static boolean getIsSystemMessageShown(){
		// Defaults to false, so the message counts as not yet shown until the setter stores true.
		return getAppSp().getBoolean("system_is_msg_shown",false);
	}

}
