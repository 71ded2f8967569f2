/*
 * Reduces the system's active connection to one of three kinds, so that callers such as
 * NetworkStateReceiver can branch on WIFI, MOBILE or NONE.
 */
package com.evlelio.utilitylib.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    public enum NetType {
        WIFI, MOBILE, NONE
    }

    /**
     * The kind of the active connection, NONE when there is none.
     */
    public static NetType getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        // Any connected type other than Wi-Fi, such as ethernet, counts as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }
}
