/*
 * Response with three parts: an image string from vimg, the rlist array of RegionItemInfo entries
 * and a price image string.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.RegionItemInfo;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class RegionInfoVo  extends BaseVo{
	@SerializedName("vimg")
	public String mSVGImgStr;
	@SerializedName("rlist")
	public List<RegionItemInfo> mRList;
	@SerializedName("priceimg")
	public String mPriceImg;
}
