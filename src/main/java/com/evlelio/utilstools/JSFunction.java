/*
 * Bridge object handed to a WebView; Android exposes to page JavaScript only the methods that
 * carry @JavascriptInterface. WebView runs these calls on its own bridge thread, not the UI
 * thread. Requests that change the host screen become Messages sent to the host's Handler under
 * the what codes below. The Handler's owner must therefore handle every code and read the payload
 * from obj or arg2, as each method sets it. The other methods start activities through the stored
 * Context, show toasts, or answer queries about login state and SDK level.
 */
package com.evlelio.utilstools;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.AppIntentGlobalName;
import com.evlelio.concert.activity.PaymentOrderActivity;
import com.evlelio.concert.activity.PlayVideoActivity;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.activity.login.LoginGuideActivity;
import com.evlelio.concert.bean.JsUserInfo;
import com.evlelio.concert.bean.ShareContentInfo;
import com.evlelio.concert.bean.TopicShareBean;
import com.evlelio.concert.bean.VideoUrl;
import com.evlelio.concert.bean.VideoUrlData;
import com.evlelio.concert.control.ActionController;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.share.ShareActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class JSFunction {
    /**
     * Message what codes posted to mHandler. Each value is distinct, and the receiving Handler
     * tells requests apart by them.
     */
    public static final int     TURN_TO_CHOOSE_SEAT         = 100;
    public static final int     COLLECT_TOPIC_ID            = 101;
    public static final int     HIDE_OPERATE_BAR            = 102;
    public static final int     SHARE_TOPIC_INFO            = 103;
    public static final int     OPEN_SHARE_BTN              = 104;
    public static final int     OPEN_COLLECTION_BTN         = 105;
    public static final int     CONTROL_FLASH_MODE          = 106;
    public static final int     CONTROL_FUll_SCREEN         = 107;
    public static final int     CONTROL_HIGHT_LIGHT         = 108;
    public static final int     CONTROL_KEEP_LIGHT          = 109;
    public static final int     TURN_TO_PAYMENT_ORDER       = 110;
    public static final int     CLOSE_ORDER_ACTIVITY        = 111;

    /**
     * Used to start activities and show toasts. Android needs FLAG_ACTIVITY_NEW_TASK to start an
     * activity from a non-Activity context, and none of these intents sets it, so this must be an
     * Activity.
     */
    private Context                         mContext;
    /**
     * Receives every request bound for the UI. It must be non-null, because each posting method
     * calls sendMessage on it without a check.
     */
    private Handler                         mHandler;

    public JSFunction(Context mContext, Handler mHandler) {
        this.mContext = mContext;
        this.mHandler = mHandler;
    }

    @JavascriptInterface
    public void turnToChooseSeat(String pid, String psid, String areaCode) {
        Message msg = new Message();
        msg.what = TURN_TO_CHOOSE_SEAT;
        // The message carries the area code string as obj.
        msg.obj = areaCode;
        mHandler.sendMessage(msg);
    }

  @JavascriptInterface
    public void submitOrder(String orderID) {
       Message msg = new Message();
       msg.what = TURN_TO_PAYMENT_ORDER;
       // obj carries the order id string for the handler.
       msg.obj = orderID;
       mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void closeOrderActivity() {
       Message msg = new Message();
       // No payload; the what code alone identifies the request.
       msg.what = CLOSE_ORDER_ACTIVITY;
       mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void showToast(int state) {
        // Only state 0 shows the sold-out toast; any other value does nothing. AppToast.makeText
        // resolves to the inherited static Toast.makeText, so the toast shown is a plain Toast.
        if (state == 0) {
            AppToast.makeText(mContext, "已经没有票了,赶快选择其他区域购票", Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public void showErrorExcption(String message) {
        // Shows the page's text unchanged as a short toast.
        AppToast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void setTopicId(String tId) {
        Message msg = new Message();
        msg.what = COLLECT_TOPIC_ID;
        msg.obj = tId;
        mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void setTopicInfo(String tId, String title, String intro, String img) {
        // The four strings are bundled into one bean because a Message obj holds a single object.
        TopicShareBean mShareBean=new TopicShareBean();
        mShareBean.mID=tId;
        mShareBean.mTitle=title;
        mShareBean.mIntro=intro;
        mShareBean.mImg=img;
        Message msg = new Message();
        msg.what = SHARE_TOPIC_INFO;
        msg.obj =mShareBean ;
        mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public boolean isAppLogin(){
        // True whenever the application holds a login object; its fields are not checked.
        return XApplication.getLoginVo() != null;
    }

    @JavascriptInterface
    public int getSDKVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    @JavascriptInterface
    public void shareConcert(String title, String imageUrl, String description, String times, String city) {
        Intent intent = new Intent(mContext, ShareActivity.class);
        ShareContentInfo share_content = new ShareContentInfo();
        // The share title comes from a string resource, while the page's title becomes the text
        // content.
        share_content.setTitle(mContext.getString(R.string.share_concert_title));
        share_content.setTextContent(title);
        share_content.setIconurl(imageUrl);
        share_content.mSubjectType = "0";
        // An empty description falls back to the fixed site URL; otherwise the description itself
        // is used as the media URL.
        if (TextUtils.isEmpty(description)) {
            share_content.setMulMediaUrl("http://www.concertapp.example");
        } else {
            share_content.setMulMediaUrl(description);
        }
        share_content.setShareType(1);
        intent.putExtra("ShareData", share_content);
        // ShareOther is added only when both parts are non-empty; for example, times 20:00 and
        // city Beijing give 20:00(Beijing).
        if (!TextUtils.isEmpty(times) && !TextUtils.isEmpty(city)) {
            intent.putExtra("ShareOther", times + "(" + city + ")");
        }
        // Logs a share_type analytics event tagged type 0, which matches mSubjectType, before the
        // share screen opens.
        Map<String, String> map_value = new HashMap<String, String>();
        map_value.put("name", title);
        map_value.put("type", "0");
        MobclickAgent.onEvent(XApplication.getInstance(), "share_type", map_value);// 参数2：友盟要求的固定名称。参数3：自定义的需要统计的值
        // Content type 1 marks a concert share; shareTopic sends 2 and shareHighlights sends 4.
        intent.putExtra("SHARE_CONTENT_TYPE", 1);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void shareTopic(String title, String itemTitle, String imgUrl, String shareUrl) {
        Intent intent = new Intent(mContext, ShareActivity.class);
        ShareContentInfo share_content = new ShareContentInfo();
        share_content.setTitle(title);
        share_content.setTextContent(itemTitle);
        share_content.setIconurl(imgUrl);
        share_content.mSubjectType = "1";
        // An empty shareUrl falls back to the same fixed site URL that concert shares use.
        if (TextUtils.isEmpty(shareUrl)) {
            share_content.setMulMediaUrl("http://www.concertapp.example");
        } else {
            share_content.setMulMediaUrl(shareUrl);
        }
        share_content.setShareType(1);
        intent.putExtra("ShareData", share_content);
        intent.putExtra("SHARE_CONTENT_TYPE", 2);
        Map<String, String> map_value = new HashMap<String, String>();
        map_value.put("name", title);
        map_value.put("type", "1");
        MobclickAgent.onEvent(XApplication.getInstance(), "share_type", map_value);// 参数2：友盟要求的固定名称。参数3：自定义的需要统计的值
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void openConcertDetail(String pid, String title) {
        Intent intent = new Intent(mContext, ConcertDetailActivity.class);
        intent.putExtra("CONCERT_ID", pid);
        intent.putExtra("CONCERT_TITLE", title);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void openHomePage(String uid) {
        ActionController.enterHomePage(mContext, uid);
    }

    @JavascriptInterface
    public void setOperatorVisible(int value) {
        Message msg = new Message();
        msg.what = HIDE_OPERATE_BAR;
        // The int is autoboxed, so the handler must cast obj to Integer.
        msg.obj = value;
        mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void payByApp(String addrass, String timesTitle, String title, float totalPrice,
                         String orderId, String areaDesc, String ticketCount) {
        // The values travel in a Bundle nested under the BUNDLE extra, so the payment screen must
        // read them from that bundle rather than from top-level extras. IS_FROM_CONCERT is always
        // true on this path.
        Bundle bundle = new Bundle();
        bundle.putString("CONCERT_ADDRESS", addrass);
        bundle.putString("CONCERT_TIMES_TITLE", timesTitle);
        bundle.putString("CONCERT_TITLE", title);
        bundle.putFloat("CONCERT_TICKET_TOTAL_PRICE", totalPrice);
        bundle.putString("CONCERT_TICKET_ORDER_CODE", orderId);
        bundle.putString("CONCERT_TICKET_COUNT", ticketCount);
        bundle.putBoolean("IS_FROM_CONCERT", true);
        Intent intent = new Intent(mContext, PaymentOrderActivity.class);
        intent.putExtra("BUNDLE", bundle);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void playHighlightsVideo(String videoUrl) {
        // A null or empty argument returns without parsing anything.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        Log.d("js", "playHighlightsVideo:" + videoUrl);
        Gson gson = new Gson();
        // The argument is parsed as JSON by Gson, and malformed JSON makes fromJson throw out of
        // this method.
        VideoUrlData urlData = gson.fromJson(videoUrl, VideoUrlData.class);
        if (urlData.getVideoData().size() > 0) {
            Intent intent = new Intent(mContext, PlayVideoActivity.class);
            // The first entry's URL is always the one played, whatever its type.
            intent.putExtra("PlayUrl", urlData.getVideoData().get(0).getUrl());
            String playPicUrl = null;
            // The picture is taken from the first entry of type 100; if there is none, PLAY_PIC is
            // sent as null. For example, entries of types 1 and 100 with URLs a and b play a and
            // show b.
            for (VideoUrl vd : urlData.getVideoData()) {
                if (vd.getType() == 100) {
                    playPicUrl = vd.getUrl();
                    break;
                }
            }
            intent.putExtra(AppIntentGlobalName.PLAY_PIC, playPicUrl);
            mContext.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void shareHighlights(String imageUrl) {
        Intent mShareIntent = new Intent(mContext, ShareActivity.class);
        ShareContentInfo share_content = new ShareContentInfo();
        // Only the image and a fixed URL are set. Share type 5 and content type 4 set this apart
        // from the other shares, and the copy button is hidden.
        share_content.setIconurl(imageUrl);
        share_content.setMulMediaUrl("http://app.concertapp.example/qr/");
        share_content.setShareType(5);
        mShareIntent.putExtra("ShareData", share_content);
        mShareIntent.putExtra("SHARE_CONTENT_TYPE", 4);
        mShareIntent.putExtra("SHARE_HIDE_COPY_BTN", true);
        mContext.startActivity(mShareIntent);
    }

    @JavascriptInterface
    public String getUserInfo() {
        LoginVo userInfo = XApplication.getLoginVo();
        // When logged out this returns an empty string, which JavaScript treats as falsy.
        if (userInfo == null) return "";
        // Only uid and token are copied into the object that Gson serializes to JSON for the page.
        JsUserInfo user = new JsUserInfo();
        user.uid = userInfo.mUid;
        user.token = userInfo.mToken;
        Gson gson=new Gson();
        return gson.toJson(user);
    }

    @JavascriptInterface
    public void login() {
        Intent loginIntent = new Intent(mContext, LoginGuideActivity.class);
        mContext.startActivity(loginIntent);
    }

    @JavascriptInterface
    public void openShare() {
        Message msg = new Message();
        msg.what = OPEN_SHARE_BTN;
        mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void openCollection(){
        Message msg = new Message();
        msg.what = OPEN_COLLECTION_BTN;
        mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void setFlashMode(int isON){
        Message msg = new Message();
        // The on/off flag goes in arg2, not arg1, and the same holds for the three setters below,
        // so the handler must read arg2.
        msg.arg2 = isON;
        msg.what = CONTROL_FLASH_MODE;
        mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void setKeepLight(int isOn){
        Message msg = new Message();
        msg.arg2 = isOn;
        msg.what = CONTROL_KEEP_LIGHT;
        mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void setHightLight(int isON){
        Message msg = new Message();
        msg.arg2 = isON;
        msg.what = CONTROL_HIGHT_LIGHT;
        mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void setFullScreen(int isON){
        Message msg = new Message();
        msg.arg2 = isON;
        msg.what = CONTROL_FUll_SCREEN;
        mHandler.sendMessage(msg);
    }
}
