/*
 * Binds each job entry of a partner list to a row that shows its name and address and holds a
 * collapsible staff section with a nested list of the job's sub entries. The first row starts
 * expanded and every other row starts collapsed; a check box toggles the section after that. Each
 * sub entry is given the parent's edit flag before a StaffAdapter is built for it. Tapping a staff
 * row opens the job details screen with that entry's sub_id.
 */
package com.pelmevia.seller.adapter2;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.seller.R;
import com.pelmevia.seller.acyivity2.team_member.JobDetailsActivity;
import com.pelmevia.seller.entitys2.PartnerListBean;

import java.util.List;

/**
 * 职位列表
 */
public class JobListAdapter extends BaseQuickAdapter<PartnerListBean.DataBean, BaseViewHolder> {

    /**
     * Builds the nested layout manager and starts the details activity, so it must be a context
     * that can start activities.
     */
    private Context mContext;

    public JobListAdapter(@Nullable List<PartnerListBean.DataBean> data, Context context) {
        super(R.layout.item_job_list, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerListBean.DataBean item) {

        CheckBox showCheck = helper.getView(R.id.item_job_list_show_check);
        LinearLayout item_job_list_staff_ll = helper.getView(R.id.item_job_list_staff_ll);

        RecyclerView staffRv = helper.getView(R.id.item_job_list_rv);

        helper.setText(R.id.job_list_name_tv,item.getName());
        // The label is followed by address and address_info joined with no separator.
        helper.setText(R.id.job_list_address_tv,"地址："+item.getAddress() + item.getAddress_info());

        // A new layout manager is set on every bind, because a recycled row keeps the RecyclerView
        // it had for an earlier item.
        staffRv.setLayoutManager(new LinearLayoutManager(mContext));

        item_job_list_staff_ll.setVisibility(View.GONE);
        // The listener is installed before the checked state is set below, so a setChecked call
        // that changes the state also passes through it.
        showCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    item_job_list_staff_ll.setVisibility(View.VISIBLE);
                } else {
                    item_job_list_staff_ll.setVisibility(View.GONE);
                }
            }
        });

        // Only layout position 0 starts expanded. Every other row is reset here so that a recycled
        // row does not keep an expanded state from a previous item.
        switch (helper.getLayoutPosition()) {
            case 0:
                showCheck.setChecked(true);
                item_job_list_staff_ll.setVisibility(View.VISIBLE);
                break;
            default:
                showCheck.setChecked(false);
                item_job_list_staff_ll.setVisibility(View.GONE);
                break;
        }

        // With no sub entries the nested adapter is cleared, so a recycled row does not go on
        // showing a previous item's staff.
        if (item.getSub() == null||item.getSub().size() == 0) {
            staffRv.setAdapter(null);
        }else {
            // Copying the parent's edit flag onto each sub entry lets every staff row read the
            // flag from its own item.
            for (int i=0; i<item.getSub().size(); i++) {
                // 可以编辑按钮
                item.getSub().get(i).setEdit(item.isEdit());
            }

            // The nested adapter is given the sub list itself together with this row's layout
            // position.
            StaffAdapter staffAdapter = new StaffAdapter(item.getSub(), helper.getLayoutPosition());
            staffRv.setAdapter(staffAdapter);
            staffAdapter.notifyDataSetChanged();
            staffAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The click position indexes the same sub list that was handed to the nested
                    // adapter. Tapping the second staff row, for example, sends the sub_id of
                    // item.getSub().get(1).
                    mContext.startActivity(new Intent(mContext, JobDetailsActivity.class).putExtra("sub_id",item.getSub().get(position).getSub_id()));
                }
            });
        }
    }
}
