/*
 * Plain holder for a comment's text and a user head value, with no JSON mapping, so it is set and
 * read only through its getters and setters.
 */
package com.evlelio.concert.bean;

public class ConcertDetailCommentInfo {

	private String mCommentContent;
	private String mUserHead;
	public String getCommentContent() {
		return mCommentContent;
	}
	public void setCommentContent(String mCommentContent) {
		this.mCommentContent = mCommentContent;
	}
	public String getUserHead() {
		return mUserHead;
	}
	public void setUserHead(String mUserHead) {
		this.mUserHead = mUserHead;
	}
	
	
}
