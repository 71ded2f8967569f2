/*
 * Connects SettingActivity's layout views to its fields and sends clicks on nine of those views to
 * the activity's single onClick. bind looks up each view by resource id in the given source. It
 * casts four of the views into the activity's fields and gives the click targets a debouncing
 * listener. The description strings name the field or method involved, and findRequiredView uses
 * them in its failure message when a view is missing. unbind later nulls the four fields.
 */
package com.evlelio.concert.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source must already hold the inflated layout, so this runs after setContentView. Each
   * lookup reuses the local view variable, and every listener only forwards to target.onClick,
   * which tells the views apart by id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_clear_cach_num, "field 'mTvCachSize'");
    target.mTvCachSize = finder.castView(view, R.id.tv_clear_cach_num, "field 'mTvCachSize'");
    view = finder.findRequiredView(source, R.id.tv_update_app_right, "field 'mVersionNote'");
    target.mVersionNote = finder.castView(view, R.id.tv_update_app_right, "field 'mVersionNote'");
    view = finder.findRequiredView(source, R.id.tv_service_phone, "field 'mServiceTel'");
    target.mServiceTel = finder.castView(view, R.id.tv_service_phone, "field 'mServiceTel'");
    // The logout button is the only view here that is both stored in a field and given a click
    // listener.
    view = finder.findRequiredView(source, R.id.bt_exit_account, "field 'mExitAccount' and method 'onClick'");
    target.mExitAccount = finder.castView(view, R.id.bt_exit_account, "field 'mExitAccount'");
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the views are looked up only to attach a listener; no field keeps them.
    view = finder.findRequiredView(source, R.id.rl_tickets_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clear_memory, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_update_app, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_service_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_help_center, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_shop_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about_app, "method 'onClick'");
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
  }

  /**
   * Only the four field references are cleared. The click listeners stay on the views, which the
   * activity releases when it is destroyed.
   */
  @Override public void unbind(T target) {
    target.mTvCachSize = null;
    target.mVersionNote = null;
    target.mServiceTel = null;
    target.mExitAccount = null;
  }
}
