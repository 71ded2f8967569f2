/*
 * Shows a pull-to-refresh list of on-site topics. Pulling down requests page 1, and pulling up
 * requests mCurrentPage + 1 once the pull-up mode is enabled. requestData cancels any previous
 * request before starting a new one. Its response listener merges the page, switches the loading
 * view and picks the pull mode from whether more pages remain. Tapping a row opens WebActivity
 * with the topic's fields as extras.
 */
package com.evlelio.concert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.concert.adapter.OnLiveListAdapter;
import com.evlelio.concert.bean.OnShowItemInfo;
import com.evlelio.concert.httpvo.OnShowListVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.concert.view.pulltorefreshview.PullToRefreshBase;
import com.evlelio.concert.view.pulltorefreshview.PullToRefreshListView;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.XAppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 现场专题列表（直播间第三个入口）：app_onshow_topic_list.php，每页 10 条，
 * 下拉刷新第一页、上拉加载下一页，行用 OnLiveListAdapter。点一行用 WebActivity 打开专题页。
 */
public class FeatureActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView mContentLV;
    private LoadingView mLoadingView;
    private OnLiveListAdapter mAdapter;

    private List<OnShowItemInfo> mData = new ArrayList<OnShowItemInfo>();
    /** 已加载到的页（从 1 起）；0 表示还没有数据 */
    private int mCurrentPage = 0;
    /**
     * Holds the latest request; it is cancelled whenever a new request starts and when the
     * activity is destroyed.
     */
    private GsonRequest<OnShowListVo> mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.feature_title_bar);
        titleBar.setLeftBtnOnClickListener(this);
        mLoadingView = (LoadingView) findViewById(R.id.feature_loading_view);
        mLoadingView.setOnClickListener(this);

        mContentLV = (PullToRefreshListView) findViewById(R.id.feature_lv);
        // Only pull-down is allowed at first; pull-up is enabled after a response reports more
        // pages.
        mContentLV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mContentLV.setOnRefreshListener(mRefreshListener);
        mAdapter = new OnLiveListAdapter(this, mData);
        mContentLV.setAdapter(mAdapter);
        mContentLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表第 0 行是下拉刷新的空头部
                int index = position - 1;
                // For example, position 1 maps to mData index 0; the header at position 0 and any
                // position past the data are ignored.
                if (index < 0 || index >= mData.size()) {
                    return;
                }
                OnShowItemInfo item = mData.get(index);
                // Rows without a topic URL do nothing when tapped.
                if (TextUtils.isEmpty(item.mUrl)) {
                    return;
                }
                // WebActivity receives the topic id, URL, title, intro and image URL under the
                // TOPIC* extra keys.
                Intent web = new Intent(FeatureActivity.this, WebActivity.class);
                web.putExtra("TOPICID", item.mTid);
                web.putExtra("TOPICURL", item.mUrl);
                web.putExtra("TOPICTITLE", item.mTitle);
                web.putExtra("TOPIC_INTRO", item.mIntro);
                web.putExtra("TOPIC_IMGURL", item.mImgUrl);
                startActivity(web);
            }
        });

        // The first load requests page 1 behind the loading view.
        mLoadingView.setLoadingStatus();
        requestData(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_left:
                finish();
                break;
            case R.id.feature_loading_view:
                // Tapping the loading view after an error or an empty result retries from page 1.
                mLoadingView.setLoadingStatus();
                requestData(1);
                break;
        }
    }

    /**
     * A cancelled Volley request does not deliver its response, so after a quick pull down and
     * pull up only the most recent request updates the list.
     */
    private void requestData(final int page) {
        if (mRequest != null) {
            mRequest.cancel();
        }
        mRequest = DataApiController.appOnShowTopicList(page, new Response.Listener<OnShowListVo>() {
            @Override
            public void onResponse(OnShowListVo response) {
                mRequest = null;
                // Both listeners call onRefreshComplete, so the pull indicator stops whether the
                // request succeeded or failed.
                mContentLV.onRefreshComplete();
                if (response.mRet == 1) {
                    // 缓存和网络可能各回一次：第一页整表替换，其他页只接在紧邻的上一页后面
                    if (page == 1) {
                        mData.clear();
                    }
                    // For example, with mCurrentPage 2, page 3 is appended and mCurrentPage
                    // becomes 3; a second delivery of page 3 then finds mCurrentPage + 1 equal to
                    // 4 and is not appended again.
                    if (page == 1 || page == mCurrentPage + 1) {
                        if (response.mList != null) {
                            mData.addAll(response.mList);
                        }
                        mCurrentPage = page;
                    }
                    mAdapter.notifyDataSetChanged();
                    // The total page count comes from the mPagesCount string of this response.
                    int pages = XAppUtils.parseInt(response.mPagesCount);
                    // 还有下一页时才允许上拉
                    mContentLV.setMode(mCurrentPage < pages
                            ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                    if (mData.size() > 0) {
                        mLoadingView.setSuccessLoading();
                    } else {
                        mLoadingView.setNoDataStatus();
                    }
                } else if (mData.size() == 0) {
                    mLoadingView.setErrorNetStatus();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRequest = null;
                mContentLV.onRefreshComplete();
                // An error is shown only on an empty list: NoConnectionError selects the
                // no-network state, and any other error selects the general error state.
                if (mData.size() == 0) {
                    if (error instanceof NoConnectionError) {
                        mLoadingView.setNoNetStatus();
                    } else {
                        mLoadingView.setErrorNetStatus();
                    }
                }
            }
        }, OnShowListVo.class);
    }

    /**
     * Pull-down always restarts from page 1, while pull-up asks for the page after the last merged
     * one.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            requestData(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            requestData(mCurrentPage + 1);
        }
    };

    @Override
    protected void onDestroy() {
        // The pending request is cancelled so that its listeners do not touch the list after
        // destruction.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        super.onDestroy();
    }
}
