/*
 * Lists product registration entries as order-style cards. Each card shows the date, name, venue,
 * a whole-number price with a ticket icon, the registration time and a faded cover image. The
 * constructor that takes a list appends the items to the inherited mListData and builds the image
 * loading options. getView reads rows from that list by position and loads cover images through
 * the shared ImageLoader instance.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlelio.R;
import com.evlelio.concert.bean.ProductRegisterMsgItem;

import java.util.List;

public class ProductRegisterMsgAdapter extends BaseAdapter<ProductRegisterMsgItem> {

    /**
     * Options passed to ImageLoader: the default placeholder covers loading, an empty URI and
     * failure, and results are cached in memory and on disk. Only the list constructor builds
     * them.
     */
    private DisplayImageOptions mOptions = null;

    public ProductRegisterMsgAdapter(Context pContext) {
        super(pContext);
    }

    public ProductRegisterMsgAdapter(Context pContext, List<ProductRegisterMsgItem> list) {
        super(pContext);
        // The items are appended to the inherited list, which getView indexes by position.
        mListData.addAll(list);
        mOptions = new DisplayImageOptions.Builder() //
                .showImageOnLoading(R.drawable.img_order_default) //
                .showImageForEmptyUri(R.drawable.img_order_default) //
                .showImageOnFail(R.drawable.img_order_default) //
                .cacheInMemory(true) //
                .cacheOnDisk(true) //
                .considerExifParams(true) //
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_order_item, null);
            holder.mTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mPostion = (TextView) convertView.findViewById(R.id.tv_postion);
            holder.mSeat = (TextView) convertView.findViewById(R.id.tv_seat);
            // The ticket icon needs explicit bounds because setCompoundDrawables draws nothing for
            // a drawable without them. Doing this at inflation sets it once per row view rather
            // than on every bind.
            Drawable ticket = mContext.getResources().getDrawable(R.drawable.icon_ticket_price);
            ticket.setBounds(0, 0, ticket.getMinimumWidth(), ticket.getMinimumHeight());
            holder.mSeat.setCompoundDrawables(ticket, null, null, null);
            holder.mHeader = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.mProductTime = (TextView) convertView.findViewById(R.id.tv_order_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductRegisterMsgItem info = mListData.get(position);
        holder.mTime.setText(info.getPdate());
        holder.mName.setText(info.getPname());
        holder.mPostion.setText(info.getVname());
        // Keeps the part before the first dot, so a price of "180.00" shows as "180" and "180"
        // stays unchanged.
        holder.mSeat.setText(info.getPrice().split("\\.")[0]);
        holder.mProductTime.setText("登记时间:" + info.getRdate());
        if (!TextUtils.isEmpty(info.getImgurl())) {
            ImageLoader.getInstance().displayImage(info.getImgurl(), holder.mHeader, mOptions);
        } else {
            holder.mHeader.setImageResource(R.drawable.bt_login_bg_shape_f);
        }
        // ImageView.setAlpha(int) uses a 0 to 255 scale, so 25 draws the picture at about a tenth
        // of full opacity.
        holder.mHeader.setAlpha(25);
        return convertView;
    }

    private class ViewHolder {

        private TextView mTime;
        private TextView mName;
        private TextView mPostion;
        private TextView mSeat;
        private ImageView mHeader;
        private TextView mProductTime;
    }

}
