/*
 * Binds a ProductRegisterMsgFragment to its layout. bind finds the list and the empty-state view
 * by id, stores them in the target's fields and sends taps on the empty-state view to refreshData;
 * unbind clears both fields.
 */
package com.evlelio.concert.fragment.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

public class ProductRegisterMsgFragment$$ViewBinder<T extends ProductRegisterMsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_content, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_content, "field 'mListView'");
    // A single lookup serves as both the field value and the click target.
    view = finder.findRequiredView(source, R.id.content_empty, "field 'mLoadingView' and method 'refreshData'");
    target.mLoadingView = finder.castView(view, R.id.content_empty, "field 'mLoadingView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.refreshData(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mLoadingView = null;
  }
}
