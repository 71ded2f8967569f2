/*
 * Shows a web page in a WebView with a title bar, a loading progress bar, and refresh, collect and
 * share buttons. The address, topic id, title, intro and image come either from an AdvBeanInfo
 * extra or from separate string extras. A JSFunction object is built with the activity and
 * mHandler and exposed to page script. The message codes handled by mHandler change shared state:
 * the topic id, share data, button visibility, the camera torch, full screen mode, screen
 * brightness and keep-screen-on. Collecting needs a logged-in user; otherwise the login screen
 * opens, and the collect request is retried when login returns successfully.
 */
package com.evlelio.concert.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.activity.login.LoginGuideActivity;
import com.evlelio.concert.bean.AdvBeanInfo;
import com.evlelio.concert.bean.ShareContentInfo;
import com.evlelio.concert.bean.TopicShareBean;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.share.ShareActivity;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.AppToast;
import com.evlelio.utilstools.JSFunction;

public class WebActivity extends BaseActivity implements SurfaceHolder.Callback {
    @Bind(R.id.web_title_bar)
    TitleBarView mTitleBar;
    @Bind(R.id.wv_content)
    WebView mWebView;
    @Bind(R.id.web_loading_progress)
    ProgressBar mWebLoadingProgress;
    @Bind(R.id.web_share_btn)
    ImageButton mShareBtn;
    @Bind(R.id.web_collect_btn)
    ImageButton mCollectBtn;
    @Bind(R.id.web_refresh_btn)
    ImageButton mRefreshBtn;
    @Bind(R.id.sv_camera)
    SurfaceView mSurfaceView;

    private static final int HIDE_PROGRESSBAR = 1;
    private String mUrl;
    private String mTitleStr;
    private String mTid;
    /**
     * Favourite state of the topic: 1 means collected, 0 means not. It decides whether
     * collectOperate sends "del" or "new". It stays 0 if nobody is logged in or the state check
     * fails.
     */
    private int mCurrentIsConcern = 0;
    private String mIntro;
    private String mImgUrl;
    private TopicShareBean mTopicShareBean;
    //唤醒锁 保持屏幕常亮
    private PowerManager.WakeLock mWakeLock;
    /**
     * Brightness saved before message 108 forces full brightness, and written back when 108
     * arrives with arg2 0. It is 0.0f until the first brighten.
     */
    private float mNormal = 0.0f;
    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    private JSFunction mJSFunction;

    /**
     * The handler is created with the activity on the main thread and handles messages there, so
     * the view changes below run on the UI thread whoever posts the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Window window = WebActivity.this.getWindow();
            WindowManager.LayoutParams attrs = null;
            switch (msg.what) {
                // Posted one second after each page finishes. The null check covers the bar having
                // been cleared in onDestroy.
                case HIDE_PROGRESSBAR:
                    if (mWebLoadingProgress != null) {
                        mWebLoadingProgress.setVisibility(View.GONE);
                    }
                    break;
                // Replaces the topic id that gates collecting in onClick and onActivityResult.
                // checkTopicCollectState is not run again here, so mCurrentIsConcern keeps its
                // earlier value.
                case 101:
                    mTid = (String) msg.obj;
                    break;
                // obj must hold an Integer. 0 hides refresh, collect and share together; any other
                // value shows all three.
                case 102:
                    int visible = (int) msg.obj;
                    if (visible == 0) {
                        mRefreshBtn.setVisibility(View.GONE);
                        mCollectBtn.setVisibility(View.GONE);
                        mShareBtn.setVisibility(View.GONE);
                    } else {
                        mRefreshBtn.setVisibility(View.VISIBLE);
                        mCollectBtn.setVisibility(View.VISIBLE);
                        mShareBtn.setVisibility(View.VISIBLE);
                    }
                    break;
                // Once set, sharing uses this bean's title, intro and image instead of the values
                // taken from the starting intent.
                case 103:
                    mTopicShareBean = (TopicShareBean) msg.obj;
                    break;
                case 104:
                    mShareBtn.setVisibility(View.VISIBLE);
                    break;
                case 105:
                    mCollectBtn.setVisibility(View.VISIBLE);
                    break;
                // If arg2 is 0, flash is turned off and preview stopped, and the camera object is
                // kept for reuse. Any other value opens a camera on first use, trying camera 0 if
                // the no-argument open throws. It then sets torch mode and starts preview.
                case 106://手电筒开关
                    if (msg.arg2 == 0) {
                        if (mCamera != null) {
                            Camera.Parameters parameters = mCamera.getParameters();
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            mCamera.setParameters(parameters);
                            mCamera.setPreviewCallback(null);
                            mCamera.stopPreview();
                        }
                    } else {
                        if (mCamera == null) {
                            try {
                                mCamera = Camera.open();
                            } catch (Exception e) {
                                mCamera = Camera.open(0);
                            }
                        }
                        if (mCamera != null) {
                            Camera.Parameters parameters = mCamera.getParameters();
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            mCamera.setParameters(parameters);
                            mCamera.startPreview();
                        }
                    }
                    break;
                // If arg2 is 0, FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS are cleared and the
                // title bar is shown. Otherwise both flags are set and the title bar is hidden, so
                // the page can fill the whole screen.
                case 107://隐藏或显示状态栏
                    if (msg.arg2 == 0) {//显示
                        attrs = window.getAttributes();
                        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        window.setAttributes(attrs);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        mTitleBar.setVisibility(View.VISIBLE);
                    } else {//隐藏
                        attrs = WebActivity.this.getWindow().getAttributes();
                        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        window.setAttributes(attrs);
                        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        mTitleBar.setVisibility(View.GONE);
                    }
                    break;
                // Example: with mNormal 0.0f and the window brightness at -1 (no override),
                // brighten stores -1 in mNormal and sets 1, and a later restore writes -1 back. A
                // second brighten before any restore stores the 1 already in effect. Restoring
                // before any brighten applies 0.0f.
                case 108://调节亮度
                    if (msg.arg2 == 0) {//恢复默认
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.screenBrightness = Float.valueOf(mNormal);
                        getWindow().setAttributes(lp);
                    } else {//调亮
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        if (mNormal != 1) {
                            mNormal = lp.screenBrightness;
                        }
                        lp.screenBrightness = Float.valueOf(1);
                        getWindow().setAttributes(lp);
                    }
                    break;
                // FLAG_KEEP_SCREEN_ON only holds while this window is showing, unlike the wake
                // lock below, which is tied to the power service.
                case 109://保持常亮
                    if (msg.arg2 == 0) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } else {
                        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 设置屏幕常亮 唤醒锁
     *
     * @param context
     */
    public void acquireWakeLock(Context context) {
        // A new lock is created and acquired only when the field is null, so repeated calls hold
        // one lock. SCREEN_DIM lets the screen dim but not switch off.
        if (null == mWakeLock) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
            mWakeLock.acquire();
        }
    }

    /**
     * 取消屏幕常亮 唤醒锁
     */
    public void releaseWakeLock() {
        // Only a held lock is released, which avoids the error a release of an unheld lock raises.
        // Clearing the field afterwards lets acquireWakeLock create a fresh lock.
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
                mWakeLock = null;
            }
        }
    }

    @OnClick({R.id.web_share_btn, R.id.web_collect_btn, R.id.web_refresh_btn,
            R.id.titlebar_btn_left, R.id.titlebar_btn_left_close})
    public void onClick(View view) {
        // All five bound buttons arrive here and are told apart by view id.
        switch (view.getId()) {
            case R.id.web_refresh_btn://刷新
                mWebView.reload();
                break;
            case R.id.web_collect_btn://收藏
                // With no logged-in user, login opens with request code 1001 and onActivityResult
                // runs the collect once login returns RESULT_OK. With a user but an empty topic
                // id, the tap does nothing.
                if (XApplication.getLoginVo() == null) {
                    Intent loginIntent = new Intent(this, LoginGuideActivity.class);
                    startActivityForResult(loginIntent, 1001);
                } else {
                    if (TextUtils.isEmpty(mTid)) {
                        return;
                    }
                    collectOperate();
                }
                break;
            case R.id.web_share_btn://分享
                Intent shareIntent = new Intent(this, ShareActivity.class);
                ShareContentInfo shareData = new ShareContentInfo();
                // The bean set by message 103 wins when present; otherwise the fields filled in
                // onCreate are used. An empty mUrl falls back to a fixed site address.
                if (mTopicShareBean == null) {
                    shareData.setTitle(mTitleStr);
                    shareData.setTextContent(mIntro);
                    shareData.setIconurl(mImgUrl);
                } else {
                    shareData.setTitle(mTopicShareBean.mTitle);
                    shareData.setTextContent(mTopicShareBean.mIntro);
                    shareData.setIconurl(mTopicShareBean.mImg);
                }
                // Subject type "1", share type 1 and content type 2 are fixed values passed to
                // ShareActivity with the data.
                shareData.mSubjectType = "1";
                if (TextUtils.isEmpty(mUrl)) {
                    shareData.setMulMediaUrl("http://www.fanhub.example");
                } else {
                    shareData.setMulMediaUrl(mUrl);
                }
                shareData.setShareType(1);
                shareIntent.putExtra("ShareData", shareData);
                shareIntent.putExtra("SHARE_CONTENT_TYPE", 2);
                startActivity(shareIntent);
                break;
            // Steps back through WebView history. The button is only shown when onPageFinished
            // finds history to return to.
            case R.id.titlebar_btn_left://返回上一页
                mWebView.goBack();
                break;
            case R.id.titlebar_btn_left_close://关闭
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must follow setContentView so the lookups find the views. The holder callback is
        // registered so surfaceCreated can attach the camera preview.
        setContentView(R.layout.fragment_web);
        ButterKnife.bind(this);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);

        // The advertisement extra takes precedence over the TOPIC extras. On that path mTitleStr
        // stays null, so onPageFinished replaces the title with the page's own title.
        AdvBeanInfo advInfo = getIntent().getParcelableExtra("ADINFO");
        if (advInfo != null) {
            mUrl = advInfo.mContent;
            mTid = advInfo.mPid;
            mIntro = advInfo.mIntro;
            mImgUrl = advInfo.mImgUrl;
            mTitleBar.setTitleText(advInfo.mTitle);
        } else {
            mUrl = getIntent().getStringExtra("TOPICURL");
            mTitleStr = getIntent().getStringExtra("TOPICTITLE");
            mTid = getIntent().getStringExtra("TOPICID");
            mIntro = getIntent().getStringExtra("TOPIC_INTRO");
            mImgUrl = getIntent().getStringExtra("TOPIC_IMGURL");
            mTitleBar.setTitleText(mTitleStr);

        }

        // Stays hidden until onPageFinished sees back history.
        mTitleBar.setLeftBtnVisibility(View.GONE);

        WebSettings webSettings = mWebView.getSettings();

        //支持JS
        webSettings.setJavaScriptEnabled(true);

        //不显示webview缩放按钮
        webSettings.setDisplayZoomControls(false);

        //启动http缓存。
        webSettings.setAppCacheEnabled(true);
        //http缓存方式。
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The database path and app cache path both point to a "webcache" folder inside the app's
        // private files directory.
        String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
        // 设置数据库缓存路径
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);

        // 设置 Application Caches 缓存目录
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        webSettings.setTextZoom(100);

        // The existing agent string gets "; evlelio/" plus the version name appended, or just ";
        // evlelio/" when getVersion returns an empty string.
        String ua = webSettings.getUserAgentString();
        webSettings.setUserAgentString(ua + "; " + "evlelio/" + getVersion());

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.loadUrl(mUrl);
        // JSFunction gets this activity and mHandler, whose message codes are handled above, and
        // is exposed to page script under the name "ooofansjs".
        mJSFunction = new JSFunction(this, mHandler);
        mWebView.addJavascriptInterface(mJSFunction, "ooofansjs");
        // Without a topic id, all three action buttons are hidden. With one, only refresh is shown
        // here; share and collect keep their layout visibility unless messages 102, 104 or 105
        // change them.
        if (TextUtils.isEmpty(mTid)) {
            mRefreshBtn.setVisibility(View.GONE);
            mCollectBtn.setVisibility(View.GONE);
            mShareBtn.setVisibility(View.GONE);
        } else {
            mRefreshBtn.setVisibility(View.VISIBLE);
        }
        // Runs after mTid is set, because the check sends mTid to the server.
        checkTopicCollectState();

    }

    /**
     * 获取版本号
     */
    private String getVersion() {
        // An empty string is returned when the package lookup throws.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(
                    XApplication.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Only runs with a logged-in user. mRet 1 marks the topic collected and any other value marks
     * it not collected. Network errors are ignored, which leaves state and icon as they were.
     */
    private void checkTopicCollectState() {
        if (XApplication.getLoginVo() != null) {
            final LoginVo loginVo = XApplication.getLoginVo();
            ActionApiController.checkState(loginVo.mUid, loginVo.mToken, BaseVo.class, mTid, "topic", new Response.Listener<BaseVo>() {
                @Override
                public void onResponse(BaseVo baseVo) {
                    if (baseVo.mRet == 1) {
                        mCurrentIsConcern = 1;
                        mCollectBtn.setImageResource(R.drawable.bg_btn_action_collected);
                    } else {
                        mCurrentIsConcern = 0;
                        mCollectBtn.setImageResource(R.drawable.bg_btn_action_collect);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the login launched from the collect button, so a successful login completes the
        // pending collect, provided a topic id is known.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(mTid)) {
                collectOperate();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebLoadingProgress = null;
        // Child views are removed before destroy, and the field is cleared so later callbacks see
        // null.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        // The pending delayed hide is removed before the handler is dropped, so it does not run
        // after the activity is gone.
        if (mHandler != null) {
            mHandler.removeMessages(HIDE_PROGRESSBAR);
            mHandler = null;
        }
        mTitleBar.release();
        mTitleBar = null;
        // If message 106 opened a camera, its flash is turned off and its preview stopped.
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
        }
    }


    private void collectOperate() {
        // "del" when currently collected, "new" otherwise. loginVo is read without a null check,
        // so callers must ensure a user is logged in, as onClick and onActivityResult do.
        String currentStatus = mCurrentIsConcern == 1 ? "del" : "new";
        final LoginVo loginVo = XApplication.getLoginVo();
        ActionApiController.userFav(mTid, "topic", currentStatus, loginVo.mUid,
                loginVo.mToken, loginVo.mNickName,
                new Response.Listener<BaseVo>() {

                    @Override
                    public void onResponse(BaseVo baseVo) {
                        // mRet 1 flips state and icon and shows a success toast. -2 sets the
                        // collected state without a toast. Any other value shows the failure toast
                        // matching the attempted action.
                        if (baseVo.mRet == 1) {
                            if (mCurrentIsConcern == 1) {
                                mCurrentIsConcern = 0;
                                mCollectBtn.setImageResource(R.drawable.bg_btn_action_collect);
                                AppToast.makeText(WebActivity.this, R.string.cancel_fav_success, Toast.LENGTH_SHORT).show();
                            } else {
                                mCurrentIsConcern = 1;
                                mCollectBtn.setImageResource(R.drawable.bg_btn_action_collected);
                                AppToast.makeText(WebActivity.this, R.string.fav_success, Toast.LENGTH_SHORT).show();
                            }
                        } else if (baseVo.mRet == -2) {
                            mCurrentIsConcern = 1;
                            mCollectBtn.setImageResource(R.drawable.bg_btn_action_collected);
                        } else {
                            if (mCurrentIsConcern == 1) {
                                AppToast.makeText(WebActivity.this, R.string.cancel_fav_fail, Toast.LENGTH_SHORT).show();
                            } else {
                                AppToast.makeText(WebActivity.this, R.string.fav_fail, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network error leaves the state unchanged and only shows the failure
                        // toast for the attempted action.
                        if (mCurrentIsConcern == 1) {
                            AppToast.makeText(WebActivity.this, R.string.cancel_fav_fail, Toast.LENGTH_SHORT).show();
                        } else {
                            AppToast.makeText(WebActivity.this, R.string.fav_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, BaseVo.class);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Attaches the preview to this activity's surface once it exists. Exceptions, including
        // the case where no camera has been opened yet, are caught and printed.
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }


    private class MyWebViewClient extends WebViewClient {

        /**
         * Every link loads in this same view and true is returned, so navigation stays in the
         * activity and builds the history the back button uses.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bar is hidden one second after each finish. The title falls back to the page
            // title when none was passed in, and the back button follows canGoBack.
            mHandler.sendEmptyMessageDelayed(HIDE_PROGRESSBAR, 1000);
            if (TextUtils.isEmpty(mTitleStr)) {
                mTitleBar.setTitleText(mWebView.getTitle());
            }
            if (mWebView.canGoBack()) {
                mTitleBar.setLeftBtnVisibility(View.VISIBLE);
            } else {
                mTitleBar.setLeftBtnVisibility(View.GONE);
            }

        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            super.onUnhandledKeyEvent(view, event);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Every progress update makes the bar visible again, so a new navigation after a hide
            // shows it until the next delayed hide.
            if (mWebLoadingProgress != null) {
                mWebLoadingProgress.setVisibility(View.VISIBLE);
                mWebLoadingProgress.setProgress(newProgress);
            }
        }

    }

}
