/*
 * Connects AddShippingAddressActivity's layout to its fields through ButterKnife. bind looks up
 * each view by id in source, casts it to the field's type and stores it on the target, and unbind
 * clears those fields again. Three views, the region field, the add button and the title bar's
 * left button, also send their clicks to the target's single onClick through a
 * DebouncingOnClickListener.
 */
package com.evlelio.concert.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.concert.view.materialedittext.MaterialEditText;

public class AddShippingAddressActivity$$ViewBinder<T extends AddShippingAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so the layout must
    // contain every id looked up here.
    view = finder.findRequiredView(source, R.id.tbv_add_address_title, "field 'mTvTitle'");
    target.mTvTitle = finder.<TitleBarView>castView(view, R.id.tbv_add_address_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.met_name, "field 'mMetName'");
    target.mMetName = finder.<MaterialEditText>castView(view, R.id.met_name, "field 'mMetName'");
    view = finder.findRequiredView(source, R.id.met_phone, "field 'mMetPhone'");
    target.mMetPhone = finder.<MaterialEditText>castView(view, R.id.met_phone, "field 'mMetPhone'");
    view = finder.findRequiredView(source, R.id.met_address, "field 'mMetAddress' and method 'onClick'");
    target.mMetAddress = finder.<MaterialEditText>castView(view, R.id.met_address, "field 'mMetAddress'");
    // The listener goes on the view fetched just above; debouncing drops quick repeat taps, and
    // the target's onClick tells the three views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.met_detail_address, "field 'mMetDetailAddress'");
    target.mMetDetailAddress = finder.<MaterialEditText>castView(view, R.id.met_detail_address, "field 'mMetDetailAddress'");
    view = finder.findRequiredView(source, R.id.bt_add, "field 'mAddBtn' and method 'onClick'");
    target.mAddBtn = finder.<Button>castView(view, R.id.bt_add, "field 'mAddBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.met_id_card, "field 'mIdCardET'");
    target.mIdCardET = finder.<MaterialEditText>castView(view, R.id.met_id_card, "field 'mIdCardET'");
    // This left title bar button is bound only for its click, so it has no field and nothing to
    // clear in unbind.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mMetName = null;
    target.mMetPhone = null;
    target.mMetAddress = null;
    target.mMetDetailAddress = null;
    target.mAddBtn = null;
    target.mIdCardET = null;
  }
}
