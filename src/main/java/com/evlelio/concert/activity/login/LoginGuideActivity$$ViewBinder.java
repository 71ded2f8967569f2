/*
 * Connects LoginGuideActivity's layout to its fields and click handling for ButterKnife. bind
 * finds each view by resource id in source, casts it to the field's type and stores it on target.
 * Five of the views (next, the three social login buttons and close) also get a debounced listener
 * that forwards to target.onClick, which switches on the view id. unbind clears the eleven view
 * fields that bind sets, so the activity no longer holds those views.
 */
package com.evlelio.concert.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.CustomEditView;

public class LoginGuideActivity$$ViewBinder<T extends LoginGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout that drops one of these ids breaks bind itself instead of leaving a null field to
    // fail later.
    view = finder.findRequiredView(source, R.id.login_main_num_cev, "field 'mNumCev'");
    // castView converts the found View to the field's declared type, here CustomEditView; a layout
    // that uses a different widget for this id fails at this point with the same description.
    target.mNumCev = finder.castView(view, R.id.login_main_num_cev, "field 'mNumCev'");
    view = finder.findRequiredView(source, R.id.login_main_next, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = finder.castView(view, R.id.login_main_next, "field 'mNextBtn'");
    // DebouncingOnClickListener drops further clicks until a reset it posts after each click has
    // run, so a quick double tap on Next reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // All five listeners call the same onClick and pass the clicked view, whose id selects the
        // branch.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.login_main_weixin_btn, "field 'mWeixinLoginBtn' and method 'onClick'");
    target.mWeixinLoginBtn = finder.castView(view, R.id.login_main_weixin_btn, "field 'mWeixinLoginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.login_main_qq_btn, "field 'mQqLoginBtn' and method 'onClick'");
    target.mQqLoginBtn = finder.castView(view, R.id.login_main_qq_btn, "field 'mQqLoginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.login_main_weibo_btn, "field 'mWeiboLoginBtn' and method 'onClick'");
    target.mWeiboLoginBtn = finder.castView(view, R.id.login_main_weibo_btn, "field 'mWeiboLoginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.login_main_weixin_record_name_tv, "field 'mWeixinRecordNameTv'");
    target.mWeixinRecordNameTv = finder.castView(view, R.id.login_main_weixin_record_name_tv, "field 'mWeixinRecordNameTv'");
    view = finder.findRequiredView(source, R.id.login_main_weixin_record_ll, "field 'mWeixinRecordLl'");
    target.mWeixinRecordLl = finder.castView(view, R.id.login_main_weixin_record_ll, "field 'mWeixinRecordLl'");
    view = finder.findRequiredView(source, R.id.login_main_qq_record_name_tv, "field 'mQqRecordNameTv'");
    target.mQqRecordNameTv = finder.castView(view, R.id.login_main_qq_record_name_tv, "field 'mQqRecordNameTv'");
    view = finder.findRequiredView(source, R.id.login_main_qq_record_ll, "field 'mQqRecordLl'");
    target.mQqRecordLl = finder.castView(view, R.id.login_main_qq_record_ll, "field 'mQqRecordLl'");
    view = finder.findRequiredView(source, R.id.login_main_weibo_record_name_tv, "field 'mWeiboRecordNameTv'");
    target.mWeiboRecordNameTv = finder.castView(view, R.id.login_main_weibo_record_name_tv, "field 'mWeiboRecordNameTv'");
    view = finder.findRequiredView(source, R.id.login_main_weibo_record_ll, "field 'mWeiboRecordLl'");
    target.mWeiboRecordLl = finder.castView(view, R.id.login_main_weibo_record_ll, "field 'mWeiboRecordLl'");
    // The close button has no field, only a listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.login_main_close_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears each field assigned in bind, in the same order; the listeners stay set on the views
    // themselves.
    target.mNumCev = null;
    target.mNextBtn = null;
    target.mWeixinLoginBtn = null;
    target.mQqLoginBtn = null;
    target.mWeiboLoginBtn = null;
    target.mWeixinRecordNameTv = null;
    target.mWeixinRecordLl = null;
    target.mQqRecordNameTv = null;
    target.mQqRecordLl = null;
    target.mWeiboRecordNameTv = null;
    target.mWeiboRecordLl = null;
  }
}
