/*
 * Title bar that inflates a fixed layout and exposes its title, left, right, extra-right and text
 * buttons, and its background through setters. The attribute constructor builds the layout, binds
 * the child references and applies the XML attributes; the context-only constructor does none of
 * this, so the setters need the attribute constructor. Button visibility is chosen by a small
 * count code. release() detaches listeners and drops the references, after which the setters can
 * no longer be used.
 */
package com.evlelio.concert.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evlelio.R;

/**
 * @Description: App的头部标题View
 */

public class TitleBarView extends FrameLayout {

    private ImageButton mBtnLeft;
    private ImageButton mBtnLeftOther;
    private ImageButton mBtnRight;
    private Button mBtnTxtRight;
    private ImageButton mBtnRightOther;
    private TextView mTvTitle;
    /**
     * Outermost view of the inflated layout; background changes and animations are applied to it.
     */
    private View mRlBg = null;//最外层

    public TitleBarView(Context context) {
        super(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Clears existing children so that only one inflated layout is attached.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout's own root params are dropped, and explicit
        // match-parent width and wrap-content height params are supplied when adding it.
        FrameLayout titleBarView = (FrameLayout) inflater.inflate(R.layout.view_title_bar, null);
        FrameLayout.LayoutParams paramsItem = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(titleBarView, paramsItem);
        mBtnLeft = (ImageButton) titleBarView.findViewById(R.id.titlebar_btn_left);
        mBtnLeftOther = (ImageButton) titleBarView.findViewById(R.id.titlebar_btn_left_close);
        mBtnRight = (ImageButton) titleBarView.findViewById(R.id.titlebar_btn_right);
        mBtnRightOther = (ImageButton) titleBarView.findViewById(R.id.titlebar_btn_right_other);
        mBtnTxtRight = (Button) titleBarView.findViewById(R.id.titlebar_txt_btn_right);
        mTvTitle = (TextView) titleBarView.findViewById(R.id.titlebar_tv_title);
        mRlBg = titleBarView.findViewById(R.id.action_bar_layout);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBarView, 0, 0);

            // With no count attribute this defaults to 1: the left button is visible and the right
            // one hidden.
            int btnCount = typedArray.getInteger(1, 1);
            setBtnCount(btnCount);

            // A resource id of 0 means the attribute was absent; each block below then leaves the
            // layout's default in place.
            int titleStrResId = typedArray.getResourceId(2, 0);
            if (titleStrResId != 0) {
                mTvTitle.setText(titleStrResId);
            }

            boolean titleTextBold = typedArray.getBoolean(11, false);
            if (titleTextBold == true)
            {
                mTvTitle.getPaint().setFakeBoldText(true);
            }
            // When this flag is true the title is left-aligned; when it is false or absent the
            // title is centred.
            boolean gravityCenter = typedArray.getBoolean(3, false);
            if (gravityCenter == true)
            {
                mTvTitle.setGravity(Gravity.LEFT);
            } else{
                mTvTitle.setGravity(Gravity.CENTER);
            }
            int leftBtnImgRes = typedArray.getResourceId(8, 0);
            if (leftBtnImgRes != 0) {
                mBtnLeft.setImageResource(leftBtnImgRes);
            }
            int rightBtnImgRes = typedArray.getResourceId(6, 0);
            if (rightBtnImgRes != 0) {
                mBtnRight.setImageResource(rightBtnImgRes);
            }
            int rightBtnTextStrResId = typedArray.getResourceId(4, 0);
            if (rightBtnTextStrResId != 0) {
                mBtnTxtRight.setVisibility(View.VISIBLE);
                mBtnTxtRight.setText(rightBtnTextStrResId);
            } else {
                mBtnTxtRight.setVisibility(View.GONE);
            }

            // This block sets the text button's visibility again and replaces the outcome of the
            // text block, so the button stays visible only when a colour is given.
            int rightBtnTextColorResId = typedArray.getResourceId(5, 0);
            if (rightBtnTextColorResId != 0) {
                mBtnTxtRight.setVisibility(View.VISIBLE);
                mBtnTxtRight.setTextColor(getResources().getColor(rightBtnTextColorResId));
            } else {
                mBtnTxtRight.setVisibility(View.GONE);
            }

            // Only a nonzero dimension is applied, and it replaces all four paddings with a right
            // padding alone.
            float rightBtnPaddingRight = typedArray.getDimension(10, 0.0f);
            if (rightBtnPaddingRight != 0.0f) {
                mBtnTxtRight.setPadding(0, 0, (int) rightBtnPaddingRight, 0);
            }
            int otherRightBtnImgRes = typedArray.getResourceId(7, 0);
            if (otherRightBtnImgRes != 0) {
                mBtnRightOther.setImageResource(otherRightBtnImgRes);
            }

            int bg = typedArray.getResourceId(9, 0);
            if (bg != 0) {
                mRlBg.setBackgroundResource(bg);
            }
            // The TypedArray goes back to the pool once it has been read, so it must not be used
            // after this.
            typedArray.recycle();
        }
    }

    public void setLeftBtnVisibility(int visibilety) {
        mBtnLeft.setVisibility(visibilety);
    }

    public void setRightBtnImgRes(int resId)
    {
        mBtnRight.setImageResource(resId);
    }
    public void setLeftBtnOnClickListener(View.OnClickListener listener) {
        mBtnLeft.setOnClickListener(listener);
    }

    public void setRightBtnOnClickListener(View.OnClickListener listener) {
        mBtnRight.setOnClickListener(listener);
    }

    public void setRightBtnClickable(boolean clickable){
        mBtnRight.setClickable(clickable);
    }

    public void setTxtBtnOnClickListener(View.OnClickListener listener) {
        mBtnTxtRight.setOnClickListener(listener);
    }

    public void setBtnRightOtherListener(View.OnClickListener listener) {
        mBtnRightOther.setOnClickListener(listener);
    }

    public void setRightOtherBtnClickable(boolean clickable){
        mBtnRightOther.setClickable(clickable);
    }

    public void setRlBgTransparent()
    {
        // Replaces whatever background the attribute set; nothing here stores the old one so that
        // it can be restored.
        mRlBg.setBackgroundResource(R.color.transparent);
    }

    public void setRlBgTitleAnimation(Animation animation)
    {
        // One Animation object drives both views, so they move in step.
        mRlBg.startAnimation(animation);
        mTvTitle.startAnimation(animation);
    }

    public void setRlBgAnimation(Animation animation)
    {
        mRlBg.startAnimation(animation);
    }

    public void setTitleTxtTransparent()
    {
        // Alpha 0 hides the title but keeps its text and layout space; setTitleTxtAnimation can
        // bring it back with any alpha from 0 to 1.
        mTvTitle.setAlpha(0.0f);
    }
    public void setTitleTxtAnimation(float alpha)
    {
        mTvTitle.setAlpha(alpha);
    }

    public void setTitleText (CharSequence title) {
        mTvTitle.setText(title);
    }
    public void setTitleText (int resId) {
        mTvTitle.setText(resId);
    }

    /**
     * Removes the inflated layout, clears the listeners and nulls the child references; the
     * setters must not be called after this.
     */
    public void release() {
        removeAllViews();
        if (mBtnLeft != null) {
            mBtnLeft.setOnClickListener(null);
            mBtnLeft = null;
        }
        if (mBtnRight != null) {
            mBtnRight.setOnClickListener(null);
            mBtnRight = null;
        }

        if (mBtnRightOther != null) {
            mBtnRightOther.setOnClickListener(null);
            mBtnRightOther = null;
        }
        mTvTitle = null;
        if (mRlBg != null) {
            mRlBg.destroyDrawingCache();
            mRlBg = null;
        }
    }

    /**
     * 0 没有button
     * 1 左button
     * 2 左右button
     * 3 左右button, 右侧其他button
     * 12 左button, X button
     */
    public void setBtnCount(int count) {
        // Codes other than those listed change nothing. INVISIBLE hides the right button but keeps
        // its space, unlike GONE; code 12 also shows the left close button and leaves the
        // extra-right button as it was.
        switch (count) {
            case 0:
                mBtnLeft.setVisibility(View.GONE);
                mBtnRight.setVisibility(View.GONE);
                mBtnRightOther.setVisibility(View.GONE);
                break;
            case 1:
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnRight.setVisibility(View.INVISIBLE);
                mBtnRightOther.setVisibility(View.GONE);
                break;
            case 2:
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnRightOther.setVisibility(View.GONE);
                break;
            case 3:
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnRightOther.setVisibility(View.VISIBLE);
                break;
            case 12:
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeftOther.setVisibility(View.VISIBLE);
                mBtnRight.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

}
