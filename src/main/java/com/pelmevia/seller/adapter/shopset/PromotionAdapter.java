/*
 * Fills a ListView with promotion rows, one per PromotionBean in the caller's list, which is kept
 * by reference. getView reuses a row's ViewHolder from the view tag, then sets the condition,
 * discount, unit labels and validity time by the bean's type, and the colours by its status.
 * Status "2" rows first get the normal colours and text and are then greyed by a second block.
 */
package com.pelmevia.seller.adapter.shopset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.PromotionBean;
import com.pelmevia.seller.myinterface.PromotionListener;

import java.util.ArrayList;

public class PromotionAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<PromotionBean> mList;
    private PromotionListener Interface;

    public PromotionAdapter(Context context, ArrayList<PromotionBean> list){
        mContext = context;
        mList = list;
    }

    public void setClicklistener(PromotionListener listener){
        Interface = listener;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Returns the position itself, boxed, not the bean; callers that need the bean must read it
     * from the list.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // A recycled view without a tag is treated like no view, and a fresh row is inflated.
        if(view != null && view.getTag() != null){
            vh = (ViewHolder) view.getTag();
        }else{
            // The holder is stored as the tag so later calls for this view skip the findViewById
            // lookups.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_promotion, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        }

        // Statuses "1" and "2" get full text, "1" with active colours and "2" with greyed colours.
        // A null status throws; any other value leaves the colours and text a reused view last had.
        if(mList.get(i).getStatus().equals("1") || mList.get(i).getStatus().equals("2")){
            // Set every time because a recycled row may still carry the grey colours of a status
            // "2" item.
            vh.mFront_1.setTextColor(mContext.getResources().getColor(R.color.Black_333333));
            vh.mFront_2.setTextColor(mContext.getResources().getColor(R.color.red_color));
            vh.mFrontUnit.setTextColor(mContext.getResources().getColor(R.color.Black_333333));
            vh.mAfter_1.setTextColor(mContext.getResources().getColor(R.color.Black_333333));
            vh.mAfter_2.setTextColor(mContext.getResources().getColor(R.color.red_color));
            vh.mAfterUnit.setTextColor(mContext.getResources().getColor(R.color.Black_333333));
            vh.mTime.setTextColor(mContext.getResources().getColor(R.color.Black_333333));

            // mFront_2 always gets the condition and mAfter_2 the discontent; the type only picks
            // the unit and connector labels around them. For example type "2" with condition 200
            // and discontent 8 puts 200 and 元 in the front views and 打, 8 and 折 in the after
            // views.
            vh.mFront_2.setText(mList.get(i).getCondition());
            // A null type throws; a type outside "1" to "5" keeps whatever labels and unit
            // visibility the reused row last had.
            if(mList.get(i).getType().equals("1")){
                vh.mFrontUnit.setVisibility(View.VISIBLE);
                vh.mAfterUnit.setVisibility(View.VISIBLE);
                vh.mFrontUnit.setText("元");
                vh.mAfter_1.setText("减");
                vh.mAfterUnit.setText("元");
            }else if(mList.get(i).getType().equals("2")){
                vh.mFrontUnit.setVisibility(View.VISIBLE);
                vh.mAfterUnit.setVisibility(View.VISIBLE);
                vh.mFrontUnit.setText("元");
                vh.mAfter_1.setText("打");
                vh.mAfterUnit.setText("折");
            }else if(mList.get(i).getType().equals("3")){
                vh.mFrontUnit.setVisibility(View.VISIBLE);
                vh.mAfterUnit.setVisibility(View.VISIBLE);
                vh.mFrontUnit.setText("件");
                vh.mAfter_1.setText("打");
                vh.mAfterUnit.setText("折");
            }else if(mList.get(i).getType().equals("4")){
                // Types "4" and "5" hide the after unit, so a row later reused for types "1" to
                // "3" relies on those branches setting it visible again.
                vh.mFrontUnit.setVisibility(View.VISIBLE);
                vh.mAfterUnit.setVisibility(View.GONE);
                vh.mFrontUnit.setText("元");
                vh.mAfter_1.setText("送");
            }else if(mList.get(i).getType().equals("5")){
                vh.mFrontUnit.setVisibility(View.VISIBLE);
                vh.mAfterUnit.setVisibility(View.GONE);
                vh.mFrontUnit.setText("买");
                vh.mAfter_1.setText("送");
            }
            vh.mAfter_2.setText(mList.get(i).getDiscontent());
            // Start and end times are shown as stored, joined by " - " after the fixed label.
            vh.mTime.setText("有效时间："+mList.get(i).getAdd_time()+" - "+mList.get(i).getEnd_time());

        }
        // Must stay after the block above: for status "2" it overwrites the normal colours just
        // set with the hint colour, leaving the filled-in text as it is.
        if(mList.get(i).getStatus().equals("2")){
            vh.mFront_1.setTextColor(mContext.getResources().getColor(R.color.input_send_name_text_hint_color));
            vh.mFront_2.setTextColor(mContext.getResources().getColor(R.color.input_send_name_text_hint_color));
            vh.mFrontUnit.setTextColor(mContext.getResources().getColor(R.color.input_send_name_text_hint_color));
            vh.mAfter_1.setTextColor(mContext.getResources().getColor(R.color.input_send_name_text_hint_color));
            vh.mAfter_2.setTextColor(mContext.getResources().getColor(R.color.input_send_name_text_hint_color));
            vh.mAfterUnit.setTextColor(mContext.getResources().getColor(R.color.input_send_name_text_hint_color));
            vh.mTime.setTextColor(mContext.getResources().getColor(R.color.input_send_name_text_hint_color));
        }

        return view;
    }

    /**
     * Holds the seven text views of item_promotion so getView looks them up once per inflated row;
     * the casts assume those ids name TextViews.
     */
    private class ViewHolder{
        private TextView mFront_1;
        private TextView mFront_2;
        private TextView mAfter_1;
        private TextView mAfter_2;
        private TextView mFrontUnit;
        private TextView mAfterUnit;
        private TextView mTime;
        public ViewHolder(View view){
            mFront_1 = (TextView)view.findViewById(R.id.item_promotion_front_1);
            mFront_2 = (TextView)view.findViewById(R.id.item_promotion_front_2);
            mAfter_1 = (TextView)view.findViewById(R.id.item_promotion_after_1);
            mAfter_2 = (TextView)view.findViewById(R.id.item_promotion_after_2);
            mFrontUnit = (TextView)view.findViewById(R.id.item_promotion_front_unit);
            mAfterUnit = (TextView)view.findViewById(R.id.item_promotion_after_unit);
            mTime = (TextView)view.findViewById(R.id.item_promotion_time);
        }
    }
}
