/*
 * Shows a user's orders as list rows with an order time, a status icon, the first event's name,
 * venue and image, and a total ticket count. The adapter owns its list: add appends a batch,
 * addRefresh replaces everything and remove drops one index. None of these notify the view, so the
 * caller must call notifyDataSetChanged afterwards. getView inflates rows once, keeps their views
 * in a tagged ViewHolder and rebinds them on reuse.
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
import com.evlelio.concert.bean.OrderAddressItem;
import com.evlelio.concert.bean.OrderItem;
import com.evlelio.concert.view.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends android.widget.BaseAdapter {

	private Context mContext;
	/**
	 * Owned by the adapter and empty at first; it is filled only through add and addRefresh.
	 */
	private List<OrderItem> mList = new ArrayList<OrderItem>();
	private DisplayImageOptions mOptions;

	public OrderListAdapter(Context context) {
		this.mContext = context;

		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_order_default)
				.showImageForEmptyUri(R.drawable.img_order_default)
				.showImageOnFail(R.drawable.img_order_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	public void add(List<OrderItem> olist) {
		mList.addAll(olist);
	}

	/**
	 * Later items move down by one index, and an index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public void remove(int postion) {
		mList.remove(postion);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public OrderItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_order_item, null);
			holder.mTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.mName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mPostion = (TextView) convertView
					.findViewById(R.id.tv_postion);
			holder.mSeat = (TextView) convertView.findViewById(R.id.tv_seat);
			holder.mOrderTime = (TextView) convertView
					.findViewById(R.id.tv_order_time);
			holder.mHeader = (RoundedImageView) convertView
					.findViewById(R.id.iv_pic);
			holder.mStatus = (ImageView) convertView
					.findViewById(R.id.iv_status);
			// The status icon is made visible once, when the row is inflated; rebinding only
			// changes its image.
			holder.mStatus.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderItem order = mList.get(position);
		// The creation time is shown after a fixed label prefix.
		holder.mOrderTime.setText("下单时间:" + order.getCtime());

		// Codes 1 to 9 each set a status icon, with 6 and 8 sharing the refund icon; any other
		// code sets no image.
		switch (order.getStatus()) {
		case 1:
			holder.mStatus
					.setImageResource(R.drawable.icon_order_status_obligation);
			break;
		case 2:
			holder.mStatus
					.setImageResource(R.drawable.icon_order_status_ticket_wait);
			break;
		case 3:
			holder.mStatus
					.setImageResource(R.drawable.icon_order_status_ticketed);
			break;
		case 4:
			holder.mStatus.setImageResource(R.drawable.icon_order_status_shipped);
			break;
		case 5:
			holder.mStatus.setImageResource(R.drawable.icon_order_status_com);
			break;
		case 6:
			holder.mStatus.setImageResource(R.drawable.icon_order_status_refund);
			break;
		case 7:
			holder.mStatus
					.setImageResource(R.drawable.icon_order_status_canceled);
			break;
		case 8:
			holder.mStatus.setImageResource(R.drawable.icon_order_status_refund);
			break;
		case 9:
			holder.mStatus.setImageResource(R.drawable.icon_order_status_closed);
			break;
		}
		List<OrderAddressItem> list = order.getPlist();
		// The first entry supplies the texts and the image; when the list is empty, none of them
		// are set in this bind.
		if (list.size() > 0) {
			OrderAddressItem info = list.get(0);
			holder.mTime.setText(info.getPsname());
			holder.mName.setText(info.getPname());
			holder.mPostion.setText(info.getVname());

			int count = 0;
			// With more than one entry, the counts of all entries are summed; for example, "2" and
			// "3" give 5, shown as 5 followed by the unit suffix. A count that is not a number
			// throws NumberFormatException.
			if (list.size() > 1) {
				for (OrderAddressItem oai : list) {
					count += Integer.valueOf(oai.getPcount());
				}
			} else {
				count = Integer.valueOf(info.getPcount());
			}
			holder.mSeat.setText(count + "张");
			ImageLoader.getInstance().displayImage(info.getListimg(),
					holder.mHeader, mOptions);
			holder.mHeader.setAlpha(26);
		}
		return convertView;
	}

	public void addRefresh(List<OrderItem> rlist) {
		mList.clear();
		mList.addAll(rlist);
	}

	private final class ViewHolder {
		private TextView mTime;
		private TextView mName;
		private TextView mPostion;
		private TextView mSeat;
		private RoundedImageView mHeader;
		private TextView mOrderTime;
		private ImageView mStatus;
	}
}
