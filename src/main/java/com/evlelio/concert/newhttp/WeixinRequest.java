/*
 * A GsonRequest whose body is only the caller's kvParams. It omits lupdatetime, ch, seq, the
 * device fields, k, v and params, but keeps GsonRequest's parsing and the inherited cache key.
 */
package com.evlelio.concert.newhttp;

import com.android.volley.AuthFailureError;

import java.util.HashMap;
import java.util.Map;

public class WeixinRequest<T> extends GsonRequest<T> {

	public WeixinRequest(String url, Map<String, String> kvParams,
			Map<String, String> params, Class<T> cl, boolean Cached) {
		super(url, kvParams, params, cl, Cached);
	}

	public WeixinRequest(int method, String url, Map<String, String> kvParams,
			Map<String, String> params, Class<T> cl, boolean Cached) {
		super(method, url, kvParams, params, cl, Cached);
	}

	@Override
	public void setCodeTypeUTF8(boolean flag) {
		super.setCodeTypeUTF8(flag);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Building a new map instead of calling super is what drops the common fields.
		Map<String, String> params = new HashMap<String, String>();

		if (mKVParams.size() > 0) {
			params.putAll(mKVParams);
		}

		return params;
	}

}
