package com.evlelio.concert.newhttp;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

/**
 * Volley's header parser, with the app's cache rule: a reply of a cached request is kept under
 * the server's "lupdatetime" (as the entry's etag, which BaseRequest sends back as lupdatetime)
 * for the reply's refresh time.
 */
public class AppHttpHeaderParser extends HttpHeaderParser {

    /**
     * Charset of the Content-Type header; UTF-8 when none is given.
     */
    public static String parseCharset(Map<String, String> headers) {
        return parseCharset(headers, "UTF-8");
    }

    /**
     * Cache entry of the reply: etag = lupdatetime, fresh for ttlMillis from now.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response, String lupdatetime, long ttlMillis) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = lupdatetime;
        entry.serverDate = now;
        if (headers != null) {
            String date = headers.get("Date");
            if (date != null) {
                entry.serverDate = parseDateAsEpoch(date);
            }
            String lastModified = headers.get("Last-Modified");
            if (lastModified != null) {
                entry.lastModified = parseDateAsEpoch(lastModified);
            }
        }
        entry.softTtl = now + ttlMillis;
        entry.ttl = entry.softTtl;
        entry.responseHeaders = headers;
        return entry;
    }
}
