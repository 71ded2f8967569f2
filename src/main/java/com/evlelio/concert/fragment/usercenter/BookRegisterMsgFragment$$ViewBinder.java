/*
 * Connects a BookRegisterMsgFragment to its layout. bind looks up the list and the loading view by
 * id and stores them in the target's fields, and it sends clicks on the loading view to
 * refreshData. findRequiredView throws if a view is absent. unbind clears both fields so the
 * target stops holding the views.
 */
package com.evlelio.concert.fragment.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.swipemenulistview.SwipeMenuListView;

public class BookRegisterMsgFragment$$ViewBinder<T extends com.evlelio.concert.fragment.usercenter.BookRegisterMsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_content, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_content, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.content_empty, "field 'mLoadingView' and method 'refreshData'");
    target.mLoadingView = finder.castView(view, R.id.content_empty, "field 'mLoadingView'");
    // The debouncing listener drops a click that comes right after another, so a double tap does
    // not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.refreshData(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mLoadingView = null;
  }
}
