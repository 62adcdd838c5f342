/*
 * Receives the IM SDK's advanced message events through a single process-wide listener and routes
 * them. New, modified, revoked and read-receipt events go to per-conversation callbacks, which are
 * registered in a map keyed by user ID. Group messages with a fixed ID prefix, system-user
 * messages and some wrapper types are sent elsewhere instead. A new message is first wrapped by
 * IMMessageConverter, and its type then decides whether it is deleted locally, triggers
 * gift-related cleanup, is queued for a group, or becomes media bundles, notice-queue entries and
 * interact notifications. Notifications are posted only while the app is not in the foreground.
 */
package app.im3;

import android.content.Intent;
import android.text.TextUtils;

import app.util.AppLogger;
import app.util.NotifyUtil;

import com.km.core.storage.entity.IMCircleInteractMsg;
import com.km.tim.model.IMWrapTimMessage;
import com.km.tim.ui.InteractMessageActivity;
import com.km.tim.ui.vallalin.VallaLinListActivity;
import com.km.tim.ui.wink.WinkListActivity;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import callbacks.ResultCallback;

import app.download.ThreadPools;
import app.gift.model.GiveGiftItem;
import app.im2.MessageNoticeManager;
import app.notice3.UrlBundleBus;
import app.state.PushStateManager;
import app.ui.DialogExtensionsKt;
import app.user.LiteUserRepository;
import notifysettings.NotifySettingsRepository;

import app.context.AppContextHolder;
import session.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class ImMessageListener extends V2TIMAdvancedMsgListener {
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ImMessageListener instance;
    /**
     * Keyed by the user ID that the event handlers look up, with one callback per key. A second
     * addListener with the same key replaces the first callback.
     */
    private final HashMap<String, MessageCallback> listeners = new HashMap<>();

    private ImMessageListener() {
    }

    public static ImMessageListener getInstance() {
        if (instance == null) {
            synchronized (ImMessageListener.class) {
                if (instance == null) {
                    instance = new ImMessageListener();
                }
            }
        }
        return instance;
    }

    public void addListener(String key, MessageCallback callback) {
        listeners.put(key, callback);
    }

    /**
     * Removing an absent key does nothing. Until its key is removed, the singleton keeps a
     * reference to the callback.
     */
    public void removeListener(String key) {
        listeners.remove(key);
    }

    @Override
    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
        super.onRecvC2CReadReceipt(receiptList);
        AppLogger.logNotice("onRecvC2CReadReceipt");
    }

    @Override
    public void onRecvMessageModified(V2TIMMessage v2TIMMessage) {
        super.onRecvMessageModified(v2TIMMessage);
        AppLogger.logNotice("onRecvMessageModified:" + v2TIMMessage.getMsgID());
        // Only the callback registered under this message's user ID hears of the edit, through
        // onRecvMessage.
        MessageCallback messageCallback = listeners.get(v2TIMMessage.getUserID());
        if (messageCallback != null) {
            messageCallback.onRecvMessage(v2TIMMessage);
        }
    }

    @Override
    public void onRecvMessageReadReceipts(List<V2TIMMessageReceipt> receiptList) {
        super.onRecvMessageReadReceipts(receiptList);
        // Each receipt goes to the callback registered under the receipt's user ID and carries
        // only the message ID. Receipts for users with no registered callback are dropped.
        for (V2TIMMessageReceipt receipt : receiptList) {
            String msgID = receipt.getMsgID();
            String userID = receipt.getUserID();
            MessageCallback messageCallback = listeners.get(userID);
            if (messageCallback != null) {
                messageCallback.onFailure(msgID);
            }
        }
    }

    @Override
    public void onRecvMessageRevoked(String msgID, V2TIMUserFullInfo operateUser, String reason) {
        super.onRecvMessageRevoked(msgID, operateUser, reason);
        // operateUser is dereferenced here and on the next line, so a null operateUser throws. The
        // revoke reaches the callback keyed by the revoking user's ID, together with the revoked
        // message ID.
        AppLogger.logError("onRecvMessageRevoked:", "msgID" + msgID + "-----operateUser:" + operateUser.getUserID());
        MessageCallback messageCallback = listeners.get(operateUser.getUserID());
        if (messageCallback != null) {
            messageCallback.onSuccess(msgID);
        }
    }

    @Override
    public void onRecvNewMessage(V2TIMMessage v2TIMMsg) {
        super.onRecvNewMessage(v2TIMMsg);
        AppLogger.logTrace("onRecvNewMessage:" + v2TIMMsg.toString());

        // Messages in groups whose ID starts with this prefix go whole to GroupMessageManager.
        // They skip wrapping, notification and the per-user callbacks.
        if (v2TIMMsg.getGroupID() != null && v2TIMMsg.getGroupID().startsWith("@TGS#_JPT")) {
            GroupMessageManager.getInstance().dispatchMessage(v2TIMMsg.getGroupID(), v2TIMMsg);
            return;
        }

        // The wrapper supplies type, oppositeId, groupId, gift and customContent, which every
        // later step reads.
        IMWrapTimMessage wrapTimMessage = IMMessageConverter.wrapTimMessage(v2TIMMsg);

        // Type 72 is never delivered: it is deleted from local storage, and the empty callback
        // ignores the outcome.
        if (wrapTimMessage.type == 72) {
            IMMessageManager.getInstance().deleteLocalMessage(wrapTimMessage.mMessage, new ResultCallback() {
                @Override
                public void onResult(Object o) {
                }
            });
            return;
        }
        // For type 23, a null gift throws and ends this event. Otherwise processing falls through
        // to the system-user check and the normal path.
        if (wrapTimMessage.type == 23) {
            GiveGiftItem gift = wrapTimMessage.gift.getGift();
            Objects.requireNonNull(gift);
            if (gift.getGiftType() == 6) {
                // Gift type 6 queues background work: deleteOlderThanBlocking with a 0L cutoff for
                // the sender's numeric ID, then read receipts are switched on. A non-numeric
                // oppositeId makes parseInt throw on the executor thread.
                ThreadPools.getInstance().getShortExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        LiteUserRepository.INSTANCE.deleteOlderThanBlocking(0L, Integer.parseInt(wrapTimMessage.oppositeId));
                        IMMessageManager.getInstance().setReceiptEnabled(true);
                    }
                });
            }
        }
        // System-user messages clear the unread count of conversation "10000" and never reach
        // notifyOfflineMessage or the per-user callbacks. Those with a group ID are queued for
        // that group, and the rest go through the custom-type switch.
        if (ConversationManager.getInstance().isSystemUser(wrapTimMessage.oppositeId)) {
            ConversationManager.getInstance().cleanC2cUnread("10000", new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return null;
                }
            });
            if (!TextUtils.isEmpty(wrapTimMessage.groupId)) {
                GroupMessageManager.getInstance().queueMessage(wrapTimMessage.groupId, v2TIMMsg);
            } else {
                handleCustomMessage(wrapTimMessage);
            }
            return;
        }
        // 在响应回调之前，发通知
        notifyOfflineMessage(wrapTimMessage);
        // 通知回调
        String oppositeId = wrapTimMessage.oppositeId;
        // At most one callback matches, the one keyed by the sender's ID. With none registered,
        // the message only produces the background notification.
        MessageCallback messageCallback = listeners.get(oppositeId);
        if (messageCallback != null) {
            messageCallback.onResult(wrapTimMessage);
        }
    }

    /**
     * Does nothing in the foreground. Otherwise it asks the SDK for the sender's C2C receive
     * option and notifies, using the total unread count as the badge string, unless the list is
     * empty or the option equals 2. onError is empty, so a failed lookup gives no notification.
     */
    private void notifyOfflineMessage(IMWrapTimMessage wrapTimMessage) {
        if (!UserSession.isAppForeground()) {
            List<String> userIDList = new ArrayList<>();
            userIDList.add(wrapTimMessage.oppositeId);
            IMMessageManager.getInstance().getReceiveMessageOpt(userIDList, new V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>>() {
                @Override
                public void onSuccess(List<V2TIMReceiveMessageOptInfo> v2TIMReceiveMessageOptInfoList) {
                    if (v2TIMReceiveMessageOptInfoList.size() > 0) {
                        if (v2TIMReceiveMessageOptInfoList.get(0).getC2CReceiveMessageOpt() != 2) {
                            PushStateManager.showMessageNotification(AppContextHolder.getContext(), wrapTimMessage, String.valueOf(ConversationManager.getInstance().getTotalUnread()));
                            NotifyUtil.triggerFeedback(false);
                        }
                    }
                }

                @Override
                public void onError(int i, String s) {
                }
            });
        }
    }

    /**
     * Reads info.sn and info.urls from the custom content and publishes them with the video flag.
     * For example, {"info":{"sn":7,"urls":["a","b"]}} publishes 7, [a, b]. A missing sn gives 0,
     * and a missing info or urls throws; that exception is caught and logged like JSON errors, so
     * nothing is published.
     */
    private void handleMediaNotice(IMWrapTimMessage wrapTimMessage, Boolean isVideo) {
        try {
            JSONObject object = wrapTimMessage.customContent.optJSONObject("info");
            int sn = object.optInt("sn");
            JSONArray urls = object.optJSONArray("urls");
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < urls.length(); i++) {
                list.add(urls.getString(i));
            }
            UrlBundleBus.INSTANCE.publish(sn, list, isVideo);
        } catch (Exception e) {
            AppLogger.logNotice(e.getMessage());
        }
    }

    /**
     * Types 105 and 106 only publish media bundles, and type 100 only enqueues the notice. Types
     * 202, 203, 300, 301 and 302 hand a notify-flag check to executeMain and enqueue the message.
     * Any other type is ignored.
     */
    private void handleCustomMessage(IMWrapTimMessage wrapTimMessage) {
        switch (wrapTimMessage.type) {
            case 100:
                MessageNoticeManager.getInstance().enqueueMessage(wrapTimMessage);
                break;
            case 105:
                handleMediaNotice(wrapTimMessage, true);
                break;
            case 106:
                handleMediaNotice(wrapTimMessage, false);
                break;
            case 202:
                ThreadPools.getInstance().executeMain(new Runnable() {
                    @Override
                    public void run() {
                        // The flag read blocks inside the task given to executeMain. The count
                        // shown is read when that task runs, not when the message arrives.
                        NotifySettingsRepository notifySettingsRepository = NotifySettingsRepository.INSTANCE;
                        boolean followNotify = notifySettingsRepository.isFlagEnabledBlocking(NotifySettingsRepository.NotifyFlag.FOLLOW_NOTIFY);
                        if (followNotify) {
                            showInteractNotification(wrapTimMessage, VallaLinListActivity.class, MessageNoticeManager.getInstance().getCount202());
                        }
                    }
                });
                MessageNoticeManager.getInstance().enqueueMessage(wrapTimMessage);
                break;
            case 203:
                ThreadPools.getInstance().executeMain(new Runnable() {
                    @Override
                    public void run() {
                        NotifySettingsRepository notifySettingsRepository = NotifySettingsRepository.INSTANCE;
                        boolean winkNotify = notifySettingsRepository.isFlagEnabledBlocking(NotifySettingsRepository.NotifyFlag.WINK_NOTIFY);
                        if (winkNotify) {
                            showInteractNotification(wrapTimMessage, WinkListActivity.class, MessageNoticeManager.getInstance().getCount203());
                        }
                    }
                });
                MessageNoticeManager.getInstance().enqueueMessage(wrapTimMessage);
                break;
            case 300:
            case 302:
                ThreadPools.getInstance().executeMain(new Runnable() {
                    @Override
                    public void run() {
                        NotifySettingsRepository notifySettingsRepository = NotifySettingsRepository.INSTANCE;
                        // Types 300 and 302 share this branch. With comment notifications on, the
                        // 302 count is shown. The at-notify flag is checked only when comment
                        // notifications are off; for example, comment off and at on shows
                        // getCount300().
                        boolean hasComment = notifySettingsRepository.isFlagEnabledBlocking(NotifySettingsRepository.NotifyFlag.COMMENT_NOTIFY);
                        if (hasComment) {
                            showInteractNotification(wrapTimMessage, InteractMessageActivity.class, MessageNoticeManager.getInstance().getCount302());
                        } else {
                            boolean atNotify = notifySettingsRepository.isFlagEnabledBlocking(NotifySettingsRepository.NotifyFlag.AT_NOTIFY);
                            if (atNotify) {
                                showInteractNotification(wrapTimMessage, InteractMessageActivity.class, MessageNoticeManager.getInstance().getCount300());
                            }
                        }
                    }
                });
                MessageNoticeManager.getInstance().enqueueMessage(wrapTimMessage);
                break;
            case 301:
                ThreadPools.getInstance().executeMain(new Runnable() {
                    @Override
                    public void run() {
                        NotifySettingsRepository notifySettingsRepository = NotifySettingsRepository.INSTANCE;
                        boolean likeNotify = notifySettingsRepository.isFlagEnabledBlocking(NotifySettingsRepository.NotifyFlag.LIKE_NOTIFY);
                        if (likeNotify) {
                            showInteractNotification(wrapTimMessage, InteractMessageActivity.class, MessageNoticeManager.getInstance().getCount301());
                        }
                    }
                });
                MessageNoticeManager.getInstance().enqueueMessage(wrapTimMessage);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing in the foreground. Otherwise Gson parses the whole custom content as
     * IMCircleInteractMsg, and the text is the nick followed directly by the body, so nick "Ann"
     * and body " liked" give "Ann liked". Tapping the notification opens cls, and count becomes
     * the badge string.
     */
    private void showInteractNotification(IMWrapTimMessage wrapTimMessage, Class<?> cls, int count) {
        if (!UserSession.isAppForeground()) {
            JSONObject customContent = wrapTimMessage.customContent;
            IMCircleInteractMsg interactMsg = DialogExtensionsKt.getGson().fromJson(customContent.toString(),
                    new TypeToken<IMCircleInteractMsg>() {
                    }.getType());
            Intent intent = new Intent();
            intent.setClass(AppContextHolder.getContext(), cls);
            PushStateManager.showNotification(AppContextHolder.getContext(), interactMsg.getNick() + wrapTimMessage.body, intent, String.valueOf(count));
            NotifyUtil.triggerFeedback(false);
        }
    }
}
