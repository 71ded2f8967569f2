/*
 * Sends WeChat OAuth calls to the api.weixin.qq.com host. getToken exchanges an authorization code
 * for an access token, and getUserInfo takes that token and the open ID to fetch the user's
 * profile. Each method fills a parameter map and wraps it in a WeixinRequest. It attaches the
 * caller's listeners, puts the request on the queue inherited from ApiController and returns it so
 * the caller can cancel it.
 */
package com.evlelio.concert.serverapi;

import com.android.volley.Response;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.newhttp.WeixinRequest;

import java.util.HashMap;
import java.util.Map;

public class WeixinApiController extends ApiController {
    private static final String WEIXIN_HOST = "https://api.weixin.qq.com/";

    public static <T> GsonRequest<T> getToken(String code, Class<T> cla, Response.Listener lis,
                                              Response.ErrorListener errorListener) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        params.put("appid", "YOUR_WEIXIN_APP_ID");
        params.put("secret", "YOUR_WEIXIN_APP_SECRET");
        params.put("grant_type", "authorization_code");

        GsonRequest<T> request = new WeixinRequest<>(WEIXIN_HOST + "sns/oauth2/access_token", params,
                null, cla, false);
        // Listeners are set before the request is queued, so a fast reply still finds them.
        request.setListener(lis, errorListener);
        mQueue.add(request);
        return request;
    }

    public static <T> GsonRequest<T> getUserInfo(String accesstoken, String openID, Class<T> cla, Response.Listener lis,
                                              Response.ErrorListener errorListener) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", accesstoken);
        params.put("openid", openID);
        params.put("lang", "zh_CN");

        WeixinRequest<T> request = new WeixinRequest<>(WEIXIN_HOST + "sns/userinfo", params,
                null, cla, false);
        // Same order as in getToken: listeners first, then the queue.
        request.setListener(lis, errorListener);
        request.setCodeTypeUTF8(true);
        mQueue.add(request);
        return request;
    }
}
