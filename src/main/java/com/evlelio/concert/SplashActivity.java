/*
 * Splash screen that either forwards an "evlelio" deep link straight to NewMainActivity or fetches
 * a splash ad and decides when to leave. For other launches, onCreate starts the ad request and a
 * 3-second fallback timer. When the ad image finishes loading, the fallback is cancelled, the ad
 * and skip area are shown, and a 5-second countdown runs. The fallback timer, an empty ad list,
 * the countdown, an ad click and a skip click all lead to turnToNextActivity, where the
 * mIsTurnFinish flag lets only the first caller start NewMainActivity. A static helper also builds
 * a JSON string of device identifiers.
 */
package com.evlelio.concert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evlelio.R;
import com.evlelio.concert.bean.AdvBeanInfo;
import com.evlelio.concert.httpvo.AdvBeanListVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 启动页
 */
public class SplashActivity extends Activity {

    private ImageView mAdIV;

    private LinearLayout mTurnNextLL;

    /**
     * Built only in onCreate's non-deep-link branch, so it stays null when a deep link is
     * forwarded. It caches the ad image in memory and on disk and applies EXIF orientation.
     */
    private DisplayImageOptions mOptions;

    private boolean mIsTurnFinish;          //是否已经执行过跳转操作

    private boolean mIsShowAD;              //是否显示了广告

    private TextView mTurnNextTimeTV;

    private AdvBeanInfo mAdvBeanInfo;       //广告实体

    private GsonRequest<AdvBeanListVo> mRequest;    //获取广告的请求

    /**
     * The boolean passed to turnToNextActivity decides whether the chosen ad travels with the
     * intent as the "ADINFO" extra.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.splash_ad_iv: //点击广告图片
                    turnToNextActivity(true);
                    break;
                case R.id.splash_turn_next_ll:  //点击跳转按钮
                    turnToNextActivity(false);
                    break;
            }
        }
    };

    /**
     * One-shot 3-second fallback whose ticks do nothing. It leaves the splash only if no ad has
     * been shown by then, which covers a failed request, a failed image load or a slow one.
     * onLoadingComplete cancels and nulls it once the ad appears.
     */
    private CountDownTimer mTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            //如果加载完图片还没有显示，则直接进入主界面
            if (!mIsShowAD) {
                turnToNextActivity(false);
            }
        }
    };

    private CountDownTimer mADTimer = new CountDownTimer(5000, 1000) {

        @Override
        public void onTick(long l) {
            // Turns the remaining milliseconds into the number shown on the skip button, one less
            // than the whole seconds left. For example, with 3900 ms left, 3900/1000 - 1 = 2. Once
            // fewer than 2000 ms remain the value is 0, so the jump is triggered from here and
            // onFinish is left empty.
            int count = (int) ((l / 1000 - 1));
            mTurnNextTimeTV.setText(getString(R.string.splash_count_down_timer, count));
            if (count == 0) {
                //设置为0，把时间定位在跳转
                mTurnNextTimeTV.setText(getString(R.string.splash_count_down_timer, 0));
                turnToNextActivity(false);
            }
        }

        @Override
        public void onFinish() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*****************************友盟上传信息统计**************************/
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(this, "UMENG_APPKEY_PLACEHOLDER", HttpBaseInfo.B_CH);
        MobclickAgent.startWithConfigure(config);
        MobclickAgent.openActivityDurationTrack(false);
        /******************************************************************/
        setContentView(R.layout.activity_splash);

        mAdIV = (ImageView) findViewById(R.id.splash_ad_iv);
        mAdIV.setOnClickListener(mOnClickListener);

        mTurnNextLL = (LinearLayout) findViewById(R.id.splash_turn_next_ll);
        mTurnNextTimeTV = (TextView) findViewById(R.id.splash_turn_next_time_tv);
        mTurnNextLL.setOnClickListener(mOnClickListener);

        // Deep links with scheme "evlelio" skip the ad and both timers. Host, path and id are
        // forwarded only when id is non-empty; type is forwarded only when it is also non-empty.
        String scheme = getIntent().getScheme();
        // The emptiness check comes first so that a plain launch intent, whose getScheme returns
        // null, never reaches equals and goes to the ad branch.
        if (!TextUtils.isEmpty(scheme) && scheme.equals("evlelio")) {
            Uri data = getIntent().getData();
            String host = data.getHost();
            String id = data.getQueryParameter("id");
            String type = data.getQueryParameter("type");
            String path = data.getPath();
            Intent intent = new Intent(this, NewMainActivity.class);
            if (!TextUtils.isEmpty(id)) {
                intent.putExtra("HOST", host);
                intent.putExtra("PATH", path);
                intent.putExtra("ID", id);
                if (!TextUtils.isEmpty(type)) {
                    intent.putExtra("type", type);
                }
            }
            // finish right after starting the main screen removes the splash from the back stack,
            // so Back from the main screen does not return here.
            startActivity(intent);
            finish();
        } else {
            mOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
            //获取开屏广告
            requestData();

            //延迟3秒
            mTimer.start();
        }
    }

    /**
     * The mIsTurnFinish guard turns repeat calls into no-ops, since the fallback timer, the
     * countdown, either click and the ad response can each call this. The ad countdown is
     * cancelled and nulled so it cannot tick again, which is also why onDestroy null-checks it.
     * Passing true attaches mAdvBeanInfo, which is only set after a non-empty ad response.
     */
    private void turnToNextActivity(boolean isToDetail) {
        Log.d("UI", "SplashActivity turnToNextActivity start");
        if (!mIsTurnFinish) {

            if (mADTimer != null) {
                mADTimer.cancel();
                mADTimer = null;
            }

            //禁止点击
            mTurnNextTimeTV.setEnabled(false);
            mAdIV.setEnabled(false);

            Log.d("UI", "SplashActivity turnToNextActivity start------");
            mIsTurnFinish = true;

            Intent intent = new Intent(SplashActivity.this, NewMainActivity.class);
            if (isToDetail) {   //点广告跳转进详情
                intent.putExtra("ADINFO", mAdvBeanInfo);
            }
            startActivity(intent);

            Log.d("UI", "SplashActivity turnToNextActivity end");
            finish();
        }
    }

    /**
     * 请求开屏广告
     */
    private void requestData() {

        // Only the first ad in the returned list is used. The request handle is cleared in both
        // callbacks, so onDestroy cancels only a request that is still in flight. On an error
        // nothing else happens, and the 3-second fallback timer then moves on.
        mRequest = ActionApiController.requestSplashAD(AdvBeanListVo.class, new Response.Listener<AdvBeanListVo>() {

            @Override
            public void onResponse(AdvBeanListVo response) {

                mRequest = null;

                //没有广告
                if (response.mList.size() == 0) {
                    turnToNextActivity(false);
                } else {
                    //执行广告显示/跳转逻辑
                    mAdvBeanInfo = response.mList.get(0);

                    // Failed or cancelled loads do nothing here. Because mIsShowAD stays false,
                    // the 3-second fallback timer leaves the splash instead.
                    ImageLoader.getInstance().displayImage(mAdvBeanInfo.mImgUrl, mAdIV, mOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                            //图片显示后，取消定时，显示广告，开始广告倒计时
                            mIsShowAD = true;

                            if (mTimer != null) {
                                mTimer.cancel();
                                mTimer = null;
                            }

                            // The fallback timer may already have left the splash before the image
                            // arrived, so the ad and countdown are shown only if no jump has
                            // happened yet.
                            if (!mIsTurnFinish) {

                                mAdIV.setVisibility(View.VISIBLE);
                                mTurnNextLL.setVisibility(View.VISIBLE);

                                mADTimer.start();
                            }

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRequest = null;
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        /*****************************友盟上传信息统计**************************/
        MobclickAgent.onPause(this);
        /******************************************************************/
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*****************************友盟上传信息统计**************************/
        MobclickAgent.onResume(this);
        /******************************************************************/
    }

    @Override
    protected void onDestroy() {

        // Cancelling the pending request and both timers stops their callbacks from reaching the
        // views and listener nulled below.
        if (mRequest != null) {
            mRequest.cancel();
        }

        mOptions = null;

        mAdIV = null;

        mOnClickListener = null;

        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;

        mTurnNextTimeTV = null;
        mTurnNextLL = null;

        if (mADTimer != null) {
            mADTimer.cancel();
        }
        mADTimer = null;
        super.onDestroy();
    }



    /**
     * 获取设备信息（mac 与 device_id）的 JSON 字符串
     */
    public static String getDeviceInfo(Context context) {
        // Builds a JSON object with "mac" and "device_id". device_id is the telephony device id,
        // which falls back to the Wi-Fi MAC address and then to Settings.Secure.ANDROID_ID
        // whenever the earlier value is empty. Any exception thrown while reading these values is
        // printed, and the method returns null instead of a string.
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            String device_id;

            device_id = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);

            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);

            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
