package com.pelmevia.common.net;

import com.pelmevia.common.entity.v3.MerchantCollegeBean.MerchantCollegeBean;
import com.pelmevia.common.entity.v3.Result;
import com.pelmevia.common.entity.v3.advertising.AdvertWaishBean;
import com.pelmevia.common.entity.v3.agent.AgentPointBean;
import com.pelmevia.common.entity.v3.author.AgentBean;
import com.pelmevia.common.entity.v3.business.JobDetailsBean;
import com.pelmevia.common.entity.v3.business.PolylineBean;
import com.pelmevia.common.entity.v3.business.ProxyResult;
import com.pelmevia.common.entity.v3.business.ShopListBean;
import com.pelmevia.common.entity.v3.cart.AdvertBean;
import com.pelmevia.common.entity.v3.deliver.DeliverRegisterBean;
import com.pelmevia.common.entity.v3.deliver.DeliverRegisterDetailBean;
import com.pelmevia.common.entity.v3.orderdetail.OrderDetailBean;
import com.pelmevia.common.entity.v3.shopset.CouponBookBean;
import com.pelmevia.common.entity.v3.shopset.CouponResult;
import com.pelmevia.common.entity.v3.shopset.ShopInfoBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * 商家端接口，路径相对于 HttpStatic.GEN（与 HttpStatic 中同名/同注释的常量一致）。
 * <p>
 * 返回类型决定拿到什么（见 RetrofitClient）：String 为答复原文；Result 为整个答复；其他类型为答复中的 result。
 * 除 String 外，status 不是 200 的答复都作为错误交给订阅者。
 */
public interface SellerApiService {

    /** 商家学院 */
    @POST("V3Shop/study")
    Flowable<List<MerchantCollegeBean>> study();

    /** 骑手注册详情 */
    @FormUrlEncoded
    @POST("V3Shop/getDeliverRegDetail")
    Flowable<DeliverRegisterDetailBean> getDeliverRegDetail(@Field("user_id") String userId);

    /** 审核骑手（HttpStatic.MANAGER_EXAMINE_OPERATION）：type "1" 通过，"0" 驳回，remark 为驳回原因 */
    @FormUrlEncoded
    @POST("Manager/examine_operation")
    Flowable<String> setDeliverRegDetail(@Field("user_id") String user_id, @Field("type") String type,
                                         @Field("deliver_id") String deliverId, @Field("remark") String remark);

    /** 骑手注册审核列表（HttpStatic.MANAGER_EXAMINE） */
    @FormUrlEncoded
    @POST("Manager/examine")
    Flowable<List<DeliverRegisterBean>> getDeliverRegAudits(@Field("type") String type, @Field("page") String page);

    /** 代理商下的店铺扣点（HttpStatic.GETSHOPBYTYPE） */
    @FormUrlEncoded
    @POST("Shop/get_shoptype_points")
    Flowable<AgentPointBean> getAgentAllStore(@Field("user_id") String user_id, @Field("type") int type,
                                              @Field("page") int page);

    /** 按店名搜索代理商下的店铺扣点（HttpStatic.GETSHOPBYTYPE） */
    @FormUrlEncoded
    @POST("Shop/get_shoptype_points")
    Flowable<AgentPointBean> searchAgentStore(@Field("user_id") String user_id, @Field("type") int type,
                                              @Field("page") int page, @Field("shop_name") String shop_name);

    /** 修改店铺扣点（HttpStatic.EDITSHOPPOINT）：shop_list 为店铺 JSON，unified_points 为统一扣点 */
    @FormUrlEncoded
    @POST("Shop/edit_shop_points")
    Flowable<Result> modifyAgentStore(@Field("user_id") String user_id, @Field("shop_list") String shop_list,
                                      @Field("unified_points") String unified_points);

    /** 按账号查代理商 */
    @FormUrlEncoded
    @POST("V3Shop/getAgentInfo")
    Flowable<AgentBean> getAgentInfo(@Field("account") String account);

    /** 设置代理商的平台扣点和代理商扣点 */
    @FormUrlEncoded
    @POST("V3Shop/setAgentPoint")
    Flowable<Result> setAgentPoint(@Field("user_id") String agentId, @Field("platform_point") String platformPoint,
                                   @Field("max_proportion") String maxProportion);

    /** 驳回广告（HttpStatic.BANNERREJECT） */
    @FormUrlEncoded
    @POST("V2Auditing/bannerReject")
    Flowable<Result> requestReject(@Field("banner_id") String banner_id, @Field("user_id") String user_id,
                                   @Field("reason") String reason);

    /** 通过广告（HttpStatic.BANNERAUDITADOPT） */
    @FormUrlEncoded
    @POST("V2Auditing/bannerAuditAdopt")
    Flowable<Result> requestAccpet(@Field("banner_id") String banner_id, @Field("user_id") String user_id,
                                   @Field("type") int type);

    /** 待审核广告列表（HttpStatic.BANNERAUDIT） */
    @FormUrlEncoded
    @POST("V2Auditing/bannerAudit")
    Flowable<List<AdvertWaishBean>> getAdverts(@Field("type") String type, @Field("status") int status,
                                               @Field("page") int page, @Field("limit") int limit);

    /** 修改店铺资料（HttpStatic.EDIT_SHOP_INFO）。为 null 的图片不上传 */
    @Multipart
    @POST("V2Shop/editShopInfo")
    Flowable<Result> modifyShopInfo(@Part("shop_id") RequestBody shop_id,
                                    @Part("city_id") RequestBody city_id,
                                    @Part("name") RequestBody name,
                                    @Part("real_name") RequestBody real_name,
                                    @Part("shop_type_id") RequestBody shop_type_id,
                                    @Part("address") RequestBody address,
                                    @Part("address_info") RequestBody address_info,
                                    @Part("phone") RequestBody phone,
                                    @Part("id_card") RequestBody id_card,
                                    @Part("longitude") RequestBody longitude,
                                    @Part("latitude") RequestBody latitude,
                                    @Part("district") RequestBody district,
                                    @Part("info_id") RequestBody info_id,
                                    @Part("manager_id") RequestBody manager_id,
                                    @Part("card_front\"; filename=\"card_front.jpg") RequestBody card_front,
                                    @Part("card_back\"; filename=\"card_back.jpg") RequestBody card_back,
                                    @Part("hand_card_front\"; filename=\"hand_card_front.jpg") RequestBody hand_card_front,
                                    @Part("business_licence\"; filename=\"business_licence.jpg") RequestBody business_licence,
                                    @Part("special_licence\"; filename=\"special_licence.jpg") RequestBody special_licence);

    /** 订单详情（HttpStatic.V3_SHOPDETAILS） */
    @FormUrlEncoded
    @POST("V3Shop/shopDetails")
    Flowable<Result<OrderDetailBean>> getShopDetailV3(@Field("order_id") String order_id, @Field("shop_id") String shop_id);

    /** 订单操作（HttpStatic.SHOPORDER_OPERATION） */
    @FormUrlEncoded
    @POST("ShopOrder/operation")
    Flowable<Result> orderOperation(@Field("user_id") String user_id, @Field("shop_id") String shop_id,
                                    @Field("order_id") String order_id, @Field("operation") String operation);

    /** 退货操作（HttpStatic.SHOPRETURN_OPERATION） */
    @FormUrlEncoded
    @POST("ShopReturn/operation")
    Flowable<Result> refundOperation(@Field("user_id") String user_id, @Field("shop_id") String shop_id,
                                     @Field("order_id") String order_id, @Field("operation") String operation);

    /** 退货仲裁（HttpStatic.SHOPRETURN_ARBITRATION）：vouchers 为凭证图片，键里带着文件名 */
    @Multipart
    @POST("ShopReturn/arbitration")
    Flowable<Result> refundArbitration(@Part("user_id") String user_id, @Part("shop_id") String shop_id,
                                       @Part("order_id") String order_id, @Part("explain") String explain,
                                       @PartMap Map<String, RequestBody> vouchers);

    /** 针对会员（发优惠券短信的会员名单） */
    @FormUrlEncoded
    @POST("V3Shop/getSystemUser")
    Flowable<List<CouponBookBean>> getSystemUser(@Field("shop_id") String shop_id, @Field("sort") String sort,
                                                 @Field("page") int page, @Field("limit") int limit);

    /** 发送优惠券通知短信：system 为会员 id 的 JSON，manual 为手动添加的手机号 */
    @FormUrlEncoded
    @POST("V3Shop/sendCouponMsg")
    Flowable<Result> sendCouponMsg(@Field("limit") String limit, @Field("sort") String sort,
                                   @Field("system") String system, @Field("manual[]") List<String> manual);

    /** 新增商家优惠券（HttpStatic.SHOPCOUPON_ADD） */
    @FormUrlEncoded
    @POST("ShopCoupon/add")
    Flowable<CouponResult> addShopCoupon(@Field("shop_id") String shop_id, @Field("user_id") String user_id,
                                         @Field("type") String type, @Field("money") String money,
                                         @Field("number") String number, @Field("condition") String condition,
                                         @Field("validity") String validity);

    /** 版主添加优惠券（HttpStatic.MANAGER_ADD_COUPON）：shop_ids 为空表示全部店铺 */
    @FormUrlEncoded
    @POST("Manager/add_coupon")
    Flowable<CouponResult> addMangerCoupon(@Field("shop_id[]") List<String> shop_ids, @Field("user_id") String user_id,
                                           @Field("type") String type, @Field("money") String money,
                                           @Field("number") String number, @Field("condition") String condition,
                                           @Field("validity") String validity);

    /** 编辑优惠券（HttpStatic.MANAGER_ADD_AGAIN_COUPON） */
    @FormUrlEncoded
    @POST("V3Index/editcoupon")
    Flowable<CouponResult> addAgainCoupon(@Field("shop_id") String shop_id, @Field("user_id") String user_id,
                                          @Field("type") String type, @Field("money") String money,
                                          @Field("number") String number, @Field("condition") String condition,
                                          @Field("coupon_id") String coupon_id, @Field("validity") String validity);

    /** 店铺配送信息（HttpStatic.GETSHOPINFO_V3） */
    @FormUrlEncoded
    @POST("V3Shop/getShopInfo")
    Flowable<ShopInfoBean> getShopDeliveryInfo(@Field("shop_id") String shop_id, @Field("type") String type);

    /** 保存配送设置（HttpStatic.SHOPMORESETTING_V3） */
    @FormUrlEncoded
    @POST("V3Shop/shopMoreSetting")
    Flowable<Result> setShopDelivery(@Field("shop_id") String shop_id,
                                     @Field("distribution") String distribution,
                                     @Field("special_distribution") String special_distribution,
                                     @Field("express_type") String express_type,
                                     @Field("express_list") String express_list,
                                     @Field("quick_delivery") String quick_delivery,
                                     @Field("is_platform_delivery") String is_platform_delivery,
                                     @Field("type") String type,
                                     @Field("user_id") String user_id,
                                     @Field("quick_seller_percent") String quick_seller_percent,
                                     @Field("quick_platform_percent") String quick_platform_percent,
                                     @Field("city_name") String city_name);

    /** 投放广告（HttpStatic.PUBLISH_BANNER），答复里的 money 为应付金额 */
    @Multipart
    @POST("V2Shop/publishBanner")
    Flowable<AdvertBean> putInAdvert(@Part("city_id") RequestBody city_id,
                                     @Part("shop_id") RequestBody shop_id,
                                     @Part("title") RequestBody title,
                                     @Part("start_time") RequestBody start_time,
                                     @Part("end_time") RequestBody end_time,
                                     @Part("banner_id") RequestBody banner_id,
                                     @Part("type") RequestBody type,
                                     @Part("picture\"; filename=\"picture.jpg") RequestBody picture,
                                     @Part("goods_id") RequestBody goods_id);

    /** 成员的岗位详情 */
    @FormUrlEncoded
    @POST("V3Shop/jobDetails")
    Flowable<JobDetailsBean> jobDetails(@Field("user_id") String user_id, @Field("manager_id") String manager_id);

    /** 商圈里的店铺列表（HttpStatic.SHOPLIST） */
    @FormUrlEncoded
    @POST("V3Shop/shopList")
    Flowable<List<ShopListBean>> shopList(@Field("user_id") String user_id, @Field("circle_id") String circle_id,
                                          @Field("page") int page);

    /** 收入折线图（HttpStatic.OBTAINBUSINESSRATIO）：日期为 yyyy-MM-dd */
    @FormUrlEncoded
    @POST("V2Platform/obtainBusinessRatio")
    Flowable<List<PolylineBean>> incomChart(@Field("start_time") String start_time, @Field("end_time") String end_time,
                                            @Field("user_id") String user_id, @Field("type") String type,
                                            @Field("time_type") String time_type);

    /** 经营汇总（HttpStatic.SUMMARIZING） */
    @FormUrlEncoded
    @POST("V2Platform/summarizing")
    Flowable<ProxyResult> agentSummary(@Field("user_id") String user_id, @Field("start_time") String start_time,
                                       @Field("end_time") String end_time, @Field("type") String type);
}
