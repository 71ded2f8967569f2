/*
 * Turns a Volley response into an object of the requested class with Gson, or into the raw text
 * when the class is String. It then passes the result to the listener set through setListener.
 * With caching on and a BaseVo result, the server's isupdate flag decides between the fresh body
 * and the cached one. The larger of the request's and the server's refresh time sets the cache
 * lifetime. getOldCachData reads an expired cached copy, but only after setNeedOldData(true).
 */
package com.evlelio.concert.newhttp;

import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.serverapi.ApiController;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GsonRequest<T> extends AppRequest<T> {

	protected Class<T> clazz;
	protected Gson mGson = new Gson();
	/**
	 * When true, the body is decoded as UTF-8 whatever the headers say. Otherwise the charset
	 * comes from the response headers through HttpHeaderParser.
	 */
	private boolean mCodeTypeUTF8 = false;
	private boolean mNeedOldData = false;
	/**
	 * Caller's refresh time in seconds. parseNetworkResponse uses the larger of this and the
	 * server's refreshTime.
	 */
	private int mDefaultRefreshTime = 0;

	public GsonRequest(int method, String url, Map<String, String> kvParams,
			Map<String, String> params, Class<T> cl) {
		super(method, url, kvParams, params, null);
		clazz = cl;
	}

	public GsonRequest(int method, String url, Map<String, String> urlParams,
			Map<String, String> mParams, Class<T> clazz, boolean Cached) {
		super(method, url, urlParams, mParams, null);
		this.clazz = clazz;
		setShouldCache(Cached);
	}

	/**
	 * Constructors without a method argument send POST.
	 */
	public GsonRequest(String url, Map<String, String> kvParams,
			Map<String, String> params, Class<T> cl) {
		super(com.android.volley.Request.Method.POST, url, kvParams, params,
				null);
		clazz = cl;
	}

	public GsonRequest(String url, Map<String, String> kvParams,
			Map<String, String> params, Class<T> clazz, boolean Cached) {
		super(com.android.volley.Request.Method.POST, url, kvParams, params,
				null);
		this.clazz = clazz;
		setShouldCache(Cached);
	}

	public void setCodeTypeUTF8(boolean flag) {
		mCodeTypeUTF8 = flag;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> result = null;
		try {
			String json;
			if (mCodeTypeUTF8) {
				json = new String(response.data, "UTF-8");
			} else {
				json = new String(response.data,
						HttpHeaderParser.parseCharset(response.headers));
			}

			T r;
			// String targets skip Gson and return the raw text. The unchecked cast holds because T
			// is String in this branch.
			if (clazz == String.class) {
				r = (T) json;
			} else {
				r = mGson.fromJson(json, clazz);
			}

			Log.d("http", "url:" + getUrl());
			Log.d("http", "resturn parseNetworkResponse json:" + json);

			if (shouldCache() && r instanceof BaseVo) {
				BaseVo b = (BaseVo) r;
				Cache.Entry entry = getCacheEntry();
				// If isupdate is 0 and a cached body exists, the cached body is parsed again and
				// returned in place of the new one, and the fresh parse is discarded.
				if (b.getUpdataFlag() == 0 && entry != null && entry.data != null) {
					NetworkResponse cachedresponse = new NetworkResponse(entry.data,
							entry.responseHeaders);
					String cachedJson = new String(cachedresponse.data,
							AppHttpHeaderParser.parseCharset(response.headers));
					T cachedResult = mGson.fromJson(cachedJson, clazz);
					if (cachedResult instanceof BaseVo) {
						// The cached object supplies refreshTime and lupdatetime for the new cache
						// headers, and its flag is forced to 0.
						b = (BaseVo) cachedResult;
						b.setUpdataFlag(0);
					}
					int time =  0;
					// Takes the larger refresh time in seconds. For example, a default of 60 and a
					// server value of 300 give 300, which is passed on as 300000 ms.
					if (mDefaultRefreshTime > b.getRefreshTime()) {
						time = mDefaultRefreshTime;
					} else {
						time = b.getRefreshTime();
					}
					result = Response.success(cachedResult,
							AppHttpHeaderParser.parseCacheHeaders(cachedresponse,
									b.getCachControl(), time * 1000));
				} else {
					// Reached when the server sent new data or nothing is cached. The fresh object
					// is returned, with the same refresh-time rule.
					int time = 0;
					if (mDefaultRefreshTime > b.getRefreshTime()) {
						time = mDefaultRefreshTime;
					} else {
						time = b.getRefreshTime();
					}
					result = Response.success(
							r,
							AppHttpHeaderParser.parseCacheHeaders(response,
									b.getCachControl(), time * 1000));
				}
			} else {

				// Uncached requests and non-BaseVo results get cache headers parsed from the
				// response alone.
				result = Response.success(r,
						AppHttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (UnsupportedEncodingException e) {
			Log.d("Http", "http--UnsupportedEncodingException-error" + e.getMessage());
			// Charset and JSON errors become a ParseError, which Volley routes to deliverError.
			result = Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			Log.d("Http", "http-JsonSyntaxException--error" + e.getMessage());
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	@Override
	protected void deliverResponse(T response) {
		// With no listener from setListener, the parsed result is dropped after a log line.
		if (mListener != null)
			mListener.onResponse(response);
		else
			Log.d("Http", "Lisener is null");
	}

	public T getOldCachData() {
		T result = null;
		// Gives null unless setNeedOldData(true) and caching are both on and an entry exists under
		// this request's cache key. A fresh, unexpired entry also gives null.
		if (mNeedOldData && shouldCache()) {
			Cache.Entry entry = ApiController.mQueue.getCache().get(getCacheKey());
			if (entry != null && entry.isExpired()) {
				NetworkResponse cachedresponse = new NetworkResponse(entry.data,
						entry.responseHeaders);
				String cachedJson;
				try {
					// If the charset is unsupported, the stack trace is printed and null is
					// returned.
					cachedJson = new String(cachedresponse.data,
							AppHttpHeaderParser.parseCharset(entry.responseHeaders));
					result = mGson.fromJson(cachedJson, clazz);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 此接口可用来获取过期缓存中的内容。
	 * @param flag true 获取过期缓存内容；false 不获取。默认不获取。
	 */
	public void setNeedOldData(boolean flag) {
		mNeedOldData = flag;
	}
	
	public void setRefreshTime(int time) {
		mDefaultRefreshTime = time;
	}
	
	public int getRefreshTime() {
		return mDefaultRefreshTime;
	}
}
