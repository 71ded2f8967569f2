/*
 * Wires the order confirmation screen's views into the fields of an OrderDoneActivity and clears
 * them again. bind looks up every view by its layout id through the ButterKnife Finder, casts it
 * to the field's type and stores it on the target. Nine of those views also get a debounced click
 * listener that forwards to the target's single onClick(View), which tells them apart by id.
 * unbind sets every bound field back to null, so bind must run before any field is read, and
 * unbind only once the views are no longer needed.
 */
package com.evlelio.concert.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.CustomListView;
import com.evlelio.concert.view.CustomScrollView;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.TitleBarView;

/**
 * Generic over subtypes of the activity so that one binder can fill the package-visible fields
 * declared there; it is reached through ButterKnife.bind(this) in the activity's onCreate.
 */
public class OrderDoneActivity$$ViewBinder<T extends OrderDoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is absent from source, and the quoted text names
   * the field or method so the failure message points at the right member. castView then throws if
   * the view is not of the field's declared type. A single local, view, is reused for every
   * lookup, so each listener must be attached right after its own lookup and before view is
   * reassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_done_ticket_title_tv, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.order_done_ticket_title_tv, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.order_done_ticket_local_tv, "field 'mAddressTV'");
    target.mAddressTV = finder.castView(view, R.id.order_done_ticket_local_tv, "field 'mAddressTV'");
    view = finder.findRequiredView(source, R.id.order_done_ticket_time_tv, "field 'mTimesTitleTV'");
    target.mTimesTitleTV = finder.castView(view, R.id.order_done_ticket_time_tv, "field 'mTimesTitleTV'");
    view = finder.findRequiredView(source, R.id.order_done_ticket_list, "field 'mTicketLV'");
    target.mTicketLV = finder.castView(view, R.id.order_done_ticket_list, "field 'mTicketLV'");
    view = finder.findRequiredView(source, R.id.order_done_distribution_express_rb, "field 'mExpressRB'");
    target.mExpressRB = finder.castView(view, R.id.order_done_distribution_express_rb, "field 'mExpressRB'");
    view = finder.findRequiredView(source, R.id.order_done_distribution_by_oneself_rb, "field 'mByOneselfRB'");
    target.mByOneselfRB = finder.castView(view, R.id.order_done_distribution_by_oneself_rb, "field 'mByOneselfRB'");
    view = finder.findRequiredView(source, R.id.order_done_tab_rg, "field 'mOrderDoneTabGR'");
    target.mOrderDoneTabGR = finder.castView(view, R.id.order_done_tab_rg, "field 'mOrderDoneTabGR'");
    // The description names both the field and onClick because this view serves both roles: the
    // cast into the field comes first, then the listener goes onto the same view object.
    view = finder.findRequiredView(source, R.id.order_done_distribution_by_oneself_add_tv, "field 'mAddOneselfInfoTV' and method 'onClick'");
    target.mAddOneselfInfoTV = finder.castView(view, R.id.order_done_distribution_by_oneself_add_tv, "field 'mAddOneselfInfoTV'");
    // DebouncingOnClickListener drops any click that arrives from any debouncing listener until a
    // runnable posted to the main thread re-enables clicks, so quick repeated taps on these views
    // reach onClick once; doClick receives the clicked view unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Every listener calls the same target method, and the activity tells the sources apart by
        // view.getId(), so a newly clickable view also needs a matching case in that switch.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_done_distribution_oneself_name_tv, "field 'mByOneselfName'");
    target.mByOneselfName = finder.castView(view, R.id.order_done_distribution_oneself_name_tv, "field 'mByOneselfName'");
    view = finder.findRequiredView(source, R.id.order_done_distribution_oneself_tel_tv, "field 'mByOneselfTel'");
    target.mByOneselfTel = finder.castView(view, R.id.order_done_distribution_oneself_tel_tv, "field 'mByOneselfTel'");
    view = finder.findRequiredView(source, R.id.order_done_distribution_by_oneself_info_rl, "field 'mOneselfInfoRL' and method 'onClick'");
    target.mOneselfInfoRL = finder.castView(view, R.id.order_done_distribution_by_oneself_info_rl, "field 'mOneselfInfoRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_done_distribution_by_oneself_address_tv, "field 'mByOneselfAddressTv'");
    target.mByOneselfAddressTv = finder.castView(view, R.id.order_done_distribution_by_oneself_address_tv, "field 'mByOneselfAddressTv'");
    view = finder.findRequiredView(source, R.id.order_done_distribution_by_oneself_ll, "field 'mByOneselfRL'");
    target.mByOneselfRL = finder.castView(view, R.id.order_done_distribution_by_oneself_ll, "field 'mByOneselfRL'");
    view = finder.findRequiredView(source, R.id.order_done_distribution_express_tips_tv, "field 'mAddAddressTV' and method 'onClick'");
    target.mAddAddressTV = finder.castView(view, R.id.order_done_distribution_express_tips_tv, "field 'mAddAddressTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_done_distribution_express_name_tv, "field 'mDefaultAddressNameTV'");
    target.mDefaultAddressNameTV = finder.castView(view, R.id.order_done_distribution_express_name_tv, "field 'mDefaultAddressNameTV'");
    view = finder.findRequiredView(source, R.id.order_done_distribution_express_tel_tv, "field 'mDefaultAddressTelTV'");
    target.mDefaultAddressTelTV = finder.castView(view, R.id.order_done_distribution_express_tel_tv, "field 'mDefaultAddressTelTV'");
    view = finder.findRequiredView(source, R.id.order_done_distribution_express_address_tv, "field 'mDefaultAddressTV'");
    target.mDefaultAddressTV = finder.castView(view, R.id.order_done_distribution_express_address_tv, "field 'mDefaultAddressTV'");
    view = finder.findRequiredView(source, R.id.order_done_distribution_express_info_rl, "field 'mDefaultAddressRL' and method 'onClick'");
    target.mDefaultAddressRL = finder.castView(view, R.id.order_done_distribution_express_info_rl, "field 'mDefaultAddressRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_done_distribution_express_rl, "field 'mExpressRL'");
    target.mExpressRL = finder.castView(view, R.id.order_done_distribution_express_rl, "field 'mExpressRL'");
    view = finder.findRequiredView(source, R.id.order_done_invoice_info, "field 'mInvoiceTitleTV' and method 'onClick'");
    target.mInvoiceTitleTV = finder.castView(view, R.id.order_done_invoice_info, "field 'mInvoiceTitleTV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_done_detail_ticket_total_tv, "field 'mTicketTotalTV'");
    target.mTicketTotalTV = finder.castView(view, R.id.order_done_detail_ticket_total_tv, "field 'mTicketTotalTV'");
    view = finder.findRequiredView(source, R.id.order_done_detail_freight_tv, "field 'mFreightTV'");
    target.mFreightTV = finder.castView(view, R.id.order_done_detail_freight_tv, "field 'mFreightTV'");
    view = finder.findRequiredView(source, R.id.order_done_detail_migu_member_tv, "field 'mMiguMemberCostTv'");
    target.mMiguMemberCostTv = finder.castView(view, R.id.order_done_detail_migu_member_tv, "field 'mMiguMemberCostTv'");
    view = finder.findRequiredView(source, R.id.order_done_migu_state_tv, "field 'mMiguMemberStateTv' and method 'onClick'");
    target.mMiguMemberStateTv = finder.castView(view, R.id.order_done_migu_state_tv, "field 'mMiguMemberStateTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_done_detail_coupon_tv, "field 'mCouponCostTV'");
    target.mCouponCostTV = finder.castView(view, R.id.order_done_detail_coupon_tv, "field 'mCouponCostTV'");
    view = finder.findRequiredView(source, R.id.order_done_detail_coupon_active_tv, "field 'mDiscountCostTV'");
    target.mDiscountCostTV = finder.castView(view, R.id.order_done_detail_coupon_active_tv, "field 'mDiscountCostTV'");
    view = finder.findRequiredView(source, R.id.order_done_scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.order_done_scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.order_done_title_bar, "field 'mOrderDoneBar'");
    target.mOrderDoneBar = finder.castView(view, R.id.order_done_title_bar, "field 'mOrderDoneBar'");
    view = finder.findRequiredView(source, R.id.order_done_total_tv, "field 'mTotalTV'");
    target.mTotalTV = finder.castView(view, R.id.order_done_total_tv, "field 'mTotalTV'");
    // The debounce only covers taps that come close together; blocking later submissions is left
    // to the activity, which calls setEnabled(false) on mSubmitBtn for some order failures.
    view = finder.findRequiredView(source, R.id.order_done_submit_btn, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = finder.castView(view, R.id.order_done_submit_btn, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_done_ticket_num_ll, "field 'mOrderDoneTicketNumLl'");
    target.mOrderDoneTicketNumLl = finder.castView(view, R.id.order_done_ticket_num_ll, "field 'mOrderDoneTicketNumLl'");
    view = finder.findRequiredView(source, R.id.tv_order_done_ticket_num, "field 'mTvOrderDoneTicketNum'");
    target.mTvOrderDoneTicketNum = finder.castView(view, R.id.tv_order_done_ticket_num, "field 'mTvOrderDoneTicketNum'");
    view = finder.findRequiredView(source, R.id.tv_order_done_ticket_price, "field 'mTvOrderDoneTicketPrice'");
    target.mTvOrderDoneTicketPrice = finder.castView(view, R.id.tv_order_done_ticket_price, "field 'mTvOrderDoneTicketPrice'");
    view = finder.findRequiredView(source, R.id.order_done_loading, "field 'mOrderDoneLoading'");
    target.mOrderDoneLoading = finder.castView(view, R.id.order_done_loading, "field 'mOrderDoneLoading'");
    view = finder.findRequiredView(source, R.id.order_done_id_card_tv, "field 'mIdCardTv' and method 'onClick'");
    target.mIdCardTv = finder.castView(view, R.id.order_done_id_card_tv, "field 'mIdCardTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_done_id_card_ll, "field 'mIdCardLl'");
    target.mIdCardLl = finder.castView(view, R.id.order_done_id_card_ll, "field 'mIdCardLl'");
    view = finder.findRequiredView(source, R.id.order_done_migu_rl, "field 'mMiguMemberRl'");
    target.mMiguMemberRl = finder.castView(view, R.id.order_done_migu_rl, "field 'mMiguMemberRl'");
    // The left title-bar button gets only a click listener and has no field on the target, so it
    // is neither stored here nor cleared in unbind.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled. The listeners stay attached to their views, and their
   * anonymous classes still hold target until the views themselves are released.
   */
  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order bind assigned them, so a field added to bind needs
    // a matching line here.
    target.mTitleTV = null;
    target.mAddressTV = null;
    target.mTimesTitleTV = null;
    target.mTicketLV = null;
    target.mExpressRB = null;
    target.mByOneselfRB = null;
    target.mOrderDoneTabGR = null;
    target.mAddOneselfInfoTV = null;
    target.mByOneselfName = null;
    target.mByOneselfTel = null;
    target.mOneselfInfoRL = null;
    target.mByOneselfAddressTv = null;
    target.mByOneselfRL = null;
    target.mAddAddressTV = null;
    target.mDefaultAddressNameTV = null;
    target.mDefaultAddressTelTV = null;
    target.mDefaultAddressTV = null;
    target.mDefaultAddressRL = null;
    target.mExpressRL = null;
    target.mInvoiceTitleTV = null;
    target.mTicketTotalTV = null;
    target.mFreightTV = null;
    target.mMiguMemberCostTv = null;
    target.mMiguMemberStateTv = null;
    target.mCouponCostTV = null;
    target.mDiscountCostTV = null;
    target.mScrollView = null;
    target.mOrderDoneBar = null;
    target.mTotalTV = null;
    target.mSubmitBtn = null;
    target.mOrderDoneTicketNumLl = null;
    target.mTvOrderDoneTicketNum = null;
    target.mTvOrderDoneTicketPrice = null;
    target.mOrderDoneLoading = null;
    target.mIdCardTv = null;
    target.mIdCardLl = null;
    target.mMiguMemberRl = null;
  }
}
