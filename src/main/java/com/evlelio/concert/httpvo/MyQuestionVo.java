/*
 * PageVo subtype that maps "rlist" into a public list of question items.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.QuestionItem;

import java.util.List;

public class MyQuestionVo extends PageVo {
	@SerializedName("rlist")
	public List<QuestionItem> mList;
}
