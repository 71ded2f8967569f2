/*
 * Binds MyRegisterMsgActivity's views by id: it looks up the radio group and its two radio
 * buttons, casts each into the activity's fields, and hooks the title bar's left button to the
 * activity's no-argument onClick. unbind clears only the three view fields; the click listener
 * stays on the button view.
 */
package com.evlelio.concert.activity.usercenter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

public class MyRegisterMsgActivity$$ViewBinder<T extends com.evlelio.concert.activity.usercenter.MyRegisterMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without this id fails at bind time with the quoted
    // field description instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.rg_title, "field 'mRadioGrop'");
    target.mRadioGrop = finder.castView(view, R.id.rg_title, "field 'mRadioGrop'");
    view = finder.findRequiredView(source, R.id.rb_book_register, "field 'mBookRegister'");
    target.mBookRegister = finder.castView(view, R.id.rb_book_register, "field 'mBookRegister'");
    view = finder.findRequiredView(source, R.id.rb_no_product_register, "field 'mNoProductRegister'");
    target.mNoProductRegister = finder.castView(view, R.id.rb_no_product_register, "field 'mNoProductRegister'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    // The debouncing listener ignores clicks that come too soon after a handled one, so a quick
    // double tap finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRadioGrop = null;
    target.mBookRegister = null;
    target.mNoProductRegister = null;
  }
}
