/*
 * Response carrying sdays as an int and score as a String. Gson writes the private fields
 * directly, so the setters are needed only when the object is built by hand.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

public class UserCenterSignedVo extends BaseVo{
	@SerializedName("sdays") 
	private int sdays;
	@SerializedName("score") 
	private String score;

	public void setSdays(int sdays) {
		this.sdays = sdays;
	}

	

	public int getSdays() {
		return sdays;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}


}
