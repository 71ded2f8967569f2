/*
 * Binds MyTagActivity's four views and sends clicks from three of them (the save button, the
 * loading view and the title bar's left button) to the activity's onClick(View). The clicked view
 * is passed on, so the activity can switch on its id. unbind clears the four fields; the click
 * listeners stay attached.
 */
package com.evlelio.concert.activity.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.FlowLayout;
import com.evlelio.concert.view.LoadingView;

public class MyTagActivity$$ViewBinder<T extends com.evlelio.concert.activity.usercenter.MyTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_select_tag, "field 'mFlSelectTag'");
    target.mFlSelectTag = finder.castView(view, R.id.fl_select_tag, "field 'mFlSelectTag'");
    // One lookup serves both the field and the listener, so the description names both uses in
    // case the id is missing.
    view = finder.findRequiredView(source, R.id.bt_save_tag, "field 'mBtSaveTag' and method 'onClick'");
    target.mBtSaveTag = finder.castView(view, R.id.bt_save_tag, "field 'mBtSaveTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tag_layout, "field 'mLlTagLayout'");
    target.mLlTagLayout = finder.castView(view, R.id.ll_tag_layout, "field 'mLlTagLayout'");
    // The loading view takes clicks so the user can retry a failed tag load by tapping it.
    view = finder.findRequiredView(source, R.id.tag_loading_view, "field 'mTagLoadingView' and method 'onClick'");
    target.mTagLoadingView = finder.castView(view, R.id.tag_loading_view, "field 'mTagLoadingView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The left title button gets a listener only; no field keeps it.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mFlSelectTag = null;
    target.mBtSaveTag = null;
    target.mLlTagLayout = null;
    target.mTagLoadingView = null;
  }
}
