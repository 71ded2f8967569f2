/*
 * Static entry points that run login through third-party accounts and open a user's home page. The
 * Weixin path is two chained requests: WeixinAuthorizationHandler trades an authorization code for
 * a TokenInfoVo, then weixinGetUserInfo fetches nickname and avatar and posts an OtherUserInfo on
 * the default EventBus. thridLogin sends such an OtherUserInfo's uid and platform to the app
 * server and posts back either the LoginVo or the same OtherUserInfo, updated. Results come back
 * as EventBus events rather than return values, and the login path also writes shared state into
 * XApplication and AppSharedPreference.
 */
package com.evlelio.concert.control;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.XApplication;
import com.evlelio.concert.activity.usercenter.PersonalPageActivity;
import com.evlelio.concert.bean.TokenInfoVo;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.otherlogin.OtherUserInfo;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.serverapi.WeixinApiController;
import com.evlelio.concert.store.AppSharedPreference;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionController {

    /**
     * 第三方登录
     *
     * @param tinfo
     */
    public static <T> void thridLogin(final OtherUserInfo tinfo, Class<T> clazz) {
        // Sends the third-party uid and platform to the app server. tinfo is captured by the
        // callback, so the -2/-3 branch changes and reposts the caller's own object.
        ActionApiController.thirdpart_login(

                tinfo.getUid(),
                tinfo.getPlatform(),
                new Response.Listener<LoginVo>() {

                    @Override
                    public void onResponse(LoginVo response) {
                        // Only mRet 1 stores the login, fetches the chat token as the other logins do,
                        // and remembers the platform and nickname.
                        if (response.mRet == 1) {
                            XApplication.setLoginVo(response, true);
                            // Clears the count to zero before netRequest is called.
                            XApplication.setCount(0);
                            XApplication.netRequest();
                            // Platform and nickname are saved under the third_login_types and
                            // third_login_nickname keys in both branches. Later reads therefore
                            // see the last account tried, even when the server answered -2 or -3.
                            AppSharedPreference.setStringValue("third_login_types", tinfo.getPlatform());
                            AppSharedPreference.setStringValue("third_login_nickname", tinfo.getNickname());
                            // Posted after the login state is stored, so a subscriber that reads
                            // XApplication already sees the new login.
                            EventBus.getDefault().post(response);

                        } else if (response.mRet == -2 || response.mRet == -3) {
                            // Marks tinfo with step 3 before reposting it. Any mRet other than 1,
                            // -2 or -3 posts nothing.
                            tinfo.setmStep(3);
                            AppSharedPreference.setStringValue("third_login_types", tinfo.getPlatform());
                            AppSharedPreference.setStringValue("third_login_nickname", tinfo.getNickname());
                            EventBus.getDefault().post(tinfo);

                        }
                    }
                }, new Response.ErrorListener() {

                    // A Volley error posts no event.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, clazz
        );

    }


    /**
     * 微信获取个人信息 step 1
     * 获取到： 昵称 nickname 昵称 和 头像 headimgurl
     *
     * @param tinfo
     */
    private static void weixinGetUserInfo(final TokenInfoVo tinfo, int type) {
        // Asks for the raw String body, so the profile is parsed by hand with JSONObject below.
        WeixinApiController.getUserInfo(

                tinfo.getAccessToken(),
                tinfo.getOpenid(),
                String.class,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // getString throws JSONException when nickname or headimgurl is
                            // absent. The whole result is then dropped: the stack trace is printed
                            // and no event is posted.
                            JSONObject jsonObject = new JSONObject(response);
                            OtherUserInfo info = new OtherUserInfo();
                            info.setNickname(jsonObject.getString("nickname"));
                            info.setHeadimgurl(jsonObject.getString("headimgurl"));
                            // The uid later sent to the server is the unionid, not the openid. The
                            // token fields are copied so the posted object carries the full
                            // credential set.
                            info.setUid(tinfo.getUnionid());
                            info.setAccessToken(tinfo.getAccessToken());
                            info.setRefreshToken(tinfo.getRefreshToken());
                            info.setExpiresIn(tinfo.getExpiresIn());
                            // This literal is what thridLogin passes as the platform and stores
                            // under third_login_types.
                            info.setPlatform("mmesg");
                            EventBus.getDefault().post(info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * 微信授权成功处理
     *
     * @param code
     */
    public static void WeixinAuthorizationHandler(String code) {

        // First step of the Weixin chain: trades the authorization code for a TokenInfoVo built by
        // the API layer from the response.
        WeixinApiController.getToken(

                code,
                TokenInfoVo.class,
                new Response.Listener<TokenInfoVo>() {

                    @Override
                    public void onResponse(TokenInfoVo response) {
                        if (response != null) {
                            // Goes on to the profile request only when the response is non-null
                            // with a non-empty unionid, because that id becomes the uid for the
                            // server login. Otherwise the chain stops without any event.
                            if (!TextUtils.isEmpty(response.getUnionid())) {
                                weixinGetUserInfo(response, 1);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }



    /**
     * 进入个人主页
     * @param context
     * @param uid
     */
    public static void enterHomePage(Context context, String uid){
        // Call this with an Activity context: no FLAG_ACTIVITY_NEW_TASK is added. The target
        // receives the uid under the UID extra.
        Intent intent = new Intent(context, PersonalPageActivity.class);
        intent.putExtra("UID", uid);
        context.startActivity(intent);

    }
}
