/*
 * Fills UpdateActivity's two ViewStub fields by id from its layout and clears them on unbind. The
 * quoted field names only appear in the error raised when a required view is missing or is not a
 * ViewStub.
 */
package com.evlelio.concert;

import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.evlelio.R;

public class UpdateActivity$$ViewBinder<T extends UpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_update, "field 'mLayoutUpdate'");
    target.mLayoutUpdate = (ViewStub) finder.castView(view, R.id.layout_update, "field 'mLayoutUpdate'");
    view = (View) finder.findRequiredView(source, R.id.layout_force_update, "field 'mLayoutForceUpdate'");
    target.mLayoutForceUpdate = (ViewStub) finder.castView(view, R.id.layout_force_update, "field 'mLayoutForceUpdate'");
  }

  @Override public void unbind(T target) {
    target.mLayoutUpdate = null;
    target.mLayoutForceUpdate = null;
  }
}
