package com.evlelio.concert.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.concert.bean.RouteInfo;

import java.util.List;

/**
 * Planned routes: a title line over a detail line. It keeps the caller's list by reference; the
 * caller clears and refills that list for each search, then calls notifyDataSetChanged.
 */
public class RouteListAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private List<RouteInfo> mData;

    public RouteListAdapter(Context context, List<RouteInfo> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_route_list_item, null);
            holder.mTitleTv = (TextView) convertView.findViewById(R.id.route_list_item_title_tv);
            holder.mSubTitleTv = (TextView) convertView.findViewById(R.id.route_list_item_subtitle_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RouteInfo data = mData.get(position);
        holder.mTitleTv.setText(data.getTitleStr());
        // Both branches set the visibility, since a recycled row keeps the previous state.
        if (TextUtils.isEmpty(data.getSubTitleStr())) {
            holder.mSubTitleTv.setVisibility(View.GONE);
        } else {
            holder.mSubTitleTv.setVisibility(View.VISIBLE);
            holder.mSubTitleTv.setText(data.getSubTitleStr());
        }

        return convertView;
    }

    private class ViewHolder {
        TextView mTitleTv;
        TextView mSubTitleTv;
    }
}
