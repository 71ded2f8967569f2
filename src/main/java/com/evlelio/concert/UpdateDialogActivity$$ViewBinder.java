/*
 * Binds UpdateDialogActivity's views by id. It finds the content text and the two buttons, stores
 * them in the target's fields, and sends clicks on the buttons to onClickLeft and onClickRight.
 * unbind clears the same three fields.
 */
package com.evlelio.concert;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

public class UpdateDialogActivity$$ViewBinder<T extends UpdateDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'mLeft' and method 'onClickLeft'");
    target.mLeft = finder.castView(view, R.id.tv_left, "field 'mLeft'");
    // Clicks go through ButterKnife's debouncing listener, which drops clicks that follow each
    // other in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLeft(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mRight' and method 'onClickRight'");
    target.mRight = finder.castView(view, R.id.tv_right, "field 'mRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRight(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTvContent = null;
    target.mLeft = null;
    target.mRight = null;
  }
}
