// Stand-in for the AMap search SDK's AMapException and its result codes (1000 = success).
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The search service could not be reached (here: the POI data file could not be read). */
    public static final int CODE_AMAP_CLIENT_NETWORK_EXCEPTION = 1804;
    /** A request without the values it needs (e.g. no start or end point). */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;

    private final int mErrorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        mErrorCode = errorCode;
    }
}
