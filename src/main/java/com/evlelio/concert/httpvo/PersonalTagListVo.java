/*
 * Paged response whose alist array is parsed into PersonalTagItem objects; the page totals come
 * from PageVo.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.bean.PersonalTagItem;

import java.util.List;

public class PersonalTagListVo extends PageVo{

	/**
	 * This list is read from the alist key, not rlist as in the sibling list responses.
	 */
	@SerializedName("alist")
	private List<PersonalTagItem> mPersonalTagItems;

	public List<PersonalTagItem> getPersonalTagItems() {
		return mPersonalTagItems;
	}

	public void setPersonalTagItems(List<PersonalTagItem> mPersonalTagItems) {
		this.mPersonalTagItems = mPersonalTagItems;
	}
	
	
}
