/*
 * Shows one concert's detail page. It reads the concert id from the launching intent or from an ad
 * payload, requests the detail from the server, and fills the page from the item whose id matches.
 * requestConcertDetailInfo drives the loading view and the tour strip, then hands the response to
 * refreshUI. refreshUI sets the text, images, follower row, consult preview and buy button, and
 * copies values into fields that onClick and buyTicketFlow later pass to other screens. Follow,
 * buy and ask actions need a login; without one they open the login guide under request codes 1001
 * to 1003, and onActivityResult resumes the action.
 */
package com.evlelio.concert.activity.concert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.CommentListActivity;
import com.evlelio.concert.activity.ConcertConcernListActivity;
import com.evlelio.concert.activity.ConcertSummaryActivity;
import com.evlelio.concert.activity.ConsultActivity;
import com.evlelio.concert.activity.RegionChooseWebActivity;
import com.evlelio.concert.activity.ReportConsultActivity;
import com.evlelio.concert.activity.TicketChooseActivity;
import com.evlelio.concert.activity.login.LoginGuideActivity;
import com.evlelio.concert.activity.venuemap.VenueMapMainActivity;
import com.evlelio.concert.adapter.ConcertTipsAdapter;
import com.evlelio.concert.adapter.TourConcertAdapter;
import com.evlelio.concert.bean.AdvBeanInfo;
import com.evlelio.concert.bean.ConcernBeanInfo;
import com.evlelio.concert.bean.ConcertDetailItemInfo;
import com.evlelio.concert.bean.ConcertDetailTimesItemInfo;
import com.evlelio.concert.bean.ConcertDetailTourItemInfo;
import com.evlelio.concert.bean.ConcertDetailUserItemInfo;
import com.evlelio.concert.bean.ConcertDetailUserListInfo;
import com.evlelio.concert.bean.ShareContentInfo;
import com.evlelio.concert.httpvo.ConcertDetailVo;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.share.ShareActivity;
import com.evlelio.concert.view.CustomGridView;
import com.evlelio.concert.view.CustomListView;
import com.evlelio.concert.view.CustomScrollView;
import com.evlelio.concert.view.DrawableCenterTextView;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.concert.view.roundedimageview.RoundedImageView;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Everything runs on the main thread: the Volley callbacks, the timer callbacks and the click
 * handlers all read and write the same fields, and onDestroy cancels the pending work before
 * clearing them.
 */
public class ConcertDetailActivity extends BaseActivity {

    @Bind(R.id.concert_detail_bg_iv)
    ImageView mDetailBgIv;

    @Bind(R.id.concert_detail_title_tv)
    TextView mDetailTitleTv;
    @Bind(R.id.concert_detail_nine_view_tour_cgv)
    CustomGridView mTourCgv;
    @Bind(R.id.concert_detail_nine_view_hsv)
    HorizontalScrollView mTourViewHsv;
    @Bind(R.id.concert_detail_info_concert_times)
    TextView mConcertTimes;
    @Bind(R.id.concert_detail_info_address)
    TextView mConcertAddress;
    @Bind(R.id.concert_detail_info_price)
    TextView mConcertPrice;
    @Bind(R.id.concert_detail_info_or_notice_btn)
    TextView mNoticeBtn;

    @Bind(R.id.concert_detail_content_ll)
    LinearLayout mContentLl;

    @Bind(R.id.concert_detail_scrollview)
    CustomScrollView mScrollView;
    @Bind(R.id.concert_detail_title_bar)
    TitleBarView mTitleBar;

    @Bind(R.id.concert_detail_loading_view)
    LoadingView mLoadingView;
    @Bind(R.id.concert_detail_btn_buy_ticket_ll)
    LinearLayout mBtnBuyTicketLL;//购票按钮
    @Bind(R.id.concert_detail_bulletin_vs)
    ViewStub mConcertTips;//相关提示
    @Bind(R.id.concert_detail_btn_buy_ticket)
    TextView mBtnBuyTicketConent;
    @Bind(R.id.concert_detail_btn_buy_ticket_sub_content)
    TextView mBtnBuyTicketSubContent;
    @Bind(R.id.concert_detail_three_view_no_data_tv)
    TextView mConcertNoConcernTv;
    @Bind(R.id.concert_detail_fans_head_iv5)
    RoundedImageView mFansHeadFive;//添加关注头像View
    @Bind(R.id.concert_detail_fans_head_iv4)
    RoundedImageView mFansHeadFour;//添加关注头像View
    @Bind(R.id.concert_detail_fans_head_iv3)
    RoundedImageView mFansHeadThree;//添加关注头像View
    @Bind(R.id.concert_detail_fans_head_iv2)
    RoundedImageView mFansHeadTwo;//添加关注头像View
    @Bind(R.id.concert_detail_fans_head_iv1)
    RoundedImageView mFansHeadOne;//添加关注头像View
    @Bind(R.id.concert_detail_fans_list_rl)
    RelativeLayout mFansListRl;//添加关注头像View

    @Bind(R.id.concert_detail_three_view_concern_count)
    DrawableCenterTextView mConcernCount;//关注数
    @Bind(R.id.concert_detail_seven_view_no_data_tv)
    TextView mConcertNoConsultTv;//暂无咨询提示

    @Bind(R.id.concert_detail_seven_view_user_name)
    TextView mConsultUserName;//咨询的人
    @Bind(R.id.concert_detail_seven_view_question_time)
    TextView mConsultQuestionTime;//提问的时间
    @Bind(R.id.concert_detail_seven_view_question_title)
    TextView mConsultQuestionTitle;//问问题的详情
    @Bind(R.id.concert_detail_seven_view_question_key)
    TextView mConsultQuestionKey;//回答的关键词
    @Bind(R.id.concert_detail_title_bar_shadow_view)
    View mTitleBarShadowView;
    @Bind(R.id.concert_detail_seven_view_content_ll)
    RelativeLayout mConsultContentRL;

    @Bind(R.id.concert_detail_btn_container)
    RelativeLayout mBtnContainer;

    private String mVenueName;
    private String mVenueAddress;
    private String mVenueCity;
    private CountDownTimer mTimer;
    /**
     * Venue longitude and latitude parsed in refreshUI. 0 stands for a coordinate the server did
     * not send, and the map button checks for it.
     */
    private double mLng;
    private double mLat;
    /**
     * Sale status code from the server. refreshUI uses it to label the buy button and
     * buyTicketFlow uses it to choose the action; cases exist for 1 to 9.
     */
    private int mStatus;
    private int mIsSelfTake;//是否是自取票
    private int mMaxOrderCount;//最大购票数
    private int mIsOnlineSelect;//是否是线上选票
    /**
     * Set once in onCreate. The presale countdown subtracts the time passed since this moment from
     * the server's remaining seconds.
     */
    private long mStartTime;
    private String mProvinceName;//演唱会省份
    private String mCityName;//演唱会城市

    private boolean mIsNeedIDCard;//是否需要填写身份证
    private boolean mIsCheckIDCardVerify;//是否需要验证身份证
    private boolean mIsSupportMiguMember;//是否需要是支持咪咕会员购票

    /**
     * After a load this holds the 1-based position of the current concert in the tour list, read
     * later by the pre-draw scroll.
     */
    int itemCount = 0;
    /**
     * Performance times of the current concert, replaced on every refreshUI. Its first entry gives
     * mPSID, and the whole list is handed to the online seat flow.
     */
    private ArrayList<ConcertDetailTimesItemInfo> mPsList = new ArrayList<>();
    private ConcertDetailVo mConcertDetail;
    /**
     * Stays null until the tips stub is first inflated, then holds the inflated view for every
     * later load.
     */
    private View mConcertTipsView;
    private String mAddressStr;
    private String mPriceStr;
    private String mNoticeStr;
    private String mIdStr;
    private String mTitleStr;
    private String mPSID;
    private String mBgImgUrl;
    private String mConcertTimesStr;
    private String mSelfTakeAddressStr;
    private String mSelfTakeTimeStr;
    private String mPriceImg;
    private String mImgUrl;//演唱会图片
    private String  mAppShareUrl;//分享链接
    /**
     * 1 when the current user follows this concert, otherwise 0. collectOperate reads it to choose
     * between removing and adding a follow.
     */
    private int mCurrentIsConcern;//当前收藏状态

    /**
     * The follow request in flight, kept only so onDestroy can cancel it.
     */
    private GsonRequest<ConcernBeanInfo> mBaseVoRequestContent;
    private ConcertDetailUserListInfo mConcernUserInfo;
    /**
     * The detail request in flight. Its callbacks set it back to null, so onDestroy cancels only a
     * request that has not completed.
     */
    private GsonRequest<ConcertDetailVo> mRequestContent;

    @OnClick(
            {R.id.concert_detail_loading_view,
                    R.id.concert_detail_btn_buy_ticket_ll, R.id.concert_detail_btn_comment,
                    R.id.concert_detail_fans_list_rl, R.id.concert_detail_three_view_concern_count,
                    R.id.concert_detail_venue_map_btn, R.id.concert_detail_info_or_notice_btn,
                    R.id.concert_detail_seven_view_more, R.id.concert_detail_seven_view_have_question_btn,
                    R.id.titlebar_btn_left, R.id.titlebar_btn_right
            })
    public void onClick(View v) {
        // One handler serves every id listed in the annotation, and the view id selects the
        // action.
        switch (v.getId()) {
            case R.id.concert_detail_loading_view://网络状态错误监听
                // Retry after a failed load: put the loading view back into its loading state,
                // then repeat the request for the current id.
                mLoadingView.setLoadingStatus();
                requestConcertDetailInfo(mIdStr);
                break;
            case R.id.concert_detail_btn_comment:
                Map<String, String> map_value = new HashMap<String, String>(); //tongjidian
                // Analytics events label the concert as id_title, for example "42_Live" for id 42
                // and title Live.
                map_value.put("name", mIdStr + "_" + mTitleStr);
                MobclickAgent.onEvent(XApplication.getInstance(), "enter_discuss", map_value);

                Intent intentComment = new Intent(this, CommentListActivity.class);
                intentComment.putExtra("CONCERT_ID", mIdStr);
                intentComment.putExtra("CONCERT_IMG_URL", mBgImgUrl);
                startActivity(intentComment);
                break;
            case R.id.concert_detail_btn_buy_ticket_ll:
                buyTicketFlow();
                break;
            case R.id.concert_detail_fans_list_rl:
                // Opens the full follower list only when the preview holds at least one follower.
                // mConcernUserInfo is filled by refreshUI.
                if (mConcernUserInfo.mUserList.size() > 0) {
                    Intent intentConcern = new Intent(this, ConcertConcernListActivity.class);
                    intentConcern.putExtra("CONCERT_ID", mIdStr);
                    intentConcern.putExtra("GOTO_CONCERT_CONCERN_LIST_TYPE", 1030);
                    startActivity(intentConcern);
                }
                break;
            case R.id.concert_detail_three_view_concern_count:
                // Following needs a login. With none, the login guide opens under code 1001, and
                // an OK result there makes onActivityResult call collectOperate. collectOperate
                // reads the login info directly, so this check has to come first.
                if (XApplication.getLoginVo() == null) {
                    Intent login = new Intent(this, LoginGuideActivity.class);
                    startActivityForResult(login, 1001);
                } else {
                    if (!TextUtils.isEmpty(mIdStr)) {
                        collectOperate();
                    }
                }

                break;
            case R.id.concert_detail_venue_map_btn:
                //tongjidian
                Map<String, String> map_value1 = new HashMap<String, String>();
                map_value1.put("name", mIdStr + "_" + mTitleStr);
                MobclickAgent.onEvent(XApplication.getInstance(), "detail_postion", map_value1);
                // refreshUI stores 0 when a coordinate is missing, so either value being zero
                // counts as an unknown location and only a toast is shown.
                if (mLng == 0 || mLat == 0) {
                    showToast("演唱会待定,敬请期待", Toast.LENGTH_SHORT);
                } else {
                    Intent intentMap = new Intent(this, VenueMapMainActivity.class);
                    intentMap.putExtra("CONCERT_LNG", mLng);
                    intentMap.putExtra("CONCERT_LAT", mLat);
                    intentMap.putExtra("CONCERT_VENUE_NAME", mVenueName);
                    intentMap.putExtra("CONCERT_VENUE_CITY", mVenueCity);
                    intentMap.putExtra("CONCERT_VENUE_ADDRESS", mVenueAddress);
                    startActivity(intentMap);
                }
                break;
            case R.id.concert_detail_info_or_notice_btn:
                // Passes the loaded summary fields to ConcertSummaryActivity. refreshUI makes this
                // button unclickable when there is no notice title.
                Bundle bundle = new Bundle();
                bundle.putString("CONCERT_ID", mIdStr);
                bundle.putString("CONCERT_TIMES", mConcertTimesStr);
                bundle.putString("CONCERT_ADDRESS", mAddressStr);
                bundle.putString("CONCERT_PRICE", mPriceStr);
                bundle.putString("CONCERT_TITLE", mTitleStr);
                bundle.putString("CONCERT_NOTICE", mNoticeStr);
                Intent intent = new Intent(this, ConcertSummaryActivity.class);
                intent.putExtra("BUNDLE", bundle);
                startActivity(intent);
                break;
            case R.id.concert_detail_seven_view_have_question_btn:
                // Asking a question needs a login. Code 1003 lets onActivityResult open the report
                // screen once the login succeeds.
                if (XApplication.getLoginVo() == null) {
                    Intent login = new Intent(this, LoginGuideActivity.class);
                    startActivityForResult(login, 1003);
                } else {
                    Intent intentReport = new Intent(this, ReportConsultActivity.class);
                    intentReport.putExtra("CONCERT_ID", mIdStr);
                    startActivity(intentReport);

                }
                break;
            // The consult list needs no login, only the concert id and title.
            case R.id.concert_detail_seven_view_more:
                //咨询的界面
                Intent intentConsult = new Intent(this, ConsultActivity.class);
                intentConsult.putExtra("CONCERT_ID", mIdStr);
                intentConsult.putExtra("CONCERT_TITLE", mTitleStr);
                startActivity(intentConsult);
                break;
            case R.id.titlebar_btn_left://退出
                finish();
                break;
            case R.id.titlebar_btn_right://分享
                // The share button is made unclickable in onCreate and clickable again in
                // refreshUI, so sharing normally runs with loaded title and image. A fixed link
                // stands in whenever the server sent no share URL.
                Map<String, String> map_value2 = new HashMap<String, String>(); //tongjidian
                map_value2.put("name", mIdStr + "_" + mTitleStr);
                map_value2.put("type","0");
                MobclickAgent.onEvent(XApplication.getInstance(), "share_type", map_value2);
                Intent share = new Intent(this, ShareActivity.class);
                ShareContentInfo info = new ShareContentInfo();
                info.setTitle(getString(R.string.share_concert_title));
                info.setTextContent(mTitleStr);
                info.setIconurl(mImgUrl);
                if(TextUtils.isEmpty(mAppShareUrl)) {
                    info.setMulMediaUrl("http://www.concert-share.example");
                }else {
                    info.setMulMediaUrl(mAppShareUrl);
                }
                info.mSubjectType = "0";
                info.setShareType(1);
                share.putExtra("ShareData", info);
                // The extra text joins the times and the venue, for example "times(venue)".
                share.putExtra("ShareOther", mConcertTimesStr + "(" + mAddressStr + ")");
                share.putExtra("SHARE_CONTENT_TYPE", 1);
                startActivity(share);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concert_detailn);
        ButterKnife.bind(this);
        // An ad launch carries an AdvBeanInfo whose mContent is used as the concert id. In that
        // case no title extra is read, so the title shows empty until refreshUI sets the name.
        AdvBeanInfo adInfo = getIntent().getParcelableExtra("ADINFO");
        if (adInfo == null) {
            //获得传递过来的id
            mIdStr = getIntent().getStringExtra("CONCERT_ID");
            mTitleStr = getIntent().getStringExtra("CONCERT_TITLE");
        } else {
            //点击广告进入
            mIdStr = adInfo.mContent;
        }

        // The scroll view reports an alpha value as the page scrolls, and the listener applies it
        // to the title bar background and its shadow.
        mScrollView.setTitleBarAlphaChangeListener(mOnTitleBarAlphaChangeListener);
        mTitleBar.setRightBtnClickable(false);
        // A zero-duration alpha animation from 0 to 0 with fill-after hides the title bar
        // background and shadow at once. They appear only as the scroll listener raises the alpha.
        AlphaAnimation alphaUp = new AlphaAnimation(0, 0);
        alphaUp.setDuration(0);
        alphaUp.setFillAfter(true);
        mTitleBar.setRlBgTitleAnimation(alphaUp);
        mTitleBarShadowView.startAnimation(alphaUp);
        mDetailTitleTv.setText(mTitleStr);

        // Reference point for the presale countdown, taken just before the first request is sent.
        mStartTime = System.currentTimeMillis();
        //请求数据
        requestConcertDetailInfo(mIdStr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resumes whichever action asked for a login, and only on RESULT_OK: 1001 follow, 1002 buy
        // or book, 1003 ask a question.
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    if (!TextUtils.isEmpty(mIdStr)) {
                        collectOperate();
                    }
                }
                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    // buyTicketFlow would send the user back to login if there were still no login
                    // info, so it is retried only once login info exists.
                    if (XApplication.getLoginVo() != null) {
                        buyTicketFlow();
                    }
                }
                break;
            case 1003:
                if (resultCode == Activity.RESULT_OK) {
                    Intent intentReport = new Intent(this, ReportConsultActivity.class);
                    intentReport.putExtra("CONCERT_ID", mIdStr);
                    startActivity(intentReport);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ButterKnife.unbind clears the bound view fields. The lines that follow also release the
        // non-view state.
        ButterKnife.unbind(this);

        // The timer is cancelled so its callbacks stop touching views once they are released.
        // Those callbacks also check mBtnBuyTicketSubContent for null.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        // Cancelled Volley requests do not deliver their responses, so neither listener runs
        // against the destroyed activity.
        if (mRequestContent != null) {
            mRequestContent.cancel();
            mRequestContent = null;
        }

        if (mBaseVoRequestContent != null) {
            mBaseVoRequestContent.cancel();
            mBaseVoRequestContent = null;
        }
        mDetailBgIv = null;
        mDetailTitleTv = null;
        mTourCgv = null;
        mTourViewHsv = null;
        mConcertTimes = null;
        mConcertAddress = null;
        mConcertPrice = null;
        mNoticeBtn = null;
        mContentLl = null;
        mScrollView = null;
        mTitleBar = null;
        mLoadingView = null;
        mBtnBuyTicketLL = null;
        mConcertTips = null;
        mConcertTipsView = null;

        mConcertNoConcernTv = null;
        mFansHeadFive = null;
        mFansHeadFour = null;
        mFansHeadThree = null;
        mFansHeadTwo = null;
        mFansHeadOne = null;
        mFansListRl = null;

        mConcernCount = null;
        mConcertNoConsultTv = null;

        mConsultUserName = null;
        mConsultQuestionTime = null;
        mConsultQuestionTitle = null;
        mConsultQuestionKey = null;
        mTitleBarShadowView = null;
        mConsultContentRL = null;
        mBtnContainer = null;

        mVenueName = null;
        mVenueAddress = null;
        mVenueCity = null;

        // The performance list is emptied before its reference is dropped.
        if (mPsList != null) {
            mPsList.clear();
            mPsList = null;
        }

        mConcertDetail = null;


        mIdStr = null;
        mTitleStr = null;
        mBgImgUrl = null;
        mPSID = null;
        mConcertTimesStr = null;
        mAddressStr = null;
        mPriceStr = null;
        mNoticeStr = null;
        mImgUrl = null;
        mSelfTakeAddressStr = null;
        mSelfTakeTimeStr = null;
        mPriceImg = null;
        mAppShareUrl = null;
        mConcernUserInfo = null;
    }

    /**
     * Fills the page from the detail item whose mID equals pid, and does nothing when mRet is not
     * 1 or no item matches. It runs after each successful request and again, from the cached
     * response, when a tour stop is picked. For that reason most sections set both the shown and
     * the hidden state explicitly.
     */
    private void refreshUI(ConcertDetailVo response, String pid) {
        if (response.mRet == 1) {
            ConcertDetailItemInfo detailItem = null;
            for (ConcertDetailItemInfo item : response.mConcertDetailList) {
                // The first item with a matching id is used, and any later items with the same id
                // are ignored.
                if (item.mID.equals(pid)) {
                    detailItem = item;
                    break;
                }

            }
            if (detailItem == null) {
                // Without a match the page keeps its earlier state. On a first load this also
                // leaves the share button unclickable.
                return;
            }
            mProvinceName = detailItem.mProvinceName;
            mCityName = detailItem.mCityName;
            mTitleBar.setRightBtnClickable(true);

            //名字
            mDetailTitleTv.setText(detailItem.mName);

            //公演列表
            mPsList.clear();
            mPsList.addAll(detailItem.mTimesList);

            // Expects at least one performance time. The first one's id becomes mPSID for the
            // online seat flow.
            mPSID = mPsList.get(0).mID;
            mAppShareUrl = detailItem.mAppShareUrl;
            //时间
            mConcertTimesStr = "";
            // Joins the performance titles with newlines and no trailing newline, so titles A, B
            // and C give "A\nB\nC".
            for (int i = 0; i < mPsList.size(); i++) {
                ConcertDetailTimesItemInfo item = mPsList.get(i);
                mConcertTimesStr += item.mTitle;
                if (i < mPsList.size() - 1) {
                    mConcertTimesStr += "\n";
                }
            }

            mImgUrl = detailItem.mImgUrl;

            mIsSelfTake = detailItem.mIsSelfTake;
            mSelfTakeAddressStr = detailItem.mSelfTakeAddress;
            mSelfTakeTimeStr = detailItem.mSelfTakeTime;

            mPriceImg = detailItem.mPriceImg;

            mTitleStr = detailItem.mName;
            mBgImgUrl = detailItem.mBgUrl;

            //背景
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.bg_default_concert_detail)
                    .showImageOnFail(R.drawable.bg_default_concert_detail)
                    .showImageForEmptyUri(R.drawable.bg_default_concert_detail)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
            // The default concert background shows while loading, on failure and for an empty URL.
            // Loaded bitmaps are cached in memory and on disk.
            ImageLoader.getInstance().displayImage(detailItem.mBgUrl, mDetailBgIv, options);

            //时间地点价格
            mConcertTimes.setText(mConcertTimesStr);

            mAddressStr = detailItem.mVenueList.mVenueName;
            mConcertAddress.setText(getString(R.string.concert_detail_info_address, mAddressStr));
            // With no price info the text shows 待定 (to be decided). Otherwise the string is split
            // on single spaces and only the first and last parts are kept as a range, so "180 380
            // 680" gives "180 - 680元". A single value "280" gives "280元".
            if (TextUtils.isEmpty(detailItem.mPriceInfo)) {
                mPriceStr = "待定";
            } else {
                String[] prices = detailItem.mPriceInfo.split(" ");
                if (prices.length > 1) {
                    mPriceStr = prices[0] + " - " + prices[prices.length - 1] + "元";
                } else {
                    try {
                        mPriceStr = prices[0] + "元";
                    } catch (NumberFormatException e) {
                        mPriceStr = detailItem.mPriceInfo;
                    }

                }
            }
            mConcertPrice.setText(getString(R.string.concert_detail_info_price, mPriceStr));

            if (TextUtils.isEmpty(detailItem.mNoticeTitle)) {
                mNoticeBtn.setText("暂无简介");
                mNoticeBtn.setClickable(false);
                mNoticeBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                mNoticeStr = detailItem.mNoticeTitle;
                mNoticeBtn.setText(detailItem.mNoticeTitle);
                mNoticeBtn.setClickable(true);
                mNoticeBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_btn_right, 0);
            }


            // Coordinates arrive as strings. An empty string becomes 0, which the map button
            // treats as unknown, and text that is not a number makes Double.valueOf throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(detailItem.mVenueList.mLng)) {
                mLng = Double.valueOf(detailItem.mVenueList.mLng);
            } else {
                mLng = 0;
            }
            if (!TextUtils.isEmpty(detailItem.mVenueList.mLat)) {
                mLat = Double.valueOf(detailItem.mVenueList.mLat);
            } else {
                mLat = 0;
            }
            // The server sends these flags as integers: exactly 1 means true, and any other value
            // means false.
            mIsNeedIDCard = detailItem.mIsNeedIDCard == 1;
            mIsCheckIDCardVerify = detailItem.mIsCheckIDCardVerify == 1;
            mIsSupportMiguMember = detailItem.mIsSupportMiguMember == 1;


            mVenueCity = detailItem.mCity;
            mVenueName = detailItem.mVenueList.mVenueName;
            mVenueAddress = detailItem.mVenueList.mAddress;

            //重要告知
            if (detailItem.mTipInfo != null && detailItem.mTipInfo.size() > 0) {
                // A ViewStub can be inflated only once, so the first inflation is kept and later
                // loads only toggle its visibility.
                if (mConcertTipsView == null) {
                    mConcertTipsView = mConcertTips.inflate();
                }
                mConcertTipsView.setVisibility(View.VISIBLE);
                // The tips list sits inside the inflated stub, so it can be found only after the
                // inflation above.
                CustomListView listView = (CustomListView) findViewById(R.id.concert_detail_two_view_tips_clv);
                ConcertTipsAdapter adapter = new ConcertTipsAdapter(this, detailItem.mTipInfo);
                listView.setAdapter(adapter);
            } else if (mConcertTipsView != null) {
                mConcertTipsView.setVisibility(View.GONE);
            }


            //添加关注
            mConcernUserInfo = detailItem.mConcernList;


            // The avatar row appears only for a positive follower count. mConcernCount shows the
            // server's count, which can exceed the at most five avatars drawn.
            if (mConcernUserInfo != null && mConcernUserInfo.mCount > 0) {
                mConcertNoConcernTv.setVisibility(View.GONE);
                mFansListRl.setVisibility(View.VISIBLE);

                mConcernCount.setText(String.valueOf(mConcernUserInfo.mCount));
                setConcernData();
                //自己关注的状态
                if (mConcernUserInfo.mIsConcern == 1) {
                    mCurrentIsConcern = 1;
                    mConcernCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_concern, 0, 0, 0);
                } else {
                    mCurrentIsConcern = 0;
                    mConcernCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unconcern, 0, 0, 0);

                }

            } else {
                // With no followers the icon is forced to the unfollowed state, whatever
                // mIsConcern holds.
                mCurrentIsConcern = 0;
                mConcernCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unconcern, 0, 0, 0);
                mConcertNoConcernTv.setVisibility(View.VISIBLE);
                mFansListRl.setVisibility(View.GONE);
            }
            //咨询

            if (detailItem.mConsultList == null || TextUtils.isEmpty(detailItem.mConsultList.mNickName)) {
                // The consult preview is hidden when there is no consult entry or no nickname. The
                // nickname and the question may contain HTML and are rendered through
                // Html.fromHtml; the answer text is shown as plain text.
                mConsultContentRL.setVisibility(View.GONE);//联动隐藏
                mConcertNoConsultTv.setVisibility(View.VISIBLE);
            } else {
                mConsultContentRL.setVisibility(View.VISIBLE);
                mConcertNoConsultTv.setVisibility(View.GONE);
                mConsultUserName.setText(Html.fromHtml(detailItem.mConsultList.mNickName));
                mConsultQuestionTime.setText(detailItem.mConsultList.mQTime);
                mConsultQuestionTitle.setText(Html.fromHtml(detailItem.mConsultList.mQContent));
                mConsultQuestionKey.setText(detailItem.mConsultList.mAContent);
            }

            //购票按钮区域
            mStatus = Integer.valueOf(detailItem.mStatus);
            // Status 1 and 9 show the reminder label, 2 and 3 the buy label, 4 a visible but
            // disabled button with dimmer text, 5 to 7 hide the button, and 8 the booking label.
            // Any other value leaves the button as it was, and buyTicketFlow switches on the same
            // codes.
            switch (mStatus) {
                case 1://即将开票——已开启提醒
                    mBtnBuyTicketLL.setClickable(true);
                    mBtnBuyTicketLL.setEnabled(true);
                    mBtnBuyTicketLL.setVisibility(View.VISIBLE);
                    mBtnBuyTicketConent.setText(R.string.concert_detail_sale_remind);
                    mBtnBuyTicketConent.setTextColor(getResources().getColor(R.color.text_color_f4f1f2));
                    mBtnBuyTicketSubContent.setVisibility(View.GONE);
                    break;
                case 2://开售中——购票
                case 3://抢票中——购票
                    mBtnBuyTicketLL.setClickable(true);
                    mBtnBuyTicketLL.setEnabled(true);
                    mBtnBuyTicketLL.setVisibility(View.VISIBLE);
                    mBtnBuyTicketConent.setText(R.string.concert_detail_buy_tickets);
                    mBtnBuyTicketConent.setTextColor(getResources().getColor(R.color.text_color_f4f1f2));
                    mBtnBuyTicketSubContent.setVisibility(View.GONE);
                    break;
                case 4://已经抢光——抢光了
                    mBtnBuyTicketLL.setClickable(true);
                    mBtnBuyTicketLL.setEnabled(false);
                    mBtnBuyTicketLL.setVisibility(View.VISIBLE);
                    mBtnBuyTicketConent.setText(R.string.ticket_sell_status_4);
                    mBtnBuyTicketConent.setTextColor(getResources().getColor(R.color.text_color_80f4f1f2));
                    mBtnBuyTicketSubContent.setVisibility(View.GONE);
                    break;
                case 5://未上架——无
                    mBtnBuyTicketLL.setVisibility(View.GONE);
                    break;
                case 6://已结束——无
                    mBtnBuyTicketLL.setVisibility(View.GONE);
                    break;
                case 7://已取消——无
                    mBtnBuyTicketLL.setVisibility(View.GONE);
                    break;
                case 8://预约——预约按钮
                    mBtnBuyTicketLL.setClickable(true);
                    mBtnBuyTicketLL.setEnabled(true);
                    mBtnBuyTicketLL.setVisibility(View.VISIBLE);
                    mBtnBuyTicketConent.setTextColor(getResources().getColor(R.color.text_color_f4f1f2));
                    mBtnBuyTicketConent.setText(R.string.concert_detail_buy_tickets_booking);
                    mBtnBuyTicketSubContent.setVisibility(View.GONE);
                    break;
                case 9://预售——提醒 时间
                    mBtnBuyTicketLL.setVisibility(View.VISIBLE);
                    mBtnBuyTicketLL.setClickable(true);
                    mBtnBuyTicketLL.setEnabled(true);
                    mBtnBuyTicketConent.setText(R.string.concert_detail_sale_remind);
                    mBtnBuyTicketConent.setTextColor(getResources().getColor(R.color.text_color_f4f1f2));
                    // mPreSellLastTime counts seconds, as the multiplication by 1000 below shows.
                    // Zero hides the countdown line.
                    if (detailItem.mPreSellLastTime == 0) {
                        mBtnBuyTicketSubContent.setVisibility(View.GONE);
                    } else {
                        mBtnBuyTicketSubContent.setVisibility(View.VISIBLE);
                        // Remaining milliseconds minus the time passed since onCreate. For
                        // example, 120 s from the server with 30 s elapsed gives 120000 - 30000 =
                        // 90000 ms.
                        long lastTime = detailItem.mPreSellLastTime * 1000 - (System.currentTimeMillis() - mStartTime);
                        // If the presale time has already passed, the page reloads so the server
                        // can send the new status, and no timer starts.
                        if (lastTime <= 0) {
                            requestConcertDetailInfo(mIdStr);
                        } else {
                            // Ticks once a second, showing the remaining time through
                            // getStandardTime. The field lets onDestroy and a tour switch cancel
                            // the timer.
                            mTimer = new CountDownTimer(lastTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    if (mBtnBuyTicketSubContent != null) {
                                        mBtnBuyTicketSubContent.setText(getString(R.string.concert_detail_presell_last_time, getStandardTime(millisUntilFinished / 1000)));
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    if (mBtnBuyTicketSubContent != null) {
                                        // At zero it shows 0, hides the content behind the loading
                                        // view and refetches, so the button can move on from its
                                        // presale state.
                                        mBtnBuyTicketSubContent.setText(getString(R.string.concert_detail_presell_last_time, getStandardTime(0)));
                                        //请求数据
                                        mLoadingView.setLoadingStatus();
                                        mContentLl.setVisibility(View.GONE);
                                        requestConcertDetailInfo(mIdStr);
                                    }
                                }
                            };
                            mTimer.start();
                        }
                    }
                    break;

            }

            // The button container is shown for every status, even when the buy button inside it
            // is hidden.
            mBtnContainer.setVisibility(View.VISIBLE);

            // 1 routes a purchase to the region web flow and 2 to ticket choice, as read in
            // buyTicketFlow.
            mIsOnlineSelect = detailItem.mIsOnlineSelect;

            mMaxOrderCount = detailItem.mMaxOrder;//最大购票数

        }
    }

    /**
     * 转化为时、分、秒
     */
    public String getStandardTime(long timestamp) {

        // Whole days come from integer division by 86400. The rest is formatted as a clock time so
        // that HH wraps at 24. For example, 90061 s gives dd = 1 and "01:01:01", returned as "1天
        // 01:01:01", while 3725 s gives just "01:02:05".
        long dd = timestamp / (3600 * 24);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        //有关时间零时区就是加0
        String dateString = "";
        // Formatting in GMT+0 keeps the device's zone offset from shifting the hours.
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        Date date = new Date(timestamp * 1000);
        dateString = format.format(date);
        if (dd == 0) {
            return dateString;
        } else {
            return dd + "天 " + dateString;
        }
    }

    private void setConcernData() {

        // 根据关注人位置设置头像
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.bg_default_head_60)
                .showImageForEmptyUri(R.drawable.bg_default_head_60)
                .showImageOnLoading(R.drawable.bg_default_head_60)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // Fills up to five avatar slots in list order. With n entries the first n slots are shown
        // and the rest set INVISIBLE so the row keeps its width; five or more entries fill all
        // five from the first five. Expects at least one entry, since the default case reads
        // indexes 0 to 4.
        switch (mConcernUserInfo.mUserList.size()) {
            case 1:
                mFansHeadOne.setVisibility(View.VISIBLE);
                mFansHeadTwo.setVisibility(View.INVISIBLE);
                mFansHeadThree.setVisibility(View.INVISIBLE);
                mFansHeadFour.setVisibility(View.INVISIBLE);
                mFansHeadFive.setVisibility(View.INVISIBLE);

                ImageLoader.getInstance().displayImage(mConcernUserInfo.mUserList.get(0).mHeadUrl, mFansHeadOne, options);
                break;
            case 2:
                mFansHeadOne.setVisibility(View.VISIBLE);
                mFansHeadTwo.setVisibility(View.VISIBLE);
                mFansHeadThree.setVisibility(View.INVISIBLE);
                mFansHeadFour.setVisibility(View.INVISIBLE);
                mFansHeadFive.setVisibility(View.INVISIBLE);

                ImageLoader.getInstance().displayImage(mConcernUserInfo.mUserList.get(0).mHeadUrl, mFansHeadOne, options);
                ImageLoader.getInstance().displayImage(mConcernUserInfo.mUserList.get(1).mHeadUrl, mFansHeadTwo, options);

                break;
            case 3:
                mFansHeadOne.setVisibility(View.VISIBLE);
                mFansHeadTwo.setVisibility(View.VISIBLE);
                mFansHeadThree.setVisibility(View.VISIBLE);
                mFansHeadFour.setVisibility(View.INVISIBLE);
                mFansHeadFive.setVisibility(View.INVISIBLE);

                ImageLoader.getInstance().displayImage(mConcernUserInfo.mUserList.get(0).mHeadUrl, mFansHeadOne, options);
                ImageLoader.getInstance().displayImage(mConcernUserInfo.mUserList.get(1).mHeadUrl, mFansHeadTwo, options);
                ImageLoader.getInstance().displayImage(mConcernUserInfo.mUserList.get(2).mHeadUrl, mFansHeadThree, options);
                break;
            case 4:
                mFansHeadOne.setVisibility(View.VISIBLE);
                mFansHeadTwo.setVisibility(View.VISIBLE);
                mFansHeadThree.setVisibility(View.VISIBLE);
                mFansHeadFour.setVisibility(View.VISIBLE);
                mFansHeadFive.setVisibility(View.INVISIBLE);

                ImageLoader.getInstance().displayImage(mConcernUserInfo.mUserList.get(0).mHeadUrl, mFansHeadOne, options);
                ImageLoader.getInstance().displayImage(mConcernUserInfo.mUserList.get(1).mHeadUrl, mFansHeadTwo, options);
                ImageLoader.getInstance().displayImage(mConcernUserInfo.mUserList.get(2).mHeadUrl, mFansHeadThree, options);
                ImageLoader.getInstance().displayImage(mConcernUserInfo.mUserList.get(3).mHeadUrl, mFansHeadFour, options);

                break;
            default:
                mFansHeadOne.setVisibility(View.VISIBLE);
                mFansHeadTwo.setVisibility(View.VISIBLE);
                mFansHeadThree.setVisibility(View.VISIBLE);
                mFansHeadFour.setVisibility(View.VISIBLE);
                mFansHeadFive.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(mConcernUserInfo.mUserList.get(0).mHeadUrl, mFansHeadOne, options);
                ImageLoader.getInstance().displayImage(mConcernUserInfo.mUserList.get(1).mHeadUrl, mFansHeadTwo, options);
                ImageLoader.getInstance().displayImage(mConcernUserInfo.mUserList.get(2).mHeadUrl, mFansHeadThree, options);
                ImageLoader.getInstance().displayImage(mConcernUserInfo.mUserList.get(3).mHeadUrl, mFansHeadFour, options);
                ImageLoader.getInstance().displayImage(mConcernUserInfo.mUserList.get(4).mHeadUrl, mFansHeadFive, options);

                break;
        }
    }


    /**
     * 收藏的 或者取消收藏
     *
     * @param addOrDel true 为 添加的 false 为删除的
     */
    private void updateConcernGV(boolean addOrDel) {
        // Removing finds the current user's entry by uid, clears mIsConcern, drops the entry and
        // lowers mCount. The loop stops right after the removal, so the for-each iterator is never
        // advanced over the changed list. When no entry matches, nothing changes, count included.
        if (!addOrDel) {
            for (ConcertDetailUserItemInfo item : mConcernUserInfo.mUserList) {
                if (item.mUID.equals(XApplication.getLoginVo().mUid)) {
                    mConcernUserInfo.mIsConcern = 0;
                    mConcernUserInfo.mUserList.remove(item);
                    mConcernUserInfo.mCount--;
                    break;
                }
            }
        } else {
            // Adding builds an entry from the login info and inserts it first, so the new follower
            // fills the first avatar slot, then raises the count by one.
            ConcertDetailUserItemInfo item = new ConcertDetailUserItemInfo();
            item.mUID = XApplication.getLoginVo().mUid;
            item.mNickName = XApplication.getLoginVo().mNickName;
            item.mHeadUrl = XApplication.getLoginVo().mHeadUrl;

            mConcernUserInfo.mIsConcern = 1;
            mConcernUserInfo.mUserList.add(0, item);
            mConcernUserInfo.mCount++;
        }
        // A count of 0 shows the empty hint. Otherwise the count text and the avatars are redrawn
        // from the updated list.
        if (mConcernUserInfo == null || mConcernUserInfo.mCount == 0) {
            //为0的时候要给提示
            mConcernCount.setText("0");
            mConcertNoConcernTv.setVisibility(View.VISIBLE);
            mFansListRl.setVisibility(View.GONE);
        } else {
            //不为0时候操作头像
            mConcernCount.setText(String.valueOf(mConcernUserInfo.mCount));
            mConcertNoConcernTv.setVisibility(View.GONE);
            mFansListRl.setVisibility(View.VISIBLE);
            setConcernData();
        }
    }

    /**
     * 添加收藏或取消收藏的请求
     */
    private void collectOperate() {
        // Sends "del" when the user follows and "new" otherwise, under the type "playinfo" for
        // mIdStr. It reads the login info directly, so a login must exist; callers reach it after
        // a login check or after a successful login result.
        String operate;
        if (mCurrentIsConcern == 1) {
            //如果当前是已关注状态的话，再点击就是取消关注的意思
            operate = "del";
        } else {
            operate = "new";
        }
        final LoginVo info = XApplication.getLoginVo();

        mBaseVoRequestContent = ActionApiController.userFav(mIdStr, "playinfo", operate, info.mUid, info.mToken, info.mNickName, new Response.Listener<ConcernBeanInfo>() {
            @Override
            public void onResponse(ConcernBeanInfo response) {
                // mRet 1 means success, and the local state is flipped to match. mRet -2 means the
                // follow already exists, so only the icon and state become followed and the list
                // is left alone. Any other value shows the failure toast for the operation that
                // was attempted.
                if (response.mRet == 1) {
                    // mCurrentIsConcern still holds the state from before the request, so it tells
                    // which operation just succeeded.
                    if (mCurrentIsConcern == 1) {
                        mCurrentIsConcern = 0;
                        mConcernCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unconcern, 0, 0, 0);
                        updateConcernGV(false);
                        mConcernCount.setText(String.valueOf(mConcernUserInfo.mCount));
                        showToast(R.string.cancel_fav_success, Toast.LENGTH_SHORT);
                    } else {
                        mCurrentIsConcern = 1;
                        mConcernCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_concern, 0, 0, 0);
                        mConcernCount.setText(String.valueOf(mConcernUserInfo.mCount));
                        updateConcernGV(true);
                        showToast(R.string.fav_success, Toast.LENGTH_SHORT);
                    }
                } else if (response.mRet == -2) {
                    //已经关注过了
                    mCurrentIsConcern = 1;
                    mConcernCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_concern, 0, 0, 0);
                } else {
                    if (mCurrentIsConcern == 1) {
                        showToast(R.string.cancel_fav_fail, Toast.LENGTH_SHORT);
                    } else {
                        showToast(R.string.fav_fail, Toast.LENGTH_SHORT);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure leaves the state and the list unchanged and only reports which
                // operation failed.
                if (mCurrentIsConcern == 1) {
                    showToast(R.string.cancel_fav_fail, Toast.LENGTH_SHORT);
                } else {
                    showToast(R.string.fav_fail, Toast.LENGTH_SHORT);
                }
            }
        }, ConcernBeanInfo.class);


    }

    // 演唱会详情请求
    private void requestConcertDetailInfo(String pid) {
        // Anonymous users send "0" for both uid and token. Otherwise the logged-in user's uid and
        // token are sent.
        String uid = "0";
        String token = "0";
        if (XApplication.getLoginVo() != null) {
            uid = XApplication.getLoginVo().mUid;
            token = XApplication.getLoginVo().mToken;
        }
        // The request is stored so onDestroy can cancel it, and both callbacks clear the field
        // once it completes.
        mRequestContent = ActionApiController.getConcertDetailInfo(uid, token, ConcertDetailVo.class, pid, new Response.Listener<ConcertDetailVo>() {
            @Override
            public void onResponse(ConcertDetailVo response) {

                mRequestContent = null;
                if (response.mRet == 1) {
                    mConcertDetail = response;
                    mLoadingView.setSuccessLoading();
                    mContentLl.setVisibility(View.VISIBLE);
                    // The tour strip appears only when the response lists more than one tour stop.
                    if (response.mTourList.size() > 1) {
                        mTourViewHsv.setVisibility(View.VISIBLE);
                        // Counts stops up to and including the one matching mIdStr and marks that
                        // stop as selected for the adapter. For example, a match at the third stop
                        // leaves itemCount = 3, and with no match it equals the list size.
                        itemCount = 0;
                        for (ConcertDetailTourItemInfo item : response.mTourList) {
                            //设置演唱会颜色选中状态
                            itemCount = itemCount + 1;
                            if (item.mConcertID.equals(mIdStr)) {
                                item.mIsSelected = true;
                                break;
                            }
                        }
                        TourConcertAdapter tourAdapter = new TourConcertAdapter(ConcertDetailActivity.this, response.mTourList);

                        // Centering must wait for the strip's layout, so it runs once in a
                        // pre-draw listener that removes itself; returning false skips that frame
                        // so the strip is first drawn already scrolled. Each cell is taken as a
                        // fifth of the child's width. For example, a 1080 px screen with 216 px
                        // cells and itemCount 4 gives 3*216 + 108 = 756 > 540, so the strip
                        // scrolls to 216.
                        mTourViewHsv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                            @Override
                            public boolean onPreDraw() {
                                DisplayMetrics dm = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(dm);
                                int width = dm.widthPixels;
                                int viewWith = mTourViewHsv.getChildAt(0).getWidth() / 5;
                                mTourViewHsv.getViewTreeObserver().removeOnPreDrawListener(this);
                                if ((itemCount - 1) * viewWith + viewWith / 2 > width / 2) {
                                    mTourViewHsv.scrollTo((itemCount - 1) * viewWith + viewWith / 2 - width / 2, (int) mTourViewHsv.getY());
                                }
                                return false;
                            }
                        });
                        // One grid column per stop keeps every stop on a single scrollable row.
                        mTourCgv.setColumn(response.mTourList.size());
                        mTourCgv.setAdapter(tourAdapter);
                        mTourCgv.setOnItemClickListener(mMyOnClickListener);

                    } else {
                        mTourViewHsv.setVisibility(View.GONE);
                    }
                    // Drawn from the requested pid, which is the current concert's own id.
                    refreshUI(response, pid);
                } else {
                    // A reply whose mRet is not 1 is shown as an error. Tapping the loading view
                    // then retries.
                    mLoadingView.setErrorNetStatus();
                    mContentLl.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRequestContent = null;
                // No connection and other errors show different loading states, and both hide the
                // content.
                if (error instanceof NoConnectionError) {
                    mLoadingView.setNoNetStatus();
                    mContentLl.setVisibility(View.GONE);
                } else {
                    mLoadingView.setErrorNetStatus();
                    mContentLl.setVisibility(View.GONE);
                }

            }
        });
    }


    /**
     * 购票流程
     */
    private void buyTicketFlow() {
        // Acts on the same status codes refreshUI used to label the button. Status 4 to 7 and
        // unknown values do nothing here.
        switch (mStatus) {
            // The reminder statuses open the reminder screen without any login check.
            case 9:
            case 1:
                Intent saleRemind = new Intent(this, SaleRemindActivity.class);
                saleRemind.putExtra("CONCERT_ID", mIdStr);
                startActivity(saleRemind);
                //tongjidian
                Map<String, String> map_value1 = new HashMap<String, String>();
                map_value1.put("type", "2");
                MobclickAgent.onEvent(XApplication.getInstance(), "detail_oper", map_value1);
                break;
            case 2://开售中——购票
            case 3://抢票中——购票
                // Buying needs a login. Code 1002 lets onActivityResult run this flow again after
                // a successful login.
                if (XApplication.getLoginVo() == null) {
                    Intent login = new Intent(this, LoginGuideActivity.class);
                    startActivityForResult(login, 1002);
                } else {
                    //tongjidian
                    Map<String, String> map_value = new HashMap<String, String>();
                    map_value.put("type", "0");
                    MobclickAgent.onEvent(XApplication.getInstance(), "detail_oper", map_value);
                    // 1 opens the region web flow with the performance list and the first
                    // performance's id. 2 opens ticket choice and passes the price image instead.
                    // Any other value stops after the analytics event.
                    if (mIsOnlineSelect == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("CONCERT_ID", mIdStr);
                        bundle.putString("CONCERT_PSID", mPSID);
                        bundle.putString("CONCERT_TITLE", mTitleStr);
                        bundle.putString("CONCERT_ADDRESS", mAddressStr);
                        bundle.putString("CONCERT_IMG_URL", mImgUrl);
                        bundle.putString("CONCERT_SELF_TAKE_ADDRESS", mSelfTakeAddressStr);
                        bundle.putString("CONCERT_SELF_TAKE_TIME", mSelfTakeTimeStr);
                        bundle.putParcelableArrayList("CONCERT_TIMES", mPsList);
                        bundle.putInt("CONCERT_STATE", mStatus);
                        bundle.putInt("CONCERT_MAX_ORDER_COUNT", mMaxOrderCount);
                        bundle.putString("CONCERT_EM_PROVINCE", mProvinceName);
                        bundle.putString("CONCERT_EM_CITY", mCityName);
                        bundle.putBoolean("CONCERT_IS_NEED_ID_CARD", mIsNeedIDCard);
                        bundle.putBoolean("CONCERT_MIGU_MEMBER", mIsSupportMiguMember);
                        bundle.putBoolean("CONCERT_ID_CARD_VERIFY", mIsCheckIDCardVerify);
                        Intent regionChoose = new Intent(this, RegionChooseWebActivity.class);
                        regionChoose.putExtra("BUNDLE", bundle);
                        startActivity(regionChoose);
                    } else if (mIsOnlineSelect == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("CONCERT_ID", mIdStr);
                        bundle.putString("CONCERT_TITLE", mTitleStr);
                        bundle.putString("CONCERT_ADDRESS", mAddressStr);
                        bundle.putString("CONCERT_IMG_URL", mImgUrl);
                        bundle.putString("CONCERT_SELF_TAKE_ADDRESS", mSelfTakeAddressStr);
                        bundle.putString("CONCERT_SELF_TAKE_TIME", mSelfTakeTimeStr);
                        bundle.putInt("CONCERT_STATE", mStatus);
                        bundle.putInt("CONCERT_MAX_ORDER_COUNT", mMaxOrderCount);
                        bundle.putString("CONCERT_PRICE_IMG", mPriceImg);
                        bundle.putString("CONCERT_EM_PROVINCE", mProvinceName);
                        bundle.putString("CONCERT_EM_CITY", mCityName);
                        bundle.putBoolean("CONCERT_IS_NEED_ID_CARD", mIsNeedIDCard);
                        bundle.putBoolean("CONCERT_MIGU_MEMBER", mIsSupportMiguMember);
                        bundle.putBoolean("CONCERT_ID_CARD_VERIFY", mIsCheckIDCardVerify);
                        Intent ticketChoose = new Intent(this, TicketChooseActivity.class);
                        ticketChoose.putExtra("BUNDLE", bundle);
                        startActivity(ticketChoose);
                    }
                }
                break;
            case 8://预约——预约按钮
                // Booking shares request code 1002 with buying, because both are resumed by
                // calling buyTicketFlow again.
                if (XApplication.getLoginVo() == null) {
                    Intent login = new Intent(this, LoginGuideActivity.class);
                    startActivityForResult(login, 1002);
                } else {
                    Map<String, String> map_value = new HashMap<String, String>();
                    map_value.put("type", "1");
                    MobclickAgent.onEvent(XApplication.getInstance(), "detail_oper", map_value);
                    Intent bookingRegister = new Intent(this, BookingRegisterActivity.class);
                    bookingRegister.putExtra("CONCERT_ID", mIdStr);
                    startActivity(bookingRegister);
                }
                break;
        }
    }

    /**
     * Applies the reported alpha the same way onCreate hides the bar at start: an instant
     * fill-after animation from alpha to alpha on the title bar background and its shadow.
     */
    private CustomScrollView.OnTitleBarAlphaChangeListener mOnTitleBarAlphaChangeListener = new CustomScrollView.OnTitleBarAlphaChangeListener() {

        @Override
        public void onAlphaChangeListener(float alpha) {
            AlphaAnimation alphaUp = new AlphaAnimation(alpha, alpha);
            alphaUp.setDuration(0);
            alphaUp.setFillAfter(true);
            mTitleBar.setRlBgTitleAnimation(alphaUp);
            mTitleBarShadowView.startAnimation(alphaUp);
        }
    };


    /**
     * Switches to another tour stop without a new request. It centers the tapped stop, marks only
     * it as selected, points mIdStr at its concert, and redraws from the cached response.
     */
    private CustomListView.MyOnItemClickListener mMyOnClickListener = new CustomListView.MyOnItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, View view, int position, Object clickListener) {

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            // Centers the tapped cell. For example, a cell at x = 648 and 216 px wide on a 1080 px
            // screen scrolls to 648 + 108 - 540 = 216; negative targets for stops near the left
            // are clamped by HorizontalScrollView.
            mTourViewHsv.scrollTo((int) (view.getX() + view.getWidth() / 2 - width / 2), (int) mTourViewHsv.getY());

            for (int i = 0; i < mConcertDetail.mTourList.size(); i++) {
                mConcertDetail.mTourList.get(i).mIsSelected = i == position ? true : false;
            }
            mTourCgv.notifyDataChanged();

            // From here on, retries and reloads request this stop's id. refreshUI looks for it
            // among the cached detail items.
            mIdStr = mConcertDetail.mTourList.get(position).mConcertID;
            // The countdown belongs to the previous stop, and refreshUI may start a new one for
            // this stop, so the old timer is cancelled first.
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            //直接刷新页面就行了
            refreshUI(mConcertDetail, mIdStr);


        }
    };
}
