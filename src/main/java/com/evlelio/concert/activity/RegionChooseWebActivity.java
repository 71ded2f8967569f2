/*
 * Shows a concert's seating-area page in a WebView for one chosen performance, lets the user
 * switch performance from a drop-down list, and opens SeatChooseActivity when a handler message
 * with what 100 arrives. onCreate reads all state from the "BUNDLE" extra, picks the performance
 * whose id matches the passed id, and builds the page URL from the concert id and that performance
 * id. Pages see a JSFunction as "ooofansjs", and it is given mHandler, whose hand-off copies the
 * stored concert fields and the area code from the message into a new bundle. The WebViewClient
 * keeps same-host links inside the view and drives mLoadingView from each load's outcome.
 */
package com.evlelio.concert.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.adapter.ConcertDateAdapter;
import com.evlelio.concert.bean.ConcertDetailTimesItemInfo;
import com.evlelio.concert.http.HttpAddress;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.JSFunction;

import java.util.ArrayList;

public class RegionChooseWebActivity extends BaseActivity {
    // 场次TextView
    @Bind(R.id.region_choose_wv_concert_times_tv)
    TextView mConcertTimesTv;
    // 支持Javascript的WebView
    @Bind(R.id.region_choose_wv)
    WebView mWebView;
    @Bind(R.id.region_choose_wv_loading_view)
    LoadingView mLoadingView;
    @Bind(R.id.concert_date_lv)
    ListView mConcertDateLv;
    @Bind(R.id.concern_date_ll)
    LinearLayout mConcernDateLl;
    @Bind(R.id.pupup_img)
    ImageView mPupupImg;

    private ConcertDateAdapter mAdapter;
    // 当前选中场次的下标
    private int i = 0;
    // 页面加载是否成功
    private boolean isfalse = true;
    // 演唱会Id
    private String mPId;
    // 场次Id
    private String mPSId;
    // 演唱会场次titielList
    private ArrayList<ConcertDetailTimesItemInfo> mPsList;

    // 标题
    private String mTitleStr;
    // 演出地点
    private String mAddressStr;
    // 演唱会场次title
    private String mPTimeTitleStr;
    private String mImgUrl;
    private String mSelfTakeAddressStr;
    private String mSelfTakeTimeStr;
    private boolean mIsExpress;
    private boolean mIsTokenByOneself;
    private int mConcertState;
    private int mMaxOrderCount;
    private String mProvinceName;
    private String mCityName;
    private JSFunction mJSFunction;
    private boolean mIsNeedIDCard;
    private boolean mIsSupportMiguMember;
    private boolean mIsCheckIDCardVerify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_choose_web);
        ButterKnife.bind(this);
        // The launching intent must carry a "BUNDLE" extra; every field below is read from it.
        Bundle intentBdl = getIntent().getBundleExtra("BUNDLE");

        mPId = intentBdl.getString("CONCERT_ID");
        mPSId = intentBdl.getString("CONCERT_PSID");
        mPsList = intentBdl.getParcelableArrayList("CONCERT_TIMES");
        mTitleStr = intentBdl.getString("CONCERT_TITLE");
        mAddressStr = intentBdl.getString("CONCERT_ADDRESS");
        mImgUrl = intentBdl.getString("CONCERT_IMG_URL");
        mSelfTakeAddressStr = intentBdl.getString("CONCERT_SELF_TAKE_ADDRESS");
        mSelfTakeTimeStr = intentBdl.getString("CONCERT_SELF_TAKE_TIME");
        mConcertState = intentBdl.getInt("CONCERT_STATE");
        mMaxOrderCount = intentBdl.getInt("CONCERT_MAX_ORDER_COUNT");
        mProvinceName = intentBdl.getString("CONCERT_EM_PROVINCE");
        mCityName = intentBdl.getString("CONCERT_EM_CITY");
        // Missing boolean keys default to false here; the getInt reads above fall back to 0.
        mIsNeedIDCard = intentBdl.getBoolean("CONCERT_IS_NEED_ID_CARD", false);
        mIsSupportMiguMember = intentBdl.getBoolean("CONCERT_MIGU_MEMBER", false);
        mIsCheckIDCardVerify = intentBdl.getBoolean("CONCERT_ID_CARD_VERIFY", false);

        // 场次不多于一个时隐藏场次列表
        if (mPsList.size() <= 1) {
            mConcernDateLl.setVisibility(View.GONE);
            mPupupImg.setVisibility(View.GONE);
        }
        // 找到当前场次并设置adapter
        for (int k = 0; k < mPsList.size(); k++) {
            if (mPsList.get(k).mID.equals(mPSId)) {
                i = k;
            }
        }
        mAdapter = new ConcertDateAdapter(this, mPsList);
        mAdapter.setIndex(i);
        mConcertDateLv.setAdapter(mAdapter);

        // 设置ConcertItmeTitle
        mPTimeTitleStr = mPsList.get(i).mTitle;
        mIsExpress = 1 == mPsList.get(i).mIsExpress;
        mIsTokenByOneself = 1 == mPsList.get(i).mIsSelfTake;
        mConcertTimesTv.setText(mPTimeTitleStr);

        // 获取设置
        WebSettings webSettings = mWebView.getSettings();
        // 允许js代码
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 启用内置缩放
        webSettings.setBuiltInZoomControls(true);
        // 缩放至百分比
        webSettings.setTextZoom(100);
        // Web storage
        webSettings.setDomStorageEnabled(true);
        // Appends "; evlelio/<versionName>" to the stock user agent. If the package lookup fails,
        // the suffix ends in "evlelio/" with nothing after it.
        String ua = webSettings.getUserAgentString();
        webSettings.setUserAgentString(ua + "; evlelio/" + getVersion());
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // 提供给WebView调用的方法
        mJSFunction = new JSFunction(this, mHandler);
        // Pages in mWebView see mJSFunction as the global "ooofansjs"; it also gets mHandler,
        // whose case 100 opens the seat screen.
        mWebView.addJavascriptInterface(mJSFunction, "ooofansjs");
        // The URL joins the web host, "playselarea_", the concert id, "_", the performance id and
        // ".html"; each list pick rebuilds it in the same pattern.
        mWebView.loadUrl(HttpAddress.getWebHost() + "playselarea_" + mPId + "_" + mPSId + ".html");

        mConcertDateLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The loading view enters its loading state before the new URL starts;
                // onPageFinished later sets success or error.
                mLoadingView.setLoadingStatus();

                // Every value derived from the selected performance is refreshed together, so the
                // later hand-off in mHandler carries the new id, title and delivery flags.
                i = position;
                mAdapter.setIndex(i);
                // 适配器发生改变
                mAdapter.notifyDataSetChanged();
                // 即将查询的场次
                mPSId = mPsList.get(i).mID;
                // 设置ConcertItmeTitle
                mPTimeTitleStr = mPsList.get(i).mTitle;
                mIsExpress = 1 == mPsList.get(i).mIsExpress;
                mIsTokenByOneself = 1 == mPsList.get(i).mIsSelfTake;
                mConcertTimesTv.setText(mPTimeTitleStr);

                mWebView.loadUrl(HttpAddress.getWebHost() + "playselarea_" + mPId + "_" + mPSId + ".html");
                // 消失
                mConcernDateLl.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Returns the app's versionName for the user agent; on NameNotFoundException it logs the trace
     * and returns version unchanged from its initial value.
     */
    private String getVersion() {
        String version = "";
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(XApplication.getInstance().getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    private boolean isWebHostUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Uri hostUri = Uri.parse(HttpAddress.getWebHost());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return host != null && hostUri.getHost() != null
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host.equalsIgnoreCase(hostUri.getHost());
    }

    @OnClick({R.id.region_choose_wv_loading_view, R.id.concern_date_ll,
            R.id.titlebar_btn_left, R.id.region_choose_wv_concert_times_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            // The times row toggles the list only when more than one performance exists, which
            // matches the hiding done in onCreate.
            case R.id.region_choose_wv_concert_times_rl:
                // 列表可见
                if (mPsList.size() > 1) {
                    if (mConcernDateLl.getVisibility() == View.GONE) {
                        mConcernDateLl.setVisibility(View.VISIBLE);
                    } else {
                        mConcernDateLl.setVisibility(View.GONE);
                    }
                }
                break;
            // Reloads the current page, so a tap on the loading view retries after a failed load.
            case R.id.region_choose_wv_loading_view:
                mWebView.reload();
                break;
            // The list container itself is clickable, and a tap on it closes it.
            case R.id.concern_date_ll:
                // 列表可见
                if (mConcernDateLl.getVisibility() == View.VISIBLE) {
                    mConcernDateLl.setVisibility(View.GONE);
                }
                break;
            case R.id.titlebar_btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the thread that created the activity. what 100 is the only case handled, and other
     * values are ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    Bundle bundle = new Bundle();
                    bundle.putString("CONCERT_ID", mPId);
                    bundle.putString("CONCERT_PSID", mPSId);
                    // msg.obj must be a String or null, or the cast throws ClassCastException.
                    bundle.putString("CONCERT_AREACODE", (String) msg.obj);
                    bundle.putString("CONCERT_TITLE", mTitleStr);
                    bundle.putString("CONCERT_ADDRESS", mAddressStr);
                    bundle.putString("CONCERT_TIMES_TITLE", mPTimeTitleStr);
                    bundle.putString("CONCERT_IMG_URL", mImgUrl);
                    bundle.putString("CONCERT_SELF_TAKE_ADDRESS", mSelfTakeAddressStr);
                    bundle.putString("CONCERT_SELF_TAKE_TIME", mSelfTakeTimeStr);
                    // After a list pick, these flags and the times title reflect the newly
                    // selected performance, not the one passed in.
                    bundle.putBoolean("CONCERT_IS_EXPRESS", mIsExpress);
                    bundle.putBoolean("CONCERT_IS_SELF_TOKEN", mIsTokenByOneself);
                    bundle.putInt("CONCERT_STATE", mConcertState);
                    bundle.putInt("CONCERT_MAX_ORDER_COUNT", mMaxOrderCount);
                    bundle.putString("CONCERT_EM_PROVINCE", mProvinceName);
                    bundle.putString("CONCERT_EM_CITY", mCityName);
                    bundle.putBoolean("CONCERT_IS_NEED_ID_CARD", mIsNeedIDCard);
                    bundle.putBoolean("CONCERT_MIGU_MEMBER", mIsSupportMiguMember);
                    bundle.putBoolean("CONCERT_ID_CARD_VERIFY", mIsCheckIDCardVerify);
                    // The outgoing bundle mirrors the incoming keys, except that it drops
                    // CONCERT_TIMES, sends the express and self-take flags as booleans, and adds
                    // the area code and times title.
                    Intent intent = new Intent(RegionChooseWebActivity.this, SeatChooseActivity.class);
                    intent.putExtra("BUNDLE", bundle);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // 释放资源
        if (mWebView != null) {
            mWebView.destroy();
            mWebView.removeAllViews();
        }
    }


    // 重写WebView
    private class MyWebViewClient extends WebViewClient {
        // 在webView中加载页面
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Same-host links load in this WebView, and anything else goes to an ACTION_VIEW
            // intent; if no app handles it, the exception is logged and nothing opens. Returning
            // true stops the WebView from loading the URL on its own.
            if (isWebHostUrl(url)) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Marks the current load as failed; onPageStarted clears the mark for the next load.
            isfalse = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A true isfalse means no error since the last onPageStarted, so the loading view
            // shows success; otherwise it shows the network-error state, and a tap on it reloads
            // through onClick. The null checks cover callbacks that arrive after unbind has nulled
            // the field.
            if (isfalse) {
                if (mLoadingView != null) {
                    mLoadingView.setSuccessLoading();
                }
            } else {
                if (mLoadingView != null) {
                    mLoadingView.setErrorNetStatus();
                }
            }
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            super.onUnhandledKeyEvent(view, event);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Cleared at each start, so an error from an earlier page does not mark a later one as
            // failed.
            isfalse = true;
        }
    }

    // 重写WebChromeClient
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
