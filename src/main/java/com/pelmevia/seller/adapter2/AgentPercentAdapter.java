/*
 * Binds each AgentShopBean to an item_agent_percent row that shows the shop name, the platform
 * points, the agent points and their sum as the real points. When the item's isClick flag is set,
 * the agent field gets a boxed style and a Done-key handler. That handler validates the entry
 * against the item's max proportion, writes the agent and real points back into the item, updates
 * the row in place and posts an EventBus event tagged "dismissKeyword". Rows without the flag go
 * through EditTextUtil.losePoint instead.
 */
package com.pelmevia.seller.adapter2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.common.entity.v3.agent.AgentShopBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.utils.EditTextUtil;
import com.pelmevia.seller.utils.ToastUtil;

import java.util.List;

import org.simple.eventbus.EventBus;

public class AgentPercentAdapter extends BaseQuickAdapter<AgentShopBean,BaseViewHolder>{
    Context context;
    public AgentPercentAdapter(@Nullable List<AgentShopBean> data,Context context) {
        super(R.layout.item_agent_percent, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AgentShopBean item) {
        TextView shop_name = helper.getView(R.id.tv_shop_name);
        TextView plat_points = helper.getView(R.id.et_platform_percent);
        TextView real_points = helper.getView(R.id.et_seller_percent);
        final EditText agent_points = helper.getView(R.id.et_agent_percent);

        // Only rows with isClick set get the commission_shape background and the click and editor
        // listeners; the other rows just have their padding cleared.
        if (!item.isClick()){
            EditTextUtil.losePoint(mContext,agent_points);
            agent_points.setPadding(0, 0, 0, 0);
        }else {
            Drawable drawable = mContext.getResources().getDrawable(
                    R.drawable.commission_shape);
            // setBackground exists only from API 16, so older devices get the same drawable set by
            // resource id.
            if (Build.VERSION.SDK_INT >= 16) {
                agent_points.setBackground(drawable);
            } else {
                agent_points.setBackgroundResource(R.drawable.commission_shape);
            }
            agent_points.setGravity(Gravity.CENTER);
            agent_points.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditTextUtil.searchPoint(mContext,agent_points);
                }
            });
            agent_points.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // A blank entry or a lone "." cannot be parsed as a number, so it is
                        // rejected with a toast. Returning false leaves the Done action
                        // unconsumed.
                        if (agent_points.getText().toString().trim().isEmpty()
                                || agent_points.getText().toString().trim().equals(".")){
                            ToastUtil.showShortToast(mContext, "请输入正确的扣点比例");
                            return false;
                        }else {
                            double et_point = Double.parseDouble(agent_points.getText().toString().trim());
                            // The limit is parsed from the item's max_proportion string on each
                            // Done. Only values strictly greater than it are refused, so an entry
                            // equal to the maximum is accepted.
                            if (et_point > Double.parseDouble(item.getMax_proportion())){
                                ToastUtil.showShortToast(mContext, "当前扣点比例超过最大扣点比例");
                                return false;
                            }
                            item.setEdit(true);
                            // The parsed double is stored back as a string, so typing "5" saves
                            // "5.0".
                            item.setAgent_points(""+et_point);
                            // Real points = platform + agent. For example, platform "3" and agent
                            // 5.0 give 8.0, which is written to the item and shown at once without
                            // a rebind.
                            double sellerPercent = Double.parseDouble(item.getPlat_points()) + Double.parseDouble(item.getAgent_points());
                            item.setReal_points(""+sellerPercent);
                            real_points.setText(""+sellerPercent);
                            // The event carries the field and the tag "dismissKeyword" for any
                            // subscriber registered on that tag. Returning true marks Done as
                            // consumed.
                            EventBus.getDefault().post(agent_points,"dismissKeyword");
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        // Recomputed from the platform and agent strings on every bind rather than read from the
        // stored real points, so the shown sum always matches the two parts.
        double sellerPercent = Double.parseDouble(item.getPlat_points()) + Double.parseDouble(item.getAgent_points());
        shop_name.setText(item.getShop_name());
        plat_points.setText(item.getPlat_points());
        real_points.setText(sellerPercent+"");
        agent_points.setText(item.getAgent_points());
    }
}
