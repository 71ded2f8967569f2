/*
 * Lays out adapter items as a vertical stack of horizontal rows, each holding mColumn equal-weight
 * cells with fixed-width spacer views between cells and full-width spacer views between rows.
 * setAdapter and notifyDataChanged remove every child and rebuild the grid through notifyChange.
 * Clicks and long-clicks on real items are forwarded to listener types declared in CustomListView,
 * along with the adapter position and adapter item. Column count and spacing are read from styled
 * attributes at construction.
 */
package com.evlelio.concert.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.evlelio.R;

public class CustomGridView extends LinearLayout{

	private int mColumn = 1;//默认列数

	private CustomListView.MyOnItemClickListener onItemClickListener;
	private CustomListView.MyOnItemLongClickListener onItemLongClickListener;;
	private int mRowCount;

	private int mHSpace;
	private int mVSpace;

	private BaseAdapter adapter;

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttr(attrs);
	}

	private void notifyChange(){
		int count = getChildCount();
		//行
		LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		//水平分割线
		LayoutParams hSpaceParams = new LayoutParams(mHSpace, LayoutParams.WRAP_CONTENT);
		//竖直分割线
		LayoutParams vSpaceParams = new LayoutParams(LayoutParams.MATCH_PARENT, mVSpace);
		//单元格
		LayoutParams itemParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);

		// Rows round up so a partial last row still gets a row; for example, 7 items in 3 columns
		// gives ceil(2.33) = 3 rows. The adapter must not be null here because getCount is called
		// on it.
		mRowCount = (int) Math.ceil(adapter.getCount() / (double)mColumn);
		
		// Starts at the current child count, which is 0 because both callers run removeAllViews
		// first, so every row is built fresh.
		for (int i = count; i < mRowCount; i++) {
			LinearLayout rowLayout = new LinearLayout(getContext());
			rowLayout.setLayoutParams(rowParams);
			rowLayout.setOrientation(HORIZONTAL);
			
			// itemCount is the first adapter position in row i and maxLineNum is one past its
			// last; with 3 columns, row 1 covers positions 3 to 5.
			int itemCount = i*mColumn;
			int maxLineNum = (i + 1) * mColumn;
			for (int j = itemCount; j < maxLineNum; j++) {
				final int index = j;
				View item = null;
				if (j < adapter.getCount()) {
					// Passing no convertView means a new item view is requested on every rebuild.
					item = adapter.getView(j, null, null);
					item.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (onItemClickListener != null) {
								onItemClickListener.onItemClick(CustomGridView.this, v, index, adapter.getItem(index));
							}
						}
					});
					item.setOnLongClickListener(new OnLongClickListener() {
						
						@Override
						public boolean onLongClick(View v) {
							if (onItemLongClickListener != null) {
								onItemLongClickListener.onItemLongClick(CustomGridView.this,v,index,adapter.getItem(index));
							}
							// Returns true even when no listener is set, so the long-press is
							// always consumed and no click follows it.
							return true;
						}
					});
				} else {
					// An empty placeholder takes the same weight as a real cell, so the cells in a
					// partial last row keep the same width as those above.
					item = new View(getContext());
				}
				item.setLayoutParams(itemParams);
				View hSpace = new View(getContext());
				hSpace.setLayoutParams(hSpaceParams);
				rowLayout.addView(item);
				// Spacers go only between cells, never after the last cell of a row.
				if (j + 1 < maxLineNum) {
					rowLayout.addView(hSpace);
				}
			}
			addView(rowLayout);
			
			View vSpace = new View(getContext());
			vSpace.setLayoutParams(vSpaceParams);
			if (itemCount < (i + 1) * mRowCount - 1) {
				addView(vSpace);
			}
		}
	}
	
	public void initAttr(AttributeSet attrs){ 
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomGridView, 0, 0);
		// Attribute indices map as follows: 1 is horizontal spacing, 0 is column count with a
		// default of 1, and 2 is vertical spacing; both spacings are pixel offsets that default to
		// 0.
		mHSpace = typedArray.getDimensionPixelOffset(1, 0);
		mColumn = typedArray.getInt(0, 1);
		mVSpace = typedArray.getDimensionPixelOffset(2, 0);
		setOrientation(VERTICAL);
	} 

	public BaseAdapter getAdapter() {
		return adapter;
	}
	public void setAdapter(BaseAdapter adpater) {
		this.adapter = adpater;
		removeAllViews();
		notifyChange();
	}
	public void notifyDataChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		removeAllViews();
		notifyChange();
	}

	/**
	 * Only stores the value; the grid keeps its old layout until the next setAdapter or
	 * notifyDataChanged.
	 */
	public void setColumn(int column) {
		mColumn = column;
	}

	public void setOnItemClickListener(
			CustomListView.MyOnItemClickListener onClickListener) {
		this.onItemClickListener = onClickListener;
	}

	public void setOnItemLongClickListener(
			CustomListView.MyOnItemLongClickListener onLongClickListener) {
		this.onItemLongClickListener = onLongClickListener;
	}

	public int getVSpace() {
		return mVSpace;
	}

	/**
	 * Reflects the most recent rebuild and stays 0 until an adapter has been set.
	 */
	public int getRowCount() {
		return mRowCount;
	}
	
	
}
