/*
 * Looks up each view of the payment order screen in the given source by resource id and stores it
 * in the matching field of the activity. The finder reports an error if a view is missing or has
 * the wrong type. The submit button, the loading view and the left title-bar button all forward
 * their clicks to the activity's single onClick, which tells them apart by view id. unbind nulls
 * the stored fields so the activity stops holding the views; the click listeners stay on the
 * views.
 */
package com.evlelio.concert.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.CustomListView;
import com.evlelio.concert.view.LoadingView;

public class PaymentOrderActivity$$ViewBinder<T extends PaymentOrderActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView and castView both take a description naming the field, or the field and
    // method, so the finder's error says which binding failed.
    View view = (View)finder.findRequiredView(source, R.id.payment_order_concert_title_tv, "field 'mConcertTitleTv'");
    target.mConcertTitleTv = ((TextView)finder.castView(view, R.id.payment_order_concert_title_tv, "field 'mConcertTitleTv'"));
    view = (View)finder.findRequiredView(source, R.id.payment_order_concert_times_tv, "field 'mConcertTimesTv'");
    target.mConcertTimesTv = ((TextView)finder.castView(view, R.id.payment_order_concert_times_tv, "field 'mConcertTimesTv'"));
    view = (View)finder.findRequiredView(source, R.id.payment_order_concert_address_tv, "field 'mConcertAddressTv'");
    target.mConcertAddressTv = ((TextView)finder.castView(view, R.id.payment_order_concert_address_tv, "field 'mConcertAddressTv'"));
    view = (View)finder.findRequiredView(source, R.id.payment_order_ticket_count_tv, "field 'mTicketCountTv'");
    target.mTicketCountTv = ((TextView)finder.castView(view, R.id.payment_order_ticket_count_tv, "field 'mTicketCountTv'"));
    view = (View)finder.findRequiredView(source, R.id.payment_order_total_price_tv, "field 'mTotalPriceTv'");
    target.mTotalPriceTv = ((TextView)finder.castView(view, R.id.payment_order_total_price_tv, "field 'mTotalPriceTv'"));
    view = (View)finder.findRequiredView(source, R.id.payment_order_pay_type_lv, "field 'mPayTypeLv'");
    target.mPayTypeLv = ((CustomListView)finder.castView(view, R.id.payment_order_pay_type_lv, "field 'mPayTypeLv'"));
    view = (View)finder.findRequiredView(source, R.id.payment_order_submit_btn, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = ((Button)finder.castView(view, R.id.payment_order_submit_btn, "field 'mSubmitBtn'"));
    // ButterKnife's DebouncingOnClickListener collapses rapid repeated clicks, so a quick double
    // tap on submit does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.payment_order_loading_view, "field 'mLoadingView' and method 'onClick'");
    target.mLoadingView = ((LoadingView)finder.castView(view, R.id.payment_order_loading_view, "field 'mLoadingView'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.payment_order_content_sv, "field 'mContentSv'");
    target.mContentSv = ((ScrollView)finder.castView(view, R.id.payment_order_content_sv, "field 'mContentSv'"));
    // The title-bar button is bound only for its click. No field holds it, so unbind has nothing
    // to clear for it.
    view = (View)finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }
  
  /**
   * Only the nine view fields are cleared; the three click listeners set in bind are left on their
   * views.
   */
  @Override
  public void unbind(T target)
  {
    target.mConcertTitleTv = null;
    target.mConcertTimesTv = null;
    target.mConcertAddressTv = null;
    target.mTicketCountTv = null;
    target.mTotalPriceTv = null;
    target.mPayTypeLv = null;
    target.mSubmitBtn = null;
    target.mLoadingView = null;
    target.mContentSv = null;
  }
}
