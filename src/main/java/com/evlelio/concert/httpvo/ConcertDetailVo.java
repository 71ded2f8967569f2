/*
 * Holds two arrays from one concert-detail reply: "playlist" goes into mConcertDetailList and
 * "pindexlist" into mTourList, and each is null when its key is absent.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.ConcertDetailItemInfo;
import com.evlelio.concert.bean.ConcertDetailTourItemInfo;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class ConcertDetailVo extends BaseVo {

	@SerializedName("playlist")
	public List<ConcertDetailItemInfo> mConcertDetailList;
	
	@SerializedName("pindexlist")
	public List<ConcertDetailTourItemInfo> mTourList;
}
