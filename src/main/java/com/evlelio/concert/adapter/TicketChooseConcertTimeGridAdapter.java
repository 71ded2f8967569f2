package com.evlelio.concert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.concert.bean.ConcertTimesBean;

import java.util.List;

/**
 * Grid adapter for the sessions in ticket choosing. The cell whose bean has mIsSelected is drawn
 * as selected; the list is kept by reference, so the caller changes the flags and redraws.
 */
public class TicketChooseConcertTimeGridAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private List<ConcertTimesBean> mData;

    public TicketChooseConcertTimeGridAdapter(Context ctx, List<ConcertTimesBean> data) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_ticket_choose_concert_time_item, null);
            holder.mTimeTv = (TextView) convertView.findViewById(R.id.ticket_choose_concert_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ConcertTimesBean data = mData.get(position);
        // mTime may hold a line break, which shows the session title on two lines.
        holder.mTimeTv.setText(data.mTime);
        // Both branches set the background, since a recycled cell keeps the last one.
        if (data.mIsSelected) {
            convertView.setBackgroundResource(R.drawable.bg_30ae96_round_corner);
        } else {
            convertView.setBackgroundResource(R.drawable.bg_icon_ticket_choose_price_unselected);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView mTimeTv;
    }
}
