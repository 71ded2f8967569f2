/*
 * Wires the activity's views and click handlers. bind looks up each required view by id in the
 * source, stores it in the matching field of the target, and puts debounced click listeners on the
 * submit button and the title-bar left button. Both listeners forward to target.onClick, which
 * tells them apart by view id. unbind clears the four view fields.
 */
package com.evlelio.concert.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.materialedittext.MaterialEditText;

public class DistributionBySelfActivity$$ViewBinder<T extends DistributionBySelfActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.self_info_name_met, "field 'mSelfInfoName'");
    target.mSelfInfoName = finder.castView(view, R.id.self_info_name_met, "field 'mSelfInfoName'");
    view = finder.findRequiredView(source, R.id.self_info_tel_met, "field 'mSelfInfoTel'");
    target.mSelfInfoTel = finder.castView(view, R.id.self_info_tel_met, "field 'mSelfInfoTel'");
    // The submit button's view is used twice: it is cast into mSelfInfoSubmit and it gets the
    // click listener.
    view = finder.findRequiredView(source, R.id.self_info_submit, "field 'mSelfInfoSubmit' and method 'onClick'");
    target.mSelfInfoSubmit = finder.castView(view, R.id.self_info_submit, "field 'mSelfInfoSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.self_info_id_card_met, "field 'mSelfIDCard'");
    target.mSelfIDCard = finder.castView(view, R.id.self_info_id_card_met, "field 'mSelfIDCard'");
    // The left title-bar button gets only a click listener and no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mSelfInfoName = null;
    target.mSelfInfoTel = null;
    target.mSelfInfoSubmit = null;
    target.mSelfIDCard = null;
  }
}
