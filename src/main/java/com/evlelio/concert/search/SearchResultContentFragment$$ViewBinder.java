/*
 * Connects SearchResultContentFragment to its layout. bind finds lv_content and content_empty,
 * stops with an error if either is missing, stores both in the fragment's fields, and routes
 * debounced clicks on content_empty to refresh. unbind only nulls both fields, so the fragment
 * drops its references while the click listener stays on the view.
 */
package com.evlelio.concert.search;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.LoadingView;

public class SearchResultContentFragment$$ViewBinder<T extends SearchResultContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_content, "field 'mLvContent'");
    target.mLvContent = finder.castView(view, R.id.lv_content, "field 'mLvContent'");
    view = finder.findRequiredView(source, R.id.content_empty, "field 'mLoadingView' and method 'refresh'");
    target.mLoadingView = finder.castView(view, R.id.content_empty, "field 'mLoadingView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mLvContent = null;
    target.mLoadingView = null;
  }
}
