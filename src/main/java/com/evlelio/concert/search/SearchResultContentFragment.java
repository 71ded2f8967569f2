/*
 * Shows paged concert search results for the "Key" argument. keySearch asks DataApiController for
 * page mCurrentPage + 1. A successful answer advances mCurrentPage, records the total page count,
 * fills or extends the adapter, and drops the load-more footer after the last page. loadMore and
 * taps on the empty view both reuse keySearch. A first page with no rows replaces the search
 * container with SearchRemmandConcertFragment, and onDestroy cancels any request still in flight.
 */
package com.evlelio.concert.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.adapter.ConcertAdapter;
import com.evlelio.concert.bean.ConcertInfo;
import com.evlelio.concert.fragment.BaseListMoreFragment;
import com.evlelio.concert.httpvo.SearchConcertResultVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.utilitylib.fragment.BaseFragment;

public class SearchResultContentFragment extends BaseListMoreFragment {

    /**
     * Total pages from the last successful answer. It stays 0 until one arrives, which keeps
     * loadMore from sending anything.
     */
    private int mPage = 0;// 总页数
    /**
     * Pages received so far, so the next request is for page mCurrentPage + 1; a value of 0 means
     * no page has loaded yet.
     */
    private int mCurrentPage = 0;// 当前加载多少页
    private String mKey;

    private ConcertAdapter mAdapter;

    @Bind(R.id.lv_content)
    ListView mLvContent;
    @Bind(R.id.content_empty)
    LoadingView mLoadingView;

    /**
     * Holds the request in flight and is cleared in both callbacks, so onDestroy only cancels a
     * request that has not yet answered.
     */
    private GsonRequest<SearchConcertResultVo> mRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result_content, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        initMoreLoading(mLvContent);    // init more loading view

        Bundle bd = getArguments();
        // The arguments must carry "Key". An empty or missing key makes keySearch send nothing,
        // which leaves the loading view as it is.
        mKey = bd.getString("Key");

        mAdapter = new ConcertAdapter(getActivity(), null);

        mLvContent.setAdapter(mAdapter);
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("position", position + "");
                // The clicked row's id and name go to ConcertDetailActivity as CONCERT_ID and
                // CONCERT_TITLE.
                ConcertInfo item = mAdapter.getItem(position);
                Intent concertDetail = new Intent(getActivity(), ConcertDetailActivity.class);
                concertDetail.putExtra("CONCERT_ID", item.getPid());
                concertDetail.putExtra("CONCERT_TITLE", item.getPname());
                startActivity(concertDetail);
            }
        });

        mCurrentPage = 0;
        keySearch(mKey);
    }

    private void keySearch(String key) {
        if (!TextUtils.isEmpty(key)) {
            mRequest = DataApiController.searchConcert(key, mCurrentPage + 1,
                    new Response.Listener<SearchConcertResultVo>() {
                        @Override
                        public void onResponse(SearchConcertResultVo vo) {
                            mRequest = null;
                            // The footer leaves its "loading" state on an answer too, not only on an error.
                            mProgressBar.setVisibility(View.GONE);
                            mTvContentNote.setText(R.string.loading_more);

                            if (vo.mRet == 1) {
                                mCurrentPage++;

                                mLoadingView.setSuccessLoading();
                                // 总页数
                                mPage = vo.mPages;

                                // mCurrentPage was just incremented, so a value of 1 means this
                                // answer is the first page: its rows replace the adapter's data,
                                // while rows from later pages are appended.
                                if (mCurrentPage == 1) {

                                    if(vo.getRlist().size() > 0) {
                                        mAdapter.refreshData(vo.getRlist());
                                    }
                                    else{
                                        // 此处跳转到搜索推荐界面
                                        FragmentManager fragMgr = getActivity().getSupportFragmentManager();
                                        FragmentTransaction trans = fragMgr.beginTransaction();
                                        BaseFragment f = new SearchRemmandConcertFragment();
                                        Bundle bd = new Bundle();
                                        f.setArguments(bd);
                                        trans.replace(R.id.layout_search, f);
                                        trans.commit();
                                    }
                                } else {
                                    mAdapter.add(vo.getRlist());
                                }

                                // Example: with mPages 3, after the third page mCurrentPage is 3,
                                // so the footer is removed and loadMore stops requesting.
                                if (mCurrentPage >= mPage) {
                                    mLvContent.removeFooterView(mFooterView);
                                }

                                mAdapter.notifyDataSetChanged();

                            } else {
                                // A failed answer only changes the empty view before any page has
                                // loaded. On later pages the shown rows stay, and a later loadMore
                                // asks for the same page again.
                                if (mCurrentPage == 0){

                                    mLoadingView.setNoDataStatus();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            mRequest = null;

                            mProgressBar.setVisibility(View.GONE);
                            mTvContentNote.setText(R.string.loading_more);

                            // NoConnectionError selects the no-network state; any other error
                            // shows the generic network error state.
                            if (mCurrentPage == 0) {
                                if (volleyError instanceof NoConnectionError) {
                                    mLoadingView.setNoNetStatus();
                                } else {
                                    mLoadingView.setErrorNetStatus();
                                }
                            }
                        }
                    }, SearchConcertResultVo.class);
        }
    }

    @Override
    protected void loadMore() {
        if (mCurrentPage < mPage){
            keySearch(mKey);
        }
    }

    @OnClick(R.id.content_empty)
    public void refresh(View view) {
        // Because mCurrentPage only grows on success, a refresh after a failed first page asks for
        // page 1 again.
        mLoadingView.setLoadingStatus();
        keySearch(mKey);
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps Volley from delivering a late answer into the fragment after it is
        // destroyed.
        if (mRequest != null) {
            mRequest.cancel();
        }

        super.onDestroy();
    }
}
