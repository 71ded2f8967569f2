/*
 * Carries the two purchase-button flags of a concert detail as strings, so callers compare text
 * such as "1" rather than numbers.
 */
package com.evlelio.concert.bean;

import com.google.gson.annotations.SerializedName;

public class ConcertDetailPurchaseItemInfo {
    /*
     * "btn_sellbytype": "0分类售票,1特殊售票", "btn_onlineselect": "1是可点击按钮"
	 */

	@SerializedName("btn_sellbytype")
	public String mIsSellTickets;

	@SerializedName("btn_onlineselect")
	public String mIsSelectSeat;

}
