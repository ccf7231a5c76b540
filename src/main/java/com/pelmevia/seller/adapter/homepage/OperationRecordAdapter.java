/*
 * Binds one operation record per row. Each row shows the record's name, a price line with the
 * amount in red and the unit in grey, a line of phone, user name and formatted time, and the
 * record's first image or the app logo when it has none.
 */
package com.pelmevia.seller.adapter.homepage;

import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.OperationRecordBean;
import com.pelmevia.seller.utils.GoodUnit;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.TimeUtil;

import java.util.List;

public class OperationRecordAdapter extends BaseQuickAdapter<OperationRecordBean,BaseViewHolder> {

    public OperationRecordAdapter(List<OperationRecordBean> mList) {
        super(R.layout.item_operation_record, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, OperationRecordBean item) {
        helper.setText(R.id.item_operation_record_title,item.getName());
        helper.setText(R.id.item_operation_record_price, Html.fromHtml("<p><font color=\"#ff0000\">"+item.getPrice()+"</font>/<font color=\"#9d9a99\">"+ GoodUnit.getUnit(item.getUnit())+"</font></p>"));
        // add_time holds a number as text and is parsed to long before TimeUtil formats it.
        helper.setText(R.id.item_operation_record_num,item.getPhone()+" "+item.getUsername()+" "+ TimeUtil.timefromStr(Long.parseLong(item.getAdd_time())));

        // Only the first image is shown, and list entries are cast to String.
        if(item.getImg().size()>0){
            PicUtil.displayImage((String) item.getImg().get(0),(ImageView)helper.getView(R.id.item_operation_record_iv));
        }else{
            helper.setImageResource(R.id.item_operation_record_iv,R.mipmap.logo);
        }
    }
}
