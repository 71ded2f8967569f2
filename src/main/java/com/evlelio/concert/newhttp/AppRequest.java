/*
 * Adds a second set of parameters to a request. kvParams go into the inherited mKVParams, which
 * feed the v checksum and the cache key. params are merged into the body only after BaseRequest
 * has computed the checksum.
 */
package com.evlelio.concert.newhttp;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public abstract class AppRequest<T> extends BaseRequest<T> {

	protected Map<String, String> mParams = new HashMap<String, String>();

	public AppRequest(int method, String url, Map<String, String> kvParams,
			Map<String, String> params, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		init(kvParams, params);
	}

	public AppRequest(String url, Map<String, String> kvParams,
			Map<String, String> params, Response.ErrorListener errorListener) {
		super(url, errorListener);
		init(kvParams, params);
	}
	
	/**
	 * Null or empty maps are ignored. Entries are copied, so later changes to the caller's maps do
	 * not reach the request.
	 */
	private void init(Map<String, String> kvParams, Map<String, String> params) {
		if (kvParams != null && kvParams.size() > 0) {
			mKVParams.putAll(kvParams);
		}

		if (params != null && params.size() > 0) {
			mParams.putAll(params);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.android.volley.Request#getParams()
	 */
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// super returns a key-sorted map that already holds k and v. mParams entries are put in
		// afterwards, so they are sent but are not part of v, and they replace any key they share.
		Map<String, String> params = super.getParams();
		
		if (mParams.size() > 0)
			params.putAll(mParams);

		return params;
	}
}
