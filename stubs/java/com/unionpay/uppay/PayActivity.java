// Stand-in for the UnionPay pay plugin's screen: the user never pays; it finishes at once with extra pay_result = "cancel".
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    public static final String EXTRA_TN = "tn";
    public static final String EXTRA_MODE = "mode";

    private static volatile boolean sPaid;

    /** TEST ONLY (never called by app code): true makes the plugin answer "success" instead of "cancel". */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", sPaid ? "success" : "cancel");
        setResult(sPaid ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }
}
