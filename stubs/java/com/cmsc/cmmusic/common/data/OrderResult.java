// Stand-in for the China Mobile music SDK's OrderResult: the outcome of an order (result code 1 = ordered).
package com.cmsc.cmmusic.common.data;

public class OrderResult {
    private final int mResultCode;
    private final String mResMsg;

    public OrderResult(int resultCode, String resMsg) {
        mResultCode = resultCode;
        mResMsg = resMsg;
    }

    public int getResultCode() {
        return mResultCode;
    }

    @Override
    public String toString() {
        return "OrderResult{resultCode=" + mResultCode + ", resMsg=" + mResMsg + "}";
    }
}
