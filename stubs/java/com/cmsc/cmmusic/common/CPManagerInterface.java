// Stand-in for the China Mobile music SDK's CPManagerInterface: quotes a member policy, but no membership is ever bought (result code 0).
package com.cmsc.cmmusic.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmsc.cmmusic.common.data.OrderResult;

public class CPManagerInterface {
    /** The price (in fen) the stand-in quotes for every member service. */
    static final String SALE_PRICE = "1500";

    /** Always false in the app: unpaid. Only a test may set it (by reflection); then openAssociateMember answers result code 1 (ordered). */
    private static volatile boolean sPaid;

    private CPManagerInterface() {
    }

    /** Blocking; answers the policy as XML with the service id and its salePrice in fen. */
    public static String queryAssMemberPolicy(Context context, String serviceId) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><QueryResult><resCode>000000</resCode>"
                + "<resMsg>成功</resMsg><serviceId>" + serviceId + "</serviceId><salePrice>"
                + SALE_PRICE + "</salePrice></QueryResult>";
    }

    /** Answers on the main thread: result code 0 (the user did not buy). */
    public static void openAssociateMember(Context context, String serviceId, String serviceSeq,
            final CMMusicCallback<OrderResult> callback) {
        final OrderResult result = sPaid ? new OrderResult(1, "订购成功") : new OrderResult(0, "用户取消订购");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.operationResult(result);
            }
        });
    }
}
