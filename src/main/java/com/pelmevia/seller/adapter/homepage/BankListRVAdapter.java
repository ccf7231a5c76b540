/*
 * A hand-written RecyclerView adapter that shows bank cards as a logo plus a card number. The
 * adapter itself is the click listener for every row. onBindViewHolder stores the position in a
 * view tag, and onClick reads it back and forwards the view and position to the listener set with
 * setOnItemClickListener.
 */
package com.pelmevia.seller.adapter.homepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.entitys.BankInfoBean;
import com.pelmevia.seller.utils.PicUtil;

import java.util.ArrayList;

public class BankListRVAdapter extends RecyclerView.Adapter<BankListRVAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private ArrayList<BankInfoBean> bankInfoBeens;
    /**
     * Null until setOnItemClickListener is called; clicks before that are ignored.
     */
    private BankListRVAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public BankListRVAdapter(Context mContext, ArrayList<BankInfoBean> bankInfoBeens) {
        this.mContext = mContext;
        this.bankInfoBeens = bankInfoBeens;
    }

    @Override
    public BankListRVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_bank_info, parent, false);
        // One shared listener serves all rows instead of one per bind; the row is identified later
        // from its tag.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BankListRVAdapter.ViewHolder holder, int position) {
        conver(holder, position);
        // Re-set on every bind because a recycled view moves to a new position; onClick unboxes
        // this Integer from the clicked view's tag.
        holder.root_view_ll.setTag(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView pay_status_name;
        private ImageView icon_next_right_iv;
        private ImageView bank_logo_iv;
        private TextView bank_number_tv;
        private View root_view_ll;

        ViewHolder(View root_view) {
            super(root_view);
            root_view_ll = root_view.findViewById(R.id.bank_card_info_rel);
            icon_next_right_iv = (ImageView) root_view.findViewById(R.id.icon_next_right_iv);
            bank_logo_iv = (ImageView) root_view.findViewById(R.id.bank_logo_iv);
            bank_number_tv = (TextView) root_view.findViewById(R.id.bank_number_tv);
        }
    }

    private void conver(final BankListRVAdapter.ViewHolder holder, final int position) {
        // The check icon is hidden for every card in this list.
        holder.icon_next_right_iv.setImageResource(R.drawable.icon_choose_green);
        holder.icon_next_right_iv.setVisibility(View.GONE);
        // The number text is shown exactly as stored in the bean.
        holder.bank_number_tv.setText(bankInfoBeens.get(position).getNumber());
        PicUtil.displayImage(bankInfoBeens.get(position).getBank_logo(), holder.bank_logo_iv);

    }

    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor, so changes to it show up after a notify call.
        return bankInfoBeens.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(BankListRVAdapter.OnRecyclerViewItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnRecyclerViewItemClickListener {
        public void onItemClick(View view, int position);
    }
}
