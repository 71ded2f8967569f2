/*
 * Feeds a RecyclerView with favourite concerts, each cell showing a poster and a city. The adapter
 * keeps its own list, copying in what it is given and ignoring null or empty input. Each
 * ViewHolder records the position it was last bound to, and clicks on the cell's root layout pass
 * that position to the optional item click listener, which callers can resolve with getItem.
 */
package com.evlelio.concert.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlelio.R;
import com.evlelio.concert.bean.ConcertFavItemInfo;

import java.util.ArrayList;
import java.util.List;

public class CollectConcertAdapter extends RecyclerView.Adapter<CollectConcertAdapter.ViewHolder> {
    /**
     * Owned copy; lists passed in are copied, never kept.
     */
    private List<ConcertFavItemInfo> mData = new ArrayList<ConcertFavItemInfo>();
    private DisplayImageOptions      mOptions;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public CollectConcertAdapter(List<ConcertFavItemInfo> data) {
        if (data != null && data.size() > 0) {
            mData.addAll(data);
        }
        // A transparent color serves as placeholder while loading, for an empty URL and on
        // failure.
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.color.transparent)
                .showImageOnFail(R.color.transparent)
                .showImageOnLoading(R.color.transparent).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }

    public void addAll(List<ConcertFavItemInfo> data) {
        if (data != null && data.size() > 0) {
            mData.addAll(data);
        }
        // Notifies even when nothing was added.
        this.notifyDataSetChanged();
    }

    /**
     * Clears first, so null or empty input leaves the list empty.
     */
    public void refreshAddAll(List<ConcertFavItemInfo> data) {
        mData.clear();
        if (data != null && data.size() > 0) {
            mData.addAll(data);
        }
        this.notifyDataSetChanged();
    }

    public ConcertFavItemInfo getItem(int position) {
        return mData.get(position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_collect_concert_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Clearing the poster first keeps a recycled cell from showing the previous concert's
        // image until the new one arrives.
        holder.mConcertPosterIV.setImageResource(R.color.transparent);
        ImageLoader.getInstance().displayImage(mData.get(position).getImgurl(), holder.mConcertPosterIV, mOptions);
        holder.mConcertCityTV.setText(mData.get(position).getCity());

        // Saved for the click handler; it is updated only when the cell is bound again.
        holder.mPosition = position;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private View mRootView;
        private ImageView mConcertPosterIV;
        private TextView mConcertCityTV;

        private int mPosition;

        public ViewHolder(View itemView) {
            super(itemView);
            mConcertPosterIV = (ImageView)itemView.findViewById(R.id.layout_collect_concert_item_poster_iv);
            mConcertCityTV = (TextView)itemView.findViewById(R.id.layout_collect_concert_item_city_tv);

            mRootView = itemView.findViewById(R.id.layout_collect_concert_item_ll);
            // Only the root layout gets the listener, so the whole cell reacts to one click
            // handler.
            mRootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks before a listener is set are dropped.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mPosition);
            }
        }
    }

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

}
