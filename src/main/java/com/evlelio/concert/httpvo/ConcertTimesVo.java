/*
 * Maps the "plist" array of concert time entries into mPTimesList and adds nothing else to BaseVo.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.ConcertTimesItemInfo;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class ConcertTimesVo extends BaseVo {

	@SerializedName("plist")
	public List<ConcertTimesItemInfo> mPTimesList;
}
