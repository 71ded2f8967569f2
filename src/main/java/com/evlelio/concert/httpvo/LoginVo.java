/*
 * Login reply fields: "uid" and "token" are Strings, "gender" and "utype" are ints, and "uname" is
 * mapped into mMobileNo. A missing numeric key leaves its field at 0.
 */
package com.evlelio.concert.httpvo;

import com.google.gson.annotations.SerializedName;
import com.evlelio.concert.model.httpvo.BaseVo;

public class LoginVo extends BaseVo {

	@SerializedName("uid")
	public String mUid;
	@SerializedName("token")
	public String mToken;
	@SerializedName("gender")
	public int mGender;
	@SerializedName("nickname")
	public String mNickName;
	@SerializedName("headurl")
	public String mHeadUrl;
	@SerializedName("uname")
	public String mMobileNo;
	@SerializedName("utype")
	public int mUType;

}
