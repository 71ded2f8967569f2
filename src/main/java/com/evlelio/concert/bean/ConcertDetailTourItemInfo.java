/*
 * One tour stop mapped by Gson, plus mIsSelected, a flag that starts false and holds local
 * selection state.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class ConcertDetailTourItemInfo {

	/*
	 * "pid": "演唱会ID", "city": "城市", "pdate": "演唱会时间"
	*/

	@SerializedName("city")
	public String mCity;

	@SerializedName("pid")
	public String mConcertID;

	@SerializedName("pdate")
	public String mConcertDate;
	
	public boolean mIsSelected = false;//不是数据中的参数

}
