// Stand-in for the Rong IM kit's RongIM: keeps the listeners, provider and user cache it is given; no unread messages; opens no chat screen.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RongIM {
    private static final RongIM sInstance = new RongIM();
    private static UserInfoProvider sUserInfoProvider;
    private static ConversationBehaviorListener sConversationBehaviorListener;

    private final Map<String, UserInfo> mUserInfoCache = new ConcurrentHashMap<String, UserInfo>();
    private OnReceiveUnreadCountChangedListener mUnreadCountListener;

    private RongIM() {
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /** Nothing to set up: the stand-in has no IM service. */
    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        sConversationBehaviorListener = listener;
    }

    /** isCacheUserInfo: the stand-in always keeps what refreshUserInfoCache gives it. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
    }

    /** Keeps the listener and tells it the unread count of those conversations (on the main thread): 0, as no messages arrive. */
    public void setOnReceiveUnreadCountChangedListener(final OnReceiveUnreadCountChangedListener listener,
            Conversation.ConversationType... types) {
        mUnreadCountListener = listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mUnreadCountListener == listener) {
                        listener.onMessageIncreased(0);
                    }
                }
            });
        }
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            mUserInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /** The chat screen belongs to the IM kit, which the stand-in does not have: nothing opens. */
    public void startPrivateChat(Context context, String targetUserId, String title) {
    }
}
