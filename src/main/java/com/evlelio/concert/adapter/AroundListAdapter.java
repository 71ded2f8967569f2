/*
 * Shows one text-only row per AroundItemInfo, reusing recycled rows through a ViewHolder kept in
 * the view's tag. The list is read on every call, so getCount and getView follow the caller's
 * refills. The row position serves as the item id.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.concert.bean.AroundItemInfo;

import java.util.List;

/**
 * Places around the venue: name, address and distance. It keeps the caller's list by reference;
 * the caller clears and refills that list for each result page, then calls
 * notifyDataSetChanged.
 */
public class AroundListAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private List<AroundItemInfo> mData;

    public AroundListAdapter(Context context, List<AroundItemInfo> data) {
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
        // The position is the id, so ids change whenever the caller refills the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the row root's layout_ attributes are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_around_list_item, null);
            holder.mTitleTv = (TextView) convertView.findViewById(R.id.around_list_item_title_tv);
            holder.mAddressTv = (TextView) convertView.findViewById(R.id.around_list_item_address_tv);
            holder.mDistanceTv = (TextView) convertView.findViewById(R.id.around_list_item_distance_tv);
            // The holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AroundItemInfo data = mData.get(position);
        holder.mTitleTv.setText(data.getTitle());
        holder.mAddressTv.setText(data.getAddress());
        // The distance is shown exactly as the item gives it; no units or formatting are added
        // here.
        holder.mDistanceTv.setText(data.getDistance());

        return convertView;
    }

    private class ViewHolder {
        TextView mTitleTv;
        TextView mAddressTv;
        TextView mDistanceTv;
    }
}
