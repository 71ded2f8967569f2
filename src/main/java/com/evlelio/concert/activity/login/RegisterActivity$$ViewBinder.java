/*
 * Connects RegisterActivity to its layout: bind finds each required view by id, casts it into the
 * matching field, and gives the countdown label, finish button, user agreement label and title-bar
 * back button a debouncing click listener that forwards to the activity's onClick. The agreement
 * label and back button get only listeners and no fields. unbind clears the five fields and leaves
 * the listeners attached.
 */
package com.evlelio.concert.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_account_tv, "field 'mAccountTv'");
    target.mAccountTv = finder.castView(view, R.id.register_account_tv, "field 'mAccountTv'");
    // castView returns the view it was given, so the field and the click listener attached through
    // view refer to the same widget.
    view = finder.findRequiredView(source, R.id.register_count_down_tv, "field 'mCountDownTv' and method 'onClick'");
    target.mCountDownTv = finder.castView(view, R.id.register_count_down_tv, "field 'mCountDownTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_code_cev, "field 'mCodeCev'");
    target.mCodeCev = finder.castView(view, R.id.register_code_cev, "field 'mCodeCev'");
    view = finder.findRequiredView(source, R.id.register_pwd_cev, "field 'mPwdCev'");
    target.mPwdCev = finder.castView(view, R.id.register_pwd_cev, "field 'mPwdCev'");
    view = finder.findRequiredView(source, R.id.register_finish_btn, "field 'mFinishBtn' and method 'onClick'");
    target.mFinishBtn = finder.castView(view, R.id.register_finish_btn, "field 'mFinishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredView throws if the id is missing from source, naming the method in its message,
    // so the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.register_user_agreement_tv, "method 'onClick'");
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
    target.mPwdCev = null;
    target.mFinishBtn = null;
  }
}
