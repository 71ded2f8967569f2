package com.evlelio.utilitylib.core;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, so that some of them or all of them can be finished
 * together. BaseActivity and BaseFragmentActivity add themselves in onCreate and remove
 * themselves in onDestroy.
 */
public class AppManager {

    private static AppManager sInstance;

    private final List<Activity> mActivities = new ArrayList<Activity>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every living activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            if (activity.getClass().equals(cls)) {
                mActivities.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    private void finishAllActivity() {
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }

    /**
     * Finishes all activities. Unless isBackground is true, the process is ended as well.
     */
    public void AppExit(Context context, Boolean isBackground) {
        finishAllActivity();
        if (!Boolean.TRUE.equals(isBackground)) {
            Process.killProcess(Process.myPid());
        }
    }
}
