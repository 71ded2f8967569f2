/*
 * Shows the signed-in user's profile page. It has an avatar, nickname and signature, a daily
 * sign-in with points, follow and fan counts, badges for unpaid orders and unread messages, and a
 * pager of purchased concerts. On create it binds the views, makes the title bar background
 * transparent, and, if a login exists, draws the profile, record and concert data cached as JSON
 * in shared preferences. On each resume with a login it requests the user info first, and that
 * reply starts the concert and record requests. Once both have answered, with data or an error,
 * taps are enabled and refreshUI redraws everything. onDestroy cancels any request still pending.
 */
package com.evlelio.concert.activity.usercenter;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.activity.ConcertConcernListActivity;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.activity.login.LoginGuideActivity;
import com.evlelio.concert.bean.BuyConcertItem;
import com.evlelio.concert.bean.UserCenterInfo;
import com.evlelio.concert.bean.UserRecordInfo;
import com.evlelio.concert.control.ActionController;
import com.evlelio.concert.httpvo.BuyConcertListVo;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.httpvo.UserCenterSignedVo;
import com.evlelio.concert.httpvo.UserInfoVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.concert.view.CustomViewPager;
import com.evlelio.concert.view.OutlineContainer;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.concert.view.TitleBgChangeScrollView;
import com.evlelio.concert.view.roundedimageview.RoundedImageView;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewUserCenterActivity extends BaseActivity {
	@Bind(R.id.user_center_head_iv) RoundedImageView mHeadIv;
	@Bind(R.id.user_center_nick_name_tv) TextView mNickNameTv;
	@Bind(R.id.user_center_signature) TextView mSignatureTv;
	@Bind(R.id.user_center_sign_btn) Button mSignBtn;
	@Bind(R.id.user_center_sign_time_tv) TextView mSignTimeTv;
	@Bind(R.id.user_center_integral_tv) TextView mIntegralTv;
	@Bind(R.id.user_center_order_btn) ImageButton mOrderBtn;
	@Bind(R.id.user_center_order_count) TextView mOrderCount;
	@Bind(R.id.user_center_order_not_paid_count) TextView mOrderNotPaidCount;
	@Bind(R.id.user_center_collect_btn) ImageButton mCollectBtn;
	@Bind(R.id.user_center_collect_count_tv) TextView mCollectCountTv;
	@Bind(R.id.user_center_msg_btn) ImageButton mMsgBtn;
	@Bind(R.id.user_center_msg_count_tv) TextView mMsgCountTv;
	@Bind(R.id.user_center_msg_not_read_count_tv) TextView mMsgNotReadCountTv;
	@Bind(R.id.user_center_my_concert) ViewStub mMyConcertVS;
	@Bind(R.id.user_center_register_msg_count_tv) TextView mRegisterMsgCountTv;
	@Bind(R.id.user_center_title_bar) TitleBarView mTitleBar;
	@Bind(R.id.user_center_content_sv) TitleBgChangeScrollView mContentSv;
	@Bind(R.id.user_center_sign_ll) LinearLayout mSignLl;
	@Bind(R.id.user_center_follow_count_tv) TextView mFollowCountTv;
	@Bind(R.id.user_center_fans_count_tv) TextView mFansCountTv;
	@Bind(R.id.user_center_follow_fans_ll) LinearLayout mFollowFansLl;
	@Bind(R.id.user_center_first_tips) ViewStub mFirstTips;
	@Bind(R.id.user_center_mask) ViewStub mFirstMask;
	@Bind(R.id.user_center_title_bar_shadow_view) View mUserCenterTitleBarShadowView;

	/**
	 * Preference key with a default of true. While it is true, refreshUI inflates the first-visit
	 * mask and tips, and tapping the mask sets it to false.
	 */
	private static final String FIRST_ENTER_USER_CENTER = "first_enter_user_center";
	/**
	 * These three keys hold the last replies with ret 1, serialized by Gson. init reads them back
	 * only when a login exists and USER_INFO is non-empty.
	 */
	private static final String USER_INFO = "user_center_user_info";//缓存用户信息
	private static final String USER_RECORD = "user_center_user_record"; //缓存用户纪录信息
	private static final String MINE_CONCERT = "user_center_mine_concert"; //缓存用户我的演出
	/**
	 * Each request field holds its request while it is in flight so onDestroy can cancel it. Each
	 * callback sets its own field back to null.
	 */
	private GsonRequest<UserInfoVo> mUserInfoRequest; //用户信息
	private GsonRequest<UserRecordInfo> mUserRecordRequest;
	private GsonRequest<BuyConcertListVo> mMineConcertRequest;
	private GsonRequest<UserCenterSignedVo> mSignedRequest;

	/**
	 * Preference key with a default of true that keeps the avatar shaking. It is set to false when
	 * the avatar is tapped after loading has finished.
	 */
	private static final String HOME_PAGE_TIP = "home_page_tip";

	private UserCenterInfo mUserCenterData; //用户中心数据
	/**
	 * Set to true only in handlerUI and never reset. Before that, most taps do nothing except send
	 * the user to the login screen when no login exists.
	 */
	private boolean isClickAble;
	/**
	 * This flag and isRequestMineConcert are set on both reply and error and are never cleared.
	 * After the first full round, every later reply from either request calls refreshUI
	 * immediately.
	 */
	private boolean isRequestUserRecord; //用户纪录  true:返回 false：未返回
	private boolean isRequestMineConcert;
	private MyConcertAdapter mConcertAdapter;
	private CustomViewPager mConcertViewPager; //自定义Viewpager
	/**
	 * Ten dot views, filled in the order dot0 to dot9 when the first non-empty concert list
	 * arrives, so list index i is the dot for page i.
	 */
	private List<View> mDots; //分页的点
	private View mMyConcertView; //我的演出view
	private View mFirstMaskView;//遮拦层
	private View mFirstInTips; //引导tips
	/**
	 * The avatar shake, repeated endlessly. It is created at most once and is ended on an avatar
	 * tap and in onDestroy.
	 */
	private ObjectAnimator mAnimator;

	/**
	 * The layout must be set before ButterKnife.bind, and init uses the bound views, so these
	 * three steps must run in this order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercenter);
		ButterKnife.bind(this);
		init();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1024:
				if(resultCode == Activity.RESULT_OK && data.getBooleanExtra("refresh_flag", false)) {
				}
				break;
			case 1028:
				if(resultCode == Activity.RESULT_OK && data.getBooleanExtra("refresh_flag", false)) {
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Cancelling each pending Volley request stops its listener from being delivered after the
	 * views are released. The pager, dot list, adapter and scroll listener references are dropped
	 * after that.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		
		if(null != mUserInfoRequest){
			mUserInfoRequest.cancel();
			mUserInfoRequest = null;
		}
		
		if(null != mUserRecordRequest){
			mUserRecordRequest.cancel();
			mUserRecordRequest = null;
		}
		
		if(null != mMineConcertRequest){
			mMineConcertRequest.cancel();
			mMineConcertRequest = null;
		}
		
		if(null != mSignedRequest){
			mSignedRequest.cancel();
			mSignedRequest = null;
		}
		// end() stops the infinitely repeating shake and leaves the view at the animation's final
		// values: scale 1, rotation 0.
		if (mAnimator != null) {
			mAnimator.end();
		}
		if (null != mHeadIv) {
			mHeadIv.clearAnimation();
		}
		if(mConcertViewPager != null){
			mConcertViewPager.release();
			mConcertViewPager = null;
		}
		mUserCenterData = null;
		mConcertAdapter = null;
		if(mDots != null){
			mDots.clear();
			mDots = null;
		}
		mMyConcertView = null;
		if(mContentSv != null){
			mContentSv.setTitleBarBgAlphaChangeListener(null);
		}
		mOnTitleBarBgAlphaChangeListener = null;
		mUserCenterTitleBarShadowView = null;
	}

	/**
	 * Every bound id arrives here. Taps that need a login start LoginGuideActivity with request
	 * code 1025 when there is none. Otherwise the action runs only once isClickAble is set.
	 */
	@OnClick({R.id.user_center_head_iv, R.id.user_center_order_btn, R.id.user_center_order_count,
			R.id.user_center_collect_btn, R.id.user_center_msg_btn,R.id.user_center_msg_count_tv,
			R.id.user_center_collect_count_tv,R.id.user_center_register_msg_ll,
			R.id.user_center_nick_name_tv, R.id.user_center_sign_btn,R.id.user_center_setting_ll,
			R.id.user_center_signature, R.id.titlebar_btn_right, R.id.titlebar_btn_left,
			R.id.user_center_follow_count_tv,R.id.user_center_fans_count_tv})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.user_center_head_iv:
				//头像
				if(XApplication.getLoginVo() == null){
					Intent intent = new Intent(this,LoginGuideActivity.class);
					startActivityForResult(intent,1025);
				} else {
					// Tapping the avatar turns off the tip flag so the shake is not restarted,
					// stops the current shake, then opens the user's home page by uid.
					if(isClickAble){
						AppSharedPreference.setBooleanValue(HOME_PAGE_TIP, false);
						if (mAnimator != null) {
							mAnimator.end();
							mHeadIv.clearAnimation();
						}
						LoginVo login = XApplication.getLoginVo();
						if(login != null) {
							ActionController.enterHomePage(this, login.mUid);
						}
					}
				}
				break;
			case R.id.user_center_sign_btn:
				//签到
				if(isClickAble){
					mSignBtn.setClickable(false);//签到按钮只允许点击一次
					MobclickAgent.onEvent(XApplication.getInstance(), "user_click_sign");//签到统计
					// A ret of 1 or -2 marks the local info as signed and copies the day count and
					// score from the reply, so the screen updates without reloading. Any other
					// ret, or an error, shows the failure toast. Both paths make the button
					// clickable again.
					mSignedRequest = ActionApiController.getUserCenterSign(XApplication.getLoginVo().mUid, XApplication.getLoginVo().mToken, 
							new Response.Listener<UserCenterSignedVo>(){
								@Override
								public void onResponse(UserCenterSignedVo response) {
									mSignedRequest = null;
									mSignBtn.setClickable(true);
									if(response.mRet == 1 || response.mRet == -2){
										mUserCenterData.mUserInfo.mIssigned = 1;//标记成已经签到 1：已签到  0：未签到
										mUserCenterData.mUserInfo.mSdays = response.getSdays();
										mUserCenterData.mUserInfo.mScore = response.getScore();
										//已签到以后签到按钮属性设置
										mSignTimeTv.setVisibility(View.VISIBLE);
										// setEnabled(false) keeps the button off after sign-in
										// even though setClickable(true) ran above.
										mSignBtn.setEnabled(false);
										mSignTimeTv.setText(getString(R.string.usercenter_sigin_days, mUserCenterData.mUserInfo.mSdays));
										mIntegralTv.setText(getString(R.string.usercenter_integral, mUserCenterData.mUserInfo.mScore));
										showToast(R.string.usercenter_sigined_success, 0);
									} else {
										//签到失败
										showToast(R.string.usercenter_sigined_fail, 0);
									}
								}
							}, 
							new Response.ErrorListener(){
								@Override
								public void onErrorResponse(VolleyError error) {
									mSignBtn.setClickable(true);
									mSignedRequest = null;
									//签到失败
									showToast(R.string.usercenter_sigined_fail, 0);
								}
							}, 
							UserCenterSignedVo.class);
				}
				break;
			case R.id.user_center_nick_name_tv:
			case R.id.user_center_signature:
			case R.id.titlebar_btn_right:
				//昵称
				if(XApplication.getLoginVo() == null){
					//登录
					Intent intent = new Intent(this,LoginGuideActivity.class);
					startActivityForResult(intent,1025);
				} else {
					// Nickname, signature and the title bar's right button all open the profile
					// editor. The current UserInfoVo is passed as a Parcelable under "Data" inside
					// a bundle stored as "BUNDLE", with request code 1024.
					if(isClickAble && mUserCenterData.mUserInfo != null){
						Bundle bd = new Bundle();
						bd.putParcelable("Data", mUserCenterData.mUserInfo); //将用户个人信息传到个人信息编辑
						Intent userInfo = new Intent(this,UserInfoActivity.class);
						userInfo.putExtra("BUNDLE", bd);
						startActivityForResult(userInfo, 1024);
					}
				}
				break;
			case R.id.user_center_follow_count_tv:
				//关注点击
				if(isClickAble){
					// The follow list is opened with type 1032 and both uid and token. The fans
					// list below uses 1031 and only the uid. Both log an analytics event with type
					// "0" and use request code 1028.
					Map<String, String> map_value1 = new HashMap<String, String>();
					map_value1.put("type", "0");
					MobclickAgent.onEvent(XApplication.getInstance(), "enter_focus", map_value1);
					Intent follow  = new Intent(this,ConcertConcernListActivity.class);
					follow.putExtra("GOTO_CONCERT_CONCERN_LIST_TYPE", 1032);
					//传递UID 和token 到关注页面
					follow.putExtra("PASONAL_TA_UID", XApplication.getLoginVo().mUid);
					follow.putExtra("PASONAL_TA_TOKEN", XApplication.getLoginVo().mToken);
					startActivityForResult(follow, 1028);
				}
				break;
			case R.id.user_center_fans_count_tv:
				//粉丝点击
				if(isClickAble){
					Map<String, String> map_value1 = new HashMap<String, String>();
					map_value1.put("type", "0");
					MobclickAgent.onEvent(XApplication.getInstance(), "enter_fans", map_value1);
					Intent fans  = new Intent(this,ConcertConcernListActivity.class);
					fans.putExtra("GOTO_CONCERT_CONCERN_LIST_TYPE", 1031);
					//传递UID 到粉丝页面
					fans.putExtra("PASONAL_TA_UID", XApplication.getLoginVo().mUid);
					startActivityForResult(fans, 1028);
				}
				break;
			case R.id.user_center_order_btn:
			case R.id.user_center_order_count:
				//订单
				if(XApplication.getLoginVo() == null){
					Intent intent = new Intent(this,LoginGuideActivity.class);
					startActivityForResult(intent,1025);
				}else{
					if(isClickAble){
						//订单管理
						Intent orderManager = new Intent(this,OrderActivity.class);
						startActivity(orderManager);
					}
				}
				break;
			case R.id.user_center_collect_btn:
			case R.id.user_center_collect_count_tv:
				//收藏
				if(XApplication.getLoginVo() == null){
					Intent intent = new Intent(this,LoginGuideActivity.class);
					startActivityForResult(intent,1025);
				}else{
					if(isClickAble){
						Intent favorite = new Intent(this,MyFavoriteActivity.class);
						startActivity(favorite);
					}
				}
				break;
			case R.id.user_center_msg_btn:
			case R.id.user_center_msg_count_tv:
				//消息
				refreshUnReadIMCount();
				if(XApplication.getLoginVo() == null){
					Intent intent = new Intent(this,LoginGuideActivity.class);
					startActivityForResult(intent,1025);
				}else{
					if(isClickAble){
						MobclickAgent.onEvent(XApplication.getInstance(), "user_center_m");
						//联系人列表(消息页面)
						Intent message = new Intent(this,MyMessageActivity.class);
						startActivity(message);
					}
				}
				break;
			case R.id.user_center_register_msg_ll:
				//报名信息
				if(XApplication.getLoginVo() == null){
					Intent intent = new Intent(this,LoginGuideActivity.class);
					startActivityForResult(intent,1025);
				}else{
					if(isClickAble){
						//活动报名信息
						Intent myRegisterMsg = new Intent(this,MyRegisterMsgActivity.class);
						startActivity(myRegisterMsg);
					}
				}
				break;
			case R.id.user_center_setting_ll:
				//设置
				Intent setting = new Intent(this,SettingActivity.class);
				startActivity(setting);
				break;
			case R.id.titlebar_btn_left:
				finish();
				break;
		}
	}
	private void init() {
		//初始化titleBar alpha值
		AlphaAnimation alphaUp = new AlphaAnimation(0.0f, 0.0f);
		alphaUp.setDuration(0);
		alphaUp.setFillAfter(true);
		mTitleBar.setRlBgAnimation(alphaUp);
		mUserCenterTitleBarShadowView.startAnimation(alphaUp);
		mContentSv.setTitleBarBgAlphaChangeListener(mOnTitleBarBgAlphaChangeListener); //关联滑动监听

		// Without a login, the title bar shows one button, the default name and city text are
		// used, and the sign-in and follow rows are hidden. onResume changes this when a login
		// exists.
		if(XApplication.getLoginVo() == null){
			//未登录
			mTitleBar.setBtnCount(1);
			mNickNameTv.setText(R.string.default_usercenter_name);
			mSignatureTv.setText(R.string.default_usercenter_city);
			mSignLl.setVisibility(View.GONE);
			mFollowFansLl.setVisibility(View.GONE);
		}

		// mUserCenterData is non-null from here until onDestroy, and the callbacks and onClick use
		// it without checking.
		mUserCenterData = new UserCenterInfo(); //先初始化用户中心信息
		//解析并且显示缓存数据(如果未登录就不显示缓存数据)
		String data = AppSharedPreference.getStringValue(USER_INFO,"");
		// Record and concert caches are read only when cached user info exists, because refreshUI
		// draws nothing beyond the mask and shake without mUserInfo.
		if(XApplication.getLoginVo() != null && !TextUtils.isEmpty(data)){
			mUserCenterData.mUserInfo = new Gson().fromJson(data, UserInfoVo.class);
			String recordData = AppSharedPreference.getStringValue(USER_RECORD, "");
			if(!TextUtils.isEmpty(recordData))
				mUserCenterData.mUserRecordInfo = new Gson().fromJson(recordData, UserRecordInfo.class);
			String mineConcertData = AppSharedPreference.getStringValue(MINE_CONCERT, "");
			if(!TextUtils.isEmpty(mineConcertData))
				mUserCenterData.mMineConcert = new Gson().fromJson(mineConcertData, BuyConcertListVo.class);
			//刷新UI
			refreshUI(mUserCenterData);
		}
	}

	/**
	 * Every call to finish, including the one from the left title button, plays the in_from_right
	 * and out_to_left transition.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	protected void onResume() {
		// Each resume with a login switches the title bar to two buttons with the edit icon, shows
		// the sign-in and follow rows, and starts the request chain again on a new thread.
		super.onResume();
		//如果登录了就刷新数据
		if(XApplication.getLoginVo() != null){
			//如果是登录状态就显示显示右边的btn
			mTitleBar.setBtnCount(2);
			mTitleBar.setRightBtnImgRes(R.drawable.bg_btn_edit_user_info);
			mSignLl.setVisibility(View.VISIBLE);
			mFollowFansLl.setVisibility(View.VISIBLE);
			new Thread(){
				public void run() {
					//先请求UserInfo
					requestAllData();
				}
			}.start();
		}
	}

	/**
	 * Only the user info is requested here; the concert and record requests are started from its
	 * callbacks.
	 */
	private void requestAllData() {
		//请求用户信息
		requestUserInfo();
	}

	//请求个人信息
	private void requestUserInfo() {
		LoginVo info= XApplication.getLoginVo();
		if (info != null) {
			// The concert and record requests start when fresh info arrives with ret 1, or when
			// info already exists from the cache or an earlier load. Otherwise the chain stops and
			// handlerUI is never reached in this round.
			mUserInfoRequest = ActionApiController.userLoginInfo(info.mUid,info.mToken,
					new Response.Listener<UserInfoVo>() {
						@Override
						public void onResponse(UserInfoVo response) {
							mUserInfoRequest = null;
							if (response.mRet == 1) {
								mUserCenterData.mUserInfo = response;
								//缓存读到的数据
								AppSharedPreference.setStringValue(USER_INFO,new Gson().toJson(response));
								requestMineConcert(); //请求完用户信息后再请求我的演出
								requestUserRecord();
							} else if(mUserCenterData.mUserInfo != null){
								requestMineConcert(); //请求完用户信息后再请求我的演出
								requestUserRecord();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mUserInfoRequest = null;
							// With no connection, only a toast is shown and nothing else starts.
							// Other errors continue the chain if info is already present.
							if (error instanceof NoConnectionError) {
								showToast(R.string.loading_no_net_toast, 0);
							} else if(mUserCenterData.mUserInfo != null){
								requestMineConcert(); //请求完用户信息后再请求我的演出
								requestUserRecord();
							}
						}
					}, UserInfoVo.class);
		}

	}

	//请求我的演出
	private void requestMineConcert() {
		LoginVo info =XApplication.getLoginVo();
		if (info != null) {
			// Both reply and error mark the concert request as answered and call handlerUI, so a
			// failure still unlocks the screen. Only ret 1 replaces the data and the cache.
			mMineConcertRequest = DataApiController.userBuyPlayList(info.mUid,info.mToken,"1",
					new Response.Listener<BuyConcertListVo>() {
						@Override
						public void onResponse(BuyConcertListVo response) {
							mMineConcertRequest = null;
							isRequestMineConcert = true;
							//先处理我的演出
							if (response.getRet() == 1) {
								mUserCenterData.mMineConcert = response;
								//缓存读到的数据
								AppSharedPreference.setStringValue(MINE_CONCERT,new Gson().toJson(response));
							}
							//再处理数据的刷新
							handlerUI();

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mMineConcertRequest = null;
							isRequestMineConcert = true;
							//再处理数据的刷新
							handlerUI();
						}
					}, BuyConcertListVo.class);
		}
	}
	//请求用户纪录信息
	private void requestUserRecord() {
		LoginVo info = XApplication.getLoginVo();
		if(info != null){
			// Sends uid, token and mobile number. As with the concert request, reply and error
			// both count as answered and call handlerUI, and only ret 1 replaces the data and the
			// cache.
			mUserRecordRequest = DataApiController.userRecordInfo(info.mUid,info.mToken,info.mMobileNo
					, new Response.Listener<UserRecordInfo>(){
						@Override
						public void onResponse(UserRecordInfo response) {
							mUserRecordRequest = null;
							isRequestUserRecord = true;
							//先处理用户纪录
							if(response.mRet == 1){
								mUserCenterData.mUserRecordInfo = response;
								//缓存读到的数据
								AppSharedPreference.setStringValue(USER_RECORD,new Gson().toJson(response));
							}
							//再处理数据的刷新
							handlerUI();
						}
					}, 
					new Response.ErrorListener(){
						@Override
						public void onErrorResponse(VolleyError error) {
							mUserRecordRequest = null;
							isRequestUserRecord = true;
							//再处理数据的刷新
							handlerUI();
						}
					}, 
					UserRecordInfo.class);
		}
	}
	//判断是否请求完全部的数据
	private void handlerUI() {
		// Whichever request answers last triggers the redraw. For example, if the record reply
		// comes first, isRequestMineConcert is still false and nothing happens until the concert
		// reply or error arrives.
		if(isRequestUserRecord && isRequestMineConcert){
			isClickAble = true;
			refreshUI(mUserCenterData);
		}
	}
	// 刷新用户中心
	private void refreshUI(UserCenterInfo info) {
		//第一次进入的引导
		boolean firstIn = AppSharedPreference.getBooleanValue(FIRST_ENTER_USER_CENTER, true);
		// The mask and tips stubs are inflated once, and only while the first-visit flag is true.
		// Tapping the mask saves the flag as false and hides both.
		if (firstIn && null == mFirstMaskView) {
			mFirstMaskView = mFirstMask.inflate();
			mFirstInTips = mFirstTips.inflate();
			mFirstMaskView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppSharedPreference.setBooleanValue(FIRST_ENTER_USER_CENTER, false);
					mFirstMaskView.setVisibility(View.GONE);
					mFirstInTips.setVisibility(View.GONE);
				}
			});
		}
		boolean homePageTip = AppSharedPreference.getBooleanValue(HOME_PAGE_TIP, true);
		// The shake starts at most once per activity instance, and only while the home-page tip
		// flag is still true.
		if (homePageTip && null == mAnimator) {
			mAnimator = tada(mHeadIv);
			mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			mAnimator.start();
		}
		if (info.mUserInfo != null) {
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_default_head_90)
					.showImageForEmptyUri(R.drawable.bg_default_head_90)
					.showImageOnFail(R.drawable.bg_default_head_90)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.build();

			// The avatar URL is stored as the view's tag so a redraw with the same URL skips
			// reloading. For example, a URL drawn from the cache in init is not fetched again when
			// the server returns the same URL.
			boolean refresh = true;
			Object ob = mHeadIv.getTag();
			if (ob != null && ob instanceof String) {
				String url = (String) ob;
				if (url != null && url.equals(info.mUserInfo.mHeadUrl)) {
					refresh = false;
				}
			}
			if (refresh) {
				ImageLoader.getInstance().displayImage(info.mUserInfo.mHeadUrl, mHeadIv, options);
				mHeadIv.setTag(info.mUserInfo.mHeadUrl);
			}
			//签到部分
			mSignLl.setVisibility(View.VISIBLE);
			// A value of 1 disables the button and shows the day count. Any other value enables
			// the button and hides the counter with INVISIBLE, which keeps its space in the
			// layout.
			if(info.mUserInfo.mIssigned == 1){
				  mSignBtn.setEnabled(false);
				  mSignTimeTv.setVisibility(View.VISIBLE);
				  mSignTimeTv.setText(getString(R.string.usercenter_sigin_days, info.mUserInfo.mSdays));
			}else{
				  mSignBtn.setEnabled(true);
				  mSignTimeTv.setVisibility(View.INVISIBLE);
			}
			
			// Nickname and signature are parsed as HTML. An empty value leaves whatever text was
			// there before, such as the defaults set in init.
			if(!TextUtils.isEmpty(info.mUserInfo.mNickName)){ 
				mNickNameTv.setText(Html.fromHtml(info.mUserInfo.mNickName));
			}
			if(!TextUtils.isEmpty(info.mUserInfo.mPsign)){ 
				mSignatureTv.setText(Html.fromHtml(info.mUserInfo.mPsign));
			}
			mFollowFansLl.setVisibility(View.VISIBLE);
			refreshUnReadIMCount(); //刷新用户未读即时信息
			//刷新用户纪录信息
			if (info.mUserRecordInfo != null) {
				mFollowCountTv.setText(getString(R.string.user_center_follow_count, info.mUserRecordInfo.mFollowCount));
				mFansCountTv.setText(getString(R.string.user_center_fans_count, info.mUserRecordInfo.mFansCount));
				mIntegralTv.setText(getString(R.string.usercenter_integral, info.mUserInfo.mScore));

				// Unpaid badge: 0 or less hides it, 1 to 99 shows the number, and anything above
				// 99 shows "99+". For example, 150 shows "99+".
				if(info.mUserRecordInfo.mUnpayedCount > 0){
					if(info.mUserRecordInfo.mUnpayedCount > 99){
						mOrderNotPaidCount.setText("99+");
					} else {
						mOrderNotPaidCount.setText(String.valueOf(info.mUserRecordInfo.mUnpayedCount));
					}
					mOrderNotPaidCount.setVisibility(View.VISIBLE);
				}else{
					mOrderNotPaidCount.setVisibility(View.GONE);
				}
				mRegisterMsgCountTv.setEnabled(true);
				mRegisterMsgCountTv.setText(String.valueOf(info.mUserRecordInfo.mRegCount));
			} else {
				// Without record data, the follow, fan and points counts show 0 and the register
				// count is disabled but keeps its last text.
				mRegisterMsgCountTv.setEnabled(false);
				mFollowCountTv.setText(getString(R.string.user_center_follow_count, 0));
				mFansCountTv.setText(getString(R.string.user_center_fans_count, 0));
				mIntegralTv.setText(getString(R.string.usercenter_integral, "0"));
			}
			//刷新用户的我的演出
			if(info.mMineConcert != null && info.mMineConcert.mBuyConcert.size() > 0){
				// The stub, pager, adapter and dot list are set up only on the first non-empty
				// list. Later calls hand the adapter the new list, notify it and return to page 0.
				if(mMyConcertView == null){
					//第一次加载缓存
					mMyConcertView = mMyConcertVS.inflate();
					// The pager lives inside the inflated stub, so it can only be found after
					// inflate has run.
					mConcertViewPager = (CustomViewPager) findViewById(R.id.user_center_concert_vp);
					mConcertAdapter = new MyConcertAdapter(this,info.mMineConcert.mBuyConcert);
					mConcertViewPager.setAdapter(mConcertAdapter);
					// setPageMargin takes pixels, so the gap between pages is 30 px on every
					// screen density.
					mConcertViewPager.setPageMargin(30);
					mConcertViewPager.addOnPageChangeListener(new MyPageChangeListener());

					View dot0 = findViewById(R.id.v_dot0);
					View dot1 = findViewById(R.id.v_dot1);
					View dot2 = findViewById(R.id.v_dot2);
					View dot3 = findViewById(R.id.v_dot3);
					View dot4 = findViewById(R.id.v_dot4);
					View dot5 = findViewById(R.id.v_dot5);
					View dot6 = findViewById(R.id.v_dot6);
					View dot7 = findViewById(R.id.v_dot7);
					View dot8 = findViewById(R.id.v_dot8);
					View dot9 = findViewById(R.id.v_dot9);
					mDots = new ArrayList<View>();
					mDots.add(dot0);
					mDots.add(dot1);
					mDots.add(dot2);
					mDots.add(dot3);
					mDots.add(dot4);
					mDots.add(dot5);
					mDots.add(dot6);
					mDots.add(dot7);
					mDots.add(dot8);
					mDots.add(dot9);
				}
				mConcertAdapter.mBuyConcertData = info.mMineConcert.mBuyConcert;
				mConcertAdapter.notifyDataSetChanged();
				mConcertViewPager.setCurrentItem(0);
				//根据演出数量设置点的显示数量
				int dotCount = info.mMineConcert.mBuyConcert.size() > 10 ? 10: info.mMineConcert.mBuyConcert.size();
				for (int dotIndex = 0; dotIndex < dotCount; dotIndex++) {
					mDots.get(dotIndex).setVisibility(View.VISIBLE);
				}

			} else {
				// A missing or empty concert list hides the section if it was ever inflated.
				// Before that, the stub simply stays uninflated.
				if(mMyConcertView != null){
					mMyConcertView.setVisibility(View.GONE);
				}
			}
		}
	}
	//刷新即时信息未读数量
	private void refreshUnReadIMCount() {
		// The count is read from the application. 0 or less hides the badge, 1 to 99 shows the
		// number, and 100 or more shows "99+".
		int count = XApplication.getXApplicationInstance().getUnReadIMCount();
		if (count > 0) {
			mMsgNotReadCountTv.setVisibility(View.VISIBLE);
			if (count >= 100) {
				mMsgNotReadCountTv.setText("99+");
			} else {
				mMsgNotReadCountTv.setText("" + count);
			}
		} else {
			mMsgNotReadCountTv.setVisibility(View.GONE);
		}
	}

	//我的演出的Adapter
	private class MyConcertAdapter extends PagerAdapter {
		private Context 	mContext;
		/**
		 * refreshUI assigns this list directly before calling notifyDataSetChanged, so getCount
		 * always reflects the latest list.
		 */
		private List<BuyConcertItem> mBuyConcertData;
		private DisplayImageOptions mOptions;
		public MyConcertAdapter(Context context, List<BuyConcertItem> list){
			mContext = context;
			mBuyConcertData = list;
			// The same transparent color resource is shown while an image loads, for an empty URL,
			// and on failure.
			mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.transparent)
					.showImageForEmptyUri(R.color.transparent)
					.showImageOnFail(R.color.transparent)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.build();
		}

		@Override
		public int getCount() {
			return mBuyConcertData.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = null;
			view = LayoutInflater.from(mContext).inflate(R.layout.layout_mine_concert_item,null);
			ImageView iv = (ImageView) view.findViewById(R.id.mine_concert_bg_iv);
			TextView titleTV = (TextView) view.findViewById(R.id.mine_concert_title_tv);
			TextView cityDateTV = (TextView) view.findViewById(R.id.mine_concert_city_time_tv);
			iv.setImageResource(R.drawable.temp_usercenter_concert);
			ImageLoader.getInstance().displayImage(mBuyConcertData.get(position).mImgurl, iv, mOptions);
			titleTV.setText(mBuyConcertData.get(position).mPName);
			cityDateTV.setText(mBuyConcertData.get(position).mCity + " " +  mBuyConcertData.get(position).mPDate);
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mConcertViewPager.setObjectForPosition(view, position);
			//点击单个Item进入活动的详情
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NewUserCenterActivity.this, ConcertDetailActivity.class);
					intent.putExtra("CONCERT_ID",mBuyConcertData.get(position).mPid);
					startActivity(intent);
				}
			});
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view the pager registered for this position, rather than the object
			// passed in.
			container.removeView(mConcertViewPager.findViewFromObject(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			boolean result = true;
			if (view instanceof OutlineContainer) {
				if (((OutlineContainer) view).getChildAt(0) == object) {
					result = true;
				} else {
					result = false;
				}
			} else {
				if (view == object) {
					result = true;
				} else {
					result = false;
				}
			}
			return result;
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener{
		private int mOldPosition = 0;
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			//只有前10页有对应的点
			if (mOldPosition < mDots.size()) {
				mDots.get(mOldPosition).setBackgroundResource(R.drawable.icon_dot_normal);
			}
			if (position < mDots.size()) {
				mDots.get(position).setBackgroundResource(R.drawable.icon_dot_focus);
			}
			mOldPosition = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	//监听titleBar alpha值变化
	private TitleBgChangeScrollView.OnTitleBarBgAlphaChangeListener mOnTitleBarBgAlphaChangeListener = new TitleBgChangeScrollView.OnTitleBarBgAlphaChangeListener(){
		@Override
		public void onAlphaChangeListener(float alpha) {
			// An AlphaAnimation from alpha to alpha with zero duration and fillAfter holds that
			// alpha on the title bar background and the shadow, in the same way init sets 0.
			AlphaAnimation alphaUp = new AlphaAnimation(alpha, alpha);
			alphaUp.setDuration(0);
			alphaUp.setFillAfter(true);
			mTitleBar.setRlBgAnimation(alphaUp);
			mUserCenterTitleBarShadowView.startAnimation(alphaUp);
		}
	};

	/**
	 * Uses a shake factor of 1, which gives a swing of plus or minus 3 degrees.
	 */
	public ObjectAnimator tada(View view) {
		return tada(view, 1f);
	}

	public ObjectAnimator tada(View view, float shakeFactor) {

		// Over 1000 ms the view shrinks to 0.9 for the first fifth, grows to 1.1, then returns to
		// 1. Meanwhile the rotation alternates between -3 and +3 degrees multiplied by
		// shakeFactor, so a factor of 2 gives plus or minus 6.
		PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
				Keyframe.ofFloat(0f, 1f),
				Keyframe.ofFloat(.1f, .9f),
				Keyframe.ofFloat(.2f, .9f),
				Keyframe.ofFloat(.3f, 1.1f),
				Keyframe.ofFloat(.4f, 1.1f),
				Keyframe.ofFloat(.5f, 1.1f),
				Keyframe.ofFloat(.6f, 1.1f),
				Keyframe.ofFloat(.7f, 1.1f),
				Keyframe.ofFloat(.8f, 1.1f),
				Keyframe.ofFloat(.9f, 1.1f),
				Keyframe.ofFloat(1f, 1f)
		);
		PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
				Keyframe.ofFloat(0f, 1f),
				Keyframe.ofFloat(.1f, .9f),
				Keyframe.ofFloat(.2f, .9f),
				Keyframe.ofFloat(.3f, 1.1f),
				Keyframe.ofFloat(.4f, 1.1f),
				Keyframe.ofFloat(.5f, 1.1f),
				Keyframe.ofFloat(.6f, 1.1f),
				Keyframe.ofFloat(.7f, 1.1f),
				Keyframe.ofFloat(.8f, 1.1f),
				Keyframe.ofFloat(.9f, 1.1f),
				Keyframe.ofFloat(1f, 1f)
		);
		// Rotation starts and ends at 0, and scale starts and ends at 1, so each repeat of the
		// infinite loop joins the last without a jump.
		PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
				Keyframe.ofFloat(0f, 0f),
				Keyframe.ofFloat(.1f, -3f * shakeFactor),
				Keyframe.ofFloat(.2f, -3f * shakeFactor),
				Keyframe.ofFloat(.3f, 3f * shakeFactor),
				Keyframe.ofFloat(.4f, -3f * shakeFactor),
				Keyframe.ofFloat(.5f, 3f * shakeFactor),
				Keyframe.ofFloat(.6f, -3f * shakeFactor),
				Keyframe.ofFloat(.7f, 3f * shakeFactor),
				Keyframe.ofFloat(.8f, -3f * shakeFactor),
				Keyframe.ofFloat(.9f, 3f * shakeFactor),
				Keyframe.ofFloat(1f, 0f)
		);

		// Returns the animator without starting it; refreshUI sets the repeat count and starts it.
		return ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotate).setDuration(1000);
	}
}
