package com.pelmevia.seller.commons;

/**
 * 页面之间传递的支付状态，不会保存。
 */
public class Statics {
    /** 最近一次支付的金额（元），支付结果页显示它 */
    public static String NEWEST_PAY_MONEY = "";
    /** 最近一次支付是否为拼团，拼团时支付结果页不显示“查看订单” */
    public static boolean IS_GROUP_PURCHASE = false;
}
