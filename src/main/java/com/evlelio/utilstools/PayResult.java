package com.evlelio.utilstools;

import android.text.TextUtils;

/**
 * The result string Alipay's PayTask.pay returns, e.g.
 * resultStatus={9000};memo={};result={...}. Status 9000 is paid, 8000 pending, 6001 cancelled,
 * anything else failed.
 */
public class PayResult {

    private static final String KEY_STATUS = "resultStatus={";

    private String mResultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        int start = rawResult.indexOf(KEY_STATUS);
        if (start < 0) {
            return;
        }
        start += KEY_STATUS.length();
        int end = rawResult.indexOf('}', start);
        if (end >= 0) {
            mResultStatus = rawResult.substring(start, end);
        }
    }

    public String getResultStatus() {
        return mResultStatus;
    }
}
