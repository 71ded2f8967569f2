/*
 * Lets a signed-in user choose one of three membership tiers, shows its price and places the
 * order. onCreate shows the content and, when the static login flag XApplication.mMiguLogined is
 * false, starts SDK initialisation on a worker thread behind a loading dialog. A tap on a tier
 * records a service id and queries its price on another thread. Ordering needs the login flag, a
 * chosen tier and the ticked agreement box, and it also runs off the main thread. Every worker
 * thread reports back through one Handler, keyed by message code, and all view and dialog changes
 * happen there.
 */
package com.evlelio.concert.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cmsc.cmmusic.common.CMMusicCallback;
import com.cmsc.cmmusic.common.CPManagerInterface;
import com.cmsc.cmmusic.common.data.OrderResult;
import com.cmsc.cmmusic.init.InitCmmInterface;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.dialog.LoadingTipsDialog;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilitylib.utils.ToastUtils;

import java.io.IOException;
import java.io.StringReader;
import java.net.URISyntaxException;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MiguMemberActivity extends BaseActivity {
    @Bind(R.id.migu_member_together_enjoy_tv)
    TextView mMiguMemberTogetherEnjoyTv;
    @Bind(R.id.migu_member_listener_enjoy_tv)
    TextView mMiguMemberListenerEnjoyTv;
    @Bind(R.id.migu_member_vip_enjoy_tv)
    TextView mMiguMemberVipEnjoyTv;
    @Bind(R.id.read_agreement_cb)
    CheckBox mReadAgreementCb;
    @Bind(R.id.open_member_fee_tv)
    TextView mOpenMemberFeeTv;
    @Bind(R.id.migu_member_content)
    ScrollView mMiguMemberContent;
    @Bind(R.id.migu_member_open_ll)
    LinearLayout mMiguMemberOpenLL;
    @Bind(R.id.migu_member_loading_view)
    LoadingView mLoadingView;
    @Bind(R.id.open_member_btn)
    Button mOpenMemberBtn;

    /**
     * Set by initCmmEnv and dismissed and cleared when message 100 arrives.
     */
    private Dialog mCurrentDialog;
    /**
     * Price in yuan, already divided by 100; message 1000 sets it and message 1001 resets it to
     * zero.
     */
    private double mPrice;
    /**
     * Created during field initialisation with the no-argument Handler constructor, so it runs on
     * the thread that builds the activity, which is the main thread; background threads post their
     * results here.
     */
    private UIHandler mUIHandler = new UIHandler();
    /**
     * Null until a tier is tapped; the open button refuses to order while this is empty.
     */
    private String mServiceId;
    /**
     * Tier n (1, 2 or 3) is offered only while this is below n.
     */
    private int mMiguMemberLevel;
    /**
     * Mirrors the checkbox, since the open button reads this flag and not the view.
     */
    private boolean mIsReadAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migu_member);
        ButterKnife.bind(this);
        mReadAgreementCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mIsReadAgreement = isChecked;
            }
        });

        // A missing extra gives 0, so all three tiers can be chosen.
        mMiguMemberLevel = getIntent().getIntExtra("MIGU_MEMBER_LEVEL", 0);
        showContent();
        // When already logged in, no dialog or init thread is started here; the tier and open
        // buttons retry init on a tap otherwise.
        if (!XApplication.mMiguLogined) {
            initCmmEnv();
        }
    }

    @OnClick({R.id.titlebar_btn_left, R.id.migu_member_together_enjoy_tv, R.id.migu_member_listener_enjoy_tv, R.id
            .migu_member_vip_enjoy_tv, R.id.open_member_btn, R.id.open_migu_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_btn_left:
                finish();
                break;
            case R.id.migu_member_together_enjoy_tv:
                // For example, with level 2 a tap here (needs < 1) or on the second tier (needs <
                // 2) only shows a toast, and only the third tier (needs < 3) can be chosen.
                if (XApplication.mMiguLogined) {
                    if (mMiguMemberLevel < 1) {
                        mMiguMemberTogetherEnjoyTv.setBackgroundResource(R.drawable.bg_fd9827_round);
                        mMiguMemberListenerEnjoyTv.setBackgroundResource(R.drawable.bg_999999_stroke_corner);
                        mMiguMemberVipEnjoyTv.setBackgroundResource(R.drawable.bg_999999_stroke_corner);
                        // The selection takes effect at once, but the open button is enabled or
                        // disabled only when the price query answers, with message 1000 or 1001.
                        mServiceId = "698039034100000066";
                        queryMemberPolicy("698039034100000066");
                    } else {
                        ToastUtils.show(this, "不能降低会员等级");
                    }
                } else {
                    initCmmEnv();
                }
                break;
            case R.id.migu_member_listener_enjoy_tv:
                if (XApplication.mMiguLogined) {
                    if (mMiguMemberLevel < 2) {
                        mMiguMemberTogetherEnjoyTv.setBackgroundResource(R.drawable.bg_999999_stroke_corner);
                        mMiguMemberListenerEnjoyTv.setBackgroundResource(R.drawable.bg_fd9827_round);
                        mMiguMemberVipEnjoyTv.setBackgroundResource(R.drawable.bg_999999_stroke_corner);
                        mServiceId = "698039034100000137";
                        queryMemberPolicy("698039034100000137");
                    } else {
                        ToastUtils.show(this, "不能降低会员等级");
                    }
                } else {
                    initCmmEnv();
                }
                break;
            case R.id.migu_member_vip_enjoy_tv:
                if (XApplication.mMiguLogined) {
                    if (mMiguMemberLevel < 3) {
                        mMiguMemberTogetherEnjoyTv.setBackgroundResource(R.drawable.bg_999999_stroke_corner);
                        mMiguMemberListenerEnjoyTv.setBackgroundResource(R.drawable.bg_999999_stroke_corner);
                        mMiguMemberVipEnjoyTv.setBackgroundResource(R.drawable.bg_fd9827_round);
                        mServiceId = "698039034100000197";
                        queryMemberPolicy("698039034100000197");
                    } else {
                        ToastUtils.show(this, "不能降低会员等级");
                    }
                } else {
                    initCmmEnv();
                }
                break;
            // The checks run in order, login first, then a chosen tier, then the agreement, and
            // only the first one that fails shows its message.
            case R.id.open_member_btn:
                if (XApplication.mMiguLogined) {
                    if (!TextUtils.isEmpty(mServiceId)) {
                        if (mIsReadAgreement) {
                            openAssociateMember();
                        } else {
                            ToastUtils.show(this, "请确定已经阅读协议");
                        }
                    } else {
                        ToastUtils.show(this, "请选择会员类型");
                    }
                } else {
                    initCmmEnv();
                }
                break;
            case R.id.open_migu_btn:
                Intent intent = null;
                try {
                    // Parsing the URI can yield an explicit component; setComponent(null) removes
                    // it so only intent resolution picks the handler. A parse error or a missing
                    // handler is only logged and the screen stays.
                    intent = Intent.parseUri("migumusic://programa=topicdetail&h5URL=http://a.mll.migu.cn/app/v2/zt/p/associate-member/index.html",
                            Intent.URI_INTENT_SCHEME);
                    intent.setComponent(null);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                if (intent != null) {
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                break;
            default:
                break;

        }
    }

    /**
     * Runs the SDK query on a new thread and scans the returned XML for salePrice elements; if
     * there are several, the last one wins. An XML or IO error ends the scan and keeps whatever
     * price was read before it.
     */
    private void queryMemberPolicy(final String serviceId) {
        new Thread() {
            @Override
            public void run() {
                String response = CPManagerInterface.queryAssMemberPolicy(MiguMemberActivity.this, serviceId);
                Log.e("MiguMemberActivity", response);

                XmlPullParserFactory factory = null;
                String price = null;
                try {
                    factory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = factory.newPullParser();
                    parser.setInput(new StringReader(response));
                    int eventType = parser.getEventType();
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        String nodeName = parser.getName();
                        switch (eventType) {
                            case XmlPullParser.START_TAG:
                                if ("salePrice".equals(nodeName)) {
                                    // nextText reads the element text and leaves the parser on its
                                    // end tag, which the following next() moves past.
                                    price = parser.nextText();
                                }
                                break;
                            default:
                                break;
                        }
                        eventType = parser.next();
                    }
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(price)) {
                    // The text is treated as hundredths; for example "1500" becomes 15.0 and is
                    // later shown as "15.00元".
                    double priceD = Double.valueOf(price) / 100.00;
                    Log.e("MiguMemberActivity", price);
                    mUIHandler.obtainMessage(1000, Double.valueOf(priceD)).sendToTarget();
                } else {
                    // No salePrice element, or empty text, is handled as a failed query.
                    mUIHandler.sendEmptyMessage(1001);
                }
            }
        }.start();
    }

    private void openAssociateMember() {
        new Thread() {
            @Override
            public void run() {
                // The current time in milliseconds, as decimal text, serves as the sequence number
                // for this order.
                String serviceSeq = String.valueOf(System.currentTimeMillis());
                CPManagerInterface.openAssociateMember(MiguMemberActivity.this, mServiceId, serviceSeq, new
                        CMMusicCallback<OrderResult>() {
                            @Override
                            public void operationResult(OrderResult orderResult) {
                                // Result code 1 reaches the UI as message 101 carrying true; any
                                // other result as 101 carrying false (the failure dialog).
                                Message m = new Message();
                                m.what = 101;
                                m.obj = (boolean) (orderResult.getResultCode() == 1);
                                mUIHandler.sendMessage(m);
                                Log.e("MiguMemberActivity", orderResult.toString());
                            }
                        });
            }
        }.start();
    }

    /**
     * Shows the tier content and open bar and hides the loading view; showError is the reverse and
     * also puts the loading view into its network-error state.
     */
    private void showContent() {
        mMiguMemberContent.setVisibility(View.VISIBLE);
        mMiguMemberOpenLL.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
    }

    private void showError() {
        mMiguMemberContent.setVisibility(View.GONE);
        mMiguMemberOpenLL.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setErrorNetStatus();

    }

    /**
     * The dialog is shown on the calling (main) thread and stays up until the init thread's
     * message 100 arrives.
     */
    private void initCmmEnv() {
        mCurrentDialog = new LoadingTipsDialog(this, "用户初始化");
        mCurrentDialog.show();
        // InitCmmThread is passed in as a Runnable, so its run executes on the new outer thread.
        new Thread(new InitCmmThread()).start();
    }

    private class InitCmmThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Looper.prepare and the Looper.loop at the end give this thread a message queue; loop
            // blocks, so the thread keeps running after the result is posted.
            Looper.prepare();
            // 初始化咪咕权限
            Hashtable<String, String> ht = InitCmmInterface.initCmmEnv(MiguMemberActivity.this);
            Log.e("MiguMemberActivity", ht.toString());
            // Code "0" posts true and any other code posts false; both use what = 100.
            if (ht.get("code").equals("0")) {
                Message m = new Message();
                m.what = 100;
                m.obj = (boolean) true;
                mUIHandler.sendMessage(m);
            } else {
                Message m = new Message();
                m.what = 100;
                m.obj = (boolean) false;
                mUIHandler.sendMessage(m);
            }
            Looper.loop();
        }
    }

    /**
     * Message codes: 100 is the init result (Boolean), 101 the order result (Boolean), 1000 a
     * price in yuan (Double), and 1001 a failed price query.
     */
    private class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // The result goes into an application-wide static, so later taps and later
                    // onCreate calls skip init once it is true.
                    XApplication.mMiguLogined = (boolean) msg.obj;
                    if (mCurrentDialog != null) {
                        mCurrentDialog.dismiss();
                        mCurrentDialog = null;
                    }
                    break;
                case 101:
                    boolean openMemberResult = (boolean) msg.obj;
                    if (openMemberResult) {
                        // Success sets RESULT_OK before finishing, so the calling activity can
                        // tell a completed order from a plain back press. The dialog cannot be
                        // cancelled, so only its button closes it.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MiguMemberActivity.this);
                        alertDialogBuilder.setTitle("提示");
                        alertDialogBuilder.setMessage("订购咪咕联合会员成功！");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MiguMemberActivity.this);
                        alertDialogBuilder.setTitle("提示");
                        alertDialogBuilder.setMessage("订购咪咕联合会员失败，请稍后重试！");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // On failure the activity finishes without setting a result.
                                finish();
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                    break;
                case 1000:
                    if (msg.obj != null) {
                        mPrice = (double) msg.obj;
                        // For example, 15.0 formats as "15.00" and is shown with the yuan sign.
                        mOpenMemberFeeTv.setText(String.format("%.2f", mPrice) + "元");
                        mOpenMemberBtn.setEnabled(true);
                    }
                    break;
                case 1001:
                    // A failed query clears the price and disables the button, and its dialog only
                    // dismisses, so the user stays on the screen and can tap a tier again.
                    mPrice = 0.0;
                    mOpenMemberFeeTv.setText("");
                    mOpenMemberBtn.setEnabled(false);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MiguMemberActivity.this);
                    alertDialogBuilder.setTitle("提示");
                    alertDialogBuilder.setMessage("查询咪咕联合会员业务策略失败，请稍后重试！");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    break;
            }
        }
    }
}
