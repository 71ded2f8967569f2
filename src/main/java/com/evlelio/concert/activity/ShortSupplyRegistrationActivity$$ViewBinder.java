/*
 * Binds ShortSupplyRegistrationActivity's four text views, its phone field and its submit button.
 * Clicks on the submit button and on the title bar's left button go to the activity's single
 * onClick, which switches on view id. The title bar button gets a listener but no field, so unbind
 * has nothing to clear for it.
 */
package com.evlelio.concert.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

public class ShortSupplyRegistrationActivity$$ViewBinder<T extends ShortSupplyRegistrationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with its quoted description if the id is missing from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.short_supply_registration_title_tv, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.short_supply_registration_title_tv, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.short_supply_registration_time_tv, "field 'mTimeTV'");
    target.mTimeTV = finder.castView(view, R.id.short_supply_registration_time_tv, "field 'mTimeTV'");
    view = finder.findRequiredView(source, R.id.short_supply_registration_address_tv, "field 'mAddressTV'");
    target.mAddressTV = finder.castView(view, R.id.short_supply_registration_address_tv, "field 'mAddressTV'");
    view = finder.findRequiredView(source, R.id.short_supply_registration_price_tv, "field 'mPriceTV'");
    target.mPriceTV = finder.castView(view, R.id.short_supply_registration_price_tv, "field 'mPriceTV'");
    view = finder.findRequiredView(source, R.id.short_supply_registration_tel_et, "field 'mTelET'");
    target.mTelET = finder.castView(view, R.id.short_supply_registration_tel_et, "field 'mTelET'");
    view = finder.findRequiredView(source, R.id.short_supply_registration_submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.short_supply_registration_submit_btn, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The title bar's left button id must also exist in this layout; only a listener is attached
    // to it.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the six view fields; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mTitleTV = null;
    target.mTimeTV = null;
    target.mAddressTV = null;
    target.mPriceTV = null;
    target.mTelET = null;
    target.submitBtn = null;
  }
}
