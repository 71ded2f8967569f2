/*
 * Lists the seats of an order, one row per item with area, row, column and price. Rows are
 * inflated once and their text views kept in a ViewHolder tagged onto the view; each bind reads
 * the caller's list at that position.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.concert.bean.OrderListItemInfo;

import java.util.List;

/**
 * Generate the seat list
 */
public class OrderDetailSeatListAdapter extends android.widget.BaseAdapter {

	private Context mContext;
	private List<OrderListItemInfo> mData;

	public OrderDetailSeatListAdapter(Context context,
			List<OrderListItemInfo> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_order_detail_seat_list_item, null);
			holder.mAreaTV = (TextView) convertView
					.findViewById(R.id.order_detail_seat_list_item_area);
			holder.mSeatRowTV = (TextView) convertView
					.findViewById(R.id.order_detail_seat_list_item_row);
			holder.mSeatColumnTv = (TextView) convertView
					.findViewById(R.id.order_detail_seat_list_item_column);
			holder.mPriceTV = (TextView) convertView
					.findViewById(R.id.order_detail_seat_list_item_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderListItemInfo itemInfo = mData.get(position);
		// The area code is inserted into the global_region format string.
		holder.mAreaTV.setText(mContext.getString(R.string.global_region, itemInfo.mAreaCode));
		holder.mSeatRowTV.setText(itemInfo.mRow);
		holder.mSeatColumnTv.setText(itemInfo.mColum);
		// The price is parsed as a float and printed with no decimals, rounding half up, then
		// inserted into the global_price_rmb format; for example, 180.5 shows as 181.
		holder.mPriceTV.setText(mContext.getString(R.string.global_price_rmb,
				String.format("%.0f", Float.valueOf(itemInfo.mSPrice))));
		return convertView;
	}

	private class ViewHolder {
		TextView mAreaTV;
		TextView mSeatRowTV;
		TextView mSeatColumnTv;
		TextView mPriceTV;

	}

}
