package com.evlelio.concert.newhttp;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * GETs a file URL as it is (no app parameters, no signature) and delivers its raw bytes.
 */
public class FileRequest extends BaseRequest<byte[]> {

    public FileRequest(String url) {
        super(Method.GET, url, null);
        setShouldCache(false);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void deliverResponse(byte[] response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
