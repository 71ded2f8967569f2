// Stand-in for the WeChat SDK's WXAPIFactory: the WeChat app counts as installed; requests are kept in SENT_REQUESTS and answered through <package>.wxapi.WXEntryActivity (sign-in: cancelled, share: sent) or .wxapi.WXPayEntryActivity (pay: cancelled).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each answer travels in intent extras that only sendReq writes and only handleIntent reads, so
 * handleIntent returns false for any intent that sendReq did not build.
 */
public final class WXAPIFactory {
    /** Every request sent, oldest first. */
    public static final List<BaseReq> SENT_REQUESTS = Collections.synchronizedList(new ArrayList<BaseReq>());

    private static final String EXTRA_KIND = "wxapi_standin_resp_kind";
    private static final String EXTRA_ERR_CODE = "wxapi_standin_resp_errcode";
    private static final String EXTRA_TRANSACTION = "wxapi_standin_resp_transaction";
    private static final String EXTRA_STATE = "wxapi_standin_resp_state";

    /** Always false in the app: unpaid. Only a test may set it (by reflection); then WeChat pay answers as paid. */
    private static volatile boolean sPaid;

    private WXAPIFactory() {
    }

    /**
     * The appId is ignored here, unlike the WeChat SDK, which uses it to identify the calling app
     * to WeChat.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    private static final class Api implements IWXAPI {
        private final Context mContext;

        Api(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public void unregisterApp() {
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        /** Keeps the request and answers it, as the WeChat app would, by starting the app's entry activity with the answer. */
        @Override
        public boolean sendReq(BaseReq req) {
            SENT_REQUESTS.add(req);
            String kind;
            String entry;
            int errCode;
            if (req instanceof SendAuth.Req) {
                kind = "auth";
                entry = ".wxapi.WXEntryActivity";
                errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            } else if (req instanceof PayReq) {
                kind = "pay";
                entry = ".wxapi.WXPayEntryActivity";
                errCode = sPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
            } else {
                kind = "message";
                entry = ".wxapi.WXEntryActivity";
                errCode = BaseResp.ErrCode.ERR_OK;
            }
            final Intent answer = new Intent();
            answer.setClassName(mContext.getPackageName(), mContext.getPackageName() + entry);
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            answer.putExtra(EXTRA_KIND, kind);
            answer.putExtra(EXTRA_ERR_CODE, errCode);
            answer.putExtra(EXTRA_TRANSACTION, req.transaction);
            if (req instanceof SendAuth.Req) {
                answer.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mContext.getPackageManager().resolveActivity(answer, 0) != null) {
                        mContext.startActivity(answer);
                    }
                }
            });
            return true;
        }

        /** Delivers the answer an intent carries to the handler; false when it carries none. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            String kind = intent == null ? null : intent.getStringExtra(EXTRA_KIND);
            if (kind == null) {
                return false;
            }
            BaseResp resp;
            if ("auth".equals(kind)) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.state = intent.getStringExtra(EXTRA_STATE);
                resp = auth;
            } else if ("pay".equals(kind)) {
                resp = new PayResp();
            } else {
                resp = new SendMessageToWX.Resp();
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
