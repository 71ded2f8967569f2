/*
 * Combines a paged "rlist" of score items with two scalar strings, "score" and "ldate", taken from
 * the same reply.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.ScoreItem;

import java.util.List;

public class MyScoreVo extends PageVo {
	@SerializedName("rlist")
	public List<ScoreItem> mList;

	// {"code":"0","message":"正常","score":"70","ldate":"2014-05-14",
	@SerializedName("score")
	public String mScore;
	@SerializedName("ldate")
	public String mLDate;
}
