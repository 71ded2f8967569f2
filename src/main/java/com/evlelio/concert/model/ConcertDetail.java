/*
 * Carries out the concert detail actions by forwarding them to ActionApiController along with the
 * caller's Volley listeners. The detail and favourite calls first read the current login from
 * XApplication and pass its uid and token on. The reminder call sends no credentials.
 */
package com.evlelio.concert.model;

import com.android.volley.Response;
import com.evlelio.XApplication;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.serverapi.ActionApiController;

public class ConcertDetail implements IConcertDetail{

	@Override
	public <T> void getConcertDetail(Class clas,String playId,Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// getLoginVo must return a non-null value, or reading mUid throws a NullPointerException.
		LoginVo vo = XApplication.getLoginVo();
		ActionApiController.getConcertDetailInfo(vo.mUid, vo.mToken, clas, playId, listener, errorListener);
	}
	
	
	/**
	 * 收藏操作<br>
	 */
	@Override
	public <T> void collectOperate(Class clas, String itemId,String option,Response.Listener<T> listener,Response.ErrorListener errorListener) {
		LoginVo loginVo = XApplication.getLoginVo();
		// The item type is fixed to playinfo, and the nickname is sent along with the uid and
		// token.
		ActionApiController.userFav(itemId, "playinfo", option, loginVo.mUid, loginVo.mToken, loginVo.mNickName, listener, errorListener, clas);
	}

	/**
	 * 演出预订提醒<br>
	 */
	@Override
	public <T> void playRemind(Class clas,String itemId,String phone,Response.Listener<T> listener,Response.ErrorListener errorListener) {
		ActionApiController.playRemind(clas, itemId, phone, listener, errorListener);
	}
	

}
