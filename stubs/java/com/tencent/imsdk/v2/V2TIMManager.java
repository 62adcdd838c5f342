// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served here; the old imsdk 5.1.62 needs native code).
// In-process: users, conversations and messages live in LocalIMServer, a shared in-memory store.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.List;

/** Entry point: init, login/logout, own profile, user status, and the other managers. */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    /** Receive options for a user's messages. */
    public static final int V2TIM_RECEIVE_MESSAGE = 0;
    public static final int V2TIM_NOT_RECEIVE_MESSAGE = 1;
    public static final int V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE = 2;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();

    private final LocalIMServer server = LocalIMServer.get();

    V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }

    /** sdkAppID names the app on the real service; the in-process store serves any. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        return server.init(context, config == null ? new V2TIMSDKConfig() : config);
    }

    public void unInitSDK() {
        server.unInit();
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !server.sdkListeners.contains(listener)) {
            server.sdkListeners.add(listener);
        }
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        server.sdkListeners.remove(listener);
    }

    /** Any non-empty userSig is accepted: signatures are checked by the real service only. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        server.login(userID, userSig, callback);
    }

    public void logout(V2TIMCallback callback) {
        server.logout(callback);
    }

    public String getLoginUser() {
        return server.loginUser();
    }

    public int getLoginStatus() {
        return server.loginStatus();
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        server.setSelfInfo(info, callback);
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        server.getUsersInfo(userIDList, callback);
    }

    public void getUserStatus(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserStatus>> callback) {
        server.getUserStatus(userIDList, callback);
    }

    public void subscribeUserStatus(List<String> userIDList, V2TIMCallback callback) {
        server.subscribe(userIDList, true, callback);
    }

    public void unsubscribeUserStatus(List<String> userIDList, V2TIMCallback callback) {
        server.subscribe(userIDList, false, callback);
    }
}
