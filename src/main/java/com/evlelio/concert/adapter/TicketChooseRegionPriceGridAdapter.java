/*
 * Fills a grid of ticket price options for regions, where each cell shows a whole-number price and
 * an optional type label. Options with no remaining count are drawn greyed out and made
 * non-clickable. The others get the normal background and light text.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.concert.bean.RegionPrice;

import java.util.List;

public class TicketChooseRegionPriceGridAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private List<RegionPrice> mData;

    public TicketChooseRegionPriceGridAdapter(Context ctx, List<RegionPrice> data) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_ticket_choose_region_price_item, null);
            holder.mPriceTv = (TextView) convertView.findViewById(R.id.ticket_choose_region_price_tv);
            holder.mTypeTv = (TextView) convertView.findViewById(R.id.ticket_choose_region_type_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RegionPrice data = mData.get(position);

        // %.0f rounds the price to a whole number, so 380.5 becomes "381".
        holder.mPriceTv.setText(mContext.getResources().getString(R.string.order_done_price, String.format("%.0f", data.mPrice)));
        // An empty or null type hides the label with GONE, so it takes no space in the cell.
        if (TextUtils.isEmpty(data.mType)) {
            holder.mTypeTv.setVisibility(View.GONE);
        } else {
            holder.mTypeTv.setVisibility(View.VISIBLE);
            holder.mTypeTv.setText(data.mType);
        }
        // A count of zero or less marks the option as sold out. Both branches set the background,
        // clickability and both text colours, because a recycled cell keeps whatever the previous
        // item left.
        if (data.mCount <= 0) {
            convertView.setBackgroundResource(R.drawable.bg_icon_ticket_choose_price_none);
            convertView.setClickable(false);
            holder.mPriceTv.setTextColor(mContext.getResources().getColor(R.color.text_color_33ffffff));
            holder.mTypeTv.setTextColor(mContext.getResources().getColor(R.color.text_color_33ffffff));
        } else {
            convertView.setClickable(true);
            convertView.setBackgroundResource(R.drawable.bg_icon_ticket_choose_price_unselected);
            holder.mPriceTv.setTextColor(mContext.getResources().getColor(R.color.text_color_f4f1f2));
            holder.mTypeTv.setTextColor(mContext.getResources().getColor(R.color.text_color_f4f1f2));
        }

        return convertView;
    }

    private class ViewHolder {

        TextView mPriceTv;
        TextView mTypeTv;
    }
}
