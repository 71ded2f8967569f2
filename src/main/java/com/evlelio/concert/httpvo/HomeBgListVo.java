/*
 * PageVo subtype whose public "alist" array holds HomeBgInfo entries.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.HomeBgInfo;

import java.util.List;

public class HomeBgListVo extends PageVo {
	@SerializedName("alist")
	public List<HomeBgInfo> alist;
}
