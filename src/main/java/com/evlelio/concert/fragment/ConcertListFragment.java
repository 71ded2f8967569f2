/*
 * Shows a paged concert list fetched from the server, with pull-down to reload page 1 and pull-up
 * to append the next page. The response, error, refresh, click and item listeners are fields that
 * share mCurrentPage, mConcertData and mRequest. onCreateView builds the view and sends the first
 * request only once. onResponse decides whether pull-up stays enabled. onDestroy cancels any
 * pending request and releases the adapter.
 */
package com.evlelio.concert.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.adapter.ConcertListAdapter;
import com.evlelio.concert.bean.ConcertListItemInfo;
import com.evlelio.concert.httpvo.ConcertListVo;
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

public class ConcertListFragment extends BaseFragment {

    private PullToRefreshListView mConcertLV;
    private ConcertListAdapter mAdapter;
    private View mRootView;
    private LoadingView mLoadingView;
    private List<ConcertListItemInfo> mConcertData = new ArrayList<ConcertListItemInfo>();
    private GsonRequest<ConcertListVo> mRequest;
    /**
     * Always names the page being fetched or last fetched: pull-down sets it to 1, pull-up raises
     * it first, and the error listener lowers it after a failed pull-up.
     */
    private int mCurrentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (activity instanceof NewMainActivity) {
            ((NewMainActivity) activity).setTitleBgTransfer(false, getString(R.string.concert));
        }

    }

    /**
     * Every request shares the same field listeners, so they cannot tell which page was asked for
     * and rely on mCurrentPage instead.
     */
    private void requestData(int pageCount) {
        mRequest = DataApiController.appIndexPlayList(pageCount, mResponseListener, mResponseErrorListener, ConcertListVo.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is cached, so the view setup and the first request happen only on the
        // first call; later calls reuse the loaded list.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_concert_list_layout, container, false);
            mConcertLV = (PullToRefreshListView) mRootView.findViewById(R.id.concert_fragment_lv);
            mConcertLV.setMode(PullToRefreshBase.Mode.BOTH);
            mConcertLV.setOnRefreshListener(mOnRefreshListener);
            mConcertLV.setOnItemClickListener(mOnItemClickListener);
            mLoadingView = (LoadingView) mRootView.findViewById(R.id.concert_fragment_loading_view);
            requestData(mCurrentPage);
        }

        // A cached root view may still belong to the previous container and has to be detached
        // before it is returned, or adding it again throws.
        ViewGroup parentView = (ViewGroup) mRootView.getParent();
        if (parentView != null) {
            parentView.removeView(mRootView);
        }
        return mRootView;
    }

    private Response.Listener<ConcertListVo> mResponseListener = new Response.Listener<ConcertListVo>() {

        @Override
        public void onResponse(ConcertListVo response) {
            mConcertLV.onRefreshComplete();
            mRequest = null;
            // Reaching the server's page count, for example 5 of 5, limits the list to pull-down
            // with the one-way listener. Any other count re-enables pull-up.
            if (response.mPageCount == mCurrentPage) {
                mConcertLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mConcertLV.setOnRefreshListener(mOnOneRefreshListener);
            } else {
                mConcertLV.setMode(PullToRefreshBase.Mode.BOTH);
                mConcertLV.setOnRefreshListener(mOnRefreshListener);
            }
            // Only mRet 1 is treated as success.
            if (response.mRet == 1) {
                if (response.mList.size() > 0) {
                    mLoadingView.setSuccessLoading();
                    // Page 1 replaces the rows; any later page is appended to them.
                    if (mCurrentPage == 1) {
                        mConcertData.clear();
                    }
                    mConcertData.addAll(response.mList);
                    // The adapter is created on the first non-empty result; after that it is only
                    // notified.
                    if (mAdapter == null) {
                        mAdapter = new ConcertListAdapter(getActivity(), mConcertData, false);
                        mConcertLV.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty page shows no-data only when nothing is displayed yet.
                    if (mConcertData.size() == 0) {
                        mLoadingView.setNoDataStatus();
                    }
                }
            } else {
                // A failed mRet shows the error state with reload only while the list is empty.
                if (mConcertData.size() == 0) {
                    mLoadingView.setErrorNetStatus();
                    mLoadingView.setReloadClickListener(mOnClickListener);
                }
            }
        }
    };

    private Response.ErrorListener mResponseErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            mConcertLV.onRefreshComplete();
            mRequest = null;
            // A failed pull-up did not load its page, so the next pull-up asks for it again.
            if (mCurrentPage > 1) {
                mCurrentPage--;
            }
            // With rows already shown, a failure leaves them in place. Only an empty list gets the
            // no-network or error view with reload.
            if (mConcertData.size() == 0) {
                if (error instanceof NoConnectionError) {
                    mLoadingView.setNoNetStatus();
                    mLoadingView.setReloadClickListener(mOnClickListener);
                } else {
                    mLoadingView.setErrorNetStatus();
                    mLoadingView.setReloadClickListener(mOnClickListener);
                }
            }
        }
    };

    /**
     * Two-way listener used while more pages remain: pull-down restarts at page 1, and pull-up
     * advances the page, for example from 2 to 3, and requests it.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            mCurrentPage = 1;
            requestData(mCurrentPage);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            mCurrentPage++;
            requestData(mCurrentPage);
        }
    };

    /**
     * The reload button on the loading view shows the loading state again and requests page 1.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.concert_fragment_loading_view:
                    mLoadingView.setLoadingStatus();
                    requestData(1);
                    break;
            }
        }
    };

    /**
     * One-way listener used after the last page: every refresh reloads page 1.
     */
    private PullToRefreshBase.OnRefreshListener<ListView> mOnOneRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            mCurrentPage = 1;
            requestData(mCurrentPage);
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List positions run one ahead of mConcertData, so position 1 is the first concert.
            ConcertListItemInfo item = mConcertData.get(position - 1);
            // Items with a missing id or name open nothing and log nothing.
            if (item != null && !TextUtils.isEmpty(item.mId) && !TextUtils.isEmpty(item.mName)) {
                Intent concertDetail = new Intent(getActivity(), ConcertDetailActivity.class);
                concertDetail.putExtra("CONCERT_ID", item.mId);
                concertDetail.putExtra("CONCERT_TITLE", item.mName);
                startActivity(concertDetail);


                // Logs "id_name" with type "0" under the "enter_detail" event.
                Map<String, String> map_value1 = new HashMap<String, String>();
                map_value1.put("name",item.mId+"_"+item.mName);
                map_value1.put("type","0");
                MobclickAgent.onEvent(XApplication.getInstance(), "enter_detail", map_value1);



            }
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending request keeps its callbacks from touching views after the
        // fragment is destroyed.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        // The adapter exists only if some page loaded, so the null check covers a fragment
        // destroyed before any data arrived.
        if (mAdapter != null) {
            mAdapter.release();
        }

    }
}
