/*
 * Extends PageVo with the "rlist" array, mapped to the public field mBuyConcert.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.BuyConcertItem;

import java.util.List;

public class BuyConcertListVo extends PageVo {
	@SerializedName("rlist")
	public List<BuyConcertItem> mBuyConcert;
}
