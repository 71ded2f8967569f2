package com.evlelio.utilstools;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;

public class DisplayUtils {

    private static int sStatusHeight;

    /**
     * Measures the status bar height once (the main screen calls this on start) and keeps it for
     * getStatusHeight.
     */
    public static void initalStatusHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int height = frame.top;
        if (height <= 0) {
            Resources res = activity.getResources();
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                height = res.getDimensionPixelSize(id);
            }
        }
        sStatusHeight = height;
    }

    public static int getStatusHeight() {
        return sStatusHeight;
    }
}
