/*
 * Lists goods for cost-proportion editing: each row shows the goods image, its name and an edit
 * field holding its proportion. The adapter itself is the editor-action listener for every row's
 * field, and it finds the row through the position stored as the field's tag at bind time. A valid
 * entry from 1 to 100 is written into the bean and sent to the server through ManagerSevice. When
 * the reply has status 200 the whole list is posted on the EventBus tag
 * ManagerGoodsActivityUpData; otherwise the server's msg is shown as a toast.
 */
package com.pelmevia.seller.adapter.homepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.business.ManagerSevice;
import com.pelmevia.seller.entitys.RegionalGoodsBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ManagerGoodsRVAdapter extends RecyclerView.Adapter<ManagerGoodsRVAdapter.ViewHolder> implements TextView.OnEditorActionListener{
    private Context mContext;
    /**
     * Shared with the owning screen, and edits write into these beans directly.
     */
    private List<RegionalGoodsBean> mList;
    private String mFrom;

    public ManagerGoodsRVAdapter(Context mContext, List<RegionalGoodsBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(mContext).inflate(R.layout.item_regional_goods,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PicUtil.displayImage(mList.get(position).getImg(),holder.item_regional_goods_iv);
        // The tag is rewritten on every bind, so a recycled field always points at the row it now
        // shows.
        holder.item_regional_goods_edit.setTag(position);

        holder.item_regional_goods_name_tv.setText(mList.get(position).getName());
        // A stored proportion of "0" shows as an empty field rather than as 0.
        if(!mList.get(position).getCost_proportion().equals("0")){
            holder.item_regional_goods_edit.setText(mList.get(position).getCost_proportion());
        }else{
            holder.item_regional_goods_edit.setText("");
        }

        // One listener serves all rows, so per-row data must come from the view's tag.
        holder.item_regional_goods_edit.setOnEditorActionListener(this);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }



    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView item_regional_goods_iv;
        private TextView item_regional_goods_name_tv;
        private LinearLayout item_regional_goods_edit_ll;
        private EditText item_regional_goods_edit;

        public ViewHolder(View itemView) {
            super(itemView);
            item_regional_goods_iv=itemView.findViewById(R.id.item_regional_goods_iv);
            item_regional_goods_name_tv=itemView.findViewById(R.id.item_regional_goods_name_tv);
            item_regional_goods_edit_ll=itemView.findViewById(R.id.item_regional_goods_edit_ll);
            item_regional_goods_edit=itemView.findViewById(R.id.item_regional_goods_edit);
        }

    }

    /**
     * 管理商品，更新费用比例
     * @param goods_id
     * @param cost_proportion
     */
    private void costProportion(String goods_id, final String cost_proportion){
        // The user id is read from the stored login info at the moment of the call.
        String user_id= LoginUserInfoUtil.getLoginUserInfoBean(mContext).getUser().getUser_id();

        ManagerSevice.cost_proportion(mContext,user_id,goods_id, cost_proportion, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject=new JSONObject(responseString);
                    // optInt gives 0 when status is missing, which takes the toast branch.
                    if(jsonObject.optInt("status")==200){
                        EventBus.getDefault().post(mList,"ManagerGoodsActivityUpData");
                    }else{
                        ToastUtil.showShortToast(mContext,jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Blank input is ignored without any message.
        if(v.getText().toString().trim()!=null&&v.getText().toString().trim().length()!=0){
            // The accepted range is 1 to 100 inclusive: 100 is sent, while 0 and 101 show a toast
            // asking for a value between 1 and 100.
            if(Integer.parseInt(v.getText().toString().trim())>0&&Integer.parseInt(v.getText().toString().trim())<=100){
                int position= (int) v.getTag();
                // The bean is updated before the request goes out, so the list posted on success
                // already carries the new value.
                mList.get(position).setCost_proportion(v.getText().toString().trim());
                costProportion(mList.get(position).getGoods_id(),v.getText().toString().trim());
            }else{
                ToastUtil.showShortToast(mContext,"费用比例请填写1-100之间的数值");
            }
        }
        // Returning false leaves the action unconsumed, so the field's default handling of it
        // still runs.
        return false;
    }

}
