/*
 * Shows a full-screen share panel whose six buttons bounce up from below one after another, then
 * sends the content from the launching Intent to the chosen target. onCreate reads the extras,
 * parks each button off screen before its first draw, disables clicks and posts the first Handler
 * message. Each message starts one button's animation and schedules the next, and the end listener
 * on the last animation turns clicks back on. The share buttons turn the ShareContentInfo into a
 * ShareInfo and hand it to FactoryShare, while the last button copies text or saves an image;
 * every completed action finishes the activity.
 */
package com.evlelio.concert.share;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.bean.ShareContentInfo;
import com.evlelio.concert.shareorlogin.FactoryShare;
import com.evlelio.concert.shareorlogin.ShareInfo;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.AppToast;
import com.evlelio.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享活动页面
 *
 */
public class ShareActivity extends BaseActivity implements IWeiboHandler.Response{
    /**
     * ButterKnife.bind fills these fields in onCreate and ButterKnife.unbind sets them to null in
     * onDestroy, so they are non-null only between those two calls.
     */
    @Bind(R.id.share_parent)
    RelativeLayout mParentLayout;
    @Bind(R.id.share_weixin_friend_btn)
    Button mShareWXFriendBtn;
    @Bind(R.id.share_weixin_loop_btn)
    Button mShareWXLoopBtn;
    @Bind(R.id.share_qq_friend_btn)
    Button mShareQQFriendBtn;
    @Bind(R.id.share_qq_zoom_btn)
    Button mShareQQZoomBtn;
    @Bind(R.id.share_sina_btn)
    Button mShareSinaBtn;
    @Bind(R.id.share_copy_url_btn)
    Button mShareCopyUrlBtn;

    /**
     * Only the last button's animation uses this listener. When that animation ends or is
     * cancelled, every view becomes clickable again, undoing the setClickable(false) calls in
     * onCreate.
     */
    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // onDestroy unbinds the fields and leaves them null, so an animation that ends after
            // that skips the re-enable instead of throwing.
            if (mParentLayout != null) {
                mParentLayout.setClickable(true);
    			mShareWXFriendBtn.setClickable(true);
    			mShareWXLoopBtn.setClickable(true);
    			mShareSinaBtn.setClickable(true);
    			mShareQQFriendBtn.setClickable(true);
    			mShareQQZoomBtn.setClickable(true);
                mShareCopyUrlBtn.setClickable(true);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (mParentLayout != null) {
                mParentLayout.setClickable(true);
    			mShareWXFriendBtn.setClickable(true);
    			mShareWXLoopBtn.setClickable(true);
    			mShareSinaBtn.setClickable(true);
    			mShareQQFriendBtn.setClickable(true);
    			mShareQQZoomBtn.setClickable(true);
                mShareCopyUrlBtn.setClickable(true);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    //动画效果中间传递事件handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages count down from 6 to 1. Each case schedules the next lower number 50 ms
            // later and starts one button, so the buttons enter in the order friend, loop, Sina,
            // QQ friend, QQ zone, copy, at about 50, 100, 150, 200, 250 and 300 ms after onCreate
            // posts 6. Case 1 schedules nothing, which ends the chain.
            switch (msg.what) {
                case 1:
                    moveInAnimationSix();
                    break;
                case 2:
                    mHandler.sendEmptyMessageDelayed(1, 50L);
                    moveInAnimationFive();
                    break;
                case 3:
                    mHandler.sendEmptyMessageDelayed(2, 50L);
                    moveInAnimationFour();
                    break;
                case 4:
                    mHandler.sendEmptyMessageDelayed(3, 50L);
                    moveInAnimationThree();
                    break;
                case 5:
                    mHandler.sendEmptyMessageDelayed(4, 50L);
                    moveInAnimationWXLoop();
                    break;
                case 6:
                    mHandler.sendEmptyMessageDelayed(5, 50L);
                    moveInAnimationWXFriend();
                    break;
            }
        }
    };

    //定时器 上下动画效果的间隔时间进行监控
    private CountDownTimer mAnimatorTimer = new CountDownTimer(350L, 50L) {
        @Override
        public void onTick(long millisUntilFinished) {
            int mSecond = (int) (millisUntilFinished / 50L);
            switch (mSecond) {
                case 1:
                    moveInAnimationSix();
                    break;
                case 2:
                    moveInAnimationFive();
                    break;
                case 3:
                    moveInAnimationFour();
                    break;
                case 4:
                    moveInAnimationThree();
                    break;
                case 5:
                    moveInAnimationWXLoop();
                    break;
                case 6:
                    moveInAnimationWXFriend();
                    break;
            }
        }

        @Override
        public void onFinish() {

        }
    };

    //获取屏幕的高度像素
    private int mScreenHeight;
    //分享类型
    private int mShareContentType;
    //分享的整体分享内容
    private ShareContentInfo mShareInfo;
    //新浪微博分享附加内容
    private String mShareOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        // mShareInfo stays null when no ShareData extra was sent; every share button handler then
        // does nothing.
        mShareInfo = getIntent().getParcelableExtra("ShareData");
        mShareOther = getIntent().getStringExtra("ShareOther");
        // Defaults to 0. copy and the Sina text in share branch on this value, and type 3 also
        // turns the copy button into a save-image button just below.
        mShareContentType = getIntent().getIntExtra("SHARE_CONTENT_TYPE", 0);
        boolean hideCopy = getIntent().getBooleanExtra("SHARE_HIDE_COPY_BTN", false);
        if (hideCopy) {
            // INVISIBLE keeps the button's space, so the other buttons do not shift position.
            mShareCopyUrlBtn.setVisibility(View.INVISIBLE);
        }

        if (mShareContentType == 3) {
            mShareCopyUrlBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bg_btn_share_save_local, 0, 0);
            mShareCopyUrlBtn.setText(getString(R.string.save_pic));
        }

        // Each pre-draw listener runs once, on the first draw after layout, because getHeight is
        // valid only then. It removes itself, moves the button down by half the screen height plus
        // its own height, and returns false to cancel that frame, so the button is never drawn at
        // its resting place. For example, a 1920-pixel screen and a 200-pixel button give 960 +
        // 200 = 1160.
        mShareWXFriendBtn.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mShareWXFriendBtn.getViewTreeObserver().removeOnPreDrawListener(this);
                mShareWXFriendBtn.setTranslationX(0);
                mShareWXFriendBtn.setTranslationY(mScreenHeight / 2 + mShareWXFriendBtn.getHeight());
                return false;
            }
        });

        mShareWXLoopBtn.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mShareWXLoopBtn.getViewTreeObserver().removeOnPreDrawListener(this);
                mShareWXLoopBtn.setTranslationX(0);
                mShareWXLoopBtn.setTranslationY(mScreenHeight / 2 + mShareWXLoopBtn.getHeight());
                return false;
            }
        });

        mShareQQFriendBtn.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mShareQQFriendBtn.getViewTreeObserver().removeOnPreDrawListener(this);
                mShareQQFriendBtn.setTranslationX(0);
                mShareQQFriendBtn.setTranslationY(mScreenHeight / 2 + mShareQQFriendBtn.getHeight());
                return false;
            }
        });

        mShareSinaBtn.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mShareSinaBtn.getViewTreeObserver().removeOnPreDrawListener(this);
                mShareSinaBtn.setTranslationX(0);
                mShareSinaBtn.setTranslationY(mScreenHeight / 2 + mShareSinaBtn.getHeight());
                return false;
            }
        });

        mShareQQZoomBtn.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mShareQQZoomBtn.getViewTreeObserver().removeOnPreDrawListener(this);
                mShareQQZoomBtn.setTranslationX(0);
                mShareQQZoomBtn.setTranslationY(mScreenHeight / 2 + mShareQQZoomBtn.getHeight());
                return false;
            }
        });

        mShareCopyUrlBtn.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mShareCopyUrlBtn.getViewTreeObserver().removeOnPreDrawListener(this);
                mShareCopyUrlBtn.setTranslationX(0);
                mShareCopyUrlBtn.setTranslationY(mScreenHeight / 2 + mShareCopyUrlBtn.getHeight());
                return false;
            }
        });

        //初始化操作
        mParentLayout.setClickable(false);
        // Clicks stay off, including the background tap that closes the panel, until the copy
        // button's animation ends and mAnimatorListener turns them back on.
        mShareWXFriendBtn.setClickable(false);
        mShareWXLoopBtn.setClickable(false);
        mShareSinaBtn.setClickable(false);
        mShareQQFriendBtn.setClickable(false);
        mShareQQZoomBtn.setClickable(false);
        mShareCopyUrlBtn.setClickable(false);

        // The height is set here, at the end of onCreate, yet still before any pre-draw listener
        // or Handler message reads it, since those run only after onCreate returns.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenHeight = dm.heightPixels;
        //发送第一个消息 动画效果的启动
        mHandler.sendEmptyMessageDelayed(6, 50L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the view fields to null; the null check in mAnimatorListener depends on
        // this.
        ButterKnife.unbind(this);
        // cancel stops any pending ticks, and the reference is then dropped.
        if (mAnimatorTimer != null) {
            mAnimatorTimer.cancel();
            mAnimatorTimer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Bound to the background layout behind the buttons, so a tap outside them closes the panel
     * once clicks are enabled.
     */
    @OnClick (R.id.share_parent)
    public void shareParent(View view) {
        // 点击空白区域，界面退出
        finish();
    }

    /**
     * Shares with type 1 only after the IWXAPI reports the app installed and the API supported.
     * Otherwise a toast says which check failed and the panel stays open.
     */
    @OnClick (R.id.share_weixin_friend_btn)
    public void shareWeixinFriend(View view) {
        if (mShareInfo != null) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            if (!api.isWXAppInstalled()) {
                AppToast.makeText(XApplication.getInstance(), R.string.un_instance_weixin, Toast.LENGTH_SHORT).show();
            } else if (!api.isWXAppSupportAPI()) {
                AppToast.makeText(XApplication.getInstance(), R.string.update_weixin, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, WXEntryActivity.class);
                intent.putExtra("WXTYPE", 2);
                share(1);
            }
        }
    }

    /**
     * Makes the same two checks as shareWeixinFriend but passes type 0 to share.
     */
    @OnClick (R.id.share_weixin_loop_btn)
    public void shareWeixinLoop(View view) {
        if (mShareInfo != null) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            if (!api.isWXAppInstalled()) {
                AppToast.makeText(XApplication.getInstance(), R.string.un_instance_weixin, Toast.LENGTH_SHORT).show();
            } else if (!api.isWXAppSupportAPI()) {
                AppToast.makeText(XApplication.getInstance(), R.string.update_weixin, Toast.LENGTH_SHORT).show();
            } else {
                share(0);
            }
        }
    }

    /**
     * Passes type 3 to share and checks no client first.
     */
    @OnClick (R.id.share_qq_friend_btn)
    public void shareQQFriend(View view) {
        if (mShareInfo != null) {
            share(3);
        }
    }

    /**
     * Unlike the other handlers, it also changes the shared mShareInfo by setting its platform to
     * 4 before calling share with type 2.
     */
    @OnClick (R.id.share_qq_zoom_btn)
    public void shareQQZoom(View view) {
        if (mShareInfo != null) {
            mShareInfo.setSharePlatForm(4);
            share(2);
        }
    }

    /**
     * Type 4 is the only share type for which share rewrites the content text.
     */
    @OnClick (R.id.share_sina_btn)
    public void shareSina(View view) {
        if (mShareInfo != null) {
            share(4);
        }
    }

    /**
     * What happens depends on mShareContentType. Types 1 and 2 put text and a link on the
     * clipboard, type 3 saves the image at the icon path to the gallery, and any other value only
     * closes the panel.
     */
    @OnClick(R.id.share_copy_url_btn)
    public void copy(View view) {
        StringBuilder builder = new StringBuilder();
        if (mShareContentType == 1) {
            // Example for type 1 with content Hi, title Show and URL u: the clipboard receives
            // “Hi”Show,u.
            builder.append("\u201c");
            builder.append(mShareInfo.getTextContent());
            builder.append("\u201d");
            builder.append(mShareInfo.getTitle());
            builder.append(",");
            builder.append(mShareInfo.getMulMediaUrl());
            copyText2Clipboard(builder.toString());
            showToast(R.string.copy_success, Toast.LENGTH_SHORT);
        }else if (mShareContentType == 2) {
            // Type 2 quotes the title and puts the share_topic_title string where type 1 puts the
            // title. For example, title Show gives “Show”, then that string, a comma and the URL.
            builder.append("\u201c");
            builder.append(mShareInfo.getTitle());
            builder.append("\u201d");
            builder.append(getString(R.string.share_topic_title));
            builder.append(",");
            builder.append(mShareInfo.getMulMediaUrl());
            copyText2Clipboard(builder.toString());
            showToast(R.string.copy_success, Toast.LENGTH_SHORT);
        } else if (mShareContentType == 3) {
            // The icon value is used here as a file path, because saveBitmap decodes it with
            // BitmapFactory.decodeFile.
            saveBitmap(mShareInfo.getIconurl());
            showToast(R.string.saved_pic_to_gallery, Toast.LENGTH_SHORT);
        }
        // Every branch, including an unmatched content type, closes the panel.
        finish();
    }

    /**
     * 执行相关分享操作
     * @param type
     */
    private void share(int type) {
        Log.d("ShareUI", "-----------------------share start");
        // The fields are copied into a new ShareInfo, so the Sina rewrite below changes the copy's
        // content and leaves mShareInfo unchanged.
        ShareInfo mShareEntity = new ShareInfo();
        mShareEntity.setTitle(mShareInfo.getTitle());
        mShareEntity.setContent(mShareInfo.getTextContent());
        mShareEntity.setIcon(mShareInfo.getIconurl());
        mShareEntity.setMediaUrl(mShareInfo.getMulMediaUrl());
        mShareEntity.setType(mShareInfo.getShareType());
        mShareEntity.mSubjectType = mShareInfo.mSubjectType;
        // Only type 4 gets composed text: a prefix chosen by mShareContentType, then the media
        // URL, which is appended in every case. With content type 1, content " Hi " and
        // mShareOther X, the text is #Hi#X, then the sina_share_note string, then the URL. A
        // content type outside 1 to 4 leaves just the URL.
        if (type == 4) {
            StringBuilder mSinaContent = new StringBuilder();
            switch (mShareContentType) {
                case 1:
                    mSinaContent.append('#');
                    mSinaContent.append(mShareInfo.getTextContent().trim());
                    mSinaContent.append('#');
                    mSinaContent.append(mShareOther);
                    mSinaContent.append(getString(R.string.sina_share_note));
                    break;
                case 2:
                    mSinaContent.append('#');
                    mSinaContent.append(mShareInfo.getTitle().trim());
                    mSinaContent.append('#');

                    // The text content is optional, and an empty or null value adds nothing. The
                    // title is trimmed without a check, so it must be non-null for content type 2.
                    if (!TextUtils.isEmpty(mShareInfo.getTextContent())) {
                        mSinaContent.append(mShareInfo.getTextContent().trim());
                    }
                    mSinaContent.append(getString(R.string.sina_share_topic_note));
                    break;
                case 3:
                    mSinaContent.append(getString(R.string.sina_photo_share_content));
                    break;
                case 4:
                    mSinaContent.append(getString(R.string.sina_share_pic_url_content));
                    break;
            }
            mSinaContent.append(mShareInfo.getMulMediaUrl());
            mShareEntity.setContent(mSinaContent.toString());
        }

        //工厂类调用分享接口
        FactoryShare.createShareObject(type).Share(this, mShareEntity);
        // The panel closes right after the hand-off to FactoryShare.
        finish();
        Log.d("ShareUI", "-----------------------share end");
    }

    /**
     * 分享到微信好友从底部弹出动画效果
     */
    private void moveInAnimationWXFriend() {
        // Keyframes start below the screen at the same offset the pre-draw listener set, so the
        // first frame matches the parked position. The button then overshoots 100 pixels above its
        // resting place, drops 50 below it and settles at 0, all within one second.
        ObjectAnimator wxFriendAnimatorY = ObjectAnimator.ofFloat(mShareWXFriendBtn, "TranslationY",
                mScreenHeight / 2 + mShareWXFriendBtn.getHeight(), -100f, 50f, 0);
        wxFriendAnimatorY.setDuration(1000);
        wxFriendAnimatorY.start();
    }

    /**
     * 分享到微信朋友圈从底部弹出动画效果
     */
    private void moveInAnimationWXLoop() {
        ObjectAnimator wxLoopAnimatorY = ObjectAnimator.ofFloat(mShareWXLoopBtn, "TranslationY",
                mScreenHeight / 2 + mShareWXLoopBtn.getHeight(), -100f, 50f, 0);
        wxLoopAnimatorY.setDuration(1000);
        wxLoopAnimatorY.start();
    }

    /**
     * 分享到新浪微博从底部弹出动画效果
     */
    private void moveInAnimationThree() {
        ObjectAnimator sinaAnimatorY = ObjectAnimator.ofFloat(mShareSinaBtn, "TranslationY",
                mScreenHeight / 2 + mShareSinaBtn.getHeight(), -100f, 50f, 0);
        sinaAnimatorY.setDuration(1000);
        sinaAnimatorY.start();
    }

    /**
     * 分享到QQ好友从底部弹出动画效果
     */
    private void moveInAnimationFour() {
        ObjectAnimator qqFriendAnimatorY = ObjectAnimator.ofFloat(mShareQQFriendBtn, "TranslationY",
                mScreenHeight / 2 + mShareQQFriendBtn.getHeight(), -100f, 50f, 0);
        qqFriendAnimatorY.setDuration(1000);
        qqFriendAnimatorY.start();
    }

    /**
     * 分享到QQ空间从底部弹出动画效果
     */
    private void moveInAnimationFive() {
        ObjectAnimator qqZoomAnimatorY = ObjectAnimator.ofFloat(mShareQQZoomBtn, "TranslationY",
                mScreenHeight / 2 + mShareQQZoomBtn.getHeight(), -100f, 50f, 0);
        qqZoomAnimatorY.setDuration(1000);
        qqZoomAnimatorY.start();
    }

    /**
     * 分享到复制链接从底部弹出动画效果
     */
    private void moveInAnimationSix() {
        ObjectAnimator copyUrlAnimatorY = ObjectAnimator.ofFloat(mShareCopyUrlBtn, "TranslationY",
                mScreenHeight / 2 + mShareCopyUrlBtn.getHeight(), -100f, 50f, 0);
        copyUrlAnimatorY.setDuration(1000);
        copyUrlAnimatorY.start();
        // Only this button gets the listener. All six animations last 1000 ms and this one starts
        // last, so it also ends last. Adding the listener after start still delivers
        // onAnimationEnd.
        copyUrlAnimatorY.addListener(mAnimatorListener);
    }

    /**
     * 复制链接 具体操作  传入需要复制的字符串
     * @param copyText
     */
    @SuppressWarnings("deprecation")
	private void copyText2Clipboard(String copyText) {
        // This is the older text-only android.text.ClipboardManager, hence the deprecation
        // suppression. setText replaces whatever the clipboard held.
        ClipboardManager mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        mClipboard.setText(copyText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * errCode 0, 2 and 1 show success, failure and cancel toasts; any other code finishes without
     * a toast. finish runs first, but the toasts use the application context, so they still appear
     * after the activity closes.
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {
        finish();
        if (baseResponse.errCode == 0) {
            AppToast.makeText(XApplication.getInstance(), R.string.share_success, Toast.LENGTH_SHORT).show();
        } else if (baseResponse.errCode == 2) {
            AppToast.makeText(XApplication.getInstance(), R.string.share_fail, Toast.LENGTH_SHORT).show();
        } else if (baseResponse.errCode == 1) {
            AppToast.makeText(XApplication.getInstance(), R.string.share_cancel, Toast.LENGTH_SHORT).show();
        }
    }
    private void saveBitmap(String url) {
        // The current time in milliseconds names the file, and the exists check removes any
        // leftover file with the same name.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(XApplication.getInstance().getExternalCacheDir(), fileName);
        if (file.exists()) {
            file.delete();
        }

        // decodeFile reads url as a path on the device.
        Bitmap b = BitmapFactory.decodeFile(url);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            // JPEG at quality 100, the highest setting.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // insertImage adds the written file to the MediaStore as a new gallery image titled
            // fileName; a missing file is only logged.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Asks the media scanner to scan the cache file's path.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath()));
        sendBroadcast(intent);
        // The cache file is only a staging copy, so it is deleted once the gallery insert is done.
        if (file.exists()) {
            file.delete();
        }
    }
}
