/*
 * Backs a grid of picture slots for an upload form. Each list entry is either a filled picture or
 * an empty slot: a filled picture loads through Glide from its remote URL, or from its local path
 * when the URL is empty, and an empty slot shows an add-picture tile with a count label. The
 * constructor's type code decides the limit printed on that label, and the EventBus tag and
 * payload posted when a delete icon is tapped. Rows read the list directly, so the screen that
 * owns the list must call notifyDataSetChanged after changing it. The two static helpers read a
 * file's EXIF rotation and rotate a bitmap by that angle.
 */
package com.pelmevia.seller.adapter.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.ImageBean;
import com.pelmevia.seller.view.RoundAngleImageView;

import java.io.IOException;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ImageAdapter extends BaseAdapter{
    private Context mContext;
    private List<ImageBean> mList;
    /**
     * Screen code: 2 gives a limit of 30, 3 to 9 a limit of 3, and anything else 5. It also picks
     * the delete event tag in the click listener below.
     */
    private int mType;

    public ImageAdapter(Context mContext, List<ImageBean> mList,int mType) {
        this.mContext = mContext;
        this.mList = mList;
        this.mType=mType;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so nothing carries
        // over between rows. The three resets below first put the row into the empty-slot state.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image,null);
        ViewHolder holder = new ViewHolder(view);
        holder.item_image_del_iv.setVisibility(View.GONE);
        holder.item_image_tv.setVisibility(View.VISIBLE);
        holder.item_image_iv.setImageResource(R.mipmap.icon_add_pic);

        // Filled slot: show the delete icon and hide the counter. An empty slot falls to the else
        // branch.
        if(!mList.get(position).isEmpty()){
            holder.item_image_del_iv.setVisibility(View.VISIBLE);
            holder.item_image_tv.setVisibility(View.GONE);

            // The remote URL wins when both are set. The local path is used only when the URL is
            // empty or null.
            if(TextUtils.isEmpty(mList.get(position).getImgUrl())){
                // Both branches use the same options: scale to fit inside the view, show the
                // launcher icon while loading or on error, and cache both the source and the
                // resized data on disk.
                Glide.with(mContext).load(mList.get(position).getImgPath())
                        .apply(new RequestOptions()
                                .centerInside()
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(holder.item_image_iv);
            }else{
                Glide.with(mContext).load(mList.get(position).getImgUrl())
                        .apply(new RequestOptions()
                                .centerInside()
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(holder.item_image_iv);
            }

        }else{
            holder.item_image_del_iv.setVisibility(View.GONE);
            holder.item_image_tv.setVisibility(View.VISIBLE);
            holder.item_image_iv.setImageResource(R.mipmap.icon_add_pic);

            switch (mType){
                case 2:
                    // One entry is left out of the count, so a list of 4 entries shows 3/30.
                    holder.item_image_tv.setText((mList.size()-1)+"/30");
                    break;
                case 3://店铺装修轮播
                case 4://新活动发布图片
                case 5://商品晒单图片
                case 6://申请退款图片
                case 7://退款成功图片
                case 8://仲裁图片
                    // Types 3 to 8 share a limit of 3, so a list of 2 entries shows 1/3.
                    holder.item_image_tv.setText((mList.size()-1)+"/3");
                    break;
                case 9://店铺设置
                    holder.item_image_tv.setText((mList.size()-1)+"/3");
                    break;
                // Type 1, type 10 and any unlisted code show a limit of 5, so a list of 6 entries
                // shows 5/5.
                case 1:
                default:
                    holder.item_image_tv.setText((mList.size()-1)+"/5");
                    break;
            }

        }

        // The listener is attached even while the icon is hidden. It captures this row's final
        // position for the payload.
        holder.item_image_del_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1, 2 and 10 post the item id, and the other types post the row position.
                // Subscribers of each tag must expect that payload. Values outside 1 to 10 post
                // nothing.
                if(mType==1){
                    EventBus.getDefault().post(mList.get(position).getId(),"ImageUpData");
                }else if(mType==2){
                    EventBus.getDefault().post(mList.get(position).getId(),"DetailsImageUpData");
                } else if(mType==3){
                    EventBus.getDefault().post(position,"BannerImageUpData");
                }else if(mType==4){
                    EventBus.getDefault().post(position,"ActivityReleaseImageUpData");
                }else if(mType==5){
                    EventBus.getDefault().post(position,"EvaluationCommodityActivityImageUpData");
                }else if (mType==6){
                    EventBus.getDefault().post(position,"ApplyRefundActivityImageUpData");
                }else if(mType==7){
                    EventBus.getDefault().post(position,"ApplyRefundSuccessActivityImageUpData");
                }else if (mType==8){
                    EventBus.getDefault().post(position,"ArbitrationActivityImageUpData");
                }else if(mType==9){
                    EventBus.getDefault().post(position,"ShopSetActivity");
                }else if (mType==10){
                    EventBus.getDefault().post(mList.get(position).getId(),"AddSubCommodityActivity");
                }
            }
        });

        return view;
    }

    /**
     * Holds the three child views, looked up once for each inflated row.
     */
    private class ViewHolder{
        private RoundAngleImageView item_image_iv;
        private ImageView item_image_del_iv;
        private TextView item_image_tv;

        public ViewHolder(View view){
            item_image_iv=view.findViewById(R.id.item_image_iv);
            item_image_del_iv=view.findViewById(R.id.item_image_del_iv);
            item_image_tv=view.findViewById(R.id.item_image_tv);
        }

    }

    /**
     * 获取图片的旋转角度
     *
     * @param path
     *            图片绝对路径
     * @return 图片的旋转角度
     */
    public static int readPictureDegree(String path) {
        // Defaults to 0, which is also the result when the file cannot be opened for EXIF data.
        int degree = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface == null) {
            return degree;
        }
        // A missing orientation tag reads as normal. Mirrored and transposed orientations match no
        // case below and also give 0.
        int orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
            degree = 90;
            break;
        case ExifInterface.ORIENTATION_ROTATE_180:
            degree = 180;
            break;
        case ExifInterface.ORIENTATION_ROTATE_270:
            degree = 270;
            break;

        }
        return degree;
    }


    /**
     * 旋转图片
     *
     * @param angle
     *            被旋转角度
     * @param bitmap
     *            图片对象
     * @return 旋转后的图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Bitmap returnBm = null;
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        // createBitmap shifts the rotated result back into view, so a 90 or 270 degree turn swaps
        // the dimensions: a 400 by 300 bitmap comes back 300 by 400. The final true argument turns
        // on filtering.
        matrix.postRotate(angle);
        // Writes the angle to standard output on every call.
        System.out.println("angle2=" + angle);
        // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
        returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);

        return returnBm;
    }
}
