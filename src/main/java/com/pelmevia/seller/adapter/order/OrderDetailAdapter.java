/*
 * Shows one order's details as a vertical list with a transport and address row at position 0, one
 * row per shop in the middle, and an order-info row last. The first and last rows are single
 * holders built once in the constructor and reused every time. setOrderTransport and setOrderLog
 * write straight into those holders' views, so their content does not come from onBindViewHolder.
 * Only shop rows go through onBindViewHolder and bindShopData, which read from the list that
 * addData fills. addData does not notify the RecyclerView, so the caller must refresh it after
 * adding shops.
 */
package com.pelmevia.seller.adapter.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.pelmevia.common.entity.v3.orderdetail.DeliverInfo;
import com.pelmevia.common.entity.v3.orderdetail.OrderDetailBean;
import com.pelmevia.common.entity.v3.orderdetail.OrderDetailShopBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.homepage.order.TransportActivity;
import com.pelmevia.seller.utils.GlideImageHelper;
import com.pelmevia.seller.utils.ItemUtils;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.utils.Utils;
import com.pelmevia.seller.view.CircleImageView;
import com.pelmevia.seller.view.DividerDecoration;
import com.pelmevia.seller.view.MoneyView;
import com.pelmevia.seller.view.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type codes that getItemViewType returns for each position; onCreateViewHolder branches
     * on them.
     */
    private static int ITEM_ORDER_DETAIL_TRANSPORT = 1;//物流信息
    private static int ITEM_ORDER_DETAIL_SHOP_LIST = 2;//店铺列表
    private static int ITEM_ORDER_DETAIL_LOG = 3;//订单信息

    /**
     * Shop rows in display order; list index is adapter position minus one, because position 0 is
     * the transport row.
     */
    private List<OrderDetailShopBean> list = new ArrayList<>();
    private Context context;
    /**
     * Created eagerly and returned by onCreateViewHolder for their view types, so each of these
     * rows exists once and the public setters can fill it at any time.
     */
    private TransportHolder transportHolder;
    private LogHolder logHolder;

    public OrderDetailAdapter(Context context) {
        this.context = context;
        transportHolder = new TransportHolder(View.inflate(context, R.layout.item_order_detail_transport, null));
        logHolder = new LogHolder(View.inflate(context, R.layout.item_order_detail_log, null));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_ORDER_DETAIL_TRANSPORT){
           return transportHolder;
        }else if (viewType == ITEM_ORDER_DETAIL_SHOP_LIST){
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_shop, parent, false);
            return new ShopHolder(view);
        }else {
            return logHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShopHolder){
            bindShopData((ShopHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Always two fixed rows plus the shops, so an empty shop list still gives 2 rows:
        // transport at 0 and log at 1.
        return 2 + list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return ITEM_ORDER_DETAIL_TRANSPORT;
        }else if (position == getItemCount()-1){
            return ITEM_ORDER_DETAIL_LOG;
        }else {
            return ITEM_ORDER_DETAIL_SHOP_LIST;
        }
    }

    /**
     * Views of the top row: the latest logistics message, the consignee address, and a deliverer
     * panel with an embedded map.
     */
    class TransportHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvTime;
        View viewTransport;
        View addressLayout;
        TextView tvName;
        TextView tvPhone;
        TextView tvDetail;
        View transportLayout;//查看物流layout
        com.baidu.mapapi.map.TextureMapView viewMap;
        View layoutInfo;
        TextView tvTitleInfo;
        CircleImageView ivHead;
        TextView tvInfoName;
        TextView tvInfoTime;

        public TransportHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView)itemView.findViewById(R.id.tv_transport_title);
            tvTime = (TextView)itemView.findViewById(R.id.tv_transport_time);
            viewTransport = itemView.findViewById(R.id.view_transport);
            addressLayout = itemView.findViewById(R.id.layout_address);
            tvName = (TextView)itemView.findViewById(R.id.tv_order_detail_address_name);
            tvPhone = (TextView)itemView.findViewById(R.id.tv_order_detail_address_phone);
            tvDetail = (TextView)itemView.findViewById(R.id.tv_order_detail_address_detail);
            transportLayout = itemView.findViewById(R.id.layout_order_transport);
            viewMap = (TextureMapView)itemView.findViewById(R.id.view_map);
            layoutInfo = itemView.findViewById(R.id.layout_info);
            tvTitleInfo = (TextView)itemView.findViewById(R.id.tv_title_info);
            ivHead = (CircleImageView)itemView.findViewById(R.id.iv_head);
            tvInfoName = (TextView)itemView.findViewById(R.id.tv_name);
            tvInfoTime = (TextView)itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Views of one shop row; RecyclerView recycles these, so every bind must reset each visibility
     * it touches.
     */
    class ShopHolder extends  RecyclerView.ViewHolder{

        TextView shopName, deliveryMethod;
        TextView tvCoupon;
        TextView tvSales;
        MoneyView orderPrice;
        NoScrollListView additionalListView;
        View layoutDelivery;
        RecyclerView productRecycler;
        View layoutCoupon;
        View couponLine;
        View layoutSales;
        View salesLine;
        View remarkLayout;
        TextView tvMessage;

        public ShopHolder(View itemView) {
            super(itemView);
            shopName = (TextView)itemView.findViewById(R.id.tv_shop_name);
            deliveryMethod = (TextView)itemView.findViewById(R.id.tv_method_delivery);
            tvCoupon = (TextView)itemView.findViewById(R.id.tv_coupon);
            tvSales = (TextView)itemView.findViewById(R.id.tv_sales);
            orderPrice = (MoneyView)itemView.findViewById(R.id.text_order_price);
            additionalListView = (NoScrollListView)itemView.findViewById(R.id.additional_list);
            layoutDelivery = itemView.findViewById(R.id.layout_delivery);
            productRecycler = (RecyclerView)itemView.findViewById(R.id.order_detail_product_recycler);
            // Set once per holder, so a rebind does not stack another divider.
            productRecycler.setLayoutManager(new LinearLayoutManager(context));
            productRecycler.setItemAnimator(new DefaultItemAnimator());
            // Spaces product rows with a white divider sized by ItemUtils.dip2px(context, 5f).
            // setDrawLastItem(false) leaves no gap after the final product.
            DividerDecoration divider = new DividerDecoration(
                    context.getResources().getColor(R.color.white), com.pelmevia.seller.utils.ItemUtils.dip2px(context, 5f), 0, 0);
            divider.setDrawLastItem(false);
            productRecycler.addItemDecoration(divider);
            layoutCoupon = itemView.findViewById(R.id.layout_coupon);
            couponLine = itemView.findViewById(R.id.coupon_line);
            layoutSales = itemView.findViewById(R.id.layout_sale);
            salesLine = itemView.findViewById(R.id.sale_line);
            remarkLayout = itemView.findViewById(R.id.remark_layout);
            tvMessage = (TextView)itemView.findViewById(R.id.tv_message);
        }
    }

    /**
     * Views of the bottom row: order number with copy button, creation and payment times, pay
     * method, platform discounts and the total.
     */
    class LogHolder extends  RecyclerView.ViewHolder{

        TextView btnCopyOrder;
        TextView tvOrderNo;
        TextView tvCreateTime;
        TextView payMethod;
        TextView payTime;
        View methodLayout;
        View timeLayout;
        TextView platCoupon;
        View layoutCoupon;
        View saleLine;
        View couponLine;
        MoneyView orderTotalView;
        View saleLayout;
        TextView platSale;

        public LogHolder(View itemView) {
            super(itemView);
            btnCopyOrder = (TextView)itemView.findViewById(R.id.btn_copy);
            tvOrderNo = (TextView)itemView.findViewById(R.id.tv_order_no);
            tvCreateTime = (TextView)itemView.findViewById(R.id.tv_create_order_time);
            payMethod = (TextView)itemView.findViewById(R.id.tv_order_pay_method);
            payTime = (TextView)itemView.findViewById(R.id.tv_order_pay_time);
            methodLayout = itemView.findViewById(R.id.payment_method_layout);
            timeLayout = itemView.findViewById(R.id.payment_time_layout);
            platCoupon = (TextView)itemView.findViewById(R.id.tv_discount_total);
            layoutCoupon = itemView.findViewById(R.id.layout_coupon_platform);
            saleLine = itemView.findViewById(R.id.sale_line);
            couponLine = itemView.findViewById(R.id.coupon_line);
            orderTotalView = (MoneyView)itemView.findViewById(R.id.text_order_total);
            saleLayout = itemView.findViewById(R.id.layout_sale_platform);
            platSale = (TextView)itemView.findViewById(R.id.tv_sales_total);
        }
    }

    /**
     * Maps adapter position to list index (position 1 reads list[0]). Every optional block sets
     * visibility in both branches, because a recycled holder would otherwise keep the previous
     * shop's state.
     */
    private void bindShopData(ShopHolder holder, int position){
        OrderDetailShopBean shopBean = list.get(position - 1);
        holder.shopName.setText(shopBean.getShop_name());
        // Concatenating with the empty string turns the subtotal into the String that setMoneyText
        // takes, whatever the getter's type.
        holder.orderPrice.setMoneyText(""+shopBean.getSubtotal());

        // A new product adapter per bind, so a recycled holder never shows another shop's goods.
        OrderDetailProductAdapter adapter = new OrderDetailProductAdapter(shopBean.getGoods_lists());
        holder.productRecycler.setAdapter(adapter);

        //店铺优惠为0不显示
        if (shopBean.getShop_coupon_price().equals("0.00")){
            holder.layoutCoupon.setVisibility(View.GONE);
            holder.couponLine.setVisibility(View.GONE);
        }else {
            holder.layoutCoupon.setVisibility(View.VISIBLE);
            holder.couponLine.setVisibility(View.VISIBLE);
            holder.tvCoupon.setText("-￥"+shopBean.getShop_coupon_price());
        }
        //商家满减
        if (shopBean.getFull_cut().equals("0.00")){
            holder.layoutSales.setVisibility(View.GONE);
            holder.salesLine.setVisibility(View.GONE);
        }else {
            holder.layoutSales.setVisibility(View.VISIBLE);
            holder.salesLine.setVisibility(View.VISIBLE);
            holder.tvSales.setText("-￥"+shopBean.getFull_cut());
        }
        //店铺附加费
        if (shopBean.getSurcharge().size() > 0){
            AttachAdapter adapter2 = new AttachAdapter(context, shopBean.getSurcharge());
            holder.additionalListView.setAdapter(adapter2);
            holder.additionalListView.setVisibility(View.VISIBLE);
        }else {
            holder.additionalListView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(shopBean.getRemark())){
            holder.remarkLayout.setVisibility(View.GONE);
        }else {
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.tvMessage.setText(shopBean.getRemark());
        }
        //配送方式
        holder.deliveryMethod.setText(shopBean.getDistribution().getValue());
    }

    /**
     * Fills the shared transport holder in place. The address block appears only when a phone
     * number is present, and the detail line joins address and addre_num. Three targets open
     * TransportActivity with the full order_log: the logistics layout, the deliverer panel and the
     * map.
     */
    public void setOrderTransport(final OrderDetailBean item, String orderStatus){
        //收货地址
        if (TextUtils.isEmpty(item.getAddress().getPhone())){
            transportHolder.viewTransport.setVisibility(View.GONE);
            transportHolder.addressLayout.setVisibility(View.GONE);
        }else {
            transportHolder.viewTransport.setVisibility(View.VISIBLE);
            transportHolder.addressLayout.setVisibility(View.VISIBLE);
            transportHolder.tvPhone.setText(item.getAddress().getPhone());
            transportHolder.tvName.setText(item.getAddress().getConsignee());
            transportHolder.tvDetail.setText("收货地址："+item.getAddress().getAddress()+item.getAddress().getAddre_num());
        }
        //最新一条物流信息
        if (item.getOrder_log().size() > 0){
            // The last entry is treated as the newest; with 3 entries index 2 is shown. An empty
            // log leaves the previous title and time untouched.
            int size = item.getOrder_log().size()-1;
            transportHolder.tvTitle.setText(item.getOrder_log().get(size).getMsg());
            transportHolder.tvTime.setText(item.getOrder_log().get(size).getAdd_time());
        }
        transportHolder.transportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TransportActivity.class);
                // The cast compiles for any List; it succeeds at runtime only if the returned list
                // object implements Serializable.
                intent.putExtra("order_log", (Serializable)item.getOrder_log());
                context.startActivity(intent);
            }
        });
        transportHolder.layoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TransportActivity.class);
                intent.putExtra("order_log", (Serializable)item.getOrder_log());
                context.startActivity(intent);
            }
        });

        //有配送员位置时显示配送员信息和地图，否则显示物流布局
        if (!TextUtils.isEmpty(item.getShops().get(0).getDeliver_info().getLatitude()) && !orderStatus.equals("2") && !item.getIs_status().equals("5")
                && !item.getIs_status().equals("6")){
            final DeliverInfo deliverInfo = item.getShops().get(0).getDeliver_info();
            transportHolder.transportLayout.setVisibility(View.GONE);
            transportHolder.layoutInfo.setVisibility(View.VISIBLE);
            // The status must be an integer string or parseInt throws. A value of 4 or more hides
            // the map but keeps the deliverer panel.
            if (Integer.parseInt(deliverInfo.getStatus())>=4){
                transportHolder.viewMap.setVisibility(View.GONE);
            }else {
                transportHolder.viewMap.setVisibility(View.VISIBLE);
            }
            // The map is configured even when hidden. Disabling all gestures makes it a static
            // preview, and taps are routed to TransportActivity by the click listener below.
            transportHolder.viewMap.showScaleControl(false);
            transportHolder.viewMap.showZoomControls(false);
            BaiduMap map = transportHolder.viewMap.getMap();
            map.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            UiSettings settings = map.getUiSettings();
            settings.setAllGesturesEnabled(false);
            // Only latitude is checked for emptiness above; longitude must also parse as a double
            // here.
            LatLng point = new LatLng(Double.parseDouble(deliverInfo.getLatitude()),
                    Double.parseDouble(deliverInfo.getLongitude()));
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_deliver_location);
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(descriptor);
            // Centres on the deliverer at zoom level 16 and marks the spot with the
            // deliver-location icon.
            map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 16));
            map.addOverlay(option);
            map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    Intent intent = new Intent(context, TransportActivity.class);
                    intent.putExtra("order_log", (Serializable)item.getOrder_log());
                    context.startActivity(intent);
                }

                @Override
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    return false;
                }
            });
            transportHolder.tvInfoName.setText(deliverInfo.getName());
            com.pelmevia.seller.utils.GlideImageHelper.loadImageFromGlide(context, deliverInfo.getAvatar(), transportHolder.ivHead);
            // Only status exactly 4 gets the delivered text; every other value gets the in-transit
            // text. Both colour the phone number blue through Html.fromHtml.
            if (Integer.parseInt(deliverInfo.getStatus()) == 4){
                String html2 = "该订单已送达，等待确认收货（配送员："+deliverInfo.getName()+"，电话："
                        +"<font color='blue'>"+deliverInfo.getTel()+"</font>）";
                transportHolder.tvTitleInfo.setText(Html.fromHtml(html2));
            }else {
                String html = "您的订单正在配送途中（配送员："+deliverInfo.getName()+"，电话："
                        +"<font color='blue'>"+deliverInfo.getTel()+"</font>）请您准备签收，感谢你的耐心等待";
                transportHolder.tvTitleInfo.setText(Html.fromHtml(html));
            }
            transportHolder.tvInfoTime.setText(deliverInfo.getTime());
        }else {
            // Without a usable deliverer position, map and panel are hidden and the plain
            // logistics layout is shown.
            transportHolder.viewMap.setVisibility(View.GONE);
            transportHolder.transportLayout.setVisibility(View.VISIBLE);
            transportHolder.layoutInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the shared log holder in place; every optional row is shown or hidden on each call, so
     * repeated calls stay consistent.
     */
    public void setOrderLog(final OrderDetailBean item){
        String orderNo = item.getOrder_no();
        //每4位数字后加空格
        orderNo = orderNo.replaceAll("\\d{4}(?!$)", "$0 ");
        logHolder.tvOrderNo.setText(orderNo);
        logHolder.tvCreateTime.setText(item.getOrder_time());
        //复制按钮
        logHolder.btnCopyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                // Copies the raw order number, without the display spaces added above.
                ClipData clip = ClipData.newPlainText(null, item.getOrder_no());
                clipboard.setPrimaryClip(clip);
                if (clipboard.hasPrimaryClip()){
                    ClipData data = clipboard.getPrimaryClip();
                    CharSequence text = data.getItemAt(0).getText();
                }
                ToastUtil.showShortToast(context, "复制成功");
            }
        });
        //平台优惠为0时不显示
        if (item.getPlatform_coupon_price().equals("0.00")){
            logHolder.layoutCoupon.setVisibility(View.GONE);
            logHolder.couponLine.setVisibility(View.GONE);
        }else {
            logHolder.layoutCoupon.setVisibility(View.VISIBLE);
            logHolder.couponLine.setVisibility(View.VISIBLE);
            logHolder.platCoupon.setText("-￥"+item.getPlatform_coupon_price());
        }
        //支付方式
        if (!TextUtils.isEmpty(item.getPay_way())){
            logHolder.methodLayout.setVisibility(View.VISIBLE);
            logHolder.payMethod.setText(item.getPay_way());
        }else {
            logHolder.methodLayout.setVisibility(View.GONE);
        }
        //平台满减
        if (item.getPlatform_full_price().equals("0.00")){
            logHolder.saleLayout.setVisibility(View.GONE);
        }else {
            logHolder.saleLayout.setVisibility(View.VISIBLE);
            logHolder.platSale.setText("-￥"+item.getPlatform_full_price());
        }
        //支付时间
        if (TextUtils.isEmpty(item.getPay_time())){
            logHolder.timeLayout.setVisibility(View.GONE);
        }else {
            logHolder.timeLayout.setVisibility(View.VISIBLE);
            logHolder.payTime.setText(item.getPay_time());
        }
        // The pay total is passed to the MoneyView as received, without formatting.
        logHolder.orderTotalView.setMoneyText(item.getPay_total());
    }

    /**
     * Appends only when Utils.isNotEmpty accepts the list, and keeps existing shops, so a second
     * call adds more rows after them.
     */
    public void addData(List<OrderDetailShopBean> dataList){
        if (Utils.isNotEmpty(dataList)){
            list.addAll(dataList);
        }
    }
}
