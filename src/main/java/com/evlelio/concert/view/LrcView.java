/*
 * Parses timed lyric text into an index-ordered map of lines and draws them as a vertically
 * scrolling list, with the current line in the opaque highlight paint and the other lines in a
 * translucent paint. setLrc fills lrc_map with keys 0..n-1 in ascending start time. refreshLrc and
 * refreshLrcEx pick the current index and set offsetY so that line sits at mid-height, and onDraw
 * places line i at offsetY + i*(textHeight+INTERVAL). A touch drag sets isMoving and builds a
 * separate preview from moveIndex and moveOffSetY; lifting the finger adopts that preview and
 * passes the index to onSeekListener. While isMoving is true both refresh methods do nothing, so
 * playback updates do not override a drag.
 */
package com.evlelio.concert.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.evlelio.concert.bean.LyricObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcView extends View {

	/**
	 * Horizontal center, set in onSizeChanged; both text paints use CENTER alignment, so every
	 * line is centered on it.
	 */
	private float mX;
	private float offsetY;//y的偏移量   

	/**
	 * Keys must run 0..n-1 with no gaps, in ascending start time, because the drawing loops and
	 * index lookups fetch entries by consecutive integer keys.
	 */
	private Map<Integer, LyricObject> lrc_map;
	private boolean blLrc = false; // 是否是歌词
	private int lrcIndex = 0;// 歌词索引
	private int textHeight;
	/**
	 * Text size derived from display width in pixels: width/24, e.g. 1080 gives 45.
	 */
	private int SIZEWORD = 0;
	/**
	 * Extra pixels between lines; the row pitch used everywhere is textHeight + INTERVAL.
	 */
	private final int INTERVAL = 50;
	
	/**
	 * Three quarters of the display width; setLrc splits any lyric wider than this into several
	 * entries.
	 */
	private int mWmWidth;

	/**
	 * True from the first drag move until finger up; switches onDraw to the drag preview and
	 * blocks both refresh methods.
	 */
	private boolean isMoving;
	private boolean mbSlide = true;

	private Paint paint = new Paint();
	private Paint paintHL = new Paint(); // 用于高亮显示
	private Paint paintImg;
	
	/**
	 * Gap in milliseconds between each pair of consecutive entries, appended by setLrc.
	 */
	private List<Long> mIntervalTimes = new ArrayList<Long>();

	public LrcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LrcView(Context context) {
		super(context);
		init();
	}
	
	private onSeekListener mOnSeekListener;
	
	/**
	 * Receives an index into lrc_map, not a playback time.
	 */
	public interface onSeekListener {
		public void seekTo(int seek);
	}
	
	public void setOnSeekListener(onSeekListener osl) {
		mOnSeekListener = osl;
	}

	Handler mHandlerStopMove = null;

	/**
	 * Handler that clears isMoving when message 100 arrives; release removes any pending message
	 * 100.
	 */
	private void createHandler() {
		mHandlerStopMove = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 100) {
					isMoving = false;
				}
			}
		};
	}

	public void init() {
		lrc_map = new HashMap<Integer, LyricObject>();
		createHandler();
		paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.parseColor("#ffffff"));// 非高亮部分的颜色
		paint.setAntiAlias(true); // 抗锯齿效果
		paint.setTextSize(2.1311653E09F);
		paint.setDither(true);
		paint.setAlpha(106);
		// 高亮部分的画笔
		paintHL = new Paint();
		paintHL.setTextAlign(Paint.Align.CENTER);
		paintHL.setColor(Color.parseColor("#ffffff"));
		paintHL.setTextSize(2.1311653E09F);
		paintHL.setAntiAlias(true);
		paintHL.setAlpha(255);

		paintImg = new Paint();
		paintImg.setColor(Color.parseColor("#ffffff"));

		// Line height is the highlight paint's descent minus ascent, rounded up.
		Paint.FontMetrics fm = paintHL.getFontMetrics();
		textHeight = (int) Math.ceil(fm.descent - fm.ascent);

		WindowManager wm = (WindowManager) this.getContext().getSystemService(
				Context.WINDOW_SERVICE);
		mWmWidth = wm.getDefaultDisplay().getWidth() * 3 / 4;
		SIZEWORD = wm.getDefaultDisplay().getWidth() / 24;
	}

	/**
	 * 滚动绘制
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Drag preview: moveIndex is clamped into 0..size-1 here because onTouchEvent can leave it
		// out of range.
		if (isMoving) {
			if (blLrc) { // 有歌词文件

				if (moveIndex >= lrc_map.size() - 1) {
					moveIndex = lrc_map.size() - 1;
				}
				if (moveIndex < 0)
					moveIndex = 0;
				
				LyricObject lo = lrc_map.get(moveIndex);
				LyricObject temp = lrc_map.get(moveIndex);
				
				if (temp != null) {
					float a = Layout.getDesiredWidth(temp.lrc, 0, temp.lrc.length(), new TextPaint(paintHL));
					canvas.drawText(temp.lrc, mX, moveOffSetY
							+ (textHeight + INTERVAL) * moveIndex, paintHL);
					// Draws upward from the centered line and stops at the first baseline above
					// the top edge; the downward loop below stops at the first one past the
					// bottom.
					for (int i = moveIndex - 1; i >= 0; --i) { // 往上绘制
						temp = lrc_map.get(i);
						if (moveOffSetY + (textHeight + INTERVAL) * i < 0) {
							break;
						}
						canvas.drawText(temp.lrc, mX, moveOffSetY
								+ (textHeight + INTERVAL) * i, paint); // 往上推的歌词注意顺序
					}
					for (int i = moveIndex + 1; i < lrc_map.size(); ++i) { // 往下绘制
						temp = lrc_map.get(i);
						if (moveOffSetY + (textHeight + INTERVAL) * i > getHeight()) {
							break;
						}
						canvas.drawText(temp.lrc, mX, moveOffSetY
								+ (textHeight + INTERVAL) * i, paint); // 往上推的歌词注意顺序
					}
					// Copies the drag offset into offsetY so the list does not jump back once the
					// drag ends.
					offsetY = moveOffSetY;
				}
			} else { // 没有歌词文件
				if (SIZEWORD > 0)
					paint.setTextSize(SIZEWORD);
				else
					paint.setTextSize(30);

				if (mFlagLrcNull) {
				}
			}
		} 
		else {
			if (blLrc) { // 有歌词文件
				// Keeps moveIndex and, further down, moveOffSetY in step with the playing line so
				// the next drag starts from where the list is.
				moveIndex = lrcIndex;
				LyricObject temp = lrc_map.get(lrcIndex);
				if (temp != null) {
					
					float a = Layout.getDesiredWidth(temp.lrc, 0, temp.lrc.length(), new TextPaint(paintHL));
					canvas.drawText(temp.lrc, mX, offsetY
							+ (textHeight + INTERVAL) * lrcIndex, paintHL);
					for (int i = lrcIndex - 1; i >= 0; --i) { // 往上绘制
						temp = lrc_map.get(i);
						if (offsetY + (textHeight + INTERVAL) * i < 0) {
							break;
						}
						canvas.drawText(temp.lrc, mX, offsetY
								+ (textHeight + INTERVAL) * i, paint); // 往上推的歌词注意顺序
					}
					for (int i = lrcIndex + 1; i < lrc_map.size(); ++i) { // 往下绘制
						temp = lrc_map.get(i);
						if (offsetY + (textHeight + INTERVAL) * i > getHeight()) {
							break;
						}
						canvas.drawText(temp.lrc, mX, offsetY
								+ (textHeight + INTERVAL) * i, paint); // 往上推的歌词注意顺序
					}
					moveOffSetY = offsetY;
				}
			} else {
				if (mFlagLrcNull) {
					// Shown only when setLrc received null; an empty string clears the lyrics
					// without this message.
					canvas.drawText("找不到歌词", mX, 310, paintHL); // 画笔为高亮的笔
				}
			}
		}

		super.onDraw(canvas);
	}

	public void setSlide(boolean aBoolean) {
		this.mbSlide = aBoolean;
	}

	private float startY;
	private int moveIndex;

	private float moveOffSetY;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch is consumed only with lyrics loaded, more than one line and sliding enabled;
		// otherwise default View handling applies.
		if ((blLrc && lrc_map.size() > 1 && this.mbSlide)) {

			float f = 0.0F;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				if (isMoving) {
					isMoving = false;
					LyricObject temp = lrc_map.get(moveIndex);
					if (temp != null) {
						lrcIndex = moveIndex;
						offsetY = moveOffSetY;
						// Commits the previewed line as current and reports its index; moveIndex
						// is then reset to 0.
						mOnSeekListener.seekTo(moveIndex);
					}
					moveIndex = 0;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				isMoving = true;
				// Rows scrolled = vertical distance / pitch, truncated; e.g. textHeight 60 and
				// INTERVAL 50 give pitch 110, so a 250 px drag moves 2 rows.
				f = Math.abs(event.getY() - startY);
				int num = (int) (f / (textHeight + INTERVAL)); // 滚动的行数
				// Counts as downward only once the finger is more than one pitch below the start;
				// below that, num is 0 either way.
				if (event.getY() - (textHeight + INTERVAL) > startY) { // 往下滑动，歌词索引减小（中间索引区域）
																		
					moveIndex = lrcIndex - num;
				} else { // 往上滑动，歌词索引增大
					moveIndex = lrcIndex + num;
				}
				// An out-of-range index leaves moveOffSetY unchanged; onDraw clamps moveIndex
				// before drawing.
				if (moveIndex > lrc_map.size() - 1 || moveIndex < 0) 
					break;
				// Centers the previewed line: height 800, index 3, pitch 110 gives 400 - 330 = 70.
				moveOffSetY = getHeight()/2 - moveIndex*(textHeight + INTERVAL);
				break;
			}
			invalidate();
			return true;

		}
		return super.onTouchEvent(event);
	}

	/**
	 * Size comes from display width: normal paint width/24, highlight 5 px larger, and textHeight
	 * is recomputed from the normal paint.
	 */
	public void setTextSize(int height) {
		WindowManager wm = (WindowManager) this.getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int with = wm.getDefaultDisplay().getWidth();
		SIZEWORD = with / 24;
		paint.setTextSize(SIZEWORD);
		paintHL.setTextSize(SIZEWORD + 5);

		Paint.FontMetrics fm = paint.getFontMetrics();
		// 每句的距离差
		textHeight = (int) Math.ceil(fm.descent - fm.ascent);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		mX = w * 0.5f;
		offsetY = getHeight()/2;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Finds the first line starting after time and steps back one; if no line starts after time,
	 * index stays 0 and 0 is returned.
	 */
	private int getPlayLrcIndex(int time) {
		int index = 0;
		for (int i = 0; i < lrc_map.size(); i++) {
			LyricObject temp = lrc_map.get(i);
			if (temp.begintime > time) {
				index = i;
				break;
			}
		}
		index--;
		if (index < 0)
			index = 0;
		return index;
	}

	/**
	 * index ends as the number of lines starting at or before time, then minus one. Start times 0,
	 * 5000, 9000 with time 6000: index reaches 2 at the 9000 line, so lrcIndex is 1; time 10000
	 * gives 3, so 2.
	 */
	public int SelectIndex(int time) {
		if (blLrc) {
			int index = 0;
			for (int i = 0; i < lrc_map.size(); i++) {
				LyricObject temp = lrc_map.get(i);
				if (temp.begintime > time) {
					index = i;
					break;
				}
				index++;
			}
			lrcIndex = index - 1;
			if (lrcIndex < 0)
				lrcIndex = 0;

			return lrcIndex;
		}
		return 0;
	}

	private boolean mFlagLrcNull;
	
	public void setLrc(String strlrc) {		
		// Any drag in progress is cancelled so the new lyrics draw in the normal state.
		isMoving = false;
		if(strlrc == null)
			mFlagLrcNull = true;
		else
			mFlagLrcNull = false;
		
		lrc_map.clear();
		TreeMap<Integer, LyricObject> lrc_read = new TreeMap<Integer, LyricObject>();		

		if (strlrc != null && !TextUtils.isEmpty(strlrc)) { 
			blLrc = true;

			// Each line looks like "[mm:ss.xx][mm:ss.xx]text"; '[' is removed and ']' becomes '@',
			// so the split yields the time tags followed by the text as the last piece.
			String[] datalrc = strlrc.split("\n");
			Pattern p = Pattern.compile("\\d{2}"); 
			for (String str : datalrc) { 
				str = str.replace("[", "");
				str = str.replace("]", "@");
				String[] splitdata = str.split("@");
				// A line that ends with a tag has no text and is skipped.
				if(str.endsWith("@"))
					continue;
				String strdata = splitdata[splitdata.length -1];
				if(TextUtils.isEmpty(strdata))
					continue;
				int currentTime=0;
				for(int i = 0; i < splitdata.length - 1; i++){
					strdata = splitdata[splitdata.length -1];
					String tmpstr = splitdata[i];
					// "01:23.45" becomes "01@23@45"; a tag is used only if it splits into three
					// parts and the minutes are exactly two digits. Non-numeric seconds or
					// hundredths make parseInt throw NumberFormatException.
					tmpstr = tmpstr.replace(":", ".");
					tmpstr = tmpstr.replace(".", "@");
					String[] timedata = tmpstr.split("@"); 
					Matcher m = p.matcher(timedata[0]); 
					// 只处理 mm:ss.xx 形式的时间标签
					if (timedata.length != 3 || !m.matches()) { 
						continue;
					}
					int m1 = Integer.parseInt(timedata[0]);
					int s1 = Integer.parseInt(timedata[1]);
					int ms1 = Integer.parseInt(timedata[2]);
					// Milliseconds, e.g. 01:23.45 gives (60+23)*1000 + 45*10 = 83450.
					currentTime = (m1 * 60 + s1) * 1000 + ms1 * 10;
					float strwid = paintHL.measureText(strdata);
					// Number of display lines needed, truncated: width 1300 with mWmWidth 810
					// gives 2.6, so 2 and the split path.
					int lines = (int)(strwid/mWmWidth + 1);
					if(lines < 2)
					{						
						LyricObject item1 = new LyricObject(); // 歌词对象 
						item1.begintime = currentTime; // 开始时间 
						
						strdata = strdata.replace("\n", "");
						strdata = strdata.replace("\r", "");
						strdata = strdata.trim();
						item1.lrc = strdata; // 歌词内容 
						
						// TreeMap keyed by time, so a later lyric with the same start time
						// replaces the earlier one.
						if(!TextUtils.isEmpty(strdata))
							lrc_read.put(currentTime, item1); // 插入歌词数据 
							
					}
					else{						
						// 过长的歌词拆成多行，每行时间递增1毫秒
						strdata = strdata.replace("\n", "");
						strdata = strdata.replace("\r", "");
						strdata = strdata.trim();
						int words = strdata.length();
						// Target characters per piece, e.g. 40 characters over 2 lines gives 20.
						words = words / lines;
						int wordlines = 0;
						// When a piece ends in a Latin letter or apostrophe, the split moves to a
						// space so a word is not cut.
						Pattern endeng = Pattern.compile("[a-zA-Z']"); 
						while (true) {
							if(TextUtils.isEmpty(strdata))
								break;
							if(words > strdata.length())
							{
								words = strdata.length();
							}
							String temp = strdata.substring(0, words);
							// A remainder at most two characters longer than the piece is taken
							// whole instead of leaving a tiny fragment.
							if(temp.length()+2 >= strdata.length())
							{
								temp = strdata;
							}
							String lastword = temp.substring(temp.length()-1,temp.length());
							Matcher tmpm = endeng.matcher(lastword); 
							if(tmpm.matches()){					
								// Last space inside the piece; used as the break point if it is
								// past position 0.
								int pos = temp.lastIndexOf(" ");
								if(strdata.length() == temp.length())
								{
									LyricObject item1 = new LyricObject(); // 歌词对象 
									item1.begintime = currentTime + wordlines; // 开始时间 
									item1.lrc = strdata; // 歌词内容
									item1.lrc = item1.lrc.trim();
									if(!TextUtils.isEmpty(item1.lrc))
										lrc_read.put(currentTime + wordlines, item1); // 插入歌词数据 
									break;
								}
								if(pos > 0){
									// 插入歌词数据 
									LyricObject item1 = new LyricObject(); // 歌词对象 
									item1.begintime = currentTime + wordlines; // 开始时间 
									item1.lrc = strdata.substring(0,pos);; // 歌词内容 										
									item1.lrc = item1.lrc.trim();
									if(!TextUtils.isEmpty(item1.lrc))
										lrc_read.put(currentTime + wordlines, item1); // 插入歌词数据 
									strdata = strdata.substring(pos);
								}
								else{
									// No usable earlier space, so the piece is extended to the
									// next space after the cut, or cut at the character count if
									// none follows.
									String str1 = strdata.substring(words);
									pos = str1.indexOf(" ");
									if(pos > 0)
									{
										// 插入歌词数据 
										LyricObject item1 = new LyricObject(); // 歌词对象 
										item1.begintime = currentTime + wordlines; // 开始时间 
										item1.lrc = strdata.substring(0,words+pos);; // 歌词内容
										item1.lrc = item1.lrc.trim();
										if(!TextUtils.isEmpty(item1.lrc))
											lrc_read.put(currentTime + wordlines, item1); // 插入歌词数据 
										strdata = strdata.substring(words+pos);
									}
									else
									{
										LyricObject item1 = new LyricObject(); // 歌词对象 
										item1.begintime = currentTime + wordlines; // 开始时间 
										item1.lrc = strdata.substring(0,words); // 歌词内容 
										item1.lrc = item1.lrc.trim();
										if(!TextUtils.isEmpty(item1.lrc))
											lrc_read.put(currentTime + wordlines, item1); // 插入歌词数据 
										strdata = strdata.substring(words);
									}
								}
							}
							else{
								LyricObject item1 = new LyricObject(); // 歌词对象 
								item1.begintime = currentTime + wordlines; // 开始时间 
								item1.lrc = temp; // 歌词内容 
								item1.lrc = item1.lrc.trim();
								if(!TextUtils.isEmpty(item1.lrc))
									lrc_read.put(currentTime + wordlines, item1); // 插入歌词数据 
								if(strdata.length() == temp.length())
								{
									break;
								}
								else							
									strdata = strdata.substring(temp.length());
							}
							// Each piece starts one millisecond after the previous piece, which
							// keeps TreeMap keys unique and in order.
							++wordlines;
						}
					}				
				}  
			}
			// Re-keys the time-sorted entries as 0..n-1; each entry is stored once its successor
			// is read, and the last one when the iterator runs out.
			Iterator<Integer> iterator = lrc_read.keySet().iterator(); 
			LyricObject oldval = null; 
			int i = 0;
			while (iterator.hasNext()) { 
				Object key = iterator.next(); 
				LyricObject val = lrc_read.get(key); 
				if (oldval == null) {
					oldval = val;
				} else { 
					LyricObject item1 = new LyricObject(); 
					item1 = oldval;
					mIntervalTimes.add((long) val.begintime
							- (long) oldval.begintime);
					lrc_map.put(new Integer(i), item1); 
					i++;
					oldval = val;
				}
				if (!iterator.hasNext()) {
					lrc_map.put(new Integer(i), val); 
				}
			}
			// blLrc ends true only if at least one entry survived parsing.
			if (lrc_map == null || lrc_map.size() == 0) { 
				blLrc = false;
			} else {
				blLrc = true;
			}
			
		} else {
			lrc_map.clear();
			blLrc = false;
		}
	}

	public boolean isBlLrc() {
		return blLrc;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public int getSIZEWORD() {
		return SIZEWORD;
	}

	public void setSIZEWORD(int sIZEWORD) {
		SIZEWORD = sIZEWORD;
	}

	public int getTextHeight() {
		// Returns the full row pitch, not just the font height.
		return textHeight+INTERVAL;
	}


	/** 释放资源 */
	public void release() {
		// Drops pending messages and the map and paints; the view is not expected to draw
		// afterwards.
		if (mHandlerStopMove != null) {
			mHandlerStopMove.removeMessages(100);
			mHandlerStopMove = null;
		}
		if (lrc_map != null) {
			lrc_map.values().clear();
			lrc_map.clear();
			lrc_map = null;
		}
		paint = null;
		paintHL = null;
	}

	/** 滚动到指定歌词行 */
	public void refreshLrc(int index) {
		// Centers the given line by offset = half height - index*pitch; ignored while dragging.
		if (!isMoving) {		    
			int mBigLrcViewHeight = getHeight();
			lrcIndex = index;			
			float setY = mBigLrcViewHeight/2 - lrcIndex*getTextHeight();
			setOffsetY(setY);
			invalidate();
		}
	}

	public void refreshLrcEx(int time) {
		if (!isMoving) {
		    int mBigLrcViewHeight = getHeight();
		    // Same centering as refreshLrc, with the index taken from SelectIndex, which also
		    // updates lrcIndex.
		    float setY = mBigLrcViewHeight/2 - SelectIndex(time)*getTextHeight();
			setOffsetY(setY);
			invalidate();
		}
	}

	/**
	 * Returns the live list that setLrc appends to.
	 */
	public List<Long> getIntervalTimes() {
		return mIntervalTimes;
	}

	public int getLrcCount() {
		return lrc_map.size();
	}

}
