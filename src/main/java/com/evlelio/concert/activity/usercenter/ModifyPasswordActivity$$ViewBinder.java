/*
 * Connects ModifyPasswordActivity to its layout. bind looks up the two password fields and the
 * submit button by id and stores them in the activity's fields. It routes clicks on the submit
 * button and on the title bar's left button to the activity's single onClick, which tells them
 * apart by view id. unbind clears only these three fields.
 */
package com.evlelio.concert.activity.usercenter;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.materialedittext.MaterialEditText;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting this description, when the layout has no view with the id,
    // so a renamed id shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.modify_pwd_et, "field 'mPwdEt'");
    target.mPwdEt = finder.castView(view, R.id.modify_pwd_et, "field 'mPwdEt'");
    view = finder.findRequiredView(source, R.id.modify_pwd_second_et, "field 'mPwdSecondEt'");
    target.mPwdSecondEt = finder.castView(view, R.id.modify_pwd_second_et, "field 'mPwdSecondEt'");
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
    target.mPwdEt = null;
    target.mPwdSecondEt = null;
    target.mRequestModifyBtn = null;
  }
}
