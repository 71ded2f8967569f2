/*
 * Shows selectable home background styles as list rows, each an image with a selection overlay.
 * getView binds the rows, marks the row at mSelected and loads thumbnails through ImageLoader; the
 * load-complete callback then updates the HomeBgInfo bound to that row. The selection changes in
 * one of two ways: setSelection rebinds every visible row, while refresh flips the overlays
 * remembered in mListViewData directly without rebinding.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evlelio.R;
import com.evlelio.concert.bean.HomeBgInfo;

import java.util.List;
import java.util.WeakHashMap;

public class EditBgListAdapter extends BaseAdapter<HomeBgInfo> {

	/**
	 * Index of the highlighted row. It is 0 until setSelection changes it, and refresh does not
	 * update it.
	 */
	private int mSelected = 0;
	final class ViewHolder {
		@Bind(R.id.iv_style)
		ImageView mStyle;
		@Bind(R.id.fl_selected)
		FrameLayout mSelected;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	private final DisplayImageOptions mOptions;
	/**
	 * The selection overlay most recently bound for each position, read by refresh.
	 */
	private WeakHashMap<Integer, View> mListViewData = new WeakHashMap<Integer, View>();

	private ImageLoadingListener mLoadingLisener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// The view is the style ImageView, whose tag getView sets to the row's HomeBgInfo
			// before starting the load; this cast depends on that order.
			HomeBgInfo tag = (HomeBgInfo) view.getTag();
			tag.mStatus = 3;
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	};

	public EditBgListAdapter(Context context, List<HomeBgInfo> data) {
		super(context);
		// Copies the elements into the inherited list, so release clears that copy and not the
		// caller's list.
		mListData.addAll(data);

		mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.color.transparent)
				.showImageOnFail(R.color.transparent)
				.showImageOnLoading(R.color.transparent).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_edit_home_bg_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HomeBgInfo info = getItem(position);

		if (position == mSelected) {
			holder.mSelected.setVisibility(View.VISIBLE);
		} else {
			holder.mSelected.setVisibility(View.INVISIBLE);
		}

		mListViewData.put(position, holder.mSelected);
		holder.mStyle.setTag(info);

		// Row 0 always shows the bundled default background and loads nothing; other rows load
		// only when thumbnailUrl is non-empty.
		if (position == 0) {
			holder.mStyle
					.setImageResource(R.drawable.bg_default_home_s);
		} else {
			if (!TextUtils.isEmpty(info.thumbnailUrl)) {
				ImageLoader.getInstance().displayImage(info.thumbnailUrl,
						holder.mStyle, mOptions, mLoadingLisener);
			}
		}
		return convertView;
	}

	public void setSelection(int position) {
		mSelected = position;
		notifyDataSetChanged();
	}

	/**
	 * Hides the overlay recorded for the old position and shows the one recorded for the new
	 * position; a position with no recorded view is skipped.
	 */
	public void refresh(int mPreviewIndex, int selected) {
		View preSelected = mListViewData.get(mPreviewIndex);

		if (preSelected != null) {
			preSelected.setVisibility(View.INVISIBLE);
		}

		View view = mListViewData.get(selected);

		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	public void release() {
		mListData.clear();
	}
}
