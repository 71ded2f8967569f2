/*
 * Renders concert rows for a list, inflating a row only when no recycled view is offered and
 * keeping a ViewHolder in the row's tag for reuse. getView fills the holder from the
 * ConcertListItemInfo at that position: title, city, date, a tour badge, a sale-status label
 * chosen from status codes 1 to 9, and a background image loaded through Universal Image Loader
 * with one shared set of options. The divider is hidden on the last row only.
 */
package com.evlelio.concert.wifidemo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evlelio.R;
import com.evlelio.concert.adapter.BaseAdapter;
import com.evlelio.concert.bean.ConcertListItemInfo;

public class WifiConcertAdapter extends BaseAdapter<ConcertListItemInfo>{
	
	/**
	 * One options instance serves every row: the default concert drawable appears while loading,
	 * for an empty URL and on failure, and loaded images are cached in memory and on disk.
	 */
	private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.bg_default_concert_list_item)
			.showImageForEmptyUri(R.drawable.bg_default_concert_list_item)
			.showImageOnFail(R.drawable.bg_default_concert_list_item)
			.cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();

	protected WifiConcertAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_wifi_concert_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else {
			// A recycled row keeps whatever the previous item set, so every visibility toggle
			// below sets both states explicitly rather than only the unusual one.
			holder = (ViewHolder) convertView.getTag();
		}
		
		// the last row has no divider
		if (position == getCount() - 1) 
			holder.mDivide.setVisibility(View.GONE);
		else 
			holder.mDivide.setVisibility(View.VISIBLE);
		
		// For a null item the row is returned without being filled, so a recycled view keeps its
		// previous content.
		ConcertListItemInfo itemInfo = getItem(position);
		if (itemInfo != null) {
			// The empty default is what hides the status label at the isEmpty check; for example
			// mStatus 3 shows ticket_sell_status_3, while 0 or 10 leaves the string empty and the
			// label gone.
			String normalStatusStr = "";
			switch (itemInfo.mStatus) {
			case 1:
				normalStatusStr = mContext.getString(R.string.ticket_sell_status_1);
				break;
			case 2:
				normalStatusStr = mContext.getString(R.string.ticket_sell_status_2);
				break;
			case 3:
				normalStatusStr = mContext.getString(R.string.ticket_sell_status_3);
				break;
			case 4:
				normalStatusStr = mContext.getString(R.string.ticket_sell_status_4);
				break;
			case 5:
				normalStatusStr = mContext.getString(R.string.ticket_sell_status_5);
				break;
			case 6:
				normalStatusStr = mContext.getString(R.string.ticket_sell_status_6);
				break;
			case 7:
				normalStatusStr = mContext.getString(R.string.ticket_sell_status_7);
				break;
			case 8:
				normalStatusStr = mContext.getString(R.string.ticket_sell_status_8);
				break;
			case 9:
				normalStatusStr = mContext.getString(R.string.ticket_sell_status_9);
				break;

			default:
				break;
			}
			
			holder.mTitleTv.setText(itemInfo.mName);
			// Only the exact string "1" shows the tour badge; any other value hides it.
			if (itemInfo.mIsTour.equals("1")) 
				holder.mTourFlagTv.setVisibility(View.VISIBLE);
			else
				holder.mTourFlagTv.setVisibility(View.GONE);
			
			if (TextUtils.isEmpty(normalStatusStr)) 
				holder.mStatusTv.setVisibility(View.GONE);
			else {
				holder.mStatusTv.setVisibility(View.VISIBLE);
				holder.mStatusTv.setText(normalStatusStr);
			}
			holder.mLocationTv.setText(itemInfo.mCity);
			holder.mTimeTv.setText(itemInfo.mDate);
			
			// ImageLoader has to be initialised before the first row is drawn; the options above
			// decide which placeholder is shown and whether the image is cached.
			ImageLoader.getInstance().displayImage(itemInfo.mImgUrl, holder.mBgIcon, mOptions);
		}
		
		return convertView;
	}

	/**
	 * The annotated fields are filled by ButterKnife.bind from the matching ids in the row layout.
	 */
	public class ViewHolder {
		@Bind(R.id.concert_list_item_iv)
		ImageView mBgIcon;
		@Bind(R.id.concert_list_item_title_tv)
		TextView  mTitleTv;
		@Bind(R.id.concert_list_item_tour_flag_tv)
		TextView  mTourFlagTv;
		@Bind(R.id.concert_list_item_status_flag_tv)
		TextView  mStatusTv;

		@Bind(R.id.concert_list_item_location)
		TextView  mLocationTv;
		@Bind(R.id.concert_list_item_time)
		TextView  mTimeTv;
		@Bind(R.id.concert_list_item_divide_view)
		View	  mDivide;

		/**
		 * Binding in the constructor means every field is set before getView first touches the
		 * holder.
		 */
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
