/*
 * Parameter names and fixed values shared by the request code. k and v are the random key and the
 * checksum that HttpUtils.setKVParams writes.
 */
package com.evlelio.concert.newhttp;

public class HttpKeyDefine {

	public static final String CH = 					"ch";
	public static final String SEQ = 					"seq";
	public static final String IP =						"ip";
	public static final String PAGE =					"page";
	public static final String ROWS =					"rows";
	public static final String UID = 					"uid";
	public static final String PHONE =					"mobileno";
	public static final String TOKEN = 					"token";
	public static final String MOBILENO =				"mobileno";
	public static final String TYPE =					"type";
	public static final String NICKNAME =				"nickname";
	

	public static final String RADOMKEY = 				"k";
	public static final String VCODE = 					"v";
	public static final String APPKEY = 				"app_key";
	public static final String APPKEY_value = 			"YOUR_APP_KEY";
	public static final String UPDATA_TIME =			"lupdatetime";
	
	/**
	 * Not final, so it can be changed at runtime. BaseRequest and getFansDefaultParams read it on
	 * each call.
	 */
	public static String CH_value =						"100002";
	
}
