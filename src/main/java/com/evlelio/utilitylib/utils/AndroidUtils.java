/*
 * Gives the display metrics of the context's resources, such as screen size and density.
 */
package com.evlelio.utilitylib.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class AndroidUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
