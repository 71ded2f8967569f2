/*
 * Runs start-up checks. startCheckVersion, guarded to run once, sends the installed version to the
 * server and opens UpdateActivity for a normal or forced update, refreshes a cached login using
 * its uid and token, and then asks for the sensitive-word file. getSensitiveWord downloads that
 * file to HttpBaseInfo.CACHE_FILE_PATH as "sensitive_key" when it is missing or the server reports
 * an update. The three requests run asynchronously and independently, and their results land in
 * mUpdateVo, XApplication, AppSharedPreference and the cache file.
 */
package com.evlelio.concert;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evlelio.XApplication;
import com.evlelio.concert.httpvo.FileVo;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.httpvo.UpdataVo;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.serverapi.DataApiController;
import com.evlelio.concert.store.AppSharedPreference;
import com.evlelio.utilitylib.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UpdateControl {

    /**
     * Created lazily by the first getInstance call; the constructor is protected, so other classes
     * go through getInstance.
     */
    public static UpdateControl sInstance = null;

    public static boolean mNoteFlag = false;
    /**
     * Set on the first startCheckVersion call and never cleared in the shown code, so later calls
     * in the same process do nothing.
     */
    public static boolean mCheckFlag = false;

    /**
     * Holds the last response with mRet == 1, whether or not it asked for an update.
     */
    public UpdataVo mUpdateVo = null;

    protected UpdateControl() {
    }

    public static UpdateControl getInstance() {
        if (sInstance == null) {
            sInstance = new UpdateControl();
        }
        return sInstance;
    }

    /**
     * 检测新版本、刷新登陆信息、检测敏感词
     */
    public void startCheckVersion() {
        if (!mCheckFlag) {
            mCheckFlag = true;
            String version = null;
            try {
                // The version is sent with a "v" prefix, so versionName 2.3.1 becomes "v2.3.1". If
                // the package lookup fails, "v1.0.0" is sent.
                version = XApplication.getInstance().getPackageManager().getPackageInfo(XApplication.getInstance().getPackageName(), 0).versionName;
                version = "v" + version;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                version = "v1.0.0";
            }
            //版本检测
            ActionApiController.versionCheck(UpdataVo.class, version, new Response.Listener<UpdataVo>() {
                @Override
                public void onResponse(UpdataVo response) {
                    if (response.mRet == 1) {
                        mUpdateVo = response;
                        // Any other flag, or an mRet other than 1, shows nothing.
                        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
                        // the application context rather than from an activity.
                        if (response.getUpdateflag() == 1 || response.getUpdateflag() == 2) {
                            BaseApplication app = XApplication.getInstance();
                            //1 普通更新，2 强制更新，都用弹出的方法
                            Intent intent = new Intent(app, UpdateActivity.class);
                            intent.putExtra("data", response);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            app.startActivity(intent);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            //登陆
            LoginVo info = XApplication.getLoginVo();
            // Runs only when a login is cached. A successful response replaces that login in
            // memory and persists its JSON under the "login" preference key, while any other mRet
            // clears the in-memory login. A network error leaves it unchanged.
            if (info != null) {
                ActionApiController.userLoginInfo(info.mUid, info.mToken, new Response.Listener<LoginVo>() {
                    @Override
                    public void onResponse(LoginVo response) {
                        if (response.mRet == 1) {
                            XApplication.setLoginVo(response, false);
                            AppSharedPreference.setStringValue("login", new Gson().toJson(response));
                        } else {
                            //登陆 状态失败 清除缓存
                            XApplication.setLoginVo(null, false);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }, LoginVo.class);
            }

            //检测敏感词
            getSensitiveWord();

        }

    }

    public static void getSensitiveWord() {
        DataApiController.getSensitiveWord(new Response.Listener<FileVo>() {
            @Override
            public void onResponse(FileVo response) {
                if (response.getRet() == 1) {
                    String url = response.getFileurl();
                    final File keyFile = new File(HttpBaseInfo.CACHE_FILE_PATH, "sensitive_key");
                    // Downloads when there is no local copy or the server's update flag is
                    // non-zero. With flag 0 and an existing file, the copy on disk is kept.
                    if (!keyFile.exists() || response.getUpdataFlag() != 0) {
                        DataApiController.getFile(url, new Response.Listener<byte[]>() {
                            @Override
                            public void onResponse(byte[] response) {
                                XApplication.getInstance().getCacheDir();
                                final File keyFile = new File(HttpBaseInfo.CACHE_FILE_PATH, "sensitive_key");
                                // The old file is deleted and recreated, and then the whole
                                // response body is written in a single call.
                                if (keyFile.exists()) {
                                    keyFile.delete();
                                }
                                try {
                                    keyFile.createNewFile();
                                    //将byte数组写入文件
                                    FileOutputStream fout = new FileOutputStream(keyFile);
                                    fout.write(response);
                                    fout.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }, String.class);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, FileVo.class);
    }





}
