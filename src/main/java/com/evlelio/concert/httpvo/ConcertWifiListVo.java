/*
 * Reuses ConcertListItemInfo for a bare "rlist" array, with no superclass and no page fields.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.ConcertListItemInfo;

import java.util.List;

public class ConcertWifiListVo {

	@SerializedName("rlist")
	public List<ConcertListItemInfo> mList;
}
