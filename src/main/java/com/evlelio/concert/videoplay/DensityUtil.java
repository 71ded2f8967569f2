package com.evlelio.concert.videoplay;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion for the video player's layout.
 */
public class DensityUtil {

    /**
     * Current screen width in pixels (follows the orientation).
     */
    public static float getWidthInPx(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Current screen height in pixels (follows the orientation).
     */
    public static float getHeightInPx(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
