/*
 * Connects MiguMemberActivity to its layout. bind looks up nine views by resource id and stores
 * each one in the matching field of the target. It also gives six views click listeners that all
 * forward to the one method target.onViewClicked, which then branches on the view id. bind must
 * run after the layout is set and before any of these fields is read. unbind nulls the same nine
 * fields afterwards, so the target stops holding those views.
 */
package com.evlelio.concert.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

public class MiguMemberActivity$$ViewBinder<T extends MiguMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each block overwrites it before attaching that view's
    // listener.
    View view;
    // findRequiredView fails with an exception when the id is not in the layout, and its message
    // uses the quoted description, so a missing view shows up at bind time rather than as a later
    // null.
    view = finder.findRequiredView(source, R.id.migu_member_together_enjoy_tv, "field 'mMiguMemberTogetherEnjoyTv' and method 'onViewClicked'");
    target.mMiguMemberTogetherEnjoyTv = finder.castView(view, R.id.migu_member_together_enjoy_tv, "field 'mMiguMemberTogetherEnjoyTv'");
    // The debouncing listener drops a click that arrives while an earlier click from any debounced
    // view is still being delivered, so quick double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.migu_member_listener_enjoy_tv, "field 'mMiguMemberListenerEnjoyTv' and method 'onViewClicked'");
    target.mMiguMemberListenerEnjoyTv = finder.castView(view, R.id.migu_member_listener_enjoy_tv, "field 'mMiguMemberListenerEnjoyTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.migu_member_vip_enjoy_tv, "field 'mMiguMemberVipEnjoyTv' and method 'onViewClicked'");
    target.mMiguMemberVipEnjoyTv = finder.castView(view, R.id.migu_member_vip_enjoy_tv, "field 'mMiguMemberVipEnjoyTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // The checkbox gets no click listener here; the activity watches its checked state itself.
    view = finder.findRequiredView(source, R.id.read_agreement_cb, "field 'mReadAgreementCb'");
    target.mReadAgreementCb = finder.castView(view, R.id.read_agreement_cb, "field 'mReadAgreementCb'");

    view = finder.findRequiredView(source, R.id.open_member_fee_tv, "field 'mOpenMemberFeeTv'");
    target.mOpenMemberFeeTv = finder.castView(view, R.id.open_member_fee_tv, "field 'mOpenMemberFeeTv'");

    view = finder.findRequiredView(source, R.id.migu_member_content, "field 'mMiguMemberContent'");
    target.mMiguMemberContent = finder.castView(view, R.id.migu_member_content, "field 'mMiguMemberContent'");

    view = finder.findRequiredView(source, R.id.migu_member_open_ll, "field 'mMiguMemberOpenLL'");
    target.mMiguMemberOpenLL = finder.castView(view, R.id.migu_member_open_ll, "field 'mMiguMemberOpenLL'");

    view = finder.findRequiredView(source, R.id.migu_member_loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.migu_member_loading_view, "field 'mLoadingView'");

    view = finder.findRequiredView(source, R.id.open_member_btn, "field 'mOpenMemberBtn' and method 'onViewClicked'");
    target.mOpenMemberBtn = finder.castView(view, R.id.open_member_btn, "field 'mOpenMemberBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // This view and open_migu_btn get only a listener and no field, which is why unbind does not
    // touch them.
    view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.open_migu_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the nine stored fields are cleared; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mMiguMemberTogetherEnjoyTv = null;
    target.mMiguMemberListenerEnjoyTv = null;
    target.mMiguMemberVipEnjoyTv = null;
    target.mReadAgreementCb = null;
    target.mOpenMemberFeeTv = null;
    target.mMiguMemberContent = null;
    target.mMiguMemberOpenLL = null;
    target.mLoadingView = null;
    target.mOpenMemberBtn = null;
  }
}
