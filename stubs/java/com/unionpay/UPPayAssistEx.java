// Stand-in for the UnionPay SDK's UPPayAssistEx: the pay plugin counts as installed; it is com.unionpay.uppay.PayActivity, which answers "cancel".
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    /** startPay answer: the plugin was started. */
    public static final int PLUGIN_VALID = 0;
    /** Request code the plugin is started with; its answer comes to the activity's onActivityResult. */
    public static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    /** Starts the plugin for order tn; mode "00" = production, "01" = test server. */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(PayActivity.EXTRA_TN, tn);
        intent.putExtra(PayActivity.EXTRA_MODE, mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return PLUGIN_VALID;
    }

    /** The plugin is already there: nothing to install. */
    public static void installUPPayPlugin(Context context) {
    }
}
