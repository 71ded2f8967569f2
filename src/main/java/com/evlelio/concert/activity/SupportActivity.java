/*
 * Shows a paged list of support messages from DataApiController.appOnShowSupportList and opens the
 * tapped entry. netRequest asks for page mCurrentPage + 1 and allows one request at a time. Each
 * reply appends to mListData, advances mCurrentPage and stores the page count in mPages, which
 * loadMore checks before asking for more. The progress bar, footer note and footer view it updates
 * are inherited from BaseListMoreActivity. The LoadingView covers the list with the no-data,
 * no-network or error state only while the list is empty, and tapping it reloads from page 1.
 */
package com.evlelio.concert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.activity.usercenter.BaseListMoreActivity;
import com.evlelio.concert.bean.OnShowSupportItem;
import com.evlelio.concert.httpvo.OnShowSupportListVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilstools.XAppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝应援列表（直播间第二个入口）：onshow_yingyuan_list.php，每页 10 条，滑到底加载下一页。
 * 每行是一条应援的文字；点一行：hreftype 为 "playid" 时进入该演出详情（href 为演出 ID），
 * 其他类型用 WebActivity 打开它的地址（url，没有时用 href）。
 */
public class SupportActivity extends BaseListMoreActivity implements View.OnClickListener {

    private ListView mListView;
    private LoadingView mLoadingView;

    private List<OnShowSupportItem> mListData = new ArrayList<OnShowSupportItem>();
    private SupportAdapter mAdapter = new SupportAdapter();
    /**
     * Number of pages already merged into mListData; 0 means nothing has been loaded yet.
     */
    private int mCurrentPage = 0;
    /**
     * Total pages reported by the server; loadMore stops once mCurrentPage reaches it.
     */
    private int mPages = 0;
    private GsonRequest<OnShowSupportListVo> mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.support_title_bar);
        titleBar.setLeftBtnOnClickListener(this);
        mListView = (ListView) findViewById(R.id.support_lv);
        mLoadingView = (LoadingView) findViewById(R.id.support_loading_view);
        mLoadingView.setOnClickListener(this);

        initMoreLoading(mListView);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the data, such as the loading footer row, are ignored.
                if (position >= mListData.size()) {
                    return;
                }
                openItem(mListData.get(position));
            }
        });

        mLoadingView.setLoadingStatus();
        netRequest();
    }

    private void openItem(OnShowSupportItem item) {
        // Show links open the detail page with href as the show ID; an empty href does nothing,
        // and the return keeps it from falling through to the web branch.
        if ("playid".equals(item.mHrefType)) {
            if (!TextUtils.isEmpty(item.mHref)) {
                Intent concertDetail = new Intent(this, ConcertDetailActivity.class);
                concertDetail.putExtra("CONCERT_ID", item.mHref);
                startActivity(concertDetail);
            }
            return;
        }
        // Other types prefer url and fall back to href; the entry's text becomes the web page
        // title.
        String url = TextUtils.isEmpty(item.mUrl) ? item.mHref : item.mUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent web = new Intent(this, WebActivity.class);
        web.putExtra("TOPICURL", url);
        web.putExtra("TOPICTITLE", item.mText);
        startActivity(web);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_left:
                finish();
                break;
            case R.id.support_loading_view:
                // Resetting to 0 makes netRequest ask for page 1, which clears the list before
                // refilling it.
                mCurrentPage = 0;
                mLoadingView.setLoadingStatus();
                netRequest();
                break;
        }
    }

    private void netRequest() {
        if (mRequest != null) {
            return;
        }
        // Kept as a final local because the callback compares it with mCurrentPage at reply time,
        // when that field may have changed.
        final int page = mCurrentPage + 1;
        mRequest = DataApiController.appOnShowSupportList(page, new Response.Listener<OnShowSupportListVo>() {
            @Override
            public void onResponse(OnShowSupportListVo response) {
                mRequest = null;
                mProgressBar.setVisibility(View.GONE);
                mTvContentNote.setText(R.string.loading_more);
                if (response.mRet == 1) {
                    // 缓存和网络可能各回一次同一页：第一页整表替换，其他页只接一次
                    if (page == 1) {
                        mListData.clear();
                    }
                    // Example: with mCurrentPage 1, the first reply for page 2 is appended and
                    // sets mCurrentPage to 2; a second reply for page 2 then fails 2 == 3 and adds
                    // nothing.
                    if (page == 1 || page == mCurrentPage + 1) {
                        if (response.mList != null) {
                            mListData.addAll(response.mList);
                        }
                        mCurrentPage = page;
                    }
                    mPages = XAppUtils.parseInt(response.mPages);
                    if (mListData.size() == 0) {
                        mLoadingView.setNoDataStatus();
                    } else {
                        mLoadingView.setSuccessLoading();
                        mListView.setVisibility(View.VISIBLE);
                        // Once the last page is in, for example page 3 of 3, the footer is removed
                        // so no further load-more row shows.
                        if (mCurrentPage >= mPages) {
                            mListView.removeFooterView(mFooterView);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (mListData.size() == 0) {
                    mLoadingView.setNoDataStatus();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRequest = null;
                mProgressBar.setVisibility(View.GONE);
                mTvContentNote.setText(R.string.loading_more);
                // Errors replace the screen only when there is nothing to show; with rows present,
                // only the footer note is reset to R.string.loading_more.
                if (mListData.size() == 0) {
                    if (error instanceof NoConnectionError) {
                        mLoadingView.setNoNetStatus();
                    } else {
                        mLoadingView.setErrorNetStatus();
                    }
                }
            }
        }, OnShowSupportListVo.class);
    }

    @Override
    protected void loadMore() {
        // Stops requests beyond the last page; netRequest's own check also drops a call while a
        // page is loading.
        if (mCurrentPage < mPages) {
            netRequest();
        }
    }

    @Override
    protected void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        super.onDestroy();
    }

    private class SupportAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public OnShowSupportItem getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                // The row's TextView is kept as the view tag, so recycled rows skip findViewById.
                convertView = LayoutInflater.from(SupportActivity.this).inflate(R.layout.layout_support_item, null);
                textView = (TextView) convertView.findViewById(R.id.support_item_text_tv);
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }
            String text = mListData.get(position).mText;
            // Text is rendered as HTML; a null or empty value shows blank instead of being passed
            // to Html.fromHtml.
            textView.setText(TextUtils.isEmpty(text) ? "" : Html.fromHtml(text));
            return convertView;
        }
    }
}
