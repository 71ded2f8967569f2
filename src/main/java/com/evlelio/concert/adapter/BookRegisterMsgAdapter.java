/*
 * Shows booking registration records as rows with show date, show name, venue name, ticket count,
 * registration time and a faded poster image. Items live in the inherited list. The constructor
 * taking data copies it in and builds the image options, while the context-only constructor starts
 * empty with no options and relies on the base class add methods for data.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlelio.R;
import com.evlelio.concert.bean.BookRegisterMsgItem;

import java.util.List;

public class BookRegisterMsgAdapter extends BaseAdapter<BookRegisterMsgItem> {

    /**
     * Built only by the constructor that takes data; the context-only constructor leaves it null.
     */
    private DisplayImageOptions mOptions = null;

    public BookRegisterMsgAdapter(Context context) {
        super(context);
    }

    public BookRegisterMsgAdapter(Context context, List<BookRegisterMsgItem> data) {
        super(context);
        mListData.addAll(data);

        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_order_default)
                .showImageForEmptyUri(R.drawable.img_order_default)
                .showImageOnFail(R.drawable.img_order_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The ViewHolder fields are filled once per inflated row and reused for every later
            // bind of that row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_order_item, null);
            holder.mTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mPostion = (TextView) convertView.findViewById(R.id.tv_postion);
            holder.mSeat = (TextView) convertView.findViewById(R.id.tv_seat);
            holder.mHeader = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.mBooktTime = (TextView) convertView.findViewById(R.id.tv_order_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the list directly rather than through getItem, so the position must be within
        // range.
        BookRegisterMsgItem info = mListData.get(position);
        holder.mTime.setText(info.getPdate());
        holder.mName.setText(info.getPname());
        holder.mPostion.setText(info.getVname());
        // The ticket count is followed by the unit "张", so 2 shows as "2张".
        holder.mSeat.setText(info.getPnum() + "张");
        // The label "登记时间:" (registration time) comes before the registration date.
        holder.mBooktTime.setText("登记时间:" + info.getRdate());

        ImageLoader.getInstance().displayImage(info.getImgurl(), holder.mHeader, mOptions);
        // Alpha is set after each bind on the 0 to 255 scale of ImageView.setAlpha(int), so 25
        // leaves the poster mostly transparent.
        holder.mHeader.setAlpha(25);
        return convertView;
    }

    private class ViewHolder {
        private TextView mTime;
        private TextView mName;
        private TextView mPostion;
        private TextView mSeat;
        private ImageView mHeader;
        private TextView mBooktTime;
    }
}
