/*
 * A full-size overlay that inflates a shared loading layout with a progress bar, a status image
 * and a tip text. It switches between loading, no-network, server-error and no-data states. Each
 * state method sets the overlay's visibility and clickability and chooses whether the bar or the
 * image shows; setSuccessLoading hides the whole overlay. A reload listener attached through
 * setReloadClickListener fires only while the view is clickable.
 */
package com.evlelio.concert.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlelio.R;

public class LoadingView extends LinearLayout {

	private ProgressBar mLoadingProgressBar;
	private TextView mLoadTipsTV;
	private ImageView mLoadFlagImg;

	public LoadingView(Context context) {
		super(context);
		init(context);
	}
	
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	private void init(Context context) {
		// Clears any children so the inflated layout is the only child.
		this.removeAllViews();
		RelativeLayout loadingView = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.layout_global_loading_view, null);
		mLoadingProgressBar = (ProgressBar)loadingView.findViewById(R.id.global_loading_progress_bar);
		mLoadTipsTV = (TextView)loadingView.findViewById(R.id.global_loading_tips_tv);
		mLoadFlagImg = (ImageView)loadingView.findViewById(R.id.global_loading_view_flag_img);
		// MATCH_PARENT on both axes makes the inflated layout fill the overlay.
		LayoutParams paramsItem = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		this.addView(loadingView, paramsItem);
	}

	/*
	 * 加载中
	 */
	public void setLoadingStatus() {
		this.setVisibility(View.VISIBLE);
		// Being non-clickable while loading keeps a reload listener from firing. Calling
		// setReloadClickListener after this makes the view clickable again, because
		// setOnClickListener does that.
		this.setClickable(false);
		mLoadingProgressBar.setVisibility(View.VISIBLE);
		mLoadFlagImg.setVisibility(View.GONE);
		mLoadTipsTV.setText(getResources().getString(R.string.loading));
	}

	/**
	 * 加载成功
	 */
	public void setSuccessLoading() {
		// GONE takes the overlay out of the layout entirely; any of the other state methods makes
		// it visible again.
		this.setVisibility(View.GONE);
	}

	/*
	 * 无网络
	 */
	public void setNoNetStatus() {
		this.setVisibility(View.VISIBLE);
		// Clickable so that a tap in a failure state can trigger the reload listener.
		this.setClickable(true);
		mLoadingProgressBar.setVisibility(View.GONE);
		mLoadFlagImg.setVisibility(View.VISIBLE);
		mLoadFlagImg.setImageResource(R.drawable.bg_global_no_net);
		mLoadTipsTV.setText(getResources().getString(R.string.loading_no_net));
	}

	/*
	 * 服务器异常
	 */
	public void setErrorNetStatus() {
		this.setVisibility(View.VISIBLE);
		this.setClickable(true);
		mLoadingProgressBar.setVisibility(View.GONE);
		mLoadFlagImg.setVisibility(View.VISIBLE);
		mLoadFlagImg.setImageResource(R.drawable.bg_global_error_net);
		mLoadTipsTV.setText(getResources().getString(R.string.loading_error_net));
	}

	/*
	 * 无数据
	 */
	public void setNoDataStatus() {
		this.setVisibility(View.VISIBLE);
		this.setClickable(true);
		mLoadingProgressBar.setVisibility(View.GONE);
		mLoadFlagImg.setVisibility(View.VISIBLE);
		mLoadFlagImg.setImageResource(R.drawable.bg_global_no_data);
		mLoadTipsTV.setText(getResources().getString(R.string.loading_no_data));
	}
	
	/*
	 * 重新加载
	 */
	public void setReloadClickListener(OnClickListener listener) {
		// Also shows the overlay, so a listener set while the overlay is hidden makes it appear.
		this.setVisibility(View.VISIBLE);
		this.setOnClickListener(listener);
	}
	
	/**
	 * Changes only the text and leaves the current state's bar or image as it is.
	 */
	public void setLoadingTip(String tips) {
		mLoadTipsTV.setText(tips);
	}
}
