// Stand-in for the China Mobile music SDK's InitCmmInterface: the SIM billing environment counts as ready (code "0").
package com.cmsc.cmmusic.init;

import android.content.Context;

import java.util.Hashtable;

public class InitCmmInterface {
    private InitCmmInterface() {
    }

    public static void initSDK(Context context) {
    }

    /** Blocking; answers code "0" (ready) and a description. */
    public static Hashtable<String, String> initCmmEnv(Context context) {
        Hashtable<String, String> result = new Hashtable<String, String>();
        result.put("code", "0");
        result.put("desc", "初始化成功");
        return result;
    }
}
