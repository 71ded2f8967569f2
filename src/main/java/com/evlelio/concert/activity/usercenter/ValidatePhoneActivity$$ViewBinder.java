/*
 * Wires a ValidatePhoneActivity's views and clicks from the source view by resource id. bind looks
 * up each required view, casts it into the matching target field, and attaches a listener that
 * forwards clicks to the target's onClick. unbind clears the four view fields.
 */
package com.evlelio.concert.activity.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.materialedittext.MaterialEditText;

public class ValidatePhoneActivity$$ViewBinder<T extends com.evlelio.concert.activity.usercenter.ValidatePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.validate_phone_num_tv, "field 'mNumTv'");
    target.mNumTv = finder.castView(view, R.id.validate_phone_num_tv, "field 'mNumTv'");
    // The send-code button, the request button and the left title-bar button all call the same
    // onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.validate_phone_send_code, "field 'mSendCodeBtn' and method 'onClick'");
    target.mSendCodeBtn = finder.castView(view, R.id.validate_phone_send_code, "field 'mSendCodeBtn'");
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding them to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.validate_phone_num_code_et, "field 'mCodeEt'");
    target.mCodeEt = finder.castView(view, R.id.validate_phone_num_code_et, "field 'mCodeEt'");
    view = finder.findRequiredView(source, R.id.bt_request, "field 'mRequestBtn' and method 'onClick'");
    target.mRequestBtn = finder.castView(view, R.id.bt_request, "field 'mRequestBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title-bar button is looked up only for its click handler and no field holds it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mNumTv = null;
    target.mSendCodeBtn = null;
    target.mCodeEt = null;
    target.mRequestBtn = null;
  }
}
