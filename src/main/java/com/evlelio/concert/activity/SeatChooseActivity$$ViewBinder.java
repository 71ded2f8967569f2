/*
 * Connects SeatChooseActivity's layout views to its fields and sends their clicks to its onClick
 * method. bind looks up each view by resource id in the given source, casts it to the field's type
 * and assigns it on the target. Four views also get a debouncing click listener that forwards to
 * target.onClick: the control button, the loading view, the confirm button and the title-bar left
 * button. unbind nulls the eight view fields, so the activity stops holding them after it is torn
 * down.
 */
package com.evlelio.concert.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.seatview.SeatTableView;

public class SeatChooseActivity$$ViewBinder<T extends SeatChooseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports the quoted description when an id is absent, so every id used here
   * must exist in the inflated layout before bind runs. The description also names the field or
   * method that needed it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.seat_choose_seat_table_view, "field 'mSeatTableView'");
    target.mSeatTableView = finder.<SeatTableView>castView(view, R.id.seat_choose_seat_table_view, "field 'mSeatTableView'");
    view = finder.findRequiredView(source, R.id.seat_choose_control_lv_btn, "field 'mControlLV' and method 'onClick'");
    target.mControlLV = finder.<ImageButton>castView(view, R.id.seat_choose_control_lv_btn, "field 'mControlLV'");
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has finished being handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seat_choose_selected_region_tv, "field 'mRegionTV'");
    target.mRegionTV = finder.<TextView>castView(view, R.id.seat_choose_selected_region_tv, "field 'mRegionTV'");
    view = finder.findRequiredView(source, R.id.selected_seat_lv, "field 'mSelectedSeatLV'");
    target.mSelectedSeatLV = finder.<ListView>castView(view, R.id.selected_seat_lv, "field 'mSelectedSeatLV'");
    view = finder.findRequiredView(source, R.id.seat_choose_selected_ll, "field 'mSelectedSeatLayout'");
    target.mSelectedSeatLayout = finder.<LinearLayout>castView(view, R.id.seat_choose_selected_ll, "field 'mSelectedSeatLayout'");
    view = finder.findRequiredView(source, R.id.seat_choose_loading_view, "field 'mLoadingView' and method 'onClick'");
    target.mLoadingView = finder.<LoadingView>castView(view, R.id.seat_choose_loading_view, "field 'mLoadingView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seat_choose_total_tv, "field 'mTotalTv'");
    target.mTotalTv = finder.<TextView>castView(view, R.id.seat_choose_total_tv, "field 'mTotalTv'");
    view = finder.findRequiredView(source, R.id.seat_choose_count_tv, "field 'mCountTv'");
    target.mCountTv = finder.<TextView>castView(view, R.id.seat_choose_count_tv, "field 'mCountTv'");
    // The confirm and back buttons have no field on the activity; only their click listener is
    // attached.
    view = finder.findRequiredView(source, R.id.seat_choose_sure, "method 'onClick'");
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
   * Only the eight view fields are cleared. The click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mSeatTableView = null;
    target.mControlLV = null;
    target.mRegionTV = null;
    target.mSelectedSeatLV = null;
    target.mSelectedSeatLayout = null;
    target.mLoadingView = null;
    target.mTotalTv = null;
    target.mCountTv = null;
  }
}
