/*
 * Gson target that does not extend BaseVo; its "data" array fills mList.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.ClubLightInfoItem;

import java.util.List;

public class ClubLighterInfoVo {

	@SerializedName("data")
	public List<ClubLightInfoItem> mList;
}
