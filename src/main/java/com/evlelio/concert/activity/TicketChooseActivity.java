/*
 * Lets the user pick a performance time, a price region and a ticket count for one concert, then
 * hands the choice to the order screen. onCreate reads the concert details from the launching
 * Intent, and onResume resets the selection and fetches the schedule through requestData. The
 * response fills two grids: a click on a time swaps the price list, and a click on a price fixes
 * the unit price and the purchase cap. The plus and minus buttons move the count within that cap.
 * The count lives only in the text of mTicketCountTV, and the total text is rewritten from
 * mUnitPrice times that count on every change.
 */
package com.evlelio.concert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.adapter.TicketChooseConcertTimeGridAdapter;
import com.evlelio.concert.adapter.TicketChooseRegionPriceGridAdapter;
import com.evlelio.concert.bean.ConcertTimesBean;
import com.evlelio.concert.bean.ConcertTimesItemInfo;
import com.evlelio.concert.bean.RegionPrice;
import com.evlelio.concert.bean.SeatTicketItemInfo;
import com.evlelio.concert.httpvo.ConcertTimesVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.CustomGridView;
import com.evlelio.concert.view.CustomListView;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketChooseActivity extends BaseActivity
{
    // mConcertTimeGV 演出时间列表; mReviewPriceImgTv 查看票价图查看事件; mRegionPriceGV 价格、类别列表; mReduceImage 购买数量减少; mTicketCountTV 当前购买数量;
    // mIncreaseImage 购买数量增加; mContentSV 内容部分; mOrderTotal 数量、单价、总计; mSubmitBtn 提交订单事件; mOrderTotalLL 总计部分; mLoadingView Loading动画
    @Bind(R.id.ticket_choose_concert_time_gv)
    CustomGridView mConcertTimeGV;
    @Bind(R.id.ticket_choose_review_price_img_tv)
    TextView mReviewPriceImgTv;
    @Bind(R.id.ticket_choose_concert_price_gv)
    CustomGridView mRegionPriceGV;
    @Bind(R.id.ticket_choose_count_reduce)
    ImageButton mReduceImage;
    @Bind(R.id.ticket_choose_count_tv)
    Button mTicketCountTV;
    @Bind(R.id.ticket_choose_count_increase)
    ImageButton mIncreaseImage;
    @Bind(R.id.ticket_choose_content_sv)
    ScrollView mContentSV;
    @Bind(R.id.ticket_choose_order_total_tv)
    TextView mOrderTotal;
    @Bind(R.id.ticket_choose_submit_order)
    Button mSubmitBtn;
    @Bind(R.id.ticket_choose_order_total_ll)
    LinearLayout mOrderTotalLL;
    @Bind(R.id.ticket_choose_loading)
    LoadingView mLoadingView;

    /**
     * Pending schedule request; set by requestData, cleared by either callback, and cancelled in
     * onDestroy if still set.
     */
    private GsonRequest<ConcertTimesVo> mRequest;
    // mConcertTimes 演唱会场次列表，单个场次包含区域、价格信息; mRegionPriceData 区域、价格列表; mTimeData 演唱会时间列表; mTTypeName 区域类型名称;
    // mPidStr 演唱会id; mPSId 演唱会场次id; mTimesTitleStr 场次时间信息; mTitleStr 演唱会标题; mAddressStr 演唱会地址; mImgUrl 演唱会图片地址;
    private  List<ConcertTimesItemInfo> mConcertTimes;
    /**
     * Price regions of the selected time; set from the first time on load, replaced when another
     * time is clicked, and indexed by the price grid's click position.
     */
    private  List<RegionPrice> mRegionPriceData;
    private List<ConcertTimesBean> mTimeData;
    /**
     * Region id of the chosen price, copied into each seat passed on at submit.
     */
    private int mTTypeID;
    private String mTTypeName, mPidStr, mPSId, mTitleStr, mTimesTitleStr, mAddressStr, mImgUrl, mSelfTakeAddressStr, mSelfTakeTimeStr, mPriceImg;
    // mConcertState 演唱会状态信息; mIsSelectedTickets 选票状态; mUnitPrice 票单价
    private int mConcertState, mMaxOrderCount, mTypeLimitCount;
    /**
     * Price of one ticket in the chosen region; the total shown and sent is this times the count.
     */
    private float mUnitPrice;
    /**
     * mIsSelectedTickets gates submit; mIsExpress and mIsTokenByOneself are true when the chosen
     * time's flag equals 1; mLimitTipsType picks which limit toast appears.
     */
    private boolean mIsSelectedTickets, mIsExpress, mIsTokenByOneself, mLimitTipsType;
    // mProvinceName 省份; mCityName 城市
    private String mProvinceName, mCityName;
    /**
     * Read from the Intent with false as default and only passed on to the order screen.
     */
    private boolean mIsNeedIDCard, mIsCheckIDCardVerify, mIsSupportMiguMember;

    private boolean isfalse=true;
    @OnClick({ R.id.titlebar_btn_left, R.id.ticket_choose_review_price_img_tv, R.id.ticket_choose_count_reduce, R.id.ticket_choose_count_increase, R.id.ticket_choose_submit_order, R.id.ticket_choose_loading })
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.titlebar_btn_left:
                finish();
                break;
            case R.id.ticket_choose_review_price_img_tv:
                Intent priceImgIntent = new Intent(TicketChooseActivity.this, ReviewPriceImgActivity.class);
                priceImgIntent.putExtra("CONCERT_PRICE_IMG", mPriceImg);
                startActivity(priceImgIntent);
                break;
            case R.id.ticket_choose_count_reduce:
                // The count is kept nowhere but this button's text, so it is parsed back on every
                // click; every write to it puts a plain integer there.
                int reduceNumber = Integer.valueOf(mTicketCountTV.getText().toString());
                // Lowers the count only above 1 and re-enables plus; e.g. count 3 at unit price 80
                // becomes 2, and the total shows 160.
                if(reduceNumber > 1)
                {
                    reduceNumber -= 1;
                    mTicketCountTV.setText(String.valueOf(reduceNumber));
                    setTotalToTv(mUnitPrice * reduceNumber);
                    mIncreaseImage.setClickable(true);
                    mIncreaseImage.setImageResource(R.drawable.btn_add_selectable);
                }

                // Reaching 1 greys out minus, so this button never takes the count below 1.
                if (reduceNumber == 1)
                {
                    mReduceImage.setClickable(false);
                    mReduceImage.setImageResource(R.drawable.btn_reduce_unselectable);
                }
                break;
            case R.id.ticket_choose_count_increase:
                int increaseNumber = Integer.valueOf(mTicketCountTV.getText().toString());
                // Any plus click makes minus usable again; the cap checks below may disable it
                // once more.
                mReduceImage.setClickable(true);
                mReduceImage.setImageResource(R.drawable.btn_reduce_selectable);
                // At or over the region cap the count stays put and a toast names the cap: with
                // mTypeLimitCount 4 and count 4, the count stays 4 and plus is greyed.
                // mLimitTipsType true means the cap came from the per-order maximum; false means
                // it came from the remaining tickets.
                if (increaseNumber >= mTypeLimitCount)
                {
                    if (mLimitTipsType){
                        showToast(getString(R.string.max_order_count, mTypeLimitCount), 0);
                    }else {
                        showToast(getString(R.string.seat_choose_limit_tips, mTypeLimitCount), 0);
                    }
                    mIncreaseImage.setImageResource(R.drawable.btn_add_unselectable);
                    // With a cap of 1 the count can't leave 1, so minus, just enabled above, is
                    // turned off again.
                    if (mTypeLimitCount==1){
                        mReduceImage.setClickable(false);
                        mReduceImage.setImageResource(R.drawable.btn_reduce_unselectable);
                    }
                } else {
                    // Below the cap the count rises by one, e.g. 2 becomes 3, and at 80 each the
                    // total shows 240.
                    if (mTypeLimitCount>1){
                        increaseNumber += 1;
                        mTicketCountTV.setText(String.valueOf(increaseNumber));
                        setTotalToTv(mUnitPrice * increaseNumber);
                    }
                }
                // A cap of 0, as when no maximum was passed in, leaves nothing to buy, so minus is
                // disabled too.
                if (mTypeLimitCount==0){
                    mReduceImage.setClickable(false);
                    mReduceImage.setImageResource(R.drawable.btn_reduce_unselectable);
                }
                break;
            case R.id.ticket_choose_submit_order:
                // Without a chosen price, submit only shows a hint and locks both count buttons.
                if(!mIsSelectedTickets)
                {
                    showToast(R.string.order_done_choose_tickets_tips, 0);
                    mIncreaseImage.setClickable(false);
                    mReduceImage.setClickable(false);
                    mIncreaseImage.setImageResource(R.drawable.btn_add_unselectable);
                    mReduceImage.setImageResource(R.drawable.btn_reduce_unselectable);
                }
                else
                {
                    // 友盟统计事件
                    Map<String, String> map = new HashMap<String, String>();
                    // Analytics event keyed by the concert id with a "c_" prefix.
                    map.put("name", "c_" + mPidStr);
                    MobclickAgent.onEvent(XApplication.getInstance(), "buy_confirm", map);

                    Intent createOrder = new Intent(TicketChooseActivity.this, OrderDoneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("CONCERT_ID", mPidStr);
                    bundle.putString("CONCERT_PSID", mPSId);
                    bundle.putString("CONCERT_TITLE", mTitleStr);
                    bundle.putString("CONCERT_ADDRESS", mAddressStr);
                    bundle.putString("CONCERT_TIMES_TITLE", mTimesTitleStr);
                    bundle.putString("CONCERT_IMG_URL", mImgUrl);
                    bundle.putString("CONCERT_SELF_TAKE_ADDRESS", mSelfTakeAddressStr);
                    bundle.putString("CONCERT_SELF_TAKE_TIME", mSelfTakeTimeStr);
                    bundle.putBoolean("CONCERT_IS_EXPRESS", mIsExpress);
                    bundle.putBoolean("CONCERT_IS_SELF_TOKEN", mIsTokenByOneself);
                    bundle.putInt("CONCERT_STATE", mConcertState);

                    // Builds one seat entry per ticket, each with seat id 0 and the chosen
                    // region's id, name and price; e.g. count 3 yields three identical entries and
                    // a total of 3 times mUnitPrice.
                    int submitCount = Integer.valueOf(mTicketCountTV.getText().toString());
                    ArrayList<SeatTicketItemInfo> seatList = new ArrayList<SeatTicketItemInfo>();
                    for(int i = 0; i < submitCount; i++)
                    {
                        SeatTicketItemInfo seatItem = new SeatTicketItemInfo();
                        seatItem.mTId = 0;
                        seatItem.mTTypeId = mTTypeID;
                        seatItem.mRegion = mTTypeName;
                        seatItem.mPrice = mUnitPrice;
                        seatList.add(seatItem);
                    }

                    bundle.putParcelableArrayList("CONCERT_SEAT_LIST", seatList);
                    // The total passed on is the float product, while the screen shows it cut to
                    // an int by setTotalToTv.
                    bundle.putFloat("CONCERT_TICKET_TOTAL_PRICE", mUnitPrice * submitCount);
                    bundle.putInt("CONCERT_TICKET_COUNT", submitCount);
                    bundle.putString("CONCERT_EM_PROVINCE", mProvinceName);
                    bundle.putString("CONCERT_EM_CITY", mCityName);
                    bundle.putBoolean("CONCERT_IS_NEED_ID_CARD", mIsNeedIDCard);

                    bundle.putBoolean("CONCERT_ID_CARD_VERIFY", mIsCheckIDCardVerify);
                    bundle.putBoolean("CONCERT_MIGU_MEMBER", mIsSupportMiguMember);
                    createOrder.putExtra("BUNDLE", bundle);

                    startActivity(createOrder);
                }
                break;
            case R.id.ticket_choose_loading:
                // Tapping the loading view switches it back to its loading state and retries the
                // schedule request.
                mLoadingView.setLoadingStatus();
                requestData(mPidStr);
                break;
        }
    }

    // 场次时间点击事件
    private CustomListView.MyOnItemClickListener mOnTimeItemClickListener =
    new CustomListView.MyOnItemClickListener()
    {
        // Marks only the clicked time as selected, then takes that time's title, price list,
        // schedule id and delivery flags. The price grid gets a new adapter for the new list. The
        // selection and count are reset, so a price must be picked again before submit.
        @Override
        public void onItemClick(ViewGroup parent, View view, int position, Object object)
        {
            // Exactly one entry in mTimeData ends up selected, the one at position; mTimeData and
            // mConcertTimes share indexes because requestData builds one from the other in order.
            for(int i = 0; i < mTimeData.size(); i++)
            {
                mTimeData.get(i).mIsSelected = i == position;
            }
            mConcertTimeGV.notifyDataChanged();

            mTimesTitleStr = mConcertTimes.get(position).mTitle;
            mRegionPriceData = mConcertTimes.get(position).mPriceList;
            mPSId = mConcertTimes.get(position).mPid;
            mIsExpress = mConcertTimes.get(position).mIsExpress == 1;
            mIsTokenByOneself = mConcertTimes.get(position).mIsSelfTake == 1;

            TicketChooseRegionPriceGridAdapter priceAdapter = new TicketChooseRegionPriceGridAdapter(TicketChooseActivity.this, mRegionPriceData);
            mRegionPriceGV.setAdapter(priceAdapter);
            mRegionPriceGV.notifyDataChanged();
            mIsSelectedTickets = false;
            mTicketCountTV.setText("1");
        }
    };

    // 票价点击事件
    private CustomListView.MyOnItemClickListener mOnPriceItemClickListener =
    new CustomListView.MyOnItemClickListener()
    {
        // Clears the highlight of the cell stored as the grid's tag, then either opens shortage
        // registration for a sold-out region or makes the clicked region the current choice.
        @Override
        public void onItemClick(ViewGroup parent, View view, int position, Object object)
        {
            // The grid's tag holds the last highlighted cell view; it is null until the first
            // available region is picked.
            if(parent.getTag() != null)
            {
                View lastView = (View) parent.getTag();
                //设置的默认效果
                lastView.setBackgroundResource(R.drawable.bg_icon_ticket_choose_price_unselected);
                TextView priceTV = (TextView) lastView.findViewById(R.id.ticket_choose_region_price_tv);
                //默认文字颜色
                priceTV.setTextColor(getResources().getColor(R.color.text_color_f4f1f2));
                TextView regionTv = (TextView) lastView.findViewById(R.id.ticket_choose_region_type_tv);
                regionTv.setTextColor(getResources().getColor(R.color.text_color_f4f1f2));
            }

            //售罄点击跳转到缺货登记页面
            if (mRegionPriceData.get(position).mCount<=0){
                Bundle bundle = new Bundle();
                bundle.putString("CONCERT_ID", mPidStr);
                bundle.putString("CONCERT_PSID", mPSId);
                bundle.putString("CONCERT_TITLE",mTitleStr);
                bundle.putString("CONCERT_ADDRESS",mAddressStr);
                bundle.putString("CONCERT_TTYPEID",String.valueOf(mRegionPriceData.get(position).mId));
                bundle.putString("CONCERT_TIME",mTimesTitleStr);
                // The price is formatted with no decimals, e.g. 180.0 becomes "180".
                bundle.putString("CONCERT_PRICE",String.format("%.0f", mRegionPriceData.get(position).mPrice));
                //默认效果
                mIsSelectedTickets = false;
                mTicketCountTV.setText("1");
                setTotalToTv(0);
                mIncreaseImage.setClickable(false);
                mReduceImage.setClickable(false);
                mReduceImage.setImageResource(R.drawable.btn_reduce_unselectable);
                mIncreaseImage.setImageResource(R.drawable.btn_add_unselectable);
                //跳转
                Intent intent = new Intent(TicketChooseActivity.this,ShortSupplyRegistrationActivity.class);
                intent.putExtra("BUNDLE",bundle);
                startActivity(intent);
            }else {

                //设置点击效果
                parent.setTag(view);
                view.setBackgroundResource(R.drawable.bg_30ae96_round_corner);
                TextView priceTV = (TextView) view.findViewById(R.id.ticket_choose_region_price_tv);
                priceTV.setTextColor(getResources().getColor(R.color.text_color_f4f1f2));
                TextView regionTv = (TextView) view.findViewById(R.id.ticket_choose_region_type_tv);
                regionTv.setTextColor(getResources().getColor(R.color.text_color_f4f1f2));
                mTTypeID = mRegionPriceData.get(position).mId;
                mTTypeName = mRegionPriceData.get(position).mType;
                mUnitPrice = mRegionPriceData.get(position).mPrice;
                //限购数量：余票数与单次最大购买数取小者
                mTypeLimitCount = mRegionPriceData.get(position).mCount >= mMaxOrderCount ? mMaxOrderCount : mRegionPriceData.get(position).mCount;
                mLimitTipsType = mRegionPriceData.get(position).mCount >= mMaxOrderCount;
                mIncreaseImage.setClickable(true);
                mIncreaseImage.setImageResource(R.drawable.btn_add_selectable);
                // Each new price restarts the count at 1 and shows one ticket's price as the
                // total.
                mIsSelectedTickets = true;
                mTicketCountTV.setText("1");
                setTotalToTv(mUnitPrice * 1);
            }
        }
    };

    /**
     * Binds the views, attaches both grid listeners and copies the concert details from the
     * Intent. The Intent must carry a Bundle under "BUNDLE"; missing ints read as 0, missing
     * strings as null, and missing booleans as false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_choose);
        ButterKnife.bind(this);
        mConcertTimeGV.setOnItemClickListener(mOnTimeItemClickListener);
        mRegionPriceGV.setOnItemClickListener(mOnPriceItemClickListener);

        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        mPidStr = bundle.getString("CONCERT_ID");
        mTitleStr = bundle.getString("CONCERT_TITLE");
        mAddressStr = bundle.getString("CONCERT_ADDRESS");
        mImgUrl = bundle.getString("CONCERT_IMG_URL");
        mSelfTakeAddressStr = bundle.getString("CONCERT_SELF_TAKE_ADDRESS");
        mSelfTakeTimeStr = bundle.getString("CONCERT_SELF_TAKE_TIME");
        mPriceImg = bundle.getString("CONCERT_PRICE_IMG");
        mConcertState = bundle.getInt("CONCERT_STATE");
        mMaxOrderCount = bundle.getInt("CONCERT_MAX_ORDER_COUNT");
        mProvinceName = bundle.getString("CONCERT_EM_PROVINCE");
        mCityName = bundle.getString("CONCERT_EM_CITY");
        mIsNeedIDCard = bundle.getBoolean("CONCERT_IS_NEED_ID_CARD",false);

        mIsCheckIDCardVerify = bundle.getBoolean("CONCERT_ID_CARD_VERIFY",false);
        mIsSupportMiguMember = bundle.getBoolean("CONCERT_MIGU_MEMBER",false);
    }

    /**
     * Runs on every return to the screen, e.g. back from the order or registration screen, so any
     * earlier choice is dropped: count 1, total 0, and both count buttons off until a price is
     * chosen.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        mIsSelectedTickets = false;
        mTicketCountTV.setText("1");
        setTotalToTv(0);
        mIncreaseImage.setClickable(false);
        mReduceImage.setClickable(false);
        mReduceImage.setImageResource(R.drawable.btn_reduce_unselectable);
        mIncreaseImage.setImageResource(R.drawable.btn_add_unselectable);
        // The price-image link shows only when an image address was passed in.
        if(TextUtils.isEmpty(mPriceImg)){
            mReviewPriceImgTv.setVisibility(View.GONE);
        }else {
            mReviewPriceImgTv.setVisibility(View.VISIBLE);
        }
        // The schedule is fetched again on every resume, but only when a concert id is present;
        // otherwise the grids stay empty.
        if(!TextUtils.isEmpty(mPidStr))
        {
            mLoadingView.setVisibility(View.VISIBLE);
            requestData(mPidStr);
        }
    }

    /**
     * Cancels any pending schedule request, then drops the listeners, lists and strings the screen
     * held.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ButterKnife.unbind(this);
        if(mRequest != null) { mRequest.cancel(); mRequest = null; }
        if(mConcertTimeGV != null) { mConcertTimeGV.setOnItemClickListener(null); mConcertTimeGV = null; }
        if(mRegionPriceGV != null) { mRegionPriceGV.setOnItemClickListener(null); mRegionPriceGV = null; }
        mReduceImage = null; mIncreaseImage = null; mTicketCountTV = null; mOrderTotal = null;
        if(mSubmitBtn != null) { mSubmitBtn.setOnClickListener(null); mSubmitBtn = null; }
        mLoadingView = null;
        mContentSV = null; mOrderTotalLL = null;
        // mConcertTimes is the list from the response and mRegionPriceData one of its inner lists,
        // so clearing them empties those lists themselves, not copies.
        if(mConcertTimes != null)
        {
            mConcertTimes.clear();
            mConcertTimes = null;
        }
        if(mRegionPriceData != null)
        {
            mRegionPriceData.clear();
            mRegionPriceData = null;
        }
        if(mTimeData != null)
        {
            mTimeData.clear();
            mTimeData = null;
        }
        mTTypeName = null; mPidStr = null; mPSId = null; mTitleStr = null; mTimesTitleStr = null; mAddressStr = null; mImgUrl = null; mSelfTakeAddressStr = null; mSelfTakeTimeStr = null; mPriceImg = null;
        mOnTimeItemClickListener = null;
        mOnPriceItemClickListener = null;
    }

    /**
     * Shows the total through a string resource rendered as HTML, passing the amount cut to an
     * int: 3 tickets at 99.5 give 298.5, shown as 298.
     */
    private void setTotalToTv(float total)
    {
        mOrderTotal.setText(Html.fromHtml(getResources().getString(R.string.order_done_price1, (int)total)));
    }

    /**
     * Fetches the schedule for one concert and stores the request so it can be cancelled; both
     * callbacks clear mRequest once they run.
     */
    private void requestData(String pid)
    {
        mRequest = DataApiController.playScheduleInfo(
                pid,
                new Response.Listener<ConcertTimesVo>()
                {
                    @Override
                    public void onResponse(ConcertTimesVo response)
                    {
                        mRequest = null;
                        // mRet 1 marks success; any other value shows the error state, from which
                        // a tap on the loading view retries.
                        if(response.mRet == 1)
                        {
                            mOrderTotalLL.setVisibility(View.VISIBLE);
                            mLoadingView.setSuccessLoading();
                            // A fresh list is built on each load, one display item per time in
                            // server order, with only the first marked selected.
                            mTimeData = new ArrayList<ConcertTimesBean>();
                            mConcertTimes = response.mPTimesList;
                            for(int i = 0; i < response.mPTimesList.size(); i++)
                            {
                                ConcertTimesItemInfo itemInfo = response.mPTimesList.get(i);
                                ConcertTimesBean itemBean = new ConcertTimesBean();
                                // Only the first space turns into a line break, e.g. "A B C" shows
                                // as "A" over "B C".
                                itemBean.mTime = itemInfo.mTitle.replaceFirst(" ", "\n");
                                itemBean.mIsSelected = i == 0;
                                mTimeData.add(itemBean);
                            }
                             // The first time is the default choice, matching the item marked
                             // selected above, so its price list fills the price grid.
                             mTimesTitleStr = mConcertTimes.get(0).mTitle;
                            mRegionPriceData = mConcertTimes.get(0).mPriceList;
                            mPSId = mConcertTimes.get(0).mPid;
                            mIsExpress = mConcertTimes.get(0).mIsExpress == 1;
                            mIsTokenByOneself = mConcertTimes.get(0).mIsSelfTake == 1;
                            TicketChooseConcertTimeGridAdapter timeAdapter = new TicketChooseConcertTimeGridAdapter(TicketChooseActivity.this, mTimeData);
                            TicketChooseRegionPriceGridAdapter priceAdapter = new TicketChooseRegionPriceGridAdapter(TicketChooseActivity.this, mRegionPriceData);
                            mConcertTimeGV.setAdapter(timeAdapter);
                            mRegionPriceGV.setAdapter(priceAdapter);
                        }
                        else
                        {
                            mLoadingView.setErrorNetStatus();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        mRequest = null;
                        // No connection shows the no-network state; other failures show the
                        // general error state.
                        if(error instanceof NoConnectionError)
                        {
                            mLoadingView.setNoNetStatus();
                        }

                        else
                        {
                            mLoadingView.setErrorNetStatus();
                        }
                    }
                },
                ConcertTimesVo.class
        );
    }
}
