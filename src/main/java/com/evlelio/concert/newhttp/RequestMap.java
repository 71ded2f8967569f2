package com.evlelio.concert.newhttp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Fields of a multipart form (GsonRequestForm): text fields and file fields.
 */
public class RequestMap {

    private final Map<String, String> mUrlParams = new HashMap<String, String>();
    private final Map<String, File> mFileParams = new HashMap<String, File>();

    /**
     * A null value is sent (and signed) as "".
     */
    public void put(String key, String value) {
        if (key != null) {
            mUrlParams.put(key, value == null ? "" : value);
        }
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            mFileParams.put(key, file);
        }
    }

    /** The text fields only. */
    public Map<String, String> getUrlParams() {
        return mUrlParams;
    }

    /** The file fields, by field name. */
    public Map<String, File> getFileParams() {
        return mFileParams;
    }

    /**
     * length random characters of A-Z, a-z and 0-9.
     */
    public static String getRandomString(int length) {
        return HttpUtils.getRandomKey(length);
    }
}
