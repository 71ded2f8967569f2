/*
 * Binds LoginActivity's account label, password field and submit button by resource id. Clicks on
 * submit, forgot-password and the title-bar back button go to the target's onClick through a
 * debouncing listener. Each view is looked up with findRequiredView, so a layout lacking any of
 * these ids fails at bind with the quoted field or method name.
 */
package com.evlelio.concert.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.CustomEditView;

public class LoginActivity$$ViewBinder<T extends com.evlelio.concert.activity.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_account_tv, "field 'mLoginAccountTv'");
    target.mLoginAccountTv = (TextView) finder.castView(view, R.id.login_account_tv, "field 'mLoginAccountTv'");
    view = finder.findRequiredView(source, R.id.login_pwd_cev, "field 'mLoginPwdCev'");
    target.mLoginPwdCev = (CustomEditView) finder.castView(view, R.id.login_pwd_cev, "field 'mLoginPwdCev'");
    view = finder.findRequiredView(source, R.id.login_commit_btn, "field 'mLoginCommitBtn' and method 'onClick'");
    target.mLoginCommitBtn = (Button) finder.castView(view, R.id.login_commit_btn, "field 'mLoginCommitBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Forgot-password and back are bound only for their clicks, so they get no field and unbind
    // leaves them alone.
    view = finder.findRequiredView(source, R.id.login_forget_pwd_tv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the three view fields; the listeners attached in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.mLoginAccountTv = null;
    target.mLoginPwdCev = null;
    target.mLoginCommitBtn = null;
  }
}
