/*
 * Shows a concert's title, times and address from the "BUNDLE" intent extra, and renders its
 * notice HTML, fetched by concert id, in a WebView. Views are injected by ButterKnife in onCreate.
 * Each onResume shows the WebView and progress bar again and re-requests the notice, so the
 * content reloads whenever the screen returns. The two WebView clients feed loading progress into
 * the bar and hide it when the page finishes. onDestroy unbinds and releases the views, and the
 * callbacks check for null so late events after teardown do nothing.
 */
package com.evlelio.concert.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.concert.httpvo.NoticeVo;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilitylib.activity.BaseActivity;

public class ConcertSummaryActivity extends BaseActivity {

    @Bind(R.id.view_concert_summary_divider)
    View mDivider;
    @Bind(R.id.concert_summary_web_loading_progress)
    ProgressBar mWebLoadingProgress;
    @Bind(R.id.concert_summary_webview)
    WebView mWebView;
    @Bind(R.id.concert_summary_title)
    TitleBarView mTitleBar;
    @Bind(R.id.concert_detail_info_title)
    TextView mConcertTitle;
    @Bind(R.id.concert_detail_info_concert_times)
    TextView mConcertTimesTv;
    @Bind(R.id.concert_detail_info_address)
    TextView mConcertAddress;
    private String mPId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concert_summary_layout);
        ButterKnife.bind(this);
        // Enables JavaScript and DOM storage, and allows zoom without on-screen controls. The
        // single-column layout fits content to the screen width.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setTextZoom(100);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

        Bundle bundle = getIntent().getBundleExtra("BUNDLE");

        // The "BUNDLE" extra is required here, because it is dereferenced without a null check.
        mPId = bundle.getString("CONCERT_ID");
        String times = bundle.getString("CONCERT_TIMES");
        String address = bundle.getString("CONCERT_ADDRESS");
        String title = bundle.getString("CONCERT_TITLE");
        String notice = bundle.getString("CONCERT_NOTICE");

        // The title bar shows the notice string, while the concert title goes in the body text
        // view.
        mTitleBar.setTitleText(notice);
        mConcertAddress.setText(getString(R.string.concert_detail_info_address, address));
        mConcertTimesTv.setText(getString(R.string.concert_detail_info_time, times));
        mConcertTitle.setText(title);

    }

    @OnClick(R.id.titlebar_btn_left)
    public void onClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.setVisibility(View.VISIBLE);
        mWebLoadingProgress.setVisibility(View.VISIBLE);
        requestData(mPId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            // The WebView is destroyed explicitly and the field nulled, which the response and
            // client callbacks test for.
            mWebView.destroy();
            mWebView = null;
        }
        if (mTitleBar != null) {
            mTitleBar.release();
            mTitleBar = null;
        }
        mWebLoadingProgress = null;
        mDivider = null;

        mConcertTitle = null;
        mConcertTimesTv = null;
        mConcertAddress = null;
    }

    private void requestData(String pid) {
        ActionApiController.appPlayNotice(pid, new Response.Listener<NoticeVo>() {

            @Override
            public void onResponse(NoticeVo response) {
                if (mWebView != null) {
                    // The HTML string is loaded directly with a null base URL, so relative links
                    // in it have no base to resolve against.
                    mWebView.loadDataWithBaseURL(null, response.mContent, "text/html", "UTF-8", null);
                }

            }
        }, new Response.ErrorListener() {

            // Errors are ignored, so the progress bar stays visible as onResume left it.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, NoticeVo.class);
    }

    private class MyWebViewClient extends WebViewClient {

        /**
         * Returning true after loadUrl keeps every link navigation inside this WebView.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Guards against the page finishing after onDestroy has nulled the views; the divider
            // appears only once loading is done.
            if (mWebLoadingProgress != null) {
                mWebLoadingProgress.setVisibility(View.GONE);
                mDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        /**
         * Loading progress, 0 to 100, is passed straight to the progress bar.
         */
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (mWebLoadingProgress != null) {
                mWebLoadingProgress.setProgress(newProgress);
            }
        }
    }
}
