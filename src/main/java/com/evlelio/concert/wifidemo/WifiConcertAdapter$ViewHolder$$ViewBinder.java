/*
 * Finds each view of one concert list row by resource id and assigns it to the matching ViewHolder
 * field, and clears every one of those fields on unbind. The casts follow each field's declared
 * type, and the divider stays a plain View.
 */
package com.evlelio.concert.wifidemo;

import android.view.View;

import butterknife.ButterKnife;

import com.evlelio.R;

public class WifiConcertAdapter$ViewHolder$$ViewBinder<T extends WifiConcertAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field name if the row layout lacks the id, so a
    // mismatched id shows up when the row is first bound, not later as a null field.
    view = finder.findRequiredView(source, R.id.concert_list_item_iv, "field 'mBgIcon'");
    target.mBgIcon = finder.castView(view, R.id.concert_list_item_iv, "field 'mBgIcon'");
    view = finder.findRequiredView(source, R.id.concert_list_item_title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.concert_list_item_title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.concert_list_item_tour_flag_tv, "field 'mTourFlagTv'");
    target.mTourFlagTv = finder.castView(view, R.id.concert_list_item_tour_flag_tv, "field 'mTourFlagTv'");
    view = finder.findRequiredView(source, R.id.concert_list_item_status_flag_tv, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.concert_list_item_status_flag_tv, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.concert_list_item_location, "field 'mLocationTv'");
    target.mLocationTv = finder.castView(view, R.id.concert_list_item_location, "field 'mLocationTv'");
    view = finder.findRequiredView(source, R.id.concert_list_item_time, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.concert_list_item_time, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.concert_list_item_divide_view, "field 'mDivide'");
    target.mDivide = view;
  }

  /**
   * Nulling all seven fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mBgIcon = null;
    target.mTitleTv = null;
    target.mTourFlagTv = null;
    target.mStatusTv = null;
    target.mLocationTv = null;
    target.mTimeTv = null;
    target.mDivide = null;
  }
}
