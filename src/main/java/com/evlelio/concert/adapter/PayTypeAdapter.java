/*
 * Builds one row per pay channel, reusing recycled rows through a ViewHolder kept in the view's
 * tag. Every bind sets or clears each field, because a recycled row still carries the previous
 * channel's icon, subtitle visibility and check state. The check mark shows only each bean's
 * mIsSelected flag; the adapter itself never changes selection.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.concert.bean.PayTypeBean;

import java.util.List;

/**
 * Pay channel rows: icon, name, description and a check mark on the channel whose bean has
 * mIsSelected. The list is kept by reference; the caller changes the flags and redraws.
 */
public class PayTypeAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private List<PayTypeBean> mData;

    public PayTypeAdapter(Context context, List<PayTypeBean> data) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_pay_type_item, null);
            holder.mIconIv = (ImageView) convertView.findViewById(R.id.pay_type_item_icon_iv);
            holder.mTitleTv = (TextView) convertView.findViewById(R.id.pay_type_item_title_tv);
            holder.mSubTitleTv = (TextView) convertView.findViewById(R.id.pay_type_item_subtitle_tv);
            holder.mCheckRb = (RadioButton) convertView.findViewById(R.id.pay_type_item_check_rb);
            // The holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PayTypeBean data = mData.get(position);
        // A channel the app does not know has no icon (mPayIconRes 0).
        if (data.mPayIconRes != 0) {
            holder.mIconIv.setImageResource(data.mPayIconRes);
        } else {
            // Clearing the drawable keeps a recycled row from showing the previous channel's icon.
            holder.mIconIv.setImageDrawable(null);
        }
        holder.mTitleTv.setText(data.mPayTitle);
        if (TextUtils.isEmpty(data.mPaySubTitle)) {
            // An empty description hides the line entirely, so the name takes its place.
            holder.mSubTitleTv.setVisibility(View.GONE);
        } else {
            // The line is made visible again because a recycled row may have hidden it for an
            // earlier channel.
            holder.mSubTitleTv.setVisibility(View.VISIBLE);
            holder.mSubTitleTv.setText(data.mPaySubTitle);
        }
        // Set on every bind from the flag, so the caller changing flags and redrawing is enough to
        // move the check mark.
        holder.mCheckRb.setChecked(data.mIsSelected);

        return convertView;
    }

    private class ViewHolder {
        ImageView mIconIv;
        TextView mTitleTv;
        TextView mSubTitleTv;
        RadioButton mCheckRb;
    }
}
