/*
 * Shows a concert screen where the user sends gifts into a chat-style list. Four gift counters
 * start at random values, the list is seeded with four random entries, and the send button toggles
 * a gift picker. Confirming gift 0, 2 or 3 bumps its counter, prepends a chat line and plays an
 * in-then-out image animation. Gift 1 instead fetches order info, pays through the Alipay PayTask
 * on a worker thread, and updates the list only when the result posted to mHandler reports
 * success. mGiftPostion is the state shared by the click handler and that payment result.
 */
package com.evlelio.concert.wifidemo;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.concert.bean.ConcertListItemInfo;
import com.evlelio.concert.dialog.UtilDailog;
import com.evlelio.concert.httpvo.AlipayInfoVo;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilitylib.activity.BaseFragmentActivity;
import com.evlelio.utilstools.AppToast;
import com.evlelio.utilstools.PayResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ConcertWifiDetailActivity extends BaseFragmentActivity {

    /**
     * These are message codes for mHandler; message 100, which chains the animations, has no
     * constant.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    @Bind(R.id.tbv_title)
    TitleBarView mTitleView;

    @Bind(R.id.iv_bg)
    ImageView mIvBg;
    @Bind(R.id.tv_gift_0_count)
    TextView mTvGift0Count;
    @Bind(R.id.tv_gift_1_count)
    TextView mTvGift1Count;
    @Bind(R.id.tv_gift_2_count)
    TextView mTvGift2Count;
    @Bind(R.id.tv_gift_3_count)
    TextView mTvGift3Count;
    @Bind(R.id.lv_char)
    ListView mListViewChar;
    @Bind(R.id.bt_send)
    Button mBtSend;

    @Bind(R.id.ll_gift_type_0)//0 赞
    LinearLayout mGiftType0;
    @Bind(R.id.ll_gift_type_1)//1 花花
    LinearLayout mGiftType1;
    @Bind(R.id.ll_gift_type_2)
    LinearLayout mGiftType2;
    @Bind(R.id.ll_gift_type_3)
    LinearLayout mGiftType3;

    @Bind(R.id.ll_gift_type)
    LinearLayout mGiftType;

    @Bind(R.id.iv_gift)
    ImageView mIvGift;


    /**
     * This holds the index, 0 to 3, of the selected gift. Among the four gift layouts, the
     * selected one is disabled and the rest are enabled.
     */
    private int mGiftPostion = 0;
    /**
     * Each counter starts at a random value in 0..4999, and initData writes it into its matching
     * TextView.
     */
    private int mGift0Count = new Random().nextInt(5000);
    private int mGift1Count = new Random().nextInt(5000);
    private int mGift2Count = new Random().nextInt(5000);
    private int mGift3Count = new Random().nextInt(5000);

    private Dialog mDialog;

    private DemoChatAdapter mAdapter;

    private List<String> mListName = new ArrayList<>();

    private String mAlipayInfo;


    private ConcertListItemInfo mConcertListItemInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concert_wifi_detail);
        // Binding has to come before initData, because initData writes to the bound views.
        ButterKnife.bind(this);


        // The launching intent must carry a ConcertListItemInfo under the key data, since initData
        // reads its mName directly.
        mConcertListItemInfo = getIntent().getParcelableExtra("data");


        initData();

    }

    private void initData() {

        // There are ten display names, and nextInt(10) below yields 0..9, so the seed lookups stay
        // inside this list only while it keeps ten entries.
        mListName.add("游名");
        mListName.add("枝上绵蛮");
        mListName.add("猫咪先生");
        mListName.add("空城孤王");
        mListName.add("喵");
        mListName.add("厨师");
        mListName.add("大叔");
        mListName.add("时光");
        mListName.add("红星");
        mListName.add("大厨");

        mTitleView.setTitleText(mConcertListItemInfo.mName);
        mTitleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mAdapter = new DemoChatAdapter(this);

        mTvGift0Count.setText(mGift0Count + "");
        mTvGift1Count.setText(mGift1Count + "");
        mTvGift2Count.setText(mGift2Count + "");
        mTvGift3Count.setText(mGift3Count + "");

        // The four seed items use gift types 1, 0, 2 and 3, each with a randomly chosen name, and
        // the same name may repeat.
        List<DemoChatItem> list = new ArrayList<>();

        list.add(new DemoChatItem(mListName.get(new Random().nextInt(10)), 1));
        list.add(new DemoChatItem(mListName.get(new Random().nextInt(10)), 0));
        list.add(new DemoChatItem(mListName.get(new Random().nextInt(10)), 2));
        list.add(new DemoChatItem(mListName.get(new Random().nextInt(10)), 3));

        mAdapter.add(list);

        mListViewChar.setAdapter(mAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps a delayed animation step or a queued pay result from
        // touching the views after the activity is destroyed.
        mHandler.removeMessages(100);
        mHandler.removeMessages(SDK_PAY_FLAG);
        mHandler.removeMessages(SDK_CHECK_FLAG);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // This dismisses the loading dialog opened by getPayInfo; clearing the field lets a later
        // payment create a new one.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.iv_bg, R.id.bt_send, R.id.ll_gift_type_0, R.id.ll_gift_type_1, R.id.ll_gift_type_2, R.id.ll_gift_type_3})
    public void onClick(View view) {

        switch (view.getId()) {
            // Tapping the background closes the gift picker and restores the send button label
            // without sending anything.
            case R.id.iv_bg:
                mBtSend.setText("我要送礼物");
                mGiftType.setVisibility(View.GONE);
                break;
            case R.id.bt_send:


                // The send button works in two steps. With the picker hidden, it opens the picker
                // and preselects gift 0. With the picker visible, it commits the current
                // selection.
                if (mGiftType.getVisibility() == View.VISIBLE) {
                    mGiftType.setVisibility(View.GONE);
                    // Gifts 0, 2 and 3 are counted and listed at once. Gift 1 is left to the
                    // payment result handled in mHandler.
                    switch (mGiftPostion) {
                        case 0:
                            mGift0Count++;
                            mAdapter.insert(new DemoChatItem("我", mGiftPostion));
                            mTvGift0Count.setText(mGift0Count + "");
                            break;
                        case 1://单独处理
                            break;
                        case 2:
                            mGift2Count++;
                            mAdapter.insert(new DemoChatItem("我", mGiftPostion));
                            mTvGift2Count.setText(mGift2Count + "");
                            break;
                        case 3:
                            mGift3Count++;
                            mAdapter.insert(new DemoChatItem("我", mGiftPostion));
                            mTvGift3Count.setText(mGift3Count + "");
                            break;
                    }
                    // Position 2 plays the flower image and positions 0 and 3 the praise image.
                    // Position 1 plays nothing here and gets the flower animation only after
                    // payment succeeds.
                    if (mGiftPostion == 1) {
                        getPayInfo();
                    } else if (mGiftPostion == 2) {
                        ani1(R.drawable.gift_huahua);
                    } else {
                        ani1(R.drawable.gift_praise);
                    }
                } else {
                    mGiftType.setVisibility(View.VISIBLE);
                    mBtSend.setText("确认送出");
                    // Gift 0 starts selected, so its layout is disabled and the other three are
                    // enabled, matching mGiftPostion = 0.
                    mGiftType0.setEnabled(false);
                    mGiftType1.setEnabled(true);
                    mGiftType2.setEnabled(true);
                    mGiftType3.setEnabled(true);
                    mGiftPostion = 0;
                }
                break;
            // Each gift choice disables its own layout, re-enables the other three and records its
            // index; only a later send acts on it.
            case R.id.ll_gift_type_0:
                mGiftType0.setEnabled(false);
                mGiftType1.setEnabled(true);
                mGiftType2.setEnabled(true);
                mGiftType3.setEnabled(true);
                mGiftPostion = 0;
                break;
            case R.id.ll_gift_type_1:
                mGiftType0.setEnabled(true);
                mGiftType1.setEnabled(false);
                mGiftType2.setEnabled(true);
                mGiftType3.setEnabled(true);
                mGiftPostion = 1;
                break;
            case R.id.ll_gift_type_2:
                mGiftType0.setEnabled(true);
                mGiftType1.setEnabled(true);
                mGiftType2.setEnabled(false);
                mGiftType3.setEnabled(true);
                mGiftPostion = 2;
                break;
            case R.id.ll_gift_type_3:
                mGiftType0.setEnabled(true);
                mGiftType1.setEnabled(true);
                mGiftType2.setEnabled(true);
                mGiftType3.setEnabled(false);
                mGiftPostion = 3;
                break;
        }
    }


    private void getPayInfo() {
        // The dialog is stored in mDialog so that onPause can dismiss it.
        mDialog = UtilDailog.loadingDataDialog(this, "", null);
        ActionApiController.getPayInfo("000001", new Response.Listener<AlipayInfoVo>() {
            @Override
            public void onResponse(AlipayInfoVo response) {
                // Only mRet == 1 leads to payment; any other value, or a network error, ends
                // without feedback.
                if (response.mRet == 1) {
                    try {
                        // The order string arrives URL-encoded and is decoded as UTF-8 before it
                        // reaches the SDK. UTF-8 is always supported in Java, so the catch is not
                        // expected to run.
                        String alipayInfo = URLDecoder.decode(response.mAlipayInfo, "UTF-8");
                        pay(alipayInfo);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, AlipayInfoVo.class);
    }

    private void pay(final String alipayInfo) {
        // PayTask.pay returns only when the payment flow ends, so it runs on a new thread. It
        // hands its result string back to the main thread as an SDK_PAY_FLAG message.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ConcertWifiDetailActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(alipayInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void ani1(final int imgrid) {
        if (mIvGift != null) {
            // When the in-animation starts, the gift image is set and shown. When it ends, message
            // 100 is posted 500 ms later, and the handler calls ani2 to play the out-animation.
            Animation ani = AnimationUtils.loadAnimation(this, R.anim.main_view_ani_in);
            ani.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mIvGift.setImageResource(imgrid);
                    mIvGift.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mHandler.sendEmptyMessageDelayed(100, 500);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // A count of -1 asks for endless repetition, with every other cycle played backwards.
            ani.setRepeatCount(-1);
            ani.setRepeatMode(Animation.REVERSE);
            mIvGift.startAnimation(ani);
        }
    }

    private void ani2() {
        if (mIvGift != null) {
            Animation ani = AnimationUtils.loadAnimation(this, R.anim.main_view_ani_out);
            ani.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // After the out-animation, the gift image is hidden and the send button label
                    // is reset, which ends the sequence that ani1 began.
                    mIvGift.setBackgroundResource(R.color.transparent);
                    mIvGift.setVisibility(View.INVISIBLE);
                    mBtSend.setText("我要送礼物");

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            ani.setRepeatCount(-1);
            ani.setRepeatMode(Animation.REVERSE);
            mIvGift.startAnimation(ani);
        }
    }


    /**
     * The handler is created with the activity on the main thread, so its messages, including the
     * pay result sent from the worker thread, are handled on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw SDK result string, and only its status code decides
                    // the outcome below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 判断resultStatus 为9000则代表支付成功
                    String resultStatus = payResult.getResultStatus();
                    // On success the flower animation plays, a chat line is prepended, and the
                    // counter for mGiftPostion rises. The position is read now, so a selection
                    // changed while paying is the one that gets counted.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AppToast.makeText(ConcertWifiDetailActivity.this,R.string.payment_order_success,Toast.LENGTH_SHORT).show();
                        ani1(R.drawable.gift_huahua);

                        mAdapter.insert(new DemoChatItem("我", mGiftPostion));
                        switch (mGiftPostion) {
                            case 1:
                                mGift1Count++;
                                mTvGift1Count.setText(mGift1Count + "");
                                break;
                            case 2:
                                mGift2Count++;
                                mTvGift2Count.setText(mGift2Count + "");
                                break;
                        }
                    } else {
                        // Status 8000 gets its own pending toast, and 6001 and every other status
                        // get the cancel or failure string. In all these cases nothing is counted
                        // or listed.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            AppToast.makeText(ConcertWifiDetailActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            if (TextUtils.equals(resultStatus, "6001")) {
                                AppToast.makeText(ConcertWifiDetailActivity.this,R.string.payment_order_cancel,Toast.LENGTH_SHORT).show();
                            } else {
                                AppToast.makeText(ConcertWifiDetailActivity.this,R.string.payment_order_failed,Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                }

                case SDK_CHECK_FLAG:
                    Toast.makeText(ConcertWifiDetailActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                // ani1 posts message 100 when its animation ends.
                case 100:
                    ani2();
                    break;
                default:
                    break;
            }
        }
    };


}
