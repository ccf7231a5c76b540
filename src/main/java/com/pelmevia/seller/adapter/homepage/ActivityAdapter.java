/*
 * Binds image slots for a RecyclerView grid: a slot either shows a picture with a delete icon or
 * an add-picture placeholder. When item.isEmpty() is true, the slot loads its picture from the
 * local path or the URL. Tapping the delete icon posts the row's position on the default EventBus
 * under the tag "ActivityReleaseImageUpData", so the screen that owns the list does the removal.
 */
package com.pelmevia.seller.adapter.homepage;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.ImageBean;
import com.pelmevia.seller.utils.PicUtil;

import java.util.List;

import org.simple.eventbus.EventBus;

public class ActivityAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {
    public ActivityAdapter(List<ImageBean> mList) {
        super(R.layout.item_image, mList);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ImageBean item) {

        // Reset to the placeholder state first, since holders are reused and may still show a
        // previous item's picture.
        helper.setGone(R.id.item_image_del_iv, false);
        helper.setGone(R.id.item_image_tv, true);
        helper.setImageResource(R.id.item_image_iv, R.mipmap.icon_add_pic);

        if (item.isEmpty()) {
            helper.setGone(R.id.item_image_del_iv, true);
            helper.setGone(R.id.item_image_tv, false);
            // A local path wins over a URL; if both are null or empty, the placeholder set above
            // stays.
            if (item.getImgPath() == null || item.getImgPath().equals("")) {
                if (item.getImgUrl() != null && !item.getImgUrl().equals("")) {
                    PicUtil.displayImage(item.getImgUrl(), (ImageView) helper.getView(R.id.item_image_iv));
                }
            } else {
                if (item.getImgPath().startsWith("file://"))
                    ImageLoader.getInstance().displayImage(item.getImgPath(), (ImageView) helper.getView(R.id.item_image_iv));
                else
                    ImageLoader.getInstance().displayImage("file://" + item.getImgPath(), (ImageView) helper.getView(R.id.item_image_iv));
            }
        } else {
            helper.setGone(R.id.item_image_del_iv, false);
            helper.setGone(R.id.item_image_tv, true);
            helper.setImageResource(R.id.item_image_iv, R.mipmap.icon_add_pic);
        }

        helper.getView(R.id.item_image_del_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so it matches where the row
                // sits when tapped.
                EventBus.getDefault().post(helper.getAdapterPosition(), "ActivityReleaseImageUpData");
            }
        });
    }

}
