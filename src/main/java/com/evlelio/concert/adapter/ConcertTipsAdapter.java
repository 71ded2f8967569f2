/*
 * Shows each notice as a title over its text, reusing recycled rows through a ViewHolder kept in
 * the view's tag. The list is kept by reference and read on each call. The row position serves as
 * the item id.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.concert.bean.ConcertDetailTipInfo;

import java.util.List;

/**
 * Notices of the concert detail page (tiplist): a title over its text.
 */
public class ConcertTipsAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private List<ConcertDetailTipInfo> mData;

    public ConcertTipsAdapter(Context context, List<ConcertDetailTipInfo> data) {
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
        // The position is the id; ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the row root's layout_ attributes are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_concert_tips_item, null);
            holder.mTitleTv = (TextView) convertView.findViewById(R.id.concert_tips_item_title_tv);
            holder.mContentTv = (TextView) convertView.findViewById(R.id.concert_tips_item_content_tv);
            // The holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ConcertDetailTipInfo data = mData.get(position);
        holder.mTitleTv.setText(data.mTitle);
        // Both texts are set on every bind, so a recycled row never keeps an old notice.
        holder.mContentTv.setText(data.mContent);

        return convertView;
    }

    private class ViewHolder {
        TextView mTitleTv;
        TextView mContentTv;
    }
}
