/*
 * Adds a single "servicetype" string to BaseVo, kept as a public field.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

public class MiguMemberLevelVo extends BaseVo {

	@SerializedName("servicetype")
	public String servicetype;
}
