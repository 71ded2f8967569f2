/*
 * Generated ButterKnife binder for ConcertSummaryActivity. bind looks up seven views by resource
 * id, casts each to its field's type and assigns it to the target, then wires the title bar's left
 * button to the target's onClick. unbind clears those fields again, and ButterKnife.bind and
 * unbind in the activity drive the two calls.
 */
package com.evlelio.concert.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.TitleBarView;

public class ConcertSummaryActivity$$ViewBinder<T extends ConcertSummaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout; the quoted string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.view_concert_summary_divider, "field 'mDivider'");
    target.mDivider = view;
    view = finder.findRequiredView(source, R.id.concert_summary_web_loading_progress, "field 'mWebLoadingProgress'");
    target.mWebLoadingProgress = finder.castView(view, R.id.concert_summary_web_loading_progress, "field 'mWebLoadingProgress'");
    view = finder.findRequiredView(source, R.id.concert_summary_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.concert_summary_webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.concert_summary_title, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.concert_summary_title, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.concert_detail_info_title, "field 'mConcertTitle'");
    target.mConcertTitle = finder.castView(view, R.id.concert_detail_info_title, "field 'mConcertTitle'");
    view = finder.findRequiredView(source, R.id.concert_detail_info_concert_times, "field 'mConcertTimesTv'");
    target.mConcertTimesTv = finder.castView(view, R.id.concert_detail_info_concert_times, "field 'mConcertTimesTv'");
    view = finder.findRequiredView(source, R.id.concert_detail_info_address, "field 'mConcertAddress'");
    target.mConcertAddress = finder.castView(view, R.id.concert_detail_info_address, "field 'mConcertAddress'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    // DebouncingOnClickListener drops clicks arriving in quick succession, so onClick is not run
    // twice for a double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.mDivider = null;
    target.mWebLoadingProgress = null;
    target.mWebView = null;
    target.mTitleBar = null;
    target.mConcertTitle = null;
    target.mConcertTimesTv = null;
    target.mConcertAddress = null;
  }
}
