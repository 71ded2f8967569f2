/*
 * Connects RigisterMsgActivity to its layout. bind finds the title bar, swipe list and loading
 * view by id, stores them in the activity's fields, and sends clicks on the loading view and both
 * title-bar buttons to one onClick. unbind resets those fields to null.
 */
package com.evlelio.concert.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.evlelio.R;

public class RigisterMsgActivity$$ViewBinder<T extends com.evlelio.concert.activity.usercenter.RigisterMsgActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing, so the layout must
    // contain every id looked up here.
    view = finder.findRequiredView(source, R.id.mine_msg_second_title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.mine_msg_second_title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.slv_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.slv_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.mine_msg_second_loading_view, "field 'mLoadingView' and method 'onClick'");
    target.mLoadingView = finder.castView(view, R.id.mine_msg_second_loading_view, "field 'mLoadingView'");
    // The loading view is both cast into a field and given a listener. The debouncing listener
    // ignores a repeat click that arrives before the first has been handled.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The title-bar buttons are only given listeners, not fields. Each passes its view on so
    // onClick can tell them apart by id.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_btn_right, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mContent = null;
    target.mLoadingView = null;
  }
}
