// Stand-in for the QQ open SDK's SystemUtils: the QQ app counts as installed.
package com.tencent.open.utils;

import android.content.Context;

public class SystemUtils {
    private SystemUtils() {
    }

    public static boolean checkMobileQQ(Context context) {
        return true;
    }
}
