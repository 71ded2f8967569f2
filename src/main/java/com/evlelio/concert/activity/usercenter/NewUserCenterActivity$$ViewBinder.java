/*
 * Connects the user-center screen's views to the activity's fields and sends their taps to one
 * handler. bind looks up each view by resource id through the Finder. If the view is a field, it
 * is cast to that field's type and stored in the target. If the view is a tap target, a debouncing
 * listener is attached that forwards to target.onClick. unbind sets back to null the same 25
 * fields that bind assigns, and the activity calls it from onDestroy. The order of the blocks does
 * not matter, because no lookup depends on another.
 */
package com.evlelio.concert.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

public class NewUserCenterActivity$$ViewBinder<T extends com.evlelio.concert.activity.usercenter.NewUserCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup. Each block finds the view, stores it in a field
    // if one exists, then attaches a listener if the view is clickable, so one lookup serves both
    // purposes.
    View view;
    // findRequiredView throws with this description if the id is missing from source, so a layout
    // without this view fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.user_center_head_iv, "field 'mHeadIv' and method 'onClick'");
    // castView converts to the field's declared type, here RoundedImageView, and reports the same
    // id and description if the view is of another type.
    target.mHeadIv = finder.castView(view, R.id.user_center_head_iv, "field 'mHeadIv'");
    // Each clickable view gets its own debouncing listener that calls the one onClick, and onClick
    // branches on view.getId(). Rapid repeat taps are filtered before they reach it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.user_center_nick_name_tv, "field 'mNickNameTv' and method 'onClick'");
    target.mNickNameTv = finder.castView(view, R.id.user_center_nick_name_tv, "field 'mNickNameTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.user_center_signature, "field 'mSignatureTv' and method 'onClick'");
    target.mSignatureTv = finder.castView(view, R.id.user_center_signature, "field 'mSignatureTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.user_center_sign_btn, "field 'mSignBtn' and method 'onClick'");
    target.mSignBtn = finder.castView(view, R.id.user_center_sign_btn, "field 'mSignBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    // Views with no handler, such as the sign-in day counter and the points text, only get a field
    // and no listener.
    view = finder.findRequiredView(source, R.id.user_center_sign_time_tv, "field 'mSignTimeTv'");
    target.mSignTimeTv = finder.castView(view, R.id.user_center_sign_time_tv, "field 'mSignTimeTv'");
    view = finder.findRequiredView(source, R.id.user_center_integral_tv, "field 'mIntegralTv'");
    target.mIntegralTv = finder.castView(view, R.id.user_center_integral_tv, "field 'mIntegralTv'");
    view = finder.findRequiredView(source, R.id.user_center_order_btn, "field 'mOrderBtn' and method 'onClick'");
    target.mOrderBtn = finder.castView(view, R.id.user_center_order_btn, "field 'mOrderBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    // The order count text forwards to the same onClick as the order button, and onClick handles
    // both ids as one case.
    view = finder.findRequiredView(source, R.id.user_center_order_count, "field 'mOrderCount' and method 'onClick'");
    target.mOrderCount = finder.castView(view, R.id.user_center_order_count, "field 'mOrderCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.user_center_order_not_paid_count, "field 'mOrderNotPaidCount'");
    target.mOrderNotPaidCount = finder.castView(view, R.id.user_center_order_not_paid_count, "field 'mOrderNotPaidCount'");
    view = finder.findRequiredView(source, R.id.user_center_collect_btn, "field 'mCollectBtn' and method 'onClick'");
    target.mCollectBtn = finder.castView(view, R.id.user_center_collect_btn, "field 'mCollectBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    // The collect count and the collect button share one case in onClick, as the message count and
    // message button do further down.
    view = finder.findRequiredView(source, R.id.user_center_collect_count_tv, "field 'mCollectCountTv' and method 'onClick'");
    target.mCollectCountTv = finder.castView(view, R.id.user_center_collect_count_tv, "field 'mCollectCountTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.user_center_msg_btn, "field 'mMsgBtn' and method 'onClick'");
    target.mMsgBtn = finder.castView(view, R.id.user_center_msg_btn, "field 'mMsgBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.user_center_msg_count_tv, "field 'mMsgCountTv' and method 'onClick'");
    target.mMsgCountTv = finder.castView(view, R.id.user_center_msg_count_tv, "field 'mMsgCountTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.user_center_msg_not_read_count_tv, "field 'mMsgNotReadCountTv'");
    target.mMsgNotReadCountTv = finder.castView(view, R.id.user_center_msg_not_read_count_tv, "field 'mMsgNotReadCountTv'");
    // The ViewStubs are stored without being inflated. ViewStub.inflate works only once, so the
    // activity calls it only while the view it produced is still null.
    view = finder.findRequiredView(source, R.id.user_center_my_concert, "field 'mMyConcertVS'");
    target.mMyConcertVS = finder.castView(view, R.id.user_center_my_concert, "field 'mMyConcertVS'");
    view = finder.findRequiredView(source, R.id.user_center_register_msg_count_tv, "field 'mRegisterMsgCountTv'");
    target.mRegisterMsgCountTv = finder.castView(view, R.id.user_center_register_msg_count_tv, "field 'mRegisterMsgCountTv'");
    view = finder.findRequiredView(source, R.id.user_center_title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.user_center_title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.user_center_content_sv, "field 'mContentSv'");
    target.mContentSv = finder.castView(view, R.id.user_center_content_sv, "field 'mContentSv'");
    view = finder.findRequiredView(source, R.id.user_center_sign_ll, "field 'mSignLl'");
    target.mSignLl = finder.castView(view, R.id.user_center_sign_ll, "field 'mSignLl'");
    // Follow and fan counts are tap targets; onClick opens their lists only after loading has set
    // isClickAble.
    view = finder.findRequiredView(source, R.id.user_center_follow_count_tv, "field 'mFollowCountTv' and method 'onClick'");
    target.mFollowCountTv = finder.castView(view, R.id.user_center_follow_count_tv, "field 'mFollowCountTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.user_center_fans_count_tv, "field 'mFansCountTv' and method 'onClick'");
    target.mFansCountTv = finder.castView(view, R.id.user_center_fans_count_tv, "field 'mFansCountTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.user_center_follow_fans_ll, "field 'mFollowFansLl'");
    target.mFollowFansLl = finder.castView(view, R.id.user_center_follow_fans_ll, "field 'mFollowFansLl'");
    view = finder.findRequiredView(source, R.id.user_center_first_tips, "field 'mFirstTips'");
    target.mFirstTips = finder.castView(view, R.id.user_center_first_tips, "field 'mFirstTips'");
    view = finder.findRequiredView(source, R.id.user_center_mask, "field 'mFirstMask'");
    target.mFirstMask = finder.castView(view, R.id.user_center_mask, "field 'mFirstMask'");
    // The field is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.user_center_title_bar_shadow_view, "field 'mUserCenterTitleBarShadowView'");
    target.mUserCenterTitleBarShadowView = view;
    // These ids are needed only for taps. They are looked up and given listeners but not stored
    // anywhere, so the description names only the method.
    view = finder.findRequiredView(source, R.id.user_center_register_msg_ll, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.user_center_setting_ll, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    // The titlebar ids are searched in the whole source hierarchy, which reaches the left and
    // right buttons inside the title bar view.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_btn_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Clears exactly the fields assigned in bind, so the activity no longer holds references to its
   * views after onDestroy.
   */
  @Override
  public void unbind(T target) {
    target.mHeadIv = null;
    target.mNickNameTv = null;
    target.mSignatureTv = null;
    target.mSignBtn = null;
    target.mSignTimeTv = null;
    target.mIntegralTv = null;
    target.mOrderBtn = null;
    target.mOrderCount = null;
    target.mOrderNotPaidCount = null;
    target.mCollectBtn = null;
    target.mCollectCountTv = null;
    target.mMsgBtn = null;
    target.mMsgCountTv = null;
    target.mMsgNotReadCountTv = null;
    target.mMyConcertVS = null;
    target.mRegisterMsgCountTv = null;
    target.mTitleBar = null;
    target.mContentSv = null;
    target.mSignLl = null;
    target.mFollowCountTv = null;
    target.mFansCountTv = null;
    target.mFollowFansLl = null;
    target.mFirstTips = null;
    target.mFirstMask = null;
    target.mUserCenterTitleBarShadowView = null;
  }
}
