/*
 * Shows a list of plain strings, one per row in a number field, with a delete icon that reports
 * the tapped row's position to an OnManualListener. The listener must be set before rows are
 * bound, because convert attaches the icon's click handler only when a listener is present.
 */
package com.pelmevia.seller.adapter2;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;

import java.util.List;

public class ManualBookAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private OnManualListener onManualListener;

    public ManualBookAdapter(@Nullable List<String> data) {
        super(R.layout.item_manual_book, data);
    }

    /**
     * Stores an OnManualListener under the base class's click-setter name. It does not rebind rows
     * that are already on screen.
     */
    public void setOnItemClickListener(OnManualListener onItemClick){
        onManualListener = onItemClick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        TextView bookNumberTv = helper.getView(R.id.tv_book_number);
        ImageView deleteIv = helper.getView(R.id.iv_delete);

        bookNumberTv.setText(item);

        if (onManualListener != null) {
            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read with getAdapterPosition when the click happens, so it
                    // stays current after rows above have been removed.
                    onManualListener.onItemClick(helper.getAdapterPosition());
                }
            });
        }
    }

    public interface OnManualListener{
        void onItemClick(int position);
    }
}
