/*
 * Wires the ticket-choosing screen's views into its fields when the screen is bound, and clears
 * them on unbind. bind looks up each view by id in the source, casts it to the field's type and
 * stores it on the target. Six views also get a click listener, and every listener forwards to the
 * target's single onClick, which switches on the view id. unbind only nulls the fields, so it must
 * run after bind, and the views keep their listeners.
 */
package com.evlelio.concert.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

public class TicketChooseActivity$$ViewBinder<T extends com.evlelio.concert.activity.TicketChooseActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, with the quoted text naming
    // the field or method in the message, so a layout lacking any of these ids fails at bind time
    // rather than later with a null field.
    view = finder.findRequiredView(source, R.id.ticket_choose_concert_time_gv, "field 'mConcertTimeGV'");
    target.mConcertTimeGV = finder.castView(view, R.id.ticket_choose_concert_time_gv, "field 'mConcertTimeGV'");
    view = finder.findRequiredView(source, R.id.ticket_choose_review_price_img_tv, "field 'mReviewPriceImgTv' and method 'onClick'");
    target.mReviewPriceImgTv = finder.castView(view, R.id.ticket_choose_review_price_img_tv, "field 'mReviewPriceImgTv'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the task it
    // posts after each click has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ticket_choose_concert_price_gv, "field 'mRegionPriceGV'");
    target.mRegionPriceGV = finder.castView(view, R.id.ticket_choose_concert_price_gv, "field 'mRegionPriceGV'");
    view = finder.findRequiredView(source, R.id.ticket_choose_count_reduce, "field 'mReduceImage' and method 'onClick'");
    target.mReduceImage = finder.castView(view, R.id.ticket_choose_count_reduce, "field 'mReduceImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ticket_choose_count_tv, "field 'mTicketCountTV'");
    target.mTicketCountTV = finder.castView(view, R.id.ticket_choose_count_tv, "field 'mTicketCountTV'");
    view = finder.findRequiredView(source, R.id.ticket_choose_count_increase, "field 'mIncreaseImage' and method 'onClick'");
    target.mIncreaseImage = finder.castView(view, R.id.ticket_choose_count_increase, "field 'mIncreaseImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ticket_choose_content_sv, "field 'mContentSV'");
    target.mContentSV = finder.castView(view, R.id.ticket_choose_content_sv, "field 'mContentSV'");
    view = finder.findRequiredView(source, R.id.ticket_choose_order_total_tv, "field 'mOrderTotal'");
    target.mOrderTotal = finder.castView(view, R.id.ticket_choose_order_total_tv, "field 'mOrderTotal'");
    view = finder.findRequiredView(source, R.id.ticket_choose_submit_order, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = finder.castView(view, R.id.ticket_choose_submit_order, "field 'mSubmitBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ticket_choose_order_total_ll, "field 'mOrderTotalLL'");
    target.mOrderTotalLL = finder.castView(view, R.id.ticket_choose_order_total_ll, "field 'mOrderTotalLL'");
    view = finder.findRequiredView(source, R.id.ticket_choose_loading, "field 'mLoadingView' and method 'onClick'");
    target.mLoadingView = finder.castView(view, R.id.ticket_choose_loading, "field 'mLoadingView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The title bar's left button is looked up only for its listener and has no field, which is
    // why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls each bound field so the screen no longer holds its views; the click listeners set in
   * bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mConcertTimeGV = null;
    target.mReviewPriceImgTv = null;
    target.mRegionPriceGV = null;
    target.mReduceImage = null;
    target.mTicketCountTV = null;
    target.mIncreaseImage = null;
    target.mContentSV = null;
    target.mOrderTotal = null;
    target.mSubmitBtn = null;
    target.mOrderTotalLL = null;
    target.mLoadingView = null;
  }
}
