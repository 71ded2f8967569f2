/*
 * Process-wide HTTP defaults read by JsonObjRequest: headers and params merged into requests, and
 * the cache lifetime used when parsing responses.
 */
package com.evlelio.utilitylib.SealVolley;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public class HttpDefConfig {

	public final static Map HTTP_DEFAULT_HEADERS = new ArrayMap();
	public final static Map HTTP_DEFAULT_PARAMS = new ArrayMap();

	/**
	 * 4*60*1000 is 240000 milliseconds, four minutes.
	 */
	public static long HTTP_CACHE_EXPIRE_TIME = 4*60*1000;
	
	/**
	 * putAll replaces values of keys already present.
	 */
	public static void addDefaultHeaders(Map maps) {
		HTTP_DEFAULT_HEADERS.putAll(maps);
	}
	
	public static void addDefaultParams(Map maps) {
		HTTP_DEFAULT_PARAMS.putAll(maps);
	}
	
	public static void setHttpCacheExpireTime(long time) {
		HTTP_CACHE_EXPIRE_TIME = time;
	}
	
}
