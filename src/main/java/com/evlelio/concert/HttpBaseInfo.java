/*
 * Holds shared static request values that all start empty. The first use of the class fills the
 * cache path from the application's cache directory.
 */
package com.evlelio.concert;

import com.evlelio.XApplication;

public class HttpBaseInfo {
    public static String DID = "";
    public static String IMSI = "";
    public static String B_CH = "";
    public static String APP_VERSION = "";
    public static String CACHE_FILE_PATH = "";

    static {
        CACHE_FILE_PATH = XApplication.getInstance().getCacheDir().getPath();
    }
}
