/*
 * Fires a chain of delayed Handler messages whose delays, in milliseconds, come from mListMessage,
 * a list the subclass fills through initMessageList during construction. A call to start or
 * setNewIndex cancels any pending message with the given id and posts it after the delay at the
 * chosen index. Each delivered message calls onMessageCallBack and then re-posts itself with the
 * next delay. When cyclic, the index wraps to the front; otherwise the chain stops after the last
 * entry.
 */
package com.evlelio.concert.fragment.usercenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 间隔刷新
 */
public abstract class BaseTools {

	/**
	 * Index the most recent start or setNewIndex began from.
	 */
	private int mIndex = 0;
	/**
	 * Index of the delay that was used for the pending message; the Handler advances it before
	 * reading the next delay.
	 */
	private int mCurrent = 0;
	/**
	 * When true, the Handler wraps mCurrent back to the start of the list instead of ending the
	 * chain.
	 */
	private boolean mCyclic = false;

	public BaseTools() {
		// This runs before the subclass's own field initializers, so initMessageList can only use
		// state set up by this class, such as mListMessage.
		initMessageList(mListMessage);
	}

	public void start(int msgId, int index, boolean cyclic) {
		mIndex = index;
		mCurrent = mIndex;
		mCyclic = cyclic;
		// With an empty list nothing is cancelled or posted. A message is posted only when index
		// is before the last entry, so with three delays a start at index 2 posts nothing.
		if (mListMessage.size() > 0) {
			long time = mListMessage.get(mIndex);
			Log.e("UI", "------start: " + time + "---index:" + mCurrent);
			mHandler.removeMessages(msgId);
			if (index < mListMessage.size() - 1) {
				mHandler.sendEmptyMessageDelayed(msgId, time);
			}

		}
	}

	/**
	 * Restarts the chain at index: any pending msgId is dropped and the delay at index is
	 * scheduled. index must lie within the list.
	 */
	public void setNewIndex(int index, int msgId) {
		mIndex = index;
		mCurrent = mIndex;
		long time = mListMessage.get(mIndex);
		mHandler.removeMessages(msgId);
		if (index <= mListMessage.size() - 1) {
			Log.e("UI", "------request: " + time + "---index:" + mCurrent);
			mHandler.sendEmptyMessageDelayed(msgId, time);
		}
	}

	/**
	 * Stops the chain, because only the Handler re-posts the message and nothing runs once it is
	 * removed.
	 */
	public void cancelALL(int msgId) {
		mHandler.removeMessages(msgId);
	}

	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that builds this
	 * object, which must have one.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			onMessageCallBack(msg.what);
			if (mListMessage.size() > 0) {
				mCurrent++;
				// Wrap example with three delays: mCurrent 2 becomes 3, then 3 % 3 = 0, so the
				// next delay is mListMessage[0]. When not cyclic, 3 fails the check below and no
				// message is posted.
				if (mCyclic && mCurrent > mListMessage.size() - 1) {
					mCurrent = mCurrent % mListMessage.size();
				}
				if (mCurrent < mListMessage.size()) {
					long time = mListMessage.get(mCurrent);
					Log.e("test",
							"---------index:" + mCurrent + "----time:" + time);
					sendEmptyMessageDelayed(msg.what, time);
				}
			}
		}
	};

	protected abstract void initMessageList(List<Long> messageList);

	protected abstract void onMessageCallBack(int what);

	protected List<Long> mListMessage = new ArrayList<Long>();

}
