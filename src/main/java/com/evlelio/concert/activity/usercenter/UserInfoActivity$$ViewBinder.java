/*
 * Binds UserInfoActivity's views and click handlers. bind looks up six views in source, casts them
 * and stores them in the activity's fields. It then attaches a DebouncingOnClickListener to eleven
 * clickable views, and each listener forwards the click to target.onClick, which switches on the
 * view id. unbind clears only the six view fields, so it should run when the activity is
 * destroyed, after which those fields must not be used.
 */
package com.evlelio.concert.activity.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.roundedimageview.RoundedImageView;

/**
 * T is UserInfoActivity or a subclass, so the package-visible fields and onClick can be reached
 * directly from this class in the same package.
 */
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // and castView fails the same way if the view is not a RoundedImageView; the same applies to
    // each field below.
    view = (View) finder.findRequiredView(source, R.id.iv_header, "field 'mHeaderImg'");
    target.mHeaderImg = (RoundedImageView) finder.castView(view, R.id.iv_header, "field 'mHeaderImg'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mNickyNameTv'");
    target.mNickyNameTv = (TextView) finder.castView(view, R.id.tv_name, "field 'mNickyNameTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_sex, "field 'mSexTv'");
    target.mSexTv = (TextView) finder.castView(view, R.id.tv_sex, "field 'mSexTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_city, "field 'mCityTv'");
    target.mCityTv = (TextView) finder.castView(view, R.id.tv_city, "field 'mCityTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_birthday, "field 'mBirthdayTv'");
    target.mBirthdayTv = (TextView) finder.castView(view, R.id.tv_birthday, "field 'mBirthdayTv'");
    view = (View) finder.findRequiredView(source, R.id.tel_phone, "field 'mPhoneTv'");
    target.mPhoneTv = (TextView) finder.castView(view, R.id.tel_phone, "field 'mPhoneTv'");
    view = (View) finder.findRequiredView(source, R.id.ll_header, "method 'onClick'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. Every
    // listener below passes the clicked view itself, so onClick can tell the eleven sources apart
    // by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_name_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_sex_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_city_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_birthday_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_phone_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_modify_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_express_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_autograph_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_my_tag_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six view fields are set to null; the click listeners stay attached to their views and
   * keep a reference to target.
   */
  @Override public void unbind(T target) {
    target.mHeaderImg = null;
    target.mNickyNameTv = null;
    target.mSexTv = null;
    target.mCityTv = null;
    target.mBirthdayTv = null;
    target.mPhoneTv = null;
  }
}
