/*
 * Drives the Tencent IM SDK session for the app. initSdk picks the app ID for the test or live
 * environment, registers a connection listener and starts the SDK. login then signs the user in
 * and, on success, binds the Firebase push token and syncs the profile and the unread count. A
 * single ResultCallback set through setCallback receives both connection event names and login
 * results from the SDK's callbacks. Creating this singleton also creates the IMMessageManager and
 * ImMessageSender singletons.
 */
package app.im3;

import app.config.GlobalConfig;
import app.context.AppContextHolder;
import app.util.AppLogger;
import app.util.LocalizedStrings;
import app.util.UserManager;

import callbacks.ResultCallback;

import com.google.firebase.messaging.FirebaseMessaging;
import com.km.tim.R;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMLogListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserStatus;

import app.im2.LoginRetryManager;
import app.im2.MessageNoticeManager;

import lifecycle2.EventBus;

import java.util.HashMap;
import java.util.List;

public class IMManager {
    /**
     * getInstance uses double-checked locking, which relies on this field being volatile so other
     * threads see a fully built instance.
     */
    private static volatile IMManager instance;

    private final V2TIMManager manager = V2TIMManager.getInstance();
    /**
     * Single listener shared by the connection events and by login. Events pass names such as
     * "onConnectSuccess"; login passes null on success or an error description on failure. When it
     * is null, nobody is told.
     */
    private ResultCallback callback;

    private IMManager() {
        // Forces both message singletons to exist. Building IMMessageManager registers its
        // incoming-message listener with the SDK.
        IMMessageManager.getInstance();
        ImMessageSender.getInstance();
    }

    private void bindFcmToken() {
        // Asynchronous: the token reaches setOfflinePushToken only if the fetch succeeds. A failed
        // fetch has no listener attached and leaves push unbound.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this::setOfflinePushToken);
    }

    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    private void setOfflinePushToken(String token) {
        // The push business ID comes from a test or a live integer resource depending on
        // GlobalConfig.isTestEnv, the same switch initSdk uses for the app ID.
        int businessID = GlobalConfig.isTestEnv
                ? AppContextHolder.getContext().getResources().getInteger(R.integer.google_push_id_test)
                : AppContextHolder.getContext().getResources().getInteger(R.integer.google_push_id);

        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(new V2TIMOfflinePushConfig(businessID, token), new BindPushCallback(this));
    }

    private void setSelfProfile() {
        // Sends the current user, converted by IMMessageConverter, as this account's SDK profile;
        // either result is only logged.
        manager.setSelfInfo(IMMessageConverter.toV2TimUserFullInfo(UserManager.getInstance().getCurrentUser()), new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                AppLogger.logError("IMManager", "setUserInfo-onError:" + s);
            }

            @Override
            public void onSuccess() {
                AppLogger.logError("IMManager", "setUserInfo-onSuccess");
            }
        });
    }

    public int getLoginStatus() {
        // Maps the SDK status to this class's codes: logged in is 1, logging in is 2, and anything
        // else, including logged out, is 0.
        int loginStatus = manager.getLoginStatus();
        if (loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
            return 1;
        } else if (loginStatus == V2TIMManager.V2TIM_STATUS_LOGINING) {
            return 2;
        }
        return 0;
    }

    public void initSdk() {
        int sdkAppID = GlobalConfig.isTestEnv
                ? AppContextHolder.getContext().getResources().getInteger(R.integer.tencent_im_appid_test)
                : AppContextHolder.getContext().getResources().getInteger(R.integer.tencent_im_appid);
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        // Debug level makes the SDK emit its detailed log, and every line it produces is forwarded
        // to AppLogger.logTrace.
        config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_DEBUG);
        config.setLogListener(new V2TIMLogListener() {
            @Override
            public void onLog(int logLevel, String logContent) {
                super.onLog(logLevel, logContent);
                AppLogger.logTrace(logContent);
            }
        });
        // The listener is added before initSDK so it is already in place when the SDK starts
        // reporting connection state.
        manager.addIMSDKListener(new V2TIMSDKListener() {
            @Override
            public void onConnectFailed(int code, String error) {
                super.onConnectFailed(code, error);
                AppLogger.logDebug("IMManager", "onConnectFailed");
                if (callback != null) {
                    callback.onResult("onConnectFailed");
                }
            }

            @Override
            public void onConnectSuccess() {
                super.onConnectSuccess();
                AppLogger.logDebug("IMManager", "onConnectSuccess");
                if (callback != null) {
                    callback.onResult("onConnectSuccess");
                }
            }

            @Override
            public void onConnecting() {
                super.onConnecting();
                AppLogger.logDebug("IMManager", "onConnecting");
                if (callback != null) {
                    callback.onResult("onConnecting");
                }
            }

            @Override
            public void onKickedOffline() {
                super.onKickedOffline();
                AppLogger.logDebug("IMManager", "onKickedOffline");
                if (callback != null) {
                    callback.onResult("onKickedOffline");
                }
                // After the callback has heard about the kick, a forced-logout event carrying the
                // localized prompt text is posted.
                showForcedLogoutPrompt(LocalizedStrings.getInstance().getString(R.string.forced_logout_prompt));
            }

            @Override
            public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
                super.onSelfInfoUpdated(info);
                AppLogger.logDebug("IMManager", "onSelfInfoUpdated");
                if (callback != null) {
                    callback.onResult("onSelfInfoUpdated");
                }
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                AppLogger.logDebug("IMManager", "onUserSigExpired");
                if (callback != null) {
                    callback.onResult("onUserSigExpired");
                }
            }

            @Override
            public void onUserStatusChanged(List<V2TIMUserStatus> userStatusList) {
                super.onUserStatusChanged(userStatusList);
                // Builds a map from user ID to an online flag, where only status type 1 counts as
                // true. For [("a",1),("b",2)] the map is {a=true, b=false}, and a repeated ID
                // keeps its last entry. This event goes to ConversationManager, not to callback.
                HashMap<String, Boolean> status = new HashMap<>();
                for (int i = 0; i < userStatusList.size(); i++) {
                    V2TIMUserStatus data = userStatusList.get(i);
                    String imAccount = data.getUserID();
                    int imStatus = data.getStatusType();
                    status.put(imAccount, imStatus == 1);
                }
                ConversationManager.getInstance().notifyUserStatus(status);
            }
        });
        manager.initSDK(AppContextHolder.getContext(), sdkAppID, config);
    }

    public void showForcedLogoutPrompt(String data) {
        EventBus.EventMessage eventMessage = new EventBus.EventMessage(10001);
        eventMessage.content = data;
        eventMessage.sticky = true;
        EventBus.getInstance().post(eventMessage);
    }

    public void setCallback(ResultCallback callback) {
        // Replaces any earlier listener. Passing null silences every notification, since each use
        // checks for null.
        this.callback = callback;
    }

    public void uninitSdk() {
        manager.unInitSDK();
    }

    public void login(String account, String userSig) {
        // The attempt is marked as started before the SDK call, so LoginRetryManager's
        // onLoginFailed or resetRetry below always follows a start mark.
        LoginRetryManager.getInstance().markLoginStart();
        AppLogger.logError("IMManager", "userLogin---userID：" + account);
        manager.login(account, userSig, new V2TIMCallback() {
            @Override
            public void onError(int code, String s) {
                AppLogger.logError("IMManager", "userLogin-onError：" + s + "    code:" + code);
                // The failure code goes to LoginRetryManager first, then the description reaches
                // callback; a non-null result means login failed.
                LoginRetryManager.getInstance().onLoginFailed(code, s);

                if (callback != null) {
                    callback.onResult(s);
                }
            }

            @Override
            public void onSuccess() {
                // callback hears null, meaning success, before any of the follow-up work below
                // runs.
                if (callback != null) {
                    callback.onResult(null);
                }
                // The follow-ups run in this order: bind the push token, clear the retry state,
                // upload the profile, stop MessageNoticeManager listening, and fetch the total
                // unread count.
                bindFcmToken();
                LoginRetryManager.getInstance().resetRetry();
                AppLogger.logError("IMManager", "userLogin-onSuccess");

                setSelfProfile();
                MessageNoticeManager.getInstance().stopListening();
                ConversationManager.getInstance().fetchTotalUnread();
            }
        });
    }

    public void logout() {
        // Only a successful logout resets the unread total. Failures are logged, and callback is
        // not told about either outcome.
        manager.logout(new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                AppLogger.logError("IMManager", "userLogout-"+s);
            }

            @Override
            public void onSuccess() {
                AppLogger.logError("IMManager", "logout-onSuccess");
                ConversationManager.getInstance().resetTotalUnread();
            }
        });
    }
}
