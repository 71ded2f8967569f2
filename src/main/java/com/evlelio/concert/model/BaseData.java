/*
 * Base for a loader that runs on its own thread: start() invokes run(), which calls the subclass's
 * requestEvent() to send its requests. Subclasses set the expected step count in init(). As
 * UserCenterInfoData does, they count finished steps under mLock. They publish results of type T
 * to the default EventBus through eventPost.
 */
package com.evlelio.concert.model;

import com.evlelio.concert.newhttp.GsonRequest;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseData<T> extends Thread{
	/**
	 * Number of request steps expected; subclasses raise it in init().
	 */
	protected int mRequestSteps = 1;
	/**
	 * Steps finished so far; increments made in response callbacks are wrapped in mLock.
	 */
	protected int mCurentRequestStep = 0;
	protected int mStatus = DataStatus.INIT_STATUS;
	protected Map<String, GsonRequest<?>> mRequestMap = new HashMap<String, GsonRequest<?>>();
	protected boolean mCancel = false;
	protected Object mLock = new Object();

	public abstract void init();
	
	public abstract void requestEvent();
	
	public int startRequestData(){
		
		return 0;
	}

	/**
	 * Sets the cancel flag and then cancels each request held in mRequestMap; requests never put
	 * in the map are left running.
	 */
	public void cancel(){
		mCancel = true;
		for(GsonRequest<?> request :mRequestMap.values()){
			request.cancel();
		}
	}
	
	public int getStatus(){
		return mStatus;
	}
	
	protected void eventPost(T t){
		EventBus.getDefault().post(t);
	}
	
	@Override
	public void run(){
		requestEvent();
	}

	
}
