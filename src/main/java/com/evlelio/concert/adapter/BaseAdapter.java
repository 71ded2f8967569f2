/*
 * Generic list adapter base that keeps items in an ArrayList it owns, with count and item lookup
 * fixed as final so subclasses only supply rows.
 */
package com.evlelio.concert.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected List<T> mListData;

    protected BaseAdapter(Context context) {
        mListData = new ArrayList<>();
        mContext = context;
    }

    @Override
    public final int getCount() {
        return mListData.size();
    }

    @Override
    public final T getItem(int i) {
        // Positions at or past the end return null instead of throwing; a negative position still
        // throws from ArrayList.
        return i < mListData.size() ? mListData.get(i) : null;
    }

    /**
     * Returns the live list, so edits made through it skip notification.
     */
    public List<T> getListData() {
        return mListData;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Unlike the other mutators, this one does not call notifyDataSetChanged.
     */
    public final void add(List<T> list) {
        mListData.addAll(list);
    }

    public final void refreshAdd(List<T> list) {
        mListData.clear();
        mListData.addAll(list);
        this.notifyDataSetChanged();
    }

    public void remove(int i) {
        mListData.remove(i);
        notifyDataSetChanged();
    }

    public void clear() {
        mListData.clear();
        notifyDataSetChanged();
    }
}
