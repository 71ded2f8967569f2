/*
 * Checks that the account and password are non-empty, sends an asynchronous login request through
 * ActionApiController and reports the outcome to an optional LoginListener. On success the
 * response is saved as JSON under "login", third-party login types are cleared and the
 * application's login state is set before the listener is told. Failures reach the listener,
 * usually along with a toast.
 */
package com.evlelio.utilstools;

import android.text.TextUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.store.AppSharedPreference;

public class UserLoginUtil {

    public static boolean  accountLogin(String account, String passWord, final LoginListener listener)
    {
        // Empty or null input returns false with no request and no listener call, so callers must
        // handle that case themselves.
        if(TextUtils.isEmpty(account) || TextUtils.isEmpty(passWord))
        {
            return false;
        }
        ActionApiController.accountLogin(account,passWord, new Response.Listener<LoginVo>() {
            @Override
            public void onResponse(LoginVo response) {
                if(response != null && response.mRet == 1){

                    // Saving before notifying means the listener can already read the stored
                    // login.
                    AppSharedPreference.setStringValue("login",new Gson().toJson(response));
                    AppSharedPreference.setStringValue("third_login_types", "");
                    XApplication.setLoginVo(response, true);

                    if(listener!=null)
                    {
                        listener.loginSuccess(response);
                    }
                }else if(response != null){
                    if(listener!=null)
                    {
                        listener.loginFail(response.mTip);
                    }
                    // A rejected login shows the server's tip as a toast after the listener runs;
                    // a null response gets no toast.
                    AppToast.makeText(XApplication.getInstance(),response.mTip,0).show();
                }else {
                    if(listener!=null)
                    {
                        listener.loginFail("");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if(error instanceof NoConnectionError) {
                    AppToast.makeText(XApplication.getInstance(), R.string.click_net_connect_error, 0).show();
                }else {
                    AppToast.makeText(XApplication.getInstance(), R.string.login_fail, 0).show();
                }
                if(listener!=null)
                {
                    // The listener gets the Volley error message, which may be null.
                    listener.loginFail(error.getMessage());
                }
            }
        },LoginVo.class);
        // True only means the request was handed off; the result comes later through the listener.
        return true;

    }

    public  interface LoginListener
    {
        public void loginSuccess(LoginVo vo);
        public void loginFail(String msg);
    }
}
