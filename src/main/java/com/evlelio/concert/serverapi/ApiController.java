/*
 * Builds one static Volley request queue from the application instance when the class loads;
 * subclasses add their requests to it, and cancelRequest cancels one.
 */
package com.evlelio.concert.serverapi;

import com.android.volley.RequestQueue;
import com.evlelio.XApplication;
import com.evlelio.concert.newhttp.AppVolley;
import com.evlelio.concert.newhttp.GsonRequest;

public class ApiController {
    public static RequestQueue mQueue;

    static {
        mQueue = AppVolley.newRequestQueue(XApplication.getInstance());
    }

    /**
     * 取消请求
     *
     * @param mRequest 待取消的请求
     * @param <T>      返回解析类型
     */
    public static <T> void cancelRequest(GsonRequest<T> mRequest) {
        // Cancelling through the request lets callers drop a request they still hold.
        mRequest.cancel();
    }
}
