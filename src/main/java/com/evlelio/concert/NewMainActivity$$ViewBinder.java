/*
 * Connects NewMainActivity's four view fields to views looked up by id in the given source, and
 * routes clicks on the left and right title icons to the activity's titleLeftOnClick and
 * titleRightOnClick. Each view is fetched with findRequiredView and then cast to the field's type.
 * unbind clears the same four fields.
 */
package com.evlelio.concert;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.PagerTabStrip;

public class NewMainActivity$$ViewBinder<T extends NewMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'mIvUserCenter' and method 'titleLeftOnClick'");
    target.mIvUserCenter = finder.castView(view, R.id.iv_left, "field 'mIvUserCenter'");
    // The debouncing listener drops a rapid second tap, so only one call reaches titleLeftOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.titleLeftOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvSearch' and method 'titleRightOnClick'");
    target.mIvSearch = finder.castView(view, R.id.iv_right, "field 'mIvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.titleRightOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
    target.mVpContent = finder.castView(view, R.id.vp_content, "field 'mVpContent'");
  }

  /**
   * Nulling the fields stops the target from keeping the view hierarchy after it is unbound.
   */
  @Override public void unbind(T target) {
    target.mIvUserCenter = null;
    target.mIvSearch = null;
    target.mTabs = null;
    target.mVpContent = null;
  }
}
