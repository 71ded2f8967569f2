/*
 * Shows the user's system messages as a paged list, where a row can be swiped open to delete it.
 * netRequest asks for page mCurrentPage + 1. On success it moves mCurrentPage forward, stores the
 * page count in mPages, and either fills the list or adds to it. The base class calls loadMore,
 * which asks for another page only while pages remain. Swiping deletes one message and the right
 * title button deletes all of them; either way the rows are removed locally and delMsg is sent.
 * mRequest holds the list request that is still running, so onDestroy can cancel it.
 */
package com.evlelio.concert.activity.usercenter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.adapter.SysNoteMsgAdapter;
import com.evlelio.concert.bean.SysNoteMsgItem;
import com.evlelio.concert.dialog.TwoButtonNewContentDialog;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.httpvo.SysNoteMsgListVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.concert.view.swipemenulistview.SwipeMenu;
import com.evlelio.concert.view.swipemenulistview.SwipeMenuCreator;
import com.evlelio.concert.view.swipemenulistview.SwipeMenuItem;
import com.evlelio.concert.view.swipemenulistview.SwipeMenuListView;
import com.evlelio.utilstools.AppToast;
import com.evlelio.utilstools.Utils;

/**
 * 系统消息列表
 */
public class SystemNoteMsgActivity extends BaseListMoreActivity {

	@Bind(R.id.mine_msg_second_title_bar)
	TitleBarView mTitleBar;

	@Bind(R.id.slv_content)
	SwipeMenuListView mContent;

	@Bind(R.id.mine_msg_second_loading_view)
	LoadingView mLoadingView;

	private SysNoteMsgAdapter mAdapter;

	private GsonRequest<SysNoteMsgListVo> mRequest;

	/**
	 * Counts the pages loaded so far. Zero means nothing has loaded yet, and the empty-data and
	 * error paths check for zero before showing a full-screen status.
	 */
	private int mCurrentPage = 0;

	/**
	 * The total page count reported by the last successful response.
	 */
	private int mPages = 0;

	private Dialog mCurrentDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_msg);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		mTitleBar.setTitleText(R.string.usercenter_mymsg_sys);

		mAdapter = new SysNoteMsgAdapter(this);
		initMoreLoading(mContent);
		mContent.setAdapter(mAdapter);

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Only rows of view type 0 get a menu; other view types have no delete button to
				// swipe out.
				switch (menu.getViewType()) {
					case 0:
						createMenu(menu);
						break;
				}
			}

			private void createMenu(SwipeMenu menu) {
				// swipe-out delete button
				SwipeMenuItem openItem = new SwipeMenuItem(SystemNoteMsgActivity.this);
				openItem.setWidth(Utils.dp2px(90));
				openItem.setIcon(R.drawable.bt_right_delete);
				menu.addMenuItem(openItem);
			}
		};
		// set creator
		mContent.setMenuCreator(creator);
		mContent.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
					case 0:
						// The message id is read before the row is removed, because removing it
						// shifts the positions that follow.
						delMsg(((SysNoteMsgItem) mAdapter.getItem(position)).getMid(), "1");
						mAdapter.remove(position);
						break;
				}
				return false;
			}
		});

		netRequest();
	}

	/**
	 * Sends a delete request with the current user's id, token and mobile number. Act "1" deletes
	 * the message ids given; the clear-all path sends act "2" with ids "0". The rows are already
	 * gone from the adapter before the reply comes, and the reply only chooses which toast to
	 * show.
	 */
	private void delMsg(String mids, String act) {

		LoginVo info = XApplication.getLoginVo();

		ActionApiController.delMsg(info.mUid, info.mToken, info.mMobileNo, act, mids, 7, new Response.Listener<BaseVo>() {

			@Override
			public void onResponse(BaseVo response) {

				if (response.mRet == 1) {
					AppToast.makeText(SystemNoteMsgActivity.this, R.string.del_msg_success, 0).show();
				} else {
					AppToast.makeText(SystemNoteMsgActivity.this, R.string.del_msg_fail, 0).show();

				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}, BaseVo.class);
	}

	private void netRequest() {
		LoginVo info = XApplication.getLoginVo();
		// The page asked for is always one more than the number loaded. For example, after the
		// first page mCurrentPage is 1, so the next call requests page 2.
		mRequest = DataApiController.getSysNoteMsgListMsg(info.mUid, info.mToken, mCurrentPage + 1,
				new Response.Listener<SysNoteMsgListVo>() {
					@Override
					public void onResponse(SysNoteMsgListVo response) {
						// Clearing mRequest marks the request as finished, so onDestroy does not
						// try to cancel it. The footer is then reset from its spinner state to its
						// load-more text.
						mRequest = null;
						mProgressBar.setVisibility(View.GONE);
						mTvContentNote.setText(R.string.loading_more);

						if (response.mRet == 1) {
							mCurrentPage = ++mCurrentPage;
							mPages = response.mPages;
							mContent.setVisibility(View.VISIBLE);
							// The first page decides between showing the list and showing the
							// empty state. Later pages are only added to the end of the list.
							if (mCurrentPage == 1) {
								if (response.getRlist().size() > 0) {
									mLoadingView.setSuccessLoading();
									mAdapter.refreshAdd(response.getRlist());
								} else {
									mLoadingView.setNoDataStatus();
								}
							} else {
								mAdapter.add(response.getRlist());
							}
							// A single page has nothing more to load either.
							if (mPages == mCurrentPage) {
								mContent.removeFooterView(mFooterView);
							}
							mAdapter.notifyDataSetChanged();
						} else if (mCurrentPage == 0) {
							// 空数据
							mLoadingView.setNoDataStatus();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mRequest = null;
				// Errors change the loading view only when nothing has loaded. A missing
				// connection gets the no-network state, and any other error gets the general error
				// state. mCurrentPage does not move, so the next attempt asks for the same page.
				if (mCurrentPage == 0) {
					if (error instanceof NoConnectionError)
						mLoadingView.setNoNetStatus();
					else
						mLoadingView.setErrorNetStatus();
				}
			}
		}, SysNoteMsgListVo.class);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void loadMore() {
		// For example, with mPages 3 and mCurrentPage 2, page 3 is requested. Once mCurrentPage
		// reaches 3, loadMore does nothing more.
		if (mPages > mCurrentPage) {
			netRequest();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the request keeps its reply from being delivered to callbacks that would
		// touch views unbound just below.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		ButterKnife.unbind(this);
	}

	@OnClick({ R.id.mine_msg_second_loading_view, R.id.titlebar_btn_right,
			R.id.titlebar_btn_left })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_btn_left:
			finish();
			break;
		case R.id.titlebar_btn_right:
			// With no adapter or an empty list there is nothing to clear, so no dialog appears.
			if (mAdapter == null)
				return;
			if (mAdapter.getCount() <= 0)
				return;
			mCurrentDialog = new TwoButtonNewContentDialog(this, getString(R.string.dialog_clear_msg),
					getString(R.string.confirm_del_msg), getString(R.string.clear_bt), null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mCurrentDialog != null) {
						mCurrentDialog.dismiss();
						mCurrentDialog = null;
					}
					// The list is emptied locally and the clear-all request is sent. The footer is
					// removed because there is nothing left to load.
					if (mAdapter != null) {
						mAdapter.clear();
						delMsg("0", "2");
						mContent.removeFooterView(mFooterView);
					}
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mCurrentDialog != null) {
						mCurrentDialog.dismiss();
						mCurrentDialog = null;
					}
				}
			});
			mCurrentDialog.show();
			break;
		case R.id.mine_msg_second_loading_view:
			// Setting the page count back to zero makes netRequest ask for page 1, and lets the
			// success and error paths treat this load as the first one.
			mCurrentPage = 0;
			mLoadingView.setLoadingStatus();
			netRequest();
			break;
		}
	}
}
