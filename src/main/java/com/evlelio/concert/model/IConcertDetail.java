/*
 * Contract for concert detail actions: fetching details, a favourite operation named by option,
 * and a booking reminder by phone. Each action reports through Volley success and error listeners,
 * with the response type given as clas.
 */
package com.evlelio.concert.model;

import com.android.volley.Response;

public interface IConcertDetail {
public <T> void getConcertDetail(Class clas,String playId,Response.Listener<T> listener, Response.ErrorListener errorListener);
/**
 * 收藏，关注方法<br>
 */
public <T> void collectOperate(Class clas,String itemId,String option,Response.Listener<T> listener, Response.ErrorListener errorListener);
/**
 * 演出预定提醒<br>
 */
public <T> void playRemind(Class clas, String itemId,String phone,Response.Listener<T> listener, Response.ErrorListener errorListener);

}
