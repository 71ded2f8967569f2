/*
 * Slides its content vertically by changing its own scroll offset between a top and a bottom
 * position from setViewPos, where scrollY equals minus each point's y. A Scroller drives animated
 * moves and computeScroll applies each step; the first call with the scroller idle snaps to the
 * bottom position. Touches are intercepted except at the top position. setViewPos must run before
 * drawing or touch, since both read the two points.
 */
package com.evlelio.concert.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.evlelio.utilitylib.utils.AndroidUtils;

/**
 * 内容区域布局
 * 
 *
 */
public class ContentFrameLayout extends FrameLayout {
	
	private Scroller mScroller;
	
	private static final int mDuration = 1000;
	
	private boolean mAnimation;//正在动画过程中
	
	/**
	 * Set after the one-time snap to the bottom position in computeScroll.
	 */
	private boolean mInital;
	
	private boolean mIsInitalFullScreen;
	
	private Point mTopPoint;
	
	private Point mBottomPoint;
	
	private float mLastY = -1f;
	
	/**
	 * Distance in pixels from the bottom point down to the screen's bottom edge.
	 */
	private int mDispearDis;
	
	

	public ContentFrameLayout(Context context) {
		super(context);
		mScroller = new Scroller(context);
		setBackgroundColor(0x00000000);
		mAnimation = false;
		mInital = false;
		mIsInitalFullScreen = false;
		// Unlike the attribute constructor, this one also makes the view clickable.
		setClickable(true);
	}
	
	public ContentFrameLayout(Context context,AttributeSet set)
	{
		super(context,set);
		mScroller = new Scroller(context);
		setBackgroundColor(0x00000000);
		mAnimation = false;
		mInital = false;
		mIsInitalFullScreen = false;
	}
	
	@Override
	public void computeScroll() {
		if (!mScroller.isFinished()) {   
	          if (mScroller.computeScrollOffset()) {   
	              int oldX = getScrollX();   
	              int oldY = getScrollY();   
	              int x = mScroller.getCurrX();   
	              int y = mScroller.getCurrY();   
	              if (oldX != x || oldY != y) { 
	                  scrollTo(x, y);  
	              }   
	              // 最后调用invalidate()来移动滚动条  
	              invalidate();   
	          } 
	      } else if (!mInital)
	      {
	    	  mInital = true;
	    	  scrollTo(0, -mBottomPoint.y);//把初始化放在这里比较恰当
	      }
	}
	
	public void setInital(boolean inital)
	{
		mIsInitalFullScreen = inital;
	}
	
	public void smoothScrollTo(int fx, int fy) {  
        mAnimation = true;
        int dx = fx - getScrollX();  
        int dy = fy - getScrollY();  
        smoothScrollBy(dx, dy);  
    }  
	
	public void smoothScrollBy(int dx, int dy){
		mScroller.startScroll(getScrollX(), getScrollY(), dx, dy);
		invalidate(); //这里必须调用invalidate()才能保证computeScroll()会被调用，否则不一定会刷新界面，看不到滚动效果
	}
	
	public void contentScrollTo(int dx, int dy)
	{
		int scrollerPos = getScrollY();
		int targetPos = scrollerPos + dy;
		// Clamps scrollY to the range from -bottom.y to -top.y: with bottom.y 800 and top.y 200,
		// scrollY -300 and dy +200 target -100, so dy becomes 100 and the scroll stops at -200.
		if(targetPos < -mBottomPoint.y)
		{
			dy = -mBottomPoint.y - scrollerPos;
		}else if(targetPos > -mTopPoint.y)
		{
			 dy =-mTopPoint.y - scrollerPos;
		}
		scrollBy(dx,dy);
	}
	
	public void dispearContent()
	{
		mScroller.startScroll(0,-mBottomPoint.y,0,-mBottomPoint.y -mDispearDis,mDuration);
		invalidate();
	}
	
	public void showContent()
	{
		// Animates from mDispearDis below the bottom position back up to it: with a 1920-pixel
		// screen and bottom.y 800, from -1920 to -800 over one second.
		mScroller.startScroll(0,-mDispearDis-mBottomPoint.y,0,mDispearDis,mDuration);
		invalidate();
	}
	
	public void scrollToTop(int src)
	{
		mScroller.abortAnimation();
		// A zero-distance scroll holds scrollY at src for mDuration after dropping any running
		// animation.
		mScroller.startScroll(0, src, 0, 0, mDuration);
		invalidate();
	}
	
	public boolean hasScorllFinished()
	{
		return mScroller.isFinished();
	}
	
	public int getCurrentY()
	{
		return mScroller.getCurrY();
	}
	
	public void setViewPos(Point bottomPoint,Point topPoint,int viewWidth)
	{
		mBottomPoint = bottomPoint;
		mTopPoint = topPoint;
		Log.e("A", "bottomY:"+bottomPoint.y);
		// Also sets horizontal placement from bottomPoint.x and replaces the layout params with
		// the given width and full parent height.
		setX(mBottomPoint.x);
		this.setLayoutParams(new LayoutParams(viewWidth, LayoutParams.MATCH_PARENT));
		mDispearDis = AndroidUtils.getDisplayMetrics(getContext()).heightPixels-bottomPoint.y;
	}
	
	public void doAnimationEnd(boolean isBottom)
	{
		mLastY = -1f;
	}
	
	public boolean canScroll()
	{
		// True only when resting exactly at the top position, the same test onInterceptTouchEvent
		// uses.
		return getScrollY() ==-mTopPoint.y;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getScrollY() != -mTopPoint.y )
		return true;
		else
		{
			return false;
		}
	}

}
