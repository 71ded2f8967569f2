/*
 * Shows a concert's consult questions and their replies, one page at a time. onCreate reads the
 * concert id and title, shows the loading state and requests page 1. netRequest keeps at most one
 * request in flight and asks for mCurrentPage + 1. Its listeners merge the page, switch the
 * loading view and drop the footer after the last page. loadMore fetches the next page while pages
 * remain, and tapping the loading view starts again from page 1.
 */
package com.evlelio.concert.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.concert.activity.usercenter.BaseListMoreActivity;
import com.evlelio.concert.bean.ConsultItemInfo;
import com.evlelio.concert.httpvo.ConsultListVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一场演出的咨询问答（user_consult_list.php，每页 10 条，滑到底加载下一页）。
 * extra：CONCERT_ID 演出 ID，CONCERT_TITLE 演出名（作标题）。
 */
public class ConsultActivity extends BaseListMoreActivity implements View.OnClickListener {

    /**
     * 咨询类型：演出咨询。与用户自己的提问列表（get_user_consult_list.php）所用的 0 相同，
     * 提问页 ReportConsultActivity 用同一个值。
     */
    public static final int CONSULT_TYPE_PLAY = 0;

    private ListView mListView;
    private LoadingView mLoadingView;

    private String mPid;
    /** 已加载的页数；请求第 mCurrentPage + 1 页 */
    private int mCurrentPage = 0;
    /**
     * The total page count from the last successful response; 0 until then, so loadMore does not
     * page before the first result arrives.
     */
    private int mPages = 0;
    private List<ConsultItemInfo> mListData = new ArrayList<ConsultItemInfo>();
    private ConsultAdapter mAdapter = new ConsultAdapter();
    /**
     * Non-null while a request is in flight; netRequest returns early while it is set, and both
     * listeners clear it.
     */
    private GsonRequest<ConsultListVo> mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult);

        mPid = getIntent().getStringExtra("CONCERT_ID");
        String title = getIntent().getStringExtra("CONCERT_TITLE");

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.consult_title_bar);
        // The title is parsed as HTML; with a missing title the title bar keeps its default text.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleText(Html.fromHtml(title));
        }
        titleBar.setLeftBtnOnClickListener(this);
        mListView = (ListView) findViewById(R.id.consult_lv);
        mLoadingView = (LoadingView) findViewById(R.id.consult_loading_view);
        mLoadingView.setOnClickListener(this);

        // The footer is set up before the adapter so that removeFooterView works later on the
        // wrapped list.
        initMoreLoading(mListView);
        mListView.setAdapter(mAdapter);

        // The first load goes straight to netRequest with mCurrentPage at 0, so page 1 is
        // requested.
        mLoadingView.setLoadingStatus();
        netRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_left:
                finish();
                break;
            case R.id.consult_loading_view:
                // 出错或无数据时点一下从第一页重试
                mCurrentPage = 0;
                // The retry relies on mCurrentPage being reset to 0; if a request is already
                // pending, netRequest returns without sending a new one.
                mLoadingView.setLoadingStatus();
                netRequest();
                break;
        }
    }

    private void netRequest() {
        if (mRequest != null) {
            return;
        }
        // The requested page is captured here and written to mCurrentPage only on success; for
        // example, mCurrentPage 1 requests page 2.
        final int page = mCurrentPage + 1;
        mRequest = DataApiController.userConsultList(page, mPid, CONSULT_TYPE_PLAY,
                new Response.Listener<ConsultListVo>() {
                    @Override
                    public void onResponse(ConsultListVo response) {
                        // The guard is cleared so the next loadMore can send, and the footer
                        // progress and note go back to the load-more default.
                        mRequest = null;
                        mProgressBar.setVisibility(View.GONE);
                        mTvContentNote.setText(R.string.loading_more);
                        if (response.mRet == 1) {
                            mCurrentPage = page;
                            mPages = response.mPages;
                            // Page 1 replaces the list, so a retry does not append to old rows.
                            if (page == 1) {
                                mListData.clear();
                            }
                            if (response.mList != null) {
                                mListData.addAll(response.mList);
                            }
                            // An empty result shows the no-data state and leaves the list as it
                            // is.
                            if (mListData.size() == 0) {
                                mLoadingView.setNoDataStatus();
                            } else {
                                mLoadingView.setSuccessLoading();
                                mListView.setVisibility(View.VISIBLE);
                            }
                            // 没有数据时列表不显示，页脚留着，重试后可能还要用
                            if (mCurrentPage >= mPages && mListData.size() > 0) {
                                // For example, with mPages 2 and page 2 loaded, the footer is
                                // removed; this class does not add it back.
                                mListView.removeFooterView(mFooterView);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else if (mCurrentPage == 0) {
                            mLoadingView.setNoDataStatus();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mRequest = null;
                        mProgressBar.setVisibility(View.GONE);
                        mTvContentNote.setText(R.string.loading_more);
                        // As with a failed result, an error is shown only before the first page.
                        // NoConnectionError selects the no-network state, and any other error
                        // selects the general error state.
                        if (mCurrentPage == 0) {
                            if (error instanceof NoConnectionError) {
                                mLoadingView.setNoNetStatus();
                            } else {
                                mLoadingView.setErrorNetStatus();
                            }
                        }
                    }
                }, ConsultListVo.class);
    }

    @Override
    protected void loadMore() {
        // With no pages left, loadMore sends nothing and only resets the footer note.
        if (mCurrentPage < mPages) {
            netRequest();
        } else {
            mTvContentNote.setText(R.string.loading_more);
        }
    }

    @Override
    protected void onDestroy() {
        // The pending request is cancelled so that its listeners do not update views after
        // destruction.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        super.onDestroy();
    }

    /**
     * 一行：提问人、提问时间、问题，以及回复（未回复时显示“暂无回复”）。
     */
    private class ConsultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public ConsultItemInfo getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // A new row is inflated only when no recycled view is offered; recycled rows reuse
                // the ViewHolder kept in the tag.
                convertView = LayoutInflater.from(ConsultActivity.this).inflate(R.layout.layout_consult_item, null);
                holder.mName = (TextView) convertView.findViewById(R.id.consult_item_name_tv);
                holder.mTime = (TextView) convertView.findViewById(R.id.consult_item_time_tv);
                holder.mQuestion = (TextView) convertView.findViewById(R.id.consult_item_question_tv);
                holder.mReplyIcon = (ImageView) convertView.findViewById(R.id.consult_item_reply_iv);
                holder.mReply = (TextView) convertView.findViewById(R.id.consult_item_reply_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ConsultItemInfo item = mListData.get(position);
            // 昵称和问题按 HTML 转义保存（提问时做过 XssCheck）
            holder.mName.setText(TextUtils.isEmpty(item.mNickName) ? "" : Html.fromHtml(item.mNickName));
            // The question time is set as plain text, without HTML parsing.
            holder.mTime.setText(item.mQDate);
            holder.mQuestion.setText(TextUtils.isEmpty(item.mQuestion) ? "" : Html.fromHtml(item.mQuestion));
            // A null or empty reply shows the unreplied icon, the placeholder text and the first
            // colour; otherwise the reply is parsed as HTML with the other colour. Both branches
            // set the icon and the colour because rows are recycled.
            if (TextUtils.isEmpty(item.mReply)) {
                holder.mReplyIcon.setImageResource(R.drawable.icon_answer_unreplay);
                holder.mReply.setText(R.string.question_no_replay);
                holder.mReply.setTextColor(getResources().getColor(R.color.text_color_959baa));
            } else {
                holder.mReplyIcon.setImageResource(R.drawable.icon_answer);
                holder.mReply.setText(Html.fromHtml(item.mReply));
                holder.mReply.setTextColor(getResources().getColor(R.color.text_color_28be98));
            }
            return convertView;
        }

        private class ViewHolder {
            TextView mName;
            TextView mTime;
            TextView mQuestion;
            ImageView mReplyIcon;
            TextView mReply;
        }
    }
}
