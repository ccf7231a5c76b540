/*
 * Binds return and refund orders into cards whose visible sections depend on one status code fixed
 * at construction, so every row in one list shows the same state. onBindViewHolder hands off to
 * conver, which fills shop, goods and price text and loads the return-voucher pictures into a
 * grid. It then resets every status view, shows the ones that match mType, and finally applies the
 * regional flag. The arbitration and agree-refund buttons first check the logged-in user's act
 * string, then either open ArbitrationActivity or call operation, which sends the refund request
 * and reports its progress as EventBus events. Whole-row clicks go to an optional listener, with
 * the row position read from a view tag.
 */
package com.pelmevia.seller.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevia.common.entity.v3.Result;
import com.pelmevia.common.entity.v3.mine.AllOrderInfoBean;
import com.pelmevia.common.net.BaseSubscriber;
import com.pelmevia.common.net.ExceptionHandle;
import com.pelmevia.common.net.RestHelper;
import com.pelmevia.common.net.RetrofitClient;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.homepage.order.ArbitrationActivity;
import com.pelmevia.seller.activity.homepage.order.ViewPagerActivity;
import com.pelmevia.seller.adapter.PictureAdapter;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.Divider;
import com.pelmevia.seller.view.InnerGridView;

import io.reactivex.Flowable;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 类描述:退货管理适配器
 */
public class ReturnsManagementAdapter extends RecyclerView.Adapter<ReturnsManagementAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Backing list, read by index on bind and sized by getItemCount; it is kept as the caller's
     * reference, so the caller changes it and then notifies the adapter.
     */
    private List<AllOrderInfoBean> mList;
    /**
     * Status code from 1 to 5 that selects the branch in conver's switch, and is also sent with
     * the arbitration intent and the update event; any other value leaves only the reset defaults
     * and never sets the status label.
     */
    private int mType;
    /**
     * When true, conver hides the return-info section on every row, whatever mType is.
     */
    private boolean mRegional;

    public ReturnsManagementAdapter(Context context, List<AllOrderInfoBean> list, int type, boolean is_regional) {
        this.mContext = context;
        this.mList = list;
        this.mType = type;
        this.mRegional = is_regional;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the parent's layout params apply;
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_return_management, parent, false);
        ReturnsManagementAdapter.ViewHolder holder = new ReturnsManagementAdapter.ViewHolder(view);
        // A single adapter-wide listener per item view; the row position comes from the tag set at
        // bind time, not from the holder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ReturnsManagementAdapter.ViewHolder holder, final int position) {
        conver(holder, position);
        // Stores the position for onClick to read; it is rewritten on each bind, so a recycled
        // view reports its current row.
        holder.root_view_ll.setTag(position);
    }

    /**
     * Looks up each row view once per inflated layout; as an inner class it reads mContext from
     * the enclosing adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private View root_view_ll;
        private TextView business_name_name;
        private TextView pay_status_name;
        private ImageView item_return_management_pic_iv;
        private TextView item_return_management_goods_name_tv;
        private TextView item_return_management_price_tv;
        private TextView item_return_management_money_tv;
        private TextView item_return_management_number_tv;
        private LinearLayout item_return_management_wuliu_ll;
        private TextView item_return_management_kuaidi_name_tv;
        private TextView item_return_management_kuaidi_no_tv;
        private TextView item_return_management_reason_tv;
        private InnerGridView item_return_management_img_gv;
        private LinearLayout item_return_management_return_ll;
        private LinearLayout ll1;
        private LinearLayout ll2;
        private LinearLayout is_agreement_return_ll;
        private TextView not_agreement_return_tv;
        private TextView agreement_return_tv;
        private TextView return_arbitration_tv;
        private TextView return_success_tv;
        private TextView text1;
        private TextView text2;
        private RecyclerView goods_list_RecyclerView;

        public ViewHolder(View view) {
            super(view);
            root_view_ll = view.findViewById(R.id.root_view_ll);
            business_name_name = view.findViewById(R.id.business_name_name);
            pay_status_name = view.findViewById(R.id.pay_status_name);

            item_return_management_pic_iv = view.findViewById(R.id.item_return_management_pic_iv);
            item_return_management_goods_name_tv = view.findViewById(R.id.item_return_management_goods_name_tv);
            item_return_management_price_tv = view.findViewById(R.id.item_return_management_price_tv);
            item_return_management_money_tv = view.findViewById(R.id.item_return_management_money_tv);
            item_return_management_number_tv = view.findViewById(R.id.item_return_management_number_tv);

            item_return_management_wuliu_ll = view.findViewById(R.id.item_return_management_wuliu_ll);
            item_return_management_kuaidi_name_tv = view.findViewById(R.id.item_return_management_kuaidi_name_tv);
            item_return_management_kuaidi_no_tv = view.findViewById(R.id.item_return_management_kuaidi_no_tv);

            item_return_management_reason_tv = view.findViewById(R.id.item_return_management_reason_tv);
            item_return_management_img_gv = view.findViewById(R.id.item_return_management_img_gv);
            item_return_management_return_ll = view.findViewById(R.id.item_return_management_return_ll);
            ll1 = view.findViewById(R.id.ll1);
            ll2 = view.findViewById(R.id.ll2);

            is_agreement_return_ll = view.findViewById(R.id.is_agreement_return_ll);
            not_agreement_return_tv = view.findViewById(R.id.not_agreement_return_tv);
            agreement_return_tv = view.findViewById(R.id.agreement_return_tv);

            return_arbitration_tv = view.findViewById(R.id.return_arbitration_tv);
            return_success_tv = view.findViewById(R.id.return_success_tv);
            text1 = view.findViewById(R.id.text1);
            text2 = view.findViewById(R.id.text2);
            goods_list_RecyclerView = view.findViewById(R.id.goods_list_RecyclerView);
            // The divider and layout manager are set once per holder here; adding the divider at
            // bind time would stack another one each time the holder is reused.
            goods_list_RecyclerView.addItemDecoration(new Divider(mContext, R.drawable.divider_post_recycler_1dp_line));
            goods_list_RecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }

    private void conver(ReturnsManagementAdapter.ViewHolder holder, final int position) {
        final AllOrderInfoBean orderInfoBean = mList.get(position);
        holder.business_name_name.setText(orderInfoBean.getShop_name());
        PicUtil.displayImage(orderInfoBean.getImg(), holder.item_return_management_pic_iv);

        holder.item_return_management_goods_name_tv.setText(orderInfoBean.getName());
        holder.item_return_management_price_tv.setText(orderInfoBean.getSingle_price());
        holder.item_return_management_money_tv.setText(orderInfoBean.getPay_price());
        holder.item_return_management_reason_tv.setText(orderInfoBean.getCancel_reason());
        // Quantity is prefixed with "x", so a number of 3 shows as "x3".
        holder.item_return_management_number_tv.setText("x" + orderInfoBean.getNumber());

        // A new PictureAdapter is made on every bind, so the grid shows only this row's vouchers.
        PictureAdapter adapter = new PictureAdapter(mContext, orderInfoBean.getReturn_voucher());
        holder.item_return_management_img_gv.setAdapter(adapter);

        holder.item_return_management_img_gv.setFocusable(false);
        holder.item_return_management_img_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inside this callback, position is the tapped picture's index in the grid, which
                // shadows the row position; the viewer receives it as the picture to start on.
                Intent intent = new Intent(mContext, ViewPagerActivity.class);
                intent.putExtra("position", position);
                // Joins every voucher entry with a trailing comma, so [a, b] becomes "a,b,", and
                // passes the result as one string extra.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < orderInfoBean.getReturn_voucher().size(); i++) {
                    stringBuffer.append(orderInfoBean.getReturn_voucher().get(i) + ",");
                }
                intent.putExtra("imgs", stringBuffer.toString());
                mContext.startActivity(intent);
            }
        });

        // Resets the status views before the switch, because holders are recycled and a row must
        // not keep the visibility or button text of the order it showed before.
        holder.item_return_management_wuliu_ll.setVisibility(View.GONE);
        holder.item_return_management_return_ll.setVisibility(View.GONE);
        holder.is_agreement_return_ll.setVisibility(View.GONE);
        holder.return_arbitration_tv.setVisibility(View.GONE);
        holder.return_success_tv.setVisibility(View.GONE);
        holder.not_agreement_return_tv.setText("仲裁");
        holder.not_agreement_return_tv.setVisibility(View.GONE);
        switch (mType) {
            // Pending: shows the return section and the button row, hides logistics, and is the
            // only case that makes the arbitration button visible.
            case 1:
                holder.pay_status_name.setText("待处理");
                holder.item_return_management_wuliu_ll.setVisibility(View.GONE);
                holder.item_return_management_return_ll.setVisibility(View.VISIBLE);
                holder.is_agreement_return_ll.setVisibility(View.VISIBLE);
                holder.return_arbitration_tv.setVisibility(View.GONE);
                holder.return_success_tv.setVisibility(View.GONE);
                holder.not_agreement_return_tv.setText("仲裁");
                holder.not_agreement_return_tv.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.pay_status_name.setText("待退货");
                // A buyer-brings-to-store method is shown as it is; any other non-empty method
                // gets a colon before the tracking number; an empty method does not write the name
                // view at all.
                if ("买家送货到店".equals(orderInfoBean.getReturn_method())) {
                    holder.item_return_management_kuaidi_name_tv.setText(orderInfoBean.getReturn_method());
                } else if (!TextUtils.isEmpty(orderInfoBean.getReturn_method())) {
                    holder.item_return_management_kuaidi_name_tv.setText(orderInfoBean.getReturn_method() + ":");
                }
                holder.item_return_management_kuaidi_no_tv.setText(orderInfoBean.getReturn_no());
                holder.item_return_management_wuliu_ll.setVisibility(View.VISIBLE);
                holder.item_return_management_return_ll.setVisibility(View.VISIBLE);
                holder.is_agreement_return_ll.setVisibility(View.VISIBLE);
                holder.return_arbitration_tv.setVisibility(View.GONE);
                holder.return_success_tv.setVisibility(View.GONE);
                break;
            case 3:
                holder.pay_status_name.setText("待退款");
                // Awaiting refund: clears the carrier name and puts a waiting-for-merchant note
                // where the tracking number goes.
                holder.item_return_management_kuaidi_name_tv.setText("");
                holder.item_return_management_kuaidi_no_tv.setText("等待商家处理");
                holder.item_return_management_wuliu_ll.setVisibility(View.VISIBLE);
                holder.item_return_management_return_ll.setVisibility(View.VISIBLE);
                holder.is_agreement_return_ll.setVisibility(View.VISIBLE);
                holder.return_arbitration_tv.setVisibility(View.GONE);
                holder.return_success_tv.setVisibility(View.GONE);
                break;
            case 4:
                // Arbitration: hides the agree/arbitrate row and shows the arbitration marker.
                holder.pay_status_name.setText("仲裁");
                holder.item_return_management_wuliu_ll.setVisibility(View.VISIBLE);
                holder.item_return_management_return_ll.setVisibility(View.VISIBLE);
                holder.is_agreement_return_ll.setVisibility(View.GONE);
                holder.return_arbitration_tv.setVisibility(View.VISIBLE);
                holder.return_success_tv.setVisibility(View.GONE);
                break;
            case 5:
                holder.pay_status_name.setText("已处理");
                holder.item_return_management_wuliu_ll.setVisibility(View.VISIBLE);
                holder.item_return_management_return_ll.setVisibility(View.VISIBLE);
                holder.is_agreement_return_ll.setVisibility(View.GONE);
                holder.return_arbitration_tv.setVisibility(View.GONE);
                holder.return_success_tv.setVisibility(View.VISIBLE);
                // Each handler line is shown only when both the name and the timestamp are
                // non-empty. The timestamp must be a numeric string, because Long.parseLong throws
                // NumberFormatException on anything else.
                if (!TextUtils.isEmpty(orderInfoBean.getReturn_person()) && !TextUtils.isEmpty(orderInfoBean.getReturn_time())) {
                    holder.ll1.setVisibility(View.VISIBLE);
                    String time = TimeUtil.timefromStr(Long.parseLong(orderInfoBean.getReturn_time()));
                    holder.text1.setText(orderInfoBean.getReturn_person() + "  " + time);
                } else {
                    holder.ll1.setVisibility(View.GONE);
                }
                // Same rule for the refund handler and tk_time as for the return handler above.
                if (!TextUtils.isEmpty(orderInfoBean.getRefundable_person()) && !TextUtils.isEmpty(orderInfoBean.getTk_time())) {
                    holder.ll2.setVisibility(View.VISIBLE);
                    String times = TimeUtil.timefromStr(Long.parseLong(orderInfoBean.getTk_time()));
                    holder.text2.setText(orderInfoBean.getRefundable_person() + "  " + times);
                } else {
                    holder.ll2.setVisibility(View.GONE);
                }
                break;
        }
        //区域模式下隐藏退货信息栏
        if (mRegional) {
            // This runs after the switch, so for every type the return section's visibility
            // follows mRegional alone and the switch's own setting for it is overridden.
            holder.item_return_management_return_ll.setVisibility(View.GONE);
        } else {
            holder.item_return_management_return_ll.setVisibility(View.VISIBLE);
        }

        //仲裁
        holder.not_agreement_return_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // act is read afresh on each tap. A null or empty act lets the action through;
                // otherwise act must contain the character "6", so "1,6" passes while "1,2" gets a
                // no-permission toast.
                String act = SharedPreferencesUtil.getLoginUserInfoBean(mContext).getAct();
                if (act != null && !act.equals("") && act.indexOf("6") == -1) {
                    ToastUtil.showShortToast(mContext,"您暂时没有该权限");
                    return;
                }
                // Opens arbitration for this order and passes mType along as the type extra.
                mContext.startActivity(new Intent(mContext, ArbitrationActivity.class).putExtra("order_id", orderInfoBean.getOrder_id())
                        .putExtra("type",mType));
            }
        });

        //同意退款
        holder.agreement_return_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same permission rule as the arbitration button.
                String act = SharedPreferencesUtil.getLoginUserInfoBean(mContext).getAct();
                if (act != null && !act.equals("") && act.indexOf("6") == -1) {
                    ToastUtil.showShortToast(mContext,"您暂时没有该权限");
                    return;
                }
                // Sends the agree_refund action; the list refreshes through the event posted in
                // operation's success callback.
                operation(orderInfoBean.getOrder_id(), "agree_refund");
            }
        });

        // The nested goods list appears only when getLists() is non-null and non-empty. It gets a
        // new GoodsListRVAdapter on each bind, tagged with the ReturnsManagementFragment source
        // name.
        if (orderInfoBean.getLists() != null && orderInfoBean.getLists().size() > 0) {
            holder.goods_list_RecyclerView.setVisibility(View.VISIBLE);
            holder.goods_list_RecyclerView.setHasFixedSize(true);
            // Nested scrolling is off, so the inner list does not scroll on its own inside the
            // outer list.
            holder.goods_list_RecyclerView.setNestedScrollingEnabled(false);
            GoodsListRVAdapter adapter11 = new GoodsListRVAdapter(mContext, orderInfoBean.getLists(), mType,
                    orderInfoBean.getOrder_id(), "ReturnsManagementFragment");
            holder.goods_list_RecyclerView.setAdapter(adapter11);
        } else {
            holder.goods_list_RecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Reads the shop and user ids from the login info, posts a "show" event, then subscribes to
     * refundOperation through RestHelper. On success it posts mType under the
     * ReturnsManagementFragmentUpdata tag, shows a toast and posts "dismiss". On error it posts
     * only "dismiss", so every "show" is followed by a "dismiss".
     */
    private void operation(String order_id, String operation_type) {
        String shop_id = LoginUserInfoUtil.getLoginUserInfoBean(mContext).getShop_id();
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(mContext).getUser().getUser_id();
        EventBus.getDefault().post("", "show");
        Flowable flowable = RetrofitClient.getInstance(mContext).getSellerApiService().refundOperation(user_id,
                shop_id, order_id, operation_type);
        RestHelper.getInstance().subscribe(flowable, new BaseSubscriber<Result>(mContext) {
            @Override
            public void onSuccess(final Result responseBean, int resultCode) {
                EventBus.getDefault().post(mType, "ReturnsManagementFragmentUpdata");
                ToastUtil.showShortToast(mContext, "操作成功");
                EventBus.getDefault().post("", "dismiss");
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable error) {
                EventBus.getDefault().post("", "dismiss");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Row clicks do nothing until setOnItemClickListener is called; the position is the
        // Integer tag on the clicked view.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
