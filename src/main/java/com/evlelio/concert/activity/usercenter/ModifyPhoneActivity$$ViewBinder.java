/*
 * Connects ModifyPhoneActivity to its layout. bind looks up the new-phone field, the send-code
 * button, the code field and the submit button by id and stores them in the activity. Clicks on
 * the send-code button, the submit button and the title bar's left button all go through
 * debouncing listeners to the activity's one onClick, which branches on the view id. unbind nulls
 * the four fields but leaves the listeners on the views.
 */
package com.evlelio.concert.activity.usercenter;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.materialedittext.MaterialEditText;

public class ModifyPhoneActivity$$ViewBinder<T extends ModifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modify_phone_num_new_phone_et, "field 'mNewPhoneEt'");
    target.mNewPhoneEt = finder.castView(view, R.id.modify_phone_num_new_phone_et, "field 'mNewPhoneEt'");
    // The description names both the field and the click method, so a missing view is reported for
    // both uses.
    view = finder.findRequiredView(source, R.id.send_code, "field 'mSendCodeBtn' and method 'onClick'");
    target.mSendCodeBtn = finder.castView(view, R.id.send_code, "field 'mSendCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.modify_phone_num_code_et, "field 'mCodeEt'");
    target.mCodeEt = finder.castView(view, R.id.modify_phone_num_code_et, "field 'mCodeEt'");
    view = finder.findRequiredView(source, R.id.bt_request, "field 'mRequestModifyBtn' and method 'onClick'");
    target.mRequestModifyBtn = finder.castView(view, R.id.bt_request, "field 'mRequestModifyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mNewPhoneEt = null;
    target.mSendCodeBtn = null;
    target.mCodeEt = null;
    target.mRequestModifyBtn = null;
  }
}
