package com.evlelio.concert.view.selecttag;

import android.view.View;

import com.evlelio.concert.view.FlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tags of a TagFlowLayout. getView builds the view of one item; a subclass marks the
 * positions that start checked by adding them to mCheckedPosList there, typically the items
 * found in mInitSelect (the list given to setSelectedList).
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;
    /**
     * Positions shown checked. Filled by getView for the initial selection and kept up to date by
     * the layout as the user checks and unchecks tags.
     */
    protected Set<Integer> mCheckedPosList = new HashSet<Integer>();
    /**
     * Copy of the items passed to setSelectedList; subclasses may remove the ones they matched.
     */
    protected List<T> mInitSelect = new ArrayList<T>();

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    /**
     * Items to start checked. The list is copied, so the caller's list is never changed by the
     * adapter.
     */
    public void setSelectedList(List<T> selectList) {
        mInitSelect.clear();
        if (selectList != null) {
            mInitSelect.addAll(selectList);
        }
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
