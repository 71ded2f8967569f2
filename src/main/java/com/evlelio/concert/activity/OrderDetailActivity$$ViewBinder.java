/*
 * Connects OrderDetailActivity's annotated view fields and its single click handler to the views
 * of the inflated layout, and later releases those fields. bind looks up each id in source through
 * the Finder, casts the view to the field's declared type and assigns it. For six of the ids it
 * also installs a listener that forwards to target.onClick, the one handler that switches on the
 * clicked view's id. bind must run after the layout is set and before any field is read; unbind
 * only nulls the fields and leaves the listeners on the views.
 */
package com.evlelio.concert.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

/**
 * T is bounded by the activity, so every bound field and onClick can be reached on target without
 * a cast.
 */
public class OrderDetailActivity$$ViewBinder<T extends com.evlelio.concert.activity.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * When the activity calls ButterKnife.bind(this), source is the activity itself and the Finder
   * searches its content view; the lookups run in the order of the field declarations.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed long enough to assign
    // it or attach a listener.
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent from the layout, so a renamed or removed layout id surfaces here at bind time, not
    // later as a null field.
    view = finder.findRequiredView(source, R.id.order_detail_content_sv, "field 'mContentSV'");
    target.mContentSV = finder.castView(view, R.id.order_detail_content_sv, "field 'mContentSV'");
    // The description names both the field and the method because this view serves as a field and
    // as a click source, so a lookup error points at both uses.
    view = finder.findRequiredView(source, R.id.order_detail_order_status_btn, "field 'mOrderStatusBtn' and method 'onClick'");
    target.mOrderStatusBtn = finder.castView(view, R.id.order_detail_order_status_btn, "field 'mOrderStatusBtn'");
    // DebouncingOnClickListener filters rapid repeat taps, so one tap on the status button sends
    // at most one cancel or delete request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_detail_remaining_time_tv, "field 'mRemainTimeTV'");
    target.mRemainTimeTV = finder.castView(view, R.id.order_detail_remaining_time_tv, "field 'mRemainTimeTV'");
    // The loading view is clickable because the activity's onClick treats a tap on it as a retry
    // of the order detail request.
    view = finder.findRequiredView(source, R.id.order_detail_lv, "field 'mLoadingView' and method 'onClick'");
    target.mLoadingView = finder.castView(view, R.id.order_detail_lv, "field 'mLoadingView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_detail_ticket_title_tv, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.order_detail_ticket_title_tv, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.order_detail_ticket_local_tv, "field 'mAddressTV'");
    target.mAddressTV = finder.castView(view, R.id.order_detail_ticket_local_tv, "field 'mAddressTV'");
    view = finder.findRequiredView(source, R.id.order_detail_ticket_time_tv, "field 'mTimesTitleTV'");
    target.mTimesTitleTV = finder.castView(view, R.id.order_detail_ticket_time_tv, "field 'mTimesTitleTV'");
    view = finder.findRequiredView(source, R.id.order_detail_seat_ll, "field 'mOrderSeatLL'");
    target.mOrderSeatLL = finder.castView(view, R.id.order_detail_seat_ll, "field 'mOrderSeatLL'");
    view = finder.findRequiredView(source, R.id.order_detail_ticket_seat_lv, "field 'mSeatLV'");
    target.mSeatLV = finder.castView(view, R.id.order_detail_ticket_seat_lv, "field 'mSeatLV'");
    // mDivide is declared as a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.order_detail_ticket_seat_divide, "field 'mDivide'");
    target.mDivide = view;
    view = finder.findRequiredView(source, R.id.order_detail_ticket_count_tv, "field 'mTicketCountTV'");
    target.mTicketCountTV = finder.castView(view, R.id.order_detail_ticket_count_tv, "field 'mTicketCountTV'");
    view = finder.findRequiredView(source, R.id.order_detail_ticket_price_tv, "field 'mTicketPriceTV'");
    target.mTicketPriceTV = finder.castView(view, R.id.order_detail_ticket_price_tv, "field 'mTicketPriceTV'");
    view = finder.findRequiredView(source, R.id.order_detail_ticket_order_id_tv, "field 'mOrderIdTV'");
    target.mOrderIdTV = finder.castView(view, R.id.order_detail_ticket_order_id_tv, "field 'mOrderIdTV'");
    view = finder.findRequiredView(source, R.id.order_detail_order_time_tv, "field 'mOrderTimeTV'");
    target.mOrderTimeTV = finder.castView(view, R.id.order_detail_order_time_tv, "field 'mOrderTimeTV'");
    view = finder.findRequiredView(source, R.id.order_detail_order_status_tv, "field 'mOrderStatusTV'");
    target.mOrderStatusTV = finder.castView(view, R.id.order_detail_order_status_tv, "field 'mOrderStatusTV'");
    view = finder.findRequiredView(source, R.id.order_detail_logistic_firm_tv, "field 'mLogisticFirmTV'");
    target.mLogisticFirmTV = finder.castView(view, R.id.order_detail_logistic_firm_tv, "field 'mLogisticFirmTV'");
    // The waybill number is clickable; the activity opens the tracking URL it cached from the
    // logistic info.
    view = finder.findRequiredView(source, R.id.order_detail_logistic_num_tv, "field 'mLogisticNumTV' and method 'onClick'");
    target.mLogisticNumTV = finder.castView(view, R.id.order_detail_logistic_num_tv, "field 'mLogisticNumTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The courier phone is clickable; the activity opens the dialer with the number it cached from
    // the logistic info.
    view = finder.findRequiredView(source, R.id.order_detail_logistic_phone_tv, "field 'mLogisticPhoneTV' and method 'onClick'");
    target.mLogisticPhoneTV = finder.castView(view, R.id.order_detail_logistic_phone_tv, "field 'mLogisticPhoneTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity shows or hides this container as a whole, depending on the order status and on
    // whether the courier data is complete.
    view = finder.findRequiredView(source, R.id.logistic_information_ll, "field 'mLogisticInformationLL'");
    target.mLogisticInformationLL = finder.castView(view, R.id.logistic_information_ll, "field 'mLogisticInformationLL'");
    view = finder.findRequiredView(source, R.id.order_detail_distribution_type_tv, "field 'mDistributionTypeTV'");
    target.mDistributionTypeTV = finder.castView(view, R.id.order_detail_distribution_type_tv, "field 'mDistributionTypeTV'");
    view = finder.findRequiredView(source, R.id.order_detail_distribution_name_tv, "field 'mDistributionNameTV'");
    target.mDistributionNameTV = finder.castView(view, R.id.order_detail_distribution_name_tv, "field 'mDistributionNameTV'");
    view = finder.findRequiredView(source, R.id.order_detail_distribution_tel_tv, "field 'mDistributionTelTV'");
    target.mDistributionTelTV = finder.castView(view, R.id.order_detail_distribution_tel_tv, "field 'mDistributionTelTV'");
    view = finder.findRequiredView(source, R.id.order_detail_distribution_address_tv, "field 'mDistributionAddressTV'");
    target.mDistributionAddressTV = finder.castView(view, R.id.order_detail_distribution_address_tv, "field 'mDistributionAddressTV'");
    view = finder.findRequiredView(source, R.id.order_detail_invoice_tv, "field 'mInvoiceTV'");
    target.mInvoiceTV = finder.castView(view, R.id.order_detail_invoice_tv, "field 'mInvoiceTV'");
    view = finder.findRequiredView(source, R.id.order_detail_distribution_by_oneself_address_tv, "field 'mTakeTicketAddressTV'");
    target.mTakeTicketAddressTV = finder.castView(view, R.id.order_detail_distribution_by_oneself_address_tv, "field 'mTakeTicketAddressTV'");
    // The self pickup block is only made visible by the activity when the delivery type is self
    // pickup.
    view = finder.findRequiredView(source, R.id.order_detail_distribution_by_onself_ll, "field 'mTakeTicketBySelf'");
    target.mTakeTicketBySelf = finder.castView(view, R.id.order_detail_distribution_by_onself_ll, "field 'mTakeTicketBySelf'");
    view = finder.findRequiredView(source, R.id.order_detail_ticket_total_tv, "field 'mProductTotalPriceTV'");
    target.mProductTotalPriceTV = finder.castView(view, R.id.order_detail_ticket_total_tv, "field 'mProductTotalPriceTV'");
    view = finder.findRequiredView(source, R.id.order_detail_freight_tv, "field 'mOrderDistributionPriceTV'");
    target.mOrderDistributionPriceTV = finder.castView(view, R.id.order_detail_freight_tv, "field 'mOrderDistributionPriceTV'");
    view = finder.findRequiredView(source, R.id.order_detail_pay_channel_coupon_tv, "field 'mPayChannelCouponTv'");
    target.mPayChannelCouponTv = finder.castView(view, R.id.order_detail_pay_channel_coupon_tv, "field 'mPayChannelCouponTv'");
    // The activity shows this row only when a payment method discount exists and the order status
    // is one of those that show it.
    view = finder.findRequiredView(source, R.id.order_detail_pay_channel_coupon_rl, "field 'mPayChannelCouponRl'");
    target.mPayChannelCouponRl = finder.castView(view, R.id.order_detail_pay_channel_coupon_rl, "field 'mPayChannelCouponRl'");
    view = finder.findRequiredView(source, R.id.order_detail_total_price_tv, "field 'mOrderTotalPriceTV'");
    target.mOrderTotalPriceTV = finder.castView(view, R.id.order_detail_total_price_tv, "field 'mOrderTotalPriceTV'");
    // mPayLL is the whole payment bar; the pay button inside it has a different id, which is bound
    // separately below.
    view = finder.findRequiredView(source, R.id.order_detail_submit_ll, "field 'mPayLL'");
    target.mPayLL = finder.castView(view, R.id.order_detail_submit_ll, "field 'mPayLL'");
    view = finder.findRequiredView(source, R.id.order_detail_coupon_active_tv, "field 'mCouponActiveTv'");
    target.mCouponActiveTv = finder.castView(view, R.id.order_detail_coupon_active_tv, "field 'mCouponActiveTv'");
    view = finder.findRequiredView(source, R.id.order_detail_order_status_tips_tv, "field 'mStatusTipsTv'");
    target.mStatusTipsTv = finder.castView(view, R.id.order_detail_order_status_tips_tv, "field 'mStatusTipsTv'");
    // Only a listener is bound here, with no field, because the activity never reads this view; a
    // tap starts the payment screen.
    view = finder.findRequiredView(source, R.id.order_detail_paysubmit_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title bar's left button also gets only a listener; the activity's onClick decides
    // whether to open the order list before finishing.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind nulls all 34 view fields. Code that can run after onDestroy, such as the countdown's
   * onTick, checks for null to detect that the views are gone.
   */
  @Override public void unbind(T target) {
    target.mContentSV = null;
    target.mOrderStatusBtn = null;
    target.mRemainTimeTV = null;
    target.mLoadingView = null;
    target.mTitleTV = null;
    target.mAddressTV = null;
    target.mTimesTitleTV = null;
    target.mOrderSeatLL = null;
    target.mSeatLV = null;
    target.mDivide = null;
    target.mTicketCountTV = null;
    target.mTicketPriceTV = null;
    target.mOrderIdTV = null;
    target.mOrderTimeTV = null;
    target.mOrderStatusTV = null;
    target.mLogisticFirmTV = null;
    target.mLogisticNumTV = null;
    target.mLogisticPhoneTV = null;
    target.mLogisticInformationLL = null;
    target.mDistributionTypeTV = null;
    target.mDistributionNameTV = null;
    target.mDistributionTelTV = null;
    target.mDistributionAddressTV = null;
    target.mInvoiceTV = null;
    target.mTakeTicketAddressTV = null;
    target.mTakeTicketBySelf = null;
    target.mProductTotalPriceTV = null;
    target.mOrderDistributionPriceTV = null;
    target.mPayChannelCouponTv = null;
    target.mPayChannelCouponRl = null;
    target.mOrderTotalPriceTV = null;
    target.mPayLL = null;
    target.mCouponActiveTv = null;
    target.mStatusTipsTv = null;
  }
}
