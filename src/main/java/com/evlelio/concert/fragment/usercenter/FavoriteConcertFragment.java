/*
 * Shows the signed-in user's favorite concerts as a paged list whose rows can be swiped to delete.
 * onViewCreated binds the views and calls initView, which sets up the adapter, the swipe menu and
 * row taps, then fetches the first page; loadMore from the base list class fetches later pages
 * until mPages is reached. mCurrentPage counts pages already loaded and each request asks for the
 * next one, so the callbacks use mCurrentPage == 0 to tell a first load from a later one. Tapping
 * the loading view resets the count and reloads, and onDestroy cancels a request still pending.
 */
package com.evlelio.concert.fragment.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.adapter.ConcertAdapter;
import com.evlelio.concert.bean.ConcertInfo;
import com.evlelio.concert.fragment.BaseListMoreFragment;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.httpvo.UserCenterConcertVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.swipemenulistview.SwipeMenu;
import com.evlelio.concert.view.swipemenulistview.SwipeMenuCreator;
import com.evlelio.concert.view.swipemenulistview.SwipeMenuItem;
import com.evlelio.concert.view.swipemenulistview.SwipeMenuListView;
import com.evlelio.utilstools.AppToast;
import com.evlelio.utilstools.Utils;

public class FavoriteConcertFragment extends BaseListMoreFragment {

    @Bind(R.id.lv_content)
    SwipeMenuListView mListView;
    @Bind(R.id.fav_concert_loading_view)
    LoadingView mLoadingView;
    /**
     * The pending list request, or null; both callbacks clear it, so onDestroy only cancels a
     * request that has not finished.
     */
    private GsonRequest<UserCenterConcertVo> mRequest;
    /**
     * Pages loaded so far; requests send mCurrentPage + 1, so the first page asked for is 1.
     */
    private int mCurrentPage = 0;
    /**
     * Total page count from the latest successful reply; loadMore stops once mCurrentPage reaches
     * it.
     */
    private int mPages;
    private ConcertAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fav_concert, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        // Starts without data; rows arrive through refreshData or add once a page loads.
        mAdapter = new ConcertAdapter(getActivity(), null);
        // Prepares the inherited load-more footer, progress bar and note that the callbacks
        // update; mFooterView is removed after the last page.
        initMoreLoading(mListView);
        mListView.setAdapter(mAdapter);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only view type 0 gets the delete item; other types get a menu with no items.
                switch (menu.getViewType()) {
                    case 0:
                        createMenu(menu);
                        break;
                }
            }

            private void createMenu(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
                // One delete button, 90 dp wide, converted to pixels for the screen density.
                openItem.setWidth(Utils.dp2px(90));
                openItem.setIcon(R.drawable.bt_right_delete);
                menu.addMenuItem(openItem);
            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item createMenu adds, the delete button.
                switch (index) {
                    case 0:
                        ConcertInfo item = mAdapter.getItem(position);
                        // The row is removed from the adapter right away, before the server
                        // answers; the toast from delFav then reports the outcome.
                        delFav(item.getPid());
                        mAdapter.remove(position);
                        break;
                }
                return false;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("UI", "--------mListView--------onItemClick");
                ConcertInfo item = mAdapter.getItem(position);
                Intent concertDetail = new Intent(getActivity(), ConcertDetailActivity.class);
                concertDetail.putExtra("CONCERT_ID", item.getPid());
                concertDetail.putExtra("CONCERT_TITLE", item.getPname());
                startActivity(concertDetail);
            }
        });
        netRequest();
    }

    /**
     * Asks the server to drop pid from the user's favorites, using the stored login's uid, token
     * and nickname. mRet 1 shows the success toast, while any other value or a network error shows
     * the failure toast; the list is not touched here.
     */
    private void delFav(final String pid) {
        LoginVo info = XApplication.getLoginVo();
        ActionApiController.userFav(pid, "playinfo", "del",
                info.mUid, info.mToken, info.mNickName, new Response.Listener<BaseVo>() {
                    @Override
                    public void onResponse(BaseVo response) {
                        if (response.mRet == 1) {
                            AppToast.makeText(getActivity(), R.string.del_msg_success, Toast.LENGTH_SHORT).show();
                        } else {
                            AppToast.makeText(getActivity(), R.string.del_msg_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppToast.makeText(getActivity(), R.string.del_msg_fail, Toast.LENGTH_SHORT).show();
                    }
                }, BaseVo.class);
    }

    private void netRequest() {
        LoginVo info = XApplication.getLoginVo();
        // Example: with two pages shown, mCurrentPage is 2 and page 3 is requested.
        mRequest = DataApiController.getMyFavPlayList(info.mUid, info.mToken,
                mCurrentPage + 1, new Response.Listener<UserCenterConcertVo>() {
                    @Override
                    public void onResponse(UserCenterConcertVo response) {
                        mRequest = null;
                        // Whatever the reply, hide the footer spinner and reset its note so the
                        // next loadMore starts from a plain footer.
                        mProgressBar.setVisibility(View.GONE);
                        mTvContentNote.setText(R.string.loading_more);
                        if (response.mRet == 1) {

                            mPages = response.mPages;
                            // An empty page does not advance the count; the empty state appears
                            // only when nothing was loaded before.
                            if (response.mList.size() > 0) {
                                // Incremented first so the checks below see the page just
                                // received: the first page makes it 1 and goes through
                                // refreshData, replacing rows from before a reload.
                                mCurrentPage++;
                                mLoadingView.setSuccessLoading();
                                mListView.setVisibility(View.VISIBLE);
                                if (mCurrentPage == 1) {
                                    if (response.mList.size() > 0) {
                                        mAdapter.refreshData(response.mList);
                                    } else {
                                        mLoadingView.setNoDataStatus();
                                    }
                                } else {
                                    mAdapter.add(response.mList);
                                }
                                // Example: with mPages 3, adding the third page makes both 3, so
                                // the load-more footer is removed.
                                if (mPages == mCurrentPage) {
                                    mListView.removeFooterView(mFooterView);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else if (mCurrentPage == 0) {
                                mLoadingView.setNoDataStatus();
                            }
                        } else {
                            // A reply with mRet other than 1 is only logged; the screen keeps its
                            // state.
                            Gson gson = new Gson();
                            Log.d("Http", "onResponse :" + gson.toJson(response));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mRequest = null;
                        mProgressBar.setVisibility(View.GONE);
                        mTvContentNote.setText(R.string.loading_more);
                        // Only a first-page failure changes the loading view, with separate states
                        // for no connection and other errors; a failed later page leaves the shown
                        // rows in place.
                        if (mCurrentPage == 0) {
                            if(error instanceof NoConnectionError){
                                mLoadingView.setNoNetStatus();
                            }else{
                                mLoadingView.setErrorNetStatus();
                            }
                        }
                        Log.d("Http", "VolleyError :" + error.getMessage());
                    }
                }, UserCenterConcertVo.class);
    }

    @Override
    protected void loadMore() {
        // Keeps scrolling from asking beyond the last page; before any successful reply both
        // values are 0, so nothing is fetched.
        if (mPages > mCurrentPage) {
            netRequest();
        }
    }

    @OnClick(R.id.fav_concert_loading_view)
    public void onClick() {
        // Back to 0 so the next reply is handled as the first page and replaces the adapter data.
        mCurrentPage = 0;
        mLoadingView.setLoadingStatus();
        netRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a late reply from reaching views after the fragment is destroyed.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
    }
}
