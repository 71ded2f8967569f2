/*
 * Connects QuickLoginActivity to its layout: bind looks up each required view by id, casts it into
 * the matching field, and attaches a debouncing click listener to the countdown label, the commit
 * button and the title-bar back button, each forwarding to the activity's single onClick. The back
 * button gets only a listener and no field. unbind clears the four fields but leaves the listeners
 * attached, so a later click still reaches onClick.
 */
package com.evlelio.concert.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

public class QuickLoginActivity$$ViewBinder<T extends QuickLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source; the quoted text names the field
    // or method in that error.
    view = finder.findRequiredView(source, R.id.quick_login_account_tv, "field 'mAccountTv'");
    target.mAccountTv = finder.castView(view, R.id.quick_login_account_tv, "field 'mAccountTv'");
    view = finder.findRequiredView(source, R.id.quick_login_count_down_tv, "field 'mCountDownTv' and method 'onClick'");
    target.mCountDownTv = finder.castView(view, R.id.quick_login_count_down_tv, "field 'mCountDownTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quick_login_code_cev, "field 'mCodeCev'");
    target.mCodeCev = finder.castView(view, R.id.quick_login_code_cev, "field 'mCodeCev'");
    view = finder.findRequiredView(source, R.id.quick_login_commit_btn, "field 'mCommitBtn' and method 'onClick'");
    target.mCommitBtn = finder.castView(view, R.id.quick_login_commit_btn, "field 'mCommitBtn'");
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

  @Override public void unbind(final T target) {
    target.mAccountTv = null;
    target.mCountDownTv = null;
    target.mCodeCev = null;
    target.mCommitBtn = null;
  }
}
