package com.evlelio.concert.view.selecttag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.evlelio.concert.view.FlowLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter that the user can check and uncheck by tapping, once an
 * OnSelectListener is set (without one the tags are only shown). A checked tag's view is in the
 * checked and selected states, for its background and text colours.
 *
 * A LimitCount caps how many tags may be checked; one instance can be shared by several layouts
 * so the cap covers them together. Its mCurrentCount is the number checked so far, which the
 * adapter raises for the tags it checks initially; a tap that would go past the cap is refused
 * with onSelectError.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter<?> mTagAdapter;
    private LimitCount mLimitCount;
    private OnSelectListener mOnSelectListener;

    /**
     * Shared cap on checked tags.
     */
    public static class LimitCount {
        public int mMaxCount;
        public int mCurrentCount;

        public LimitCount(int maxCount) {
            mMaxCount = maxCount;
        }
    }

    public interface OnSelectListener {
        /**
         * All positions checked in this layout, after any change.
         */
        void onSelected(Set<Integer> selectPosSet);

        /**
         * The tag at this position was checked.
         */
        void onSelected(int position);

        /**
         * The tag at this position was unchecked.
         */
        void onUnSelected(int position);

        /**
         * A tag could not be checked because the LimitCount is reached.
         */
        void onSelectError();
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLimitCount(LimitCount limitCount) {
        mLimitCount = limitCount;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(listener != null);
        }
    }

    public TagAdapter<?> getAdapter() {
        return mTagAdapter;
    }

    /**
     * Builds one tag per item; the positions the adapter put in mCheckedPosList start checked.
     */
    public void setAdapter(TagAdapter<?> adapter) {
        mTagAdapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = getTagView(adapter, i);
            TagView container = new TagView(getContext());
            tagView.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams tagParams = tagView.getLayoutParams();
            if (tagParams instanceof MarginLayoutParams) {
                // The tag's margins space the tags in this layout.
                MarginLayoutParams margins = (MarginLayoutParams) tagParams;
                MarginLayoutParams containerParams = new MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                containerParams.setMargins(margins.leftMargin, margins.topMargin,
                        margins.rightMargin, margins.bottomMargin);
                container.setLayoutParams(containerParams);
            }
            container.addView(tagView, new FrameLayout.LayoutParams(
                    tagParams == null ? ViewGroup.LayoutParams.WRAP_CONTENT : tagParams.width,
                    tagParams == null ? ViewGroup.LayoutParams.WRAP_CONTENT : tagParams.height));
            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle((TagView) v, position);
                }
            });
            container.setClickable(mOnSelectListener != null);
            container.setChecked(adapter.mCheckedPosList.contains(i));
            addView(container);
        }
    }

    private <T> View getTagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    private void toggle(TagView tag, int position) {
        if (mOnSelectListener == null) {
            return;
        }
        if (tag.isChecked()) {
            tag.setChecked(false);
            mTagAdapter.mCheckedPosList.remove(position);
            if (mLimitCount != null && mLimitCount.mCurrentCount > 0) {
                mLimitCount.mCurrentCount--;
            }
            mOnSelectListener.onUnSelected(position);
        } else {
            if (mLimitCount != null && mLimitCount.mCurrentCount >= mLimitCount.mMaxCount) {
                mOnSelectListener.onSelectError();
                return;
            }
            tag.setChecked(true);
            mTagAdapter.mCheckedPosList.add(position);
            if (mLimitCount != null) {
                mLimitCount.mCurrentCount++;
            }
            mOnSelectListener.onSelected(position);
        }
        mOnSelectListener.onSelected(new HashSet<Integer>(mTagAdapter.mCheckedPosList));
    }

    /**
     * Holds one tag view and carries its checked state.
     */
    private static class TagView extends FrameLayout implements Checkable {

        private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
        private boolean mChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (mChecked != checked) {
                mChecked = checked;
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (mChecked) {
                mergeDrawableStates(state, CHECKED_STATE_SET);
            }
            return state;
        }
    }
}
