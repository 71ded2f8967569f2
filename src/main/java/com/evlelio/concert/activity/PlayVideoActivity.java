/*
 * Plays a video from a URL passed in the launching intent, with a cover image, a seek bar, time
 * labels and a control bar that hides itself. onCreate binds the views and reads the extras, then
 * init builds a MediaController around the video view and the handler and starts playback. The
 * handler drives the UI updates: message 2 refreshes time and progress every 500 ms, messages 1
 * and 4 switch the play button between its two looks, and message 3 hides the control bar. The
 * full-screen button toggles the requested orientation, and onConfigurationChanged resizes the
 * player frame for each orientation.
 */
package com.evlelio.concert.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlelio.R;
import com.evlelio.concert.AppIntentGlobalName;
import com.evlelio.concert.videoplay.DensityUtil;
import com.evlelio.concert.videoplay.MediaController;
import com.evlelio.concert.videoplay.SuperVideoView;
import com.evlelio.concert.videoplay.VideoUrl;
import com.evlelio.utilitylib.activity.BaseActivity;

/**
 * 视频播放页面
 *
 */
public class PlayVideoActivity extends BaseActivity {

    @Bind(R.id.video_player)
    SuperVideoView mVideoPlayer;
    @Bind(R.id.bt_play)
    TextView mBtPlay;
    @Bind(R.id.tv_play_time)
    TextView mPlayTime;
    @Bind(R.id.seekBar)
    SeekBar mPlaySeekBar;
    @Bind(R.id.tv_time)
    TextView mTime;
    @Bind(R.id.fl_play_layout)
    FrameLayout mPlayLayout;
    @Bind(R.id.play_oper_layout)
    LinearLayout relativeLayout;
    @Bind(R.id.play_mask_layout)
    RelativeLayout mPlayMaskLayout;
    @Bind(R.id.progressbar_loading)
    ProgressBar mProgressLoading;
    @Bind(R.id.iv_pic)
    ImageView mIvPic;

    /**
     * Created in init and set to null in onDestroy; play, pause, seek and the time labels all go
     * through it.
     */
    private MediaController mPlayController;
    private String mPlayUrl;
    private String mPic;
    private DisplayImageOptions mOptions;


    /**
     * Created with the activity on the main thread, so it runs there. Messages 1 and 4 are not
     * sent from this class; the handler is handed to MediaController in init.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Removing any pending 2 before rescheduling keeps a single 500 ms refresh loop
                // instead of stacking copies. The 5 s message 3 is scheduled only if the control
                // bar is showing.
                case 1:
                    mPlayMaskLayout.setVisibility(View.GONE);
                    mHandler.removeMessages(2);
                    update();
                    mBtPlay.setBackgroundResource(R.drawable.play_pause);
                    mHandler.sendEmptyMessageDelayed(2, 500);
                    if (relativeLayout.getVisibility() == View.VISIBLE) {
                        mHandler.sendEmptyMessageDelayed(3, 5000);
                    }
                    break;
                // Refreshes the labels and the seek bar, then reposts itself, so it repeats every
                // 500 ms until something removes message 2.
                case 2:
                    update();
                    mHandler.sendEmptyMessageDelayed(2, 500);
                    break;
                case 3:
                    relativeLayout.setVisibility(View.INVISIBLE);
                    break;
                // Shows the play icon and makes the control bar visible again.
                case 4:
                    //暂停
                    mBtPlay.setBackgroundResource(R.drawable.play_play);
                    relativeLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);

        // Either extra may be absent. A missing cover only skips the image load below, while the
        // play URL goes straight into VideoUrl.
        mPlayUrl = getIntent().getStringExtra("PlayUrl");
        mPic = getIntent().getStringExtra(AppIntentGlobalName.PLAY_PIC);

        //Config our UIL
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        if (!TextUtils.isEmpty(mPic)) {
            ImageLoader.getInstance().displayImage(mPic, mIvPic, mOptions);
        }

        // init must run after ButterKnife.bind because it reads the bound views.
        init();
    }

    private void init() {
        mPlayController = new MediaController(new VideoUrl(mPlayUrl), mVideoPlayer, mHandler);

        mPlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the 500 ms refresh so it does not move the thumb while the user drags it.
                mHandler.removeMessages(2);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in thousandths of the duration. With a 120000 ms video unit() is
                // 120, so progress 250 seeks to 30000 ms. A result of 0 is not sent, so dragging
                // to the very start does nothing here.
                int time = (int) (seekBar.getProgress() * unit());
                if (time > 0)
                    mPlayController.setSeekTime(time);

            }
        });

        mVideoPlayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each lift or cancel drops the pending hide and schedules a fresh one 2 s out, so
                // the bar hides 2 s after the last touch. Returning true consumes every event, so
                // the view's own touch handling never runs.
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    mHandler.removeMessages(3);
                    mHandler.sendEmptyMessageDelayed(3, 2000);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    relativeLayout.setVisibility(View.VISIBLE);

                }
                return true;
            }
        });
        mPlayController.startPlay();
    }

    /**
     * Milliseconds per seek bar step, found by splitting the duration into 1000 parts.
     */
    private float unit() {

        return mVideoPlayer.getDuration() / 1000f;
    }

    @OnClick({R.id.bt_play, R.id.iv_back, R.id.bt_full_screen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_play:
                // Pausing also stops the refresh loop. Resuming only swaps the icon and calls
                // play; it does not restart message 2 from here.
                if (mPlayController.isPlaying()) {
                    mPlayController.pause();
                    mHandler.removeMessages(2);
                    mBtPlay.setBackgroundResource(R.drawable.play_play);
                } else {
                    mBtPlay.setBackgroundResource(R.drawable.play_pause);
                    mPlayController.play();
                }
                break;
            case R.id.bt_full_screen:
                changeScreen();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void changeScreen() {
        // Toggles on the requested orientation, not the current one, so a press while the request
        // is unset or portrait goes to landscape.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { //Landscape
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    @Override
    protected void onDestroy() {
        // Pending messages are removed first so no delayed update touches views or the controller
        // after the activity is gone.
        mHandler.removeMessages(3);
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        super.onDestroy();
        mVideoPlayer.pause();
        mVideoPlayer.stopPlayback();
        mPlayController = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs when the system delivers an orientation change to this activity instead of
        // recreating it. In landscape the window goes full screen and the frame takes the sizes
        // from DensityUtil. In portrait full screen is cleared and the frame gets the width value
        // with a fixed 200 dp height.
        if (mPlayLayout != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                getWindow().getDecorView().invalidate();
                // The local names are swapped, but the layout still gets getHeightInPx as its
                // height and getWidthInPx as its width.
                float height = DensityUtil.getWidthInPx(this);
                float width = DensityUtil.getHeightInPx(this);
                mPlayLayout.getLayoutParams().height = (int) width;
                mPlayLayout.getLayoutParams().width = (int) height;
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                WindowManager.LayoutParams attr = getWindow().getAttributes();
                attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attr);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

                float width = DensityUtil.getWidthInPx(this);
                float height = DensityUtil.dip2px(this, 200f);
                mPlayLayout.getLayoutParams().height = (int) height;
                mPlayLayout.getLayoutParams().width = (int) width;
            }
        }
    }

    private void update() {
        updateTime();
        updateProgress();
    }

    private void updateTime() {
        mPlayTime.setText(mPlayController.getPlayTime());
        mTime.setText(mPlayController.getDuration());
    }

    /**
     * Position seen on the previous refresh, used to tell a stalled video from a playing one.
     */
    private int mOldPlayTime = 0;

    private void updateProgress() {
        int playTime = mVideoPlayer.getCurrentPosition();
        int duration = mVideoPlayer.getDuration();
        // The spinner shows when the position has not moved since the last tick and more than 2 s
        // remain. Position 10000 seen twice in a 60000 ms video shows it. Position 59000 seen
        // twice does not, since 61000 is not below 60000.
        if (mOldPlayTime == playTime&&playTime+2000<duration) {
            mProgressLoading.setVisibility(View.VISIBLE);
        } else {
            mProgressLoading.setVisibility(View.INVISIBLE);
        }
        mOldPlayTime = playTime;
        // Position as thousandths of the duration, matching unit(): 30000 of 120000 gives 250. The
        // long product avoids int overflow for long videos, and a negative result is not applied.
        int pos = (int) (playTime * 1000L / duration);
        if (pos >= 0) {
            mPlaySeekBar.setProgress(pos);
        }
    }
}
