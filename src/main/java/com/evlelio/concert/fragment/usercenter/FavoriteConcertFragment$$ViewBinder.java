/*
 * Wires FavoriteConcertFragment to its inflated layout. bind looks up the list and loading views
 * by id, casts them into the fragment's fields, and sends taps on the loading view to onClick.
 * unbind nulls both fields.
 */
package com.evlelio.concert.fragment.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.swipemenulistview.SwipeMenuListView;

public class FavoriteConcertFragment$$ViewBinder<T extends FavoriteConcertFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_content, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_content, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.fav_concert_loading_view, "field 'mLoadingView' and method 'onClick'");
    target.mLoadingView = finder.castView(view, R.id.fav_concert_loading_view, "field 'mLoadingView'");
    // The debouncing listener drops rapid repeat taps, so one tap starts one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mLoadingView = null;
  }
}
