/*
 * Connects a FavoriteActivitiesFragment to its layout. bind finds the loading view and the list by
 * id and stores them in the target's fields, and it routes clicks on the loading view to onClick.
 * findRequiredView throws if either view is absent from the layout. unbind sets both fields back
 * to null.
 */
package com.evlelio.concert.fragment.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.swipemenulistview.SwipeMenuListView;

public class FavoriteActivitiesFragment$$ViewBinder<T extends com.evlelio.concert.fragment.usercenter.FavoriteActivitiesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fav_activities_loading_view, "field 'mLoadingView' and method 'onClick'");
    target.mLoadingView = finder.castView(view, R.id.fav_activities_loading_view, "field 'mLoadingView'");
    // The debouncing listener drops a click that follows another too quickly, so rapid taps start
    // one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_content, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_content, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mLoadingView = null;
    target.mListView = null;
  }
}
