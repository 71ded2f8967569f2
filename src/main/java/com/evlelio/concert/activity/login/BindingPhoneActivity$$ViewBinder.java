/*
 * Wires the phone-binding screen's views to BindingPhoneActivity. bind looks up each view by its
 * resource id in the source and casts it into the matching field of the target. Clicks on the
 * commit, count-down, finish and title-bar back views all go to the target's single onClick.
 * unbind clears the same ten fields again.
 */
package com.evlelio.concert.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.CustomEditView;
import com.evlelio.concert.view.roundedimageview.RoundedImageView;

public class BindingPhoneActivity$$ViewBinder<T extends com.evlelio.concert.activity.login.BindingPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails here with the
   * quoted description naming the field or method, instead of leaving a null field. castView
   * likewise reports the field name if the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.binding_phone_user_head, "field 'mUserHead'");
    target.mUserHead = (RoundedImageView) finder.castView(view, R.id.binding_phone_user_head, "field 'mUserHead'");
    view = finder.findRequiredView(source, R.id.binding_phone_user_name_tv, "field 'mUserNameTv'");
    target.mUserNameTv = (TextView) finder.castView(view, R.id.binding_phone_user_name_tv, "field 'mUserNameTv'");
    view = finder.findRequiredView(source, R.id.binding_phone_num_cev, "field 'mPhoneNumCev'");
    target.mPhoneNumCev = (CustomEditView) finder.castView(view, R.id.binding_phone_num_cev, "field 'mPhoneNumCev'");
    // The same local view serves both the field and the listener. The listener must be attached
    // before view is reassigned by the next lookup, so the statement order matters.
    view = finder.findRequiredView(source, R.id.binding_phone_commit_num_btn, "field 'mCommitNumBtn' and method 'onClick'");
    target.mCommitNumBtn = (Button) finder.castView(view, R.id.binding_phone_commit_num_btn, "field 'mCommitNumBtn'");
    // DebouncingOnClickListener drops repeated clicks that arrive before the previous one has been
    // handled, then forwards to onClick, which switches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.binding_phone_first_rl, "field 'mFirstRl'");
    target.mFirstRl = (RelativeLayout) finder.castView(view, R.id.binding_phone_first_rl, "field 'mFirstRl'");
    view = finder.findRequiredView(source, R.id.binding_phone_account_tv, "field 'mAccountTv'");
    target.mAccountTv = (TextView) finder.castView(view, R.id.binding_phone_account_tv, "field 'mAccountTv'");
    view = finder.findRequiredView(source, R.id.binding_phone_count_down_tv, "field 'mCountDownTv' and method 'onClick'");
    target.mCountDownTv = (TextView) finder.castView(view, R.id.binding_phone_count_down_tv, "field 'mCountDownTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.binding_phone_code_cev, "field 'mCodeCev'");
    target.mCodeCev = (CustomEditView) finder.castView(view, R.id.binding_phone_code_cev, "field 'mCodeCev'");
    view = finder.findRequiredView(source, R.id.binding_phone_finish_btn, "field 'mFinishBtn' and method 'onClick'");
    target.mFinishBtn = (Button) finder.castView(view, R.id.binding_phone_finish_btn, "field 'mFinishBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.binding_phone_second_rl, "field 'mSecondRl'");
    target.mSecondRl = (RelativeLayout) finder.castView(view, R.id.binding_phone_second_rl, "field 'mSecondRl'");
    // The back button is bound only for its click, so no field is set and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mUserHead = null;
    target.mUserNameTv = null;
    target.mPhoneNumCev = null;
    target.mCommitNumBtn = null;
    target.mFirstRl = null;
    target.mAccountTv = null;
    target.mCountDownTv = null;
    target.mCodeCev = null;
    target.mFinishBtn = null;
    target.mSecondRl = null;
  }
}
