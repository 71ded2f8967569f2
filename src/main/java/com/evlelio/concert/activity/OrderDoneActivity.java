/*
 * Drives the order confirmation step for concert tickets. It reads the chosen show, the seats or
 * ticket count and the total price from the launching intent's "BUNDLE", lets the user choose
 * express delivery or on-site pickup and enter invoice and ID card details, then prices and
 * submits the order. onCreate sets up the delivery choice and starts the address-list and
 * member-level requests; their callbacks, and the results child screens return to
 * onActivityResult, update mDefaultAddress, mTokenByOneselfInfo, mInvoiceType and the fee fields,
 * after which refreshAllPrice recomputes mOrderTotalPrice. A submission runs onClick, then
 * optionally requestCheckIDCardVerify, then requestData, then optionally reportCoupon, and ends in
 * turnToPayOrder.
 */
package com.evlelio.concert.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.adapter.OrderDoneTicketListAdapter;
import com.evlelio.concert.bean.AddressItem;
import com.evlelio.concert.bean.CouponBeanInfo;
import com.evlelio.concert.bean.OrderTicketMo;
import com.evlelio.concert.bean.SeatTicketItemInfo;
import com.evlelio.concert.bean.TokenByOneselfBean;
import com.evlelio.concert.dialog.LoadingTipsDialog;
import com.evlelio.concert.httpvo.AddressListVo;
import com.evlelio.concert.httpvo.CouponListVo;
import com.evlelio.concert.httpvo.DeliveryFeeVo;
import com.evlelio.concert.httpvo.InvoiceListVo;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.httpvo.MiguMemberLevelVo;
import com.evlelio.concert.httpvo.OrderResultVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.newhttp.HttpUtils;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.CustomListView;
import com.evlelio.concert.view.CustomScrollView;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilitylib.core.AppManager;
import com.evlelio.utilstools.StringCheck;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All UI and pricing state lives in instance fields that network callbacks and onActivityResult
 * overwrite. The refresh methods re-read those fields, so after changing any of them the matching
 * refresh method must be called for the screen and mOrderTotalPrice to follow.
 */
public class OrderDoneActivity extends BaseActivity {

    /* 车票信息的通用组件 */
    @Bind(R.id.order_done_ticket_title_tv)
    TextView mTitleTV;
    @Bind(R.id.order_done_ticket_local_tv)
    TextView mAddressTV;
    @Bind(R.id.order_done_ticket_time_tv)
    TextView mTimesTitleTV;

    /**
     * Shown only in seat mode (mTicketCount == -1), with one row per selected seat; in count mode
     * mOrderDoneTicketNumLl takes its place.
     */
    @Bind(R.id.order_done_ticket_list)
    CustomListView mTicketLV;

    /* 配送方式 */
    @Bind(R.id.order_done_distribution_express_rb)
    RadioButton mExpressRB;
    @Bind(R.id.order_done_distribution_by_oneself_rb)
    RadioButton mByOneselfRB;

    /**
     * Gets a checked-change listener only when both delivery modes are offered; otherwise onCreate
     * hides one radio button and makes the other unclickable.
     */
    @Bind(R.id.order_done_tab_rg)
    RadioGroup mOrderDoneTabGR;

    /**
     * Visible instead of mOneselfInfoRL while no pickup contact has been entered; tapping either
     * one opens the pickup-contact screen.
     */
    @Bind(R.id.order_done_distribution_by_oneself_add_tv)
    TextView mAddOneselfInfoTV;
    @Bind(R.id.order_done_distribution_oneself_name_tv)
    TextView mByOneselfName;
    @Bind(R.id.order_done_distribution_oneself_tel_tv)
    TextView mByOneselfTel;
    @Bind(R.id.order_done_distribution_by_oneself_info_rl)
    RelativeLayout mOneselfInfoRL;
    @Bind(R.id.order_done_distribution_by_oneself_address_tv)
    TextView mByOneselfAddressTv;
    @Bind(R.id.order_done_distribution_by_oneself_ll)
    LinearLayout mByOneselfRL;

    /**
     * Shown when there is no delivery address; tapping it opens the add-address screen with
     * request code 2010.
     */
    @Bind(R.id.order_done_distribution_express_tips_tv)
    TextView mAddAddressTV;
    @Bind(R.id.order_done_distribution_express_name_tv)
    TextView mDefaultAddressNameTV;
    @Bind(R.id.order_done_distribution_express_tel_tv)
    TextView mDefaultAddressTelTV;
    @Bind(R.id.order_done_distribution_express_address_tv)
    TextView mDefaultAddressTV;
    @Bind(R.id.order_done_distribution_express_info_rl)
    RelativeLayout mDefaultAddressRL;
    @Bind(R.id.order_done_distribution_express_rl)
    RelativeLayout mExpressRL;

   /* 发票信息 */
    @Bind(R.id.order_done_invoice_info)
    TextView mInvoiceTitleTV;

    /* 详细价格 */
    @Bind(R.id.order_done_detail_ticket_total_tv)
    TextView mTicketTotalTV;
    @Bind(R.id.order_done_detail_freight_tv)
    TextView mFreightTV;
    @Bind(R.id.order_done_detail_migu_member_tv)
    TextView mMiguMemberCostTv;
    /**
     * Tapping it opens the member screen with the current level, and the level is fetched again in
     * onActivityResult whatever that screen returns.
     */
    @Bind(R.id.order_done_migu_state_tv)
    TextView mMiguMemberStateTv;
    @Bind(R.id.order_done_detail_coupon_tv)
    TextView mCouponCostTV;
    @Bind(R.id.order_done_detail_coupon_active_tv)
    TextView mDiscountCostTV;

    @Bind(R.id.order_done_scrollView)
    CustomScrollView mScrollView;

    @Bind(R.id.order_done_title_bar)
    TitleBarView mOrderDoneBar;
    @Bind(R.id.order_done_total_tv)
    TextView mTotalTV;

    /**
     * Disabled by requestData or reportCoupon for most failure codes, and re-enabled by
     * requestData for -7 and for unlisted codes.
     */
    @Bind(R.id.order_done_submit_btn)
    Button mSubmitBtn;

    @Bind(R.id.order_done_ticket_num_ll)
    LinearLayout mOrderDoneTicketNumLl;
    @Bind(R.id.tv_order_done_ticket_num)
    TextView mTvOrderDoneTicketNum;
    @Bind(R.id.tv_order_done_ticket_price)
    TextView mTvOrderDoneTicketPrice;

    /**
     * Covers the screen while the member level and coupon are loading or while a fee lookup
     * started from the submit button runs; on failure it offers a reload that restarts
     * getMiguMemberLevel.
     */
    @Bind(R.id.order_done_loading)
    LoadingView mOrderDoneLoading;//加载动画

    /**
     * Shows the ID number of the current delivery contact or an add prompt; its row is visible
     * only when isNeedIDCard is true.
     */
    @Bind(R.id.order_done_id_card_tv)
    TextView mIdCardTv;
    @Bind(R.id.order_done_id_card_ll)
    LinearLayout mIdCardLl;

    @Bind(R.id.order_done_migu_rl)
    LinearLayout mMiguMemberRl;

    // Activity跳转传递过来的数据
    private String mTitleStr;
    private String mAddressStr;
    private String mTimesTitleStr;
    private ArrayList<SeatTicketItemInfo> mTicketList;
    /**
     * Whether the show allows express delivery. It is read only in onCreate, where it also decides
     * whether the address list is fetched.
     */
    private boolean mIsExpress;
    private boolean mIsTokenByOneself;// 是否存在现场取票

    private String mSelfTakeAddressStr;// 现场取票地址

    /**
     * Show id, sent with every ticket line, used in the analytics event and the coupon lookup, and
     * passed on to payment; mPSId travels only in the ticket lines.
     */
    private String mPId;
    private String mPSId;
    /**
     * Pickup contact returned by the pickup-contact screen (request code 2016). It stays null
     * until the user enters one, and submission is refused while pickup is chosen and this is
     * null.
     */
    private TokenByOneselfBean mTokenByOneselfInfo;
    /**
     * -1, which is also the default when the bundle has no count, means seat mode: mTicketList
     * holds one entry per seat. Any other value is a count of tickets of the single type described
     * by mTicketList.get(0).
     */
    private int mTicketCount;

    /**
     * Set only in onCreate and in the radio-group listener; the submit checks and requestData
     * branch on it.
     */
    private boolean mIsExpressOrByOneself = true;// true为快递, false为现场取票
    /**
     * 0 means no invoice. 1 and 2 both request one, and only 2 also sends the text shown in
     * mInvoiceTitleTV. It is set from the invoice screen's result and falls back to 0 when that
     * result omits the value.
     */
    private int mInvoiceType;//发票状态
    /**
     * True only after a fee response with mRet 1. refreshExpressInfo resets it before each lookup,
     * and while it is false, submitting with express delivery fetches the fee instead of ordering.
     */
    private boolean isgetExpressCost = false;
    /**
     * -1 means the fee lookup failed or an OK address result carried no address: the freight line
     * then shows "--" and the total adds nothing for it. 0 is used while there is no address, or
     * for pickup.
     */
    private float mExpressCost = 0;//快递费用
    private float mCouponCost = 0;// 代金券满减金额
    private float mDiscountCost = 0;// 打折
    /**
     * Amount the user pays, recomputed only in refreshAllPrice. It is sent as camt and passed on
     * to payment, so refreshAllPrice must run after any price input changes.
     */
    private float mOrderTotalPrice = 0;

    /* 地址管理 */
    private String mProvinceName;
    /**
     * Sender-side province and city from the bundle; together with mReProvince and mReCity they
     * are the four inputs of getDeliveryFee.
     */
    private String mCityName;
    /**
     * Trimmed province and city of the last address shown by refreshExpressInfo. The fee lookup
     * started from the submit button reuses them.
     */
    private String mReProvince;
    private String mReCity;
    /**
     * Member level string from the server. "1" to "3" trigger a coupon lookup, while "0" and any
     * other value are treated as no membership. After an order succeeds, a non-empty value other
     * than "0" sends it through reportCoupon first.
     */
    private String mMiguMember;
    /**
     * Member discount that refreshAllPrice subtracts; it stays 0 until a coupon list arrives.
     */
    private float mMiguMemberDiscountFee;
    private boolean mIsSupportMiguMember;
    /**
     * When true, the ID row is shown and submission requires an ID number. isCheckIDCard
     * additionally requires server verification unless the contact is already marked as checked.
     */
    private boolean isNeedIDCard;
    private boolean isCheckIDCard;

    /**
     * Delivery address in use. It is set from the address list's default entry or from the address
     * screen's result, and cleared when that result carries refresh=true.
     */
    private AddressItem mDefaultAddress;
    /* 关于车票 */
    private int mConcertState;
    /**
     * Only created in seat mode, over mTicketList.
     */
    private OrderDoneTicketListAdapter mAdapter;
    /**
     * Order code from a successful order response; reportCoupon sends it and turnToPayOrder
     * forwards it.
     */
    private String mOrderCode;
   /* 动画 */
    private Animation mAnimationIn1;
    private Animation mAnimationIn2;
    private Animation mAnimationOut1;
    private Animation mAnimationOut2;

    /**
     * Progress dialog for a submission. Each end of the submit chain dismisses it and sets it to
     * null; the success paths do so only once the next step is decided.
     */
    private Dialog mCurrentDialog;

    /**
     * Sum of the ticket prices from the bundle. It is the base of every total and is also sent to
     * the coupon lookup as the order amount.
     */
    private float mTicketTotalPrice;

   /* Volley */
    private GsonRequest<AddressListVo> mRequest;
    /**
     * Pending requests are kept in these fields and set to null by their own callbacks; onDestroy
     * cancels the non-null ones it lists.
     */
    private GsonRequest<DeliveryFeeVo> mFeeRequest;
    private GsonRequest<InvoiceListVo> mRequestInvoiceList;
    private GsonRequest<OrderResultVo> mRequestNewTicketOrder;
    private GsonRequest<MiguMemberLevelVo> mMiguMemberLevelRequest;
    private GsonRequest<BaseVo> mBaseVoRequest;
    private GsonRequest<CouponListVo> mCouponListVoRequest;

    /**
     * Coupon id taken from the member coupon list; reportCoupon sends it together with the order
     * code.
     */
    private String mDiscountId;

    private CustomScrollView.OnTitleBarAlphaChangeListener mOnTitleBarAlphaChangeListener
            = new CustomScrollView.OnTitleBarAlphaChangeListener()
    {
        @Override
        public void onAlphaChangeListener(float alpha)
        {
            // alpha comes from the scroll view. A zero-length AlphaAnimation with equal start and
            // end values and fillAfter pins the title-bar background at 1 - alpha; for example,
            // alpha 0.25 gives 0.75 opacity.
            AlphaAnimation alphaUp = new AlphaAnimation(1 - alpha, 1 - alpha);
            alphaUp.setDuration(0);
            alphaUp.setFillAfter(true);

            mOrderDoneBar.setRlBgAnimation(alphaUp);
        }
    };

    /**
     * Reads the launch bundle, sets up the delivery choice and starts the network lookups. Every
     * step after ButterKnife.bind touches bound views, so that call must stay first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_done);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // The bundle under "BUNDLE" is read for every extra below; booleans default to false and
        // the ticket count to -1 when they are absent.
        Bundle bundle = intent.getBundleExtra("BUNDLE");
        mPId = bundle.getString("CONCERT_ID");
        mPSId = bundle.getString("CONCERT_PSID");
        mTitleStr = bundle.getString("CONCERT_TITLE");
        mAddressStr = bundle.getString("CONCERT_ADDRESS");
        mTimesTitleStr = bundle.getString("CONCERT_TIMES_TITLE");
        mTicketList = bundle.getParcelableArrayList("CONCERT_SEAT_LIST");
        mTicketTotalPrice = bundle.getFloat("CONCERT_TICKET_TOTAL_PRICE");
        mSelfTakeAddressStr = bundle.getString("CONCERT_SELF_TAKE_ADDRESS");
        mConcertState = bundle.getInt("CONCERT_STATE");
        String selfTakeTimeStr = bundle.getString("CONCERT_SELF_TAKE_TIME");
        mIsExpress = bundle.getBoolean("CONCERT_IS_EXPRESS", false);
        mIsTokenByOneself = bundle.getBoolean("CONCERT_IS_SELF_TOKEN", false);
        mTicketCount = bundle.getInt("CONCERT_TICKET_COUNT", -1);

        mProvinceName = bundle.getString("CONCERT_EM_PROVINCE");
        mCityName = bundle.getString("CONCERT_EM_CITY");
        isNeedIDCard = bundle.getBoolean("CONCERT_IS_NEED_ID_CARD",false);
        isCheckIDCard = bundle.getBoolean("CONCERT_ID_CARD_VERIFY",false);
        /* 获取MiguMember信息 */
        mIsSupportMiguMember = bundle.getBoolean("CONCERT_MIGU_MEMBER", false);
        // For shows that support membership, the loading overlay stays up until getMiguMemberLevel
        // and, for levels 1 to 3, the coupon lookup finish. Otherwise the member row and the
        // overlay are hidden at once.
        if (mIsSupportMiguMember) {
            mOrderDoneLoading.setLoadingStatus();
            mOrderDoneLoading.setLoadingTip("正在请求数据...");
            getMiguMemberLevel();
            mMiguMemberRl.setVisibility(View.VISIBLE);
        }else {
            mMiguMemberRl.setVisibility(View.GONE);
            mOrderDoneLoading.setVisibility(View.GONE);
        }

        // Starts the title-bar background fully opaque until the scroll listener reports a new
        // alpha.
        AlphaAnimation alphaUp = new AlphaAnimation(1, 1);
        alphaUp.setDuration(0);
        alphaUp.setFillAfter(true);

        mOrderDoneBar.setRlBgAnimation(alphaUp);
        mScrollView.setTitleBarAlphaChangeListener(mOnTitleBarAlphaChangeListener);

        // 初始化部分头部数据
        mTitleTV.setText(mTitleStr);
        mAddressTV.setText(mAddressStr);
        mTimesTitleTV.setText(mTimesTitleStr);

        // In and out animations used when switching delivery modes; the linear interpolator set
        // below replaces any interpolator the animation resources define.
        mAnimationIn1 = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
        mAnimationIn2 = AnimationUtils.loadAnimation(this, R.anim.in_from_left);
        mAnimationOut1 = AnimationUtils.loadAnimation(this, R.anim.out_to_left);
        mAnimationOut2 = AnimationUtils.loadAnimation(this, R.anim.out_to_right);

        mAnimationIn1.setInterpolator(new LinearInterpolator());
        mAnimationIn2.setInterpolator(new LinearInterpolator());
        mAnimationOut1.setInterpolator(new LinearInterpolator());
        mAnimationOut2.setInterpolator(new LinearInterpolator());

        // Seat mode lists every seat through the adapter. Count mode shows the count, plus a price
        // line built from the first entry's price cast to int and its mRegion.
        if (mTicketCount == -1) {
            mTicketLV.setVisibility(View.VISIBLE);
            mOrderDoneTicketNumLl.setVisibility(View.GONE);
            mAdapter = new OrderDoneTicketListAdapter(this, mTicketList);
            mTicketLV.setAdapter(mAdapter);
        } else {
            mTicketLV.setVisibility(View.GONE);
            mOrderDoneTicketNumLl.setVisibility(View.VISIBLE);
            mTvOrderDoneTicketNum.setText(Html.fromHtml(getResources().getString(R.string.order_done_ticket_num, mTicketCount + "")));
            mTvOrderDoneTicketPrice.setText(Html.fromHtml(getResources().getString(R.string.order_done_ticket_price, (int) mTicketList.get(0).mPrice + mTicketList.get(0).mRegion)));
        }

        // Only express-capable shows fetch the address list; its callback picks the default
        // address, and refreshExpressInfo then starts the fee lookup.
        if (mIsExpress) {
            netRequestAddressList();
        }

        // Entered unless both modes are offered. Each inner test hides the unavailable mode and
        // makes the other radio button unclickable. With pickup only, mIsExpressOrByOneself
        // becomes false and the pickup panel is filled; with express only it stays true.
        if (!mIsExpress || !mIsTokenByOneself) {
            if (!mIsTokenByOneself) {
                mByOneselfRB.setVisibility(View.GONE);
                mByOneselfRL.setVisibility(View.GONE);
                mExpressRB.setClickable(false);
            } else {
                mIsExpressOrByOneself = false;

                mByOneselfRB.setVisibility(View.VISIBLE);
                mByOneselfRL.setVisibility(View.VISIBLE);
                mExpressRB.setClickable(false);
                mByOneselfRB.setChecked(true);
                mByOneselfRB.setVisibility(View.VISIBLE);

                mByOneselfAddressTv.setText(mSelfTakeAddressStr + "(" + selfTakeTimeStr + ")");
                refreshTokenByOneselfInfo();
            }

            if (!mIsExpress) {
                mExpressRB.setVisibility(View.GONE);
                mExpressRL.setVisibility(View.GONE);
                mByOneselfRB.setClickable(false);
            } else {
                mIsExpressOrByOneself = true;
                mExpressRB.setVisibility(View.VISIBLE);
                mExpressRL.setVisibility(View.VISIBLE);
                mByOneselfRB.setClickable(false);
                if (mDefaultAddress != null) {
                    refreshExpressInfo();
                } else {
                    // With no address yet, the ID prompt is shown if needed and the order is
                    // priced with a zero fee until an address arrives.
                    if (isNeedIDCard) {
                        mIdCardLl.setVisibility(View.VISIBLE);
                        mIdCardTv.setText(R.string.add);
                    }else {
                        mIdCardLl.setVisibility(View.GONE);
                    }
                    mExpressCost = 0;
                    refreshAllPrice();
                }
            }
        } else {
            // Both modes are offered: express stays the default, and the radio-group listener
            // switches the state, the panels and the fee on each change.
            mByOneselfRB.setVisibility(View.VISIBLE);
            mByOneselfAddressTv.setText(mSelfTakeAddressStr + "(" + selfTakeTimeStr + ")");
            mOrderDoneTabGR.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Switching to express animates the pickup panel out and the express panel in
                    // after a 180 ms offset, then re-prices: with an address the fee is fetched
                    // again, otherwise it is set to 0.
                    if (checkedId == R.id.order_done_distribution_express_rb) {
                        mIsExpressOrByOneself = true;
                        mByOneselfRL.setAnimation(mAnimationOut2);
                        mAnimationOut2.startNow();

                        mExpressRL.setAnimation(mAnimationIn2);
                        mAnimationIn2.setStartOffset(180);
                        mAnimationIn2.start();

                        refreshDistributionInfo();
                        if (mDefaultAddress != null) {
                            refreshExpressInfo();
                        } else {
                            if (isNeedIDCard) {
                                mIdCardLl.setVisibility(View.VISIBLE);
                                mIdCardTv.setText(R.string.add);
                            }else {
                                mIdCardLl.setVisibility(View.GONE);
                            }
                            mExpressCost = 0;
                            refreshAllPrice();
                        }
                    } else {
                        // Switching to pickup sets the fee to 0 straight away, matching the dfee
                        // of "0" that requestData sends for pickup.
                        mIsExpressOrByOneself = false;
                        mExpressRL.setAnimation(mAnimationOut1);
                        mAnimationOut1.startNow();

                        mByOneselfRL.setAnimation(mAnimationIn1);
                        mAnimationIn1.setStartOffset(50);
                        mAnimationIn1.start();
                        refreshDistributionInfo();
                        mExpressCost = 0;
                        refreshAllPrice();
                        refreshTokenByOneselfInfo();
                    }
                }
            });
        }

        // A final pricing pass, so the totals are filled in even on the branches above that never
        // call refreshAllPrice.
        refreshAllPrice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cancels below stop pending callbacks that would otherwise write to view fields after
        // they have been unbound.
        ButterKnife.unbind(this);

        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }

        if (mRequestInvoiceList != null) {
            mRequestInvoiceList.cancel();
            mRequestInvoiceList = null;
        }

        if (mRequestNewTicketOrder != null) {
            mRequestNewTicketOrder.cancel();
            mRequestNewTicketOrder = null;
        }

        if (mFeeRequest != null) {
            mFeeRequest.cancel();
            mFeeRequest = null;
        }

        if (mMiguMemberLevelRequest != null) {
            mMiguMemberLevelRequest.cancel();
            mMiguMemberLevelRequest = null;
        }

        if (mCouponListVoRequest != null) {
            mCouponListVoRequest.cancel();
            mCouponListVoRequest = null;
        }

        mTotalTV = null;
        mAddAddressTV = null;

        if (mTicketList != null) {
            mTicketList.clear();
            mTicketList = null;
        }
        mDefaultAddress = null;

        mDefaultAddressRL = null;
        mDefaultAddressNameTV = null;
        mDefaultAddressTelTV = null;
        mDefaultAddressTV = null;

        mByOneselfName = null;
        mByOneselfTel = null;
        mInvoiceTitleTV = null;
        mTicketTotalTV = null;
        mFreightTV = null;
        mCouponCostTV = null;
        mDiscountCostTV = null;
        mExpressRB = null;
        mByOneselfRB = null;
        mExpressRL = null;
        mByOneselfRL = null;

        mCurrentDialog = null;

        mPId = null;
        mPSId = null;
        mTitleStr = null;
        mAddressStr = null;
        mTimesTitleStr = null;
        mSelfTakeAddressStr = null;
        mOrderCode = null;
    }

    /**
     * Shows exactly one of the two delivery panels, according to mIsExpressOrByOneself.
     */
    private void refreshDistributionInfo() {

        if (mIsExpressOrByOneself) {
            mExpressRL.setVisibility(View.VISIBLE);
            mByOneselfRL.setVisibility(View.GONE);
        } else {
            mExpressRL.setVisibility(View.GONE);
            mByOneselfRL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the pickup panel from mTokenByOneselfInfo, or shows the add prompt when it is null.
     * The ID row is handled separately: it shows the contact's ID when one is present and the add
     * text otherwise.
     */
    private void refreshTokenByOneselfInfo() {
        if (mTokenByOneselfInfo == null) {
            mAddOneselfInfoTV.setVisibility(View.VISIBLE);
            mOneselfInfoRL.setVisibility(View.GONE);
        } else {
            mAddOneselfInfoTV.setVisibility(View.GONE);
            mOneselfInfoRL.setVisibility(View.VISIBLE);

            // The name goes through Html.fromHtml, so any markup in it is rendered rather than
            // shown as text.
            mByOneselfName.setText(Html.fromHtml(mTokenByOneselfInfo.mName));
            mByOneselfTel.setText(mTokenByOneselfInfo.mTel);
        }

        if (isNeedIDCard) {
            mIdCardLl.setVisibility(View.VISIBLE);
            if (mTokenByOneselfInfo != null && !TextUtils.isEmpty(mTokenByOneselfInfo.mIdCrad)) {
                mIdCardTv.setText(mTokenByOneselfInfo.mIdCrad);
            }else {
                mIdCardTv.setText(R.string.add);
            }
        }else {
            mIdCardLl.setVisibility(View.GONE);
        }
    }

    /**
     * Requires mDefaultAddress to be non-null. It shows the address, copies its province and city
     * for the fee lookup and starts a background fee request (style 0). isgetExpressCost is
     * cleared first, so a submit made before the response arrives fetches the fee again.
     */
    private void refreshExpressInfo(){
        isgetExpressCost = false;
        mAddAddressTV.setVisibility(View.GONE);
        mDefaultAddressRL.setVisibility(View.VISIBLE);

        mDefaultAddressNameTV.setText(Html.fromHtml(mDefaultAddress.getUname()));
        mDefaultAddressTelTV.setText(mDefaultAddress.getTel());
        // When province and city are equal, only the city is printed; an address whose province
        // and city are both "X" shows "X" once, followed by district and street.
        if(mDefaultAddress.getProvince().equals(mDefaultAddress.getCity())){
            mDefaultAddressTV.setText(Html.fromHtml(mDefaultAddress.getCity() + mDefaultAddress.getDistrict() + mDefaultAddress.getAddress()));
        }else {
            mDefaultAddressTV.setText(Html.fromHtml(mDefaultAddress.getProvince() + mDefaultAddress.getCity() + mDefaultAddress.getDistrict() + mDefaultAddress.getAddress()));
        }

        mReProvince = mDefaultAddress.getProvince().trim();
        mReCity = mDefaultAddress.getCity().trim();

        if(isNeedIDCard) {
            mIdCardLl.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(mDefaultAddress.getIdcard())) {
                mIdCardTv.setText(R.string.add);
            }else {
                mIdCardTv.setText(mDefaultAddress.getIdcard());
            }
        }else {
            mIdCardLl.setVisibility(View.GONE);
        }

        getDeliveryFee(0,mProvinceName, mCityName, mReProvince, mReCity);
    }

    /**
     * Formats every amount to two decimals and recomputes the total as ticket sum + fee - coupon -
     * discount - member discount, counting a fee of -1 as 0. Example: 380 + 10 - 0 - 0 - 20 =
     * 370.00; with the fee at -1 the total is 360.00 and the freight line reads "--".
     */
    private void refreshAllPrice() {
        mTicketTotalTV.setText(getString(R.string.global_price_unsigned, String.format("%.2f", mTicketTotalPrice)));
        if(mExpressCost == -1){
            mFreightTV.setText("--");
        }else {
            mFreightTV.setText(getString(R.string.global_price, String.format("%.2f", mExpressCost)));
        }

        mCouponCostTV.setText(getString(R.string.global_discount_price, String.format("%.2f", mCouponCost)));
        mDiscountCostTV.setText(getString(R.string.global_discount_price, String.format("%.2f", mDiscountCost)));
        mMiguMemberCostTv.setText(getString(R.string.global_discount_price, String.format("%.2f", mMiguMemberDiscountFee)));
        //待付款总额
        if (mExpressCost == -1) {
            mOrderTotalPrice = mTicketTotalPrice + 0 - mCouponCost - mDiscountCost - mMiguMemberDiscountFee;
        } else {
            mOrderTotalPrice = mTicketTotalPrice + mExpressCost - mCouponCost - mDiscountCost - mMiguMemberDiscountFee;
        }
        mTotalTV.setText(Html.fromHtml(getResources().getString(R.string.order_done_total, String.format("%.2f", mOrderTotalPrice))));
    }

    /**
     * Builds the order parameters from the current fields and sends them. It relies on the checks
     * in onClick having passed, since the express branch reads mDefaultAddress and the pickup
     * branch reads mTokenByOneselfInfo without null checks.
     */
    private void requestData() {
        //提交订单
        Map<String, String> map_value = new HashMap<String, String>();
        // Logs a MobclickAgent event named "order_submit" carrying "c_" followed by the show id.
        map_value.put("name", "c_" + mPId);
        //umeng统计代码埋点
        MobclickAgent.onEvent(XApplication.getInstance(), "order_submit", map_value);//提交订单

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", XApplication.getLoginVo().mUid);
        params.put("mobileno", XApplication.getLoginVo().mMobileNo);
        params.put("token", XApplication.getLoginVo().mToken);
        params.put("ip", HttpUtils.getLocalIpAddress());
        // mConcertState 2 marks the order as presale; any other value is sent as a normal sale.
        if (mConcertState == 2) {
            params.put("ordertype", "presell");
        } else {
            params.put("ordertype", "sell");
        }

        List<OrderTicketMo> tempList = new ArrayList<OrderTicketMo>();
        // Count mode sends one line with mNum set to the count and the whole ticket sum as its
        // price; for example, 3 tickets with a bundle total of 840 give mNum 3 and mTPrice 840.
        // Seat mode sends one line per seat with mNum 1, and since mDrate is 1, mTPrice equals the
        // seat price.
        if (mTicketCount != -1) {
            SeatTicketItemInfo item = mTicketList.get(0);
            OrderTicketMo ticket = new OrderTicketMo();
            ticket.mPId = mPId;
            ticket.mPSId = mPSId;
            ticket.mTId = item.mTId;
            ticket.mTTypeId = item.mTTypeId;
            ticket.mNum = mTicketCount;
            ticket.mPrice = item.mPrice;
            ticket.mDrate = 1;
            ticket.mTPrice = mTicketTotalPrice;
            tempList.add(ticket);
        } else {
            for (SeatTicketItemInfo item : mTicketList) {
                OrderTicketMo ticket = new OrderTicketMo();
                ticket.mPId = mPId;
                ticket.mPSId = mPSId;
                ticket.mTId = item.mTId;
                ticket.mTTypeId = item.mTTypeId;
                ticket.mNum = 1;
                ticket.mPrice = item.mPrice;
                ticket.mDrate = 1;
                ticket.mTPrice = item.mPrice * ticket.mDrate;
                tempList.add(ticket);
            }
        }

        // The ticket lines travel as a single JSON array string under tinfo.
        Gson gson = new Gson();
        String content = gson.toJson(tempList);
        params.put("tinfo", content);

        // orderprice is the ticket sum before any discount, while camt is the computed total,
        // which includes the fee and subtracts the discounts.
        params.put("orderprice", String.valueOf(mTicketTotalPrice));//合计费用
        params.put("damt", "0");//折扣优惠
        params.put("camt", String.valueOf(mOrderTotalPrice));//实付金额

        // stype 1 is express and sends the address id and the fee; stype 2 is pickup and sends the
        // contact name passed through StringCheck.XssCheck, the phone number and a fee of "0". The
        // ID number is sent only when it is required and present, and is empty otherwise.
        if (mIsExpressOrByOneself) {
            params.put("stype", "1");
            params.put("raddressid", mDefaultAddress.getRid());
            params.put("cid", "0");
            params.put("tel", "0");
            params.put("dfee", String.valueOf(mExpressCost));//快递费用
            if( isNeedIDCard && !TextUtils.isEmpty(mDefaultAddress.getIdcard())) {
                params.put("idcard", mDefaultAddress.getIdcard());
            }else {
                params.put("idcard", "");
            }
        } else {
            params.put("stype", "2");
            params.put("raddressid", "0");

            String name = StringCheck.XssCheck(mTokenByOneselfInfo.mName);
            params.put("cid", name);
            params.put("tel", mTokenByOneselfInfo.mTel);
            params.put("dfee", "0");
            if(isNeedIDCard && !TextUtils.isEmpty(mTokenByOneselfInfo.mIdCrad)) {
                params.put("idcard", mTokenByOneselfInfo.mIdCrad);
            }else {
                params.put("idcard","");
            }
        }

        // Case 0 turns the invoice off. Cases 1 and 2 both switch it on, with invoicetitle "1" or
        // "2", and only case 2 sends the text shown in mInvoiceTitleTV. Any other value adds no
        // invoice keys.
        switch (mInvoiceType) {
            //关闭
            case 0: {
                params.put("invoice", "0");
                params.put("invoicetitle", "");
                params.put("invoicecontent", "");
                break;
            }
            //打开
            case 1: {
                params.put("invoice", "1");
                params.put("invoicetitle", "1");
                params.put("invoicecontent", "");
                break;
            }
            //打开
            case 2: {
                params.put("invoice", "1");
                params.put("invoicetitle", "2");
                params.put("invoicecontent", mInvoiceTitleTV.getText().toString());
                break;
            }
            default:
                break;
        }

        mRequestNewTicketOrder = DataApiController.newTicketOrder(params, new Response.Listener<OrderResultVo>() {
            @Override
            public void onResponse(OrderResultVo response) {
                mRequestNewTicketOrder = null;
                // mRet 1 means the order exists. Members with a level other than empty or "0"
                // report the coupon first, and that call then opens payment; everyone else closes
                // the dialog and goes to payment directly.
                if (response.mRet == 1) {
                    mOrderCode = response.mOrderCode;
                    if(mIsSupportMiguMember && !TextUtils.isEmpty(mMiguMember) && !mMiguMember.equals("0")) {
                        reportCoupon(response.mOrderCode);
                    }else {
                        if (mCurrentDialog != null) {
                            mCurrentDialog.dismiss();
                            mCurrentDialog = null;
                        }
                        turnToPayOrder();
                    }
                } else {
                    if (mCurrentDialog != null) {
                        mCurrentDialog.dismiss();
                        mCurrentDialog = null;
                    }

                    // Failure codes map to toasts. The submit button is disabled for the listed
                    // codes except -7, and enabled for -7 and for unlisted codes. For -2 the
                    // message differs between seat mode and count mode.
                    switch (response.mRet) {
                        case -3:
                            showToast(R.string.order_done_submit_order_exception, Toast.LENGTH_SHORT);
                            mSubmitBtn.setEnabled(false);
                            break;
                        case -1:
                        case -9:
                        case 0:
                            showToast(R.string.order_done_submit_sys_fail, Toast.LENGTH_SHORT);
                            mSubmitBtn.setEnabled(false);
                            break;
                        case -6:
                            showToast(R.string.order_done_submit_limit_tips, Toast.LENGTH_SHORT);
                            mSubmitBtn.setEnabled(false);
                            break;
                        case -4:
                        case -5:
                            showToast(R.string.order_done_submit_over_limit, Toast.LENGTH_SHORT);
                            mSubmitBtn.setEnabled(false);
                            break;
                        case -7:
                            showToast(R.string.order_done_submit_complete_info, Toast.LENGTH_SHORT);
                            mSubmitBtn.setEnabled(true);
                            break;
                        case -2:
                            if (mTicketCount == -1) {
                                showToast(R.string.order_done_submit_ticket_locked_tips, Toast.LENGTH_SHORT);
                            } else {
                                showToast(R.string.order_done_submit_no_tickets_tips, Toast.LENGTH_SHORT);
                            }
                            mSubmitBtn.setEnabled(false);
                            break;
                        default:
                            showToast(R.string.loading_error_net_toast, Toast.LENGTH_SHORT);
                            mSubmitBtn.setEnabled(true);
                            break;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRequestNewTicketOrder = null;
                if (mCurrentDialog != null) {
                    mCurrentDialog.dismiss();
                    mCurrentDialog = null;
                }

                // Network errors leave the button's enabled state unchanged, so the user can
                // submit again when it is enabled.
                if (error instanceof NoConnectionError) {
                    showToast(R.string.action_net_connect_error, Toast.LENGTH_SHORT);
                } else {
                    showToast(R.string.order_done_submit_failed, Toast.LENGTH_SHORT);
                }
            }
        }, OrderResultVo.class);
    }

    /**
     * Passes the final prices, order code and ticket count to PaymentOrderActivity, then asks
     * AppManager to finish this screen and the earlier screens of the flow. The coupon price is
     * always sent as 0.
     */
    private void turnToPayOrder() {
        Bundle bundle = new Bundle();
        bundle.putString("CONCERT_ID", mPId);
        bundle.putString("CONCERT_ADDRESS", mAddressStr);
        bundle.putString("CONCERT_TIMES_TITLE", mTimesTitleStr);
        bundle.putString("CONCERT_TITLE", mTitleStr);
        bundle.putFloat("CONCERT_TICKET_TOTAL_PRICE", mOrderTotalPrice);//总价
        bundle.putFloat("CONCERT_TICKET_PRODUCT_PRICE", mTicketTotalPrice);//车票总价
        bundle.putFloat("CONCERT_TICKET_EXPRESS_PRICE", mExpressCost);//运费
        bundle.putFloat("CONCERT_TICKET_COUPON_PRICE", 0);//优惠券 
        bundle.putString("CONCERT_TICKET_ORDER_CODE", mOrderCode);//orderCode
        String count;
        // Seat mode counts list entries, so 4 seats give "4"; count mode uses mTicketCount
        // unchanged.
        if (mTicketCount == -1) {
            count = String.valueOf(mTicketList.size());
        } else {
            count = String.valueOf(mTicketCount);
        }
        bundle.putString("CONCERT_TICKET_COUNT", count);//车票张数
        bundle.putBoolean("IS_FROM_CONCERT", true);

        Intent intent = new Intent(OrderDoneActivity.this, PaymentOrderActivity.class);
        intent.putExtra("BUNDLE", bundle);
        startActivity(intent);

        // Seat mode also finishes SeatChooseActivity and RegionChooseWebActivity, count mode
        // finishes TicketChooseActivity, and both finish ConcertDetailActivity.
        if (mTicketCount == -1) {
            AppManager.getAppManager().finishActivity(OrderDoneActivity.class);
            AppManager.getAppManager().finishActivity(SeatChooseActivity.class);
            AppManager.getAppManager().finishActivity(RegionChooseWebActivity.class);
            AppManager.getAppManager().finishActivity(ConcertDetailActivity.class);
        } else {
            AppManager.getAppManager().finishActivity(OrderDoneActivity.class);
            AppManager.getAppManager().finishActivity(TicketChooseActivity.class);
            AppManager.getAppManager().finishActivity(ConcertDetailActivity.class);
        }
    }

    /**
     * Fetches the user's saved addresses. The result is applied only while no address has been
     * chosen meanwhile, in which case the entry whose rid equals the server's default id is used.
     */
    private void netRequestAddressList() {
        LoginVo info = XApplication.getLoginVo();
        mRequest = DataApiController.getAddressListInfo(info.mUid, info.mToken, new Response.Listener<AddressListVo>() {
            @Override
            public void onResponse(AddressListVo response) {
                mRequest = null;
                // An empty list, an mRet other than 1 or a network error shows the add prompt; a
                // non-empty list with no matching rid leaves both panels as they are.
                if (mDefaultAddress == null) {
                    if (response.mRet == 1) {
                        List<AddressItem> list = response.getRlist();
                        if (list != null && list.size() > 0) {
                            String defaultID = response.getDefaultid();
                            for (AddressItem item : list) {
                                if (item.getRid().equals(defaultID)) {
                                    mDefaultAddress = item;
                                    refreshExpressInfo();
                                    break;
                                }
                            }

                        } else {
                            mAddAddressTV.setVisibility(View.VISIBLE);
                            mDefaultAddressRL.setVisibility(View.GONE);
                        }
                    } else {
                        mAddAddressTV.setVisibility(View.VISIBLE);
                        mDefaultAddressRL.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRequest = null;
                if (mDefaultAddress == null) {
                    mAddAddressTV.setVisibility(View.VISIBLE);
                    mDefaultAddressRL.setVisibility(View.GONE);
                }
            }
        }, AddressListVo.class);
    }

    /**
     * style 0 is a background lookup. style 1 comes from the submit button: it hides the loading
     * overlay and shows a success or failure toast, but does not submit, so the user taps submit
     * again. Success takes the fee from dfee and marks it fetched; a bad mRet or a network error
     * sets the fee to -1. Either way refreshAllPrice runs, so the total reflects the outcome.
     */
    private void getDeliveryFee(final int style, String sendProvince, String sendCity, String reProvince, String reCity) {
        mFeeRequest = DataApiController.getDeliveryFee(sendProvince, sendCity, reProvince, reCity, new Response.Listener<DeliveryFeeVo>() {
            @Override
            public void onResponse(DeliveryFeeVo response) {
                mFeeRequest = null;

                if (style == 1) {
                    mOrderDoneLoading.setSuccessLoading();
                }

                if (response.mRet == 1) {
                    isgetExpressCost = true;
                    if (style == 1) {
                        showToast(getResources().getString(R.string.fee_success_tip), Toast.LENGTH_LONG);
                    }
                    mExpressCost = Float.valueOf(response.dfee);
                } else {
                    isgetExpressCost = false;
                    mExpressCost = -1;
                    if (style == 1) {
                        showToast(getResources().getString(R.string.fee_fail_tip), Toast.LENGTH_LONG);
                    }
                }
                refreshAllPrice();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isgetExpressCost = false;
                if (style == 1) {
                    mOrderDoneLoading.setSuccessLoading();
                    showToast(getResources().getString(R.string.fee_fail_tip), Toast.LENGTH_LONG);
                }
                mFeeRequest = null;
                mExpressCost = -1;
                refreshAllPrice();
            }
        }, DeliveryFeeVo.class);
    }


    /**
     * A single handler for all nine clickable views, dispatched by id; the generated binder routes
     * each view's click here.
     */
    @OnClick({R.id.order_done_submit_btn, R.id.order_done_distribution_by_oneself_add_tv, R.id.order_done_distribution_express_tips_tv,
            R.id.order_done_distribution_by_oneself_info_rl, R.id.order_done_distribution_express_info_rl, R.id.titlebar_btn_left,
            R.id.order_done_invoice_info, R.id.order_done_migu_state_tv,
            R.id.order_done_id_card_tv})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.titlebar_btn_left:
                finish();
                break;
            // Checks run in this order: an address for express, a contact for pickup, a fetched
            // fee for express, then an ID number when one is required. Failing the fee check
            // starts a style 1 fee lookup instead of placing the order.
            case R.id.order_done_submit_btn:
                // 立即提交
                if (mIsExpressOrByOneself && mDefaultAddress == null) {
                    showToast(R.string.order_done_distribution_express_no_address_tips, Toast.LENGTH_SHORT);
                } else if (!mIsExpressOrByOneself && mTokenByOneselfInfo == null) {
                    showToast(R.string.order_done_distribution_by_oneself_no_tips, Toast.LENGTH_SHORT);
                } else {
                    if (mIsExpressOrByOneself && !isgetExpressCost) {
                        mOrderDoneLoading.setLoadingStatus();
                        mOrderDoneLoading.setLoadingTip("正在加载运费");
                        getDeliveryFee(1, mProvinceName, mCityName, mReProvince, mReCity);
                    } else {
                        if(isNeedIDCard){
                            String idCard ,name;
                            boolean isChecked;
                            if(mIsExpressOrByOneself) {
                                idCard =  mDefaultAddress.getIdcard();
                                name = mDefaultAddress.getUname();
                                isChecked = mDefaultAddress.isChecked();
                            }else {
                                idCard =  mTokenByOneselfInfo.mIdCrad;
                                name = mTokenByOneselfInfo.mName;
                                isChecked = mTokenByOneselfInfo.mIsChecked;
                            }

                            if (TextUtils.isEmpty(idCard)) {
                                showToast(R.string.order_done_distribution_error_id_card, Toast.LENGTH_SHORT);
                                return;
                            }

                            // The dialog is shown before either the ID check or the order request,
                            // and each of their outcomes dismisses it.
                            mCurrentDialog = new LoadingTipsDialog(this, getString(R.string.order_done_submit_order_tips));
                            mCurrentDialog.show();
                            // Server verification is skipped when the contact is already marked as
                            // checked; otherwise the server must confirm the name and ID before
                            // requestData runs.
                            if(isCheckIDCard){
                                if (isChecked) {
                                    requestData();
                                } else {
                                    requestCheckIDCardVerify(name, idCard);
                                }
                            }else {
                                requestData();
                            }

                        }else {
                            mCurrentDialog = new LoadingTipsDialog(this, getString(R.string.order_done_submit_order_tips));
                            mCurrentDialog.show();
                            requestData();
                        }
                    }
                }
                break;
            case R.id.order_done_distribution_express_tips_tv:
                // 添加新地址
                Intent addShippingAddress = new Intent(OrderDoneActivity.this, AddShippingAddressActivity.class);
                Bundle addShippingBD = new Bundle();
                addShippingBD.putBoolean("CONCERT_IS_NEED_ID_CARD", isNeedIDCard);
                addShippingBD.putBoolean("CONCERT_ID_CARD_VERIFY",isCheckIDCard);
                addShippingBD.putBoolean("IS_FROM_CONSIGNEE_ADDRESS", false);
                addShippingAddress.putExtra("BUNDLE", addShippingBD);
                // Request code 2010 is shared by the add-address screen, ID editing and the
                // address list, so all three return through the same AddressItem handling in
                // onActivityResult.
                startActivityForResult(addShippingAddress, 2010);
                break;
            case R.id.order_done_distribution_by_oneself_add_tv:
                turnDistributionBySelfActivity();
                break;
            case R.id.order_done_distribution_by_oneself_info_rl:
                // 现场领取信息
                turnDistributionBySelfActivity();
                break;
            case R.id.order_done_invoice_info:
                Intent addInvoiceInfo = new Intent(this, AddInvoiceInfoActivity.class);
                // The current invoice text is passed on only when it differs from the literal
                // compared here.
                if(!"不需要".equals(mInvoiceTitleTV.getText().toString().trim())) {
                    addInvoiceInfo.putExtra("invoiceName", mInvoiceTitleTV.getText().toString().trim());
                }
                startActivityForResult(addInvoiceInfo, 2030);
                break;
            case R.id.order_done_distribution_express_info_rl:
                //地址
                turnToAddressListActivity();
                break;
            case R.id.order_done_migu_state_tv:
                Intent intent  = new Intent(this,MiguMemberActivity.class);
                // The level string fetched earlier is parsed to an int for the member screen,
                // whose reply comes back as request 3000.
                intent.putExtra("MIGU_MEMBER_LEVEL", Integer.valueOf(mMiguMember));
                startActivityForResult(intent, 3000);
                break;
            case R.id.order_done_id_card_tv:
                // In express mode the ID is edited on the address screen, which gets the current
                // address and IS_EDIT_ID_CARD; without an address the add screen opens instead,
                // and in pickup mode the contact screen opens.
                if(mIsExpressOrByOneself) {
                    if(mDefaultAddress != null){
                        Bundle bd = new Bundle();
                        bd.putParcelable("Value", mDefaultAddress);
                        bd.putBoolean("CONCERT_IS_NEED_ID_CARD", isNeedIDCard);
                        bd.putBoolean("CONCERT_ID_CARD_VERIFY",isCheckIDCard);
                        bd.putBoolean("IS_EDIT_ID_CARD",true);
                        bd.putBoolean("IS_FROM_CONSIGNEE_ADDRESS", false);
                        Intent addShippingAddress2 =new Intent(this, AddShippingAddressActivity.class);
                        addShippingAddress2.putExtra("BUNDLE",bd);
                        startActivityForResult(addShippingAddress2, 2010);
                    }else {
                        turnToAddAddressActivity();
                    }
                }else {
                    turnDistributionBySelfActivity();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the add-address screen with the ID requirements; its result comes back under request
     * code 2010.
     */
    private void turnToAddAddressActivity() {
        Intent addShippingAddress = new Intent(OrderDoneActivity.this, AddShippingAddressActivity.class);
        Bundle addShippingBD = new Bundle();

        addShippingBD.putBoolean("CONCERT_IS_NEED_ID_CARD", isNeedIDCard);
        addShippingBD.putBoolean("CONCERT_ID_CARD_VERIFY",isCheckIDCard);
        addShippingBD.putBoolean("IS_FROM_CONSIGNEE_ADDRESS", false);
        addShippingAddress.putExtra("BUNDLE", addShippingBD);
        startActivityForResult(addShippingAddress, 2010);
    }

    private void turnToAddressListActivity() {
        Intent consigneeAddress = new Intent(this, ConsigneeAddressActivity.class);
        // Sends the current address id, together with the ID flags, to the address list screen.
        consigneeAddress.putExtra("Rid", mDefaultAddress.getRid());
        consigneeAddress.putExtra("CONCERT_IS_NEED_ID_CARD", isNeedIDCard);
        consigneeAddress.putExtra("CONCERT_ID_CARD_VERIFY",isCheckIDCard);
        startActivityForResult(consigneeAddress, 2010);
    }

    /**
     * Passes the existing pickup contact, if any, so the screen can edit it; the result returns
     * under 2016.
     */
    private void turnDistributionBySelfActivity(){
        Intent distributionBySelfInfo = new Intent(OrderDoneActivity.this, DistributionBySelfActivity.class);
        if (mTokenByOneselfInfo != null) {
            distributionBySelfInfo.putExtra("TOKEN_BY_ONESELF", mTokenByOneselfInfo);
        }
        distributionBySelfInfo.putExtra("CONCERT_IS_NEED_ID_CARD", isNeedIDCard);
        distributionBySelfInfo.putExtra("CONCERT_ID_CARD_VERIFY",isCheckIDCard);
        startActivityForResult(distributionBySelfInfo, 2016);
    }


    /**
     * Asks the server to verify the name and ID. mRet 1 continues to requestData with the dialog
     * still open; any other code or a network error closes the dialog and shows a toast chosen by
     * the code.
     */
    private void requestCheckIDCardVerify(String name, String idCard){
        ActionApiController.checkIDCardVerify(name, idCard, new Response.Listener<BaseVo>() {
            @Override
            public void onResponse(BaseVo response) {
                if (response.mRet == 1) {
                    requestData();
                } else {
                    if (mCurrentDialog != null) {
                        mCurrentDialog.dismiss();
                        mCurrentDialog = null;
                    }

                    switch (response.mRet) {
                        case -9:
                        case -2:
                        case -1:
                        case 0:
                            showToast(R.string.order_done_distribution_id_card_sys_fail, Toast.LENGTH_SHORT);
                            break;
                        case 2:
                            showToast(R.string.order_done_distribution_id_card_no_match, Toast.LENGTH_SHORT);
                            break;
                        case 3:
                            showToast(R.string.order_done_distribution_error_id_card, Toast.LENGTH_SHORT);
                            break;
                        case -3:
                            showToast(R.string.order_done_distribution_id_card_over_verify, Toast.LENGTH_SHORT);
                            break;
                       default:
                           showToast(R.string.loading_error_net_toast, Toast.LENGTH_SHORT);
                           break;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(mCurrentDialog != null) {
                    mCurrentDialog.dismiss();
                    mCurrentDialog = null;
                }
                if (error instanceof NoConnectionError) {
                    showToast(R.string.loading_no_net_toast, Toast.LENGTH_SHORT);
                } else {
                    showToast(R.string.loading_error_net_toast, Toast.LENGTH_SHORT);
                }
            }
        }, BaseVo.class);
    }

    /**
     * 2010 returns an address, 2016 a pickup contact and 2030 an invoice, each handled only on
     * RESULT_OK; 3000 from the member screen is handled whatever the resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2010:
                if (resultCode == RESULT_OK) {
                    // A null address in an OK result sets the fee to -1, so the freight line shows
                    // "--".
                    mDefaultAddress = data.getParcelableExtra("Data");
                    if (mDefaultAddress != null) {
                        refreshExpressInfo();
                    } else {
                        mExpressCost = -1;
                        refreshAllPrice();
                    }

                    // refresh=true discards the address just read and returns the panel to the add
                    // state with a zero fee. Because it is applied after the address, it takes
                    // precedence when both are present.
                    boolean refresh = data.getBooleanExtra("refresh", false);

                        if (refresh) {
                            mDefaultAddressRL.setVisibility(View.GONE);
                            mDefaultAddress = null;

                            mAddAddressTV.setVisibility(View.VISIBLE);
                            if(isNeedIDCard) {
                                mIdCardLl.setVisibility(View.VISIBLE);
                                mIdCardTv.setText(R.string.add);
                            }else {
                                mIdCardLl.setVisibility(View.GONE);
                            }
                            mExpressCost = 0;
                            refreshAllPrice();
                        }

                }
                break;
            case 2016:
                if (resultCode == RESULT_OK) {
                    mTokenByOneselfInfo = data.getParcelableExtra("TOKEN_BY_ONESELF");
                    refreshTokenByOneselfInfo();
                }
                break;
            case 2030:
                if(resultCode == RESULT_OK){
                    String invoiceName = data.getStringExtra("invoice");
                    // A missing invoice_close counts as 0, meaning no invoice; type 0 also
                    // switches the label to a grey text colour.
                    mInvoiceType = data.getIntExtra("invoice_close",0);
                    if(mInvoiceType == 0) {
                        mInvoiceTitleTV.setText(R.string.un_use);
                        mInvoiceTitleTV.setTextColor(getResources().getColor(R.color.text_color_66f4f1f2));
                    }else {
                        mInvoiceTitleTV.setText(invoiceName);
                    }
                }
                break;
            case 3000:
                // After the member screen returns, the level is fetched again, and the overlay
                // stays up until that lookup settles.
                mOrderDoneLoading.setLoadingStatus();
                mOrderDoneLoading.setLoadingTip("正在请求数据...");
                getMiguMemberLevel();
                mMiguMemberRl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Nothing is requested when there is no login info. Level "1", "2" or "3" sets the label and
     * requests the coupon for that level, keeping the overlay up until the coupon response; "0" or
     * any other value shows the join label and lifts the overlay. A bad mRet or a network error
     * shows a reload state that calls this method again.
     */
    private void getMiguMemberLevel(){
        LoginVo info = XApplication.getLoginVo();
        if(info != null){
            mMiguMemberLevelRequest = DataApiController.getMiguMemberLevel(info.mUid, info.mToken, new Response.Listener<MiguMemberLevelVo>() {
                @Override
                public void onResponse(MiguMemberLevelVo response) {
                    if (response.mRet == 1) {
                        mMiguMember = response.servicetype;
                        if (mMiguMember.equals("0")) {
                            mOrderDoneLoading.setSuccessLoading();
                            mMiguMemberStateTv.setText("立即开通");
                        } else if (mMiguMember.equals("1")) {
                            requestPayCouponInfo(String.valueOf(1));
                            mMiguMemberStateTv.setText("共享会员");
                        } else if (mMiguMember.equals("2")) {
                            requestPayCouponInfo(String.valueOf(2));
                            mMiguMemberStateTv.setText("聆听会员");
                        } else if (mMiguMember.equals("3")) {
                            requestPayCouponInfo(String.valueOf(3));
                            mMiguMemberStateTv.setText("尊享会员");
                        } else {
                            mOrderDoneLoading.setSuccessLoading();
                            mMiguMemberStateTv.setText("立即开通");
                        }
                    } else {
                        mOrderDoneLoading.setErrorNetStatus();
                        mOrderDoneLoading.setReloadClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getMiguMemberLevel();
                            }
                        });
                    }
                    mMiguMemberLevelRequest = null;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mMiguMemberLevelRequest = null;
                    mOrderDoneLoading.setErrorNetStatus();
                    mOrderDoneLoading.setReloadClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getMiguMemberLevel();
                        }
                    });
                }
            }, MiguMemberLevelVo.class);
        }
    }

    /**
     * Looks up the member coupon with type "3", the level, the user, the show and the ticket sum.
     * Failures offer a reload that starts again from getMiguMemberLevel.
     */
    private void requestPayCouponInfo(String miguMemberLevel) {
        mCouponListVoRequest = ActionApiController.getPayCouponList("3", miguMemberLevel, XApplication.getLoginVo().mUid, mPId, String.valueOf(mTicketTotalPrice), new Response.Listener<CouponListVo>() {
            @Override
            public void onResponse(CouponListVo response) {
                mCouponListVoRequest = null;
                if (response.mRet == 1) {
                    // Each entry overwrites mDiscountId and the discount fee, so the values of the
                    // last entry remain; an empty list leaves both as they were before the price
                    // refresh.
                    for(CouponBeanInfo item : response.mList) {
                        mDiscountId = item.mCouponID;
                        mMiguMemberDiscountFee = item.mDiscountFee;
                    }
                    refreshAllPrice();
                    mOrderDoneLoading.setSuccessLoading();
                } else {
                    mOrderDoneLoading.setErrorNetStatus();
                    mOrderDoneLoading.setReloadClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getMiguMemberLevel();
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCouponListVoRequest = null;
                mOrderDoneLoading.setErrorNetStatus();
                mOrderDoneLoading.setReloadClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getMiguMemberLevel();
                    }
                });
            }
        }, CouponListVo.class);
    }

    /**
     * Reports the member coupon as used on the new order with operation "1", type "3" and
     * mDiscountId; only mRet 1 leads on to payment.
     */
    private void reportCoupon(String orderCode) {
        mBaseVoRequest = ActionApiController.operateCoupon(orderCode, "1", "3", mDiscountId, new Response.Listener<BaseVo>() {
            @Override
            public void onResponse(BaseVo response) {
                mBaseVoRequest = null;
                if (response.mRet == 1) {
                    //上报成功
                    if (mCurrentDialog != null) {
                        mCurrentDialog.dismiss();
                        mCurrentDialog = null;
                    }
                    turnToPayOrder();
                } else {
                    if (mCurrentDialog != null) {
                        mCurrentDialog.dismiss();
                        mCurrentDialog = null;
                    }

                    // Codes -4 to -2 and -5 to 0 disable submission; other codes and network
                    // errors leave the button as it was.
                    switch (response.mRet) {
                        case -4:
                        case -3:
                        case -2:
                            showToast("订单信息异常，请重新购买", Toast.LENGTH_SHORT);
                            mSubmitBtn.setEnabled(false);
                            break;
                        case -5:
                        case -1:
                        case 0:
                            showToast("订单系统错误，请重新购买", Toast.LENGTH_SHORT);
                            mSubmitBtn.setEnabled(false);
                            break;
                        default:
                            showToast(R.string.loading_error_net_toast, Toast.LENGTH_SHORT);
                            break;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mBaseVoRequest = null;
                if (mCurrentDialog != null) {
                    mCurrentDialog.dismiss();
                    mCurrentDialog = null;
                }
                if (error instanceof NoConnectionError) {
                    showToast(R.string.loading_no_net_toast, Toast.LENGTH_SHORT);
                } else {
                    showToast(R.string.loading_error_net_toast, Toast.LENGTH_SHORT);
                }
            }
        }, BaseVo.class);
    }
}
