/*
 * Connects the RongIM chat UI to the app's user data: a single instance created by init registers
 * itself as RongIM's conversation-behaviour listener and user-info provider. Tapping a user's
 * portrait opens that user's home page through ActionController, while the other click hooks
 * return false. Names and avatars are fetched asynchronously with userLoginInfo and pushed into
 * RongIM's cache when a response arrives.
 */
package com.evlelio.concert;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.concert.control.ActionController;
import com.evlelio.concert.httpvo.LoginVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 融云用户信息提供者与会话界面行为监听
 */
public class TalkContext implements RongIM.UserInfoProvider, RongIM.ConversationBehaviorListener {

    private static TalkContext mRongCloudInstance;
    private UserInfo userInfo = null;
    private GsonRequest<LoginVo> mRequest;

    public TalkContext() {
        initListener();
    }

    /**
     * 初始化单例，注册 userprovider 与监听
     */
    public static void init() {
        // Double-checked creation. The outer check skips locking once the instance exists, and the
        // inner one stops two threads that both saw null from creating and registering two
        // instances.
        if (mRongCloudInstance == null) {
            synchronized (TalkContext.class) {

                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new TalkContext();
                }
            }
        }


    }

    /**
     * 获取 TalkContext 实例。
     *
     * @return TalkContext 实例。
     */
    public static TalkContext getInstance() {
        return mRongCloudInstance;
    }

    private void initListener() {
        /**
         * 设置会话界面操作的监听器。
         */
        RongIM.setConversationBehaviorListener(this);
        /**
         * 设置用户信息的提供者，供 RongIM 调用获取用户名称和头像信息。
         */
        RongIM.setUserInfoProvider(this, true);
    }

    /**
     * Returning true reports the tap as handled by this listener. The portrait's user id selects
     * which home page opens.
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, final UserInfo userInfo) {
        String uid = userInfo.getUserId();
        ActionController.enterHomePage(context, uid);

        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, final UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {

        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }



    /**
     * 当使用者将 id 转为用户信息时，会调用此方法。
     *
     * @return 用户信息。
     */
    @Override
    public UserInfo getUserInfo(final String s) {
        // Starts an asynchronous lookup and returns at once with whatever userInfo the last
        // successful response stored, which is null until one arrives. The looked-up user reaches
        // RongIM later through refreshUserInfoCache.
        setRequest(s);
        return userInfo;
    }

    private void setRequest(String s){

        // Looks the user up by id with an empty token, and only mRet == 1 counts as success. The
        // nickname goes through Html.fromHtml so markup and entities become plain text, and the
        // head URL becomes the portrait Uri.
        mRequest = ActionApiController.userLoginInfo(s, "", new Response.Listener<LoginVo>() {
            @Override
            public void onResponse(LoginVo response) {
                mRequest = null;

                if (response.mRet == 1) {
                    userInfo = new UserInfo(response.mUid, Html.fromHtml(response.mNickName).toString(), Uri.parse(response.mHeadUrl));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mRequest = null;
                error.printStackTrace();

            }
        }, LoginVo.class);
    }
}
