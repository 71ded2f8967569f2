// Stand-in for the Alipay SDK's PayTask: the user never pays; pay() answers resultStatus 6001 (cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Always false in the app: unpaid. Only a test may set it (by reflection); then pay() answers 9000 (paid). */
    private static volatile boolean sPaid;

    public PayTask(Activity activity) {
    }

    /** Answers at once, as "resultStatus={..};memo={..};result={..}" (callers run it off the main thread). */
    public String pay(String orderInfo) {
        if (sPaid) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
