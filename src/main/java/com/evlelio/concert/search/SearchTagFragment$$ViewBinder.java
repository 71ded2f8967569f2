/*
 * Binds lv_history_content to mLvHistory and stops with an error if the layout lacks it. unbind
 * nulls the field so the fragment drops the view.
 */
package com.evlelio.concert.search;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.evlelio.R;

public class SearchTagFragment$$ViewBinder<T extends SearchTagFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_history_content, "field 'mLvHistory'");
    target.mLvHistory = finder.castView(view, R.id.lv_history_content, "field 'mLvHistory'");
  }

  @Override
  public void unbind(T target) {
    target.mLvHistory = null;
  }
}
