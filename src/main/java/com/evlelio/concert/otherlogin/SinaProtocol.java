/*
 * Handles Weibo login and status sharing through the Weibo SDK, reporting to a UMAuthListener
 * tagged "sina". The constructor restores a token saved under "SinaLoginData". auth() either
 * reuses a valid token or starts SSO or web authorization, and AuthListener then saves the new
 * token. After a valid token, a pending mShareInfo means an upload; otherwise the profile is
 * fetched and reported as OtherUserInfo JSON. share(json) first loads the icon bitmap, then
 * uploads text and image. Activity results must be passed to handlerResult(int, int, Intent) for
 * authorization to finish.
 */
package com.evlelio.concert.otherlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.utilstools.AppToast;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SinaProtocol implements IThirdSdkProtocol {

    /**
     * Used here only to check whether the Weibo app is installed and to hand share responses back
     * to the activity.
     */
    private IWeiboShareAPI mShareApi;

    private Activity mActivity;

    public static final String APP_KEY      = "YOUR_SINA_APP_KEY";

    public static final String REDIRECT_URL = "http://www.sample.example";

    /**
     * Comma-separated permission list that is passed to AuthInfo when authorization starts.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";


    private AuthInfo mAuthInfo;

    /**
     * Stays null until auth() starts authorization, so handlerResult does nothing before that.
     */
    private SsoHandler mSsoHandler = null;

    /**
     * Comes either from preferences or from AuthListener, and every API object built here is given
     * it.
     */
    private Oauth2AccessToken mSinaAccessToken = null;
    /**
     * A non-null value marks a pending share and decides whether a successful authorization leads
     * to an upload or to a profile fetch.
     */
    private ShareContentInfo mShareInfo;
    /**
     * Bitmap sent with the upload; it stays null if no image load has ever completed.
     */
    private Bitmap mSharebitmap;

    private StatusesAPI mStatusesAPI;

    private String  mAccessToken;
    private UMAuthListener mListener;

    public SinaProtocol(Activity activity, UMAuthListener listener) {
        mActivity = activity;
        mListener = listener;
        mShareApi = WeiboShareSDK.createWeiboAPI(mActivity, APP_KEY);
        // Reads back the JSON written by AuthListener.onComplete; an empty value means no saved
        // session, and mSinaAccessToken stays null.
        String sinaToken = AppSharedPreference.getStringValue("SinaLoginData");
        if (!TextUtils.isEmpty(sinaToken)) {
            mSinaAccessToken = Oauth2AccessToken.parseAccessToken(sinaToken);
        }
    }

    private void auth() {
        // A saved token that is still valid skips authorization and goes straight to the next
        // step.
        if (mSinaAccessToken != null && mSinaAccessToken.isSessionValid()) {
            if (mShareInfo != null) {
                share();
            } else {
                getUserName(mActivity);
            }
        } else {
            try {
                mAuthInfo = new AuthInfo(mActivity, APP_KEY, REDIRECT_URL, SCOPE);
                mSsoHandler = new SsoHandler(mActivity, mAuthInfo);
                // Client SSO is used when the Weibo app is installed, and the web authorization
                // page otherwise; both report to AuthListener.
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

    @Override
    public boolean isShare() {
        return true;
    }

    @Override
    public void login() {
        auth();
    }

    @Override
    public void share(String json) {
        mShareInfo = new Gson().fromJson(json, ShareContentInfo.class);
        if (mShareInfo != null && mShareInfo != null) {
            String picUri = "";
            if (mShareInfo.getIconurl().startsWith("http")) {
                picUri = mShareInfo.getIconurl();
            } else {
                picUri = "file://" + mShareInfo.getIconurl();
            }
            ImageLoader.getInstance().loadImage(picUri, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // If the image fails to load, the icon URL is cleared and the upload starts
                    // right away with whatever bitmap is held.
                    mShareInfo.setIconurl("");
                    share();
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    mSharebitmap = bitmap;
                    // Without a valid token, auth() runs first; since mShareInfo is already set, a
                    // successful authorization continues into share().
                    if (mSinaAccessToken != null && mSinaAccessToken.isSessionValid()) {
                        share();
                    } else {
                        auth();
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    private void share() {
        // A new StatusesAPI is built for every upload, using the current token.
        mStatusesAPI = new StatusesAPI(mActivity, APP_KEY,
                mSinaAccessToken);
        mStatusesAPI.upload(mShareInfo.getTextContent(), mSharebitmap,
                "0.0", "0.0",
                new com.sina.weibo.sdk.net.RequestListener() {

                    @Override
                    public void onWeiboException(WeiboException exception) {
                        AppToast.makeText(XApplication.getInstance(), R.string.share_fail, Toast.LENGTH_SHORT).show();
                        exception.printStackTrace();
                        mListener.onError(exception, "sina");
                    }

                    @Override
                    public void onComplete(String response) {
                        AppToast.makeText(XApplication.getInstance(), R.string.share_success, Toast.LENGTH_SHORT).show();
                        // A successful upload reports status 1 with empty data.
                        mListener.onComplete(1, "", "sina");
                    }
                });
    }

    /**
     * Bitmap --> Bytes
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        // Encodes as PNG; Android ignores the quality value for this lossless format.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    @Override
    public void handlerResult(int requestCode, int resultCode, Intent data) {
        // Passes the SSO activity result to the SDK, which then calls AuthListener.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void handlerResult(Intent data, Activity activity) {
        // The activity must implement IWeiboHandler.Response, or the cast throws
        // ClassCastException.
        if (mShareApi != null && data != null)
            mShareApi.handleWeiboResponse(data, (IWeiboHandler.Response) activity);
    }

    @Override
    public void setLoginInfo(String openid, String token, String exipore_time) {
        //nothing to do
    }

    @Override
    public void getUserInfo() {
        //nothing to do
    }

    @Override
    public boolean isLogin() {
        // Always returns false, whatever token is held.
        return false;
    }

    @Override
    public boolean isInstallApp() {
        if (mShareApi != null && mShareApi.isWeiboAppInstalled()) {
            return true;
        }
        return false;
    }

    private void ssoAuthCallBack(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle bundle) {
            // Builds the token from the authorization bundle; only a valid session is saved and
            // used.
            mSinaAccessToken = Oauth2AccessToken.parseAccessToken(bundle);
            if (mSinaAccessToken.isSessionValid()) {
                Map<String, Object> sinaDataMap = new HashMap<String, Object>();

                // These keys form the JSON that the constructor later parses to restore the
                // session.
                sinaDataMap.put("access_token", mSinaAccessToken.getToken());
                sinaDataMap.put("refresh_token", mSinaAccessToken.getRefreshToken());
                sinaDataMap.put("expires_in", mSinaAccessToken.getExpiresTime());
                sinaDataMap.put("uid", mSinaAccessToken.getUid());

                // Persists the session so the next SinaProtocol can skip authorization while the
                // token stays valid.
                AppSharedPreference.setStringValue("SinaLoginData", new JSONObject(sinaDataMap).toString());
                if (mShareInfo != null) {
                    share();
                } else {
                    getUserName(mActivity);
                }
            } else {
                // When the token is invalid, the user sees a toast, with the returned code
                // appended if there is one, and the listener is not called.
                String code = bundle.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: "+ code;
                }
                AppToast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onWeiboException(WeiboException e) {
        }

        @Override
        public void onCancel() {
            mListener.onCancel("sina");
        }
    }

    /**
     * Requests the Weibo user profile and reports it to the listener.
     */
    private Boolean getUserName(Context context) {
        boolean bResult = false;
        UsersAPI userApi = null;
        if (mSinaAccessToken != null) {
            userApi = new UsersAPI(mActivity, APP_KEY, mSinaAccessToken);
        }

        if (null != userApi) {
            try {
                // The uid string must be numeric, so "12345" becomes 12345; a
                // NumberFormatException falls into the catch and the method returns false.
                long uid = Long.parseLong(mSinaAccessToken.getUid());
                userApi.show(uid, new com.sina.weibo.sdk.net.RequestListener() {

                    @Override
                    public void onWeiboException(WeiboException exception) {
                        exception.printStackTrace();
                    }

                    @Override
                    public void onComplete(String response) {
                        Log.d("sinaUi", "userinfo:" + response);
                        // An empty response produces no callback; an unparseable one is reported
                        // as an error.
                        if (!TextUtils.isEmpty(response)) {
                            User userinfo = User.parse(response);
                            if (userinfo != null) {
                                OtherUserInfo otherUserInfo = new OtherUserInfo();
                                otherUserInfo.setNickname(userinfo.name);
                                otherUserInfo.setHeadimgurl(userinfo.avatar_large);
                                otherUserInfo.setAccessToken(mSinaAccessToken.getToken());
                                otherUserInfo.setUid(mSinaAccessToken.getUid());
                                otherUserInfo.setExpiresIn(mSinaAccessToken.getExpiresTime());
                                // Unlike the QQ path, the refresh token is included along with the
                                // token, uid and expiry time.
                                otherUserInfo.setRefreshToken(mSinaAccessToken.getRefreshToken());
                                mListener.onComplete(1, new Gson().toJson(otherUserInfo), "sina");
                            } else {
                                mListener.onError(new Exception("get userInfo error"), "sina");
                            }
                        }
                    }
                });
                bResult = true;
            } catch (Exception e) {
                bResult = false;
            }
        }
        return bResult;
    }
}
