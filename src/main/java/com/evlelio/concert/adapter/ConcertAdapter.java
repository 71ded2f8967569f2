/*
 * Lists concerts as rows with poster, name, city, date, a tour flag and a sale status label. The
 * adapter copies the items it receives into its own list. getView maps the numeric sell phase to a
 * string resource, shows the tour flag only for the value "1", and picks the poster from the first
 * image URL, then the second, then a fixed drawable. add and refreshData change the list without
 * notifying, while remove notifies itself.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlelio.R;
import com.evlelio.concert.bean.ConcertInfo;

import java.util.ArrayList;
import java.util.List;

public class ConcertAdapter extends android.widget.BaseAdapter {

    private final Context mContext;
    private final DisplayImageOptions mOptions;
    /**
     * Owned list; null input to the constructor leaves it empty.
     */
    private List<ConcertInfo> mListData;

    public ConcertAdapter(Context context, List<ConcertInfo> list) {

        mListData = new ArrayList<>();
        mContext = context;
        if (list != null) {
            mListData.addAll(list);
        }

        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_default_concert_list_item)
                .showImageForEmptyUri(R.drawable.bg_default_concert_list_item)
                .showImageOnFail(R.drawable.bg_default_concert_list_item)
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }


    /**
     * No notifyDataSetChanged here, so callers must call it for the list to redraw; a null list
     * throws from addAll.
     */
    public void add(List<ConcertInfo> list) {
        mListData.addAll(list);
    }

    /**
     * Replaces all items but, like add, leaves the redraw to the caller.
     */
    public void refreshData(List<ConcertInfo> data) {
        mListData.clear();
        mListData.addAll(data);
    }


    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public ConcertInfo getItem(int i) {
        // Throws for out-of-range positions, unlike the generic BaseAdapter, which returns null.
        return mListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered; otherwise the holder comes
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_fav_concert_item, null);
            holder.mHeader = (ImageView) convertView.findViewById(R.id.iv_bg);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mPostion = (TextView) convertView.findViewById(R.id.tv_address);
            holder.mTime = (TextView) convertView.findViewById(R.id.tv_time);

            holder.mTourFLagTV = (TextView) convertView.findViewById(R.id.tv_tour);
            holder.mStatusFlagTV = (TextView) convertView.findViewById(R.id.tv_status);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ConcertInfo info = mListData.get(i);
        // Every hyphen in the date becomes a dot, so "x-y-z" shows as "x.y.z"; the date must be
        // non-null.
        String date = info.getPdate().replaceAll("-", ".");
        holder.mTime.setText(date);
        holder.mPostion.setText(info.getCity());
        // Stays empty for phases outside 1 to 9, which later hides the status flag.
        String status = "";
        // Sell phase 1..9 maps to its status label; other values show no label
        switch (info.getSellphrase()) {
            case 1:
                status = mContext.getString(R.string.ticket_sell_status_1);
                break;
            case 2:
                status = mContext.getString(R.string.ticket_sell_status_2);
                break;
            case 3:
                status = mContext.getString(R.string.ticket_sell_status_3);
                break;
            case 4:
                status = mContext.getString(R.string.ticket_sell_status_4);
                break;
            case 5:
                status = mContext.getString(R.string.ticket_sell_status_5);
                break;
            case 6:
                status = mContext.getString(R.string.ticket_sell_status_6);
                break;
            case 7:
                status = mContext.getString(R.string.ticket_sell_status_7);
                break;
            case 8:
                status = mContext.getString(R.string.ticket_sell_status_8);
                break;
            case 9:
                status = mContext.getString(R.string.ticket_sell_status_9);
                break;
        }

        holder.mName.setText(info.getPname());

        //是否巡演 0:否 1：是
        if (info.getIsplaytour().equals("1")) {
            // Any value other than "1", including "0", hides the flag; the value must be non-null.
            holder.mTourFLagTV.setVisibility(View.VISIBLE);
        } else {
            holder.mTourFLagTV.setVisibility(View.GONE);
        }

        // Visibility is set in both branches because a recycled row may carry the other state.
        if (TextUtils.isEmpty(status)) {
            holder.mStatusFlagTV.setVisibility(View.GONE);
        } else {
            holder.mStatusFlagTV.setVisibility(View.VISIBLE);
            holder.mStatusFlagTV.setText(status);
        }
        // Poster choice: the first URL if non-empty, else the second, else a fixed drawable set
        // without any loading.
        if (!TextUtils.isEmpty(info.getImgurl())) {
            ImageLoader.getInstance().displayImage(info.getImgurl(), holder.mHeader, mOptions);

        } else {
            if (!TextUtils.isEmpty(info.getImgurl2())) {
                ImageLoader.getInstance().displayImage(info.getImgurl2(), holder.mHeader, mOptions);

            } else {
                holder.mHeader.setImageResource(R.drawable.bt_login_bg_shape_f);
            }
        }
        return convertView;
    }

    /**
     * Notifies at once, unlike add and refreshData.
     */
    public void remove(int position) {
        mListData.remove(position);
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private ImageView mHeader;
        private TextView mName;
        private TextView mPostion;
        private TextView mTime;

        private TextView mTourFLagTV;
        private TextView mStatusFlagTV;
    }
}
