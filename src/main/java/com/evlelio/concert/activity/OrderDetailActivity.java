/*
 * Shows one ticket order fetched from the server and lets the user pay, cancel, delete, track the
 * delivery or dial the courier. onCreate reads the order code and flags from the launching intent.
 * Each onResume cancels any running countdown and calls requestOrderDetail, whose success callback
 * passes the response to refreshUI. refreshUI fills the views, starts the payment countdown, and
 * caches the prices, product id, titles, status and courier phone and URL in fields that onClick
 * later reads to build intents or to choose between cancel and delete. onDestroy cancels the timer
 * and any pending requests before unbinding the views.
 */
package com.evlelio.concert.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.evlelio.concert.activity.usercenter.OrderActivity;
import com.evlelio.concert.adapter.OrderDetailSeatListAdapter;
import com.evlelio.concert.bean.CouponItemInfo;
import com.evlelio.concert.bean.LogisticInfo;
import com.evlelio.concert.bean.OrderDistributionInfo;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.httpvo.OrderDetailVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.CustomListView;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.AppToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class OrderDetailActivity extends BaseActivity{
	
	// 物流电话
	private String mDPhone;
	
	// 运单详情地址
	private String mDUrl;
	
	//网络请求
	private GsonRequest<OrderDetailVo>mRequest;
	
	//网络请求
	private GsonRequest<BaseVo>mBaseVoRequest;
	
	/**
	 * These fields are filled by ButterKnife.bind in onCreate and set back to null by
	 * ButterKnife.unbind in onDestroy.
	 */
	@Bind(R.id.order_detail_content_sv) 			ScrollView mContentSV;
	@Bind(R.id.order_detail_order_status_btn)		Button mOrderStatusBtn;
	@Bind(R.id.order_detail_remaining_time_tv)		TextView mRemainTimeTV;
	@Bind(R.id.order_detail_lv) 					LoadingView mLoadingView;
	
	@Bind(R.id.order_detail_ticket_title_tv)		TextView mTitleTV;
	@Bind(R.id.order_detail_ticket_local_tv)		TextView mAddressTV;
	@Bind(R.id.order_detail_ticket_time_tv)			TextView mTimesTitleTV;
	
	@Bind(R.id.order_detail_seat_ll)				LinearLayout mOrderSeatLL;
	@Bind(R.id.order_detail_ticket_seat_lv)			CustomListView mSeatLV;
	@Bind(R.id.order_detail_ticket_seat_divide)		View mDivide;
	
	@Bind(R.id.order_detail_ticket_count_tv)		TextView mTicketCountTV;
	@Bind(R.id.order_detail_ticket_price_tv)		TextView mTicketPriceTV;
	@Bind(R.id.order_detail_ticket_order_id_tv)		TextView mOrderIdTV;
	@Bind(R.id.order_detail_order_time_tv)			TextView mOrderTimeTV;
	@Bind(R.id.order_detail_order_status_tv)		TextView mOrderStatusTV;
	
	@Bind(R.id.order_detail_logistic_firm_tv)		TextView mLogisticFirmTV;
	@Bind(R.id.order_detail_logistic_num_tv)		TextView mLogisticNumTV;
	@Bind(R.id.order_detail_logistic_phone_tv)		TextView mLogisticPhoneTV;
	@Bind(R.id.logistic_information_ll)				LinearLayout mLogisticInformationLL;
	
	@Bind(R.id.order_detail_distribution_type_tv)	TextView mDistributionTypeTV;
	@Bind(R.id.order_detail_distribution_name_tv)	TextView mDistributionNameTV;
	@Bind(R.id.order_detail_distribution_tel_tv)	TextView mDistributionTelTV;
	@Bind(R.id.order_detail_distribution_address_tv)TextView mDistributionAddressTV;
	@Bind(R.id.order_detail_invoice_tv)				TextView mInvoiceTV;
	
	@Bind(R.id.order_detail_distribution_by_oneself_address_tv)TextView mTakeTicketAddressTV;
	@Bind(R.id.order_detail_distribution_by_onself_ll)LinearLayout 	mTakeTicketBySelf;
	
	@Bind(R.id.order_detail_ticket_total_tv)		TextView mProductTotalPriceTV;
	@Bind(R.id.order_detail_freight_tv)				TextView mOrderDistributionPriceTV;
	@Bind(R.id.order_detail_pay_channel_coupon_tv)	TextView mPayChannelCouponTv;
	@Bind(R.id.order_detail_pay_channel_coupon_rl)	RelativeLayout mPayChannelCouponRl;
	@Bind(R.id.order_detail_total_price_tv)			TextView mOrderTotalPriceTV;
	@Bind(R.id.order_detail_submit_ll)				LinearLayout mPayLL;
	@Bind(R.id.order_detail_coupon_active_tv)		TextView mCouponActiveTv;
	@Bind(R.id.order_detail_order_status_tips_tv)TextView mStatusTipsTv;
	
	
	/**
	 * A new timer is created on each successful refresh whose remaining seconds are non-zero;
	 * onResume and onDestroy cancel the old one, so at most one runs at a time.
	 */
	private CountDownTimer mTimer;//计时器
	/**
	 * Comes from the launching intent, is sent with every request and is shown as the order
	 * number.
	 */
	private String mOrderIdStr;
	private String mPid;//商品ID
	private String mTitleStr;
	private String mAddressStr;
	private String mTimesTitleStr;
	private String mRegionStr;
	private String mTicketCount;
	
	/**
	 * This field and the price fields below are set by refreshUI and showCoupon, and copied into
	 * the payment bundle when the pay button is tapped.
	 */
	private float mProductPrice;//总价
	private float mOrderTotalPrice;//应付金额
	private float mDFee;//运费
	private float mCouponPrice;//优惠金额
	private float mPayChannelCouponPrice;//支付渠道优惠金额
	
	/**
	 * Holds 0 until the first successful load, so before that the status button matches no case in
	 * onClick and does nothing.
	 */
	private int mOrderStatus;//显示状态
	
	/**
	 * When true, leaving this page by back, by the title button, by the end of the countdown, or
	 * after a cancel or delete first opens the order list.
	 */
	private boolean mIsFromConcert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		ButterKnife.bind(this);
		// The launching intent must carry a Bundle under "BUNDLE"; getString on a null bundle
		// would throw here.
		Bundle mBundle = this.getIntent().getBundleExtra("BUNDLE");
		mOrderIdStr = mBundle.getString("CONCERT_TICKET_ORDER_CODE");
		mAddressStr = mBundle.getString("CONCERT_ADDRESS");
		mIsFromConcert = mBundle.getBoolean("IS_FROM_CONCERT", false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// refreshUI starts a fresh timer on every successful load, so the old one is stopped
		// first; otherwise two timers would update the label and both would finish the activity.
		if(mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		// The pay bar stays hidden until the reloaded status shows the order is still awaiting
		// payment.
		mPayLL.setVisibility(View.GONE);
		mLoadingView.setLoadingStatus();
		requestOrderDetail();
	}
	
	@OnClick({R.id.order_detail_order_status_btn, R.id.order_detail_lv,
		R.id.order_detail_paysubmit_ll,R.id.order_detail_logistic_num_tv,
		R.id.order_detail_logistic_phone_tv,
		R.id.titlebar_btn_left})
	public void onClick(View v) {
		Bundle bundle = null;
		Intent mIntent = null;
		switch (v.getId()) {
		case R.id.titlebar_btn_left:
			if (mIsFromConcert) {
				turnToOrder();
			}
			finish();
			break;
		case R.id.order_detail_order_status_btn:
			// Status 1, 2 or 8 sends a cancel request. Status 5, 7 or 9 deletes the order. Any
			// other status, for example 3, 4, 6 or 10, does nothing.
			switch (mOrderStatus) {
			case 2:// 待出票
			case 1:// 待付款
			case 8://退款
				requestCancelOrder();
				break;
			case 5://交易完成
			case 7://已取消
			case 9://已关闭
				requestDelOrder(mOrderIdStr);
				break;
			default:
				break;
			}
			break;
		case R.id.order_detail_paysubmit_ll:
			// These values are the ones cached by the last refreshUI, so this branch relies on a
			// load having succeeded.
			bundle = new Bundle();
			bundle.putString("CONCERT_ID", mPid);
			bundle.putString("CONCERT_ADDRESS", mAddressStr);
			bundle.putString("CONCERT_TIMES_TITLE", mTimesTitleStr);
			bundle.putString("CONCERT_TITLE", mTitleStr);
			bundle.putFloat("CONCERT_TICKET_PRODUCT_PRICE", mProductPrice);
			bundle.putFloat("CONCERT_TICKET_EXPRESS_PRICE", mDFee);
			bundle.putFloat("CONCERT_TICKET_COUPON_PRICE", mCouponPrice);
			bundle.putFloat("CONCERT_TICKET_TOTAL_PRICE", mOrderTotalPrice);
			bundle.putString("CONCERT_TICKET_ORDER_CODE", mOrderIdStr);
			bundle.putString("CONCERT_TICKET_COUNT", mTicketCount);
			mIntent = new Intent(this, PaymentOrderActivity.class);
			mIntent.putExtra("BUNDLE", bundle);
			this.startActivity(mIntent);
			break;
		// A tap on the loading view, for example after a network error, resets it to loading and
		// requests the order again.
		case R.id.order_detail_lv:
			mLoadingView.setLoadingStatus();
			requestOrderDetail();
			break;
		case R.id.order_detail_logistic_num_tv:
			mIntent = new Intent(this, WebActivity.class);
			mIntent.putExtra("TOPICURL", mDUrl);
			mIntent.putExtra("TOPICTITLE", "运单详情");
			this.startActivity(mIntent);
			break;
		case R.id.order_detail_logistic_phone_tv:
			// ACTION_DIAL only opens the dialer with the number filled in and places no call;
			// mDPhone is set by showLogisticInformation.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mDPhone));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (mIsFromConcert) {
			turnToOrder();
		}
		// finish is called explicitly, and the default back handling that follows also closes the
		// activity.
		finish();
		super.onBackPressed();
	}

	// 跳转到订单列表页
	private void turnToOrder() {
		// The extra tells the order list that it was reached from this flow.
		Intent orderManager = new Intent(this, OrderActivity.class);
		orderManager.putExtra("IS_FROM_CONCERT", true);
		startActivity(orderManager);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps onFinish from running on a destroyed activity. Cancelling the
		// requests keeps their callbacks from updating unbound views.
		if(mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if(mRequest != null) {
			mRequest.cancel();
			mRequest = null;
		}
		if(mBaseVoRequest != null) {
			mBaseVoRequest.cancel();
			mBaseVoRequest = null;
		}
		// After unbind the view fields are null; onTick checks for this.
		ButterKnife.unbind(this);
	}
	
	/**
	 * Formats a number of seconds as HH:mm:ss by treating it as an instant in GMT+0, so no time
	 * zone offset is added. For example, 65 becomes 00:01:05. HH is the hour of the day, so 90000
	 * seconds shows as 01:00:00.
	 */
	public String getStandardTime(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss",Locale.getDefault());
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		String times = sdf.format(new Date(time * 1000));
		return sdf.format(new Date(time * 1000));
	}
	
	private void refreshUI(OrderDetailVo info) {
		//刷新倒计时
		int time = Integer.valueOf(info.mRSec);
		if(time != 0) {
			// The timer runs for the server's remaining seconds converted to milliseconds and
			// ticks once a second. For example, a value of 90 runs for 90000 ms.
			mTimer = new CountDownTimer(time * 1000, 1000){
				@Override
				public void onTick(long millisUntilFinished) {
					// This null check covers ticks that arrive after unbind has cleared the field.
					if(mRemainTimeTV != null) {
						mRemainTimeTV.setText(getString(R.string.order_detail_submit_btn_time_tv, getStandardTime(millisUntilFinished / 1000)));
					}
				}

				@Override
				public void onFinish() {
					// When time runs out, the label shows 00:00:00 and the page closes with
					// RESULT_OK, going to the order list first when it was opened from the concert
					// flow.
					mRemainTimeTV.setText(getString(R.string.order_detail_submit_btn_time_tv, getStandardTime(0)));
					if (mIsFromConcert) {
						turnToOrder();
					}
					setResult(RESULT_OK);
					finish();
				}
			};
			mTimer.start();
		}
		
		// 设置座位相关
		mRegionStr = info.mPList.get(0).mAreaCode;
		if(TextUtils.isEmpty(mRegionStr)) {
			mSeatLV.setVisibility(View.GONE);
			mDivide.setVisibility(View.GONE);
			mOrderSeatLL.setVisibility(View.GONE);
		} else {
			OrderDetailSeatListAdapter adapter = new OrderDetailSeatListAdapter(this, info.mPList);
			mSeatLV.setAdapter(adapter);
			mSeatLV.setVisibility(View.VISIBLE);
			mDivide.setVisibility(View.VISIBLE);
			mOrderSeatLL.setVisibility(View.VISIBLE);
		}
		
		// 填充Info
		mPid = info.mPList.get(0).mPid;
		mTitleStr = info.mPList.get(0).mPName;
		mTitleTV.setText(info.mPList.get(0).mPName);
		mAddressTV.setText(info.mPList.get(0).mVName);
		mTimesTitleStr = info.mPList.get(0).mPSName;
		mTimesTitleTV.setText(info.mPList.get(0).mPSName);
		// With several items the count is the number of entries, for example 3 seat entries give
		// "3"; a single item gives that item's own mPCount string.
		if(info.mPList.size() > 1) {
			mTicketCount = String.valueOf(info.mPList.size());
		} else {
			mTicketCount = info.mPList.get(0).mPCount;
		}
		mTicketCountTV.setText(Html.fromHtml(getResources().getString(R.string.order_detail_ticket_count, mTicketCount)));
		// The cast drops the fraction, so 380.9 is shown as 380.
		mTicketPriceTV.setText(Html.fromHtml(getResources().getString(R.string.order_detail_ticket_price, (int)info.mTPrice)));
		mOrderIdTV.setText(Html.fromHtml(getResources().getString(R.string.order_detail_order_code, mOrderIdStr)));
		mOrderTimeTV.setText(Html.fromHtml(getResources().getString(R.string.order_detail_make_order_time, info.mCTime)));
		mOrderStatus = info.mStatus;
		
		// 刷新状态&票况
		switch (info.mStatus) {

		// Only status 1 shows the pay bar and sets the status button's text. Statuses 4 and 5 show
		// the logistics block through showLogisticInformation; every other listed status hides it.
		case 6://退款
			mPayLL.setVisibility(View.GONE);
			mStatusTipsTv.setText(getResources().getString(R.string.order_detail_status_tips_8));
			mOrderStatusTV.setText(Html.fromHtml(getResources().getString(R.string.order_detail_order_status_3,"退款")));
			mLogisticInformationLL.setVisibility(View.GONE);
			break;
		case 1://待付款
			mPayLL.setVisibility(View.VISIBLE);
			mStatusTipsTv.setText(getResources().getString(R.string.order_detail_status_tips_1));
			mOrderStatusBtn.setText(R.string.order_detail_cancel_order);
			mOrderStatusTV.setText(Html.fromHtml(getResources().getString(R.string.order_detail_order_status_1,"待付款")));
			mLogisticInformationLL.setVisibility(View.GONE);
			break;
		
		case 2://待出票
		case 10:
			mPayLL.setVisibility(View.GONE);
			mStatusTipsTv.setText(getResources().getString(R.string.order_detail_status_tips_2));
			mOrderStatusTV.setText(Html.fromHtml(getResources().getString(R.string.order_detail_order_status_2,"待出票")));
			mLogisticInformationLL.setVisibility(View.GONE);
			break;
		
		case 3://已出票
			mPayLL.setVisibility(View.GONE);
			mStatusTipsTv.setText(getResources().getString(R.string.order_detail_status_tips_3));
			mOrderStatusTV.setText(Html.fromHtml(getResources().getString(R.string.order_detail_order_status_2,"已出票")));
			mLogisticInformationLL.setVisibility(View.GONE);
			break;
			
		case 4://发货
			mPayLL.setVisibility(View.GONE);
			mStatusTipsTv.setText(getResources().getString(R.string.order_detail_status_tips_4));
			mOrderStatusTV.setText(Html.fromHtml(getResources().getString(R.string.order_detail_order_status_2,"已发货")));
			showLogisticInformation(info.mLogisticInfo);
			break;
		
		case 5://交易完成
			mPayLL.setVisibility(View.GONE);
			mStatusTipsTv.setText(getResources().getString(R.string.order_detail_status_tips_5));
			mOrderStatusTV.setText(Html.fromHtml(getResources().getString(R.string.order_detail_order_status_3,"交易完成")));
			showLogisticInformation(info.mLogisticInfo);
			break;
			
		case 7://已取消
			mPayLL.setVisibility(View.GONE);
			mStatusTipsTv.setText(getResources().getString(R.string.order_detail_status_tips_6));
			mOrderStatusTV.setText(Html.fromHtml(getResources().getString(R.string.order_detail_order_status_3,"已取消")));
			mLogisticInformationLL.setVisibility(View.GONE);
			break;
			
		case 8://退款
			mPayLL.setVisibility(View.GONE);
			mStatusTipsTv.setText(getResources().getString(R.string.order_detail_status_tips_9));
			mOrderStatusTV.setText(Html.fromHtml(getResources().getString(R.string.order_detail_order_status_1,"退款")));
			mLogisticInformationLL.setVisibility(View.GONE);
			break;
			
		case 9://已关闭
			mPayLL.setVisibility(View.GONE);
			mStatusTipsTv.setText(getResources().getString(R.string.order_detail_status_tips_7));
			mOrderStatusTV.setText(Html.fromHtml(getResources().getString(R.string.order_detail_order_status_3,"已关闭")));
			mLogisticInformationLL.setVisibility(View.GONE);
			break;
		
		// For an unknown status only the pay bar is hidden; the status texts keep whatever they
		// showed before.
		default:
			mPayLL.setVisibility(View.GONE);
			break;
		}

		// 刷新价格相关
		mOrderTotalPrice = info.mCheckPrice;
		// showCoupon has to run before the total below, because it sets mPayChannelCouponPrice and
		// mCouponPrice, which the total subtracts.
		mProductPrice = info.mTPrice;
		mDFee = info.mDFee;
		showCoupon(info.mCouponList, info.mStatus,info.mDamt);
		mProductTotalPriceTV.setText(getString(R.string.global_price_unsigned, String.format("%.2f", info.mTPrice)));
		// The shown total is product price + delivery fee − payment discount − activity discount,
		// for example 380 + 10 − 5 − 20 = 365.00. mCheckPrice, not this sum, is stored as
		// mOrderTotalPrice for the payment screen.
		mOrderTotalPriceTV.setText(getString(R.string.global_price_unsigned, String.format("%.2f", mProductPrice + mDFee
				- mPayChannelCouponPrice - mCouponPrice)));
		mOrderDistributionPriceTV.setText(getString(R.string.global_price, String.format("%.2f", info.mDFee)));

		// 配送信息
		OrderDistributionInfo odfInfo = info.mODinfo;
		// The name and phone are filled for every delivery type; the address line depends on
		// mSType below.
		mDistributionNameTV.setText(odfInfo.mName);
		mDistributionTelTV.setText(odfInfo.mTel);
		switch (info.mSType) {// 配送方式
		case 1://快递
			mDistributionTypeTV.setText(getResources().getString(R.string.order_done_distribution_express));
			mDistributionAddressTV.setText(odfInfo.mDistrict + odfInfo.mAddress);
			break;
		case 2://自提
			mDistributionTypeTV.setText(getResources().getString(R.string.order_done_distribution_by_oneself));
			mDistributionAddressTV.setVisibility(View.GONE);
			mTakeTicketBySelf.setVisibility(View.VISIBLE);
			// The first item's pickup address is followed by its pickup time in parentheses, as
			// "address(time)".
			mTakeTicketAddressTV.setText(info.mPList.get(0).mSelfTakeAddress +"("+ info.mPList.get(0).mSelfTakeTime+")");
			break;
		default:
			break;
		}
		
		// 发票信息
		if(info.mOIinfo != null) {
			// The invoice line is made visible only when its content is non-empty; otherwise its
			// visibility is left as set in the layout.
			String invoice=info.mOIinfo.mContent;
			if(!TextUtils.isEmpty(invoice)){
				mInvoiceTV.setVisibility(View.VISIBLE);
				mInvoiceTV.setText("发票抬头:"+invoice);
			}
		}
	}
	
	// 获取订单详情
	private void requestOrderDetail() {
		LoginVo loginVo = XApplication.getLoginVo();
		// The request is kept in mRequest so that onDestroy can cancel it while it is still in
		// flight.
		mRequest = DataApiController.ticketOrderInfo(loginVo.mUid, loginVo.mToken,
				mOrderIdStr, new Response.Listener<OrderDetailVo>() {

					@Override
					public void onResponse(OrderDetailVo response) {
						// Clearing the reference first keeps onDestroy from cancelling a request
						// that has already completed.
						mRequest = null;
						// mRet equal to 1 marks success; any other value shows the same error
						// state as a failed request, from which a tap retries.
						if (response.mRet == 1) {
							mLoadingView.setSuccessLoading();
							mContentSV.setVisibility(View.VISIBLE);
							refreshUI(response);
						} else {
							mLoadingView.setErrorNetStatus();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mRequest = null;
						// A missing connection gets its own no-network state; every other Volley
						// error shows the generic error state.
						if (error instanceof NoConnectionError) {
							mLoadingView.setNoNetStatus();
						} else {
							mLoadingView.setErrorNetStatus();
						}
					}
				}, OrderDetailVo.class);
	}
	
	// 取消订单
	private void requestCancelOrder() {
		LoginVo loginVo = XApplication.getLoginVo();
		// Cancelling sends the new status "7"; after a reload, status 7 makes the status button
		// delete the order instead.
		mBaseVoRequest = ActionApiController.orderStatus(loginVo.mUid, loginVo.mToken, mOrderIdStr,
				"7", // 已取消
				new Response.Listener<BaseVo>() {
					@Override
					public void onResponse(BaseVo response) {
						// On success the page closes with RESULT_OK, so the caller can refresh its
						// list; on failure it stays open and only a toast appears.
						if (response.mRet == 1) {
							AppToast.makeText(OrderDetailActivity.this,
									R.string.order_detail_cancel_order_success, 0).show();
							if (mIsFromConcert) {
								turnToOrder();
							}
							//取消后默认返回上一页
							setResult(RESULT_OK);
							finish();
						} else {
							AppToast.makeText(OrderDetailActivity.this,
									R.string.order_detail_cancel_order_failed, 0).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						AppToast.makeText(OrderDetailActivity.this,
								R.string.order_detail_cancel_order_failed, 0).show();
					}
				}, BaseVo.class);
	}
	
	//删除订单
	private void requestDelOrder(String orderId) {
		LoginVo loginVo = XApplication.getLoginVo();
		// Deleting follows the same success and failure handling as cancelling, with delete
		// messages.
		mBaseVoRequest = ActionApiController.orderDelete(loginVo.mUid,
				loginVo.mToken, orderId, new Response.Listener<BaseVo>() {

					@Override
					public void onResponse(BaseVo response) {
						if (response.mRet == 1) {
							AppToast.makeText(OrderDetailActivity.this,
									R.string.order_detail_del_order_success,
									0).show();
							if (mIsFromConcert) {
								turnToOrder();
							}
							setResult(RESULT_OK);
							finish();
						} else {
							AppToast.makeText(OrderDetailActivity.this,
									R.string.order_detail_del_order_failed,
									0).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						AppToast.makeText(OrderDetailActivity.this,
								R.string.order_detail_del_order_failed,
								0).show();
					}
				}, BaseVo.class);
	}
	
	public void showLogisticInformation(LogisticInfo logisticInfo){
		String dFirm =  logisticInfo.emname;
		// The URL and phone are stored in fields before the check, because the waybill and phone
		// click handlers read them later.
		mDUrl= logisticInfo.emurl;
		String dNum = logisticInfo.emcode;
		mDPhone = logisticInfo.emtel;
		
		// The block is hidden if any of the four values is null or empty. Prefixing "" turns null
		// into "null", so the equals checks never throw, and the explicit null checks catch the
		// null case.
		if(	("").equals(""+mDPhone)||
			("").equals(""+mDUrl)||
			("").equals(""+dFirm)||
			("").equals(""+dNum)||
			mDPhone==null||
			dFirm==null||
			dNum==null||
			mDUrl==null){
			mLogisticInformationLL.setVisibility(View.GONE);
		}
		else{
			mLogisticInformationLL.setVisibility(View.VISIBLE);
			mLogisticNumTV.setText(getResources().getString(R.string.order_detail_logistic_information_num,dNum));
			mLogisticFirmTV.setText(getResources().getString(R.string.order_detail_logistic_information_firm,dFirm));
			mLogisticPhoneTV.setText(getResources().getString(R.string.order_detail_logistic_information_phone,mDPhone));
		}
	}
	
	/**
	 * Sums the discounts by type and sets the two discount fields that refreshUI subtracts from
	 * the shown total.
	 */
	public void showCoupon(List<CouponItemInfo> list, int status,float damt) {
		float payType = 0, channelType = 0, mmType = 0;
		for (CouponItemInfo info : list) {// 获取优惠信息
			// Type 1 adds to the payment method discount, type 2 to the channel discount and type
			// 3 to the member discount; any other type is ignored.
			switch (info.mType) {
			case 1:// 支付方式优惠、
				payType = payType + info.mDiscountFee;// 叠加
				break;
			case 2:// 渠道优惠
				channelType = channelType + info.mDiscountFee;// 叠加
				break;
			case 3:// 会员优惠
				mmType = mmType + info.mDiscountFee;// 叠加
				break;
			}
		}
		
		//支付方式优惠
		if(payType != 0 && (status == 2 || status == 3 || status == 4 || status == 10 || status == 5)){
			mPayChannelCouponPrice = payType;
			mPayChannelCouponRl.setVisibility(View.VISIBLE);
			mPayChannelCouponTv.setText(getString(R.string.global_discount_price, String.format("%.2f", payType)));
		}else{
			mPayChannelCouponRl.setVisibility(View.GONE);
		}
		
		//活动优惠
		mCouponPrice = damt+channelType+mmType;
		mCouponActiveTv.setText(getString(R.string.global_discount_price, String.format("%.2f", mCouponPrice)));
		
	}
}
