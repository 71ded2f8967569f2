/*
 * Loader that fetches a user's info on its own thread. The constructor creates a T by reflection
 * and stores the uid and token. When run, requestEvent builds a UserInfo request through
 * DataApiController, attaches listeners and adds it to the shared queue, and a success only
 * increments the step count under mLock.
 */
package com.evlelio.concert.model;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.concert.model.bean.UserInfo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.DataApiController;

public class UserCenterInfoData <T> extends BaseData<T>{
	protected T mT;
	private String mUid;
	private String mToken;

	@Override
	public void init() {
		mRequestSteps = 2;
	}
	
	public UserCenterInfoData(String uid,String token ,Class<T> cls){
		try {
			// newInstance needs an accessible no-argument constructor on cls; if it fails, the
			// stack trace is printed and mT stays null.
			mT = cls.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		mUid = uid;
		mToken = token;
	}

	@Override
	public void requestEvent() {
		GsonRequest<UserInfo> request = DataApiController.getUserInfo(mUid, mToken, UserInfo.class);
		request.setListener(new Response.Listener<UserInfo>() {

			@Override
			public void onResponse(UserInfo response) {
				synchronized(mLock){
					mCurentRequestStep += 1;
				}
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		});
		DataApiController.mQueue.add(request);
	}

}
