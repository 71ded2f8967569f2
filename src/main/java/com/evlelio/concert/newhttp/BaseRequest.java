/*
 * Base for the app's Volley requests. It builds the common parameter set with its k and v
 * checksum, and it keys the cache by URL plus a hash of the caller's parameters. It also holds the
 * listeners that subclasses deliver results and errors to. Subclasses add their own parameters on
 * top of getParams and do the parsing.
 */
package com.evlelio.concert.newhttp;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evlelio.concert.HttpBaseInfo;

import java.util.HashMap;
import java.util.Map;

/* package */abstract class BaseRequest<T> extends Request<T> {

	/**
	 * Caller parameters that go into both the checksum and the cache key.
	 */
	protected Map<String, String> mKVParams = new HashMap<String, String>();

	/**
	 * Callback interface for delivering parsed responses.
	 */
	protected Response.Listener mListener = null;

	/** Volley's own error listener is private, so the one given to setListener is kept here. */
	protected Response.ErrorListener mErrorListener = null;

	public BaseRequest(int method, String url, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
	}

	public BaseRequest(String url, Response.ErrorListener errorListener) {
		super(url, errorListener);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.android.volley.Request#getParams()
	 */
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// 设置参数
		Map<String, String> params = new HashMap<String, String>();
		// With caching on, this sends the cached entry's etag as lupdatetime. It sends "0" when
		// there is no entry or the etag is empty.
		if (shouldCache()) {
			Cache.Entry entry = getCacheEntry();
			if (entry != null && !TextUtils.isEmpty(entry.etag)) {
				params.put(HttpKeyDefine.UPDATA_TIME, entry.etag);
			} else {
				params.put(HttpKeyDefine.UPDATA_TIME, "0");
			}
		}

		// Caller values go in after lupdatetime and can replace it. ch, seq and the device fields
		// below are put afterwards, so they always win.
		if (mKVParams.size() > 0) {
			params.putAll(mKVParams);
		}
		params.put(HttpKeyDefine.CH, HttpKeyDefine.CH_value);
		String seq = HttpUtils.getSerialNumber();
		params.put(HttpKeyDefine.SEQ, seq);

		params.put("b_ch", HttpBaseInfo.B_CH);
		params.put("did", HttpBaseInfo.DID);
		params.put("imsi", HttpBaseInfo.IMSI);
		params.put("appver", HttpBaseInfo.APP_VERSION);

		// This must be the last step. setKVParams adds a random k and a v checksum over every
		// value already in the map, and returns a key-sorted copy.
		params = HttpUtils.setKVParams(params);

		return params;
	}

	public void setListener(Response.Listener listener, Response.ErrorListener errorListener) {
		mErrorListener = errorListener;
		mListener = listener;
	}

	@Override
	public void deliverError(VolleyError error) {
		if (mErrorListener != null)
			mErrorListener.onErrorResponse(error);
		else
			super.deliverError(error);
	}

	@Override
	public String getCacheKey() {
		// Appends the MD5 of mKVParams as JSON to Volley's default key, so one URL called with
		// different caller parameters gets separate entries. The per-call seq, k and v are left
		// out, which keeps the key the same from call to call.
		String cashuri = super.getCacheKey();
		Gson gson = new Gson();
		String json = gson.toJson(mKVParams);
		cashuri += HttpUtils.Md5(json);
		return cashuri;
	}
}
