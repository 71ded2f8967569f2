/*
 * Wires the detail screen's layout views into a ConcertWifiDetailActivity. bind looks up each view
 * by id, casts it into the matching field of the target, and gives six of the views a click
 * listener that forwards to target.onClick. Every lookup is required, so bind must run after the
 * activity's content view is set. A missing view stops binding with an error that carries the
 * quoted field description. unbind clears the same fourteen fields afterwards.
 */
package com.evlelio.concert.wifidemo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

public class ConcertWifiDetailActivity$$ViewBinder<T extends ConcertWifiDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error raised when the view is absent or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.tbv_title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.tbv_title, "field 'mTitleView'");
    // This one view both fills mIvBg and receives clicks, so its description names the field and
    // the method.
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'mIvBg' and method 'onClick'");
    target.mIvBg = finder.castView(view, R.id.iv_bg, "field 'mIvBg'");
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // next pass of the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gift_0_count, "field 'mTvGift0Count'");
    target.mTvGift0Count = finder.castView(view, R.id.tv_gift_0_count, "field 'mTvGift0Count'");
    view = finder.findRequiredView(source, R.id.tv_gift_1_count, "field 'mTvGift1Count'");
    target.mTvGift1Count = finder.castView(view, R.id.tv_gift_1_count, "field 'mTvGift1Count'");
    view = finder.findRequiredView(source, R.id.tv_gift_2_count, "field 'mTvGift2Count'");
    target.mTvGift2Count = finder.castView(view, R.id.tv_gift_2_count, "field 'mTvGift2Count'");
    view = finder.findRequiredView(source, R.id.tv_gift_3_count, "field 'mTvGift3Count'");
    target.mTvGift3Count = finder.castView(view, R.id.tv_gift_3_count, "field 'mTvGift3Count'");
    view = finder.findRequiredView(source, R.id.lv_char, "field 'mListViewChar'");
    target.mListViewChar = finder.castView(view, R.id.lv_char, "field 'mListViewChar'");
    // The send button and the four gift choices below share the same onClick, which tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.bt_send, "field 'mBtSend' and method 'onClick'");
    target.mBtSend = finder.castView(view, R.id.bt_send, "field 'mBtSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gift_type_0, "field 'mGiftType0' and method 'onClick'");
    target.mGiftType0 = finder.castView(view, R.id.ll_gift_type_0, "field 'mGiftType0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gift_type_1, "field 'mGiftType1' and method 'onClick'");
    target.mGiftType1 = finder.castView(view, R.id.ll_gift_type_1, "field 'mGiftType1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gift_type_2, "field 'mGiftType2' and method 'onClick'");
    target.mGiftType2 = finder.castView(view, R.id.ll_gift_type_2, "field 'mGiftType2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gift_type_3, "field 'mGiftType3' and method 'onClick'");
    target.mGiftType3 = finder.castView(view, R.id.ll_gift_type_3, "field 'mGiftType3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The gift picker container and the animated gift image are bound with no listener.
    view = finder.findRequiredView(source, R.id.ll_gift_type, "field 'mGiftType'");
    target.mGiftType = finder.castView(view, R.id.ll_gift_type, "field 'mGiftType'");
    view = finder.findRequiredView(source, R.id.iv_gift, "field 'mIvGift'");
    target.mIvGift = finder.castView(view, R.id.iv_gift, "field 'mIvGift'");
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views and still
   * reference the target.
   */
  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.mIvBg = null;
    target.mTvGift0Count = null;
    target.mTvGift1Count = null;
    target.mTvGift2Count = null;
    target.mTvGift3Count = null;
    target.mListViewChar = null;
    target.mBtSend = null;
    target.mGiftType0 = null;
    target.mGiftType1 = null;
    target.mGiftType2 = null;
    target.mGiftType3 = null;
    target.mGiftType = null;
    target.mIvGift = null;
  }
}
