/*
 * Binds a list of college entries to a RecyclerView, each row showing a title and an icon loaded
 * by the Universal Image Loader singleton. Tapping a row's relativelayout starts WebActivity with
 * the entry's URL under the extra key "WebActivity". The holder looks its views up once, and
 * onBindViewHolder refills them for whichever entry the recycled holder now shows.
 */
package com.pelmevia.seller.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmevia.common.entity.v3.MerchantCollegeBean.MerchantCollegeBean;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.web.WebActivity;

import java.util.List;

public class MerchantCollegeAdapter extends RecyclerView.Adapter<MerchantCollegeAdapter.ViewHolder> {
    private Context mContext;
    private List<MerchantCollegeBean> mList;
//设置构造方法

    public MerchantCollegeAdapter(Context mContext, List<MerchantCollegeBean> mList) {
        this.mContext= mContext;
        this.mList = mList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textview_title;//标题
        private ImageView icon;  //图标
        private RelativeLayout relativelayout; //跳转webView

        public ViewHolder(View itemView) {
            super(itemView);
            relativelayout = (RelativeLayout) itemView.findViewById(R.id.relativelayout);
            textview_title = (TextView) itemView.findViewById(R.id.textview_title);
            icon = (ImageView) itemView.findViewById(R.id.icon);
        }

        //设置标题
        public void setTitle(String title) {
            // Skips rows whose layout lacks textview_title, since findViewById then returned null.
            if (textview_title == null) {
                return;
            }
            textview_title.setText(title);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //加载布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_college, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MerchantCollegeBean merchantCollegeBean = mList.get(position);
        // 创建该holder的布局时的项
        holder.setTitle(merchantCollegeBean.getTitle());
        //给每个项设置值，调用viewholder的方法
        holder.relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("WebActivity",merchantCollegeBean.getUrl());
                mContext.startActivity(intent);

            }
        });
        // Runs on every bind, so the image view of a reused holder is pointed at the new entry's
        // icon.
        ImageLoader.getInstance().displayImage(mList.get(position).getIcon(), holder.icon);
    }

    @Override
    public int getItemCount() {
        //返回Item总条数
        return mList.size();
    }
}
