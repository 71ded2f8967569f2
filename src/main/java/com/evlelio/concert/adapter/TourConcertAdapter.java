/*
 * Lists the cities and dates of a concert tour. The row for the selected stop hides the city and
 * date and shows the city in a separate current-city view. Other rows show the city and date in
 * light text with a white next arrow. The row at the last position hides its arrow.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.concert.bean.ConcertDetailTourItemInfo;

import java.util.List;

public class TourConcertAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private List<ConcertDetailTourItemInfo> mData;

    public TourConcertAdapter(Context ctx, List<ConcertDetailTourItemInfo> data) {
        mContext = ctx;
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
        // On first use the row is inflated and its four views are cached in the tag; recycled rows
        // reuse them.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_tour_concert_item, null);
            holder.mCityTV = (TextView) convertView.findViewById(R.id.tour_concert_item_city_tv);
            holder.mDateTV = (TextView) convertView.findViewById(R.id.tour_concert_item_date_tv);
            holder.mCurrentCityTV = (TextView) convertView.findViewById(R.id.tour_concert_item_current_city_tv);
            holder.mNextImg = (ImageView) convertView.findViewById(R.id.tour_concert_item_next_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ConcertDetailTourItemInfo data = mData.get(position);
        // The selected branch changes only visibility, so its colours and arrow image are left as
        // the layout or an earlier bind set them.
        if (data.mIsSelected) {
            holder.mCityTV.setVisibility(View.GONE);
            holder.mDateTV.setVisibility(View.GONE);
            holder.mCurrentCityTV.setVisibility(View.VISIBLE);
        } else {
            holder.mCityTV.setVisibility(View.VISIBLE);
            holder.mDateTV.setVisibility(View.VISIBLE);
            holder.mCurrentCityTV.setVisibility(View.GONE);
            holder.mCityTV.setTextColor(mContext.getResources().getColor(R.color.text_color_f4f1f2));
            holder.mDateTV.setTextColor(mContext.getResources().getColor(R.color.text_color_f4f1f2));
            holder.mNextImg.setImageResource(R.drawable.bg_tour_concert_next_white);
        }

        // With five stops, position 4 is the last one, and its arrow is hidden because no stop
        // follows.
        if (position == mData.size() - 1) {
            holder.mNextImg.setVisibility(View.GONE);
        }

        // Both city views get the city on every bind, so switching a row between selected and
        // unselected needs no extra text update.
        holder.mCityTV.setText(data.mCity);
        holder.mDateTV.setText(data.mConcertDate);
        holder.mCurrentCityTV.setText(data.mCity);
        return convertView;
    }

    private class ViewHolder {

        private TextView mCityTV;
        private TextView mDateTV;
        private TextView mCurrentCityTV;
        private ImageView mNextImg;
    }

}
