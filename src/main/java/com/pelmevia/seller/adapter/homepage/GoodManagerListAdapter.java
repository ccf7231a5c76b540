/*
 * Binds each product row in a drag-sortable RecyclerView: status text and colour, action label,
 * price with unit, clicks, stock, first image and sales. The isEditable flag gates every row
 * interaction and, on each bind, shows or hides the checkbox, the bottom bar and the top and
 * reorder buttons. The filed value decides whether the top and reorder buttons can appear at all.
 * During a drag, onItemMove reorders the backing list step by step. onItemMoveResult then sends
 * the two affected goods ids and reorder ids to ShopGoodsService.goodItemSort.
 */
package com.pelmevia.seller.adapter.homepage;

import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.common.entity.v3.good.GoodListBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.business.ShopGoodsService;
import com.pelmevia.seller.myinterface.ItemDragListener;
import com.pelmevia.seller.myinterface.ItemMoveListener;
import com.pelmevia.seller.utils.GoodUnit;
import com.pelmevia.seller.utils.PicUtil;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

public class GoodManagerListAdapter extends BaseQuickAdapter<GoodListBean, BaseViewHolder> implements ItemMoveListener{

    /**
     * A value of 1 hides the selection checkbox on every row.
     */
    private int mType;
    /**
     * Only "customize" or null lets the top and reorder buttons show. Any other value hides both
     * on every row.
     */
    private String filed = "customize";
    private boolean isEditable = true;
    OnClickExtendListener onClickExtendListener;
    ItemDragListener mItemDragListener;

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * Only the flag changes here. Rows already on screen keep their controls until the caller
     * triggers a rebind, for example with notifyDataSetChanged.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public void setOnClickExtendListener(OnClickExtendListener onClickExtendListener) {
        this.onClickExtendListener = onClickExtendListener;
    }

    public void setOnDragListener(ItemDragListener itemDragListener) {
        mItemDragListener = itemDragListener;
    }

    /**
     * This sets filed, not mType. It takes effect only on rows bound after the call.
     */
    public void setType(String filed) {
        this.filed = filed;
    }

    public interface OnClickExtendListener {
        void onTopClick(View view, GoodListBean goodListBean, int position);
    }

    public GoodManagerListAdapter(List<GoodListBean> data, int type) {
        super(R.layout.item_good_manager_list, data);
        this.mType = type;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final GoodListBean item) {
        String is_check = item.getIs_check();//审核
        String is_status = item.getIs_status();//是否上架

        ImageButton ibTop = helper.getView(R.id.imagebutton_top);
        ImageButton ibReorder = helper.getView(R.id.imagebutton_reorder);

        if(!"customize".equals(filed) && filed != null){
            ibReorder.setVisibility(View.GONE);
            ibTop.setVisibility(View.GONE);
        }else{
            // The first row has nothing above it, so only its reorder handle is shown.
            if(helper.getAdapterPosition() == 0) {
                ibTop.setVisibility(View.GONE);
                ibReorder.setVisibility(View.VISIBLE);
            }else{
                ibTop.setVisibility(View.VISIBLE);
                ibReorder.setVisibility(View.VISIBLE);
            }
        }


        ibTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isEditable)return;
                if(onClickExtendListener != null){
                    // The layout position is read at click time, so the row's current place is
                    // reported even after a drag has moved it since binding.
                    onClickExtendListener.onTopClick(v, item, helper.getLayoutPosition());
                }
            }
        });

        ibReorder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(!isEditable) return false;
                // setOnDragListener must have been called before an editable row's handle is
                // touched. Returning false leaves the touch unconsumed, so the handle still gets
                // the rest of the gesture.
                mItemDragListener.onStartDrags(helper);
                EventBus.getDefault().post("","closeRefresh");
                return false;
            }
        });

        CheckBox checkBox = helper.getView(R.id.item_good_manager_list_cb);
        // The old listener is removed before setChecked. Otherwise, on a recycled row, the
        // previous item's listener would fire and overwrite that item's selection.
        checkBox.setOnCheckedChangeListener(null);
        if(item.isSelete()){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }

        if(mType == 1){
            checkBox.setVisibility(View.GONE);
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isEditable)return;
                if(isChecked){
                    item.setSelete(true);
                }else{
                    item.setSelete(false);
                }
            }
        });

        if(isEditable){
            helper.setGone(R.id.activity_good_manager_bottom, true);
            helper.setGone(R.id.item_good_manager_list_cb, mType != 1);
            // These calls reuse the visibility computed above from filed and the row position.
            // Editable mode therefore keeps those rules rather than forcing both buttons visible.
            helper.setGone(R.id.imagebutton_top, ibTop.getVisibility() == View.VISIBLE);
            helper.setGone(R.id.imagebutton_reorder, ibReorder.getVisibility() == View.VISIBLE);
        }else{
            helper.setGone(R.id.activity_good_manager_bottom, false);
            helper.setGone(R.id.item_good_manager_list_cb, false);
            helper.setGone(R.id.imagebutton_top, false);
            helper.setGone(R.id.imagebutton_reorder, false);
        }
        // A check value of "3" wins over is_status. If it is not "3", is_status "1" selects the
        // second label set, and any other value, null included, selects the third.
        if ("3".equals(is_check)) {
            helper.setText(R.id.item_good_manager_list_status, "被冻结");
            helper.setTextColor(R.id.item_good_manager_list_status,
                    ContextCompat.getColor(mContext, R.color.fb3333));
            helper.setText(R.id.item_good_manager_list_type, "上架");
        } else if ("1".equals(is_status)) {
            helper.setText(R.id.item_good_manager_list_status, "销售中");
            helper.setText(R.id.item_good_manager_list_type, "下架");
            helper.setTextColor(R.id.item_good_manager_list_status,
                    ContextCompat.getColor(mContext, R.color.color_39aff3));
        } else {
            helper.setText(R.id.item_good_manager_list_status, "已停售");
            helper.setTextColor(R.id.item_good_manager_list_status,
                    ContextCompat.getColor(mContext, R.color.login_edit_text_color));
            helper.setText(R.id.item_good_manager_list_type, "上架");
        }


        // Clicks on these children go to the adapter's item-child click listener rather than being
        // handled here.
        helper.addOnClickListener(R.id.item_good_manager_list_type);
        helper.addOnClickListener(R.id.item_good_manager_list_set_num);
        helper.addOnClickListener(R.id.item_good_manager_list_more);

        helper.setText(R.id.item_good_manager_list_title, item.getBrand() + " " + item.getName()
                + " " + item.getModel());
        // The price is rendered in red and the unit name in grey. The unit name comes from
        // GoodUnit.getUnit.
        helper.setText(R.id.item_good_manager_list_price, Html.fromHtml("<p><font color=\"#ff0000\">"
                + item.getPrice() + "</font>" + "/" + "<font color=\"#9d9a99\">"
                + GoodUnit.getUnit(item.getUnit()) + "</font></p>"));
        helper.setText(R.id.item_good_manager_list_click_num,"点击量:" +  item.getClicks());// 点击量
        if("-1".equals(item.getStock())){
            helper.setText(R.id.item_good_manager_list_num,"库存:"+"无限");// 库存无限
        }else {
            helper.setText(R.id.item_good_manager_list_num,"库存:" +  item.getStock());// 库存
        }

        // Only the first image is shown. An empty list clears the image view, so a recycled row
        // does not keep another item's picture. getImg() must not be null.
        if(item.getImg().size()>0){
            PicUtil.displayImage(item.getImg().get(0), (ImageView) helper.getView(R.id.item_good_manager_list_iv));
        }else{
            PicUtil.displayImage(null, (ImageView) helper.getView(R.id.item_good_manager_list_iv));
        }

        helper.setText(R.id.item_recommend_goods_sales_volume_tv,"销量:" +  item.getSales_volume());// 销量
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Removing then inserting keeps the list in step with the screen on every step of a drag.
        // For example, moving from 2 to 0 puts that item first and shifts the old rows 0 and 1 to
        // 1 and 2.
        GoodListBean goodListBean = getData().get(fromPosition);
        getData().remove(fromPosition);
        getData().add(toPosition,goodListBean);
        notifyItemMoved(fromPosition,toPosition);
        return true;
    }

    @Override
    public void onItemMoveResult(int fromPosition, int toPosition) {
        // The list is read as it stands after onItemMove has reordered it. The bean at
        // fromPosition is whichever bean now occupies that slot.
        HashMap<String, String> fromMap = new HashMap<>();
        fromMap.put("goods_id", getData().get(fromPosition).getGoods_id());
        fromMap.put("reorder_id", getData().get(fromPosition).getReorder_id());

        HashMap<String, String> toMap = new HashMap<>();
        toMap.put("goods_id", getData().get(toPosition).getGoods_id());
        toMap.put("reorder_id", getData().get(toPosition).getReorder_id());

        // Both response callbacks are empty, so the order shown stays as dragged whatever the
        // request returns.
        ShopGoodsService.goodItemSort(mContext, "", fromMap, toMap,
                new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
            }
        });
    }
}
