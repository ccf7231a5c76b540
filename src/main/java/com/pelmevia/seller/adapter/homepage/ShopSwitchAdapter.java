/*
 * Shows a list of shop beans by name and filters them by a case-insensitive substring, in the way
 * an auto-complete field uses a Filterable adapter. The first filter run copies the current list
 * into mUnfilteredData, and every later run searches that copy. publishResults then replaces mList
 * with the matches. Each row that is drawn also calls isClick on the owning MainActivity with
 * whether that row's shop id is non-empty.
 */
package com.pelmevia.seller.adapter.homepage;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.MainActivity;
import com.pelmevia.seller.entitys.ShopSwitchBean;

import java.util.ArrayList;
import java.util.List;

public class ShopSwitchAdapter extends BaseAdapter implements Filterable {
    private List<ShopSwitchBean> mList;
    private MainActivity context;
    /**
     * Snapshot of the full list, taken on the first filter pass and not refreshed afterwards.
     * Every search runs against it, not against the current mList.
     */
    private ArrayList<ShopSwitchBean> mUnfilteredData;
    private ArrayFilter mFilter;

    public ShopSwitchAdapter(List<ShopSwitchBean> mList, MainActivity context) {
        this.mList = mList;
        this.context = context;

    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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


        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_aotu, null);
            holder = new ViewHolder();
            // Finds elements in the list.
            holder.auto = (TextView) convertView.findViewById(R.id.auto);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopSwitchBean operator = mList.get(position);
        // Assign a value to each element.
        holder.auto.setText(operator.getName());
        // Every drawn row makes this call, so the call made for the row drawn last is the one
        // MainActivity is left with.
        if("".equals(operator.getShop_id())){
            context.isClick(false);
        }else{
            context.isClick(true);
        }
        return convertView;
    }


    private class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if (mUnfilteredData == null) {
                mUnfilteredData = new ArrayList<>(mList);
            }
            if (!TextUtils.isEmpty(prefix)) {
                List<ShopSwitchBean> filterStrings = new ArrayList<>();
                for (ShopSwitchBean mShopSwitch : mUnfilteredData) {
                    // Both sides are upper-cased, so a prefix "ab" matches a name "CaBin". The
                    // match can be anywhere in the name, not only at its start.
                    if (mShopSwitch.getName().toUpperCase().toString().contains(prefix.toString().toUpperCase().toString())) {
                        filterStrings.add(mShopSwitch);
                    }
                }
                // When nothing matches, a single placeholder bean carrying a not-found label is
                // returned, so the dropdown still shows one row and count is 1.
                if(filterStrings.size() == 0){
                    filterStrings.add(new ShopSwitchBean("","暂无此店铺"));
                }
                results.count = filterStrings.size();
                results.values = filterStrings;

            } else {
                // An empty or null prefix yields an empty list with count 0, which publishResults
                // turns into an invalidated, empty adapter.
                results.count = 0;
                results.values = new ArrayList<>();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mList = (List<ShopSwitchBean>) results.values;
            // mList is replaced on every pass; an empty result invalidates the list so that the
            // view drops its rows.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * The filter is created once and reused for every query.
     */
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    /**
     * Stored in the row view's tag so that recycled views skip findViewById.
     */
    static class ViewHolder {
        public TextView auto;
    }
}
