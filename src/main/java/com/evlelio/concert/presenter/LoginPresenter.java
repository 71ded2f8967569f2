/*
 * Runs an account login for a view: login shows the view's dialog, sends the credentials through
 * ActionApiController, and the Volley callbacks decide the outcome. A reply with mRet equal to 1
 * is stored as JSON and registered with XApplication before the view is closed. Any other reply, a
 * null reply or a network error only hides the dialog, and a network error also shows a toast.
 * Each outcome ends by clearing mILoginView on the Handler's thread.
 */
package com.evlelio.concert.presenter;

import android.os.Handler;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.concert.view.vpinterface.ILoginView;
import com.evlelio.utilstools.AppToast;

/**
 * Description：登陆页面
 */
public class LoginPresenter {
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * presenter; every view call in the callbacks goes through it.
     */
    private Handler mHandler = new Handler();
    private ILoginView mILoginView;

    public LoginPresenter(ILoginView ILoginView) {
        mILoginView = ILoginView;
    }

    public void login(String account, String psw) {

        mILoginView.showDialog();

        ActionApiController.accountLogin(account, psw, new Response.Listener<LoginVo>() {
            @Override
            public void onResponse(LoginVo loginVo) {
                // mRet 1 marks success. The stored "login" JSON and the emptied third-party login
                // types replace earlier login state before the app-wide login is set.
                if (loginVo != null && loginVo.mRet == 1) {
                    AppSharedPreference.setStringValue("login", new Gson().toJson(loginVo));
                    AppSharedPreference.setStringValue("third_login_types", "");
                    XApplication.setLoginVo(loginVo, true);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mILoginView.hideDialog();
                            mILoginView.finishActivity();
                            mILoginView = null;
                        }
                    });
                } else if (loginVo != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mILoginView.hideDialog();
                            mILoginView = null;
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mILoginView.hideDialog();
                            mILoginView = null;
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                // NoConnectionError gets the connection-error text; every other VolleyError, such
                // as a timeout or a server error, gets the generic login failure text.
                if (volleyError instanceof NoConnectionError) {
                    AppToast.makeText(XApplication.getInstance(), R.string.click_net_connect_error, Toast.LENGTH_SHORT).show();
                } else {
                    AppToast.makeText(XApplication.getInstance(), R.string.login_fail, Toast.LENGTH_SHORT).show();
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mILoginView.hideDialog();
                        mILoginView = null;
                    }
                });
            }
        }, LoginVo.class);
    }

}
