/*
 * Builds the rows of an order message list, where each row shows an item's content prefixed by a
 * status label, together with its date text. Rows reuse inflated views through a ViewHolder kept
 * in the view's tag. The items and the context come from the generic BaseAdapter superclass.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.concert.bean.OrderMsgItem;

public class OrderMsgAdapter extends BaseAdapter<OrderMsgItem> {

    public OrderMsgAdapter(Context pContext) {
        super(pContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row, so the layout is inflated once and
        // its two TextViews are looked up and cached in the tag. Later binds skip these lookups.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_second_msg_item, null);
            holder.mContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.mTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderMsgItem info = getItem(position);
        // Statuses 1 to 9 each pick their own string resource. Any other value leaves this empty,
        // so the row shows only the content.
        String strTemp = "";
        switch (info.getStatus()) {
            case 1:
                strTemp = mContext.getString(R.string.order_msg_status_1);
                break;
            case 2:
                strTemp = mContext.getString(R.string.order_msg_status_2);
                break;
            case 3:
                strTemp = mContext.getString(R.string.order_msg_status_3);
                break;
            case 4:
                strTemp = mContext.getString(R.string.order_msg_status_4);
                break;
            case 5:
                strTemp = mContext.getString(R.string.order_msg_status_5);
                break;
            case 6:
                strTemp = mContext.getString(R.string.order_msg_status_6);
                break;
            case 7:
                strTemp = mContext.getString(R.string.order_msg_status_7);
                break;
            case 8:
                strTemp = mContext.getString(R.string.order_msg_status_8);
                break;
            case 9:
                strTemp = mContext.getString(R.string.order_msg_status_9);
                break;
        }
        // Label and content are joined and then parsed as HTML, so markup in either string is
        // rendered rather than shown as literal text.
        holder.mContent.setText(Html.fromHtml(strTemp + info.getContent()));
        holder.mTime.setText(info.getCdate());
        return convertView;
    }

    private final class ViewHolder {

        private TextView mTime;
        private TextView mContent;
    }

}
