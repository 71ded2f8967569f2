/*
 * Draws a crop frame over whatever lies beneath this view: a white two-pixel outline of the crop
 * area, centred vertically, and a translucent black wash over everything outside it. Two flags,
 * checked in order, pick the shape: a centred square half the view's width, a full-width band half
 * the width tall, or by default a square inset from both sides by the crop_photo_margin dimension.
 * The size is read again on every draw and kept, so the getters report the size from the last draw
 * and 0 before the first.
 */
package com.evlelio.concert.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evlelio.R;

/**
 * @Description:切图界面的界面展示和图片比例的适配
 */

public class PicCropViewFinder extends View {

    private int mHeight;
    private int mWidth;
    /**
     * Side inset in pixels for the default square, loaded in every constructor.
     */
    private int mMarginWidth;
    private boolean mIsHeaderPic;
    private boolean mIsRectangle;

    public PicCropViewFinder(Context context) {
        super(context);
        mMarginWidth = getResources().getDimensionPixelSize(R.dimen.crop_photo_margin);
    }

    public PicCropViewFinder(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMarginWidth = getResources().getDimensionPixelSize(R.dimen.crop_photo_margin);
    }

    public PicCropViewFinder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMarginWidth = getResources().getDimensionPixelSize(R.dimen.crop_photo_margin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mHeight = getHeight();
        mWidth = getWidth();
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);

        /**
         * 截图画图,根据不同状态调整展示的比例
         */
        if(mIsHeaderPic){
            // Header square: on a 1080x1920 view it spans x 270..810 and y 690..1230, a side of
            // 540; every bound uses integer division.
            canvas.drawRect(mWidth/4, (mHeight/2 - mWidth/4), (mWidth - mWidth/4), (mHeight/2 + mWidth/4), paint);
        }else if(mIsRectangle){
            canvas.drawRect(0, (mHeight/2 - mWidth/4), mWidth, (mHeight/2 + mWidth/4), paint);
        }else{
            // Default square with a side of width minus two margins; with a 40px margin on
            // 1080x1920 it spans x 40..1040 and y 460..1460.
            canvas.drawRect(mMarginWidth, (mHeight/2 - (mWidth - mMarginWidth*2)/2),
                    (mWidth - mMarginWidth), (mHeight/2 + (mWidth - mMarginWidth*2)/2), paint);
        }

        Paint paint1 = new Paint();
        paint1.setColor(Color.BLACK);
        paint1.setAlpha(100);

        /**
         * 截图地方的滤镜,根据不同状态调整展示的比例
         */
        if(mIsHeaderPic){
            // These four rects tile the area outside the outline: full-width bands above and
            // below, then side strips only as tall as the square.
            canvas.drawRect(0, (mHeight/2 + mWidth/4), mWidth, mHeight, paint1);
            canvas.drawRect(0,0,mWidth,(mHeight/2 - mWidth/4),paint1);
            canvas.drawRect(0,(mHeight/2 - mWidth/4),(mWidth/4),(mHeight/2 + mWidth/4),paint1);
            canvas.drawRect((mWidth - mWidth/4),(mHeight/2 - mWidth/4),mWidth,(mHeight/2 + mWidth/4),paint1);

        }else if(mIsRectangle){
            // The band already spans the full width, so only the areas above and below need
            // dimming.
            canvas.drawRect(0, (mHeight/2 + mWidth/4), mWidth, mHeight, paint1);
            canvas.drawRect(0, 0, mWidth, (mHeight/2 - mWidth/4), paint1);
        }else{
            canvas.drawRect(0, (mHeight/2 + (mWidth - mMarginWidth*2)/2), mWidth, mHeight, paint1);
            canvas.drawRect(0, 0, mWidth, (mHeight/2 - (mWidth - mMarginWidth*2)/2), paint1);
            canvas.drawRect(0, (mHeight/2 - (mWidth - mMarginWidth*2)/2), mMarginWidth,
                    (mHeight/2 + (mWidth - mMarginWidth*2)/2), paint1);
            canvas.drawRect((mWidth - mMarginWidth), (mHeight/2 - (mWidth - mMarginWidth*2)/2), mWidth,
                    (mHeight/2 + (mWidth - mMarginWidth*2)/2), paint1);
        }
    }

    /**
     * 获取展示的高度
     */
    public int getFinderHeight(){
        return mHeight;
    }

    /**
     * 获取展示的宽度
     */
    public int getFinderWith(){
        return mWidth;
    }
}
