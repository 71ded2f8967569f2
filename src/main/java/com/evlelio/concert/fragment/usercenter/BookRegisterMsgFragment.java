/*
 * Shows the signed-in user's book-registration messages as a paged list keyed by their mobile
 * number. mCurrentPage counts the pages loaded so far and mPages holds the total the server
 * reports. netRequest asks for the next page, loadMore calls it while pages remain, and
 * refreshData starts again from page 1. Swiping a row offers a delete that tells the server and
 * removes the row locally. Tapping a row opens ConcertDetailActivity for that concert. mRequest
 * holds the in-flight list request so onDestroy can cancel it.
 */
package com.evlelio.concert.fragment.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.adapter.BookRegisterMsgAdapter;
import com.evlelio.concert.bean.BookRegisterMsgItem;
import com.evlelio.concert.fragment.BaseListMoreFragment;
import com.evlelio.concert.httpvo.BookRegisterMsgVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.swipemenulistview.SwipeMenu;
import com.evlelio.concert.view.swipemenulistview.SwipeMenuCreator;
import com.evlelio.concert.view.swipemenulistview.SwipeMenuItem;
import com.evlelio.concert.view.swipemenulistview.SwipeMenuListView;
import com.evlelio.utilstools.Utils;

import java.util.ArrayList;
import java.util.List;

public class BookRegisterMsgFragment extends BaseListMoreFragment {

	@Bind(R.id.lv_content)
	SwipeMenuListView mListView;
	@Bind(R.id.content_empty)
	LoadingView mLoadingView;

	private BookRegisterMsgAdapter mAdapter;
	/**
	 * Backing list handed to the adapter; the adapter's refreshAdd, add and remove change what it
	 * shows.
	 */
	private List<BookRegisterMsgItem> mListData = new ArrayList<BookRegisterMsgItem>();

	/**
	 * Pages loaded successfully. Zero means nothing is loaded yet, and each request asks for page
	 * mCurrentPage + 1.
	 */
	private int mCurrentPage = 0;
	private int mPages;

	/**
	 * Non-null only while a list request is in flight.
	 */
	private GsonRequest<BookRegisterMsgVo> mRequest;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_book_register_msg, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding has to come before initView, which uses mListView and mLoadingView right away.
		ButterKnife.bind(this, view);
		initView();
	}

	private void initView() {
		mAdapter = new BookRegisterMsgAdapter(getActivity(), mListData);
		initMoreLoading(mListView);
		mListView.setAdapter(mAdapter);
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Only rows of view type 0 get the delete item; other view types get an empty
				// menu.
				switch (menu.getViewType()) {
				case 0:
					createMenu(menu);
					break;

				default:
					break;
				}
			}

			private void createMenu(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
				openItem.setWidth(Utils.dp2px(90));
				openItem.setIcon(R.drawable.bt_right_delete);
				menu.addMenuItem(openItem);
			}
		};

		mListView.setMenuCreator(creator);
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 is the only menu item, the delete icon. The registration is deleted on
				// the server by its rid too (outofstock.php, as the short-supply list does).
				switch (index) {
				case 0:
					ActionApiController.outofStock(XApplication.getLoginVo().mMobileNo, BaseVo.class,
							((BookRegisterMsgItem) mAdapter.getItem(position)).getRid(), "del", null, null);
					// The row is removed at once without waiting for the server, since the
					// outofStock call passes no listeners.
					mAdapter.remove(position);
					break;

				default:
					break;
				}
				return false;
			}
		});
		// Click event for single list row

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BookRegisterMsgItem item = (BookRegisterMsgItem) mAdapter.getItem(position);
				Intent concertDetail = new Intent(getActivity(), ConcertDetailActivity.class);
				concertDetail.putExtra("CONCERT_ID", item.getPid());
				concertDetail.putExtra("CONCERT_TITLE", item.getPname());
				startActivity(concertDetail);
			}
		});

		// Loads the first page as soon as the list is wired up.
		netRequest();
	}

	private void netRequest() {
		// Page numbers sent are 1-based: with mCurrentPage 0 this asks for page 1.
		mRequest = DataApiController.getBookRegisterMsg(XApplication.getLoginVo().mMobileNo, mCurrentPage + 1,
				new Response.Listener<BookRegisterMsgVo>() {

					@Override
					public void onResponse(BookRegisterMsgVo response) {
						// Cleared first so onDestroy does not cancel a request that has already
						// finished.
						mRequest = null;
						mProgressBar.setVisibility(View.GONE);
						mTvContentNote.setText(R.string.loading_more);
						if (response.mRet == 1) {

							// The page count moves only on success, so a failed page is asked for
							// again on the next loadMore.
							mCurrentPage++;
							mPages = response.mPages;
							mLoadingView.setSuccessLoading();
							mListView.setVisibility(View.VISIBLE);
							// The first page goes through refreshAdd, or shows the no-data state
							// if it is empty. Later pages are appended with add.
							if (mCurrentPage == 1) {
								if (response.getRlist().size() > 0) {
									mAdapter.refreshAdd(response.getRlist());
								} else {
									mLoadingView.setNoDataStatus();
								}
							} else {
								mAdapter.add(response.getRlist());
							}
							// After the last page the footer is removed. For example, with mPages
							// 3 this happens on the third successful response.
							if (mPages == mCurrentPage) {
								mListView.removeFooterView(mFooterView);
							}
							mAdapter.notifyDataSetChanged();
						} else {
							// The loading view shows a failure only when nothing is on screen yet;
							// a failed later page leaves the current list as it is.
							if (mCurrentPage == 0) {
								mLoadingView.setNoDataStatus();
							}

						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mRequest = null;
						if (mCurrentPage == 0) {
							if (error instanceof NoConnectionError) {
								mLoadingView.setNoNetStatus();
							} else {
								mLoadingView.setErrorNetStatus();
							}
						}
					}
				}, BookRegisterMsgVo.class);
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
		// Requests only while pages remain. For example, with mPages 2 and mCurrentPage 2 nothing
		// is sent.
		if (mPages > mCurrentPage) {
			netRequest();
		}

	}

	@OnClick(R.id.content_empty)
	public void refreshData(View view) {
		// Resetting to 0 makes the next response take the first-page path, so the list is replaced
		// rather than appended to.
		mCurrentPage = 0;
		mLoadingView.setLoadingStatus();
		netRequest();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops Volley from delivering callbacks that would touch this fragment's views
		// after it is destroyed.
		if (mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
	}

}
