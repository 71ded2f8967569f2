/*
 * Handles one WeChat login or share request per launch. onCreate registers the SDK with the key
 * from the subclass and checks the WeChat app. It then reads the intent's "type" extra and either
 * sends an auth request or loads the share images first. Image loads run through ImageLoader
 * callbacks, which call share or sharePIC only after the bitmaps they need are stored in
 * mShareThumbBmp or mSharebitmap. Replies come back through onResp, which either posts the login
 * code on EventBus or shows a share toast and logs analytics, then closes the screen.
 */
package com.evlelio.concert.shareorlogin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.bean.WeiXinInfo;
import com.evlelio.utilstools.AppToast;
import com.evlelio.utilstools.Util;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsWXEntryActivity extends BaseEntryActivity implements IWXAPIEventHandler {

    /**
     * SDK handle created in onCreate and unregistered in onDestroy; every send and the intent
     * hand-off go through it.
     */
    private IWXAPI mWxApi = null;
    /**
     * Parcelable share payload from the "data" extra. It stays null for login launches, so onResp
     * checks it before logging analytics.
     */
    private ShareInfo mShareInfo;

    /**
     * Thumbnail loaded by HandlerImg. When it is null, share and sharePIC fall back to the decoded
     * launcher icon.
     */
    private Bitmap mShareThumbBmp;
    /**
     * Full picture for type 5 shares, set by the second image load just before sharePIC runs.
     */
    private Bitmap mSharebitmap;

    /**
     * Filled from initAppKey in onCreate before the SDK is created, so subclasses must return the
     * key without reading this field.
     */
    protected String mAppKey = "";

    // 分享时候需要的参数
    private int mPlatform = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key must be set before createWXAPI and registerApp, which both use it.
        mAppKey = initAppKey();
        mWxApi = WXAPIFactory.createWXAPI(this, mAppKey);
        mWxApi.registerApp(mAppKey);
        // Hands the launching intent to the SDK, so an intent carrying a WeChat request or
        // response reaches onReq or onResp on this handler.
        mWxApi.handleIntent(getIntent(), this);

        // finish does not return from onCreate, so the type dispatch below still runs after the
        // toast.
        checkWeixin();

        // 此处直接就哦按段
        Intent intent = getIntent();
        if (intent != null) {
            String type = intent.getStringExtra("type");
            // "login" sends an auth request, and "share" keeps the payload and platform and starts
            // the image load. Any other value, including a missing extra, closes the activity.
            if ("login".equals(type)) {
                login();
            } else if ("share".equals(type)) {
                mShareInfo = (ShareInfo) intent.getParcelableExtra("data");
                // Platform 1 selects a chat session in share and sharePIC; any other value,
                // including the default 0, selects the timeline.
                mPlatform = intent.getIntExtra("platform", 0);
                // The share itself is sent later from the image callbacks, not here.
                HandlerImg();
            } else {
                finish();
            }
        }
    }

    /**
     * Sends a web page share. It runs from HandlerImg's callbacks once the thumbnail load ends,
     * whether or not a bitmap was loaded.
     */
    private void share() {
        if (mShareInfo == null) {
            finish();
        } else {
            Bitmap bmp;

            if (mShareThumbBmp == null)
                bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            else
                bmp = mShareThumbBmp;

            WXWebpageObject webObj = new WXWebpageObject();
            webObj.webpageUrl = mShareInfo.getMediaUrl();

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = webObj;
            // Session shares use the title, while timeline shares use the content as the title, so
            // title and description match there.
            if (mPlatform == 1) {
                msg.title = mShareInfo.getTitle();
            } else {
                msg.title = mShareInfo.getContent();
            }

            msg.description = mShareInfo.getContent();

            // Converts the chosen bitmap into the byte array the message carries as its preview.
            msg.thumbData = Util.bmpToByteArray(bmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is "img" followed by the current time in milliseconds.
            req.transaction = buildTransaction("img");
            req.message = msg;

            if (mPlatform == 1) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            mWxApi.sendReq(req);
            // Closes this screen right after handing the request to WeChat.
            finish();
        }
    }

    /**
     * Sends the loaded picture as an image message with a thumbnail. It is reached only from the
     * second load in HandlerImg for type 5 shares, so mShareInfo is set.
     */
    private void sharePIC() {

        Bitmap bmp;
        if (mSharebitmap != null) {
            bmp = mSharebitmap;
        } else {
            bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }

        // The image object is built from bmp before bmp is recycled a few lines on.
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // Picture shares set no title; only the content goes into the description.
        msg.description = mShareInfo.getContent();
        bmp.recycle();

        Bitmap thumbBmp;
        if (mShareThumbBmp != null) {
            thumbBmp = mShareThumbBmp;
        } else {
            thumbBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }

        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        thumbBmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        if (mPlatform == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        mWxApi.sendReq(req);
        finish();
    }

    /**
     * Appends the millisecond clock to type, or returns the clock alone when type is null; for
     * example, "img" at clock 1234 gives "img1234".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Requests an auth code with the user-info scope. The code comes back in onResp as a
     * SendAuth.Resp.
     */
    private void login() {

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "evlelio_login";
        mWxApi.sendReq(req);
        finish();
    }

    /**
     * Shows a toast and closes when WeChat is missing or does not support the API. The install
     * check runs first, so at most one toast shows.
     */
    private void checkWeixin() {
        if (!mWxApi.isWXAppInstalled()) {
            showToast(R.string.un_instance_weixin);
            finish();
        } else if (!mWxApi.isWXAppSupportAPI()) {
            showToast(R.string.update_weixin);
            finish();
        }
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
        // Releases the registration made in onCreate.
        mWxApi.unregisterApp();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are only logged as JSON before the screen closes.
        Log.d("WeiXinUI", "onResp---" + new Gson().toJson(baseReq));
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("WeiXinUI", "onResp---" + baseResp.errCode);

        // An auth reply posts its code, wrapped in WeiXinInfo, on the default EventBus and shows
        // no toast. An empty code posts nothing.
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp aures = (SendAuth.Resp) baseResp;
            if (!TextUtils.isEmpty(aures.code)) {
                WeiXinInfo info = new WeiXinInfo();
                info.setCode(aures.code);
                EventBus.getDefault().post(info);
            }
        } else if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Any other reply with ERR_OK logs analytics only when the payload has a subject type;
            // platform is "0" for type 0 and "1" for any other type.
            if (mShareInfo != null && !TextUtils.isEmpty(mShareInfo.mSubjectType)) {
                Map<String, String> map_value2 = new HashMap<String, String>();
                map_value2
                        .put("platform",
                                mShareInfo.getType() == 0 ? "0"
                                        : "1");
                map_value2.put("type", mShareInfo.mSubjectType);
                MobclickAgent.onEvent(XApplication.getInstance(), "share_succ", map_value2);
            }
            // The success toast shows whether or not analytics was logged.
            AppToast.makeText(this, R.string.share_success, Toast.LENGTH_SHORT).show();
        } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            AppToast.makeText(this, R.string.share_cancel, Toast.LENGTH_SHORT).show();
        } else {
            // Every code other than OK and user-cancel shows the failure toast.
            AppToast.makeText(this, R.string.share_fail, Toast.LENGTH_SHORT).show();
        }
        // Closes after every response, including auth replies with an empty code.
        finish();
    }

    /**
     * Subclasses supply the WeChat app id; it is read once, at the start of onCreate.
     */
    protected abstract String initAppKey();

    /**
     * Loads the icon as a thumbnail, then either calls share or, for type 5, loads the full
     * picture and calls sharePIC.
     */
    private void HandlerImg() {
        if (mShareInfo == null) {
            return;
        }

        if (!mShareInfo.getIcon().startsWith("http")) {
            mShareInfo.setIcon("file://" + mShareInfo.getIcon());
        }

        // type 5 shares a picture, which needs a larger thumbnail
        ImageSize size = null;
        if (mShareInfo.getType() == 5) {
            size = new ImageSize(56, 99);
        } else {
            size = new ImageSize(40, 40);
        }

        ImageLoader.getInstance().loadImage(mShareInfo.getIcon(), size, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // After a failed load the icon is cleared and non-picture shares still go out with
                // the launcher icon. A type 5 share sends nothing from this branch.
                mShareInfo.setIcon("");
                if (mShareInfo.getType() != 5) {
                    share();
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Stored before share or the second load runs, so both share and sharePIC can find
                // it.
                mShareThumbBmp = loadedImage;
                if (mShareInfo.getType() != 5) {
                    share();
                } else {
                    // Loads the same URI again without the size limit above, to get the full
                    // picture that sharePIC sends.
                    ImageLoader.getInstance().loadImage(mShareInfo.getIcon(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            mSharebitmap = loadedImage;
                            sharePIC();
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }
}
