/*
 * Builds one row per CommentItemInfo, reusing recycled rows through a ViewHolder kept in the
 * view's tag. Head pictures load through Universal Image Loader with one options object shared by
 * every row. The row position serves as the item id, so ids move as comments are added.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlelio.R;
import com.evlelio.concert.bean.CommentItemInfo;

import java.util.List;

/**
 * Rows of the live comment wall: head picture, nickname and comment. It keeps the caller's list
 * by reference, so comments added to that list show after notifyDataSetChanged.
 */
public class CommentListAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private List<CommentItemInfo> mData;
    private DisplayImageOptions mOptions;

    public CommentListAdapter(Context context, List<CommentItemInfo> data) {
        mContext = context;
        mData = data;

        // The default head is shown while loading, for an empty URL and on failure, so a recycled
        // row never shows the previous commenter's head. Images are cached in memory and on disk,
        // and EXIF orientation is applied.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_default_head_60)
                .showImageForEmptyUri(R.drawable.bg_default_head_60)
                .showImageOnFail(R.drawable.bg_default_head_60)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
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
            // Inflated with no parent, so the row root's layout_ attributes are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_list_item, null);
            holder.mHeadIv = (ImageView) convertView.findViewById(R.id.comment_list_item_head_iv);
            holder.mNameTv = (TextView) convertView.findViewById(R.id.comment_list_item_name_tv);
            holder.mContentTv = (TextView) convertView.findViewById(R.id.comment_list_item_content_tv);
            // The holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty or null nickname shows as blank text instead of going through Html.fromHtml.
        // The comment text is shown as given, without unescaping.
        CommentItemInfo item = mData.get(position);
        // Nicknames come HTML-escaped from the server, as elsewhere in the app.
        holder.mNameTv.setText(TextUtils.isEmpty(item.mNickName) ? "" : Html.fromHtml(item.mNickName));
        holder.mContentTv.setText(item.mContent);
        // Each bind passes the row's ImageView to the loader again, so a recycled row gets the
        // current commenter's head.
        ImageLoader.getInstance().displayImage(item.mHeadUrl, holder.mHeadIv, mOptions);

        return convertView;
    }

    private class ViewHolder {
        ImageView mHeadIv;
        TextView mNameTv;
        TextView mContentTv;
    }
}
