/*
 * Shows the seat tickets of a completed order, one row per ticket with region, row, column and
 * price. getView inflates each row once, keeps its text views in a ViewHolder tagged onto the
 * view, and rebinds them from the caller's list when the view is reused.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.concert.bean.SeatTicketItemInfo;

import java.util.List;

public class OrderDoneTicketListAdapter extends android.widget.BaseAdapter {

	private Context mContext;
	private List<SeatTicketItemInfo> mData;

	public OrderDoneTicketListAdapter(Context context,
			List<SeatTicketItemInfo> data) {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_order_done_ticket_list_item, null);
			holder.mRegionTv = (TextView) convertView
					.findViewById(R.id.order_done_ticket_list_region_tv);
			holder.mRowTv = (TextView) convertView
					.findViewById(R.id.order_done_ticket_list_row_tv);
			holder.mColumnTv = (TextView) convertView
					.findViewById(R.id.order_done_ticket_list_column_tv);
			holder.mPriceTv = (TextView) convertView
					.findViewById(R.id.order_done_ticket_list_price_tv);
			holder.mTicketCount = (TextView) convertView
					.findViewById(R.id.order_done_ticket_count_tv);
			holder.mTicketPrice = (TextView) convertView
					.findViewById(R.id.order_done_ticket_price_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SeatTicketItemInfo itemInfo = mData.get(position);
		holder.mRegionTv.setText(mContext.getString(R.string.global_region,
				itemInfo.mRegion));
		// A row or column number of 0 is shown as "--" instead of the number; for example, mRNum 0
		// and mCNum 12 display "--" and "12".
		if (itemInfo.mRNum == 0) {
			holder.mRowTv.setText("--");
		} else {
			holder.mRowTv.setText(String.valueOf(itemInfo.mRNum));
		}
		if (itemInfo.mCNum == 0) {
			holder.mColumnTv.setText("--");
		} else {
			holder.mColumnTv.setText(String.valueOf(itemInfo.mCNum));
		}
		// The price is parsed as a double and printed with no decimals, then placed in the
		// global_price_rmb_no_empty format; for example, 99.5 shows as 100.
		holder.mPriceTv.setText(mContext.getString(
				R.string.global_price_rmb_no_empty,
				String.format("%.0f", Double.valueOf(itemInfo.mPrice))));
		return convertView;
	}

	private class ViewHolder {
		TextView mRegionTv;
		TextView mRowTv;
		TextView mColumnTv;
		TextView mPriceTv;
		TextView mTicketCount;
		TextView mTicketPrice;
	}

}
