/*
 * Base activity for list screens that load more rows on demand. initMoreLoading attaches a footer
 * row to a given ListView and installs a scroll listener. A tap on the footer and a repeated idle
 * at the end of the list both lead into the subclass's loadMore. The footer view, its progress bar
 * and its note text are protected fields, so subclasses can reach them.
 */
package com.evlelio.concert.activity.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.utilitylib.activity.BaseActivity;

public abstract class BaseListMoreActivity extends BaseActivity {

	protected View mFooterView;
	protected ProgressBar mProgressBar;
	protected TextView mTvContentNote;
	
	/**
	 * The scroll listener does nothing until this has set mFooterView. The progress bar starts
	 * hidden, and the listener only clicks the footer while the bar is not visible.
	 */
	protected void initMoreLoading(ListView pListView) {
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFooterView = inflater.inflate(R.layout.layout_loading_more, null);
		mProgressBar = (ProgressBar) mFooterView.findViewById(R.id.progressbar_loading);
		mTvContentNote = (TextView) mFooterView.findViewById(R.id.tv_content_note);
		mTvContentNote.setText(R.string.loading_more);
		mProgressBar.setVisibility(View.GONE);
		pListView.setOnScrollListener(mScrollListener);
		mFooterView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mProgressBar.setVisibility(View.GONE);
				mTvContentNote.setText(R.string.loading);
				loadMore();
			}
		});
		pListView.addFooterView(mFooterView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * load more data;
	 */
	protected abstract void loadMore();
	
	// Triggers the footer click on the second idle scroll state at the end of the list
	private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		
		// These positions are copied from onScroll. firstItem starts at -1, so before any scroll
		// callback the sum -1 + 0 never equals totalItem 0 and no load is triggered.
		int firstItem = -1;
		int visibleItem = 0;
		int totalItem = 0;
		boolean isLoad = false;
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if(mFooterView != null 
					&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& (firstItem + visibleItem) == totalItem){
					if(isLoad){
						if(mFooterView != null && mProgressBar.getVisibility() != View.VISIBLE) {
							mFooterView.performClick();
						}
						isLoad = false;
					}else{
						isLoad = true;
					}
			} else {
				// Moving away from the end clears a pending first idle, e.g. first 2 + visible 5 =
				// 7 of 10 items. The next two idles at the end then start the count over.
				if((firstItem + visibleItem) < totalItem){
					isLoad = false;
				}
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if(mFooterView != null) {
				firstItem = firstVisibleItem;
				visibleItem = visibleItemCount;
				totalItem = totalItemCount;
			}
		}
	};
}
