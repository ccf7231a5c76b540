/*
 * Backs a ListView of sub-goods to import, binding each SubGoodsBean to a swipeable row with a
 * picture, the barcode and a price-and-stock line. The adapter keeps the list object passed in
 * rather than a copy, so the delete button's removal is seen by its owner. getView reuses rows
 * through a ViewHolder kept in the view's tag and rebinds both click listeners on every call.
 * Tapping a row hands the item and its position to AddSubCommodityActivity, whose result returns
 * to the hosting Activity.
 */
package com.pelmevia.seller.adapter.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.homepage.goodmanager.AddSubCommodityActivity;
import com.pelmevia.seller.entitys.ImageBean;
import com.pelmevia.seller.entitys.SubGoodsBean;

import java.io.Serializable;
import java.util.List;

/**
 * @Class ImportGoodsAdapter
 * @Description 导入商品适配器
 */

public class ImportGoodsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Rows are read from this list by position, and the delete button removes from it directly.
     */
    private List<SubGoodsBean> mList;

    public ImportGoodsAdapter(Context context, List<SubGoodsBean> mList) {
        mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable: after a delete, each later
        // item takes the id of the one before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no recycled row, the layout is inflated once and its views are cached in a
        // ViewHolder stored as the tag, so recycled rows skip the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_import_goods, null);
            viewHolder = new ViewHolder();
            viewHolder.mSwipeMenuLayout = (SwipeMenuLayout) convertView.findViewById(R.id.item_import_goods_swipemenulayout);
            viewHolder.mView = (LinearLayout) convertView.findViewById(R.id.item_import_goods_view);
            viewHolder.mDelete = (Button) convertView.findViewById(R.id.item_import_goods_delete);
            viewHolder.mImageview = (ImageView) convertView.findViewById(R.id.item_import_image);
            viewHolder.mCode = (TextView) convertView.findViewById(R.id.item_import_code);
            viewHolder.mContent = (TextView) convertView.findViewById(R.id.item_import_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The first subimg entry is preferred, then the first fileList entry's imgPath; if both
        // are null or empty, no load is started. The launcher icon shows while loading and on
        // error.
        if (mList.get(position).getSubimg()!=null &&mList.get(position).getSubimg().size()>0){
            Glide.with(mContext).load(mList.get(position).getSubimg().get(0)).apply(new RequestOptions().centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.ALL)).into(viewHolder.mImageview);
        }else if (mList.get(position).getFileList()!=null  && mList.get(position).getFileList().size()>0){
            Glide.with(mContext).load(mList.get(position).getFileList().get(0).getImgPath()).apply(new RequestOptions().centerInside().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.ALL)).into(viewHolder.mImageview);
        }
        viewHolder.mCode.setText("条码 " + mList.get(position).getBar_code());
        // A stock of "-1" means unlimited and prints 无限 instead of a number; getStock must not be
        // null here. Example: price 12, unit 斤, stock "5" and no options gives "12元/斤     今日库存 5".
        if (mList.get(position).getStock().equals("-1")){
            // Only the first option's name and value are shown, ahead of the price.
            if (mList.get(position).getOption()!=null && mList.get(position).getOption().size()!=0){
                viewHolder.mContent.setText(mList.get(position).getOption().get(0).getName() + " " + mList.get(position).getOption().get(0).getValue() + "     " + mList.get(position).getPrice() +
                        "元/" + mList.get(position).getUnit() + "     今日库存 无限");
            }else{
                viewHolder.mContent.setText(mList.get(position).getPrice() + "元/" + mList.get(position).getUnit() + "     今日库存 无限");
            }

        }else{
            if (mList.get(position).getOption()!=null && mList.get(position).getOption().size()!=0){
                viewHolder.mContent.setText(mList.get(position).getOption().get(0).getName() + " " + mList.get(position).getOption().get(0).getValue() + "     " + mList.get(position).getPrice() +
                        "元/" + mList.get(position).getUnit() + "     今日库存 " + mList.get(position).getStock());
            }else{
                viewHolder.mContent.setText(mList.get(position).getPrice() + "元/" + mList.get(position).getUnit() + "     今日库存 " + mList.get(position).getStock());
            }
        }
        viewHolder.mSwipeMenuLayout.setSwipeEnable(true);
        final ViewHolder finalViewHolder = viewHolder;
        // Listeners are replaced on every bind, so the captured position matches the row this view
        // currently shows.
        viewHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the bean at the bound position, and notifyDataSetChanged then redraws so
                // later items shift up. The swipe menu is closed afterwards so the reused view
                // does not stay slid open.
                mList.remove(position);
                notifyDataSetChanged();
                finalViewHolder.mSwipeMenuLayout.quickClose();
            }
        });
        // Opens AddSubCommodityActivity with the item, its position and the form's class name under
        // "from", using request code 0x951.
        // The item must be Serializable and mContext must be an Activity, or the casts throw.
        viewHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddSubCommodityActivity.class);
                intent.putExtra("subGoodsBean",(Serializable) mList.get(position));
                intent.putExtra("AddSubCommodityActivity",position);
                intent.putExtra("from", mContext.getClass().getSimpleName());
                ((Activity) mContext).startActivityForResult(intent, 0x951);
            }
        });
        return convertView;
    }

    /**
     * One instance lives in each row's tag and holds that row's views for rebinding.
     */
    private class ViewHolder {
        private SwipeMenuLayout mSwipeMenuLayout;
        private LinearLayout mView;
        private Button mDelete;
        private ImageView mImageview;
        private TextView mCode;
        private TextView mContent;
    }
}
