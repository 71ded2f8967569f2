/*
 * Turns a list of DemoChatItem into chat rows that show who sent what. Each row shows the item's
 * name and a phrase chosen by its gift type. Rows are recycled through a ViewHolder kept in the
 * view's tag, and insert prepends so the newest item shows first.
 */
package com.evlelio.concert.wifidemo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evlelio.R;
import com.evlelio.concert.adapter.BaseAdapter;

public class DemoChatAdapter extends BaseAdapter<DemoChatItem>{

    protected DemoChatAdapter(Context context) {
        super(context);
    }

    public void insert(DemoChatItem data) {
        // Adding at index 0 puts the new item at the top, and the notify call redraws the ListView
        // with it.
        mListData.add(0, data);
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new row is inflated and bound once, with its holder stored in the tag; recycled rows
        // reuse that holder instead of looking the views up again.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_wifi_demo_chat_item,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        DemoChatItem demoChatItem = getItem(position);
        viewHolder.mTvName.setText(demoChatItem.getName());
        // Types 0 and 3, and any unknown value, show the praise phrase, while 1 and 2 show the
        // flower phrase. For example, a paid gift at position 1 shows as flowers.
        switch (demoChatItem.getInfo()){
            case 0:
            case 3:
                viewHolder.mTvContent.setText("点了一个");
                viewHolder.mTvContentNote.setText("赞");
                break;
            case 1:
            case 2:
                viewHolder.mTvContent.setText("送了一朵");
                viewHolder.mTvContentNote.setText("花花");
                break;
            default:
                viewHolder.mTvContent.setText("点了一个");
                viewHolder.mTvContentNote.setText("赞");
                break;

        }
        return convertView;
    }

    static class ViewHolder{
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_content)
        TextView mTvContent;
        @Bind(R.id.tv_content_note)
        TextView mTvContentNote;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }

    }
}
