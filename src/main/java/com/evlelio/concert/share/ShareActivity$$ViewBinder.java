/*
 * Connects ShareActivity's seven annotated view fields to the views found in the given source, and
 * sends each view's clicks to the matching handler method. bind looks up each view by id, casts it
 * to the field's type, stores it on the target and attaches a debouncing click listener. unbind
 * clears the same seven fields, so the fields can be read only between the two calls.
 */
package com.evlelio.concert.share;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup; each block finishes with its view before the next
		// findRequiredView overwrites it.
		View view;
		// findRequiredView throws an exception that names the description text when the id is
		// absent, so a layout missing any of these ids stops binding instead of leaving a field
		// null.
		view = (View) finder.findRequiredView(source, R.id.share_parent,
				"field 'mParentLayout' and method 'shareParent'");
		// castView checks the found view against the field's declared type, so a mismatched widget
		// in the layout fails here rather than at a later use.
		target.mParentLayout = (RelativeLayout) finder.castView(view,
				R.id.share_parent, "field 'mParentLayout'");
		// The debouncing listener drops repeat clicks until it re-arms on a later main-thread
		// post, so a fast double tap calls shareParent only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.shareParent(p0);
			}
		});

		view = (View) finder.findRequiredView(source,
				R.id.share_weixin_friend_btn,
				"field 'mShareWXFriendBtn' and method 'shareWeixinFriend'");
		target.mShareWXFriendBtn = (Button) finder.castView(view,
				R.id.share_weixin_friend_btn, "field 'mShareWXFriendBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.shareWeixinFriend(p0);
			}
		});

		view = (View) finder.findRequiredView(source,
				R.id.share_weixin_loop_btn,
				"field 'mShareWXLoopBtn' and method 'shareWeixinLoop'");
		target.mShareWXLoopBtn = (Button) finder.castView(view,
				R.id.share_weixin_loop_btn, "field 'mShareWXLoopBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.shareWeixinLoop(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.share_sina_btn,
				"field 'mShareSinaBtn' and method 'shareSina'");
		target.mShareSinaBtn = (Button) finder.castView(view,
				R.id.share_sina_btn, "field 'mShareSinaBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.shareSina(p0);
			}
		});

		view = (View) finder.findRequiredView(source,
				R.id.share_qq_friend_btn,
				"field 'mShareQQFriendBtn' and method 'shareQQFriend'");
		target.mShareQQFriendBtn = (Button) finder.castView(view,
				R.id.share_qq_friend_btn, "field 'mShareQQFriendBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.shareQQFriend(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.share_qq_zoom_btn,
				"field 'mShareQQZoomBtn' and method 'shareQQZoom'");
		target.mShareQQZoomBtn = (Button) finder.castView(view,
				R.id.share_qq_zoom_btn, "field 'mShareQQZoomBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.shareQQZoom(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.share_copy_url_btn,
				"field 'mShareCopyUrlBtn' and method 'copy'");
		target.mShareCopyUrlBtn = (Button) finder.castView(view,
				R.id.share_copy_url_btn, "field 'mShareCopyUrlBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.copy(p0);
			}
		});
	}

	/**
	 * Only the field references are cleared; the listeners set in bind stay on the views.
	 * ShareActivity's animation listener checks mParentLayout for null because of this.
	 */
	@Override
	public void unbind(T target) {
		target.mParentLayout = null;
		target.mShareWXFriendBtn = null;
		target.mShareWXLoopBtn = null;
		target.mShareSinaBtn = null;
		target.mShareQQFriendBtn = null;
		target.mShareQQZoomBtn = null;
		target.mShareCopyUrlBtn = null;
	}

}
