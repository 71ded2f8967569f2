/*
 * Backs a list of nearby-search results along a route, showing a title and subtitle for each
 * result and narrowing the list by typed text. The adapter reads from mData, which the filter
 * replaces with each new result. mUnfilteredData holds a snapshot of the first list, so every
 * later filtering starts from the complete set. Filtering runs on Filter's background worker, and
 * its results are applied in publishResults on the UI thread.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.concert.bean.RoutePoiResultInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线附近搜索的适配器
 */
public class RoutePoiResultListAdapter extends android.widget.BaseAdapter implements Filterable {

    private final Object mLock = new Object();
    private Context mContext;
    private List<RoutePoiResultInfo> mData;
    /**
     * The full result set, copied from mData on the first filtering; it stays null until then.
     */
    private List<RoutePoiResultInfo> mUnfilteredData;
    private ArrayFilter mFilter;

    public RoutePoiResultListAdapter(Context ctx, List<RoutePoiResultInfo> list) {
        mContext = ctx;
        mData = list;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;
        if (convertView == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.layout_popupwindow_route_position_poi_list_item, parent, false);
            holder = new ViewHolder();
            holder.mTitleStr = (TextView) v.findViewById(R.id.route_position_poi_list_item_title_tv);
            holder.mSubTitleStr = (TextView) v.findViewById(R.id.route_position_poi_list_item_subtitle_tv);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        RoutePoiResultInfo data = mData.get(position);
        holder.mTitleStr.setText(data.getTitleStr());
        holder.mSubTitleStr.setText(data.getSubTitleStr());

        return v;
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused, so repeated getFilter calls share one filter.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    /**
     * 过滤
     */
    private class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The copy is taken before any results are published, while mData still holds the
            // complete list passed to the constructor.
            if (mUnfilteredData == null) {
                synchronized (mLock) {
                    mUnfilteredData = new ArrayList<RoutePoiResultInfo>(mData);
                }
            }

            // A null or empty prefix restores the whole snapshot as a new list.
            if (prefix == null || prefix.length() == 0) {
                List<RoutePoiResultInfo> list;
                synchronized (mLock) {
                    list = new ArrayList<RoutePoiResultInfo>(mUnfilteredData);
                }
                results.values = list;
                results.count = list.size();
            } else {
                String prefixString = prefix.toString().toLowerCase();

                List<RoutePoiResultInfo> unfilteredValues;
                synchronized (mLock) {
                    unfilteredValues = new ArrayList<RoutePoiResultInfo>(mUnfilteredData);
                }

                int count = unfilteredValues.size();
                final List<RoutePoiResultInfo> newValues = new ArrayList<RoutePoiResultInfo>();
                for (int i = 0; i < count; i++) {
                    RoutePoiResultInfo value = unfilteredValues.get(i);
                    // Matching ignores case because both the title and the prefix are lowercased.
                    final String valueText = value.getTitleStr().toLowerCase();

                    // First match against the whole, non-splitted value
                    if (valueText.startsWith(prefixString)) {
                        newValues.add(value);
                    } else {
                        // Otherwise each space-separated word is tried. With prefix "pa", the
                        // title "Central Park Gate" fails the whole-title test but matches on
                        // "park". A leading space yields an empty first word, which never matches
                        // because the prefix here is not empty.
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;

                        // Start at index 0, in case valueText starts with
                        // space(s)
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
                                newValues.add(value);
                                // Stopping at the first matching word adds a title at most once.
                                break;
                            }
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // From here the adapter reads from the filtered list; an empty result invalidates the
            // data set instead of reporting a change.
            mData = (List<RoutePoiResultInfo>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    private class ViewHolder {

        TextView mTitleStr;
        TextView mSubTitleStr;
    }

}
