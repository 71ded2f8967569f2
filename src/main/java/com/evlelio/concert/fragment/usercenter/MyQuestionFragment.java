/*
 * Lists the questions the signed-in user has asked about concerts, each with any reply, one page
 * at a time. initView sets up the footer, adapter and row taps and fetches the first page;
 * loadMore fetches more while fewer than mPages pages are loaded. Replies fill mListData, which
 * the inner Adapter reads directly, and each change is followed by notifyDataSetChanged.
 * mCurrentPage counts loaded pages and tells a first load from a later one; tapping the loading
 * view resets it and reloads, and onDestroy cancels a pending request.
 */
package com.evlelio.concert.fragment.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.bean.QuestionItem;
import com.evlelio.concert.fragment.BaseListMoreFragment;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.httpvo.MyQuestionVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionFragment extends BaseListMoreFragment {

    @Bind(R.id.lv_content)
    ListView mListView;
    @Bind(R.id.mine_question_loading_view)
    LoadingView mLoadingView;
    private GsonRequest<MyQuestionVo> mRequest;
    private int mCurrentPage = 0;
    /**
     * Backing list for Adapter and row taps; page 1 clears it, later pages append.
     */
    private List<QuestionItem> mListData = new ArrayList<>();
    /**
     * Can be built with the fragment, before any view exists, because it only reads mListData.
     */
    private Adapter mAdapter = new Adapter();
    private int mPages = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center_my_question, container, false);
        // Bound here; onDestroyView unbinds, so the fields are set again whenever the view is
        // recreated.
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
        // The footer note stays hidden until a later-page load fails.
        mTvContentNote.setVisibility(View.GONE);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent concertDetail = new Intent(getActivity(), ConcertDetailActivity.class);
                // position indexes mListData directly, the same list Adapter.getItem reads.
                QuestionItem item = mListData.get(position);
                concertDetail.putExtra("CONCERT_ID", item.mPid);
                concertDetail.putExtra("CONCERT_TITLE", item.mPName);
                startActivity(concertDetail);
            }
        });
        netRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void netRequest() {
        LoginVo info = XApplication.getLoginVo();
        // Example: the first load or a reload sends page 1.
        mRequest = DataApiController.myQuestionList(info.mUid, info.mToken, mCurrentPage + 1,
                new Response.Listener<MyQuestionVo>() {
                    @Override
                    public void onResponse(MyQuestionVo response) {
                        mRequest = null;
                        mProgressBar.setVisibility(View.GONE);
                        mTvContentNote.setText(R.string.loading_more);
                        if (response.mRet == 1) {
                            // 加载到数据
                            mCurrentPage++;
                            mPages = response.mPages;
                            // A page count of 0 means the user has no questions, shown as the
                            // no-data state.
                            if (mPages == 0) {
                                mLoadingView.setNoDataStatus();
                            } else {
                                mLoadingView.setSuccessLoading();
                                mListView.setVisibility(View.VISIBLE);
                                // Page 1 replaces the data, which also covers a reload from
                                // onClick.
                                if (mCurrentPage == 1) {
                                    mListData.clear();
                                }
                                mListData.addAll(response.mList);
                                // On the last page the load-more footer is removed; if that page
                                // came back empty, the count goes back to 0 so later callbacks
                                // treat the screen as not yet loaded.
                                if (mPages == mCurrentPage) {
                                    mListView.removeFooterView(mFooterView);
                                    if (response.mList.size() == 0) {
                                        mCurrentPage = 0;
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } else if (mCurrentPage == 0) {
                            mLoadingView.setNoDataStatus();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mRequest = null;
                        mProgressBar.setVisibility(View.GONE);
                        // With no page loaded the loading view shows the error instead of the
                        // footer note (and the list); a failed later page keeps the rows shown.
                        if (mCurrentPage == 0) {
                            mListView.setVisibility(View.GONE);
                            mTvContentNote.setVisibility(View.GONE);
                        } else {
                            mTvContentNote.setVisibility(View.VISIBLE);
                            mTvContentNote.setText(R.string.loading_more);
                        }
                        if (mCurrentPage == 0) {
                            if (error instanceof NoConnectionError) {
                                mLoadingView.setNoNetStatus();
                            } else {
                                mLoadingView.setErrorNetStatus();
                            }
                        }
                        Log.d("Http", "VolleyError :" + error.getMessage());
                    }
                }, MyQuestionVo.class);
    }

    @Override
    protected void loadMore() {
        // Stops once every page is loaded; before the first successful reply mPages is 0, so
        // nothing is requested.
        if (mCurrentPage < mPages) {
            netRequest();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment holds no views after its view is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.mine_question_loading_view)
    public void onClick() {
        // Reset so the reply is handled as page 1 and replaces mListData.
        mCurrentPage = 0;
        mLoadingView.setLoadingStatus();
        netRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a late reply from touching views after the fragment is destroyed.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
    }

    /**
     * Draws rows from mListData; count and items come straight from that list, and each id is just
     * the position.
     */
    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public QuestionItem getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflate and find the child views only for a new row; recycled rows reuse the holder
            // kept in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_my_question_item, null);
                holder.mTitle = (TextView) convertView.findViewById(R.id.tv_title);
                holder.mTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.mQuestion = (TextView) convertView.findViewById(R.id.tv_question);
                holder.mReply = (TextView) convertView.findViewById(R.id.tv_answer);
                holder.mIvReplay = (ImageView) convertView.findViewById(R.id.iv_icon_answer);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            QuestionItem item = mListData.get(position);

            holder.mTime.setText(item.mQDate);
            holder.mTitle.setText(item.mPName);
            // The question text is rendered as HTML markup.
            holder.mQuestion.setText(Html.fromHtml(item.mQuestion));
            // Empty or null reply text shows the unanswered icon, placeholder text and its color;
            // otherwise the reply with the answered color. Both branches set all three, so a
            // recycled row keeps nothing from its previous item.
            if (TextUtils.isEmpty(item.mReplay)) {
                holder.mIvReplay.setImageResource(R.drawable.icon_answer_unreplay);
                holder.mReply.setText(R.string.question_no_replay);
                holder.mReply.setTextColor(getResources().getColor(R.color.text_color_959baa));
            } else {
                holder.mIvReplay.setImageResource(R.drawable.icon_answer);
                holder.mReply.setText(item.mReplay);
                holder.mReply.setTextColor(getResources().getColor(R.color.text_color_28be98));
            }
            return convertView;
        }

        /**
         * Cached child views of one row, stored in the row's tag.
         */
        private class ViewHolder {
            private TextView mTitle;
            private TextView mTime;
            private TextView mQuestion;
            private TextView mReply;
            private ImageView mIvReplay;
        }
    }
}
