/*
 * Collects the string keys through which other code refers to shared values such as login state,
 * user and order information, push voice settings, location, sharing options, search history, shop
 * status and address. Code that writes a value and code that reads it must use the same constant
 * for the keys to match. The fields are not final, so reassigning one changes the key for every
 * later use.
 */
package com.pelmevia.seller.commons;

/**
 * 静态变量，key 值
 */

public class StaticValues {
    //是否登录
    public static String IS_LOGIN = "is_login";
    // 个人信息
    public static String LOGIN_USERINFO_BEAN = "LoginUserInfoBean";
    // 订单信息
    public static String LOGIN_USERORDER_BEAN = "LoginUserOrderBean";
    //转播语音配置
    public static String JPUSHSEQUENCE = "JPushSequence";
    //转播语音顺序
    public static String JPUSH_SEQUENCE = "jpush_sequence";
    /**
     * Keys for longitude (LNG) and latitude (LAT), used as a pair.
     */
    public static String LNG = "lng";
    public static String LAT = "lat";
    //规格的实体类
    public static String SPECIFICATIONSBEAN = "SpecificationsBean";
    //分享条件
    public static String SHARE_KEYWORD = "share_keyword";
    //分享内容
    public static String SHARE_INFO = "share_info";
    //分享赚赏金
    public static String SHARE_BONUS = "share_bonus";

    /**
     * 记录上个页面的来源
     */
    public static String FROMWHERE = "from_where";
    /**
     * KeywordStr
     */
    public static String KEYWORDSTR = "keywordStr";
    /*记录历史搜索*/
    public static String HISTORY_SEARCH = "historySearch";

    /*经营状态*/
    public static String TIME_TYPE = "time_type";

    /*出餐时间*/
    public static String SEND_TYPE = "send_type";

    /*是否接受推送信息*/
    public static String IF_PUSH_NEWS = "if_push_news";

    /*赏金*/
    public static String BONUS = "bonus";

    /*用户地址信息*/
    public static String ADDRESS_INFO = "address_info";
    /*用户密码*/
    public static String PWD = "pwd";
}
