/*
 * Binds a SystemMessageFragment to its layout. bind finds six count TextViews by id and stores
 * them in the target's fields. It then gives each of six row views its own debouncing click
 * listener, all of which call the target's single onClick, and that method tells the rows apart by
 * view id. unbind clears only the six TextView fields, because the row views are never stored on
 * the target.
 */
package com.evlelio.concert.fragment.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

public class SystemMessageFragment$$ViewBinder<T extends SystemMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a missing id makes bind throw, and the quoted text names the field
    // or method in the error message.
    view = finder.findRequiredView(source, R.id.tv_fans_right, "field 'mFansNum'");
    target.mFansNum = finder.castView(view, R.id.tv_fans_right, "field 'mFansNum'");
    view = finder.findRequiredView(source, R.id.tv_order_msg_right, "field 'mOrderNum'");
    target.mOrderNum = finder.castView(view, R.id.tv_order_msg_right, "field 'mOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_checkin_right, "field 'mCheckinNum'");
    target.mCheckinNum = finder.castView(view, R.id.tv_checkin_right, "field 'mCheckinNum'");
    view = finder.findRequiredView(source, R.id.tv_coupon_right, "field 'mCouponNum'");
    target.mCouponNum = finder.castView(view, R.id.tv_coupon_right, "field 'mCouponNum'");
    view = finder.findRequiredView(source, R.id.tv_fans_group_right, "field 'mFansGroupNum'");
    target.mFansGroupNum = finder.castView(view, R.id.tv_fans_group_right, "field 'mFansGroupNum'");
    view = finder.findRequiredView(source, R.id.tv_system_right, "field 'mSysNum'");
    target.mSysNum = finder.castView(view, R.id.tv_system_right, "field 'mSysNum'");
    // The local view variable is reused for each row, so the listener has to be attached before
    // the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.rl_fans, "method 'onClick'");
    // The debouncing listener ignores rapid repeat taps before passing one on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_order_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_checkin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_coupon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fans_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_system, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The row listeners stay on the views; only the fields that keep references are cleared.
   */
  @Override public void unbind(T target) {
    target.mFansNum = null;
    target.mOrderNum = null;
    target.mCheckinNum = null;
    target.mCouponNum = null;
    target.mFansGroupNum = null;
    target.mSysNum = null;
  }
}
