/*
 * Fills a confirmation list of chosen seats. Each row is numbered and shows its region,
 * row-and-seat text and price through formatted string resources. Views are recycled through a
 * ViewHolder kept in the row's tag.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.concert.bean.SeatTicketItemInfo;

import java.util.List;

public class SeatListDialogAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private List<SeatTicketItemInfo> mData;

    public SeatListDialogAdapter(Context ctx, List<SeatTicketItemInfo> data) {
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_seat_choose_sure_list_item, null);
            holder.mPositionTV = (TextView) convertView.findViewById(R.id.sure_list_item_position_tv);
            holder.mRegionTV = (TextView) convertView.findViewById(R.id.sure_list_item_region_tv);
            holder.mSeatTV = (TextView) convertView.findViewById(R.id.sure_list_item_seat_tv);
            holder.mPriceTV = (TextView) convertView.findViewById(R.id.sure_list_item_price_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SeatTicketItemInfo data = mData.get(position);
        // Positions start at 0, so the first row is numbered 1.
        holder.mPositionTV.setText(String.valueOf(position + 1));
        holder.mRegionTV.setText(mContext.getString(R.string.seat_choose_sure_region, data.mRegion));
        // The row and column numbers are joined with the characters for row (排) and seat (座)
        // before going into the resource, so row 3, column 12 becomes "3排12座".
        holder.mSeatTV.setText(mContext.getString(R.string.seat_choose_sure_seat, data.mRNum + "排" + data.mCNum + "座"));
        // The cast drops the fraction, so 180.9 shows as 180, whereas the %.0f formatting in the
        // seat choose list would show 181 for the same price.
        holder.mPriceTV.setText(mContext.getString(R.string.global_price_unsigned, (int)data.mPrice));
        return convertView;
    }

    private class ViewHolder {

        TextView mPositionTV;
        TextView mRegionTV;
        TextView mSeatTV;
        TextView mPriceTV;
    }

}
