/*
 * Comment page reply: "clist" fills mCommentList, and "pages" and "totalrows" are both read as
 * ints.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.CommentItemInfo;
import com.evlelio.concert.model.httpvo.BaseVo;

import java.util.List;

public class CommentListVo extends BaseVo {

	@SerializedName("clist")
	public List<CommentItemInfo> mCommentList;

	@SerializedName("pages")
	public int mPages;
	
	@SerializedName("totalrows")
	public int mTotalRows;
}
