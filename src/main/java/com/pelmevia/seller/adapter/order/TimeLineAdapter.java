/*
 * Lists order log entries as a timeline, each row showing the entry's time and message, with the
 * two end entries drawn in a darker grey.
 */
package com.pelmevia.seller.adapter.order;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevia.common.entity.v3.orderdetail.OrderDetailLog;
import com.pelmevia.seller.R;

import java.util.List;

/**
 * 订单详情-物流信息
 */

public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.TimeLineHolder>{

    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder is never called.
     */
    private List<OrderDetailLog> traceList;

    public TimeLineAdapter(List<OrderDetailLog> traceList){
        this.traceList = traceList;
    }

    @Override
    public TimeLineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trace, parent, false);
        return new TimeLineHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeLineHolder holder, int position) {
        OrderDetailLog trace = traceList.get(position);
        holder.time.setText(trace.getAdd_time());
        holder.address.setText(trace.getMsg());

        // The first and last entries use the darker #777777 and the middle ones #B6B6B6; with a
        // single entry it is position 0 and gets the dark colour. Both branches set colours, so a
        // recycled row never keeps the previous one.
        if(position == 0 || position == traceList.size()-1 ){

            holder.time.setTextColor(Color.parseColor("#777777"));
            holder.address.setTextColor(Color.parseColor("#777777"));
        }else{

            holder.time.setTextColor(Color.parseColor("#B6B6B6"));
            holder.address.setTextColor(Color.parseColor("#B6B6B6"));
        }

    }

    @Override
    public int getItemCount() {

        return traceList == null ? 0 : traceList.size();
    }

    public static class TimeLineHolder extends RecyclerView.ViewHolder{
        TextView time;
        TextView address;
        public TimeLineHolder(View view) {
            super(view);
            time = view.findViewById(R.id.tv_time);
            address = view.findViewById(R.id.tv_address);
        }
    }
}
