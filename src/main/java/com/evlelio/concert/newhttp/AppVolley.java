package com.evlelio.concert.newhttp;

import android.content.Context;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Makes the app's request queue: HTTP through HttpURLConnection, replies cached on disk under
 * the cache folder in "volley".
 */
public class AppVolley {

    private static final String DEFAULT_CACHE_DIR = "volley";

    public static RequestQueue newRequestQueue(Context context) {
        File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);
        Network network = new BasicNetwork(new HurlStack());
        RequestQueue queue = new RequestQueue(new AppDiskBasedCache(cacheDir), network);
        queue.start();
        return queue;
    }
}
