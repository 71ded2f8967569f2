/*
 * Connects the views of the PlayVideoActivity layout to its fields and its click handler. bind
 * looks up each id in the source through the finder, casts the view to the field's type and stores
 * it on the target. The play, full-screen and back buttons all get a listener that forwards to the
 * same target.onClick, which tells them apart by view id. unbind later clears the ten view fields
 * but leaves the listeners in place.
 */
package com.evlelio.concert.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.videoplay.SuperVideoView;

public class PlayVideoActivity$$ViewBinder<T extends PlayVideoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails here. The quoted string
   * names the field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'mVideoPlayer'");
    target.mVideoPlayer = finder.castView(view, R.id.video_player, "field 'mVideoPlayer'");
    // The play button is both stored in a field and wired to onClick, so its view is looked up
    // once and used for both.
    view = finder.findRequiredView(source, R.id.bt_play, "field 'mBtPlay' and method 'onClick'");
    target.mBtPlay = finder.castView(view, R.id.bt_play, "field 'mBtPlay'");
    // ButterKnife's debouncing wrapper ignores a click that follows too closely on one already
    // handled, then passes the click on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_play_time, "field 'mPlayTime'");
    target.mPlayTime = finder.castView(view, R.id.tv_play_time, "field 'mPlayTime'");
    view = finder.findRequiredView(source, R.id.seekBar, "field 'mPlaySeekBar'");
    target.mPlaySeekBar = finder.castView(view, R.id.seekBar, "field 'mPlaySeekBar'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.fl_play_layout, "field 'mPlayLayout'");
    target.mPlayLayout = finder.castView(view, R.id.fl_play_layout, "field 'mPlayLayout'");
    view = finder.findRequiredView(source, R.id.play_oper_layout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.play_oper_layout, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.play_mask_layout, "field 'mPlayMaskLayout'");
    target.mPlayMaskLayout = finder.castView(view, R.id.play_mask_layout, "field 'mPlayMaskLayout'");
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'mProgressLoading'");
    target.mProgressLoading = finder.castView(view, R.id.progressbar_loading, "field 'mProgressLoading'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'mIvPic'");
    target.mIvPic = finder.castView(view, R.id.iv_pic, "field 'mIvPic'");
    // The full-screen and back buttons have no field, so only their click listener is set.
    view = finder.findRequiredView(source, R.id.bt_full_screen, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls only the fields bound above, so the activity stops holding the views; listeners set in
   * bind are not removed.
   */
  @Override public void unbind(T target) {
    target.mVideoPlayer = null;
    target.mBtPlay = null;
    target.mPlayTime = null;
    target.mPlaySeekBar = null;
    target.mTime = null;
    target.mPlayLayout = null;
    target.relativeLayout = null;
    target.mPlayMaskLayout = null;
    target.mProgressLoading = null;
    target.mIvPic = null;
  }
}
