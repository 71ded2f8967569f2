/*
 * Shows the home page of the user whose id arrives in the UID extra, with an owner layout when the
 * logged-in user opens their own page and a visitor layout otherwise. net fires several server
 * requests. Each counted callback bumps mRequestCount or mRequestFail and calls handlerResult,
 * which swaps the loading view for the content once enough callbacks arrive. The owner can open a
 * background editor inflated from a ViewStub, preview entries and save one through mHandler.
 * Results from screens started here return through onActivityResult, where some codes reload the
 * page by resetting the counters and calling net again.
 */
package com.evlelio.concert.activity.usercenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.activity.login.LoginGuideActivity;
import com.evlelio.concert.adapter.CollectConcertAdapter;
import com.evlelio.concert.adapter.EditBgListAdapter;
import com.evlelio.concert.bean.ActorTagInfo;
import com.evlelio.concert.bean.HomeBgInfo;
import com.evlelio.concert.bean.UserRecordInfo;
import com.evlelio.concert.bean.UserTagInfo;
import com.evlelio.concert.dialog.BaseDialog;
import com.evlelio.concert.dialog.LoadingTipsDialog;
import com.evlelio.concert.dialog.TwoButtonNewContentDialog;
import com.evlelio.concert.httpvo.ActorTagListVo;
import com.evlelio.concert.httpvo.BuyConcertListVo;
import com.evlelio.concert.httpvo.ConcertFavListVo;
import com.evlelio.concert.httpvo.HomeBgListVo;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.httpvo.OperateFansVo;
import com.evlelio.concert.httpvo.UserInfoVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.CustomGridView;
import com.evlelio.concert.view.CustomListView;
import com.evlelio.concert.view.FlowLayout;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.concert.view.TitleBgChangeScrollView;
import com.evlelio.concert.view.horizontalrefresh.MaterialHorizontalRefreshLayout;
import com.evlelio.concert.view.horizontalrefresh.MaterialRefreshListener;
import com.evlelio.concert.view.roundedimageview.RoundedImageView;
import com.evlelio.concert.view.selecttag.TagAdapter;
import com.evlelio.concert.view.selecttag.TagFlowLayout;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalPageActivity extends BasePageActivity {
    /**
     * Indexed by month minus one. A birth day at or above the entry selects
     * constellationArr[month], and a day below it selects constellationArr[month - 1].
     */
    private static final int[] dayArr = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Thirteen names, so indexes 0 through 12 are all valid. Index 12 repeats index 0 and is
     * reached only by late-December dates.
     */
    private static final String[] constellationArr = new String[]{"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    @Bind(R.id.title_bar)
    TitleBarView mTitleBar;
    @Bind(R.id.iv_page_bg)
    ImageView mIvPageBg;
    @Bind(R.id.iv_header)
    RoundedImageView mIvHeader;
    @Bind(R.id.tv_edit_note)
    TextView mTvClickChangeBg;
    @Bind(R.id.tv_name)
    TextView mName;
    @Bind(R.id.tv_city)
    TextView mCity;
    @Bind(R.id.tv_gender)
    TextView mGender;
    @Bind(R.id.tv_star)
    TextView mStar;
    @Bind(R.id.tv_sign_content)
    TextView mSignContent;
    @Bind(R.id.fl_user_tag)
    FlowLayout mRlUserTag;
    /**
     * mPhotoStyle and mEditBgList are not bound at start. They stay null until refreshEditBgData
     * first inflates the editor stub, so code that reads them must run after that.
     */
    HorizontalScrollView mPhotoStyle;
    CustomGridView mEditBgList;
    @Bind(R.id.tv_focus_count)
    TextView tvFocusCount;
    @Bind(R.id.tv_focus)
    TextView tvFocus;
    @Bind(R.id.tv_fans_count)
    TextView tvFansCount;
    @Bind(R.id.tv_fans)
    TextView tvFans;
    @Bind(R.id.fl_love_singer)
    TagFlowLayout flLoveSinger;
    @Bind(R.id.ll_focus)
    LinearLayout llFocus;
    @Bind(R.id.sv_content)
    TitleBgChangeScrollView svContent;
    @Bind(R.id.home_my_concert)
    View mMyConcert;
    @Bind(R.id.rl_edit_home_bg)
    ViewStub mEditBg;
    @Bind(R.id.rl_add_focus)
    RelativeLayout mAddFocus;
    @Bind(R.id.tv_love_singer_title)
    TextView tvLoveSingerTitle;
    @Bind(R.id.tv_my_concert_title)
    TextView tvMyConcertTitle;
    @Bind(R.id.concert_title_line)
    View mView;
    @Bind(R.id.tv_focus_concert_title)
    TextView tvFocusConcertTitle;
    @Bind(R.id.ll_mm_and_add)
    LinearLayout mLayoutMMAdd;
    @Bind(R.id.tv_edit_love_singer)
    TextView mEditLoveSinger;
    @Bind(R.id.home_page_collect_concert_vs)
    ViewStub mCollectConcertVs;
    @Bind(R.id.tv_no_love_actor)
    TextView tvNoLoveActor;
    @Bind(R.id.tv_no_focus_concert)
    TextView tvNoFocusConcert;
    @Bind(R.id.lv_loading)
    LoadingView mLoadingView;
    @Bind(R.id.tv_add_follow)
    TextView mAddFollow;
    @Bind(R.id.title_bar_shadow_view)
    View mTitleBarShadowView;
    private MaterialHorizontalRefreshLayout mMaterialHorizontalRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Id of the page owner taken from the intent. It is compared with the logged-in uid in several
     * places to choose owner or visitor behaviour.
     */
    private String mUserID;
    private int mFansCount = 0;
    /**
     * Counters for finished page-load requests, successes and failures. handlerResult compares
     * their sum with the expected total, and every reload path resets both to zero before calling
     * net.
     */
    private volatile int mRequestCount = 0;
    private volatile int mRequestFail = 0;
    private BaseDialog mDialog;
    private GsonRequest<UserInfoVo> mUserInfoRequest;
    private GsonRequest<ConcertFavListVo> mFavRequest;
    private GsonRequest<ActorTagListVo> mLoveActorsRequest;
    private GsonRequest<BuyConcertListVo> mBuysRequest;
    private GsonRequest<UserRecordInfo> mRecordRequest;
    private GsonRequest mStatusRequest;
    private GsonRequest mHomeBgListRequest;
    private GsonRequest<BaseVo> mAddRemoveRequest;
    /**
     * Number of favourite pages loaded so far. The next request asks for this value plus one, and
     * a refresh resets it to zero.
     */
    private int mFavConcertPage = 0;
    private CollectConcertAdapter mAdapter;
    private UserInfoVo mUserInfoVo;
    private List<UserTagInfo> mUserTagInfos;
    /**
     * Called by the scroll view with the new title bar alpha. An AlphaAnimation from and to the
     * same value, with zero duration and fillAfter, pins the bar, its title and its shadow at that
     * alpha without visible animation.
     */
    private TitleBgChangeScrollView.OnTitleBarBgAlphaChangeListener mOnTitleBarBgAlphaChangeListener = new TitleBgChangeScrollView.OnTitleBarBgAlphaChangeListener() {
        @Override
        public void onAlphaChangeListener(float alphaF) {
            AlphaAnimation alphaAnimation_up = new AlphaAnimation(alphaF, alphaF);
            alphaAnimation_up.setDuration(0);
            alphaAnimation_up.setFillAfter(true);
            mTitleBar.setRlBgAnimation(alphaAnimation_up);
            mTitleBar.setRlBgTitleAnimation(alphaAnimation_up);
            mTitleBar.setTitleTxtAnimation(alphaF);
            mTitleBarShadowView.startAnimation(alphaAnimation_up);
            Log.d("UI", "PersonalPageActivity " + "onAlphaChangeListener: " + "----");
        }
    };
    ProgressBar mProgressBar;
    private DisplayImageOptions mOptions;
    /**
     * mCurrentBgIndex is the saved background's position in mBgImgList, where 0 is the default
     * entry. mPreviewIndex is the entry being previewed in the editor, and it becomes current only
     * after a successful save.
     */
    private int mCurrentBgIndex = 0;
    private EditBgListAdapter mEditBgAdapter;
    private List<HomeBgInfo> mBgImgList = new ArrayList<HomeBgInfo>();
    /**
     * URL of the saved background, restored when the editor is cancelled. An empty value means the
     * built-in default image is shown.
     */
    private String mBgUrl = "";
    /**
     * Last follow state from the server. Values 1 and 3 are shown as followed, each with its own
     * icon, and any other positive value is shown as not followed.
     */
    private int mUserFollowStatus;
    private String mCurrentBgID;
    private int mPreviewIndex;
    /**
     * Message 1 carries a background id in obj and saves it as the owner's background. The
     * editor's confirm button posts it with a one-second delay, and onDestroy removes it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LoginVo info = XApplication.getLoginVo();
                    if (info != null) {
                        final String id = (String) msg.obj;
                        // Sent with the logged-in uid and token, so the save always applies to the
                        // logged-in account. Nothing is sent when no one is logged in.
                        ActionApiController.modifyUserInfo(info.mUid, info.mToken, id, "6", new Response.Listener<BaseVo>() {
                            @Override
                            public void onResponse(BaseVo response) {
                                if (response.getRet() == 1) {
                                    mCurrentBgIndex = mPreviewIndex;
                                    mCurrentBgID = id;
                                    // What a later cancel in the editor puts back.
                                    mBgUrl = ((HomeBgInfo) mEditBgAdapter.getItem(mPreviewIndex)).imgurl;
                                }
                                // The saving dialog closes whether or not the server accepted the
                                // change. On any ret other than 1 the preview stays on screen,
                                // while the current index and URL keep their old values.
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                    mDialog = null;
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                    mDialog = null;
                                }
                            }
                        }, BaseVo.class);
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_page);
        ButterKnife.bind(this);

        // initView runs first because it builds mOptions and the title bar state that the request
        // callbacks later use.
        initView();
        initData();
    }

    private void initData() {
        // When the extra is missing, mUserID is null and changePageType shows the visitor layout.
        mUserID = getIntent().getStringExtra("UID");
        Map<String, String> eventParams = new HashMap<String, String>();
        // getToken is non-empty only on the owner's own page, so the event records type 0 for the
        // owner and 1 for a visitor.
        if (!TextUtils.isEmpty(getToken())) {
            eventParams.put("type", "0");
        } else {
            eventParams.put("type", "1");
        }
        MobclickAgent.onEvent(XApplication.getInstance(), "enter_home", eventParams);
        changePageType(mUserID);
        // net only starts the requests and returns. Each result is handled in the listener
        // callbacks below.
        new Thread() {
            public void run() {
                net();
            }
        }.start();
    }

    /**
     * Starts one page load. Four requests always count toward handlerResult's total. The fifth
     * counted one is the follow-state check, made only on a visitor page; the owner page fetches
     * the background list instead, which is not counted. netRecordCount is not counted either, so
     * the page can appear before the focus and fan numbers arrive.
     */
    private void net() {
        svContent.setVisibility(View.INVISIBLE);
        netUserInfo();
        netLoveActors();
        netMyConcert();
        netFavConcert(true);
        netRecordCount();
        if (TextUtils.isEmpty(getToken())) {
            netUserFocusStats();
        } else {
            netEditBgList(false);
        }
    }

    private void netUserInfo() {
        mUserInfoRequest = ActionApiController.userLoginInfo(mUserID, getToken(), new Response.Listener<UserInfoVo>() {
            @Override
            public void onResponse(UserInfoVo response) {
                // The field is cleared first so that onDestroy only cancels requests still in
                // flight.
                mUserInfoRequest = null;
                if (response.getRet() == 1) {
                    mRequestCount++;
                    // Kept so netEditBgList can find the current background by id. If the list
                    // arrives before this, the id is still null and the list falls back to the
                    // default entry.
                    mCurrentBgID = response.mBgImgId;
                    refreshUserInfo(response);
                } else {
                    mRequestFail++;
                }
                handlerResult();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mUserInfoRequest = null;
                mRequestFail++;
                handlerResult();
            }
        }, UserInfoVo.class);
    }

    private void netLoveActors() {
        mLoveActorsRequest = DataApiController.loveActorInfo(mUserID, getToken(), new Response.Listener<ActorTagListVo>() {

            @Override
            public void onResponse(ActorTagListVo response) {
                mLoveActorsRequest = null;
                if (response.getRet() == 1) {
                    mRequestCount++;
                    refreshActors(response.getAlist());
                } else {
                    mRequestFail++;
                }
                handlerResult();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoveActorsRequest = null;
                mRequestFail++;
                handlerResult();
            }
        }, ActorTagListVo.class);
    }

    /**
     * Decides the page state once every counted request has reported. The total is 5 on a visitor
     * page (user info, singers, bought concerts, first favourites page, follow state) and 4 on the
     * owner page. Any failure shows the network-error view even if all the others succeeded. With
     * no failures, the background and content become visible and the loading view switches to
     * success.
     */
    private synchronized void handlerResult() {
        int count;
        if (TextUtils.isEmpty(getToken())) {
            count = 5;
        } else {
            count = 4;
        }
        Log.d("UI", "--------------------mRequestCount:" + mRequestCount + "---------mRequestFail:" + mRequestFail);
        // Example on a visitor page: 4 successes with no failure keeps waiting, a fifth success
        // shows the content, and 4 successes with 1 failure show the error view.
        if (mRequestFail + mRequestCount >= count) {
            if (mRequestFail > 0) {
                mIvPageBg.setVisibility(View.INVISIBLE);
                svContent.setVisibility(View.INVISIBLE);
                handleLoadingView(false, 0);
            } else {
                mIvPageBg.setVisibility(View.VISIBLE);
                svContent.setVisibility(View.VISIBLE);
                if (mRequestCount >= count) {
                    handleLoadingView(true, 0);
                }
            }
        }
    }

    /**
     * true puts the loading view in its success state. false puts it in its network-error state,
     * whose reload click is wired in initView.
     */
    private void handleLoadingView(boolean flag, int errorType) {
        if (flag) {
            mLoadingView.setSuccessLoading();
        } else {
            mLoadingView.setErrorNetStatus();
        }
    }

    /**
     * Fetches the concerts the user bought. Success and failure count toward handlerResult like
     * the other page-load requests.
     */
    private void netMyConcert() {
        mBuysRequest = DataApiController.userBuyPlayList(mUserID, getToken(), "2", new Response.Listener<BuyConcertListVo>() {

            @Override
            public void onResponse(BuyConcertListVo response) {
                mBuysRequest = null;
                if (response.getRet() == 1) {
                    mRequestCount++;
                    refreshBuyConcert(response);
                } else {
                    mRequestFail++;
                }
                handlerResult();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mBuysRequest = null;
                mRequestFail++;
                handlerResult();
            }
        }, BuyConcertListVo.class);
    }

    /**
     * Always requests page 1 and resets the page counter. flag decides whether the result counts
     * toward handlerResult; the page load passes true. A success moves mFavConcertPage to 1, so a
     * later load-more asks for page 2.
     */
    private void netFavConcert(final boolean flag) {
        mFavConcertPage = 0;
        mFavRequest = DataApiController.getMyFavPlayList(mUserID, getToken(), mFavConcertPage + 1, new Response.Listener<ConcertFavListVo>() {

                    @Override
                    public void onResponse(ConcertFavListVo response) {
                        mFavRequest = null;
                        if (response.getRet() == 1) {
                            mFavConcertPage++;
                            if (flag) {
                                mRequestCount++;
                            }
                            refreshCollectConcertView(response);
                        } else {
                            if (flag) {
                                mRequestFail++;
                            }
                        }
                        handlerResult();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mFavRequest = null;
                if (flag) {
                    mRequestFail++;
                }
                handlerResult();
            }
        }, ConcertFavListVo.class);
    }

    /**
     * With no login there is nothing to check, so this step counts as a success at once without
     * calling handlerResult; the next counted callback sees it.
     */
    private void netUserFocusStats() {
        LoginVo info = XApplication.getLoginVo();
        if (info == null) {
            mRequestCount++;
        } else {
            mStatusRequest = ActionApiController.checkState(info.mUid, getToken(), BaseVo.class, mUserID,
                    "user", new Response.Listener<BaseVo>() {
                        @Override
                        public void onResponse(BaseVo response) {
                            mUserFollowStatus = response.getRet();
                            mStatusRequest = null;
                            // A ret of 0 or below counts as a failed page load, which leads to the
                            // error view.
                            if (mUserFollowStatus > 0) {
                                mRequestCount++;
                                switch (mUserFollowStatus) {
                                    case 1:
                                        mAddFocus.setBackgroundResource(R.drawable.bg_home_focused);
                                        mAddFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_home_follow, 0, 0, 0);
                                        mAddFollow.setText(R.string.user_follow);
                                        break;
                                    case 3:
                                        mAddFocus.setBackgroundResource(R.drawable.bg_home_focused);
                                        mAddFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_home_all_follow, 0, 0, 0);
                                        mAddFollow.setText(R.string.user_all_follow);
                                        break;
                                    // Other positive values show the not-followed background, and
                                    // the icon and text are left unchanged.
                                    default:
                                        mAddFocus.setBackgroundResource(R.drawable.bg_home_focus);
                                        break;
                                }
                            } else {
                                mRequestFail++;
                            }
                            handlerResult();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mStatusRequest = null;
                            mRequestFail++;
                            handlerResult();
                        }
                    });
        }
    }

    /**
     * Fetches the selectable backgrounds and finds the saved one among them. The editor is
     * re-rendered when refreshFlag is set or when it is open already (opened before this list
     * arrived, it shows only the placeholder and the spinner).
     */
    private void netEditBgList(final boolean refreshFlag) {
        mHomeBgListRequest = DataApiController.editHomeBgList(new Response.Listener<HomeBgListVo>() {

            @Override
            public void onResponse(HomeBgListVo response) {
                mHomeBgListRequest = null;
                if (response.getRet() == 1) {
                    synchronized (mBgImgList) {
                        mBgImgList.clear();
                        // Index 0 is an empty entry that stands for the built-in default
                        // background. The editor treats position 0 as the default and never checks
                        // its status.
                        mBgImgList.add(new HomeBgInfo());
                        mBgImgList.addAll(response.alist);
                        int max = mBgImgList.size();
                        mCurrentBgIndex = 0;
                        // A null id, as happens when user info has not arrived yet, is treated as
                        // "0", the default, which leaves the index at 0.
                        if (mCurrentBgID == null) {
                            mCurrentBgID = "0";
                        }
                        if (!"0".equals(mCurrentBgID)) {
                            // Linear search by id. Example: entries [default, id 7, id 9] with
                            // current id 9 stop the loop with index 2.
                            for (int index = 0; index < max; index++) {
                                if (mCurrentBgID.equals(mBgImgList.get(index).id)) {
                                    break;
                                }
                                mCurrentBgIndex++;
                            }
                        }
                        // Any earlier unsaved preview is dropped, so the editor reopens on the
                        // saved background.
                        mPreviewIndex = mCurrentBgIndex;
                        if (refreshFlag || (mPhotoStyle != null && mPhotoStyle.isShown())) {
                            refreshEditBgData();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mHomeBgListRequest = null;
            }
        }, HomeBgListVo.class);
    }

    /**
     * The phone number is sent only when the logged-in user is viewing their own page. Otherwise
     * an empty string goes out.
     */
    private void netRecordCount() {
        String phone = "";
        LoginVo info = XApplication.getLoginVo();
        if (info != null) {
            if (mUserID.equals(info.mUid)) {
                phone = info.mMobileNo;
            }
        }
        mRecordRequest = DataApiController.userRecordInfo(mUserID, getToken(), phone, new Response.Listener<UserRecordInfo>() {
            @Override
            public void onResponse(UserRecordInfo response) {
                mRecordRequest = null;
                // Not counted by handlerResult. On failure, the focus and fan labels keep whatever
                // they already showed.
                if (response.getRet() == 1) {
                    tvFocusCount.setText("" + response.mFollowCount);
                    // mFansCount is kept so that follow and unfollow can change the shown number
                    // locally.
                    mFansCount = response.mFansCount;
                    tvFansCount.setText(mFansCount + "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRecordRequest = null;
            }
        }, UserRecordInfo.class);
    }

    /**
     * Returns the login token only when the logged-in user owns this page, and an empty string
     * otherwise. Callers use emptiness as the owner-versus-visitor test.
     */
    private String getToken() {
        LoginVo info = XApplication.getLoginVo();
        String token = "";
        if (info != null) {
            if (info.mUid.equals(mUserID)) {
                token = info.mToken;
            }
        }
        return token;
    }

    /**
     * A null uid, no login, or another user's uid gives the visitor titles with mLayoutMMAdd
     * shown, and the background note hidden and disabled. The owner gets the edit buttons and an
     * enabled background note.
     */
    private void changePageType(String uid) {
        LoginVo info = XApplication.getLoginVo();
        if (uid == null || info == null || !uid.equals(info.mUid)) {
            mTitleBar.setBtnCount(1);
            tvLoveSingerTitle.setText(R.string.ta_love_singer);
            tvMyConcertTitle.setText(R.string.ta_concert);
            tvFocusConcertTitle.setText(R.string.ta_fav_concert);
            mLayoutMMAdd.setVisibility(View.VISIBLE);
            mEditLoveSinger.setVisibility(View.GONE);
            mTvClickChangeBg.setVisibility(View.GONE);
            mTvClickChangeBg.setEnabled(false);
        } else {
            tvLoveSingerTitle.setText(R.string.love_singer);
            tvMyConcertTitle.setText(R.string.my_concert);
            tvFocusConcertTitle.setText(R.string.personal_my_fav);
            mLayoutMMAdd.setVisibility(View.GONE);
            mTitleBar.setBtnCount(2);
            mTitleBar.setRightBtnImgRes(R.drawable.bg_btn_edit_user_info);
            mEditLoveSinger.setVisibility(View.VISIBLE);
            mTvClickChangeBg.setEnabled(true);
            mTvClickChangeBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler for every bound click. The view id selects the action, and each branch declares
     * its own locals.
     */
    @OnClick({R.id.rl_send_mm, R.id.rl_add_focus, R.id.ll_fans, R.id.ll_focus, R.id.titlebar_btn_left, R.id.titlebar_btn_right, R.id.tv_edit_note, R.id.tv_edit_love_singer})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.rl_send_mm:
                LoginVo info = XApplication.getLoginVo();
                // When not logged in, opens login and comes back with request code 2001, handled
                // in onActivityResult.
                if (info == null) {
                    Intent intent = new Intent(this, LoginGuideActivity.class);
                    startActivityForResult(intent, 2001);
                } else {
                    MobclickAgent.onEvent(XApplication.getInstance(), "user_home_mm");
                    if (RongIM.getInstance() != null) {
                        // The nickname may contain HTML, so it is converted to plain text for the
                        // chat title.
                        RongIM.getInstance().startPrivateChat(PersonalPageActivity.this, mUserID, Html.fromHtml(mUserName).toString());
                    }
                }
                break;
            case R.id.rl_add_focus:
                LoginVo info2 = XApplication.getLoginVo();
                if (info2 == null) {
                    Intent intent = new Intent(this, LoginGuideActivity.class);
                    startActivityForResult(intent, 2002);
                } else {
                    // Statuses 1 and 3 mean followed, so the click asks for confirmation and the
                    // dialog's second button removes the follow. Any other status adds the follow
                    // right away.
                    if (mUserFollowStatus == 1 || mUserFollowStatus == 3) {
                        mDialog = new TwoButtonNewContentDialog(PersonalPageActivity.this,
                                getString(R.string.dialog_title),
                                getString(R.string.dialog_content_follow), getString(R.string.dialog_pause), getString(R.string.dialog_remove_follow),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        mDialog.dismiss();
                                        mDialog = null;
                                    }
                                }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                mDialog = null;
                                addRemoveFollow("del");
                            }
                        });
                        mDialog.show();
                    } else {
                        addRemoveFollow("new");
                    }
                }
                break;
            case R.id.ll_focus:
                Map<String, String> eventParams = new HashMap<String, String>();
                LoginVo info3 = XApplication.getLoginVo();
                // The event type is 1 on the owner's page and 2 otherwise. The fans branch below
                // uses the same split.
                if (info3 != null && mUserID.equals(info3.mUid)) {
                    eventParams.put("type", "1");
                } else {
                    eventParams.put("type", "2");
                }
                MobclickAgent.onEvent(XApplication.getInstance(), "enter_focus", eventParams);
                enterFocus(mUserID);
                break;
            case R.id.ll_fans:
                Map<String, String> eventParams2 = new HashMap<String, String>();
                LoginVo info4 = XApplication.getLoginVo();
                if (info4 != null && mUserID.equals(info4.mUid)) {
                    eventParams2.put("type", "1");
                } else {
                    eventParams2.put("type", "2");
                }
                MobclickAgent.onEvent(XApplication.getInstance(), "enter_fans", eventParams2);
                enterFans(mUserID);
                break;
            case R.id.titlebar_btn_left:
                finish();
                break;
            case R.id.titlebar_btn_right:
                // Opens the profile editor only after user info has loaded, passing the current
                // data. The edited info comes back under request code 1024.
                if(mUserInfoVo != null) {
                    Bundle bd = new Bundle();
                    bd.putParcelable("Data", mUserInfoVo);

                    Intent intent = new Intent(this, UserInfoActivity.class);
                    intent.putExtra("BUNDLE",bd);
                    startActivityForResult(intent, 1024);
                }
                break;
            case R.id.tv_edit_love_singer:
                Intent intent = new Intent(this, EditLoveSingerActivity.class);
                startActivityForResult(intent, 2000);
                break;
            case R.id.tv_edit_note:
                MobclickAgent.onEvent(XApplication.getInstance(), "click_change_bg");
                // Builds or refreshes the editor first, so mEditBgList, mPhotoStyle and
                // mEditBgAdapter exist before they are measured below.
                refreshEditBgData();
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                // Item width is the grid width divided by the item count. The adapter always holds
                // at least the default entry, so the count is never zero. On the first open the
                // grid is not yet measured, the width is 0, and onPreDrawListener does the scroll
                // instead.
                int viewWith = mEditBgList.getMeasuredWidth() / mEditBgAdapter.getCount();
                Log.d("UI", "onPreDraw---------------------- " + "viewWith:" + viewWith);
                if (viewWith != 0) {
                    // Centres the saved item when it lies past half the screen. Example: screen
                    // 1080, item 200, index 4; the centre is 900, which is above 540, so it
                    // scrolls to 900 - 540 = 360.
                    if (mCurrentBgIndex * viewWith + viewWith / 2 > width / 2) {
                        mPhotoStyle.scrollTo(mCurrentBgIndex * viewWith + viewWith / 2 - width / 2,
                                (int) mPhotoStyle.getY());
                    }
                    // An empty list here means the earlier fetch has not produced entries. It is
                    // fetched again with refreshFlag set, so the editor re-renders when the list
                    // arrives.
                    if (mBgImgList.size() == 0) {
                        netEditBgList(true);
                    }
                }
                break;
        }
    }

    /**
     * type is "new" to follow or "del" to unfollow. On success the follow state is read again from
     * the server and the fan count shifts by one locally rather than being fetched. A ret of 0 or
     * below shows a failure toast.
     */
    private void addRemoveFollow(final String type) {
        final LoginVo info = XApplication.getLoginVo();
        if (info != null) {
            // Nothing happens without a login; the click handler already sends such users to the
            // login screen.
            mAddRemoveRequest = ActionApiController.userFav(mUserID, "user", type,
                    info.mUid, info.mToken, info.mNickName, new Response.Listener<BaseVo>() {

                        @Override
                        public void onResponse(BaseVo response) {
                            mAddRemoveRequest = null;
                            if (response.getRet() > 0) {
                                checkStats();
                                if ("del".equals(type)) {
                                    tvFansCount.setText((--mFansCount) + "");
                                } else {
                                    tvFansCount.setText((++mFansCount) + "");
                                }
                            } else {
                                showToast("操作失败", Toast.LENGTH_SHORT);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mAddRemoveRequest = null;
                        }
                    }, BaseVo.class);
        }
    }

    private String mUserName;

    /**
     * Fills the header from user info, both on page load and when the profile editor returns. The
     * RongIM cache gets the plain-text nickname and avatar for this uid.
     */
    private void refreshUserInfo(UserInfoVo info) {
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(info.mUid, Html.fromHtml(info.mNickName).toString(), Uri.parse(info.mHeadUrl)));
        mUserName = info.mNickName;
        mName.setText(Html.fromHtml(mUserName));
        mUserInfoVo = info;
        mTitleBar.setTitleText(Html.fromHtml(info.mNickName));
        mCity.setText(info.mCity);
        if (info.mGender == 1) {
            mGender.setText(R.string.sex_man);
            mGender.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_home_men, 0, 0, 0);
        } else if (info.mGender == 2) {
            mGender.setText(R.string.sex_woman);
            mGender.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_home_women, 0, 0, 0);
        } else {
            mGender.setText(R.string.sex_secrecy);
            mGender.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_home_sex_secrecy, 0, 0,
                    0);
        }
        calshowStar(info.mBirthday);
        mSignContent.setText(Html.fromHtml(info.mPsign));
        mRlUserTag.removeAllViews();
        mUserTagInfos = info.mTagist;
        // Tags are joined with "、" after every tag but the last. Example: tags a, b and c show as
        // "a、", "b、" and "c".
        int i = 0;
        int max = mUserTagInfos.size();

        for (UserTagInfo item : mUserTagInfos) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_user_tag, null);
            TextView tag = (TextView) view.findViewById(R.id.tv_user_tag);
            if (++i != max) {
                tag.setText(item.getName() + "、");
            } else {
                tag.setText(item.getName());
            }
            mRlUserTag.addView(view);
        }
        // mBgUrl is overwritten here, so cancelling the editor restores this URL. An empty URL
        // shows the default image.
        mBgUrl = info.mBgImgUrl;
        if (!TextUtils.isEmpty(info.mHeadUrl)) {
            ImageLoader.getInstance().displayImage(info.mHeadUrl, mIvHeader, mOptions);
        }
        if (!TextUtils.isEmpty(mBgUrl)) {
            ImageLoader.getInstance().displayImage(mBgUrl, mIvPageBg, mOptions);
        } else {
            mIvPageBg.setImageResource(R.drawable.bg_default_home);
        }

    }

    /**
     * Sets the sign label from a birthday such as "1990-01-25". Null or unparsable text makes the
     * parse fail, which hides the label.
     */
    private void calshowStar(String value) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = sdf.parse(value == null ? "" : value);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int month = (calendar.get(Calendar.MONTH) + 1);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Examples: 1990-01-15 gives month 1, and 15 < 20 makes it index 0. 1990-01-25 keeps
            // index 1. 1990-12-25 keeps index 12 because 25 >= 22.
            if (day < dayArr[month - 1]) {
                month = month - 1;
            }
            mStar.setText(constellationArr[month]);
            // constellation icons have consecutive drawable ids
            mStar.setCompoundDrawablesWithIntrinsicBounds(2130837925 + month, 0, 0, 0);
            mStar.setVisibility(View.VISIBLE);
        } catch (ParseException e) {
            e.printStackTrace();
            mStar.setVisibility(View.GONE);
        }
    }

    /**
     * Tag adapter for the favourite singers. Each tag inflates one layout_home_singer view that
     * shows the singer's name.
     */
    private class Adapter extends TagAdapter<ActorTagInfo> {

        public Adapter(List<ActorTagInfo> datas) {
            super(datas);
        }

        public View getView(FlowLayout parent, int position, ActorTagInfo s) {
            View view = LayoutInflater.from(PersonalPageActivity.this).inflate(R.layout.layout_home_singer, null);
            TextView tag = (TextView) view.findViewById(R.id.tv_singer_tag);
            tag.setText(s.getName());
            return view;
        }
    }

    /**
     * A null or empty list shows the empty hint and clears the tags. Used on page load and when
     * the singer editor returns.
     */
    private void refreshActors(List<ActorTagInfo> list) {
        if (list != null && list.size() > 0) {
            tvNoLoveActor.setVisibility(View.GONE);
            flLoveSinger.setAdapter(new Adapter(list));
        } else {
            tvNoLoveActor.setVisibility(View.VISIBLE);
            flLoveSinger.removeAllViews();
        }
    }

    /**
     * With no bought concerts, the section, its title and its divider are all hidden.
     * initConcertPage is inherited from the parent class.
     */
    private void refreshBuyConcert(BuyConcertListVo response) {
        if (response.mBuyConcert != null && response.mBuyConcert.size() > 0) {
            mMyConcert.setVisibility(View.VISIBLE);
            initConcertPage(response.mBuyConcert);
        } else {
            mView.setVisibility(View.GONE);
            tvMyConcertTitle.setVisibility(View.GONE);
            mMyConcert.setVisibility(View.GONE);
        }
    }

    private void refreshCollectConcertView(ConcertFavListVo response) {
        if (response.getRlist() != null && response.getRlist().size() != 0) {
            tvNoFocusConcert.setVisibility(View.GONE);
            // The stub is inflated only on the first non-empty result, because a ViewStub can be
            // inflated just once. Later results reuse the views found here.
            if (mMaterialHorizontalRefreshLayout == null) {
                View collectConcertView = mCollectConcertVs.inflate();
                mMaterialHorizontalRefreshLayout = (MaterialHorizontalRefreshLayout) collectConcertView.findViewById(R.id.home_page_collect_concert_mhrl);
                mRecyclerView = (RecyclerView) collectConcertView.findViewById(R.id.home_page_collect_concert_rv);
                // Load-more is turned on only when the server reports more than one page.
                if (response.mPages == 1) {
                    mMaterialHorizontalRefreshLayout.setLoadMore(false);
                } else {
                    mMaterialHorizontalRefreshLayout.setLoadMore(true);
                }
                mMaterialHorizontalRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
                    // Pull-to-refresh restarts from page 1. Load-more waits 3000 ms and then asks
                    // for the page after mFavConcertPage.
                    @Override
                    public void onRefresh() {
                        mFavConcertPage = 0;
                        LoadMore(mFavConcertPage + 1);
                    }

                    @Override
                    public void onRefreshLoadMore() {
                        mMaterialHorizontalRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoadMore(mFavConcertPage + 1);
                            }
                        }, 3000);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(linearLayoutManager);
            }
            mCollectConcertVs.setVisibility(View.VISIBLE);
            // Each full result gets a new adapter. Clicking an item opens the concert detail,
            // whose return under request 2003 reloads the owner's page.
            mAdapter = new CollectConcertAdapter(response.getRlist());
            mAdapter.setOnItemClickListener(new CollectConcertAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(PersonalPageActivity.this, ConcertDetailActivity.class);
                    intent.putExtra("CONCERT_ID", mAdapter.getItem(position).getPid());
                    startActivityForResult(intent, 2003);
                }
            });
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            // The stub is hidden only if it was inflated before; otherwise only the empty hint
            // shows.
            if (mMaterialHorizontalRefreshLayout != null) {
                mCollectConcertVs.setVisibility(View.GONE);
            }
            tvNoFocusConcert.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads one favourites page into the inflated list: page 1 replaces the items and higher pages
     * append. Any favourites request still in flight is cancelled first. Both outcomes end the
     * refresh or load-more animation. Load-more is turned off when page equals the server's page
     * count, for example page 3 of 3.
     */
    private void LoadMore(final int page) {
        if (mFavRequest != null) {
            mFavRequest.cancel();
        }
        mFavRequest = DataApiController.getMyFavPlayList(mUserID, getToken(), page, new Response.Listener<ConcertFavListVo>() {
            @Override
            public void onResponse(ConcertFavListVo response) {
                if (page == 1) {
                    mMaterialHorizontalRefreshLayout.finishRefresh();
                } else {
                    mMaterialHorizontalRefreshLayout.finishRefreshLoadMore();
                }
                if (response.mPages == page) {
                    mMaterialHorizontalRefreshLayout.setLoadMore(false);
                } else {
                    mMaterialHorizontalRefreshLayout.setLoadMore(true);
                }
                if (response.getRet() == 1) {
                    // The counter advances only on success, so the next load-more asks again for a
                    // page that failed.
                    mFavConcertPage++;
                    if (page == 1) {
                        mAdapter.refreshAddAll(response.getRlist());
                    } else {
                        mAdapter.addAll(response.getRlist());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (page == 1) {
                    mMaterialHorizontalRefreshLayout.finishRefresh();
                } else {
                    mMaterialHorizontalRefreshLayout.finishRefreshLoadMore();
                }
            }
        }, ConcertFavListVo.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Cancels every request still in flight, releases the editor adapter if one was built, and
     * drops a pending background-save message.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHomeBgListRequest != null) {
            mHomeBgListRequest.cancel();
        }
        if (mFavRequest != null) {
            mFavRequest.cancel();
        }
        if (mLoveActorsRequest != null) {
            mLoveActorsRequest.cancel();
        }
        if (mBuysRequest != null) {
            mBuysRequest.cancel();
        }
        if (mRecordRequest != null) {
            mRecordRequest.cancel();
        }
        if (mStatusRequest != null) {
            mStatusRequest.cancel();
        }
        if (mUserInfoRequest != null) {
            mUserInfoRequest.cancel();
        }
        if (mAddRemoveRequest != null) {
            mAddRemoveRequest.cancel();
        }
        if (mEditBgAdapter != null) {
            mEditBgAdapter.release();
            mEditBgAdapter = null;
        }
        mHandler.removeMessages(1);
    }

    /**
     * Reads the follow state again after a follow change and updates the button; for other
     * positive values it also resets the icon and text to the add state. It does not touch the
     * page-load counters, and an error leaves the button as it was.
     */
    private void checkStats() {
        LoginVo info = XApplication.getLoginVo();
        if (info != null) {
            mStatusRequest = ActionApiController.checkState(info.mUid, getToken(), OperateFansVo.class, mUserID,
                    "user", new Response.Listener<OperateFansVo>() {
                        @Override
                        public void onResponse(OperateFansVo response) {
                            mUserFollowStatus = response.getRet();
                            if (mUserFollowStatus > 0) {
                                switch (mUserFollowStatus) {
                                    case 1:
                                        mAddFocus.setBackgroundResource(R.drawable.bg_home_focused);
                                        mAddFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_home_follow, 0,
                                                0, 0);
                                        mAddFollow.setText(R.string.user_follow);
                                        break;
                                    case 3:
                                        mAddFocus.setBackgroundResource(R.drawable.bg_home_focused);
                                        mAddFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_home_all_follow,
                                                0, 0, 0);
                                        mAddFollow.setText(R.string.user_all_follow);
                                        break;
                                    default:
                                        mAddFocus.setBackgroundResource(R.drawable.bg_home_focus);
                                        mAddFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_home_add, 0,
                                                0, 0);
                                        mAddFollow.setText(R.string.add_focus);
                                        break;
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 2000 is the singer editor. The returned list replaces the shown singers, and a missing
        // list clears them.
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            LoginVo info = XApplication.getLoginVo();
            if (info != null) {
                if (mUserID.equals(info.mUid) && data != null) {
                    ArrayList<ActorTagInfo> list = data.getParcelableArrayListExtra("Data");
                    if (list == null) {
                        list = new ArrayList<ActorTagInfo>();
                    }
                    refreshActors(list);
                }
            }
        } else if (requestCode == 2001 && resultCode == RESULT_OK) {
            // 2001 and 2002 return from login. The layout switches to owner mode only if the new
            // login is this page's user.
            LoginVo info = XApplication.getLoginVo();
            if (info != null) {
                if (mUserID.equals(info.mUid)) {
                    changePageType(mUserID);
                }
            }
        } else if (requestCode == 2002 && resultCode == RESULT_OK) {
            LoginVo info = XApplication.getLoginVo();
            if (info != null) {
                if (mUserID.equals(info.mUid)) {
                    changePageType(mUserID);
                }
            }
        } else if (requestCode == 1024) {
            // 1024 is the profile editor. The updated info arrives in the BUNDLE extra under the
            // userinfo key.
            if (resultCode == RESULT_OK) {

                Bundle bundle = data.getBundleExtra("BUNDLE");
                if(bundle!=null){
                    mUserInfoVo = (UserInfoVo) bundle.getParcelable("userinfo");
                    refreshUserInfo(mUserInfoVo);
                }
            }
        } else if (requestCode == 2003) {
            // 2003 returns from a concert detail. On the owner's page the whole page reloads, with
            // the counters reset first so handlerResult counts only the new round.
            LoginVo info = XApplication.getLoginVo();
            if (info != null) {
                if (mUserID.equals(info.mUid)) {
                    mFavConcertPage = 0;
                    mLoadingView.setLoadingStatus();
                    mRequestCount = 0;
                    mRequestFail = 0;
                    mIvPageBg.setImageDrawable(null);
                    net();
                }
            }
        } else if (requestCode == 1028) {
            if (resultCode == RESULT_OK) {
                // 1028 reloads the same way, but only when the result sets refresh_flag.
                boolean refresh_flag = data.getBooleanExtra("refresh_flag", false);
                if (refresh_flag) {
                    LoginVo info = XApplication.getLoginVo();
                    if (info != null) {
                        if (mUserID.equals(info.mUid)) {
                            mFavConcertPage = 0;
                            mLoadingView.setLoadingStatus();
                            mRequestCount = 0;
                            mRequestFail = 0;
                            mIvPageBg.setImageDrawable(null);
                            net();
                        }
                    }
                }
            }
        } else {
            // Any other request code goes to the parent class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Scrolls the background editor to the saved item once the grid has a measured width, using
     * the same centring as the tv_edit_note click. Returning false cancels the pending draw pass.
     * The listener stays registered until the item width is nonzero, then removes itself.
     */
    private ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (mPhotoStyle.getVisibility() != View.GONE) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                int viewWith = mEditBgList.getMeasuredWidth() / mEditBgAdapter.getCount();
                Log.d("UI", "onPreDraw---------------------- " + "viewWith:" + viewWith);
                if (viewWith != 0) {
                    mPhotoStyle.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (mCurrentBgIndex * viewWith + viewWith / 2 > width / 2) {
                        mPhotoStyle.scrollTo(mCurrentBgIndex * viewWith + viewWith / 2 - width / 2,
                                (int) mPhotoStyle.getY());
                    }
                }
            }
            return false;
        }
    };

    /**
     * Builds the background editor on first use and refreshes it on later calls. Its list is a
     * copy of mBgImgList, or one placeholder while that is still empty, so the adapter never has
     * zero items. A single item means the list has not arrived yet, and the spinner shows.
     */
    private void refreshEditBgData() {
        if (mPhotoStyle == null) {
            List<HomeBgInfo> list = new ArrayList<HomeBgInfo>();
            if (mBgImgList.size() > 0) {
                list.addAll(mBgImgList);
            }
            if (list.size() == 0) {
                list.add(new HomeBgInfo());
            }
            // After inflation, setVisibility on the stub acts on the inflated view, which is how
            // the buttons below hide the editor and the else branch shows it again.
            View view = mEditBg.inflate();
            mPhotoStyle = (HorizontalScrollView) view.findViewById(R.id.hsv_bg_info);
            mEditBgList = (CustomGridView) view.findViewById(R.id.cgv_content);
            mProgressBar = (ProgressBar) view.findViewById(R.id.loading_progress_bar);

            if (list.size() == 1) {
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                mProgressBar.setVisibility(View.GONE);
            }
            view.findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Confirm posts message 1 to save the previewed entry after a one-second
                    // delay. A saving dialog stays up until the server answers, and the editor
                    // hides at once.
                    final HomeBgInfo info = (HomeBgInfo) mEditBgAdapter.getItem(mPreviewIndex);
                    mDialog = new LoadingTipsDialog(PersonalPageActivity.this, getString(R.string.bg_save_setting));
                    mDialog.show();
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(1, info.id), 1000);
                    mEditBg.setVisibility(View.GONE);
                    Map<String, String> eventParams = new HashMap<String, String>();
                    eventParams.put("name", info.id+"");
                    MobclickAgent.onEvent(XApplication.getInstance(), "home_change_bg", eventParams);
                }
            });
            view.findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mEditBg.setVisibility(View.GONE);
                    // Cancel: if a different entry was previewed, the page background goes back to
                    // the saved URL or to the default image.
                    if (mCurrentBgIndex != mPreviewIndex) {
                        if (!TextUtils.isEmpty(mBgUrl)) {
                            ImageLoader.getInstance().displayImage(mBgUrl, mIvPageBg, mOptions);
                        } else {
                            mIvPageBg.setImageResource(R.drawable.bg_default_home);
                        }
                    }
                }
            });
            mEditBgAdapter = new EditBgListAdapter(this, list);
            // The pre-draw listener does the first scroll, because the grid has no width until it
            // has been laid out.
            mEditBgList.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
            mEditBgList.setColumn(list.size());
            mEditBgAdapter.setSelection(mCurrentBgIndex);
            mEditBgList.setAdapter(mEditBgAdapter);
            mEditBgList.setOnItemClickListener(new CustomListView.MyOnItemClickListener() {

                @Override
                public void onItemClick(ViewGroup parent, View view, int position, final Object obj) {
                    // Position 0, the default, is always selectable. Other entries need mStatus 3;
                    // otherwise a toast is shown and the selection stays where it was.
                    if (position != 0) {
                        HomeBgInfo item = (HomeBgInfo) mEditBgAdapter.getItem(position);
                        if (item == null || item.mStatus != 3) {
                            showToast(R.string.down_pic_uncom, Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                    mEditBgAdapter.setSelection(position);
                    // refresh must receive the old preview index, so this call has to come before
                    // mPreviewIndex is updated.
                    mEditBgAdapter.refresh(mPreviewIndex, position);
                    ImageView image = (ImageView) view.findViewById(R.id.iv_style);
                    mPreviewIndex = position;
                    if (position == 0) {
                        mIvPageBg.setImageResource(R.drawable.bg_default_home);
                    } else {
                        if (image != null) {
                            Log.d("UI", "-----pagebg---onLoading-------width:" + image.getWidth() + "height:" + image.getHeight());
                            HomeBgInfo info = (HomeBgInfo) mEditBgAdapter.getItem(position);
                            // The thumbnail already drawn is shown at once, and the full image at
                            // imgurl replaces it once it loads.
                            Drawable dab = image.getDrawable();
                            mIvPageBg.setImageDrawable(dab);

                            ImageLoader.getInstance().displayImage(info.imgurl, mIvPageBg, mOptions);
                        }
                    }
                }
            });
        } else {
            // An empty list means the backgrounds have not arrived yet, so the spinner shows.
            if (mBgImgList.size() < 1) {
                mProgressBar.setVisibility(View.VISIBLE);
            } else {
                mProgressBar.setVisibility(View.GONE);
            }
            List<HomeBgInfo> list = new ArrayList<HomeBgInfo>();
            if (mBgImgList.size() > 0) {
                list.addAll(mBgImgList);
            }
            if (list.size() == 0) {
                list.add(new HomeBgInfo());
            }
            // The selection goes back to the saved background, dropping any unsaved preview
            // highlight.
            mEditBgAdapter.setSelection(mCurrentBgIndex);
            mEditBgAdapter.refreshAdd(list);
            mEditBgList.setColumn(mEditBgAdapter.getCount());
            mEditBgList.notifyDataChanged();
            mEditBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the title bar, its title and its shadow fully transparent. The scroll listener raises
     * their alpha as the content scrolls.
     */
    private void initView() {
        AlphaAnimation alphaAnimation_up = new AlphaAnimation(0, 0);
        alphaAnimation_up.setDuration(0);
        alphaAnimation_up.setFillAfter(true);
        mTitleBar.setRlBgTitleAnimation(alphaAnimation_up);
        mTitleBar.setTitleTxtTransparent();
        mTitleBar.setRlBgAnimation(alphaAnimation_up);
        mTitleBarShadowView.startAnimation(alphaAnimation_up);
        svContent.setTitleBarBgAlphaChangeListener(mOnTitleBarBgAlphaChangeListener);
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .build();

        // Retry from the error view. The counters reset before net so that handlerResult counts
        // only the new round.
        mLoadingView.setReloadClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingView.setLoadingStatus();
                mRequestCount = 0;
                mRequestFail = 0;
                net();
            }
        });
    }

}
