/*
 * Adapts a list of action topic entries into list rows, each showing a title, a summary and a
 * background image loaded by the shared ImageLoader. The list passed to the constructor is kept by
 * reference, so edits the caller makes to it appear after notifyDataSetChanged. getView reuses
 * recycled rows through a ViewHolder stored in the row's tag, then rebinds text and image each
 * time.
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
import com.evlelio.concert.bean.ActionTopicItemInfo;

import java.util.List;

public class ActionListAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    /**
     * Caller-owned list; count, items and rows are all read straight from it.
     */
    private List<ActionTopicItemInfo> mData;
    private DisplayImageOptions mOptions;

    public ActionListAdapter(Context context, List<ActionTopicItemInfo> data) {
        mContext = context;
        mData = data;

        // One options object serves every row: the same default drawable shows while loading, for
        // an empty URL and on failure, and images are cached in memory and on disk.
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
        // The row id is the position itself, so ids follow positions when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder saves repeated findViewById calls; a recycled row carries its holder in its
        // tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_action_list_item, null);

            holder.mBgIv = (ImageView) convertView.findViewById(R.id.action_list_item_iv);
            holder.mTitleTv = (TextView) convertView.findViewById(R.id.action_list_item_title);
            holder.mSummaryTv = (TextView) convertView.findViewById(R.id.action_list_item_summary);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ActionTopicItemInfo item = mData.get(position);

        holder.mTitleTv.setText(item.mName);
        holder.mSummaryTv.setText(item.mIntro);

        // A load starts on every bind, so a reused row shows the placeholder and then the image
        // for its new position.
        ImageLoader.getInstance().displayImage(item.mImgUrl, holder.mBgIv, mOptions);

        return convertView;
    }

    private class ViewHolder {
        ImageView mBgIv;
        TextView mTitleTv;
        TextView mSummaryTv;
    }
}
