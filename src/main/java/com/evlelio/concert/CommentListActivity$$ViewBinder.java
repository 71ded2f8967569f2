/*
 * Finds the comment list screen's list, close button, edit box and send button in the layout and
 * stores them in the activity's fields. Clicks on the close and send buttons are sent to the
 * activity's onClick, which tells them apart by view id. unbind clears those fields again.
 */
package com.evlelio.concert;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

public class CommentListActivity$$ViewBinder<T extends CommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.concert_detail_comment_list_lv, "field 'mCommentList'");
    target.mCommentList = finder.castView(view, R.id.concert_detail_comment_list_lv, "field 'mCommentList'");
    // One lookup of the close view fills the field and also receives the click listener. The send
    // button below follows the same pattern.
    view = (View) finder.findRequiredView(source, R.id.concert_detail_comment_list_close, "field 'mCloseOrHideBtn' and method 'onClick'");
    target.mCloseOrHideBtn = finder.castView(view, R.id.concert_detail_comment_list_close, "field 'mCloseOrHideBtn'");
    // DebouncingOnClickListener drops rapid repeat clicks and passes each accepted one to doClick,
    // which forwards the clicked view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.concert_detail_comment_list_edit, "field 'mCommentEdit'");
    target.mCommentEdit = finder.castView(view, R.id.concert_detail_comment_list_edit, "field 'mCommentEdit'");
    view = (View) finder.findRequiredView(source, R.id.concert_detail_comment_list_send_btn, "field 'mSendBtn' and method 'onClick'");
    target.mSendBtn = finder.castView(view, R.id.concert_detail_comment_list_send_btn, "field 'mSendBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // This only drops the activity's references to the bound views. The click listeners set in
    // bind stay attached to the views.
    target.mCommentList = null;
    target.mCloseOrHideBtn = null;
    target.mCommentEdit = null;
    target.mSendBtn = null;
  }
}
