/*
 * Runs one QQ login or share per launch through the Tencent SDK. onCreate stores the "type" extra
 * in mType, then starts a login, a friend share or a Qzone share. onActivityResult routes the
 * SDK's result to the login listener or the share listener, chosen by mType. A successful login
 * stores the token on mTencent, fetches the profile and posts an OtherUserInfo on EventBus. Share
 * results show a toast, log analytics on success and close the screen.
 */
package com.evlelio.concert.shareorlogin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.otherlogin.OtherUserInfo;
import com.tencent.connect.UserInfo;
import com.tencent.open.utils.SystemUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QQEntryActivity extends BaseEntryActivity {

    /**
     * SDK instance created in onCreate, then released and set to null in onDestroy.
     */
    private Tencent mTencent;
    /**
     * Raw login response, kept so the profile callback can copy the token, expiry and openid from
     * it.
     */
    private JSONObject mTokenInfo;
    /**
     * Launch type; it also decides which listener receives activity results.
     */
    private String mType;
    private ShareInfo mShareInfo;

    /**
     * Login listener: an error or a cancel closes the screen, and a ret of 0 stores the session
     * and requests the profile.
     */
    private IUiListener mUIListemer = (new IUiListener() {

        @Override
        public void onError(UiError err) {
            finish();
        }

        @Override
        public void onComplete(final Object arg0) {
            Log.d("QQProtocolUI", "onComplete Login");
            try {
                JSONObject jsonObject = new JSONObject(arg0.toString());
                if (jsonObject.getInt("ret") == 0) {
                    mTokenInfo = jsonObject;
                    // expires_in is read as an int and passed on as its decimal string; for
                    // example, 3600 becomes "3600".
                    setLoginInfo(jsonObject.getString("openid"), jsonObject.getString("access_token"), "" + jsonObject.getInt("expires_in"));
                    getUserInfo();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onCancel() {
            finish();
        }
    });

    /**
     * Puts the openid and token into mTencent, so that getUserInfo's check and the UserInfo
     * request can use the session.
     */
    public void setLoginInfo(String openid, String token, String exipore_time) {
        mTencent.setOpenId(openid);
        mTencent.setAccessToken(token, exipore_time);
    }

    /**
     * Requests the profile when the session is valid or at least an openid is set; otherwise it
     * only logs.
     */
    public void getUserInfo() {
        if (mTencent.isSessionValid() || mTencent.getQQToken().getOpenId() != null) {
            UserInfo info = new UserInfo(QQEntryActivity.this, mTencent.getQQToken());
            info.getUserInfo(mUIUserInfoListemer);
        } else {
            Log.d("QQProtocol", "-------mTencent.isSessionValid() && mTencent.getQQToken().getOpenId() false--------------------------------");
        }
    }

    /**
     * Profile listener: builds an OtherUserInfo with platform "qq" and posts it when ret is 0 and
     * token details are available.
     */
    private IUiListener mUIUserInfoListemer = new IUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(final Object response) {
            Log.d("QQ", "qq:" + response.toString());
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                OtherUserInfo info = new OtherUserInfo();
                info.setPlatform("qq");
                if (jsonObject.getInt("ret") == 0) {
                    info.setNickname(jsonObject.getString("nickname"));
                    info.setHeadimgurl(jsonObject.getString("figureurl_qq_2"));
                    // Token details come first from the stored login response, then from the SDK
                    // session if that is still valid; with neither, nothing is posted.
                    if (mTokenInfo != null) {
                        info.setAccessToken(mTokenInfo.getString("access_token"));
                        info.setExpiresIn(mTokenInfo.getInt("expires_in"));
                        info.setUid(mTokenInfo.getString("openid"));
                        EventBus.getDefault().post(info);
                    } else if (mTencent.isSessionValid()) {
                        info.setAccessToken(mTencent.getAccessToken());
                        info.setExpiresIn((int) mTencent.getExpiresIn());
                        info.setUid(mTencent.getOpenId());
                        EventBus.getDefault().post(info);
                    } 
                } 
                // Closes after any response that parses, whether or not anything was posted.
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {

        }
    };

    /**
     * Share listener: ret 0 shows the success toast, logs analytics and closes. Any other ret, or
     * JSON that fails to parse, falls through to the failure toast.
     */
    private IUiListener mShareListemer = (new IUiListener() {

        @Override
        public void onError(UiError err) {
            showToast(R.string.share_fail);
            finish();
        }

        @Override
        public void onComplete(final Object arg0) {
            Log.d("QQProtocolUI", "onComplete share:" + arg0.toString());
            // Starts as true, so only the non-zero ret and parse-error paths mark a failure; a
            // success has already finished above.
            boolean success = true;
            try {
                JSONObject jsonObject = new JSONObject(arg0.toString());
                if (jsonObject.getInt("ret") == 0) {
                    showToast(R.string.share_success);
                    if (!TextUtils.isEmpty(mShareInfo.mSubjectType)) {
                        Map<String, String> map_value2 = new HashMap<String, String>();
                        // QQ analytics uses "3" for type 0 and "2" for any other type, distinct
                        // from the "0" and "1" used by the WeChat entry.
                        map_value2.put("platform",
                                mShareInfo.getType() == 0 ? "3" : "2");
                        map_value2.put("type", mShareInfo.mSubjectType);
                        MobclickAgent.onEvent(XApplication.getInstance(), "share_succ", map_value2);
                    }
                    finish();
                } else {
                    success = false;
                }
            } catch (JSONException e) {
                success = false;
                e.printStackTrace();
            }

            if (!success) {
                showToast(R.string.share_fail);
                finish();
            }
        }

        @Override
        public void onCancel() {
            showToast(R.string.share_cancel);
            finish();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first argument is the QQ app id that every later SDK call on mTencent uses.
        mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", this);
        // finish does not end onCreate, so the dispatch below still runs when QQ is missing.
        checkQQ();

        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getStringExtra("type");

            if ("login".equals(mType)) {
                login();
            } else if ("share".equals(mType)) {
                mShareInfo = (ShareInfo) intent.getParcelableExtra("data");
                // Platform 1, which QQShare gets from type 3, shares to friends; any other value,
                // including the default 0, goes to Qzone.
                int platforum = intent.getIntExtra("platform", 0);
                if (platforum == 1) {
                    shareFriend(mShareInfo);
                } else {
                    shareQzone(mShareInfo);
                }
            } else {
                finish();
            }
        }
    }

    private void checkQQ() {
        if (!SystemUtils.checkMobileQQ(XApplication.getInstance())) {
            showToast("请安装QQ后再试");
            finish();
        }
    }

    /**
     * The SDK's login and share screens return here, and the result is passed to
     * onActivityResultData with the listener that matches mType.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ("login".equals(mType)) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mUIListemer);
        } else {
            Tencent.onActivityResultData(requestCode, resultCode, data, mShareListemer);
        }
    }

    /**
     * Type 5 sends the icon as a picture through a local file. Other types send a link share
     * (req_type 1) with title, summary, target URL and image URL.
     */
    private void shareFriend(final ShareInfo info) {

        switch (info.mType) {
            case 5:
                shareFriendPic(info);
                break;
            default:
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", info.getTitle());
                params.putString("summary", info.getContent());
                params.putString("targetUrl", info.getMediaUrl());
                params.putString("imageUrl", info.getIcon());
                mTencent.shareToQQ(this, params, mShareListemer);
                break;
        }
    }

    /**
     * Downloads the icon, writes it to the external cache as a JPEG and shares that local path as
     * an image (req_type 5), with the title as appName.
     */
    private void shareFriendPic(final ShareInfo info) {
        if (!mShareInfo.getIcon().startsWith("http")) {
            mShareInfo.setIcon("file://" + mShareInfo.getIcon());
        }
        ImageLoader.getInstance().loadImage(info.getIcon(),new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The name is fixed, so each picture share overwrites the previous file.
                String strPicName = "t_share_pic.jpg";
                saveBitmap(strPicName, loadedImage);
                // QQ image sharing needs a local file path
                File defaultFile = new File(XApplication.getInstance().getExternalCacheDir(), strPicName);
                // The exists check stops a failed write from passing a missing path to the SDK.
                if (defaultFile.exists()) {
                    Bundle params = new Bundle();
                    params.putInt("req_type", 5);
                    params.putString("appName", info.getTitle());
                    params.putString("imageLocalUrl", defaultFile.getPath());
                    mTencent.shareToQQ(QQEntryActivity.this, params, mShareListemer);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * An http icon gives req_type 1, a target URL and shareToQzone. A local icon gives req_type 3
     * and publishToQzone.
     */
    private void shareQzone(final ShareInfo info) {
        Bundle params = new Bundle();

        if (info.getIcon().startsWith("http")) {
            params.putInt("req_type", 1);
            if (info.getType() == 5) {
                // For picture shares the picture URL itself serves as the link.
                params.putString("targetUrl", info.getIcon());
            } else {
                params.putString("targetUrl", info.getMediaUrl());
            }
        } else {
            params.putInt("req_type", 3);
        }

        // An empty title falls back to a fixed literal string.
        if (!TextUtils.isEmpty(info.getTitle())) {
            params.putString("title", info.getTitle());
        } else {
            params.putString("title", "\u85d5\u7c89\u4e92\u52a8");
        }
        if (!TextUtils.isEmpty(info.getContent())) {
            params.putString("summary", info.getContent());
        }
        // imageUrl is a one-item list holding the icon, whether it is a URL or a local path.
        ArrayList<String> list = new ArrayList<String>();
        list.add(info.getIcon());
        params.putStringArrayList("imageUrl", list);

        if (info.getIcon().startsWith("http")) {
            mTencent.shareToQzone(this, params, mShareListemer);
        } else {
            mTencent.publishToQzone(QQEntryActivity.this, params, mShareListemer);
        }
    }

    /**
     * Starts the SDK login with the get_simple_userinfo scope. The result returns through
     * onActivityResult to mUIListemer.
     */
    private void login() {
        mTencent.loginWithOEM(this, "get_simple_userinfo", mUIListemer, "10000144", "10000144", "xxxx");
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

        if (mTencent != null) {
            mTencent.releaseResource();
            mTencent = null;
        }
    }

    /**
     * Replaces any existing file of that name with the bitmap as a JPEG at quality 100. IO errors
     * are only printed, so callers check that the file exists.
     */
    private void saveBitmap(String picName, Bitmap bm) {
        File f = new File(XApplication.getInstance().getExternalCacheDir(), picName);
        if (f.exists()) {
            // A failed delete is only logged; FileOutputStream still truncates and rewrites the
            // file.
            boolean re = f.delete();
            if (!re) {
                Log.e("UI", "QQEntryActivity delete file fail");
            }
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
}
