/*
 * A user profile page whose title-bar background starts fully transparent and follows the content
 * scroll view's alpha callbacks. After the layout is bound, initView sets the starting alpha and
 * registers the listener. Each callback replaces the title bar's background animation with a
 * zero-length AlphaAnimation held at the reported value. Of the clicks it receives, only the
 * title-bar back button acts: it finishes the activity.
 */
package com.evlelio.concert.activity.home;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlelio.R;
import com.evlelio.concert.activity.usercenter.BasePageActivity;
import com.evlelio.concert.view.FlowLayout;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.concert.view.TitleBgChangeScrollView;
import com.evlelio.concert.view.roundedimageview.RoundedImageView;

/**
 * 类描述：个人-他想页面
 */
public class PersonalTaPageActivity extends BasePageActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBar;
    @Bind(R.id.iv_page_bg)
    ImageView mIvPageBg;
    @Bind(R.id.iv_header)
    RoundedImageView mIvHeader;
    @Bind(R.id.tv_name)
    TextView mName;
    @Bind(R.id.tv_city)
    TextView mCity;
    @Bind(R.id.tv_gender)
    TextView mGender;
    @Bind(R.id.tv_star)
    TextView mStar;
    @Bind(R.id.tv_sign_content)
    TextView mSignContent;
    @Bind(R.id.fl_user_tag)
    FlowLayout mRlUserTag;
    @Bind(R.id.tv_focus_count)
    TextView tvFocusCount;
    @Bind(R.id.tv_focus)
    TextView tvFocus;
    @Bind(R.id.tv_fans_count)
    TextView tvFansCount;
    @Bind(R.id.tv_fans)
    TextView tvFans;
    @Bind(R.id.fl_love_singer)
    FlowLayout flLoveSinger;
    @Bind(R.id.ll_focus)
    LinearLayout llFocus;
    @Bind(R.id.sv_content)
    TitleBgChangeScrollView svContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_home_page);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        // Start and end alpha are both 0, so the title-bar background begins invisible.
        AlphaAnimation alphaUp = new AlphaAnimation(0, 0);
        // A zero duration with fillAfter applies the alpha at once and keeps it after the
        // animation ends.
        alphaUp.setDuration(0);
        alphaUp.setFillAfter(true);
        mTitleBar.setRlBgAnimation(alphaUp);
        // The listener must be registered after ButterKnife.bind, since svContent is null before
        // that.
        svContent.setTitleBarBgAlphaChangeListener(mOnTitleBarBgAlphaChangeListener);
        initViewPager();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager(){

    }

    /**
     * 滑动时titlebar透明度变化
     */
    private TitleBgChangeScrollView.OnTitleBarBgAlphaChangeListener mOnTitleBarBgAlphaChangeListener = new TitleBgChangeScrollView.OnTitleBarBgAlphaChangeListener() {
        @Override
        public void onAlphaChangeListener(float alpha) {
            // The same value is used for start and end, so the background jumps straight to the
            // alpha the scroll view reports.
            AlphaAnimation alphaUp = new AlphaAnimation(alpha, alpha);
            alphaUp.setDuration(0);
            alphaUp.setFillAfter(true);
            mTitleBar.setRlBgAnimation(alphaUp);
        }
    };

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

    /**
     * The background, focus and fans views reach this method too, but only the title-bar id has a
     * case; other ids fall through with no action.
     */
    @OnClick(value = {R.id.titlebar_btn_left, R.id.iv_page_bg, R.id.ll_focus, R.id.ll_fans})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_btn_left:
                finish();
                break;
        }
    }
}
