/*
 * Shows a paged list of users in one of three modes chosen by an intent extra: the users following
 * a concert, a user's fans, or the users a user follows. onCreate reads the extras, sets the
 * title, wires up the list and calls reload, which resets to page zero and calls netRequest.
 * netRequest keeps at most one request in flight, and its listeners merge the page into mListData,
 * switch the loading view and footer, and clear mRequest. The loadMore override fetches the next
 * page while pages remain. Opening a user's home page sets mVisitedPage, so onRestart reloads and
 * sets mNeedRefresh, which finish hands back to the caller.
 */
package com.evlelio.concert.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.activity.usercenter.BaseListMoreActivity;
import com.evlelio.concert.bean.ConcertDetailUserItemInfo;
import com.evlelio.concert.control.ActionController;
import com.evlelio.concert.httpvo.ConcernListVo;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilstools.XAppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表，按 extra GOTO_CONCERT_CONCERN_LIST_TYPE：
 * 1030 关注某演出的用户（CONCERT_ID，play_concern_user_list.php）；
 * 1031 某用户的粉丝（PASONAL_TA_UID，concern_user_list.php，ptype "user"）；
 * 1032 某用户关注的人（PASONAL_TA_UID、PASONAL_TA_TOKEN，user_concern_user_list.php）。
 * 每页 10 条。点一行进入该用户的个人主页；从那里回来时列表重载（可能关注或取消了关注），
 * 关闭时以 RESULT_OK 返回 boolean "refresh_flag"，告诉调用方关注数是否可能变了。
 */
public class ConcertConcernListActivity extends BaseListMoreActivity implements View.OnClickListener {

    /**
     * These three values are the recognised GOTO_CONCERT_CONCERN_LIST_TYPE extras; a missing extra
     * or any other value takes the default branch of both switches, which is the concert mode.
     */
    public static final int TYPE_CONCERT_FANS = 1030;
    public static final int TYPE_USER_FANS = 1031;
    public static final int TYPE_USER_FOLLOWS = 1032;

    /** 被关注的对象是用户（与 concern.php 的 ptype 相同） */
    private static final String PTYPE_USER = "user";

    private ListView mListView;
    private LoadingView mLoadingView;

    /**
     * mType picks the mode; mPid is used only by the concert mode, mUid by both user modes, and
     * mToken is sent only in the follows mode.
     */
    private int mType;
    private String mPid;
    private String mUid;
    private String mToken;

    /**
     * mCurrentPage is the number of pages already merged, so the next request asks for
     * mCurrentPage + 1; mPages comes from the last successful response and stays 0 until then, so
     * loadMore does nothing before the first page arrives.
     */
    private int mCurrentPage = 0;
    private int mPages = 0;
    private List<ConcertDetailUserItemInfo> mListData = new ArrayList<ConcertDetailUserItemInfo>();
    private UserAdapter mAdapter = new UserAdapter();
    /**
     * Non-null only while a request is in flight: netRequest uses it as its single-request guard,
     * and both listeners set it back to null.
     */
    private GsonRequest<ConcernListVo> mRequest;

    /** 打开过某个用户的主页，回来时重载，关闭时告诉调用方刷新 */
    private boolean mVisitedPage = false;
    /**
     * Once set it stays true for the life of this screen, and finish reports it.
     */
    private boolean mNeedRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concert_concern_list);

        Intent intent = getIntent();
        mType = intent.getIntExtra("GOTO_CONCERT_CONCERN_LIST_TYPE", TYPE_CONCERT_FANS);
        mPid = intent.getStringExtra("CONCERT_ID");
        mUid = intent.getStringExtra("PASONAL_TA_UID");
        mToken = intent.getStringExtra("PASONAL_TA_TOKEN");
        // A missing token becomes an empty string, so the follows request is sent with "" rather
        // than null when no token is available.
        if (mToken == null) {
            mToken = "";
        }
        // 个人主页打开自己的关注列表时不带 token，此时用登录的 token
        LoginVo login = XApplication.getLoginVo();
        // The logged-in token is borrowed only when mUid is the logged-in user's own uid; for
        // another user's follows list the token stays empty.
        if (TextUtils.isEmpty(mToken) && login != null && mUid != null && mUid.equals(login.mUid)) {
            mToken = login.mToken;
        }

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.concern_list_title_bar);
        switch (mType) {
            case TYPE_USER_FANS:
                titleBar.setTitleText(R.string.concern_list_title_fans);
                break;
            case TYPE_USER_FOLLOWS:
                titleBar.setTitleText(R.string.concern_list_title_follows);
                break;
            default:
                titleBar.setTitleText(R.string.concern_list_title_concert);
                break;
        }
        titleBar.setLeftBtnOnClickListener(this);

        mListView = (ListView) findViewById(R.id.concern_list_lv);
        mLoadingView = (LoadingView) findViewById(R.id.concern_list_loading_view);
        mLoadingView.setOnClickListener(this);

        // This runs before setAdapter so that the footer is attached before the adapter, which is
        // what lets onResponse add and remove the footer later.
        initMoreLoading(mListView);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 页脚行不在数据里
                if (position >= mListData.size()) {
                    return;
                }
                ConcertDetailUserItemInfo item = mListData.get(position);
                if (!TextUtils.isEmpty(item.mUID)) {
                    // This is set only when a home page is actually opened; a row without a uid
                    // does nothing and does not trigger a reload on return.
                    mVisitedPage = true;
                    ActionController.enterHomePage(ConcertConcernListActivity.this, item.mUID);
                }
            }
        });

        reload();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs on every return from a stopped state, but the list reloads only after a
        // home-page visit. The flag is cleared first so that a later return without another tap
        // does not reload again.
        if (mVisitedPage) {
            mVisitedPage = false;
            mNeedRefresh = true;
            reload();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_left:
                finish();
                break;
            case R.id.concern_list_loading_view:
                reload();
                break;
        }
    }

    @Override
    public void finish() {
        // finish is also reached by the title-bar back button, so the caller always gets
        // RESULT_OK, with refresh_flag false unless a home page was visited.
        Intent data = new Intent();
        data.putExtra("refresh_flag", mNeedRefresh);
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }

    /**
     * Any request still in flight is cancelled first, including a load-more, because otherwise
     * netRequest's guard would drop the reload. The page is reset to 0 so that page 1 is
     * requested. The old rows stay visible until page 1 replaces them, and the loading spinner is
     * shown only when the list is empty.
     */
    private void reload() {
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        mCurrentPage = 0;
        if (mListData.size() == 0) {
            mLoadingView.setLoadingStatus();
        }
        netRequest();
    }

    /**
     * The page is captured as a final local so the listener records the page it actually
     * requested. For example, with mCurrentPage 2 this asks for page 3, and a success sets
     * mCurrentPage to 3.
     */
    private void netRequest() {
        if (mRequest != null) {
            return;
        }
        final int page = mCurrentPage + 1;
        Response.Listener<ConcernListVo> listener = new Response.Listener<ConcernListVo>() {
            @Override
            public void onResponse(ConcernListVo response) {
                // The guard is cleared first so a new request can start. Both listeners reset the
                // progress bar and the footer note to the load-more default.
                mRequest = null;
                mProgressBar.setVisibility(View.GONE);
                mTvContentNote.setText(R.string.loading_more);
                if (response.mRet == 1) {
                    mCurrentPage = page;
                    // mPages is replaced on every successful page, so the loadMore limit follows
                    // the latest count from the server.
                    mPages = XAppUtils.parseInt(response.mPages);
                    // Page 1 replaces the whole list, which is how a reload after a home-page
                    // visit drops users that were unfollowed.
                    if (page == 1) {
                        mListData.clear();
                    }
                    if (response.mList != null) {
                        mListData.addAll(response.mList);
                    }
                    // A successful but empty result hides the list and shows the no-data state.
                    if (mListData.size() == 0) {
                        mListView.setVisibility(View.GONE);
                        mLoadingView.setNoDataStatus();
                    } else {
                        mLoadingView.setSuccessLoading();
                        mListView.setVisibility(View.VISIBLE);
                    }
                    // 最后一页时去掉页脚；重载后又有下一页时加回（页脚先于 adapter 加过，列表已包装）
                    if (mCurrentPage < mPages) {
                        // For example, with mPages 3, loading page 3 removes the footer; a later
                        // reload whose page 1 still reports 3 pages finds no footer and adds it
                        // back.
                        if (mListView.getFooterViewsCount() == 0) {
                            mListView.addFooterView(mFooterView);
                        }
                    } else {
                        mListView.removeFooterView(mFooterView);
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (mListData.size() == 0) {
                    mLoadingView.setNoDataStatus();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error is shown only on an empty list; when rows are already shown, a failed
                // page leaves them as they are and the next loadMore can retry.
                mRequest = null;
                mProgressBar.setVisibility(View.GONE);
                mTvContentNote.setText(R.string.loading_more);
                if (mListData.size() == 0) {
                    // NoConnectionError selects the no-network state; every other Volley error
                    // shows the general network-error state.
                    if (error instanceof NoConnectionError) {
                        mLoadingView.setNoNetStatus();
                    } else {
                        mLoadingView.setErrorNetStatus();
                    }
                }
            }
        };
        // Each endpoint call returns its request, which is stored in mRequest so that the guard at
        // the top of netRequest sees it.
        switch (mType) {
            case TYPE_USER_FANS:
                // The fans mode sends PTYPE_USER as the type of the followed object.
                mRequest = DataApiController.getConcernUserList(page, mUid, PTYPE_USER, listener, errorListener,
                        ConcernListVo.class);
                break;
            case TYPE_USER_FOLLOWS:
                // The follows mode sends mToken, which may be empty when the list does not belong
                // to the logged-in user.
                mRequest = DataApiController.getUserConcernUserList(page, mUid, mToken, listener, errorListener,
                        ConcernListVo.class);
                break;
            default:
                mRequest = DataApiController.playConcernUserList(page, mPid, listener, errorListener,
                        ConcernListVo.class);
                break;
        }
    }

    @Override
    protected void loadMore() {
        // loadMore requests more only while pages remain; repeated calls while a page is loading
        // are dropped by netRequest's guard.
        if (mCurrentPage < mPages) {
            netRequest();
        }
    }

    @Override
    protected void onDestroy() {
        // The pending request is cancelled so that its listeners do not touch views after the
        // activity is destroyed.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        super.onDestroy();
    }

    /**
     * 一行：头像、昵称、性别图标、城市。
     */
    private class UserAdapter extends BaseAdapter {

        /**
         * The default head image is used while an avatar loads, for an empty URL and on failure.
         * Images are cached in memory and on disk and rotated according to their EXIF orientation.
         */
        private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_default_head_60)
                .showImageForEmptyUri(R.drawable.bg_default_head_60)
                .showImageOnFail(R.drawable.bg_default_head_60)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public ConcertDetailUserItemInfo getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a new
            // row is inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ConcertConcernListActivity.this)
                        .inflate(R.layout.layout_concern_user_item, null);
                holder.mHead = (ImageView) convertView.findViewById(R.id.concern_user_item_head_iv);
                holder.mName = (TextView) convertView.findViewById(R.id.concern_user_item_name_tv);
                holder.mGender = (ImageView) convertView.findViewById(R.id.concern_user_item_gender_iv);
                holder.mCity = (TextView) convertView.findViewById(R.id.concern_user_item_city_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ConcertDetailUserItemInfo item = mListData.get(position);
            // The avatar loads asynchronously; because displayImage is called on every bind, a
            // recycled row shows the current item's avatar.
            ImageLoader.getInstance().displayImage(item.mHeadUrl, holder.mHead, mOptions);
            // The nickname is parsed as HTML; a null or empty nickname shows as an empty string.
            holder.mName.setText(TextUtils.isEmpty(item.mNickName) ? "" : Html.fromHtml(item.mNickName));
            // 性别 1 男，2 女，其他保密（同个人主页）
            if ("1".equals(item.mGender)) {
                holder.mGender.setImageResource(R.drawable.icon_home_men);
            } else if ("2".equals(item.mGender)) {
                holder.mGender.setImageResource(R.drawable.icon_home_women);
            } else {
                holder.mGender.setImageResource(R.drawable.icon_home_sex_secrecy);
            }
            // The city is set as plain text, without HTML parsing.
            holder.mCity.setText(item.mCity);
            return convertView;
        }

        private class ViewHolder {
            ImageView mHead;
            TextView mName;
            ImageView mGender;
            TextView mCity;
        }
    }
}
