/*
 * Response that pairs the seat ticket entries in rlist with one SeatMapInfo object.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.SeatMapInfo;
import com.evlelio.concert.bean.SeatTicketItemInfo;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class RegionSeatListVo extends BaseVo{
	@SerializedName("rlist")
	public List<SeatTicketItemInfo> mSeatTicketItemInfo;
	/**
	 * A single object, not a list like rlist.
	 */
	@SerializedName("mapinfo")
	public SeatMapInfo mSeatMapInfo;
}
