/*
 * Connects PersonalPageActivity's annotated fields and its click handler to the views of the
 * layout it has set. bind looks up each id in source through the ButterKnife finder, casts the
 * view to the field's type and stores it on the target. Eight ids also get a debouncing click
 * listener that forwards to target.onClick, and four of those have no field at all. unbind only
 * sets the bound fields back to null.
 */
package com.evlelio.concert.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.evlelio.R;

/**
 * Typed on the target so that any subclass of the activity can be passed as the target as well.
 */
public class PersonalPageActivity$$ViewBinder<T extends com.evlelio.concert.activity.usercenter.PersonalPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each find overwrites it, so a listener attached
    // below always goes on the view found just before it.
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id here
    // must exist in the activity's layout. castView then checks the view against the field's
    // declared type, for example TitleBarView for mTitleBar.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.iv_page_bg, "field 'mIvPageBg'");
    target.mIvPageBg = finder.castView(view, R.id.iv_page_bg, "field 'mIvPageBg'");
    view = finder.findRequiredView(source, R.id.iv_header, "field 'mIvHeader'");
    target.mIvHeader = finder.castView(view, R.id.iv_header, "field 'mIvHeader'");
    view = finder.findRequiredView(source, R.id.tv_edit_note, "field 'mTvClickChangeBg' and method 'onClick'");
    target.mTvClickChangeBg = finder.castView(view, R.id.tv_edit_note, "field 'mTvClickChangeBg'");
    // The listener captures target rather than the view and hands it the clicked view, so onClick
    // tells the sources apart with getId.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        // The debouncing base class ignores a further click that arrives before it re-enables
        // itself on the main thread, so a quick double tap runs onClick once.
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.tv_city, "field 'mCity'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'mGender'");
    target.mGender = finder.castView(view, R.id.tv_gender, "field 'mGender'");
    view = finder.findRequiredView(source, R.id.tv_star, "field 'mStar'");
    target.mStar = finder.castView(view, R.id.tv_star, "field 'mStar'");
    view = finder.findRequiredView(source, R.id.tv_sign_content, "field 'mSignContent'");
    target.mSignContent = finder.castView(view, R.id.tv_sign_content, "field 'mSignContent'");
    view = finder.findRequiredView(source, R.id.fl_user_tag, "field 'mRlUserTag'");
    target.mRlUserTag = finder.castView(view, R.id.fl_user_tag, "field 'mRlUserTag'");
    view = finder.findRequiredView(source, R.id.tv_focus_count, "field 'tvFocusCount'");
    target.tvFocusCount = finder.castView(view, R.id.tv_focus_count, "field 'tvFocusCount'");
    view = finder.findRequiredView(source, R.id.tv_focus, "field 'tvFocus'");
    target.tvFocus = finder.castView(view, R.id.tv_focus, "field 'tvFocus'");
    view = finder.findRequiredView(source, R.id.tv_fans_count, "field 'tvFansCount'");
    target.tvFansCount = finder.castView(view, R.id.tv_fans_count, "field 'tvFansCount'");
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans'");
    target.tvFans = finder.castView(view, R.id.tv_fans, "field 'tvFans'");
    view = finder.findRequiredView(source, R.id.fl_love_singer, "field 'flLoveSinger'");
    target.flLoveSinger = finder.castView(view, R.id.fl_love_singer, "field 'flLoveSinger'");
    view = finder.findRequiredView(source, R.id.ll_focus, "field 'llFocus' and method 'onClick'");
    target.llFocus = finder.castView(view, R.id.ll_focus, "field 'llFocus'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sv_content, "field 'svContent'");
    target.svContent = finder.castView(view, R.id.sv_content, "field 'svContent'");
    view = finder.findRequiredView(source, R.id.home_my_concert, "field 'mMyConcert'");
    // The field is typed as a plain View, so the found view is assigned directly without a cast.
    target.mMyConcert = view;
    // mEditBg and mCollectConcertVs are ViewStubs that the activity inflates later on demand, so
    // these fields hold the stubs and not the content inflated from them.
    view = finder.findRequiredView(source, R.id.rl_edit_home_bg, "field 'mEditBg'");
    target.mEditBg = finder.castView(view, R.id.rl_edit_home_bg, "field 'mEditBg'");
    view = finder.findRequiredView(source, R.id.rl_add_focus, "field 'mAddFocus' and method 'onClick'");
    target.mAddFocus = finder.castView(view, R.id.rl_add_focus, "field 'mAddFocus'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_love_singer_title, "field 'tvLoveSingerTitle'");
    target.tvLoveSingerTitle = finder.castView(view, R.id.tv_love_singer_title, "field 'tvLoveSingerTitle'");
    view = finder.findRequiredView(source, R.id.tv_my_concert_title, "field 'tvMyConcertTitle'");
    target.tvMyConcertTitle = finder.castView(view, R.id.tv_my_concert_title, "field 'tvMyConcertTitle'");
    view = finder.findRequiredView(source, R.id.concert_title_line, "field 'mView'");
    target.mView = view;
    view = finder.findRequiredView(source, R.id.tv_focus_concert_title, "field 'tvFocusConcertTitle'");
    target.tvFocusConcertTitle = finder.castView(view, R.id.tv_focus_concert_title, "field 'tvFocusConcertTitle'");
    view = finder.findRequiredView(source, R.id.ll_mm_and_add, "field 'mLayoutMMAdd'");
    target.mLayoutMMAdd = finder.castView(view, R.id.ll_mm_and_add, "field 'mLayoutMMAdd'");
    view = finder.findRequiredView(source, R.id.tv_edit_love_singer, "field 'mEditLoveSinger' and method 'onClick'");
    target.mEditLoveSinger = finder.castView(view, R.id.tv_edit_love_singer, "field 'mEditLoveSinger'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.home_page_collect_concert_vs, "field 'mCollectConcertVs'");
    target.mCollectConcertVs = finder.castView(view, R.id.home_page_collect_concert_vs, "field 'mCollectConcertVs'");
    view = finder.findRequiredView(source, R.id.tv_no_love_actor, "field 'tvNoLoveActor'");
    target.tvNoLoveActor = finder.castView(view, R.id.tv_no_love_actor, "field 'tvNoLoveActor'");
    view = finder.findRequiredView(source, R.id.tv_no_focus_concert, "field 'tvNoFocusConcert'");
    target.tvNoFocusConcert = finder.castView(view, R.id.tv_no_focus_concert, "field 'tvNoFocusConcert'");
    view = finder.findRequiredView(source, R.id.lv_loading, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.lv_loading, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.tv_add_follow, "field 'mAddFollow'");
    target.mAddFollow = finder.castView(view, R.id.tv_add_follow, "field 'mAddFollow'");
    view = finder.findRequiredView(source, R.id.title_bar_shadow_view, "field 'mTitleBarShadowView'");
    target.mTitleBarShadowView = view;
    // From here on the ids are bound only for clicks, and the activity keeps no field for them.
    view = finder.findRequiredView(source, R.id.ll_fans, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_send_mm, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_btn_right, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the fields set in bind. The click listeners stay on the views, and the four
   * click-only ids have nothing to clear.
   */
  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mIvPageBg = null;
    target.mIvHeader = null;
    target.mTvClickChangeBg = null;
    target.mName = null;
    target.mCity = null;
    target.mGender = null;
    target.mStar = null;
    target.mSignContent = null;
    target.mRlUserTag = null;
    target.tvFocusCount = null;
    target.tvFocus = null;
    target.tvFansCount = null;
    target.tvFans = null;
    target.flLoveSinger = null;
    target.llFocus = null;
    target.svContent = null;
    target.mMyConcert = null;
    target.mEditBg = null;
    target.mAddFocus = null;
    target.tvLoveSingerTitle = null;
    target.tvMyConcertTitle = null;
    target.mView = null;
    target.tvFocusConcertTitle = null;
    target.mLayoutMMAdd = null;
    target.mEditLoveSinger = null;
    target.mCollectConcertVs = null;
    target.tvNoLoveActor = null;
    target.tvNoFocusConcert = null;
    target.mLoadingView = null;
    target.mAddFollow = null;
    target.mTitleBarShadowView = null;
  }
}
