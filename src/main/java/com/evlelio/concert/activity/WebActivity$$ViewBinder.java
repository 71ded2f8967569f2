/*
 * Connects WebActivity to its layout. bind looks up each view by id in the given source, casts it
 * to the field's type and stores it on the target. It then attaches click listeners that all
 * forward to the target's single onClick method, which tells the buttons apart by view id. unbind
 * later clears the seven view fields, but the listeners stay on the views.
 */
package com.evlelio.concert.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

public class WebActivity$$ViewBinder<T extends com.evlelio.concert.activity.WebActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses the required form, so a layout missing any of these ids makes binding fail
   * rather than leave a null field. The description string names the affected field or method in
   * that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.web_title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.wv_content, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.wv_content, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.web_loading_progress, "field 'mWebLoadingProgress'");
    target.mWebLoadingProgress = finder.castView(view, R.id.web_loading_progress, "field 'mWebLoadingProgress'");
    view = finder.findRequiredView(source, R.id.web_share_btn, "field 'mShareBtn' and method 'onClick'");
    target.mShareBtn = finder.castView(view, R.id.web_share_btn, "field 'mShareBtn'");
    // The debouncing base class ignores further clicks until the current one has been handled and
    // the main loop has moved on. A fast double tap on share therefore opens the share screen only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.web_collect_btn, "field 'mCollectBtn' and method 'onClick'");
    target.mCollectBtn = finder.castView(view, R.id.web_collect_btn, "field 'mCollectBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.web_refresh_btn, "field 'mRefreshBtn' and method 'onClick'");
    target.mRefreshBtn = finder.castView(view, R.id.web_refresh_btn, "field 'mRefreshBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_camera, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.sv_camera, "field 'mSurfaceView'");
    // The two title bar buttons get a listener but no field, so the activity reaches them only
    // through onClick.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_btn_left_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mWebView = null;
    target.mWebLoadingProgress = null;
    target.mShareBtn = null;
    target.mCollectBtn = null;
    target.mRefreshBtn = null;
    target.mSurfaceView = null;
  }
}
