package com.evlelio.concert.videoplay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that fills the whole box its parent gives it, so the player follows the layout sizes
 * set for portrait (fixed height) and landscape (full screen) instead of shrinking to the video's
 * aspect ratio.
 */
public class SuperVideoView extends VideoView {

    public SuperVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
