package com.evlelio.concert.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. The ListView (created from the layout's attributes) carries
 * one empty, unselectable header view, so the rows of the adapter start at list position 1 in
 * item click callbacks.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // Its own id, so its saved state does not clash with this layout's.
        listView.setId(android.R.id.list);
        // Showing and hiding is done on this layout; the list itself always shows.
        listView.setVisibility(View.VISIBLE);
        listView.addHeaderView(new FrameLayout(context), null, false);
        listView.setHeaderDividersEnabled(false);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Position 0 is the empty header; the first row may be first visible while the header,
        // being zero high, is not.
        if (listView.getFirstVisiblePosition() <= 1) {
            View first = listView.getChildAt(0);
            if (first != null) {
                return first.getTop() >= listView.getPaddingTop();
            }
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastIndex = listView.getCount() - 1;
        int lastVisible = listView.getLastVisiblePosition();
        if (lastVisible >= lastIndex) {
            View last = listView.getChildAt(lastVisible - listView.getFirstVisiblePosition());
            if (last != null) {
                return last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
            }
        }
        return false;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
