/*
 * Lists the performance dates of a concert and marks one position as selected with an icon and a
 * highlight color. The list passed in is kept by reference, and setIndex chooses which position is
 * marked on the next redraw.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.concert.bean.ConcertDetailTimesItemInfo;

import java.util.List;

public class ConcertDateAdapter extends android.widget.BaseAdapter {
	private Context mContext;
	private List<ConcertDetailTimesItemInfo> mList;

	/**
	 * Selected position; it defaults to 0, so the first row is marked until setIndex is called,
	 * and a value outside the list marks no row.
	 */
	private int mIndex;

	public ConcertDateAdapter(Context context,
			List<ConcertDetailTimesItemInfo> list) {
		mContext = context;
		mList = list;
	}

	public void setIndex(int index) {
		// Only stores the index; call notifyDataSetChanged so visible rows change.
		mIndex = index;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating with the parent and false uses the parent's layout params without
			// attaching the view; the list adds the row itself.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.concert_date_lv_item, parent, false);
			holder = new ViewHolder();
			holder.mDateSelectedIV = (ImageView) convertView
					.findViewById(R.id.concert_date_item_iv);
			holder.mDateTV = (TextView) convertView
					.findViewById(R.id.concert_date_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mDateTV.setText(mList.get(position).mTitle);

		// Both branches set icon visibility and text color because a recycled row may have been
		// the selected one.
		if (position == mIndex) {
			holder.mDateSelectedIV.setVisibility(View.VISIBLE);
			holder.mDateTV.setTextColor(mContext.getResources().getColor(
					R.color.text_color_28be98));
		} else {
			holder.mDateSelectedIV.setVisibility(View.GONE);
			holder.mDateTV.setTextColor(mContext.getResources().getColor(
					R.color.bg_f4f1f2));
		}

		return convertView;
	}

	class ViewHolder {
		ImageView mDateSelectedIV;
		TextView mDateTV;
	}

}
