/*
 * Fills an EditBgListAdapter row holder from its view through ButterKnife. bind looks up and casts
 * the style image and the selection frame by id, failing if either is missing, and unbind clears
 * both fields so the holder no longer refers to them.
 */
package com.evlelio.concert.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evlelio.R;

public class EditBgListAdapter$ViewHolder$$ViewBinder<T extends EditBgListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_style, "field 'mStyle'");
    target.mStyle = finder.castView(view, R.id.iv_style, "field 'mStyle'");
    view = finder.findRequiredView(source, R.id.fl_selected, "field 'mSelected'");
    target.mSelected = finder.castView(view, R.id.fl_selected, "field 'mSelected'");
  }

  @Override public void unbind(final T target) {
    target.mStyle = null;
    target.mSelected = null;
  }
}
