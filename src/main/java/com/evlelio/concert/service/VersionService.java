/*
 * Started service that, on each start command, checks the app version with the server and
 * refreshes the cached login. It sends the installed version name, prefixed with "v", through
 * ActionApiController.versionCheck. A reply with mRet 1 and update flag 1 or 2 opens
 * UpdateActivity, which gets the reply as its extra. If a login is cached, it also asks the server
 * for the user's login info, then saves the reply to memory and shared preferences or clears the
 * login. The service cannot be bound and keeps no state of its own.
 */
package com.evlelio.concert.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evlelio.XApplication;
import com.evlelio.concert.UpdateActivity;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.httpvo.UpdataVo;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.utilitylib.BaseApplication;

/**
 * 版本升级服务
 */

public class VersionService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startCheckVersion();
        return super.onStartCommand(intent, flags, startId);
    }

    public void startCheckVersion() {
        String currentVersion;
        try {
            // A version name of "2.3", for example, is sent as "v2.3"; if the package lookup
            // fails, "v1.0.0" is sent instead.
            currentVersion = XApplication.getInstance().getPackageManager().getPackageInfo(XApplication.getInstance().getPackageName(), 0).versionName;
            currentVersion = "v" + currentVersion;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            currentVersion = "v1.0.0";
        }

        ActionApiController.versionCheck(UpdataVo.class, currentVersion, new Response.Listener<UpdataVo>() {

            @Override
            public void onResponse(UpdataVo response) {
                // Replies whose mRet is not 1 are dropped, and no update screen is shown.
                if (response.mRet != 1) {
                    return;
                }
                if (response.getUpdateflag() == 1
                        || response.getUpdateflag() == 2) { // 版本升级
                    BaseApplication app = XApplication.getInstance();
                    Intent it = new Intent(app, UpdateActivity.class);
                    //使用putExtra()传递数据
                    it.putExtra("data", response);
                    //通过addFlags()来添加开启方式
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The new-task flag added above is needed because the activity is started from
                    // the application context, not from an activity.
                    app.startActivity(it);
                }
            }
        }, new Response.ErrorListener() {

            // Version-check failures are ignored, with no retry.
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });
        // 自带更新本地登陆信息
        LoginVo vo = XApplication.getLoginVo();
        // Runs right after the version check is queued, without waiting for its reply, and only
        // when a login is cached.
        if (vo != null) {
            ActionApiController.userLoginInfo(vo.mUid, vo.mToken,
                    new Response.Listener<LoginVo>() {

                        @Override
                        public void onResponse(LoginVo response) {
                            if (response.mRet == 1) { // 登陆成功
                                XApplication.setLoginVo(response, false);
                                // The fresh login is also stored as JSON under the key "login".
                                AppSharedPreference.setStringValue("login",
                                        new Gson().toJson(response));
                            } else { // 登陆失败
                                // When the server rejects the stored uid and token, the in-memory
                                // login is cleared.
                                XApplication.setLoginVo(null, false);
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                        }

                    },LoginVo.class);
        }
    }
}
