/*
 * Inflates the layout, wires up the list and loading view, and starts a request in onViewCreated.
 * The loading view also works as a retry button. The request's two listeners move the loading view
 * between its loading, success, no-data and network-error states. They fall back to an empty or
 * error state only while the adapter is still empty, so a list already on screen stays up. The
 * pending request is kept in mRequest so that onDestroyView can cancel it.
 */
package com.evlelio.concert.search;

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
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.adapter.ConcertAdapter;
import com.evlelio.concert.bean.ConcertInfo;
import com.evlelio.concert.httpvo.UserCenterPlayListVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.utilitylib.fragment.BaseFragment;

/**
 * 搜索无结果时显示：提示没有找到，并列出热门演出（hot_play_list.php，一次取全部）。
 * 点一行进入演出详情。
 */
public class SearchRemmandConcertFragment extends BaseFragment {

    private ListView mListView;
    private LoadingView mLoadingView;
    private ConcertAdapter mAdapter;
    /**
     * The request in flight, or null once it has answered or been cancelled; both listeners clear
     * it.
     */
    private GsonRequest<UserCenterPlayListVo> mRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_recommend, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.search_recommend_lv);
        mLoadingView = (LoadingView) view.findViewById(R.id.search_recommend_loading_view);

        // Starts with no data; rows arrive through refreshData once a response comes in.
        mAdapter = new ConcertAdapter(getActivity(), null);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards getItem against positions past the adapter's data.
                if (position >= mAdapter.getCount()) {
                    return;
                }
                ConcertInfo item = mAdapter.getItem(position);
                Intent concertDetail = new Intent(getActivity(), ConcertDetailActivity.class);
                concertDetail.putExtra("CONCERT_ID", item.getPid());
                concertDetail.putExtra("CONCERT_TITLE", item.getPname());
                startActivity(concertDetail);
            }
        });
        // Tapping the loading view, for example in an error state, sends the request again.
        mLoadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        requestData();
    }

    private void requestData() {
        mLoadingView.setLoadingStatus();
        mRequest = DataApiController.getSearchRecommand(new Response.Listener<UserCenterPlayListVo>() {
            @Override
            public void onResponse(UserCenterPlayListVo response) {
                mRequest = null;
                // Success needs mRet == 1 and a non-empty list. Any other answer leaves a filled
                // list alone and shows the no-data state only when nothing is shown yet.
                if (response.mRet == 1 && response.getRlist() != null && response.getRlist().size() > 0) {
                    mLoadingView.setSuccessLoading();
                    // 缓存和网络可能各回一次，整表替换即可
                    mAdapter.refreshData(response.getRlist());
                    mAdapter.notifyDataSetChanged();
                } else if (mAdapter.getCount() == 0) {
                    mLoadingView.setNoDataStatus();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRequest = null;
                // An error keeps rows already shown. Only an empty list gets an error state, and
                // NoConnectionError is told apart from other failures so no-network and general
                // network errors look different.
                if (mAdapter.getCount() == 0) {
                    if (error instanceof NoConnectionError) {
                        mLoadingView.setNoNetStatus();
                    } else {
                        mLoadingView.setErrorNetStatus();
                    }
                }
            }
        }, UserCenterPlayListVo.class);
    }

    @Override
    public void onDestroyView() {
        // Cancelling keeps Volley from delivering to the listeners, which touch mLoadingView and
        // mAdapter, after the view is gone.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        super.onDestroyView();
    }
}
