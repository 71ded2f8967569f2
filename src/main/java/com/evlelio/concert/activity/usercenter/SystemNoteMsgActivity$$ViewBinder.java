/*
 * Connects SystemNoteMsgActivity's title bar, swipe list and loading view to its fields. Clicks on
 * the loading view and on both title bar buttons go to the activity's onClick through debouncing
 * listeners. unbind clears the three fields.
 */
package com.evlelio.concert.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

public class SystemNoteMsgActivity$$ViewBinder<T extends SystemNoteMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_msg_second_title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.mine_msg_second_title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.slv_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.slv_content, "field 'mContent'");
    // The loading view is both stored and clickable. In the activity, tapping it starts the list
    // loading again from the first page.
    view = finder.findRequiredView(source, R.id.mine_msg_second_loading_view, "field 'mLoadingView' and method 'onClick'");
    target.mLoadingView = finder.castView(view, R.id.mine_msg_second_loading_view, "field 'mLoadingView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The right title bar button has no field; it is only a click target, which the activity uses
    // to clear all messages.
    view = finder.findRequiredView(source, R.id.titlebar_btn_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mContent = null;
    target.mLoadingView = null;
  }
}
