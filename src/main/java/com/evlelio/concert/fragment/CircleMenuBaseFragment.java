/*
 * Base class for fragments shown in a circle menu. After each onResume, a runnable is posted on
 * the fragment's view with a 100 ms delay to tell the listener from setListener that content is
 * ready. Subclasses answer canScorll for a given offset. getView must be non-null by onResume.
 */
package com.evlelio.concert.fragment;

import com.evlelio.utilitylib.fragment.BaseFragment;
import com.evlelio.utilitylib.utils.LogUtils;

public abstract class CircleMenuBaseFragment extends BaseFragment {

    public interface CircleMenuContentListener {
        void contentReady();
    }

    private CircleMenuContentListener mCircleMenuContentListener;

    public void setListener(CircleMenuContentListener circleMenuContentListener) {
        mCircleMenuContentListener = circleMenuContentListener;
    }

    public abstract boolean canScorll(float px);

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("onResume");
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCircleMenuContentListener != null) {
                    mCircleMenuContentListener.contentReady();
                }
            }
        }, 100);
    }

}
