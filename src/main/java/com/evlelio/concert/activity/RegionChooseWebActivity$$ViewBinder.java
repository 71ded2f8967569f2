/*
 * Binds the views and click handlers of RegionChooseWebActivity for ButterKnife. bind finds each
 * view by id in the source, casts it into the matching field of the target, and wires click
 * targets to the activity's single onClick method, while unbind clears those fields again. bind
 * must run before the activity touches any of the six fields.
 */
package com.evlelio.concert.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.LoadingView;

public class RegionChooseWebActivity$$ViewBinder<T extends RegionChooseWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, so every id here must exist in
    // the inflated layout; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.region_choose_wv_concert_times_tv, "field 'mConcertTimesTv'");
    target.mConcertTimesTv = finder.castView(view, R.id.region_choose_wv_concert_times_tv, "field 'mConcertTimesTv'");
    view = finder.findRequiredView(source, R.id.region_choose_wv, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.region_choose_wv, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.region_choose_wv_loading_view, "field 'mLoadingView' and method 'onClick'");
    target.mLoadingView = finder.castView(view, R.id.region_choose_wv_loading_view, "field 'mLoadingView'");
    // DebouncingOnClickListener drops a click that arrives right after another one, then passes
    // the view on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.concert_date_lv, "field 'mConcertDateLv'");
    target.mConcertDateLv = finder.castView(view, R.id.concert_date_lv, "field 'mConcertDateLv'");
    view = finder.findRequiredView(source, R.id.concern_date_ll, "field 'mConcernDateLl' and method 'onClick'");
    target.mConcernDateLl = finder.castView(view, R.id.concern_date_ll, "field 'mConcernDateLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pupup_img, "field 'mPupupImg'");
    target.mPupupImg = finder.castView(view, R.id.pupup_img, "field 'mPupupImg'");
    // These two ids only get click handlers; no field keeps their views.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.region_choose_wv_concert_times_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six fields are nulled; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mConcertTimesTv = null;
    target.mWebView = null;
    target.mLoadingView = null;
    target.mConcertDateLv = null;
    target.mConcernDateLl = null;
    target.mPupupImg = null;
  }
}
