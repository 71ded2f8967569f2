/*
 * Builds one row per ActivitiesItem, reusing recycled rows through a ViewHolder kept in the view's
 * tag. Pictures load through Universal Image Loader with one options object built in the
 * constructor and shared by every row. The row position serves as the item id.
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
import com.evlelio.concert.bean.ActivitiesItem;

import java.util.List;

/**
 * List adapter for favourite activities (topics): picture, name and summary. It keeps the
 * caller's list by reference, so changes to that list show after notifyDataSetChanged.
 */
public class ActivitiesAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private List<ActivitiesItem> mData;
    private DisplayImageOptions mOptions;

    public ActivitiesAdapter(Context context, List<ActivitiesItem> data) {
        mContext = context;
        mData = data;

        // The same default drawable is used while loading, for an empty URL and on failure, so a
        // recycled row does not keep showing the previous row's picture. Images are cached in
        // memory and on disk, and EXIF orientation is applied.
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bg_default_action_list_item)
                .showImageOnFail(R.drawable.bg_default_action_list_item)
                .showImageOnLoading(R.drawable.bg_default_action_list_item).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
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
        // The position is the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the row root's layout_ attributes are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_fav_activities_item, null);
            holder.mBgIv = (ImageView) convertView.findViewById(R.id.fav_activities_item_iv);
            holder.mTitleTv = (TextView) convertView.findViewById(R.id.fav_activities_item_title_tv);
            holder.mSummaryTv = (TextView) convertView.findViewById(R.id.fav_activities_item_summary_tv);
            // The holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ActivitiesItem item = mData.get(position);
        holder.mTitleTv.setText(item.mName);
        holder.mSummaryTv.setText(item.mIntro);
        // Each bind passes the row's ImageView to the loader again, so a recycled row gets the
        // current item's picture.
        ImageLoader.getInstance().displayImage(item.mImgUrl, holder.mBgIv, mOptions);

        return convertView;
    }

    private class ViewHolder {
        ImageView mBgIv;
        TextView mTitleTv;
        TextView mSummaryTv;
    }
}
