/*
 * Binds a list of concerts to list rows, each row showing a poster image, name, tour badge, sale
 * status, city and date. getView inflates a row once, keeps its subviews in a ViewHolder stored as
 * the view's tag, and rebinds that holder each time the view is recycled. Posters load through the
 * shared ImageLoader with the options built in the constructor, and rows reached while moving down
 * the list slide in from below. The adapter reads the caller's list directly, so changes to it
 * show after the host calls notifyDataSetChanged, and release empties that same list.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evlelio.R;
import com.evlelio.concert.bean.ConcertListItemInfo;

import java.util.List;

/**
 * Concert list adapter.
 */
public class ConcertListAdapter extends android.widget.BaseAdapter {

	private Context mContext;

	private List<ConcertListItemInfo> mConcertList;

	/**
	 * One options object serves every row: the same placeholder for loading, empty URL and
	 * failure, caching in memory and on disk, EXIF orientation applied, and the image scaled to
	 * fill the view exactly.
	 */
	private DisplayImageOptions mOptions;

	private boolean mIsLoadingAnimation;
	/**
	 * Highest position animated so far; together with mLastSmallPosition it decides in getView
	 * whether a row slides in. Both start at 0.
	 */
	private int mLastBigPosition;

	private int mLastSmallPosition;

	public ConcertListAdapter(Context context,
			List<ConcertListItemInfo> concertList, boolean isLoadingAnimation) {
		mConcertList = concertList;
		mContext = context;
		mIsLoadingAnimation = isLoadingAnimation;

		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_default_concert_list_item)
				.showImageForEmptyUri(R.drawable.bg_default_concert_list_item)
				.showImageOnFail(R.drawable.bg_default_concert_list_item)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {
		return mConcertList.size();
	}

	@Override
	public Object getItem(int position) {
		return mConcertList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Drops the context and clears the list passed to the constructor, which is the caller's own
	 * object; getView must not run afterwards because it reads mContext.
	 */
	public void release() {
		mContext = null;
		if (mConcertList != null) {
			mConcertList.clear();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_concert_list_item, null);
			holder.mBgIcon = (ImageView) convertView
					.findViewById(R.id.concert_list_item_iv);
			holder.mTitleTv = (TextView) convertView
					.findViewById(R.id.concert_list_item_title_tv);
			holder.mTourFlagTv = (TextView) convertView
					.findViewById(R.id.concert_list_item_tour_flag_tv);
			holder.mStatusTv = (TextView) convertView
					.findViewById(R.id.concert_list_item_status_flag_tv);
			holder.mLocationTv = (TextView) convertView
					.findViewById(R.id.concert_list_item_location);
			holder.mTimeTv = (TextView) convertView
					.findViewById(R.id.concert_list_item_time);
			holder.mDivide = convertView
					.findViewById(R.id.concert_list_item_divide_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The last row hides its divider and every other row shows it again, because a recycled
		// view may still have it hidden.
		if (position == mConcertList.size() - 1) {
			holder.mDivide.setVisibility(View.GONE);
		} else {
			holder.mDivide.setVisibility(View.VISIBLE);
		}

		final ConcertListItemInfo itemInfo = mConcertList.get(position);
		// Codes 1 to 9 pick a status string; any other code leaves it empty, which hides the
		// status label below.
		String status = "";
		switch (itemInfo.mStatus) {
		case 1:
			status = mContext.getString(R.string.ticket_sell_status_1);
			break;
		case 2:
			status = mContext.getString(R.string.ticket_sell_status_2);
			break;
		case 3:
			status = mContext.getString(R.string.ticket_sell_status_3);
			break;
		case 4:
			status = mContext.getString(R.string.ticket_sell_status_4);
			break;
		case 5:
			status = mContext.getString(R.string.ticket_sell_status_5);
			break;
		case 6:
			status = mContext.getString(R.string.ticket_sell_status_6);
			break;
		case 7:
			status = mContext.getString(R.string.ticket_sell_status_7);
			break;
		case 8:
			status = mContext.getString(R.string.ticket_sell_status_8);
			break;
		case 9:
			status = mContext.getString(R.string.ticket_sell_status_9);
			break;
		default:
			break;
		}
		holder.mTitleTv.setText(itemInfo.mName);

		// Only the exact string "1" shows the tour badge; any other value hides it.
		if (itemInfo.mIsTour.equals("1")) {
			holder.mTourFlagTv.setVisibility(View.VISIBLE);
		} else {
			holder.mTourFlagTv.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(status)) {
			holder.mStatusTv.setVisibility(View.GONE);
		} else {
			holder.mStatusTv.setVisibility(View.VISIBLE);
			holder.mStatusTv.setText(status);
		}
		holder.mLocationTv.setText(itemInfo.mCity);
		holder.mTimeTv.setText(itemInfo.mDate);

		ImageLoader.getInstance().displayImage(itemInfo.mImgUrl,
				holder.mBgIcon, mOptions);

		// A row at or past the furthest position seen gets a 500 ms slide up from one item height
		// below. For example, showing rows 0, 1 and 2 in turn animates each one and raises
		// mLastBigPosition to 2; scrolling back to row 1 then skips the animation and records 1 in
		// mLastSmallPosition.
		if (position >= mLastBigPosition && mLastBigPosition >= mLastSmallPosition) {
			mLastBigPosition = position;
			TranslateAnimation animation = new TranslateAnimation(0, 0, mContext.getResources().getDimension(R.dimen.concert_listview_item_height), 0);
			animation.setDuration(500);
			convertView.setAnimation(animation);
		} else {
			mLastSmallPosition = position;
		}
		
		return convertView;
	}

	private class ViewHolder {
		ImageView mBgIcon;
		TextView mTitleTv;
		TextView mTourFlagTv;
		TextView mStatusTv;
		TextView mLocationTv;
		TextView mTimeTv;
		View mDivide;
	}
}
