/*
 * Shows the seats picked so far, each with its row and column, region and price, plus a delete
 * button. A tap on the button passes the row's position to the OnDelBtnClickListener set through
 * setDelClickListener. The adapter itself does not remove the seat from its list.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.concert.bean.SeatTicketItemInfo;

import java.util.List;

public class SeatChooseListAdapter extends android.widget.BaseAdapter {

    private List<SeatTicketItemInfo> mData;
    private Context mContext;
    /**
     * This must be set before any delete button is tapped, because the click handler calls it
     * without a null check.
     */
    private OnDelBtnClickListener mDelClickListener;

    public SeatChooseListAdapter(Context ctx, List<SeatTicketItemInfo> data) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_seat_choose_list_item, null);
            holder.mSeatNameTv = (TextView) convertView.findViewById(R.id.seat_choose_list_item_name);
            holder.mSeatRegionTv = (TextView) convertView.findViewById(R.id.seat_choose_list_item_region);
            holder.mSeatPriceTv = (TextView) convertView.findViewById(R.id.seat_choose_list_item_price);
            holder.mDelSeatBtn = (ImageButton) convertView.findViewById(R.id.seat_choose_list_item_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SeatTicketItemInfo data = mData.get(position);
        holder.mSeatNameTv.setText(mContext.getString(R.string.global_row_column, data.mRNum, data.mCNum));
        holder.mSeatRegionTv.setText(data.mRegion);
        // %.0f rounds to a whole number, so 180.5 shows as "181" and 180.4 as "180".
        holder.mSeatPriceTv.setText(mContext.getString(R.string.global_price_unsigned, String.format("%.0f", data.mPrice)));
        // A new listener is attached on every bind, so a recycled row reports the position it
        // shows now, not the one it was inflated for.
        holder.mDelSeatBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDelClickListener.onClick(position);
            }
        });
        return convertView;
    }

    private class ViewHolder {

        TextView mSeatNameTv;
        TextView mSeatRegionTv;
        TextView mSeatPriceTv;
        ImageButton mDelSeatBtn;
    }

    public void setDelClickListener(OnDelBtnClickListener listener) {
        this.mDelClickListener = listener;
    }

    /**
     * Receives the list position of the row whose delete button was tapped.
     */
    public interface OnDelBtnClickListener {

        void onClick(int position);
    }

}
