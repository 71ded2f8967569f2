/*
 * Local selection state for one date entry, with no JSON mapping.
 */
package com.evlelio.concert.bean;

public class ConcertTimesBean {

	public boolean mIsSelected;// 是否被选择
	public String mTime;// 时间：04-01、04-02......

}
