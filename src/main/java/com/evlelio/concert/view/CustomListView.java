/*
 * A non-scrolling vertical list that wraps each adapter item in its own LinearLayout and rebuilds
 * all of them whenever the adapter is set or notifyDataChanged runs. Taps and long-presses on an
 * item are forwarded to the nested listener interfaces, passing the wrapper layout, the position
 * and adapter.getItem(position).
 */
package com.evlelio.concert.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class CustomListView extends LinearLayout{

	private BaseAdapter adapter;
	
	private MyOnItemClickListener onItemClickListener;
	private MyOnItemLongClickListener onItemLongClickListener;;
	

	public CustomListView(Context context) {
		super(context);
		initAttr(null);
	}
	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttr(attrs);
	}
	
	private void notifyChange(){
		int count = getChildCount();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Starts at the child count, which is 0 after removeAllViews, so one wrapper is created
		// for every adapter position.
		for (int i = count; i < adapter.getCount(); i++) {
			final int index = i;
			// The wrapper, not the item view itself, is what listeners receive as their View
			// argument.
			final LinearLayout layout = new LinearLayout(getContext());
			layout.setLayoutParams(params);
			layout.setOrientation(VERTICAL);
			View item = adapter.getView(i, null, null);
			item.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(CustomListView.this, layout, index, adapter.getItem(index));
					}
				}
			});
			item.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {

					if (onItemLongClickListener != null) {
						onItemLongClickListener.onItemLongClick(CustomListView.this,layout,index,adapter.getItem(index));
					}
					// Consumes the long-press whether or not a listener is set, so a click does
					// not also fire.
					return true;
				}
			});
			layout.addView(item);
			// Inserted at index i, so the child order matches adapter positions.
			addView(layout,i);
		}
	}
	public void initAttr(AttributeSet attrs){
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

	public void setOnItemClickListener(
			MyOnItemClickListener onClickListener) {
		this.onItemClickListener = onClickListener;
	}

	public void setOnItemLongClickListener(
			MyOnItemLongClickListener onLongClickListener) {
		this.onItemLongClickListener = onLongClickListener;
	}
	
	/**
	 * In both views the last argument is filled with adapter.getItem(position), not a view tag.
	 */
	public interface MyOnItemLongClickListener{
		void onItemLongClick(ViewGroup parent,View v,int position,Object tag);
	}
	
	public interface MyOnItemClickListener{
		void onItemClick(ViewGroup parent,View v,int position,Object tag);
	}

}
