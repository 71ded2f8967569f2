/*
 * Binds registration messages to list rows. getView either reuses a recycled row through the
 * ViewHolder stored as its tag or inflates a new row. It then shows the content as HTML, the date
 * as given, and the picture through the shared ImageLoader singleton. The image options are built
 * once in the constructor and reused for every row, so all rows share one placeholder and one
 * cache setting.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlelio.R;
import com.evlelio.concert.bean.RegisterMsgItem;

/**
 * Adapter for registration messages. Each row shows the message picture (hidden when there is
 * none), the content and its date.
 */
public class RegisterMsgAdapter extends BaseAdapter<RegisterMsgItem> {

    /**
     * The same default drawable shows while loading, for an empty address and after a failed load;
     * pictures are cached in memory and on disk, and EXIF orientation is applied.
     */
    private DisplayImageOptions mOptions;

    public RegisterMsgAdapter(Context pContext) {
        super(pContext);
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_order_default)
                .showImageForEmptyUri(R.drawable.img_order_default)
                .showImageOnFail(R.drawable.img_order_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated without a parent, and its three views are looked up once into a
        // holder stored as the row's tag; a recycled row gets that holder back, so the tag must
        // always be this ViewHolder.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_register_msg_item, null);
            holder.mPic = (ImageView) convertView.findViewById(R.id.register_msg_item_iv);
            holder.mContent = (TextView) convertView.findViewById(R.id.register_msg_item_content_tv);
            holder.mTime = (TextView) convertView.findViewById(R.id.register_msg_item_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty content is set as an empty string instead of being parsed by
        // Html.fromHtml.
        RegisterMsgItem info = getItem(position);
        // The content may carry markup, as order messages do.
        holder.mContent.setText(TextUtils.isEmpty(info.getContent()) ? "" : Html.fromHtml(info.getContent()));
        // The date text is shown unformatted, exactly as the item holds it.
        holder.mTime.setText(info.getCdate());
        // Both branches set the visibility, since a recycled row keeps the previous state.
        if (TextUtils.isEmpty(info.getImgurl())) {
            holder.mPic.setVisibility(View.GONE);
        } else {
            holder.mPic.setVisibility(View.VISIBLE);
            // A recycled row still holds its previous picture, so this request replaces it with
            // the loading drawable until the new image arrives.
            ImageLoader.getInstance().displayImage(info.getImgurl(), holder.mPic, mOptions);
        }
        return convertView;
    }

    private final class ViewHolder {

        private ImageView mPic;
        private TextView mContent;
        private TextView mTime;
    }

}
