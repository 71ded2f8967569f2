/*
 * Plays one VideoUrl in a SuperVideoView and reports state to an optional Handler as message
 * codes. startPlay installs the prepare, completion and error listeners, sets the path and starts.
 * Until onPrepared sets mPrepared, play() does nothing and pause() only records a request in
 * mHelpPause, which onPrepared applies. An error clears mPrepared, returning to that behavior.
 */
package com.evlelio.concert.videoplay;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Handler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaController
{
	/**
	 * Values of Message.what sent to the handler.
	 */
	public static final int PREPARED = 1;

	public static final int REFRESH_TIME = 2;

	public static final int HIDE = 3;

	public  static final int FINISH = 4;

	public static interface PlayCallBack
	{

	}

	/**
	 * 当处于播放器进入暂停状态时，将要跳转的阶段时设置的，到了视频播放的实际可播放的状态时将自动进入暂停
	 */
	private boolean mHelpPause = false;

	private boolean mPrepared = false;

	private int mSeekTime = -1;

	private VideoUrl mVideoUrl = null;

	private final SuperVideoView mSuperVideoView;

	private final Handler mHandler;

	public MediaController(VideoUrl videoUrl, SuperVideoView superVideoView, Handler handler)
	{
		mVideoUrl = videoUrl;
		mSuperVideoView = superVideoView;
		mHandler = handler;
	}

	public boolean isPlaying()
	{
		return mSuperVideoView.isPlaying();
	}

	public void startPlay()
	{
		loadAndPlay(mVideoUrl, 0);
	}

	private void loadAndPlay(VideoUrl videoUrl, int seekTime)
	{
		// Only a positive seekTime is stored, so the 0 from startPlay keeps any earlier mSeekTime.
		if (seekTime > 0)
		{
			mSeekTime = seekTime;
		}
		mSuperVideoView.setOnPreparedListener(mOnPreparedListener);
		mSuperVideoView.setOnCompletionListener(mOnCompletionListener);
		mSuperVideoView.setOnErrorListener(mOnErrorListener);
		mSuperVideoView.setVideoPath(videoUrl.getUrl());
		mSuperVideoView.start();
	}

	public void setSeekTime(int time)
	{
		// Seeks at once, even before preparation; once prepared, a finished seek restarts playback
		// through mOnSeekCompleteListner.
		mSuperVideoView.seekTo(time);
	}

	public String getPlayTime()
	{
		int time = mSuperVideoView.getCurrentPosition();
		if (time == -1)
		{
			return "00:00";
		}
		else
		{
			return formatPlayTime(time);
		}
	}
	
	public String getDuration(){
		int time = mSuperVideoView.getDuration();
		if (time == -1)
		{
			return "00:00";
		}
		else
		{
			return formatPlayTime(time);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String formatPlayTime(long time)
	{
		// Treats the milliseconds as a Date and keeps only minutes and seconds, so an hour or more
		// wraps: 3,725,000 ms shows as 02:05 in a whole-hour time zone.
		DateFormat formatter = new SimpleDateFormat("mm:ss");
		return formatter.format(new Date(time));
	}

	public boolean isPrepared()
	{
		return mPrepared;
	}

	public void pause()
	{
		if (mPrepared)
		{
			mSuperVideoView.pause();
		}
		else
		{
			mHelpPause = true;
		}
	}

	/**
	 * Before preparation this does nothing and is not remembered; after it, playback resumes and
	 * PREPARED is sent again.
	 */
	public void play()
	{
		if (mPrepared)
		{
			mSuperVideoView.start();
			if (mHandler != null)
			{
				mHandler.sendEmptyMessage(PREPARED);
			}
		}
	}

	private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListner = new MediaPlayer.OnSeekCompleteListener()
	{

		@Override
		public void onSeekComplete(MediaPlayer mp)
		{
			// A completed seek always resumes playback, even if paused, and asks for a time
			// refresh one second later.
			mSuperVideoView.start();
			if (mHandler != null)
			{
				mHandler.sendEmptyMessageDelayed(REFRESH_TIME, 1000);
			}
		}
	};

	private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener()
	{

		@Override
		public void onPrepared(MediaPlayer mp)
		{
			// The deferred pause from pause() is applied here, and the seek listener is attached
			// only now because it needs the MediaPlayer.
			mPrepared = true;
			if (mHelpPause)
			{
				mSuperVideoView.pause();
				mHelpPause = false;
			}
			mp.setOnSeekCompleteListener(mOnSeekCompleteListner);

			if (mHandler != null)
			{
				mHandler.sendEmptyMessage(PREPARED);
			}
		}
	};
	
	private  MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener()
	{
		
		@Override
		public void onCompletion(MediaPlayer mp)
		{
			if(mHandler != null)
			{
				mHandler.sendEmptyMessage(FINISH);
			}
		}
	};

	private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener()
	{

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra)
		{
			// Clearing mPrepared sends later pause() calls to the deferred flag and makes play()
			// ignored until the next prepare.
			mPrepared = false;
			return false;
		}
	};
}
