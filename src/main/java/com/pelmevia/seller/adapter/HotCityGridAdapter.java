/*
 * Fills a grid or list with one text cell per string in the supplied list, inflating
 * city_hot_item_layout and writing the string into its city_hot_text view. A holder stored in each
 * row's tag keeps that TextView, so recycled rows skip the view lookup.
 */
package com.pelmevia.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmevia.seller.R;

import java.util.ArrayList;
import java.util.List;

public final class HotCityGridAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this list with the caller's own, held without copying, so the
	 * adapter reflects later changes made to that list.
	 */
	private List<String> list = new ArrayList<>();
	private Context context;

	public HotCityGridAdapter(Context context, List<String> list) {
		this.list = list;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so an id does not follow an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder;
		if (convertView == null) {
			holder = new MyHolder();
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.city_hot_item_layout, null);
			convertView.setTag(holder);
			holder.textView = (TextView) convertView.findViewById(R.id.city_hot_text);
		} else {
			holder = (MyHolder) convertView.getTag();
		}
		holder.textView.setText(list.get(position));
		return convertView;
	}

	private final class MyHolder {
		TextView textView;
	}
}
