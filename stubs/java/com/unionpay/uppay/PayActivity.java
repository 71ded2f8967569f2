// Stand-in for the UnionPay pay plugin's screen: the user never pays; it finishes at once with extra pay_result = "cancel".
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    public static final String EXTRA_TN = "tn";
    public static final String EXTRA_MODE = "mode";

    /** Always false in the app: unpaid. Only a test may set it (by reflection); then the plugin answers "success". */
    private static volatile boolean sPaid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", sPaid ? "success" : "cancel");
        setResult(sPaid ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }
}
