/*
 * Binds the booking form's views from a layout source into the activity's fields and routes four
 * clickable views to the target's single onClick method. Those four are the reduce, submit and
 * increase buttons and the left title-bar button. bind must run before any of these fields is
 * read, and unbind clears the six fields it assigned.
 */
package com.evlelio.concert.activity.concert;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

public class BookingRegisterActivity$$ViewBinder<T extends BookingRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description string in its message when the id is absent, so
    // the layout must contain every view listed here.
    view = finder.findRequiredView(source, R.id.booking_tel_et, "field 'mTelEt'");
    target.mTelEt = finder.castView(view, R.id.booking_tel_et, "field 'mTelEt'");
    view = finder.findRequiredView(source, R.id.booking_contact_et, "field 'mContactEt'");
    target.mContactEt = finder.castView(view, R.id.booking_contact_et, "field 'mContactEt'");
    view = finder.findRequiredView(source, R.id.booking_count_reduce_btn, "field 'mCountReduceBtn' and method 'onClick'");
    target.mCountReduceBtn = finder.castView(view, R.id.booking_count_reduce_btn, "field 'mCountReduceBtn'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to doClick, and
    // every wired view shares the same target.onClick, which tells views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.booking_message_et, "field 'mMessageEt'");
    target.mMessageEt = finder.castView(view, R.id.booking_message_et, "field 'mMessageEt'");
    view = finder.findRequiredView(source, R.id.booking_submit_btn, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = finder.castView(view, R.id.booking_submit_btn, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.booking_count_tv, "field 'mCountTv'");
    target.mCountTv = finder.castView(view, R.id.booking_count_tv, "field 'mCountTv'");
    // The increase button gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.booking_count_increase_btn, "method 'onClick'");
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
   * Only the fields are nulled here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mTelEt = null;
    target.mContactEt = null;
    target.mCountReduceBtn = null;
    target.mMessageEt = null;
    target.mSubmitBtn = null;
    target.mCountTv = null;
  }
}
