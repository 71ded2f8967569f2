/*
 * ImageView that fills the parts of itself lying outside a 1080:1680 (width:height) area with a
 * solid colour, so the visible middle matches that template ratio. Each draw recomputes the bars
 * and records their axis and size for the getters, which return false and 0 before the first draw.
 */
package com.evlelio.concert.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @Description:  模版图片的自适应和滤镜
 */

public class TemplateImageView extends ImageView {
    private float mHeight;
    private float mWidth;
    private boolean mIsXorYMargin;
    private int mMargin;

    public TemplateImageView(Context context) {
        super(context);
    }

    public TemplateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mHeight = getHeight();
        mWidth = getWidth();
        Paint paint1 = new Paint();
        paint1.setColor(Color.parseColor("#282A36"));
        // Wider than the ratio allows means bars on the left and right: at 1080x1400 the fitted
        // width is 900, so each side bar is 90px.
        if(mWidth > (mHeight/1680.0f)*1080){
            mIsXorYMargin = true;//左右Margin
            mMargin = (int) ((mWidth - mHeight*1080/1680)/2.0f);
            canvas.drawRect(0,0,mMargin,mHeight,paint1);
            canvas.drawRect(mMargin+mHeight*1080/1680, 0, mWidth, mHeight, paint1);
        }else{
            mIsXorYMargin = false;//上下Margin
            // Otherwise the bars go top and bottom: at 1080x1920 the fitted height is 1680, giving
            // 120px; this branch rounds up, while the other truncates.
            mMargin = (int) Math.ceil((mHeight - mWidth*1680/1080)/2.0f);
            canvas.drawRect(0,0,mWidth,mMargin,paint1);
            canvas.drawRect(0,mMargin+mWidth*1680/1080, mWidth, mHeight, paint1);
        }
    }

    /**
     * 取模版图片边框类型
     */
    public boolean getXorYMargin(){
        return mIsXorYMargin;
    }
    /**
     * 取模版图片边框宽度
     */
    public int getMargin(){
        return mMargin;
    }
}
