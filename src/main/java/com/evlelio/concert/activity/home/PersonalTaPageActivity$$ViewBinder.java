/*
 * Binds the profile page's views into the activity's fields and attaches debounced click listeners
 * that forward to target.onClick. Four views get listeners: the page background, the focus block,
 * the fans block and the left title-bar button. Of these, the fans block and title-bar button are
 * wired for clicks only and have no field. Every findRequiredView call fails if its id is missing
 * from the layout, so the layout must supply all of them. bind has to complete before the
 * activity's initView runs, because initView reads mTitleBar and svContent; unbind then nulls the
 * sixteen fields assigned here.
 */
package com.evlelio.concert.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

public class PersonalTaPageActivity$$ViewBinder<T extends PersonalTaPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string passed with each lookup only labels the failure message when the view
    // is absent.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    // The background image is both stored as a field and made clickable through the shared
    // onClick.
    view = finder.findRequiredView(source, R.id.iv_page_bg, "field 'mIvPageBg' and method 'onClick'");
    target.mIvPageBg = finder.castView(view, R.id.iv_page_bg, "field 'mIvPageBg'");
    // Each listener is a fresh DebouncingOnClickListener that suppresses rapid repeated clicks and
    // passes the clicked view through, so target.onClick must switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_header, "field 'mIvHeader'");
    target.mIvHeader = finder.castView(view, R.id.iv_header, "field 'mIvHeader'");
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
    // Like the background image, the focus block is both a field and a click source.
    view = finder.findRequiredView(source, R.id.ll_focus, "field 'llFocus' and method 'onClick'");
    target.llFocus = finder.castView(view, R.id.ll_focus, "field 'llFocus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_content, "field 'svContent'");
    target.svContent = finder.castView(view, R.id.sv_content, "field 'svContent'");
    // The fans block has a listener only; unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.ll_fans, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title-bar back button is wired here even though it is not a field of the activity.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the views keep their click listeners.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mIvPageBg = null;
    target.mIvHeader = null;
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
  }
}
