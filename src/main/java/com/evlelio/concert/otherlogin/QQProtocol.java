/*
 * Drives the Tencent SDK for QQ login, profile lookup and sharing to QQ friends or Qzone,
 * reporting outcomes to a UMAuthListener tagged "QQ". Login runs from login() through the SDK
 * screen, and its result must come back through handlerResult(int, int, Intent). From there
 * mUIListemer stores the token, calls setLoginInfo and getUserInfo, and mUIUserInfoListemer turns
 * the profile and token into OtherUserInfo JSON. share() parses a ShareContentInfo and keeps it in
 * mShareInfo. A non-null mShareInfo makes handlerResult route results to mShareListemer instead of
 * the login listener, so one instance should serve either a login or a share.
 */
package com.evlelio.concert.otherlogin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.bean.ShareContentInfo;
import com.evlelio.utilstools.AppToast;
import com.tencent.connect.UserInfo;
import com.tencent.open.utils.SystemUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QQProtocol implements IThirdSdkProtocol {

	/**
	 * Full JSON login response, kept so the profile listener can copy access_token, expires_in and
	 * openid; stays null until a login returns ret 0.
	 */
	private JSONObject mTokenInfo;
	private Tencent mTencent;
	private Activity mActivity;
	/**
	 * Set only by the fragment constructor, which leaves mActivity null; login and getUserInfo
	 * test mActivity to pick which one to use.
	 */
	private Fragment mFragment;
	private UMAuthListener mListener;
	/**
	 * Set by share(); once non-null, handlerResult treats every later result as a share result.
	 */
	private ShareContentInfo mShareInfo;

	public QQProtocol(Activity activity, UMAuthListener listener) {
		mListener = listener;
		mActivity = activity;
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
	}

	public QQProtocol(Fragment fragment, UMAuthListener listener) {
		mListener = listener;
		mFragment = fragment;
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mFragment.getActivity());
	}

	@Override
	public boolean isShare() {
		return true;
	}

	@Override
	public void login() {
		// Without QQ installed the listener gets an error and no SDK call is made.
		if (!SystemUtils.checkMobileQQ(XApplication.getInstance())) {
			AppToast.makeText(XApplication.getInstance(), "请安装QQ后再试", Toast.LENGTH_SHORT).show();
			mListener.onError(new Exception("uninstall qq"), "QQ");
		} else {
			// The activity path uses loginWithOEM with the get_simple_userinfo scope, while the
			// fragment path uses a plain login with scope "all"; both report to mUIListemer.
			if (mActivity != null) {
				mTencent.loginWithOEM(mActivity, "get_simple_userinfo", mUIListemer, "10000144", "10000144", "xxxx");
			} else {
				mTencent.login(mFragment, "all", mUIListemer);
			}
		}
	}

	@Override
	public void share(String json) {
		Log.d("ShareProtocolUI", "-----------------------share start");
		if (!SystemUtils.checkMobileQQ(XApplication.getInstance())) {
			AppToast.makeText(XApplication.getInstance(), "请安装QQ后再试", Toast.LENGTH_SHORT).show();
		} else {
			// Gson yields null for a null or empty string, and then nothing is shared and no
			// callback fires.
			mShareInfo = new Gson().fromJson(json, ShareContentInfo.class);
			if (mShareInfo != null) {
				// Platform 3 goes to a QQ friend share; any other value goes to Qzone.
				if (mShareInfo.getSharePlatForm() == 3) {
					sharefriend(mShareInfo);
				} else {
					shareZone(mShareInfo);
				}
				Log.d("ShareProtocolUI", "-----------------------share end");
			}
		}
	}

	private void shareZone(final ShareContentInfo info) {
		// Share type 5 downloads the icon image and publishes it as a local file; every other type
		// publishes a link with the icon URL.
		if (info.getShareType() == 5) {
			String picUri = "";
			if (info.getIconurl().startsWith("http")) {
				picUri = info.getIconurl();
			} else {
				picUri = "file://" + info.getIconurl();
			}
			ImageLoader.getInstance().loadImage(picUri, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String s, View view) {
				}

				@Override
				public void onLoadingFailed(String s, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {
					// Every image share writes the same cache file name, so each one overwrites
					// the previous picture.
					saveBitmap("t_share_pic.jpg", bitmap);
					File f = new File(XApplication.getInstance().getExternalCacheDir(), "t_share_pic.jpg");
					// saveBitmap only prints write errors, so publishing is skipped when no file
					// ended up on disk.
					if (f.exists()) {
						final Bundle params = new Bundle();
						params.putInt("req_type", 3);

						//你可以在此设置你的图片连接地址
						ArrayList<String> imgs = new ArrayList<String>();
						imgs.add(f.getPath());
						params.putStringArrayList("imageUrl", imgs);
						mTencent.publishToQzone(mActivity, params, mShareListemer);
					}
				}

				@Override
				public void onLoadingCancelled(String s, View view) {
				}
			});
		} else {
			final Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("targetUrl", info.getMulMediaUrl());

			// An empty or null title falls back to a fixed title string, because this share form
			// is always given a title.
			if (!TextUtils.isEmpty(info.getTitle())) {
				params.putString("title", info.getTitle());
			} else {
				params.putString("title", "示例应用");
			}

			// The summary key is added only when there is text for it.
			if (!TextUtils.isEmpty(info.getTextContent())) {
				params.putString("summary", info.getTextContent());
			}

			//你可以在此设置你的图片连接地址
			ArrayList<String> imgs = new ArrayList<String>();
			imgs.add(info.getIconurl());
			params.putStringArrayList("imageUrl", imgs);
			mTencent.shareToQzone(mActivity, params, mShareListemer);
		}
	}

	/**
	 * Removes any old file, then writes the bitmap as JPEG at quality 100 into the external cache
	 * directory; on IOException it only prints the trace.
	 */
	private void saveBitmap(String picName, Bitmap bm) {
		File f = new File(XApplication.getInstance().getExternalCacheDir(), picName);
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void sharefriend(final ShareContentInfo info) {
		if (info.getShareType() == 5) {
			String picUri = "";
			if (info.getIconurl().startsWith("http")) {
				picUri = info.getIconurl();
			} else {
				picUri = "file://" + info.getIconurl();
			}
			ImageLoader.getInstance().loadImage(picUri, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String s, View view) {
				}

				@Override
				public void onLoadingFailed(String s, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {
					saveBitmap("t_share_pic.jpg", bitmap);
					File f = new File(XApplication.getInstance().getExternalCacheDir(), "t_share_pic.jpg");
					if (f.exists()) {
						final Bundle params = new Bundle();
						params.putInt("req_type", 5);
						params.putString("imageLocalUrl", f.getPath());
						mTencent.shareToQQ(mActivity, params, mShareListemer);
					}

				}

				@Override
				public void onLoadingCancelled(String s, View view) {
				}
			});
		} else {
			// The link share passes title, summary, target URL and icon URL as they are, with no
			// fallback for empty values.
			final Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("title", info.getTitle());
			params.putString("summary", info.getTextContent());
			params.putString("targetUrl", info.getMulMediaUrl());
			params.putString("imageUrl", info.getIconurl());
			mTencent.shareToQQ(mActivity, params, mShareListemer);
		}
	}

	@Override
	public void handlerResult(Intent intent, Activity activity) {
		//nothing to do
	}

	@Override
	public void handlerResult(int requestCode, int resultCode, Intent data) {
		// A share result is forwarded only for request code 10104 or a resultCode of -1, which is
		// Activity.RESULT_OK; other share results are dropped.
		if (mShareInfo != null) {
			if (requestCode == 10104 || resultCode == -1) {
				Tencent.onActivityResultData(requestCode, resultCode, data, mShareListemer);
			}
		} else {
			// With no share pending, the result is handed to the login listener, which continues
			// the login chain.
			Tencent.handleResultData(data, mUIListemer);
		}
	}

	@Override
	public void setLoginInfo(String openid, String token, String exipore_time) {
		// Puts the session into the Tencent instance so isSessionValid, getQQToken and getOpenId
		// reflect it, whether it came from a fresh login or was restored.
		mTencent.setOpenId(openid);
		mTencent.setAccessToken(token, exipore_time);

	}

	@Override
	public void getUserInfo() {
		OtherUserInfo otherUserInfo = new OtherUserInfo();
		// Either a valid session or just an openid is enough to request the profile, which is
		// looser than isLogin, where both are required.
		if (mTencent.isSessionValid() || mTencent.getQQToken().getOpenId() != null) {
			UserInfo mInfo;
			// UserInfo needs an Activity, so in fragment mode it is taken from the fragment.
			if (mActivity != null) {
				mInfo = new UserInfo(mActivity, mTencent.getQQToken());
			} else {
				mInfo = new UserInfo(mFragment.getActivity(), mTencent.getQQToken());
			}
			Log.d("QQProtocol", "getUserInfo:" + "--------------------------------");
			mInfo.getUserInfo(mUIUserInfoListemer);
		} else {
			Log.d("QQProtocol", "-------" + "mTencent.isSessionValid() && mTencent.getQQToken().getOpenId() " + "false--------------------------------");
		}

	}

	@Override
	public boolean isLogin() {
		return mTencent.isSessionValid() && mTencent.getQQToken().getOpenId() != null;
	}

	@Override
	public boolean isInstallApp() {
		return SystemUtils.checkMobileQQ(XApplication.getInstance());
	}

	/**
	 * Turns the profile response into OtherUserInfo and reports it with status 1; only a ret of 0
	 * leads to any callback.
	 */
	private IUiListener mUIUserInfoListemer = new IUiListener() {

		@Override
		public void onCancel() {

		}

		@Override
		public void onComplete(Object o) {
			Log.d("QQ", "qq:" + o.toString());

			try {
				JSONObject userInfo = new JSONObject(o.toString());
				OtherUserInfo otherUserInfo = new OtherUserInfo();
				int ret = userInfo.getInt("ret");
				if (ret == 0) {
					otherUserInfo.setNickname(userInfo.getString("nickname"));
					otherUserInfo.setHeadimgurl(userInfo.getString("figureurl_qq_2"));
					// Token fields come first from the stored login response; failing that from a
					// still-valid Tencent session, for example one restored with setLoginInfo;
					// otherwise an error is reported.
					if (mTokenInfo != null) {
						otherUserInfo.setAccessToken(mTokenInfo.getString("access_token"));
						otherUserInfo.setExpiresIn(mTokenInfo.getInt("expires_in"));
						otherUserInfo.setUid(mTokenInfo.getString("openid"));

						mListener.onComplete(1, new Gson().toJson(otherUserInfo), "QQ");
					} else if (mTencent.isSessionValid()) {
						otherUserInfo.setAccessToken(mTencent.getAccessToken());
						// The SDK expiry is a long and is narrowed to int for OtherUserInfo.
						otherUserInfo.setExpiresIn((int) mTencent.getExpiresIn());
						otherUserInfo.setUid(mTencent.getOpenId());

						mListener.onComplete(1, new Gson().toJson(otherUserInfo), "QQ");
					} else {
						mListener.onError(new Exception("TokenInfo is null"), "QQ");
					}

				}


			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onError(UiError uiError) {

		}
	};

	/**
	 * Receives share results, shows a toast and reports to the listener.
	 */
	private IUiListener mShareListemer = new IUiListener() {

		@Override
		public void onCancel() {
			AppToast.makeText(mActivity, R.string.share_cancel, Toast.LENGTH_SHORT).show();
			mListener.onCancel("QQ");
		}

		@Override
		public void onComplete(Object o) {
			Log.d("QQProtocolUI", "onComplete share:" + o.toString());

			boolean bresult = false;
			try {
				JSONObject Object = new JSONObject(o.toString());
				int ret = Object.getInt("ret");
				if (ret == 0) {
					bresult = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				if (mTencent != null) {
					mTencent.releaseResource();
					mTencent = null;
				}
			}
			// Success and failure both report status 0 with empty data, so only the toast text
			// differs.
			if (bresult) {
				AppToast.makeText(XApplication.getInstance(), R.string.share_success, Toast.LENGTH_SHORT).show();
				mListener.onComplete(0, "", "QQ");
			} else {
				AppToast.makeText(XApplication.getInstance(), R.string.share_fail, Toast.LENGTH_SHORT).show();
				mListener.onComplete(0, "", "QQ");
			}

		}

		@Override
		public void onError(UiError uiError) {

			AppToast.makeText(mActivity, R.string.share_fail, Toast.LENGTH_SHORT).show();
			mListener.onError(new Exception(), "QQ");
		}
	};

	/**
	 * Receives the login result and, on ret 0, chains session setup and then the profile request;
	 * the caller is only told after the profile arrives.
	 */
	private IUiListener mUIListemer = new IUiListener() {
		@Override
		public void onComplete(Object o) {
			Log.d("QQProtocolUI", "onComplete Login");

			try {
				JSONObject Object = new JSONObject(o.toString());
				int ret = Object.getInt("ret");
				if (ret == 0) {
					// Stored before the profile request so mUIUserInfoListemer can read the token
					// fields from it.
					mTokenInfo = Object;
					String openId = Object.getString("openid");
					String accessToken = Object.getString("access_token");
					// expires_in is read as an int and turned into text because setLoginInfo takes
					// strings, so 3600 becomes "3600".
					String expiresIn = Object.getInt("expires_in") + "";
					setLoginInfo(openId, accessToken, expiresIn);
					getUserInfo();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(UiError uiError) {
			mListener.onError(new Exception(), "QQ");
		}

		@Override
		public void onCancel() {
			mListener.onCancel("QQ");
		}
	};
}
