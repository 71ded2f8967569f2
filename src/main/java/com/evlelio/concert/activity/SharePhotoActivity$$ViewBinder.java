/*
 * Wires SharePhotoActivity's three bound views and sends clicks on both buttons to the activity's
 * single onClick, which tells them apart by view id; unbind clears the same fields but leaves the
 * listeners on the views.
 */
package com.evlelio.concert.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

public class SharePhotoActivity$$ViewBinder<T extends SharePhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the inflated layout lacks this id, so
    // the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.share_photo_iv, "field 'mSharePhoto'");
    target.mSharePhoto = finder.castView(view, R.id.share_photo_iv, "field 'mSharePhoto'");
    view = finder.findRequiredView(source, R.id.share_photo_complete_btn, "field 'mExitBtn' and method 'onClick'");
    target.mExitBtn = finder.castView(view, R.id.share_photo_complete_btn, "field 'mExitBtn'");
    // The debouncing listener collapses taps that arrive in quick succession into one onClick
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_photo_share_btn, "field 'mSharePhotoBtn' and method 'onClick'");
    target.mSharePhotoBtn = finder.castView(view, R.id.share_photo_share_btn, "field 'mSharePhotoBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSharePhoto = null;
    target.mExitBtn = null;
    target.mSharePhotoBtn = null;
  }
}
