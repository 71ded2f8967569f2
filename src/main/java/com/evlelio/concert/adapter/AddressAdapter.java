/*
 * Shows saved addresses as rows with phone, name, full address, a default marker and delete, edit
 * and set-default controls, and highlights the row whose id matches the selected id. Items come
 * from the generic BaseAdapter list. The adapter listens to the three controls itself and forwards
 * each click to the Callback by view id; each control's tag holds its row position as an Integer,
 * so the Callback can find the item with getItem. setDefault and setRId only store ids that
 * getView compares on the next redraw.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.concert.bean.AddressItem;

public class AddressAdapter extends BaseAdapter<AddressItem> implements View.OnClickListener {

    private Context mContext;

    private Callback mCallback;
    /**
     * Id of the default address; the row with this id gets its marker disabled.
     */
    private String mDefaultId;

    /**
     * Id of the selected address; the row with this id gets the highlighted background.
     */
    private String mRId;

    public AddressAdapter(Context context, Callback callback) {
        super(context);
        mDefaultId = "";
        mRId = "";
        mContext = context;
        mCallback = callback;
    }


    /**
     * Does not redraw; call notifyDataSetChanged afterwards so rows already on screen update.
     */
    public void setDefault(String rid) {
        mDefaultId = rid;
    }

    public void setRId(String rid) {
        mRId = rid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_accountinfo_item, null);
            holder.mPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mAddress = (TextView) convertView.findViewById(R.id.tv_content);
            holder.mStatus = (ImageView) convertView.findViewById(R.id.address_default_iv);
            holder.mDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.mEdit = (TextView) convertView.findViewById(R.id.tv_edit);
            holder.mDefaultLL = (LinearLayout) convertView.findViewById(R.id.default_ll);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AddressItem info = getItem(position);
        
        holder.mPhone.setText(info.getTel());
        holder.mName.setText(Html.fromHtml(info.getUname()));
        // When province and city are equal the province is shown once: province "A", city "A",
        // district "B", address "C" gives "ABC". The province must be non-null, and only the other
        // branch passes through Html.fromHtml.
        if (info.getProvince().equals(info.getCity())) {
            holder.mAddress.setText(info.getCity() + info.getDistrict() + info.getAddress());
        }else {
            holder.mAddress.setText(Html.fromHtml(info.getProvince() + info.getCity() + info.getDistrict() + info.getAddress()));
        }

        // The marker is enabled on every row except the default one, so a disabled marker means
        // the default address.
        holder.mStatus.setEnabled(!info.getRid().equals(mDefaultId));

        if (mRId.equals(info.getRid())) {
            convertView.setBackgroundResource(R.drawable.bg_28be96_round_corner);
        } else {
            convertView.setBackgroundResource(R.drawable.bg_ffffff_round_corner);
        }

        holder.mDelete.setOnClickListener(this);
        // The position is re-tagged on every bind because a recycled view may now stand for a
        // different row.
        holder.mDelete.setTag(Integer.valueOf(position));

        holder.mEdit.setOnClickListener(this);
        holder.mEdit.setTag(Integer.valueOf(position));

        holder.mDefaultLL.setOnClickListener(this);
        holder.mDefaultLL.setTag(Integer.valueOf(position));

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Unknown ids are ignored; each callback receives the clicked view, whose tag is the row
        // position.
        switch (view.getId()) {
            case R.id.default_ll:
                mCallback.checkedChange(view);
                break;
            case R.id.tv_delete:
                mCallback.deleteClick(view);
                break;
            case R.id.tv_edit:
                mCallback.editClick(view);
                break;
            default:
                break;
        }
    }

    private final class ViewHolder {
        private LinearLayout mDefaultLL;
        private TextView mPhone;
        private TextView mName;
        private TextView mAddress;
        private ImageView mStatus;
        private TextView mDelete;
        private TextView mEdit;
    }

    public interface Callback {
        void checkedChange(View view);
        void deleteClick(View view);
        void editClick(View view);
    }

}
