/*
 * Supplies the server endpoint strings that other code uses to reach the backend: each field is
 * the shared base GEN with a "Module/action" path appended. Every field is a static final String
 * built only from literals and GEN, so each one is a compile-time constant that the Java compiler
 * copies into the classes that read it. Nothing here sends a request, holds mutable state or needs
 * a call order; the class only hands out strings. Several names map to the same path, and others
 * differ from their path or from a look-alike only by module prefix, so callers must match on the
 * path text.
 */
package com.pelmevia.seller.commons;

/**
 * Has no instance fields or methods and only the implicit default constructor, so all use goes
 * through the static constants below.
 */
public class HttpStatic {
    /**
     * Base prefix for every endpoint in this class. It ends in a slash and none of the appended
     * paths begins with one, so plain concatenation gives exactly one separator between base and
     * module. Because the constants are inlined at compile time, changing this value takes effect
     * in other classes only after they are recompiled too.
     */
    public static final String GEN = "https://www.shop-platform.example/index.php/Home/";

    //用户 Header
    //个人信息-获取个人信息
    public static final String USER_GET_INFO = GEN + "V2Shop/getUserInfo";

    //我的 Header
    //我的交易
    public static final String MY_OPERATION = GEN + "My/operation";

    //我的交易列表
    public static final String MY_MY_TRANSACTION = GEN + "My/my_transaction";

    //商家入住  Header
    //商家入住
    //查询运营规模是否存在
    public static final String  OPERATIONRECORD = GEN + "V2Shop/operationRecord";
    //问题修改
    public static final String  REVIEWANDREVIEW = GEN + "V2Auditing/reviewAndReview";
    /**
     * The result is GEN followed directly by "V2Shop/editGoodsPrice": the first segment picks the
     * server module and the second the action. Every entry below follows this pattern.
     */
    public static final String EDITGOODSPRICE  = GEN + "V2Shop/editGoodsPrice";
    /**
     * Rejection under the V2Auditing module; V3_TURNDOWN further down uses the same action name
     * under V3Shop, so the two strings are different endpoints.
     */
    public static final String TURNDOWN  = GEN + "V2Auditing/turnDown";
    /**
     * Approval counterpart under V2Auditing; ACTIVITYAUDITTHROUGH is a separate path and is not
     * derived from this one.
     */
    public static final String LOOKTHROUGH  = GEN + "V2Auditing/lookThrough";
    public static final String ACTIVITYAUDIT  = GEN + "V2Auditing/activityAudit";
    /**
     * Lives under V3Shop while the neighbouring audit entries use V2Auditing, so the module part
     * of the string cannot be inferred from the grouping here.
     */
    public static final String APPLYPLATFORMMEMBER  = GEN + "V3Shop/applyPlatformMember";
    /**
     * Permission list under V2Platform, the same module as the summary and ratio entries that
     * follow.
     */
    public static final String PERMISSIONSLIST  = GEN + "V2Platform/permissionsList";

    //查看详细数据 Header
    //平台自营店 总店数据
    //经营汇总
    public static final  String SUMMARIZING = GEN + "V2Platform/summarizing";
    //折线图
    public static final  String OBTAINBUSINESSRATIO = GEN + "V2Platform/obtainBusinessRatio";

    /**获取短信**/
    public static final String USER_SEND_YZM = GEN + "User/send_yzm";
    /**注册**/
    public static final String USER_REGISTER = GEN + "V2Login/shopReg";
    /**忘记密码**/
    public static final String USER_FORGET = GEN + "User/forget";
    /**登录**/
    public static final String USER_LOGIN = GEN + "V2Login/shopLogin";
    /**退款**/
    public static final String MY_REFUND = GEN + "My/refund";
    /**我的订单(用户端)**/
    public static final String MY_ORDER_LISTS = GEN + "My/order_lists";
    /**订单日志**/
    public static final String MY_ORDER_LOG = GEN + "my/order_log";
    /**扫码订单**/
    public static final String MY_QRORDERS = GEN + "my/qrorders";
    /**退货申请**/
    public static final String MY_RETURN_WRITE = GEN + "My/return_write";
    /**获取获取配送方式**/
    public static final String MY_GET_RETURN_METHOD = GEN + "My/get_return_method";
    /**退款列表**/
    public static final String MY_RETURN_LISTS = GEN + "My/return_lists";
    /**我的收益**/
    public static final String MY_INTEGRAL = GEN + "My/integral";
    /**我的评论**/
    public static final String MY_COMMENT = GEN + "My/comment";
    /**我的优惠券**/
    public static final String MY_MY_COUPON = GEN + "My/my_coupon";
    /**我的浏览**/
    public static final String MY_MY_BROWSE = GEN + "My/my_browse";
    /**修改登录密码**/
    public static final String USER_EDIT = GEN + "User/edit";
    /**添加银行卡**/
    public static final String USER_ADD_BANK_CARD = GEN + "User/add_bank_card";
    /**银行卡列表**/
    public static final String USER_BANK_CARD_LISTS = GEN + "User/bank_card_lists";
    /**钱包**/
    public static final String WALLET_GET = GEN + "Wallet/get";
    /**申请提现**/
    public static final String WALLET_CONFIRM_CASH = GEN + "Wallet/confirm_cash";
    /**设置支付密码**/
    public static final String USER_SET_PAY_PASSWORD = GEN + "User/set_pay_password";
    /**草稿订单**/
    public static final String MY_PAYMENT_ORDER = GEN + "My/payment_order";
    /**团长**/
    public static final String MY_USER_GROUP = GEN + "My/user_group";
    /**创建 初始化数据**/
    public static final String SHOP_START = GEN + "Shop/start";
    /**创建 初始化 地市数据**/
    public static final String SHOP_TO_CITY_GET = GEN + "Shop/to_city_get";
    /**创建 店铺**/
    public static final String SHOP_APPLY = GEN + "V2Login/shopApply";
    /**提交支付**/
    public static final String PAY_SHOP_CREATE = GEN + "V2Login/payShopCreate";
    /**市 获取区域**/
    public static final String GET_CITYID_BY_NAME = GEN + "V2Shop/getCityIdByName";
    /**选择门店**/
    public static final String SHOP_CHOICE = GEN + "V2Login/shopChoice";
    /**店铺 模式 选择**/
    public static final String SHOP_SWITCH = GEN + "V2Shop/shopSwitch";
    /**切换身份**/
    public static final String SWITCHIDENTITY = GEN + "V2Shop/switchIdentity";
    /**店铺中心**/
    public static final String SHOPSETTING = GEN + "V2Shop/shopSetting";
    /**更多设置**/
    public static final String SHOPMORESETTING = GEN + "V2Shop/shopMoreSetting";
    /**关系配置**/
    public static final String SHOPSET_RELATION = GEN + "ShopSet/relation";
    /**网点编辑**/
    public static final String SHOPSET_BASE = GEN + "ShopSet/base";
    /**删除网点**/
    public static final String SHOPSET_DEL_SON = GEN + "ShopSet/del_son";
    /**网点列表**/
    public static final String SHOPSET_SON_LISTS = GEN + "ShopSet/son_lists";
    /**获取是否代配送上期0代表不代配送**/
    public static final String SHOPSET_DELIVER = GEN + "ShopSet/deliver";
    /**商品列表**/
    public static final String SHOPGOODS_LISTS = GEN + "ShopGoods/lists";
    /**商品编辑**/
    public static final String SHOPGOODS_EDIT = GEN + "ShopGoods/edit";
    /**添加商品**/
    public static final String SHOPGOODS_ADD = GEN + "ShopGoods/add";
    /**商品详情**/
    public static final String SHOPGOODS_REMEMBER = GEN + "ShopGoods/remember";
    /**商品上下架状态更改**/
    public static final String SHOPGOODS_UP_AND_DOWN = GEN + "ShopGoods/up_and_down";
    /**获取店铺数据**/
    public static final String SHOP_GET_SHOP_TYPE = GEN + "Shop/get_shop_type";
    /**展示预热返点**/
    public static final String EDITSHOPPOINT = GEN + "Shop/edit_shop_points";
    /**获取系统公告**/
    public static final String SYSTEM_BASIC = GEN + "System/basic";
    /**订单操作**/
    public static final String SHOPORDER_OPERATION = GEN + "ShopOrder/operation";
    /**分类列表**/
    public static final String GETGOODSCATE = GEN + "V2Shop/getGoodsCate";
    /**订单列表**/
    public static final String SHOPORDER_LISTS = GEN + "ShopOrder/lists";
    /**退货列表**/
    public static final String SHOPRETURN_LISTS = GEN + "ShopReturn/lists";
    /**退货操作**/
    public static final String SHOPRETURN_OPERATION = GEN + "ShopReturn/operation";
    /**退货仲裁**/
    public static final String SHOPRETURN_ARBITRATION = GEN + "ShopReturn/arbitration";
    /**完整 规则详细**/
    public static final String UNIFIEDSCALESET = GEN + "V3Shop/unifiedScaleSet";
    /**获取店铺列表**/
    public static final String GETSHOP = GEN + "V2Platform/getShop";
    /**获取成本，区域，配额费用数据**/
    public static final String COSTSETTING = GEN + "V2Platform/costSetting";

    /**设置成本，区域，配额比例**/
    public static final String SETTINGUPMERCHANTRATIO = GEN + "V2Platform/settingUpMerchantRatio";
    /**查询商品实时状态**/
    public static final String TEST_VERIFY = GEN + "V2Shop/testVerify";
    /**跳转提醒设置**/
    public static final String REMINDERSETTINGS = GEN + "V2Platform/reminderSettings";
    /**跳转提醒Switch(没用)**/
    public static final String REMINDINGSWITCH = GEN + "V2Platform/remindingSwitch";
    /**合作创客第一步填写资料**/
    public static final String  AGENT = GEN + "System/agent";
    /**关于平台**/
    public static final String  SYSTEM_ABOUT_US = GEN + "System/about_us";
    /**
     * Points to System/agreement, which differs from SHOP_AGREEMENT (System/shop_agreement) and
     * from AGREEMENT (V2Auditing/agreement) further down, even though all three names mention an
     * agreement.
     */
    public static final String  SYSTEM_AGREEMENT = GEN + "System/agreement";
    /**意见反馈**/
    public static final String  SYSTEM_FEEDBACK = GEN + "System/feedback";
    /**商家入驻协议**/
    public static final String  SHOP_AGREEMENT = GEN + "System/shop_agreement";
    /**用户隐私声明**/
    public static final String  SHOP_YHJSM = GEN + "shop/yhjsm";
    /**收货地址列表**/
    public static final String  USER_ADDRESS_LISTS = GEN + "User/address_lists";
    /**收货地址操作**/
    public static final String  USER_ADDRESS_OPERATE = GEN + "User/address_operate";
    /**收货地址**/
    public static final String  USER_ADDRESS = GEN + "User/address";
    /**版主流水**/
    public static final String  SHOPFINANCE_LISTS = GEN + "ShopFinance/lists";
    /**我的拼团**/
    public static final String  SHOPSALE_GROUP_LISTS = GEN + "ShopSale/group_lists";
    /**成团虚拟数量**/
    public static final String  SHOPSALE_SET_USER_GROUP = GEN + "ShopSale/set_user_group";
    /**拼团设置中 开团时限**/
    public static final String  SHOPSALE_SET_GROUP = GEN + "ShopSale/set_group";
    /**抢购设置**/
    public static final String  SHOPSALE_SET_GRAB = GEN + "ShopSale/set_grab";
    /**活动列表**/
    public static final String  SHOPSALE_LISTS = GEN + "ShopSale/lists";
    /**团长审核**/
    public static final String  SHOPSALE_GROUP_TAKE = GEN + "ShopSale/group_take";
    /**我的拼团详情**/
    public static final String  SHOPSALE_GROUP_DETAILS = GEN + "ShopSale/group_details";
    /**购物车列表**/
    public static final String  SHOPCART_LISTS = GEN + "ShopCart/lists";
    /**加入购物车**/
    public static final String  SHOPCART_ADD = GEN + "ShopCart/add";
    /**编辑购物车**/
    public static final String  SHOPCART_EDIT = GEN + "ShopCart/edit";
    /**
     * Cart step sitting between edit and pay; it is a separate path from SHOPCART_BUY_NOW and from
     * the order_get and order_submit steps below.
     */
    public static final String  SHOPCART_GET_BUY = GEN + "ShopCart/get_buy";
    /**支付**/
    public static final String  SHOPCART_PAY = GEN + "ShopCart/pay";
    /**订单支付成功**/
    public static final String  SHOPCART_ORDER_PAY_SUCCESS = GEN + "ShopCart/order_pay_success";
    /**订单提交获取数据**/
    public static final String  SHOPCART_ORDER_GET = GEN + "ShopCart/order_get";
    /**订单提交**/
    public static final String  SHOPCART_ORDER_SUBMIT = GEN + "ShopCart/order_submit";
    /**立即购买**/
    public static final String  SHOPCART_BUY_NOW = GEN + "ShopCart/buy_now";
    /**
     * Add action of the ShopActivity module; SHOPACTIVITY_DEL and SHOPACTIVITY_LISTS further down
     * use the same module segment.
     */
    public static final String  SHOPACTIVITY_ADD = GEN + "ShopActivity/add";
    /**消息列表**/
    public static final String  MESSAGE_LISTS = GEN + "Message/lists";
    /**消息详情列表**/
    public static final String  MESSAGE_DETAILS_LISTS = GEN + "Message/details_lists";
    /**删除消息**/
    public static final String  MESSAGE_DEL = GEN + "Message/del";
    /**抢购列表**/
    public static final String  INDEXINFO_GRAB_LISTS = GEN + "IndexInfo/grab_lists";
    /**更多活动**/
    public static final String  INDEXINFO_ACTIVITY = GEN + "IndexInfo/activity";
    /**
     * The action is just "get" under IndexInfo, unlike the other IndexInfo entries whose actions
     * carry a descriptive name.
     */
    public static final String  INDEXINFO_GET = GEN + "IndexInfo/get";
    /**评论列表 **/
    public static final String  INDEXINFOS_COMMENT_LISTS = GEN + "IndexInfos/comment_lists";
    /**商品详情除拼团状态 **/
    public static final String  INDEXINFOS_GOODS_DETAILS = GEN + "V3IndexInfos/V3goods_details";
    /**搜索商品 **/
    public static final String  INDEXINFOS_MAP_SEARCH = GEN + "IndexInfos/map_search";
    /**更多评论 **/
    public static final String  REGIONAL_COMMENT_LISTS = GEN + "Regional/comment_lists";
    /**商家中心**/
    public static final String  SHOPMANAGE = GEN + "V3Shop/shopManage";
    /**判断是否已经认证**/
    public static final String  SHOP_ISEXAMINE = GEN + "V2Shop/shopIsExamine";
    /**商家销售**/
    public static final String  SHOPSALES = GEN + "V3Shop/shopSales";
    /**获取余额列表**/
    public static final String  SHOPCASH_LISTS = GEN + "ShopCash/lists";
    /**余额提现确认**/
    public static final String  SHOPCASH_CONFIRM_CASH = GEN + "ShopCash/confirm_cash";
    /**提现**/
    public static final String  WITHDRAW = GEN + "V3Shop/withdraw";
    /**添加团队中 店铺的上级**/
    public static final String  PERSONNEL = GEN + "V3Shop/personnel";
    /**成员搜索**/
    public static final String  ADMINPERSONNEL = GEN + "V3Shop/adminPersonnel";
    /**成员下部数据**/
    public static final String  TEAMPERSONNEL = GEN + "V3Shop/teamPersonnel";
    /**成员列表**/
    public static final String  TEAMMEMBER = GEN + "V3Shop/teamMember";
    /**商家销售数据**/
    public static final String  TEAMSHOPSALES = GEN + "V3Shop/teamShopSales";
    /**业务总结**/
    public static final String  TEAMBUSINESSSUMMARY = GEN + "V3Shop/teamBusinessSummary";
    /**成员业务总结**/
    public static final String  MEMBERBUSINESSSUMMARY = GEN + "V3Shop/memberBusinessSummary";
    /**团队**/
    public static final String  GETTEAM = GEN + "V3Shop/getTeam";
    /**下级店铺**/
    public static final String  GETUNDERSHOP = GEN + "V3Shop/getUnderShop";
    /**店铺列表**/
    public static final String  SHOPLIST = GEN + "V3Shop/shopList";
    /**店铺评论**/
    public static final String  SHOPCOMMENT_LISTS = GEN + "ShopComment/lists";
    /**回复评论**/
    public static final String  SHOPCOMMENT_REPLY = GEN + "ShopComment/reply";
    /**浏览足迹**/
    public static final String  INDEXINFO_CUSTOMER = GEN + "IndexInfo/customer";
    /**周边店铺**/
    public static final String  INDEXINFO_NEARBY = GEN + "IndexInfo/nearby";
    /**优惠劵详情**/
    public static final String  INDEXINFO_COUPON_LISTS = GEN + "IndexInfo/coupon_lists";
    /**优惠劵确定领取**/
    public static final String  INDEXINFO_GET_COUPON = GEN + "IndexInfo/get_coupon";
    /**拼团详情**/
    public static final String  INDEXINFO_GROUP_LISTS = GEN + "IndexInfo/group_lists";
    /**拼团加入**/
    public static final String  INDEXINFO_JOIN_USER_GROUP = GEN + "IndexInfo/join_user_group";
    /**搜索**/
    public static final String  INDEXINFOS_SEARCH = GEN + "IndexInfos/search";

    /**获取店铺列表**/
    public static final String  GETSUBSHOP = GEN + "V2Shop/getSubShop";
    /**
     * A distinct action from GETPERCENTAGE and SETPERCENTAGE below, although all three sit under
     * V3Shop.
     */
    public static final String  ADJUSTPERCENTAGE = GEN + "V3Shop/adjustPercentage";
    /**获取店铺parent_fid**/
    public static final String  GETSHOPINFO_V3 = GEN + "V3Shop/getShopInfo";
    /**获取店铺parent_fid**/
    public static final String  GETSHOPINFO = GEN + "V3Shop/getShopInfo";
    /** 最近验证码修改登录、支付密码**/
    public static final String  SEND_COUNT = GEN + "ShopChat/send_count";

    /**获取聊天列表**/
    public static final String  SHOPCHAT_LISTS = GEN + "ShopChat/lists";
    /**删除聊天记录**/
    public static final String  SHOPCHAT_DEL = GEN + "ShopChat/del";
    /**是否有新消息**/
    public static final String  SHOPCHAT_IS_NEW = GEN + "ShopChat/is_new";
    /**读取窗口**/
    public static final String  SHOPCHAT_READ_WINDOW = GEN + "ShopChat/read_window";
    /**
     * Fetches chat content. The call sends the same ShopChat module as the list, delete, new-flag
     * and read-window entries just above.
     */
    public static final String  SHOPCHAT_GET_CHAT = GEN + "ShopChat/get_chat";
    /**
     * Text and image sending are separate actions, so each message kind goes to its own path.
     */
    public static final String  SHOPCHAT_SEND_TEXT = GEN + "ShopChat/send_text";
    public static final String  SHOPCHAT_SEND_IMG = GEN + "ShopChat/send_img";

    /**
     * Standalone IndexInfo entry; the recommend_more action appears nowhere else in this class.
     */
    public static final String INDEXINFO_RECOMMEND_MORE = GEN + "IndexInfo/recommend_more";

    /**拼单**/
    public static final String  JIANQUN = GEN + "V2Shop2/jianQun";
    /**未读消息**/
    public static final String  GETUNREADCOUNT = GEN + "V2Shop/getUnreadCount";
    /**消息面板**/
    public static final String  MESSAGEPANEL = GEN + "V2Shop/messagePanel";
    /**
     * The module segment here is IndexInfos, with a trailing s, while the three detail entries
     * after it use IndexInfo. The two prefixes are different strings and cannot be swapped.
     */
    public static final String  INDEXINFOS_SHOP_DETAILS = GEN + "IndexInfos/shop_details";
    /**
     * Headline, banner and activity details share the IndexInfo module and differ only in the
     * action segment.
     */
    public static final String  INDEXINFO_HEADLINE_DETAILS = GEN + "IndexInfo/headline_details";
    public static final String  INDEXINFO_BANNER_DETAILS = GEN + "IndexInfo/banner_details";
    public static final String  INDEXINFO_ACTIVITY_DETAILS = GEN + "IndexInfo/activity_details";

    /**商家中心**/
    /**商品管理**/
    public static final String  GETGOODSLIST = GEN + "V2Shop/getGoodsList";
    /**
     * Own, agent and parent circles are three separate V3Shop actions. EDITOWNCIRCLE and
     * DELOWNCIRCLE below act on the own circle only.
     */
    public static final String  GETOWNCIRCLE = GEN + "V3Shop/getOwnCircle";
    public static final String  GETAGENTCIRCLE = GEN + "V3Shop/getAgentCircle";
    public static final String  GETPARENTCIRCLE = GEN + "V3Shop/getParentCircle";
    /**
     * Partner entries: get, add, delete, list, info and set are separate V3Shop actions.
     * TEAMPARTNERLIST near the end is one more, distinct path.
     */
    public static final String  GETPARTNER = GEN + "V3Shop/getPartner";
    public static final String  ADDPARTNER = GEN + "V3Shop/addPartner";
    public static final String  DELPARTNER = GEN + "V3Shop/delPartner";
    public static final String  PARTNERLIST = GEN + "V3Shop/partnerList";
    public static final String  PARTNERINFO = GEN + "V3Shop/partnerInfo";
    public static final String  PARTNERSET = GEN + "V3Shop/partnerSet";
    public static final String  EDITOWNCIRCLE = GEN + "V3Shop/editOwnCircle";
    public static final String  DELOWNCIRCLE = GEN + "V3Shop/delOwnCircle";
    /**
     * Scale lookup under V3Shop, separate from SCALESET (V3Shop/V3scaleSet) and UNIFIEDSCALESET
     * (V3Shop/unifiedScaleSet) elsewhere in this class.
     */
    public static final String  GETSCALE = GEN + "V3Shop/getScale";
    public static final String  GETPERCENTAGE = GEN + "V3Shop/getPercentage";
    public static final String  SETPERCENTAGE = GEN + "V3Shop/setPercentage";
    /**
     * The only entry under the Common module.
     */
    public static final String  ACCESSTOTHECITY = GEN + "Common/accessToTheCity";
    public static final String  COOPERATE = GEN + "System/cooperate";
    /**
     * Consumer and business statistics both sit under V2Platform, next to SUMMARIZING and
     * OBTAINBUSINESSRATIO earlier.
     */
    public static final String  CONSUMER = GEN + "V2Platform/consumer";
    public static final String  BUSINESS = GEN + "V2Platform/business";
    public static final String  GETMANAGER = GEN + "V3Shop/getManager";
    /**
     * Audit data check under V2Auditing. DISMISSALOFAUDITDATA further down handles the same data
     * with a different action.
     */
    public static final String CHECKTHEAUDITDATA = GEN + "V2Auditing/checkTheAuditData";
    /**
     * V2Auditing/merchantEntry. V3_MERCHANTENTRYV3 uses the same action under V3Shop, so the two
     * constants differ only in the module segment.
     */
    public static final String MERCHANTENTRY = GEN + "V2Auditing/merchantEntry";
    public static final String  SHOPRENT = GEN + "System/shopRent";
    /**
     * Cost data under V2Platform. It is a separate path from COSTSETTING (V2Platform/costSetting)
     * and SETTINGUPMERCHANTRATIO.
     */
    public static final String ACCESSTOCOST = GEN + "V2Platform/accessToCost";
    /**
     * Goods and shop details under V2Auditing. V3_SHOPDETAILS uses the shopDetails action under
     * V3Shop instead.
     */
    public static final String GOODSDETAILS = GEN + "V2Auditing/goodsDetails";
    public static final String SHOPDETAILS = GEN + "V2Auditing/shopDetails";
    public static final String COMMODITYAUDITFREEZE = GEN + "V2Auditing/commodityAuditFreeze";
    /**
     * Advertising and headline costs come from the System module. GET_HEADLINE_PRICE further down
     * is a separate V2Shop action.
     */
    public static final String ADVERTISINGEXPENSES = GEN + "System/advertisingExpenses";
    public static final String HEADLINECOST = GEN + "System/headlineCost";
    /**
     * V2Platform feedback list and details. SYSTEM_FEEDBACK uses System/feedback, a different
     * module.
     */
    public static final String FEEDBACK = GEN + "V2Platform/feedback";
    public static final String FEEDBACKDETAILS = GEN + "V2Platform/feedbackDetails";
    /**
     * The constant name does not match its path: the value ends in Shop/get_shoptype_points, not
     * Shop/get_shop_type. SHOP_GET_SHOP_TYPE holds that second path.
     */
    public static final String GETSHOPBYTYPE = GEN + "Shop/get_shoptype_points";


    /**
     * The V3_ prefixed entries are V3Shop counterparts of same-named actions elsewhere
     * (BUSINESSADMISSION, MERCHANTENTRY, QUANTITATIVEHINT, SHOPDETAILS, TURNDOWN), which sit under
     * V2Auditing.
     */
    public static final String  V3_BUSINESSADMISSION = GEN + "V3Shop/businessAdmission";
    public static final String  V3_MERCHANTENTRYV3 = GEN + "V3Shop/merchantEntry";
    public static final String  V3_QUANTITATIVEHINTV3 = GEN + "V3Shop/quantitativeHint";
    public static final String  V3_SHOPDETAILS = GEN + "V3Shop/shopDetails";
    public static final String  V3_TURNDOWN = GEN + "V3Shop/turnDown";
    /**
     * Message list and delete under V2Shop. MESSAGE_LISTS and MESSAGE_DEL earlier use the separate
     * Message module.
     */
    public static final String MESSAGELIST = GEN + "V2Shop/messageList";
    public static final String DELMESSAGE = GEN + "V2Shop/delMessage";
    public static final String EXAMINEANDVERIF = GEN + "V2Auditing/examineAndVerif";
    /**
     * Same action as SHOPMORESETTING but under V3Shop rather than V2Shop.
     */
    public static final String SHOPMORESETTING_V3 = GEN + "V3Shop/shopMoreSetting";
    public static final String CANCELACCOUNT = GEN + "V2Shop/cancelAccount";
    public static final String EDIT_SHOP_INFO = GEN + "V2Shop/editShopInfo";
    public static final String ACTIVITYINFO = GEN + "V2Shop/activityInfo";
    /**
     * Business summary under the V2Shop2 module. TEAMBUSINESSSUMMARY and MEMBERBUSINESSSUMMARY sit
     * under V3Shop.
     */
    public static final String BUSINESSSUMMARY = GEN + "V2Shop2/businessSummary";
    /**
     * Account information under V2Platform. ACCOUNTNUMBER further down is a different action in
     * the same module.
     */
    public static final String ACCOUNTINFORMATION = GEN + "V2Platform/accountInformation";

    /**
     * Third constant for V3Shop/getShopInfo, alongside GETSHOPINFO_V3 and GETSHOPINFO. Changing
     * one of them leaves the other two pointing at the old path.
     */
    public static final String  GET_SHOP_INFO = GEN + "V3Shop/getShopInfo";
    /**编辑密码**/
    public static final String  EDIT_PASSWORD = GEN + "V2Shop/editPassword";
    /**修改手机号**/
    public static final String  EDIT_PHONE = GEN + "V2Shop/editPhone";
    /**根据手机号回显用户名**/
    public static final String  ECHO_USERNAME_BYPHONE = GEN + "V2Shop/echoUsernameByPhone";
    /** 发布banner**/
    public static final String  PUBLISH_BANNER = GEN + "V2Shop/publishBanner";
    /**
     * Join list under V3Shop. JOININFO, AGREEJOIN and JOINAUDITING below are separate actions in
     * the same module.
     */
    public static final String  JOINLIST = GEN + "V3Shop/joinList";
    /**
     * Batch category switch. BATCHDEL, BATCHEDITSTOCK and BATCHSHEVES further down are the other
     * batch actions under V2Shop.
     */
    public static final String  BATCHSWITCHCATE = GEN + "V2Shop/batchSwitchCate";
    /** 获取bannner**/
    public static final String  GET_BANNER_LIST = GEN + "V2Shop/getBannerList";
    /** 获取bannner选然数据**/
    public static final String  GET_BANNER_INFO = GEN + "V2Shop/getBannerInfo";
    /** 支付banner**/
    public static final String  PAY_BANNER = GEN + "V2Shop/payBanner";
    /** 支付头条**/
    public static final String  PAY_HEADLINE = GEN + "V2Shop/payHeadline";
    /** 头条耗费记录**/
    public static final String  GET_HEADLINE_LIST = GEN + "V2Shop/getHeadlineList";
    /** 编辑商品分类**/
    public static final String  EDITGOODSCATE = GEN + "V2Shop/editGoodsCate";
    /** 置顶**/
    public static final String  SETSALES = GEN + "V2Shop/setSales";
    /** 选取头条活动信息**/
    public static final String  GET_HEADLINE_INFO = GEN + "V2Shop/getHeadlineInfo";
    /**
     * Headline price lookup, placed between getting headline info and publishing; all three are
     * V2Shop actions.
     */
    public static final String  GET_HEADLINE_PRICE = GEN + "V2Shop/getHeadlinePrice";
    /** 发布头条**/
    public static final String  PUBLISH_HEADLINE = GEN + "V2Shop/publishHeadline";
    /** 展示头条**/
    public static final String  SHOWHEADLINE = GEN + "V2Auditing/showHeadline";
    /** 开业申请**/
    public static final String  POSTINFO = GEN + "V3Shop/postInfo";
    /**
     * List counterpart of POSTINFO just above; both are under V3Shop.
     */
    public static final String  POSTLIST = GEN + "V3Shop/postList";
    /** 手机点餐**/
    public static final String  SCANCODE = GEN + "V2Shop/scanCode";
    /** 发布商品**/
    public static final String  GOODSINPUT = GEN + "V3Shop/V3goodsInput";
    /** 商品分类排序**/
    public static final String  GOODSITEMSORT = GEN + "V2Shop/GoodsItemSort";
    /**
     * Goods entry under V3Shop. GOODSINPUT above uses V3Shop/V3goodsInput, which is a different
     * action string.
     */
    public static final String  GOODSENTRY = GEN + "V3Shop/goodsEntry";
    /** 商品置顶规则**/
    public static final String  SCALESET = GEN + "V3Shop/V3scaleSet";
    /** 新订单查询**/
    public static final String  RETURN_ORDER_NUMBER = GEN + "V2Shop2/returnOrderNumber";
    /** 更改订单状态**/
    public static final String  ORDER_QUANTITY_PROMPT = GEN + "V2Shop2/orderQuantityPrompt";
    /**
     * Join info, paired with JOINLIST earlier under the same module.
     */
    public static final String  JOININFO = GEN + "V3Shop/joinInfo";
    /**
     * Ratio action under V2Shop2, a module shared only with the order number, order prompt,
     * summary, statistics and JIANQUN entries.
     */
    public static final String  DRAFTRATIO = GEN + "V2Shop2/draftRatio";
    /** 生鲜销售**/
    public static final String  FRESHSALE = GEN + "V3Shop/freshSaleNew";
    /** 入驻**/
    public static final String  AGREEJOIN = GEN + "V3Shop/agreeJoin";
    /** 多加盟**/
    public static final String  JOINAUDITING = GEN + "V3Shop/joinAuditing";
    /** 多加盟确认**/
    public static final String  ADMINJOINAUDITINGLIST = GEN + "V3Shop/adminJoinAuditingList";
    /**
     * V3Shop/applyAgent. AGENT earlier points to System/agent, which is a different module.
     */
    public static final String  APPLYAGENT = GEN + "V3Shop/applyAgent";
    /**
     * Banner reject, audit and audit-adopt are three V2Auditing actions. The banner publish and
     * pay entries earlier sit under V2Shop.
     */
    public static final String  BANNERREJECT = GEN + "V2Auditing/bannerReject";
    public static final String  COMMODITYREVIEW = GEN + "V2Auditing/commodityReview";
    public static final String  BANNERAUDIT  = GEN + "V2Auditing/bannerAudit";
    public static final String  BANNERAUDITADOPT  = GEN + "V2Auditing/bannerAuditAdopt";
    /**
     * Batch delete and batch stock edit, both under V2Shop.
     */
    public static final String  BATCHDEL = GEN + "V2Shop/batchDel";
    public static final String  BATCHEDITSTOCK = GEN + "V2Shop/batchEditStock";
    /**
     * Data review under V2Auditing, separate from COMMODITYREVIEW and PRESENTAUDITREVIEW nearby.
     */
    public static final String  DATAREVIEW = GEN + "V2Auditing/dataReview";
    /**
     * Activity list under V2Shop. SHOPACTIVITY_LISTS uses the ShopActivity module instead.
     */
    public static final String  GETACTLIST = GEN + "V2Shop/getActList";
    public static final String  ACTIVITYAUDITTHROUGH = GEN + "V2Auditing/activityAuditThrough";
    /**
     * V2Auditing/quantitativeHint. V3_QUANTITATIVEHINTV3 uses the same action under V3Shop.
     */
    public static final String  QUANTITATIVEHINT = GEN + "V2Auditing/quantitativeHint";
    /**
     * Count of items waiting for audit, separate from the quantitativeHint action above.
     */
    public static final String  QUANTITYTOBEAUDITED = GEN + "V2Auditing/quantityToBeAudited";
    public static final String  PRESENTAUDITREVIEW = GEN + "V2Auditing/presentAuditReview";
    /**
     * Overrule, dismiss and dismissalOfAuditData are three distinct V2Auditing actions with their
     * own paths.
     */
    public static final String  OVERRULE = GEN + "V2Auditing/overrule";
    public static final String  AGREEMENT = GEN + "V2Auditing/agreement";
    public static final String  DISMISSALOFAUDITDATA = GEN + "V2Auditing/dismissalOfAuditData";
    /**
     * Sub-account act, delete, list and relation share the subAccount prefix in their action
     * names, all under V2Shop.
     */
    public static final String  SUBACCOUNT_ACT = GEN + "V2Shop/subAccountAct";
    public static final String  SUBACCOUNT_DEL = GEN + "V2Shop/subAccountDel";
    public static final String  SUBACCOUNT_LIST = GEN + "V2Shop/subAccountList";
    public static final String  SUBACCOUNT_RELATION = GEN + "V2Shop/subAccountRelation";
    public static final String DISMISS = GEN + "V2Auditing/dismiss";
    /**
     * V2Auditing/businessAdmission. V3_BUSINESSADMISSION holds the V3Shop action of the same name.
     */
    public static final String BUSINESSADMISSION = GEN + "V2Auditing/businessAdmission";
    public static final String  UNSALABLEGOODSLIST = GEN + "V2Shop/unsalableGoodsList";//商品售罄
    /**
     * The path action is batchShelves. Callers reach it through the field name BATCHSHEVES as
     * written.
     */
    public static final String  BATCHSHEVES = GEN + "V2Shop/batchShelves";
    /**
     * Account number under V2Platform.
     */
    public static final String  ACCOUNTNUMBER= GEN + "V2Platform/accountNumber";
    public static final String  SHOPACTIVITY_DEL= GEN + "ShopActivity/del";//删除拼团
    //运营汇总
    public static final String  BUSINESSSTATISTICS = GEN + "V2Shop2/businessStatistics";
    /**
     * The action segment starts with a capital letter, AuditingInfo, and the string keeps that
     * casing exactly as written.
     */
    public static final String  AUDITINGINFO = GEN + "V3Shop/AuditingInfo";
    /**
     * Activity count under V2Auditing.
     */
    public static final String  NUMBEROFACTIVITIES = GEN + "V2Auditing/numberOfActivities";

    /** 获取平台数据**/
    public static final String  PLATFORM_DATA = GEN + "IndexInfo/getBykeywords";

    /**营销活动**/
    public static final String  PROMOTIONLIST = GEN + "V3Index/getSales";//获取促销优惠列表
    /**
     * Deleting, adding and editing promotions use delSales, promotion_Settings and saveSales under
     * V3Index. The action names differ from the constant names, so match on the path.
     */
    public static final String  PROMOTIONDELETE = GEN + "V3Index/delSales";//删除促销
    public static final String  ADDPROMOTION = GEN + "V3Index/promotion_Settings";//添加促销
    public static final String  PROMOTIONEDIT = GEN + "V3Index/saveSales";//编辑促销
    /**
     * Coupon delete and coupon edit live under V3Index, including MANAGER_ADD_AGAIN_COUPON despite
     * its Manager prefix.
     */
    public static final String  COUPONDELETE = GEN + "V3Index/delcoupon";//删除优惠劵
    public static final String MANAGER_ADD_AGAIN_COUPON = GEN + "V3Index/editcoupon";//编辑优惠劵
    /**
     * ShopActivity list, the third ShopActivity action after add and del.
     */
    public static final String  SHOPACTIVITY_LISTS = GEN + "ShopActivity/lists";
    /**
     * Team partner list under V3Shop, separate from PARTNERLIST.
     */
    public static final String  TEAMPARTNERLIST = GEN + "V3Shop/teamPartnerList";

    //版主管理
    public static final String  MANAGER_REGIONAL_LISTS = GEN + "Manager/regional_lists";
    /**
     * Every entry from here to MANAGER_GOODS_LISTS uses the Manager module. Several of its actions
     * reappear under Regional below with the same names.
     */
    public static final String  MANAGER_ADD_COUPON = GEN + "Manager/add_coupon";//添加优惠券
    public static final String  MANAGER_EXAMINE = GEN + "Manager/examine";//审核
    public static final String  MANAGER_SHOP_LISTS = GEN + "Manager/shop_lists";//店铺列表
    public static final String  MANAGER_COST_PROPORTION = GEN + "Manager/cost_proportion";//版主 设置
    public static final String  MANAGER_EXAMINE_OPERATION = GEN + "Manager/examine_operation";//审核骑手
    public static final String  MANAGER_BATCH_COST_PROPORTION = GEN + "Manager/batch_cost_proportion";//批量设置费用
    /**
     * Bonus and integral under Manager. MY_INTEGRAL earlier uses My/integral, so the same action
     * name maps to different modules.
     */
    public static final String  MANAGER_BONUS = GEN + "Manager/bonus";
    public static final String  MANAGER_INTEGRAL = GEN + "Manager/integral";
    /**
     * Reward ratio setting, separate from MANAGER_COST_PROPORTION and its batch variant.
     */
    public static final String  MANAGER_ROYALTY_RATIO = GEN + "Manager/royalty_ratio";//版主奖励比例
    public static final String  MANAGER_REGIONAL_DETAILS = GEN + "Manager/regional_details";//版主详情
    public static final String  MANAGER_GOODS_LISTS = GEN + "Manager/goods_lists";//店铺商品
    //------版主----------
    //----------------------------版主类-----------------------------
    /**智能 操作**/
    public static final String  REGIONAL_DETAILS_OPERATION = GEN + "Regional/details_operation";
    /**智能 获取骑手列表**/
    public static final String  REGIONAL_DETAILS = GEN + "Regional/details";
    /**智能联单跟单 确认**/
    public static final String  REGIONAL_CONFIRM_CASH = GEN + "Regional/confirm_cash";
    /**
     * Same action as MANAGER_COST_PROPORTION but under Regional, so the two constants hit
     * different endpoints.
     */
    public static final String  REGIONAL_COST_PROPORTION = GEN + "Regional/cost_proportion";

    /**
     * Application endpoint in the Regional module.
     */
    public static final String  REGIONAL_APPLY = GEN + "Regional/apply";


    /**
     * Goods and batch cost actions mirror MANAGER_GOODS_LISTS and MANAGER_BATCH_COST_PROPORTION
     * under the Regional module.
     */
    public static final String  REGIONAL_GOODS_LISTS = GEN + "Regional/goods_lists";
    public static final String  REGIONAL_BATCH_COST_PROPORTION = GEN + "Regional/batch_cost_proportion";
    /**
     * Regional statistics, shop list and return list. REGIONAL_COMMENT_LISTS earlier shares this
     * module.
     */
    public static final String  REGIONAL_STATISTICS = GEN + "Regional/statistics";
    public static final String  REGIONAL_SHOP_LISTS = GEN + "Regional/shop_lists";
    public static final String  REGIONAL_RETURN_LISTS = GEN + "Regional/return_lists";

    /**
     * Coupon add under ShopCoupon, separate from MANAGER_ADD_COUPON (Manager/add_coupon).
     */
    public static final String  SHOPCOUPON_ADD = GEN + "ShopCoupon/add";
}
