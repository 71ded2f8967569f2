/*
 * Shows a paged list of topic items fetched from the server: pull-down reloads page 1 and pull-up
 * appends the next page. onCreateView builds the view and sends the first request only once per
 * fragment instance. The listeners inside requestData update mActionData, the adapter and the
 * loading view. They also switch the list between a two-way and a one-way refresh listener,
 * depending on whether the last page has arrived. mCurrentPage is shared: the refresh listeners
 * set or advance it before each request, and the error listener steps it back. The pending request
 * is kept in mRequest so onDestroy can cancel it.
 */
package com.evlelio.concert.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.NewMainActivity;
import com.evlelio.concert.activity.WebActivity;
import com.evlelio.concert.adapter.ActionListAdapter;
import com.evlelio.concert.bean.ActionTopicItemInfo;
import com.evlelio.concert.httpvo.ActionListVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.pulltorefreshview.PullToRefreshBase;
import com.evlelio.concert.view.pulltorefreshview.PullToRefreshListView;
import com.evlelio.utilitylib.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionListFragment extends BaseFragment {

    private PullToRefreshListView mContentLV;
    private ActionListAdapter mAdapter;
    private View mRootView;
    private LoadingView mLoadingView;
    private GsonRequest<ActionListVo> mRequest;
    /**
     * Page numbers start at 1. Pull-down resets this to 1, and pull-up raises it before the
     * request is sent, so it always names the page being fetched or last fetched.
     */
    private int mCurrentPage = 1;
    /**
     * Passed to the adapter when it is first created. Later pages are appended here, and then
     * notifyDataSetChanged is called, so this list and the adapter stay in step.
     */
    private List<ActionTopicItemInfo> mActionData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is cached, so the view setup and the first request happen only on the
        // first call. A later call returns the same view with its loaded rows and sends no new
        // request.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_action_list, container, false);

            mContentLV = (PullToRefreshListView) mRootView.findViewById(R.id.action_fragment_lv);
            // Both pull directions start enabled; onResponse narrows this to pull-down only once
            // the server reports the last page.
            mContentLV.setMode(PullToRefreshBase.Mode.BOTH);
            mContentLV.setOnRefreshListener(mOnTwoRefreshListener);
            mContentLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List positions run one ahead of mActionData, so position 1 maps to the first
                    // topic.
                    ActionTopicItemInfo item = mActionData.get(position - 1);
                    Intent web = new Intent(getActivity(), WebActivity.class);
                    web.putExtra("TOPICID", item.mTid);
                    web.putExtra("TOPICURL", item.mUrl);
                    web.putExtra("TOPICTITLE", item.mName);
                    web.putExtra("TOPIC_INTRO", item.mIntro);
                    web.putExtra("TOPIC_IMGURL", item.mImgUrl);
                    startActivity(web);

                    // Logs the opened topic as "tid_name" under the "topic_detail" event.
                    Map<String, String> map_value1 = new HashMap<String, String>();
                    map_value1.put("name",item.mTid+"_"+item.mName);
                    MobclickAgent.onEvent(XApplication.getInstance(), "topic_detail", map_value1);
                }
            });
            mLoadingView = (LoadingView) mRootView.findViewById(R.id.action_fragment_loading_view);
            requestData(mCurrentPage);
        }
        // A cached root view can still be attached to the previous container. It is detached first
        // because returning a view that already has a parent makes the framework throw.
        ViewGroup parentView = (ViewGroup) mRootView.getParent();
        if (parentView != null) {
            parentView.removeView(mRootView);
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        // The title is set only when the host is NewMainActivity; any other host is left
        // untouched.
        if (activity instanceof NewMainActivity) {
            ((NewMainActivity) activity).setTitleBgTransfer(false, getString(R.string.concert_activities));
        }
    }

    private void requestData(int pageCount) {
        // The returned request is kept so onDestroy can cancel it. Both the success and error
        // listeners clear it when the request finishes.
        mRequest = DataApiController.appIndexTopicList(pageCount, new Response.Listener<ActionListVo>() {

            @Override
            public void onResponse(ActionListVo response) {
                mContentLV.onRefreshComplete();
                mRequest = null;
                // When the page just loaded equals the server's page count, there is nothing more
                // to load. For example, with mPagesCount 3 and mCurrentPage 3, pull-up is turned
                // off and only the one-way refresh listener stays.
                if (response.mPagesCount == mCurrentPage) {
                    mContentLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mContentLV.setOnRefreshListener(mOnOneRefreshListener);
                } else {
                    mContentLV.setMode(PullToRefreshBase.Mode.BOTH);
                    mContentLV.setOnRefreshListener(mOnTwoRefreshListener);
                }

                // Only mRet 1 counts as success; any other value is handled as a server error.
                if (response.mRet == 1) {
                    if (response.mList.size() > 0) {
                        mLoadingView.setSuccessLoading();
                        // Page 1 replaces the current rows; any later page is appended to them.
                        if (mCurrentPage == 1) {
                            mActionData.clear();
                        }
                        mActionData.addAll(response.mList);
                        // The adapter is created on the first non-empty result and only notified
                        // after that.
                        if (mAdapter == null) {
                            mAdapter = new ActionListAdapter(getActivity(), mActionData);
                            mContentLV.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page shows the no-data state only when nothing is on screen
                        // yet; an empty later page leaves the loaded rows in place.
                        if (mActionData.size() == 0) {
                            mLoadingView.setNoDataStatus();
                        }
                    }
                } else {
                    if (mActionData.size() == 0) {
                        mLoadingView.setErrorNetStatus();
                        mLoadingView.setReloadClickListener(mOnClickListener);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mRequest = null;
                mContentLV.onRefreshComplete();
                // A failed pull-up did not load its page, so the next pull-up asks for it again.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                // Status views are shown only when the list is empty. Otherwise the loaded rows
                // stay and only the refresh indicator stops.
                if (mActionData.size() == 0) {
                    if (error instanceof NoConnectionError) {
                        mLoadingView.setNoNetStatus();
                        mLoadingView.setReloadClickListener(mOnClickListener);
                    } else {
                        mLoadingView.setErrorNetStatus();
                        mLoadingView.setReloadClickListener(mOnClickListener);
                    }
                }
            }
        }, ActionListVo.class);
    }

    /**
     * The reload button on the loading view shows the loading state again and requests page 1.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.action_fragment_loading_view:
                    mLoadingView.setLoadingStatus();
                    requestData(1);
                    break;
            }
        }
    };

    /**
     * Used while more pages remain: pull-down restarts at page 1 and pull-up fetches the next
     * page.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> mOnTwoRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            mCurrentPage = 1;
            requestData(mCurrentPage);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // For example, page 2 becomes 3 and page 3 is requested; if that request fails, the
            // error listener returns the counter to 2.
            mCurrentPage++;
            requestData(mCurrentPage);
        }
    };

    /**
     * Used once the last page is loaded: any refresh reloads page 1, and onResponse restores the
     * two-way listener if more pages exist again.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mOnOneRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            mCurrentPage = 1;
            requestData(mCurrentPage);
        }
    };

    @Override
    public void onDestroy() {
        // Cancelling the pending Volley request keeps its listeners from touching views after the
        // fragment is destroyed.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        super.onDestroy();
    }
}
