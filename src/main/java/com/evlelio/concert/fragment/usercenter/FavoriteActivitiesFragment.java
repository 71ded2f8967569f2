/*
 * Shows the user's favourite activities as a paged list fetched with the login's uid and token.
 * mCurrentPage and mPages work the same way as in the other paged lists: netRequest fetches page
 * mCurrentPage + 1, loadMore continues while pages remain, and onClick reloads from page 1. The
 * list data and the adapter are created on the first non-empty page. Swiping a row deletes the
 * favourite on the server through delFav and removes the row locally. A tap opens WebActivity with
 * the topic's URL, title, id, intro and image. Both requests are cancelled in onDestroy.
 */
package com.evlelio.concert.fragment.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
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
import com.evlelio.concert.activity.WebActivity;
import com.evlelio.concert.adapter.ActivitiesAdapter;
import com.evlelio.concert.bean.ActivitiesItem;
import com.evlelio.concert.fragment.BaseListMoreFragment;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.httpvo.UserCenterActivitesVo;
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

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivitiesFragment extends BaseListMoreFragment {
    @Bind(R.id.lv_content)
    SwipeMenuListView mListView;
    @Bind(R.id.fav_activities_loading_view)
    LoadingView mLoadingView;
    /**
     * Null until the first non-empty page arrives; the adapter then shares this same list.
     */
    private List<ActivitiesItem> mListData;
    private ActivitiesAdapter mAdapter;

    /**
     * Non-null while a list request is in flight.
     */
    private GsonRequest<UserCenterActivitesVo> mRequest;
    /**
     * The most recent favourite-delete request, which onClick and onDestroy cancel.
     */
    private GsonRequest<BaseVo> mDelRequest;

    /**
     * Pages loaded so far; the next request asks for mCurrentPage + 1.
     */
    private int mCurrentPage = 0;
    private int mPages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fav_activities, container, false);
        // Binding happens here so the fields are set before onViewCreated calls initView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        initMoreLoading(mListView);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get the delete item.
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
                openItem.setWidth(dp2px(90));
                openItem.setIcon(R.drawable.bt_right_delete);
                menu.addMenuItem(openItem);
            }
        };

        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The row is removed locally right after the delete is sent. delFav's
                        // toast later reports whether the server agreed.
                        ActivitiesItem item = mListData.get(position);
                        delFav(item.mPid);
                        mListData.remove(position);
                        mAdapter.notifyDataSetChanged();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("UI", "--------mListView--------onItemClick");
                // Row positions index mListData directly, the same list the adapter shows.
                ActivitiesItem item = mListData.get(position);
                Intent web = new Intent(getActivity(), WebActivity.class);
                web.putExtra("TOPICURL", item.mUrl);
                web.putExtra("TOPICTITLE", item.mName);
                web.putExtra("TOPICID", item.mPid);
                web.putExtra("TOPIC_INTRO", item.mIntro);
                web.putExtra("TOPIC_IMGURL", item.mImgUrl);
                startActivity(web);
            }
        });
        netRequest();
    }

    private void delFav(String id) {
        final LoginVo info = XApplication.getLoginVo();
        // Removes the favourite by the item's pid with type "topic", using the current login's
        // uid, token and nickname.
        mDelRequest = ActionApiController.userFav(id, "topic", "del", info.mUid, info.mToken, info.mNickName, new
                Response.Listener<BaseVo>() {

                    @Override
                    public void onResponse(BaseVo response) {
                        // Success and failure are told apart by mRet == 1; a network error also
                        // gets the failure toast.
                        if (response.mRet == 1) {
                            AppToast.makeText(getActivity(), R.string.del_msg_success, 0).show();
                        } else {
                            AppToast.makeText(getActivity(), R.string.del_msg_fail, 0).show();
                        }

                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppToast.makeText(getActivity(), R.string.del_msg_fail, 0).show();
                    }
                }, BaseVo.class);
    }

    private void netRequest() {
        LoginVo info = XApplication.getLoginVo();
        // 获取我的关注的活动列表
        mRequest = DataApiController.getMyFavActivies(info.mUid, info.mToken, mCurrentPage + 1, new Response.Listener<UserCenterActivitesVo>() {

            @Override
            public void onResponse(UserCenterActivitesVo response) {
                // Cleared first so onDestroy will not cancel a request that has already completed.
                mRequest = null;
                mProgressBar.setVisibility(View.GONE);
                mTvContentNote.setText(R.string.loading_more);
                if (response.mRet == 1) {
                    mPages = response.mPages;
                    // The page count moves only on success, so a failed page is requested again
                    // later.
                    mCurrentPage++;
                    mListView.setVisibility(View.VISIBLE);
                    // A non-empty first page replaces the list contents. The adapter is built on
                    // the first such page and only notified after that.
                    if (mCurrentPage == 1) {
                        if (response.mList.size() > 0) {// -------
                            // 成功--------
                            mLoadingView.setSuccessLoading();
                            if (mListData == null) {
                                mListData = new ArrayList<ActivitiesItem>();
                            }
                            mListData.clear();
                            mListData.addAll(response.mList);
                            if (mAdapter == null) {
                                mAdapter = new ActivitiesAdapter(getActivity(), mListData);
                                mListView.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {

                            // An empty first page leaves the list and the adapter as they were and
                            // shows the no-data state.
                            mLoadingView.setNoDataStatus();
                        }
                    } else {
                        // Later pages append to the list the adapter already holds.
                        mListData.addAll(response.mList);
                        mAdapter.notifyDataSetChanged();
                    }
                    // With mPages 2, the second successful page removes the footer, so loadMore is
                    // not triggered again.
                    if (mPages == mCurrentPage) {
                        mListView.removeFooterView(mFooterView);
                    }
                } else {

                    // The loading view shows a failure only when nothing has loaded yet.
                    if (mCurrentPage == 0) {
                        mLoadingView.setNoDataStatus();
                    }

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mRequest = null;
                Log.d("Http", "VolleyError :" + error.getMessage());
                // On failure the footer's progress bar and note are reset as well, so a later
                // scroll can retry.
                mProgressBar.setVisibility(View.GONE);
                mTvContentNote.setText(R.string.loading_more);
                // Before any page has loaded, a NoConnectionError shows the no-network state and
                // any other error shows the generic error state.
                if (mCurrentPage == 0) {
                    if (error instanceof NoConnectionError) {
                        mLoadingView.setNoNetStatus();
                    } else {
                        mLoadingView.setErrorNetStatus();
                    }
                }
            }
        }, UserCenterActivitesVo.class);

    }

    /**
     * Converts dp to pixels through the display metrics and truncates. For example, 90dp at
     * density 2.0 gives 180px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @OnClick(R.id.fav_activities_loading_view)
    public void onClick() {
        // Drops a pending delete so its toast does not appear during the reload.
        if (mDelRequest != null) {
            mDelRequest.cancel();
            mDelRequest = null;
        }
        // Resetting to 0 sends the next response down the first-page path, which replaces the
        // list.
        mCurrentPage = 0;
        mLoadingView.setLoadingStatus();
        netRequest();
    }

    @Override
    protected void loadMore() {
        // Requests only while the server reports more pages than have been loaded.
        if (mPages > mCurrentPage) {
            netRequest();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling both requests keeps their callbacks from reaching this fragment after
        // destruction.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        if (mDelRequest != null) {
            mDelRequest.cancel();
            mDelRequest = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view hierarchy goes away, while the fragment itself
        // may live on.
        ButterKnife.unbind(this);

    }
}
