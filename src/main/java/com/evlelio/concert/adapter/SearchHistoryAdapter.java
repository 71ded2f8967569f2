package com.evlelio.concert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlelio.R;

/**
 * Search history rows: the search text and a delete button. The delete button's tag is the
 * row's position (an Integer), so the listener set with setOnClickDel knows which row to drop.
 */
public class SearchHistoryAdapter extends BaseAdapter<String> {

    private View.OnClickListener mOnClickDel;

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    public void setOnClickDel(View.OnClickListener listener) {
        mOnClickDel = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_search_history_item, null);
            holder.mText = (TextView) convertView.findViewById(R.id.search_history_item_tv);
            holder.mDel = (ImageView) convertView.findViewById(R.id.search_history_item_del_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mText.setText(getItem(position));
        // The tag is refreshed on every bind, since recycled rows move to other positions.
        holder.mDel.setTag(position);
        holder.mDel.setOnClickListener(mOnClickDel);
        return convertView;
    }

    private final class ViewHolder {

        private TextView mText;
        private ImageView mDel;
    }
}
