package com.evlelio.concert.view.seatview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evlelio.concert.bean.SeatTicketItemInfo;

/**
 * Draws a region's seat map. Seats are square cells of getSeatWidth() pixels (the default width
 * times mScaleFactor); the cell of seat [row][column] has its top-left corner at
 * (mPosX + column * width, mPosY + row * width). The screen that hosts the view handles the
 * touches (zoom, pan, taps) and writes mScaleFactor, mPosX and mPosY before invalidating.
 * Status 1 is drawn as free, 10 as selected by the user, anything else as not for sale; null
 * cells are aisles and stay empty.
 */
public class SeatTableView extends View {

    private static final int COLOR_FREE_FILL = Color.WHITE;
    private static final int COLOR_FREE_STROKE = Color.parseColor("#999999");
    private static final int COLOR_SELECTED = Color.parseColor("#28be98");
    private static final int COLOR_SOLD = Color.parseColor("#cccccc");

    public float mScaleFactor = 1.0f;
    public float mPosX = 0.0f;
    public float mPosY = 0.0f;

    private int mDefWidth;
    private int mRowSize;
    private int mColumnSize;
    private SeatTicketItemInfo[][] mSeatTable;

    private Paint mFillPaint;
    private Paint mStrokePaint;
    private RectF mRect = new RectF();

    public SeatTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setStyle(Paint.Style.FILL);
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(COLOR_FREE_STROKE);
    }

    /**
     * Unscaled cell size in pixels.
     */
    public void setDefWidth(int defWidth) {
        mDefWidth = defWidth;
    }

    /**
     * The seats indexed [row][column]; the view keeps the array and draws its current contents.
     */
    public void setSeatTable(SeatTicketItemInfo[][] seatTable) {
        mSeatTable = seatTable;
    }

    public void setRowSize(int rowSize) {
        mRowSize = rowSize;
    }

    public int getRowSize() {
        return mRowSize;
    }

    public void setColumnSize(int columnSize) {
        mColumnSize = columnSize;
    }

    public int getColumnSize() {
        return mColumnSize;
    }

    /**
     * Current cell size (width and height) in pixels.
     */
    public float getSeatWidth() {
        return mDefWidth * mScaleFactor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSeatTable == null || mDefWidth <= 0) {
            return;
        }
        float cell = getSeatWidth();
        float gap = cell * 0.12f;
        float radius = cell * 0.15f;
        mStrokePaint.setStrokeWidth(Math.max(1f, cell * 0.04f));
        int rows = Math.min(mRowSize, mSeatTable.length);
        for (int i = 0; i < rows; i++) {
            float top = mPosY + i * cell;
            if (top + cell < 0 || top > getHeight()) {
                continue;
            }
            SeatTicketItemInfo[] row = mSeatTable[i];
            if (row == null) {
                continue;
            }
            int columns = Math.min(mColumnSize, row.length);
            for (int j = 0; j < columns; j++) {
                SeatTicketItemInfo seat = row[j];
                if (seat == null) {
                    continue;
                }
                float left = mPosX + j * cell;
                if (left + cell < 0 || left > getWidth()) {
                    continue;
                }
                mRect.set(left + gap, top + gap, left + cell - gap, top + cell - gap);
                switch (seat.mStatus) {
                    case 1:
                        mFillPaint.setColor(COLOR_FREE_FILL);
                        canvas.drawRoundRect(mRect, radius, radius, mFillPaint);
                        canvas.drawRoundRect(mRect, radius, radius, mStrokePaint);
                        break;
                    case 10:
                        mFillPaint.setColor(COLOR_SELECTED);
                        canvas.drawRoundRect(mRect, radius, radius, mFillPaint);
                        break;
                    default:
                        mFillPaint.setColor(COLOR_SOLD);
                        canvas.drawRoundRect(mRect, radius, radius, mFillPaint);
                        break;
                }
            }
        }
    }
}
