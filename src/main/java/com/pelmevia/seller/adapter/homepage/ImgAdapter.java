package com.pelmevia.seller.adapter.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.ImageBean;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.view.RoundAngleImageView;

import java.io.IOException;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ImgAdapter extends BaseAdapter{
    private Context mContext;
    private List<ImageBean> mList;
    /**
     * Screen code: 3 to 9 give a limit of 3 and every other value gives 5. Codes 1 to 9 each
     * select a delete event tag, and any other value posts nothing.
     */
    private int mType;

    public ImgAdapter(Context mContext, List<ImageBean> mList,int mType) {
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
        // convertView is ignored and a new row is inflated each time, so every row starts from the
        // empty-slot state set by the resets below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image,null);
        ViewHolder holder = new ViewHolder(view);
        holder.item_image_del_iv.setVisibility(View.GONE);
        holder.item_image_tv.setVisibility(View.VISIBLE);
        holder.item_image_iv.setImageResource(R.mipmap.icon_add_pic);

        // Filled slot: the counter is hidden. The picture comes from the local path when it is
        // non-empty, otherwise from the URL, and it stays the add icon when both are empty.
        if(!mList.get(position).isEmpty()){
            holder.item_image_tv.setVisibility(View.GONE);
            if(mList.get(position).getImgPath()!=null&&!mList.get(position).getImgPath().equals("")){
                if (mList.get(position).getImgPath().startsWith("file://")){
                    String localPath = mList.get(position).getImgPath().substring("file://".length());
                    int degree = readPictureDegree(localPath);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // A sample size of 2 halves each dimension, so a 4000 by 3000 photo decodes as
                    // 2000 by 1500, a quarter of the pixels.
                    opts.inSampleSize = 2;
                    Bitmap bm = null;
                    bm = BitmapFactory.decodeFile(localPath, opts);
                    // If decoding fails, bm is null, rotaingImageView returns null and the view is
                    // left with no image.
                    Bitmap bitmap = rotaingImageView(degree, bm);
                    holder.item_image_iv.setImageBitmap(bitmap);
                }else{
                    // Same decode and rotation steps as above, with the stored path used as is.
                    int degree = readPictureDegree(mList.get(position).getImgPath());
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inSampleSize = 2;
                    Bitmap bm = null;
                    bm = BitmapFactory.decodeFile(mList.get(position).getImgPath(), opts);
                    Bitmap bitmap = rotaingImageView(degree, bm);
                    holder.item_image_iv.setImageBitmap(bitmap);
                }
            }else if(mList.get(position).getImgUrl()!=null&&!mList.get(position).getImgUrl().equals("")){
                // Remote pictures go through PicUtil instead of being decoded here.
                PicUtil.displayImage(mList.get(position).getImgUrl(),holder.item_image_iv);
            }

        }else{
            holder.item_image_del_iv.setVisibility(View.GONE);
            holder.item_image_tv.setVisibility(View.VISIBLE);
            holder.item_image_iv.setImageResource(R.mipmap.icon_add_pic);

            switch (mType){
                case 3://店铺装修轮播
                case 4://新活动发布图片
                case 5://商品晒单图片
                case 6://申请退款图片
                case 7://退款成功图片
                case 8://仲裁图片
                    // Types 3 to 8 have a limit of 3. The count leaves one entry out, so a list of
                    // 3 entries shows 2/3.
                    holder.item_image_tv.setText((mList.size()-1)+"/3");
                    break;
                case 9://店铺设置
                    holder.item_image_tv.setText((mList.size()-1)+"/3");
                    break;
                // Types 1 and 2 and every other code land here, so a list of 6 entries shows 5/5.
                default:
                    holder.item_image_tv.setText((mList.size()-1)+"/5");
                    break;
            }

        }

        holder.item_image_del_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every handled type posts the row position, never the item id. Type 10 and other
                // codes post nothing.
                if(mType==1){
                    EventBus.getDefault().post(position,"ImageUpData");
                }else if(mType==2){
                    EventBus.getDefault().post(position,"DetailsImageUpData");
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
                }
            }
        });

        return view;
    }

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
        // 0 is returned when the file cannot be read, when the orientation tag is missing, and for
        // mirrored orientations.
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
        // A failed decode passes null in, and returning early keeps getWidth from being called on
        // it.
        if (bitmap == null) {
            return null;
        }
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        // A 90 or 270 degree turn swaps the dimensions, so a 2000 by 1500 bitmap comes back 1500
        // by 2000.
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
        returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);

        return returnBm;
    }
}
