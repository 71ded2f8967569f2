/*
 * Volley GET request that decodes the response body as JSON into an instance of clazz with Gson
 * and hands it to the listener. Headers and params are copied into the request's own maps, and
 * only the six-argument constructor merges in the global defaults from HttpDefConfig. The cache
 * entry is built by SealHttpHeaderParser using the configured expiry time. Volley runs
 * parseNetworkResponse on a worker thread and deliverResponse through its delivery thread.
 */
package com.evlelio.utilitylib.SealVolley;

import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class JsonObjRequest<T> extends Request<T> {
	
	private Map<String, String> mHeaders = new ArrayMap<String, String>();
	private Map<String, String> mParams = new ArrayMap<String, String>();
	private boolean mRefreshCache;
	
	private final Response.Listener<T> listener;
	private final Class<T> clazz;

	public JsonObjRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		this.clazz = clazz;
		this.listener = listener;
	}
	
	public JsonObjRequest(String url, Class<T> clazz, Response.Listener<T> listener, Map<String, String> headers, Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		this.clazz = clazz;
		this.listener = listener;
		
		if (headers != null)
			mHeaders.putAll(headers);
	}
	
	/**
	 * Defaults are merged only when the caller's map is non-null, and after it, so a default wins
	 * on a shared key: caller Accept=a with default Accept=b sends b.
	 */
	public JsonObjRequest(String url, Class<T> clazz, Response.Listener<T> listener, Map<String, String> headers, Map<String, String> params, Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		this.clazz = clazz;
		this.listener = listener;
		if (headers != null) {
			mHeaders.putAll(headers);
			
			if (HttpDefConfig.HTTP_DEFAULT_HEADERS.size() > 0) 
				mHeaders.putAll(HttpDefConfig.HTTP_DEFAULT_HEADERS);
		}
		
		if (params != null) {
			mParams.putAll(params);
			
			if (HttpDefConfig.HTTP_DEFAULT_PARAMS.size() > 0) 
				mParams.putAll(HttpDefConfig.HTTP_DEFAULT_PARAMS);
		}
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return mHeaders;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mParams;
	}
	
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header, and Volley falls back to ISO-8859-1
			// when none is given.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			Gson gson = new Gson();
			// HTTP_CACHE_EXPIRE_TIME is read at parse time, so changing it affects responses
			// parsed afterwards.
			return Response.success(gson.fromJson(jsonString, clazz), SealHttpHeaderParser.parseCacheHeaders(response,HttpDefConfig.HTTP_CACHE_EXPIRE_TIME));
		} catch (UnsupportedEncodingException e) {
			// Both failure kinds become a ParseError, which Volley passes to the error listener.
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}
	
	@Override
	protected void deliverResponse(T response) {
		// The listener is final and set by every constructor.
		listener.onResponse(response);
	}

}
