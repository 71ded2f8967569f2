/*
 * Runs a Weibo login or a status share from one short-lived activity, chosen by the "type" extra
 * of the launching intent. onCreate restores any token saved under "SinaLoginData". A login
 * request drops that token and authorizes again. A share request first loads the icon bitmap, then
 * uploads the status or authorizes first. After authorization, AuthListener saves the token as
 * JSON and resumes the pending flow: a non-null mShareInfo means share, otherwise the user profile
 * is fetched and posted on the EventBus as an OtherUserInfo.
 */
package com.evlelio.concert.shareorlogin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.otherlogin.OtherUserInfo;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.utilstools.AppToast;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SinaEntryActivity extends BaseEntryActivity {
	// sina
	public static final String APP_KEY      = "YOUR_SINA_APP_KEY";
	public static final String REDIRECT_URL = "http://www.concert-app.example";
	/**
	 * Requested permissions, passed to AuthInfo when authorization starts.
	 */
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
	
	/**
	 * Null until restored from preferences or returned by authorization; login() and the image
	 * callback reuse it only when isSessionValid() holds.
	 */
	private Oauth2AccessToken mSinaAccessToken = null;
	/**
	 * Filled by the image loader callback and uploaded by share(); stays null if loading fails.
	 */
	private Bitmap mSharebitmap;
	private IWeiboShareAPI mShareApi;
	/**
	 * Kept in a field because onActivityResult must hand the SSO result back to this same handler.
	 */
	private SsoHandler mSsoHandler;
	/**
	 * Set only for share requests; after authorization, its being non-null is what picks sharing
	 * over fetching the profile.
	 */
	private ShareInfo mShareInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mShareApi = WeiboShareSDK.createWeiboAPI(this, APP_KEY);
		
		// AuthListener stores the token as a JSON string under this key, and parseAccessToken
		// rebuilds it here.
		String result = AppSharedPreference.getStringValue("SinaLoginData");
		if(!TextUtils.isEmpty(result)){
			Log.d("sina", "-&&&&&&&__________");
			mSinaAccessToken = Oauth2AccessToken.parseAccessToken(result);			
		}		
		
		Intent intent = getIntent();
		if(intent != null){
			String type = intent.getStringExtra("type");
			if("login".equals(type)){
				// Clearing the restored token makes login() take the authorization branch, so a
				// login request never reuses an old token.
				mSinaAccessToken = null ;
				login();
			}else if("share".equals(type)){
				mShareInfo = intent.getParcelableExtra("data");
				share(mShareInfo);
			}else{
				finish();
			}
		}
	}
	public void share(ShareInfo data){
		if(data != null){
			if(!mShareInfo.getIcon().startsWith("http")){
				mShareInfo.setIcon("file://" + mShareInfo.getIcon());
			}
			ImageLoader.getInstance().loadImage(data.getIcon(), new ImageLoadingListener(){
				@Override
				public void onLoadingCancelled(String arg0, View arg1) {}
				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {

					mSharebitmap = bitmap;
					// With a valid token the upload starts at once; otherwise login() authorizes,
					// and AuthListener calls share() because mShareInfo is set.
					if (mSinaAccessToken != null && mSinaAccessToken.isSessionValid()) {
						share();
					}else{
						login();
					}	
				}
				@Override
				public void onLoadingFailed(String arg0, View arg1,FailReason arg2) {
					// On failure the icon is blanked and the upload goes ahead without a loaded
					// bitmap.
					mShareInfo.setIcon("");
					share();
				}
				@Override
				public void onLoadingStarted(String arg0, View arg1) {}});	
		}
	}

	
	/**
	 * Uploads the share content with mSharebitmap, passing "0.0" for both coordinates; success and
	 * error each show a toast and close the activity.
	 */
	private void share(){
		StatusesAPI statusesAPI = new StatusesAPI(this, APP_KEY, mSinaAccessToken);
		statusesAPI.upload(mShareInfo.getContent(), mSharebitmap, "0.0", "0.0", new RequestListener(){

			@Override
			public void onComplete(String arg0) {
				AppToast.makeText(XApplication.getInstance(), R.string.share_success, Toast.LENGTH_SHORT).show();
				// The analytics event is sent only when a subject type is present; the toast and
				// finish happen either way.
				if(!TextUtils.isEmpty(mShareInfo.mSubjectType)){
					Map<String,String> map = new HashMap<String, String>();
					map.put("platform","4");
					map.put("type",mShareInfo.mSubjectType);
					MobclickAgent.onEvent(XApplication.getInstance(), "share_succ", map);
				}
				finish();
			}

			@Override
			public void onWeiboException(WeiboException e) {
				AppToast.makeText(XApplication.getInstance(), R.string.share_fail, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
				finish();
			}});	
	}
	
	
	/**
	 * With a valid token it resumes sharing or fetches the profile; otherwise it authorizes
	 * through the installed Weibo app if present, or through a web page, both reporting to
	 * AuthListener.
	 */
	private void login(){
		
		if (mSinaAccessToken != null && mSinaAccessToken.isSessionValid()) {
			if(mShareInfo != null){
				share(mShareInfo);
			}else{
				getUserName();
			}
		}else{
			try {
				AuthInfo authInfo = new com.sina.weibo.sdk.auth.AuthInfo(SinaEntryActivity.this, APP_KEY, REDIRECT_URL, SCOPE);
				mSsoHandler = new SsoHandler(SinaEntryActivity.this, authInfo);
				if (mShareApi.isWeiboAppInstalled()) {
					mSsoHandler.authorizeClientSso(new AuthListener());
				} else {
					mSsoHandler.authorizeWeb(new AuthListener());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Returns true once the profile request is sent, and false with no token or when starting it
	 * throws, e.g. on a non-numeric uid; the profile itself arrives later in onComplete.
	 */
	private Boolean getUserName(){	
		Boolean result = false;
		UsersAPI userAPI = null;
		if (mSinaAccessToken != null) {
			userAPI = new UsersAPI(this, APP_KEY, mSinaAccessToken);
		} 
		if(userAPI != null){
			try {
				long uid = Long.parseLong(mSinaAccessToken.getUid());			
				userAPI.show(uid, new RequestListener() {				
					@Override
					public void onWeiboException(WeiboException arg0) {
						arg0.printStackTrace();
						finish();
					}
					
					@Override
					public void onComplete(String response) {
						Log.d("sinaUi", "userinfo:" + response );
						// An empty response posts no event, but the activity still finishes.
						if (!TextUtils.isEmpty(response)) {
							User userinfo = User.parse(response);
							if (userinfo != null) {
								OtherUserInfo uinfo = new OtherUserInfo();
								uinfo.setPlatform("sinaweibo");
								uinfo.setNickname(userinfo.name);							
								uinfo.setHeadimgurl(userinfo.avatar_large);
								uinfo.setAccessToken(mSinaAccessToken.getToken());
								uinfo.setUid(mSinaAccessToken.getUid());
								uinfo.setExpiresIn(mSinaAccessToken.getExpiresTime());
								uinfo.setRefreshToken(mSinaAccessToken.getRefreshToken());
								// Only the name and large avatar come from the profile; the token
								// fields come from mSinaAccessToken.
								EventBus.getDefault().post(uinfo);
							}else{								
								showToast("授权获取用户信息失败");
							}
						}
						finish();
					}				
				});
				result = true;
			} catch (Exception e) {
				result = false;
			}
			
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO authorization returns through the activity result, and forwarding it lets the
		// handler complete the flow and call AuthListener.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	
	private class AuthListener implements WeiboAuthListener{
		@Override
		public void onCancel() {
			finish();
		}

		@Override
		public void onComplete(Bundle values) {
			// Rebuilds the token from the bundle the SDK returns; its validity decides between
			// saving it and showing a failure toast.
			mSinaAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mSinaAccessToken.isSessionValid()) {
				Map<String, Object> map = new HashMap<String, Object>();
	            map.put("access_token", mSinaAccessToken.getToken());
	            map.put("refresh_token", mSinaAccessToken.getRefreshToken());
	            map.put("expires_in",mSinaAccessToken.getExpiresTime());
	            map.put("uid", mSinaAccessToken.getUid());
	            // Uses the same JSON shape that parseAccessToken reads back in onCreate, e.g.
	            // {"access_token":…,"uid":…}.
	            String result = new JSONObject(map).toString();				
				AppSharedPreference.setStringValue("SinaLoginData", result);
				
				if(mShareInfo != null){
					share();
				}else{
					getUserName();
				}
			} else {
				// On an invalid session, the returned code, if any, is appended to the failure
				// toast, and the activity is left open.
				String code = values.getString("code");
				String message = "授权失败";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				showToast(message);
			}
		}

		@Override
		public void onWeiboException(WeiboException arg0) {
			finish();
		}
		
	}
	
}
