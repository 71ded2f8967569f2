/*
 * Holds the page count and total row count that the paged list responses inherit.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

public class PageVo extends BaseVo{
	@SerializedName("pages")
	public int mPages;
	@SerializedName("totalrows")
	public int mTotalrows;
}
