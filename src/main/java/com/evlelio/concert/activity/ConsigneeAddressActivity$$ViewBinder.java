/*
 * Binds the address screen's list, loading view and title bar from the inflated layout into the
 * activity's fields. It also wires the title bar's left button to the activity's back handler.
 * unbind clears the three view fields and leaves the click listener on the button.
 */
package com.evlelio.concert.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.TitleBarView;

public class ConsigneeAddressActivity$$ViewBinder<T extends com.evlelio.concert.activity.ConsigneeAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description that ButterKnife puts into the error it raises when the id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.lv_content, "field 'mLvContent'");
    target.mLvContent = finder.castView(view, R.id.lv_content, "field 'mLvContent'");
    view = finder.findRequiredView(source, R.id.content_empty, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.content_empty, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.tbv_consignee_address_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tbv_consignee_address_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'back'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // double tap calls back only once.
    view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View view
    ) {
              target.back(view);
            }
          });
  }

  /**
   * Only the bound fields are nulled here.
   */
  @Override public void unbind(T target) {
    target.mLvContent = null;
    target.mEmptyLayout = null;
    target.mTitle = null;
  }
}
