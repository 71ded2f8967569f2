/*
 * Pays for one ticket order, named by the order code in the starting intent, through one of three
 * channels: Alipay, WeChat Pay or UnionPay. Loading is a chain of callbacks: the order detail
 * fills the labels, the server's channel sequence picks the default channel, and the coupon list
 * sets subtitles and discounts before the list and price are shown. Submitting runs a second
 * chain: one or two coupon operations, a channel-specific pay-info request, reportPayInfo, and
 * then the payment SDK launch. Each SDK result arrives through the Handler, onActivityResult or an
 * EventBus Integer and ends in reportPayResult, which leaves the screen. The parts share mPayType,
 * mCurrentDialog (the progress dialog that the submit chain's failure paths dismiss) and one
 * nullable field per in-flight Volley request, which onDestroy cancels.
 */
package com.evlelio.concert.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.adapter.PayTypeAdapter;
import com.evlelio.concert.bean.ChinaPayTN;
import com.evlelio.concert.bean.CouponBeanInfo;
import com.evlelio.concert.bean.CouponItemInfo;
import com.evlelio.concert.bean.PayTypeBean;
import com.evlelio.concert.bean.WXPayInfoBean;
import com.evlelio.concert.dialog.LoadingTipsDialog;
import com.evlelio.concert.dialog.TwoButtonNewContentDialog;
import com.evlelio.concert.httpvo.AlipayInfoVo;
import com.evlelio.concert.httpvo.CouponListVo;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.httpvo.OrderDetailVo;
import com.evlelio.concert.httpvo.PayChannelSequenceVo;
import com.evlelio.concert.httpvo.WXpayInfoVO;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.newhttp.HttpUtils;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.view.CustomListView;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.PayResult;
import com.evlelio.utilstools.Util;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;

import de.greenrobot.event.EventBus;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class PaymentOrderActivity
  extends BaseActivity
{
  private static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
  private static final int SDK_CHECK_FLAG = 2;
  /**
   * The what value pay() posts with the Alipay result; mHandler ignores messages with any other
   * what.
   */
  private static final int SDK_PAY_FLAG = 1;
  private IWXAPI api;
  private String entity;
  private String mAddressStr;
  private String mAlipayInfo;
  private GsonRequest<AlipayInfoVo> mAlipayInfoVoRequest;
  private GsonRequest<BaseVo> mBaseVoRequest;
  /**
   * Base amount from the order detail. refreshFinalPayPrice subtracts the selected channel's
   * coupon discount from it, and it is sent as the amount when coupons are requested.
   */
  private float mCheckPerice;
  private GsonRequest<ChinaPayTN> mChinaPayTNReequest;
  @Bind(R.id.payment_order_concert_address_tv)
  TextView mConcertAddressTv;
  @Bind(R.id.payment_order_concert_times_tv)
  TextView mConcertTimesTv;
  @Bind(R.id.payment_order_concert_title_tv)
  TextView mConcertTitleTv;
  @Bind(R.id.payment_order_content_sv)
  ScrollView mContentSv;
  /**
   * Keyed by the coupon's mCode, looked up by mPayType, so coupon codes and channel pay ids must
   * share one key space for a discount to apply.
   */
  private HashMap<Integer, CouponBeanInfo> mCouponList;
  private GsonRequest<CouponListVo> mCouponListVoRequest;
  private float mCouponPrice;
  private Dialog mCurrentDialog;
  private float mDFee;
  private boolean mIsFromConcert;
  /**
   * Set just before the WeChat request is sent and cleared by reportPayResult. If it is still set
   * when onResume runs, the screen is left.
   */
  private boolean mIsPaying;
  /**
   * Marks the second coupon operation, so its success goes straight to requestPayInfo instead of
   * looking up the coupon and calling again.
   */
  private boolean mIsReportOrCancelCoupon;
  @Bind(R.id.payment_order_loading_view)
  LoadingView mLoadingView;
  private String mOrderCode;
  private float mPPrice;
  private GsonRequest<PayChannelSequenceVo> mPayChannelSequenceVoRequst;
  /**
   * Channels keyed by pay id. A HashMap keeps no order, so requestPayCouponInfo sorts the keys to
   * build the shown list.
   */
  private HashMap<Integer, PayTypeBean> mPayChannelList;
  /**
   * The selected channel id, as the switches use it: 1 takes the Alipay path, 2 the WeChat path, 3
   * the UnionPay path. It stays 0 if the server returns no channels.
   */
  private int mPayType;
  private List<PayTypeBean> mPayTypeList;
  @Bind(R.id.payment_order_pay_type_lv)
  CustomListView mPayTypeLv;
  private String mPid;
  private float mPrice;
  private GsonRequest<OrderDetailVo> mRequest;
  @Bind(R.id.payment_order_submit_btn)
  Button mSubmitBtn;
  @Bind(R.id.payment_order_ticket_count_tv)
  TextView mTicketCountTv;
  @Bind(R.id.payment_order_total_price_tv)
  TextView mTotalPriceTv;
  private GsonRequest<WXpayInfoVO> mWXpayInfoVORequest;
  /**
   * Created on the main thread during construction, so handleMessage runs there even though pay()
   * posts from a worker thread.
   */
  private Handler mHandler = new Handler()
  {
    @Override
    public void handleMessage(Message msg)
    {
      if (msg.what != SDK_PAY_FLAG) {
        return;
      }
      // The raw string returned by PayTask.pay is parsed here. Status 9000 and 8000 report result
      // 1, 6001 reports 3, and any other status reports 2; the toasts give the meaning: success,
      // cancel, failure.
      PayResult payResult = new PayResult((String)msg.obj);
      String resultStatus = payResult.getResultStatus();
      if (TextUtils.equals(resultStatus, "9000"))
      {
        PaymentOrderActivity.this.showToast(R.string.payment_order_success, 0);
        Map<String, String> mapValue = new HashMap<>();
        mapValue.put("payType", "0");
        MobclickAgent.onEvent(XApplication.getInstance(), "pay_success", mapValue);
        PaymentOrderActivity.this.reportPayResult(1);
        return;
      }
      if (TextUtils.equals(resultStatus, "8000"))
      {
        PaymentOrderActivity.this.showToast("支付结果确认中", 0);
        PaymentOrderActivity.this.reportPayResult(1);
        return;
      }
      if (TextUtils.equals(resultStatus, "6001"))
      {
        PaymentOrderActivity.this.showToast(R.string.payment_order_cancel, 0);
        PaymentOrderActivity.this.reportPayResult(3);
        return;
      }
      PaymentOrderActivity.this.showToast(R.string.payment_order_failed, 0);
      PaymentOrderActivity.this.reportPayResult(2);
    }
  };
  /**
   * Choosing WeChat (pay id 2) without the app installed only shows a toast and keeps the previous
   * selection. Any other choice becomes the single selection, updates mPayType and reprices the
   * submit button.
   */
  private CustomListView.MyOnItemClickListener mOnItemClickListener = new CustomListView.MyOnItemClickListener()
  {
    @Override
    public void onItemClick(ViewGroup parent, View view, int position, Object item)
    {
      if ((PaymentOrderActivity.this.mPayTypeList.get(position).mPayID == 2)
          && (!PaymentOrderActivity.this.isWXAppInstalledAndSupported()))
      {
        PaymentOrderActivity.this.showToast(R.string.un_instance_weixin, 0);
        return;
      }
      // Clears every other row's flag so exactly the tapped row stays selected.
      for (int i = 0; i < PaymentOrderActivity.this.mPayTypeList.size(); i++) {
        PaymentOrderActivity.this.mPayTypeList.get(i).mIsSelected = (i == position);
      }
      PaymentOrderActivity.this.mPayTypeLv.notifyDataChanged();
      PaymentOrderActivity.this.mPayType = PaymentOrderActivity.this.mPayTypeList.get(position).mPayID;
      PaymentOrderActivity.this.refreshFinalPayPrice();
    }
  };
  
  /**
   * The first step of the submit chain. onClick calls it with act 2 and discount id "0". Example:
   * mPayType 2 whose coupon has id "c": the first success finds the coupon, sets the flag and
   * calls again with act 1 and "c"; the second success sees the flag and calls requestPayInfo.
   * With no coupon, or an empty coupon id, requestPayInfo follows the first call.
   */
  private void operatePayChannelCoupon(int act, String discountId)
  {
    this.mBaseVoRequest = ActionApiController.operateCoupon(this.mOrderCode, String.valueOf(act), "1", discountId, new Response.Listener<BaseVo>()
    {
      @Override
      public void onResponse(BaseVo response)
      {
        PaymentOrderActivity.this.mBaseVoRequest = null;
        if (response.mRet == 1)
        {
          if (PaymentOrderActivity.this.mIsReportOrCancelCoupon)
          {
            PaymentOrderActivity.this.requestPayInfo();
            return;
          }
          CouponBeanInfo couponBeanInfo = PaymentOrderActivity.this.mCouponList.get(PaymentOrderActivity.this.mPayType);
          if (couponBeanInfo != null)
          {
            String couponId = couponBeanInfo.mCouponID;
            if (!TextUtils.isEmpty(couponId))
            {
              PaymentOrderActivity.this.mIsReportOrCancelCoupon = true;
              PaymentOrderActivity.this.operatePayChannelCoupon(1, couponId);
              return;
            }
            PaymentOrderActivity.this.requestPayInfo();
            return;
          }
          PaymentOrderActivity.this.requestPayInfo();
          return;
        }
        // Return codes -5, -1 and 0, and -4 to -2, disable submit because the order cannot be paid
        // again from here. Any other code only shows a toast and leaves the button usable for a
        // retry.
        if (PaymentOrderActivity.this.mCurrentDialog != null)
        {
          PaymentOrderActivity.this.mCurrentDialog.dismiss();
          PaymentOrderActivity.this.mCurrentDialog = null;
        }
        switch (response.mRet)
        {
        case -5: 
        case -1: 
        case 0: 
          PaymentOrderActivity.this.showToast("订单系统错误，请重新购买", 0);
          PaymentOrderActivity.this.mSubmitBtn.setEnabled(false);
          return;
        case -4: 
        case -3: 
        case -2: 
          PaymentOrderActivity.this.showToast("订单信息异常，请重新购买", 0);
          PaymentOrderActivity.this.mSubmitBtn.setEnabled(false);
          return;
        default: 
          PaymentOrderActivity.this.showToast(R.string.loading_error_net_toast, 0);
        }
      }
    }, new Response.ErrorListener()
    {
      @Override
      public void onErrorResponse(VolleyError error)
      {
        PaymentOrderActivity.this.mBaseVoRequest = null;
        if (PaymentOrderActivity.this.mCurrentDialog != null)
        {
          PaymentOrderActivity.this.mCurrentDialog.dismiss();
          PaymentOrderActivity.this.mCurrentDialog = null;
        }
        if ((error instanceof NoConnectionError))
        {
          PaymentOrderActivity.this.showToast(R.string.loading_no_net_toast, 0);
          return;
        }
        PaymentOrderActivity.this.showToast(R.string.loading_error_net_toast, 0);
      }
    }, BaseVo.class);
  }
  
  /**
   * Example: mCheckPerice 100.00 with a 15.50 coupon on the selected channel gives 84.50 on the
   * button. While mCouponList is still null, mPrice keeps the value refreshUI computed.
   */
  private void refreshFinalPayPrice()
  {
    if (this.mCouponList != null)
    {
      CouponBeanInfo couponBeanInfo = this.mCouponList.get(this.mPayType);
      if (couponBeanInfo != null)
      {
        float payTypeCoupon = this.mCouponList.get(this.mPayType).mDiscountFee;
        this.mPrice = (this.mCheckPerice - payTypeCoupon);
      }
      else
      {
        this.mPrice = this.mCheckPerice;
      }
    }
    this.mSubmitBtn.setText(Html.fromHtml(getString(R.string.order_payment_submit_price, String.format("%.2f", Float.valueOf(this.mPrice)))));
  }
  
  /**
   * Needs a non-empty mPList, because every label and mPid come from its first entry. Only coupons
   * of type 3 are deducted here. Example: mTPrice 380, mDFee 10 and one type-3 coupon of 20 show
   * 370.00. The method ends by continuing the load chain with requestPaySequence.
   */
  private void refreshUI(OrderDetailVo orderDetail)
  {
    this.mPid = orderDetail.mPList.get(0).mPid;
    this.mCheckPerice = orderDetail.mCheckPrice;
    this.mPPrice = orderDetail.mTPrice;
    this.mDFee = orderDetail.mDFee;
    float miguMemberCoupon = 0.0F;
    for (CouponItemInfo item : orderDetail.mCouponList)
    {
      switch (item.mType)
      {
      case 3: 
        miguMemberCoupon += item.mDiscountFee;
        break;
      default: 
        break;
      }
    }
    // Shown in the total label only. Once coupons load, refreshFinalPayPrice replaces mPrice with
    // mCheckPerice minus the channel discount.
    this.mPrice = (orderDetail.mTPrice + orderDetail.mDFee - miguMemberCoupon);
    this.mConcertTitleTv.setText(orderDetail.mPList.get(0).mPName);
    this.mConcertTimesTv.setText(orderDetail.mPList.get(0).mPSName);
    this.mTotalPriceTv.setText(getString(R.string.global_price_rmb, String.format("%.2f", Float.valueOf(this.mPrice))));
    // A seat order lists one entry a seat; a count order one entry with its count.
    this.mTicketCountTv.setText((orderDetail.mPList.size() > 1 ? String.valueOf(orderDetail.mPList.size()) : orderDetail.mPList.get(0).mPCount) + getString(R.string.ticket_num));
    this.mAddressStr = orderDetail.mPList.get(0).mVName;
    this.mConcertAddressTv.setText(this.mAddressStr);
    requestPaySequence();
  }
  
  /**
   * The payseq argument depends on the channel: "" for Alipay, whose order string is already in
   * mAlipayInfo; the client pay-request JSON for WeChat; the transaction number for UnionPay. On
   * success the matching SDK is launched while the progress dialog stays up, and reportPayResult
   * later dismisses it.
   */
  private void reportPayInfo(final String payseq)
  {
    this.mBaseVoRequest = ActionApiController.reportPayInfo(XApplication.getLoginVo().mUid, XApplication.getLoginVo().mToken, String.valueOf(this.mPayType), this.mOrderCode, payseq, new Response.Listener<BaseVo>()
    {
      @Override
      public void onResponse(BaseVo response)
      {
        PaymentOrderActivity.this.mBaseVoRequest = null;
        if (response.mRet == 1)
        {
          switch (PaymentOrderActivity.this.mPayType)
          {
          case 1: 
            PaymentOrderActivity.this.pay();
            break;
          case 2: 
            PaymentOrderActivity.this.mIsPaying = true;
            PaymentOrderActivity.this.genPayReq(payseq);
            break;
          case 3: 
            PaymentOrderActivity.this.doStartUnionPayPlugin(payseq);
            break;
          default: 
            break;
          }
          return;
        }
        if (PaymentOrderActivity.this.mCurrentDialog != null)
        {
          PaymentOrderActivity.this.mCurrentDialog.dismiss();
          PaymentOrderActivity.this.mCurrentDialog = null;
        }
        // Codes -3 to 0 disable submit. Other failure codes leave it enabled after the toast.
        switch (response.mRet)
        {
        case -3: 
        case -2: 
        case -1: 
        case 0: 
          PaymentOrderActivity.this.showToast("订单系统错误，请重新购买", 0);
          PaymentOrderActivity.this.mSubmitBtn.setEnabled(false);
          return;
        default: 
          PaymentOrderActivity.this.showToast(R.string.loading_error_net_toast, 0);
        }
      }
    }, new Response.ErrorListener()
    {
      @Override
      public void onErrorResponse(VolleyError error)
      {
        PaymentOrderActivity.this.mBaseVoRequest = null;
        if (PaymentOrderActivity.this.mCurrentDialog != null)
        {
          PaymentOrderActivity.this.mCurrentDialog.dismiss();
          PaymentOrderActivity.this.mCurrentDialog = null;
        }
        if ((error instanceof NoConnectionError))
        {
          PaymentOrderActivity.this.showToast(R.string.loading_no_net_toast, 0);
          return;
        }
        PaymentOrderActivity.this.showToast(R.string.loading_error_net_toast, 0);
      }
    }, BaseVo.class);
  }
  
  /**
   * The server's answer is not inspected. The dialog is dismissed and the screen is left right
   * after the request is queued. The result values are 1 success, 2 failure and 3 cancel, matching
   * the toasts each caller shows.
   */
  private void reportPayResult(int result)
  {
    this.mIsPaying = false;
    this.mBaseVoRequest = ActionApiController.reportPayResult(XApplication.getLoginVo().mUid, XApplication.getLoginVo().mToken, String.valueOf(this.mPayType), this.mOrderCode, String.valueOf(result), new Response.Listener<BaseVo>()
    {
      @Override
      public void onResponse(BaseVo response)
      {
        PaymentOrderActivity.this.mBaseVoRequest = null;
      }
    }, new Response.ErrorListener()
    {
      @Override
      public void onErrorResponse(VolleyError error)
      {
        PaymentOrderActivity.this.mBaseVoRequest = null;
      }
    }, BaseVo.class);
    if (this.mCurrentDialog != null)
    {
      this.mCurrentDialog.dismiss();
      this.mCurrentDialog = null;
    }
    turnToOrderDetail();
  }
  
  /**
   * Starts the load chain. It is called from onCreate and again when the loading view is tapped
   * after an error, and failures only set the loading view's status.
   */
  private void requestOrderDetail()
  {
    LoginVo info = XApplication.getLoginVo();
    this.mRequest = DataApiController.ticketOrderInfo(info.mUid, info.mToken, this.mOrderCode, new Response.Listener<OrderDetailVo>()
    {
      @Override
      public void onResponse(OrderDetailVo response)
      {
        PaymentOrderActivity.this.mRequest = null;
        if (response.mRet == 1)
        {
          PaymentOrderActivity.this.mLoadingView.setSuccessLoading();
          PaymentOrderActivity.this.refreshUI(response);
          return;
        }
        PaymentOrderActivity.this.mLoadingView.setErrorNetStatus();
      }
    }, new Response.ErrorListener()
    {
      @Override
      public void onErrorResponse(VolleyError error)
      {
        PaymentOrderActivity.this.mRequest = null;
        if ((error instanceof NoConnectionError))
        {
          PaymentOrderActivity.this.mLoadingView.setNoNetStatus();
          return;
        }
        PaymentOrderActivity.this.mLoadingView.setErrorNetStatus();
      }
    }, OrderDetailVo.class);
  }
  
  /**
   * Needs mPayChannelList, which requestPaySequence fills first. A coupon's description replaces
   * its channel's subtitle, and empty titles and subtitles fall back to string resources. Keys are
   * sorted, so the list shows channels in ascending pay id order while the preselected one is
   * still the server's first. Example: a sequence of 3, 1, 2 shows rows 1, 2, 3 with 3 ticked.
   */
  private void requestPayCouponInfo()
  {
    this.mCouponListVoRequest = ActionApiController.getPayCouponList("1", "0", XApplication.getLoginVo().mUid, this.mPid, String.valueOf(this.mCheckPerice), new Response.Listener<CouponListVo>()
    {
      @Override
      public void onResponse(CouponListVo response)
      {
        PaymentOrderActivity.this.mCouponListVoRequest = null;
        if (response.mRet == 1)
        {
          if (PaymentOrderActivity.this.mCouponList == null) {
            PaymentOrderActivity.this.mCouponList = new HashMap<>();
          }
          for (CouponBeanInfo item : response.mList)
          {
            // A coupon whose code matches no channel is still stored, but it changes the price
            // only if mPayType equals that code.
            PayTypeBean payType = PaymentOrderActivity.this.mPayChannelList.get(item.mCode);
            if (payType != null) {
              payType.mPaySubTitle = item.mDesc;
            }
            PaymentOrderActivity.this.mCouponList.put(item.mCode, item);
          }
          if (PaymentOrderActivity.this.mPayTypeList == null) {
            PaymentOrderActivity.this.mPayTypeList = new ArrayList<>();
          }
          Object[] keys = PaymentOrderActivity.this.mPayChannelList.keySet().toArray();
          Arrays.sort(keys);
          for (Object key : keys)
          {
            PayTypeBean tempPayType = PaymentOrderActivity.this.mPayChannelList.get(key);
            switch (tempPayType.mPayID)
            {
            case 1: 
              if (TextUtils.isEmpty(tempPayType.mPayTitle)) {
                tempPayType.mPayTitle = PaymentOrderActivity.this.getString(R.string.payment_order_alipay_title);
              }
              if (TextUtils.isEmpty(tempPayType.mPaySubTitle)) {
                tempPayType.mPaySubTitle = PaymentOrderActivity.this.getString(R.string.payment_order_alipay_subtitle);
              }
              tempPayType.mPayIconRes = R.drawable.alipay_70x70;
              break;
            case 2: 
              if (TextUtils.isEmpty(tempPayType.mPayTitle)) {
                tempPayType.mPayTitle = PaymentOrderActivity.this.getString(R.string.payment_order_wxpay_title);
              }
              if (TextUtils.isEmpty(tempPayType.mPaySubTitle)) {
                tempPayType.mPaySubTitle = PaymentOrderActivity.this.getString(R.string.payment_order_wxpay_subtitle);
              }
              tempPayType.mPayIconRes = R.drawable.wxpay_70x70;
              break;
            case 3: 
              if (TextUtils.isEmpty(tempPayType.mPayTitle)) {
                tempPayType.mPayTitle = PaymentOrderActivity.this.getString(R.string.payment_order_unionpay_title);
              }
              if (TextUtils.isEmpty(tempPayType.mPaySubTitle)) {
                tempPayType.mPaySubTitle = PaymentOrderActivity.this.getString(R.string.payment_order_unionpay_subtitle);
              }
              tempPayType.mPayIconRes = R.drawable.unionpay_70x70;
              break;
            default: 
              break;
            }
            PaymentOrderActivity.this.mPayTypeList.add(tempPayType);
          }
          PaymentOrderActivity.this.mLoadingView.setSuccessLoading();
          // 0 is View.VISIBLE. Content and submit stay hidden until the channel list has an
          // adapter.
          PaymentOrderActivity.this.mContentSv.setVisibility(0);
          PaymentOrderActivity.this.mSubmitBtn.setVisibility(0);
          PayTypeAdapter adapter = new PayTypeAdapter(PaymentOrderActivity.this, PaymentOrderActivity.this.mPayTypeList);
          PaymentOrderActivity.this.mPayTypeLv.setAdapter(adapter);
          PaymentOrderActivity.this.mPayTypeLv.setOnItemClickListener(PaymentOrderActivity.this.mOnItemClickListener);
          PaymentOrderActivity.this.refreshFinalPayPrice();
          return;
        }
        PaymentOrderActivity.this.mLoadingView.setErrorNetStatus();
      }
    }, new Response.ErrorListener()
    {
      @Override
      public void onErrorResponse(VolleyError error)
      {
        PaymentOrderActivity.this.mCouponListVoRequest = null;
        if ((error instanceof NoConnectionError))
        {
          PaymentOrderActivity.this.mLoadingView.setNoNetStatus();
          return;
        }
        PaymentOrderActivity.this.mLoadingView.setErrorNetStatus();
      }
    }, CouponListVo.class);
  }
  
  /**
   * Chooses the pay-info request for mPayType and records a start_pay event whose payType labels
   * 0, 1 and 2 stand for channels 1, 2 and 3. Any other mPayType sends the event without a label
   * and no request.
   */
  private void requestPayInfo()
  {
    Map<String, String> mapValue = new HashMap<>();
    switch (this.mPayType)
    {
    case 1: 
      mapValue.put("payType", "0");
      requestAlipayInfo(this.mOrderCode);
      break;
    case 2: 
      // The WeChat result comes back as an EventBus Integer to onEventMainThread, so the activity
      // must be registered before the flow starts. The check keeps a repeated submit from
      // registering again.
      if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
      }
      mapValue.put("payType", "1");
      requestWXPayInfo(1, this.mOrderCode, null);
      break;
    case 3: 
      mapValue.put("payType", "2");
      getUnionPayTN();
      break;
    default: 
      break;
    }
    MobclickAgent.onEvent(XApplication.getInstance(), "start_pay", mapValue);
  }
  
  /**
   * The first entry in the server's list is marked selected and becomes mPayType. If a pay id
   * appears twice, the later entry replaces the earlier one in the map.
   */
  private void requestPaySequence()
  {
    this.mPayChannelSequenceVoRequst = ActionApiController.getPayChannelSequence(new Response.Listener<PayChannelSequenceVo>()
    {
      @Override
      public void onResponse(PayChannelSequenceVo response)
      {
        PaymentOrderActivity.this.mPayChannelSequenceVoRequst = null;
        if (response.mRet == 1)
        {
          if (PaymentOrderActivity.this.mPayChannelList == null) {
            PaymentOrderActivity.this.mPayChannelList = new HashMap<>();
          }
          int i = 0;
          while (i < response.mList.size())
          {
            PayTypeBean item = response.mList.get(i);
            if (i == 0)
            {
              item.mIsSelected = true;
              PaymentOrderActivity.this.mPayType = item.mPayID;
            }
            PaymentOrderActivity.this.mPayChannelList.put(item.mPayID, item);
            i += 1;
          }
          PaymentOrderActivity.this.requestPayCouponInfo();
          return;
        }
        PaymentOrderActivity.this.mLoadingView.setErrorNetStatus();
      }
    }, new Response.ErrorListener()
    {
      @Override
      public void onErrorResponse(VolleyError error)
      {
        PaymentOrderActivity.this.mPayChannelSequenceVoRequst = null;
        if ((error instanceof NoConnectionError))
        {
          PaymentOrderActivity.this.mLoadingView.setNoNetStatus();
          return;
        }
        PaymentOrderActivity.this.mLoadingView.setErrorNetStatus();
      }
    }, PayChannelSequenceVo.class);
  }
  
  private boolean isWXAppInstalledAndSupported()
  {
    boolean installed = this.api.isWXAppInstalled();
    return installed;
  }
  
  /**
   * When startPay returns 2 or -1, a dialog offers to install the UnionPay plugin, replacing any
   * dialog still shown. Either button only closes the dialog after its action. Otherwise the
   * payment outcome comes back through onActivityResult.
   */
  private void doStartUnionPayPlugin(String tn)
  {
    int ret = UPPayAssistEx.startPay(this, null, null, tn, "00");
    if ((2 == ret) || (-1 == ret))
    {
      if (this.mCurrentDialog != null)
      {
        this.mCurrentDialog.dismiss();
        this.mCurrentDialog = null;
      }
      this.mCurrentDialog = new TwoButtonNewContentDialog(this, "提示", "完成购买需要安装银联支付控件，是否安装？", getString(R.string.dialog_ok), getString(R.string.dialog_cancel), new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          UPPayAssistEx.installUPPayPlugin(PaymentOrderActivity.this);
          if (PaymentOrderActivity.this.mCurrentDialog != null)
          {
            PaymentOrderActivity.this.mCurrentDialog.dismiss();
            PaymentOrderActivity.this.mCurrentDialog = null;
          }
        }
      }, new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          if (PaymentOrderActivity.this.mCurrentDialog != null)
          {
            PaymentOrderActivity.this.mCurrentDialog.dismiss();
            PaymentOrderActivity.this.mCurrentDialog = null;
          }
        }
      });
    }
  }
  
  /**
   * Reads the UnionPay outcome from the pay_result extra, ignoring case: success reports 1, fail
   * reports 2, cancel reports 3. Null data, an empty value or any other text leaves the screen as
   * it is.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (data != null)
    {
      String str = data.getExtras().getString("pay_result");
      if (TextUtils.isEmpty(str)) {
        return;
      }
      if (str.equalsIgnoreCase("success"))
      {
        showToast(R.string.payment_order_success, 0);
        Map<String, String> mapValue = new HashMap<>();
        mapValue.put("payType", "2");
        MobclickAgent.onEvent(XApplication.getInstance(), "pay_success", mapValue);
        reportPayResult(1);
        return;
      }
      if (str.equalsIgnoreCase("fail"))
      {
        showToast(R.string.payment_order_failed, 0);
        reportPayResult(2);
        return;
      }
      if (str.equalsIgnoreCase("cancel"))
      {
        showToast(R.string.payment_order_cancel, 0);
        reportPayResult(3);
      }
    }
  }
  
  /**
   * turnToOrderDetail already calls finish. The super call then performs the normal back handling
   * on the finishing activity.
   */
  @Override
  public void onBackPressed()
  {
    turnToOrderDetail();
    super.onBackPressed();
  }
  
  /**
   * One handler for the three bound views, told apart by id.
   */
  @OnClick({2131624370, 2131625106, 2131624371})
  public void onClick(View view)
  {
    switch (view.getId())
    {
    default: 
      return;
    case R.id.payment_order_submit_btn: 
      // Reset so the coupon chain starts with its first call even after an earlier submit. The
      // dialog is shown before any request, so every later failure has a dialog to dismiss.
      this.mIsReportOrCancelCoupon = false;
      this.mCurrentDialog = new LoadingTipsDialog(this, getString(R.string.payment_order_pay_info));
      // Swallows the back key while the payment request is running
      this.mCurrentDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
      {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
        {
          return (keyCode == 4) && (event.getRepeatCount() == 0);
        }
      });
      this.mCurrentDialog.show();
      operatePayChannelCoupon(2, "0");
      return;
    case R.id.payment_order_loading_view: 
      // Tapping the loading view after an error restarts the whole load chain from the order
      // detail.
      this.mLoadingView.setLoadingStatus();
      requestOrderDetail();
      return;
    case R.id.titlebar_btn_left: 
      turnToOrderDetail();
    }
  }
  
  /**
   * Needs a BUNDLE extra holding the order code. IS_FROM_CONCERT defaults to false, and then
   * leaving the screen opens no order detail.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_payment_order);
    ButterKnife.bind(this);
    this.api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
    this.api.registerApp("WX_APP_ID_PLACEHOLDER");
    Bundle bundle = getIntent().getBundleExtra("BUNDLE");
    this.mOrderCode = bundle.getString("CONCERT_TICKET_ORDER_CODE");
    this.mIsFromConcert = bundle.getBoolean("IS_FROM_CONCERT", false);
    requestOrderDetail();
  }
  
  /**
   * Volley delivers no callback for a cancelled request, so cancelling every pending request keeps
   * listeners from touching the views that unbind has just cleared.
   */
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    ButterKnife.unbind(this);
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    if (this.mBaseVoRequest != null)
    {
      this.mBaseVoRequest.cancel();
      this.mBaseVoRequest = null;
    }
    if (this.mAlipayInfoVoRequest != null)
    {
      this.mAlipayInfoVoRequest.cancel();
      this.mAlipayInfoVoRequest = null;
    }
    if (this.mChinaPayTNReequest != null)
    {
      this.mChinaPayTNReequest.cancel();
      this.mChinaPayTNReequest = null;
    }
    if (this.mCouponListVoRequest != null)
    {
      this.mCouponListVoRequest.cancel();
      this.mCouponListVoRequest = null;
    }
    if (this.mPayChannelSequenceVoRequst != null)
    {
      this.mPayChannelSequenceVoRequst.cancel();
      this.mPayChannelSequenceVoRequst = null;
    }
    if (this.mWXpayInfoVORequest != null)
    {
      this.mWXpayInfoVORequest.cancel();
      this.mWXpayInfoVORequest = null;
    }
    if (this.mBaseVoRequest != null)
    {
      this.mBaseVoRequest.cancel();
      this.mBaseVoRequest = null;
    }
    if (this.mPayChannelList != null)
    {
      this.mPayChannelList.clear();
      this.mPayChannelList = null;
    }
    if (this.mCouponList != null)
    {
      this.mCouponList.clear();
      this.mCouponList = null;
    }
    if (this.mPayTypeList != null) {
      this.mPayTypeList.clear();
    }
  }
  
  /**
   * EventBus calls this on the main thread for each Integer posted to the default bus while the
   * activity is registered, which only happens after a WeChat submit. 0 reports success, -1
   * failure, -2 cancel; other values are ignored.
   */
  public void onEventMainThread(Integer result)
  {
    if (result.intValue() == 0)
    {
      showToast(R.string.payment_order_success, 0);
      Map<String, String> mapValue = new HashMap<>();
      mapValue.put("payType", "1");
      MobclickAgent.onEvent(XApplication.getInstance(), "pay_success", mapValue);
      reportPayResult(1);
      return;
    }
    if (-1 == result.intValue())
    {
      showToast(R.string.payment_order_failed, 0);
      reportPayResult(2);
      return;
    }
    if (-2 == result.intValue())
    {
      showToast(R.string.payment_order_cancel, 0);
      reportPayResult(3);
    }
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // Still set means reportPayResult has not run since the WeChat request was sent. The screen is
    // left anyway, so the outcome is checked on order detail.
    if (this.mIsPaying) {
      turnToOrderDetail();
    }
  }
  
  /**
   * The server's order string is URL-decoded into mAlipayInfo, where pay() reads it, and
   * reportPayInfo gets an empty sequence. A return code of -4 gets its own message, and like -5 to
   * 0 it disables submit.
   */
  private void requestAlipayInfo(String orderCode)
  {
    this.mAlipayInfoVoRequest = ActionApiController.appGetAlipayPayInfo(XApplication.getLoginVo().mUid, orderCode, new Response.Listener<AlipayInfoVo>()
    {
      @Override
      public void onResponse(AlipayInfoVo response)
      {
        PaymentOrderActivity.this.mAlipayInfoVoRequest = null;
        if (response.mRet == 1)
        {
          try
          {
            PaymentOrderActivity.this.mAlipayInfo = URLDecoder.decode(response.mAlipayInfo, "UTF-8");
            PaymentOrderActivity.this.reportPayInfo("");
            return;
          }
          catch (UnsupportedEncodingException e)
          {
            e.printStackTrace();
            return;
          }
        }
        if (PaymentOrderActivity.this.mCurrentDialog != null)
        {
          PaymentOrderActivity.this.mCurrentDialog.dismiss();
          PaymentOrderActivity.this.mCurrentDialog = null;
        }
        switch (response.mRet)
        {
        case -5: 
        case -3: 
        case -2: 
        case -1: 
        case 0: 
          PaymentOrderActivity.this.showToast("订单系统错误，请重新购买", 0);
          PaymentOrderActivity.this.mSubmitBtn.setEnabled(false);
          return;
        case -4: 
          PaymentOrderActivity.this.showToast("订单已超过支付时限，请重新购买", 0);
          PaymentOrderActivity.this.mSubmitBtn.setEnabled(false);
          return;
        default: 
          PaymentOrderActivity.this.showToast(R.string.loading_error_net_toast, 0);
        }
      }
    }, new Response.ErrorListener()
    {
      @Override
      public void onErrorResponse(VolleyError error)
      {
        PaymentOrderActivity.this.mAlipayInfoVoRequest = null;
        if (PaymentOrderActivity.this.mCurrentDialog != null)
        {
          PaymentOrderActivity.this.mCurrentDialog.dismiss();
          PaymentOrderActivity.this.mCurrentDialog = null;
        }
        if ((error instanceof NoConnectionError))
        {
          PaymentOrderActivity.this.showToast(R.string.loading_no_net_toast, 0);
          return;
        }
        PaymentOrderActivity.this.showToast(R.string.loading_error_net_toast, 0);
      }
    }, AlipayInfoVo.class);
  }
  
  /**
   * type 1 asks for the unified-order arguments of an order code,
   * type 2 asks for the client pay request of a prepay id.
   */
  private void requestWXPayInfo(final int type, String orderCode, String prepayId)
  {
    // Type 1 sends the order code to the server, type 2 sends the prepay id.
    String order = prepayId;
    if (type == 1) {
      order = orderCode;
    }
    this.mWXpayInfoVORequest = ActionApiController.appMmesgPayinfo(XApplication.getLoginVo().mUid, order, type, new Response.Listener<WXpayInfoVO>()
    {
      @Override
      public void onResponse(WXpayInfoVO response)
      {
        PaymentOrderActivity.this.mWXpayInfoVORequest = null;
        if (response.mRet == 1)
        {
          // Type 1: the server's JSON becomes the XML body in entity and is posted off the main
          // thread by GetPrepayIdTask, whose success calls back here with type 2. Type 2: mInfo is
          // the pay-request JSON that reportPayInfo hands to genPayReq.
          if (type == 1)
          {
            PaymentOrderActivity.this.entity = PaymentOrderActivity.this.genProductArgs(response.mInfo);
            new GetPrepayIdTask().execute(new Void[0]);
            return;
          }
          PaymentOrderActivity.this.reportPayInfo(response.mInfo);
          return;
        }
        if (PaymentOrderActivity.this.mCurrentDialog != null)
        {
          PaymentOrderActivity.this.mCurrentDialog.dismiss();
          PaymentOrderActivity.this.mCurrentDialog = null;
        }
        switch (response.mRet)
        {
        case -5: 
        case -3: 
        case -2: 
        case -1: 
        case 0: 
          PaymentOrderActivity.this.showToast("订单系统错误，请重新购买", 0);
          PaymentOrderActivity.this.mSubmitBtn.setEnabled(false);
          return;
        case -4: 
          PaymentOrderActivity.this.showToast("订单已超过支付时限，请重新购买", 0);
          PaymentOrderActivity.this.mSubmitBtn.setEnabled(false);
          return;
        default: 
          PaymentOrderActivity.this.showToast(R.string.loading_error_net_toast, 0);
        }
      }
    }, new Response.ErrorListener()
    {
      @Override
      public void onErrorResponse(VolleyError error)
      {
        PaymentOrderActivity.this.mWXpayInfoVORequest = null;
        if (PaymentOrderActivity.this.mCurrentDialog != null)
        {
          PaymentOrderActivity.this.mCurrentDialog.dismiss();
          PaymentOrderActivity.this.mCurrentDialog = null;
        }
        if ((error instanceof NoConnectionError))
        {
          PaymentOrderActivity.this.showToast(R.string.loading_no_net_toast, 0);
          return;
        }
        PaymentOrderActivity.this.showToast(R.string.loading_error_net_toast, 0);
      }
    }, WXpayInfoVO.class);
  }
  
  /**
   * Flattens the reply into element name to text for every start tag except the root. In
   * XmlPullParser, 1 is END_DOCUMENT and 2 is START_TAG. A repeated name keeps its last value, and
   * any parse error returns null, which GetPrepayIdTask treats as failure.
   */
  private Map<String, String> decodeXml(String content)
  {
    Map<String, String> map;
    try
    {
      map = new HashMap<>();
      XmlPullParser parser = Xml.newPullParser();
      parser.setInput(new StringReader(content));
      for (int event = parser.getEventType(); event != 1; event = parser.next())
      {
        String nodeName = parser.getName();
        switch (event)
        {
        case 2: 
          if (!"xml".equals(nodeName)) {
            map.put(nodeName, parser.nextText());
          }
          break;
        default: 
          break;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      map = null;
    }
    return map;
  }
  
  /**
   * Copies the server's fields in a fixed order, adds the device's local IP and trade type APP,
   * and serializes them with toXml. A missing key throws JSONException and returns null. The final
   * step turns each byte of the default-charset encoding into one char.
   */
  private String genProductArgs(String content)
  {
    StringBuffer xml = new StringBuffer();
    String s = null;
    try
    {
      JSONObject json = new JSONObject(content);
      if (json != null)
      {
        xml.append("</xml>");
        List<WXPayInfoBean> packageParams = new LinkedList<>();
        packageParams.add(new WXPayInfoBean("appid", json.getString("appid")));
        packageParams.add(new WXPayInfoBean("body", json.getString("body")));
        packageParams.add(new WXPayInfoBean("mch_id", json.getString("mch_id")));
        packageParams.add(new WXPayInfoBean("nonce_str", json.getString("nonce_str")));
        packageParams.add(new WXPayInfoBean("notify_url", json.getString("notify_url")));
        packageParams.add(new WXPayInfoBean("out_trade_no", json.getString("out_trade_no")));
        packageParams.add(new WXPayInfoBean("spbill_create_ip", HttpUtils.getLocalIpAddress()));
        packageParams.add(new WXPayInfoBean("time_start", json.getString("time_start")));
        packageParams.add(new WXPayInfoBean("time_expire", json.getString("time_expire")));
        packageParams.add(new WXPayInfoBean("total_fee", json.getString("total_fee")));
        packageParams.add(new WXPayInfoBean("trade_type", "APP"));
        packageParams.add(new WXPayInfoBean("sign", json.getString("sign")));
        String xmlstring = toXml(packageParams);
        s = new String(xmlstring.toString().getBytes(), "ISO8859-1");
      }
      else
      {
        s = null;
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      s = null;
    }
    catch (Exception e) {}
    return s;
  }
  
  /**
   * Example: one pair appid and a gives <xml><appid>a</appid></xml>.
   */
  private String toXml(List<WXPayInfoBean> params)
  {
    StringBuilder sb = new StringBuilder();
    sb.append("<xml>");
    for (int i = 0; i < params.size(); i++)
    {
      sb.append("<" + params.get(i).mName + ">");
      sb.append(params.get(i).mValue);
      sb.append("</" + params.get(i).mName + ">");
    }
    sb.append("</xml>");
    return sb.toString();
  }
  
  /**
   * Fills PayReq from the JSON's lowercase keys. Fields set before a JSONException keep their
   * values, and the request is sent either way. The result comes back as an EventBus Integer.
   */
  private void genPayReq(String content)
  {
    PayReq req = new PayReq();
    try
    {
      JSONObject json = new JSONObject(content);
      req.appId = json.getString("appid");
      req.partnerId = json.getString("partnerid");
      req.prepayId = json.getString("prepayid");
      req.packageValue = json.getString("package");
      req.nonceStr = json.getString("noncestr");
      req.timeStamp = json.getString("timestamp");
      req.sign = json.getString("sign");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    this.api.registerApp("WX_APP_ID_PLACEHOLDER");
    this.api.sendReq(req);
  }
  
  /**
   * The transaction number from the server goes to reportPayInfo and then to the UnionPay plugin.
   * On failure the server's own tip is shown.
   */
  private void getUnionPayTN()
  {
    this.mChinaPayTNReequest = ActionApiController.getChinaPayTN(XApplication.getLoginVo().mUid, this.mOrderCode, new Response.Listener<ChinaPayTN>()
    {
      @Override
      public void onResponse(ChinaPayTN response)
      {
        PaymentOrderActivity.this.mChinaPayTNReequest = null;
        if (response.mRet == 1)
        {
          PaymentOrderActivity.this.reportPayInfo(response.mTN);
          return;
        }
        if (PaymentOrderActivity.this.mCurrentDialog != null)
        {
          PaymentOrderActivity.this.mCurrentDialog.dismiss();
          PaymentOrderActivity.this.mCurrentDialog = null;
        }
        PaymentOrderActivity.this.showToast(response.mTip, 0);
      }
    }, new Response.ErrorListener()
    {
      @Override
      public void onErrorResponse(VolleyError error)
      {
        PaymentOrderActivity.this.mChinaPayTNReequest = null;
        if (PaymentOrderActivity.this.mCurrentDialog != null)
        {
          PaymentOrderActivity.this.mCurrentDialog.dismiss();
          PaymentOrderActivity.this.mCurrentDialog = null;
        }
        if ((error instanceof NoConnectionError))
        {
          PaymentOrderActivity.this.showToast(R.string.loading_no_net_toast, 0);
          return;
        }
        PaymentOrderActivity.this.showToast(R.string.loading_error_net_toast, 0);
      }
    }, ChinaPayTN.class);
  }
  
  /**
   * Opens order detail only when the screen was reached from a concert, passing the address
   * refreshUI stored, which is still null if the detail never loaded. The screen always finishes.
   */
  private void turnToOrderDetail()
  {
    if (this.mIsFromConcert)
    {
      Bundle bundle = new Bundle();
      bundle.putString("CONCERT_ADDRESS", this.mAddressStr);
      bundle.putString("CONCERT_TICKET_ORDER_CODE", this.mOrderCode);
      bundle.putBoolean("IS_FROM_CONCERT", this.mIsFromConcert);
      Intent orderDetail = new Intent(this, OrderDetailActivity.class);
      orderDetail.putExtra("BUNDLE", bundle);
      startActivity(orderDetail);
    }
    finish();
  }
  
  /**
   * PayTask.pay blocks until Alipay finishes, so it runs on a new thread, and the result string is
   * posted to mHandler for main-thread handling.
   */
  public void pay()
  {
    new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        String result = new PayTask(PaymentOrderActivity.this).pay(PaymentOrderActivity.this.mAlipayInfo);
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        PaymentOrderActivity.this.mHandler.sendMessage(msg);
      }
    }).start();
  }
  
  /**
   * Runs the unified-order step of the WeChat flow. It posts the XML in entity from a background
   * thread, and its reply decides between requesting the client pay request and disabling submit.
   */
  private class GetPrepayIdTask
    extends AsyncTask<Void, Void, Map<String, String>>
  {
    @Override
    protected void onCancelled()
    {
      super.onCancelled();
    }
    
    @Override
    protected void onPostExecute(Map<String, String> result)
    {
      if (result == null)
      {
        if (PaymentOrderActivity.this.mCurrentDialog != null)
        {
          PaymentOrderActivity.this.mCurrentDialog.dismiss();
          PaymentOrderActivity.this.mCurrentDialog = null;
        }
        PaymentOrderActivity.this.showToast("订单系统错误，请重新购买", 0);
        PaymentOrderActivity.this.mSubmitBtn.setEnabled(false);
        return;
      }
      // Both return_code and result_code must be SUCCESS before prepay_id is used. A business
      // failure shows err_code after the message.
      if (result.get("return_code").equals("SUCCESS"))
      {
        if (result.get("result_code").equals("SUCCESS"))
        {
          PaymentOrderActivity.this.requestWXPayInfo(2, null, result.get("prepay_id"));
        }
        else
        {
          if (PaymentOrderActivity.this.mCurrentDialog != null)
          {
            PaymentOrderActivity.this.mCurrentDialog.dismiss();
            PaymentOrderActivity.this.mCurrentDialog = null;
          }
          String errCode = result.get("err_code");
          PaymentOrderActivity.this.showToast("订单系统错误，请重新购买" + errCode, 0);
          PaymentOrderActivity.this.mSubmitBtn.setEnabled(false);
        }
      }
      else
      {
        if (PaymentOrderActivity.this.mCurrentDialog != null)
        {
          PaymentOrderActivity.this.mCurrentDialog.dismiss();
          PaymentOrderActivity.this.mCurrentDialog = null;
        }
        PaymentOrderActivity.this.showToast("订单系统错误，请重新购买", 0);
        PaymentOrderActivity.this.mSubmitBtn.setEnabled(false);
      }
    }
    
    @Override
    protected void onPreExecute() {}
    
    @Override
    protected Map<String, String> doInBackground(Void... params)
    {
      String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
      // A null reply from the post becomes a null map, which onPostExecute handles as a system
      // error.
      byte[] buf = Util.httpPost(url, PaymentOrderActivity.this.entity);
      if (buf != null) {
        return PaymentOrderActivity.this.decodeXml(new String(buf));
      }
      return null;
    }
  }
}
