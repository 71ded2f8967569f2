/*
 * Base class for list fragments that load more rows when the user scrolls to the end.
 * initMoreLoading adds a footer row and a scroll listener to the list. When the list comes to rest
 * at its last row, the listener clicks the footer, and the footer's click handler shows loading
 * text and calls the subclass's loadMore. Until initMoreLoading runs, mFooterView is null and the
 * scroll listener does nothing.
 */
package com.evlelio.concert.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.utilitylib.fragment.BaseFragment;

public abstract  class BaseListMoreFragment extends BaseFragment {
	
	protected View mFooterView;
	protected ProgressBar mProgressBar;
	protected TextView mTvContentNote;
	
	private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener(){
		
		// Starts at -1 so that, before the first onScroll, the sum firstItem plus visibleItem (-1)
		// cannot equal totalItem (0).
		int firstItem = -1;
		int visibleItem = 0;
		int totalItem = 0;
		boolean isLoad = false;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			//mFooterView初始化则执行加载更多 一般首次加载列表后 mFooterView 都已经初始化了
			//数据正在刷新时mProgressBar状态为可见 此时不能处理加载更多的逻辑
			if (mFooterView != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && firstItem + visibleItem == totalItem) {
				// isLoad alternates at the end of the list. The first idle stop only arms it, and
				// the second stop clicks the footer and disarms it.
				if (isLoad) {
					if (mFooterView != null) {
						// No footer click is made while the progress bar is visible.
						if (mProgressBar.getVisibility() != View.VISIBLE) {
							mFooterView.performClick(); 
						}
					}
					isLoad = false;
				}else {
					isLoad  = true;
				}
				
			}else if(firstItem + visibleItem < totalItem){
				// Scrolling back above the end disarms the pending load.
				isLoad = false;
			}

			
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			//mFooterView初始化后记录滚动位置
			if (mFooterView != null) {
				firstItem = firstVisibleItem;
				visibleItem = visibleItemCount;
				totalItem = totalItemCount;
			}
		}
		
	};
	
	protected void initMoreLoading(ListView listview) {
		LayoutInflater inflater =
		        (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is inflated without a parent and then attached through addFooterView below.
		mFooterView = inflater.inflate(R.layout.layout_loading_more, null);
		mProgressBar = (ProgressBar) mFooterView.findViewById(R.id.progressbar_loading);
		mTvContentNote = (TextView) mFooterView.findViewById(R.id.tv_content_note);
		mTvContentNote.setText(R.string.loading_more);
		mProgressBar.setVisibility(View.GONE);
		listview.setOnScrollListener(mScrollListener);
		mFooterView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mProgressBar.setVisibility(View.GONE);
				mTvContentNote.setText(R.string.loading);
				loadMore();
			}
		});
		
		listview.addFooterView(mFooterView);
	}
	
	protected abstract void loadMore();

}
