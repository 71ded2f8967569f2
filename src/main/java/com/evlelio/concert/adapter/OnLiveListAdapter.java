/*
 * Binds show items to list rows, each with a loaded image, a title and intro text. getView
 * inflates a row once, keeps its three subviews in a ViewHolder tagged onto the view, and rebinds
 * that holder each time the view is recycled. The list is the caller's own object and is read on
 * every call, so the host must call notifyDataSetChanged after changing it.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlelio.R;
import com.evlelio.concert.bean.OnShowItemInfo;

import java.util.List;

/**
 * generate the list
 */
public class OnLiveListAdapter extends android.widget.BaseAdapter {

	private Context mContext;
	private List<OnShowItemInfo> mList;
	/**
	 * One placeholder drawable covers loading, an empty URL and a failed load; images are cached
	 * in memory and on disk, and EXIF orientation is applied.
	 */
	private DisplayImageOptions mOptions;

	public OnLiveListAdapter(Context context, List<OnShowItemInfo> list) {
		mContext = context;
		mList = list;

		mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg_default_action_list_item)
				.showImageOnFail(R.drawable.bg_default_action_list_item)
				.showImageOnLoading(R.drawable.bg_default_action_list_item)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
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
		// Ids are only positions, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_feature_list_item, null);
			holder.mBgIv = (ImageView) convertView
					.findViewById(R.id.feature_list_item_iv);
			holder.mTitleTv = (TextView) convertView
					.findViewById(R.id.feature_list_item_title);
			holder.mSummaryTv = (TextView) convertView
					.findViewById(R.id.feature_list_item_summary);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OnShowItemInfo itemInfo = mList.get(position);

		ImageLoader.getInstance().displayImage(itemInfo.mAppListImg,
				holder.mBgIv, mOptions);

		holder.mTitleTv.setText(itemInfo.mTitle);

		String summary = itemInfo.mIntro;
		holder.mSummaryTv.setText(summary);
		return convertView;
	}

	private class ViewHolder {
		ImageView mBgIv;
		TextView mTitleTv;
		TextView mSummaryTv;
	}
}
