/*
 * Wraps the IM SDK's message manager for one-to-one chats: paged history, sending, local insert
 * and delete, revoke, read receipts and receive options. History paging lives in messageCache,
 * keyed by user ID. Its value is the last message of the previous page, which is passed back to
 * the SDK as the anchor for the next page. The shared placeholderMessage object marks a history
 * that has run out. The constructor registers ImMessageListener for incoming messages, and release
 * removes it, clears the cache and drops the singleton, so the next getInstance call builds a new
 * manager.
 */
package app.im3;

import android.text.TextUtils;

import app.util.AppLogger;

import com.km.tim.model.IMWrapTimMessage;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import callbacks.ResultCallback;

import im.callback.ConversationEventListener;
import im.callback.HistoryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IMMessageManager {
    private static volatile IMMessageManager instance;

    /**
     * Only stored and returned by its getter; nothing in this class changes behaviour based on it.
     */
    private boolean receiptEnabled;
    private final String tag = "IMMessageManager";
    private HashMap<String, V2TIMMessage> messageCache;
    private V2TIMMessageManager messageManager;
    // Stored in the cache once a conversation's history has been fully loaded
    private V2TIMMessage placeholderMessage;

    private IMMessageManager() {
        messageManager = V2TIMManager.getMessageManager();
        messageManager.addAdvancedMsgListener(ImMessageListener.getInstance());
        // Type -1 matches none of createNotifyMessage's branches, so this is a custom message with
        // an empty JSON extension. loadC2CHistory compares against this exact object by identity.
        placeholderMessage = MessageBuilder.createNotifyMessage("", null, -1);
        messageCache = new HashMap<>();
    }

    /**
     * Converts in reverse order, so the SDK's last element becomes the first wrapped one: SDK
     * order [m1, m2, m3] gives [w3, w2, w1].
     */
    private List<IMWrapTimMessage> toWrapMessages(List<V2TIMMessage> messages) {
        List<IMWrapTimMessage> convertedMessages = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            V2TIMMessage message = messages.get(i);
            IMWrapTimMessage wrapTimMessage = IMMessageConverter.wrapTimMessage(message);
            convertedMessages.add(wrapTimMessage);
        }
        return convertedMessages;
    }

    public static IMMessageManager getInstance() {
        if (instance == null) {
            synchronized (IMMessageManager.class) {
                if (instance == null) {
                    instance = new IMMessageManager();
                }
            }
        }
        return instance;
    }

    public void clearC2CHistory(String userId, V2TIMCallback callback) {
        // An empty or null user ID returns at once, and callback is never called.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        messageManager.clearC2CHistoryMessage(userId, new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                if (callback != null) {
                    callback.onError(i, s);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void deleteLocalMessage(V2TIMMessage message, ResultCallback callback) {
        // Results follow the ResultCallback convention: null on success, the SDK's description on
        // error.
        messageManager.deleteMessageFromLocalStorage(message, new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                if (callback != null) {
                    callback.onResult(s);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Dropping the entry means the next loadC2CHistory for this ID runs without an anchor, even if
     * the history had been marked as exhausted.
     */
    public void removeFromCache(String id) {
        messageCache.remove(id);
    }

    public void findAndResendMessage(String id, ResultCallback callback) {
        List<String> list = new ArrayList<>();
        list.add(id);
        // Looks up the single ID and deletes every match from local storage with the same
        // callback. callback therefore runs once per found message, and not at all if the SDK
        // returns null or an empty list.
        messageManager.findMessages(list, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                AppLogger.logError(tag, "findAndSendMessageById-onSuccess");
                if (v2TIMMessages != null) {
                    for (V2TIMMessage message : v2TIMMessages) {
                        deleteLocalMessage(message, callback);
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                AppLogger.logError(tag, "findAndSendMessageById-onError:" + s);
                if (callback != null) {
                    callback.onResult(s);
                }
            }
        });
    }

    public void getReceiveMessageOpt(List<String> userKeys, V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> callback) {
        messageManager.getC2CReceiveMessageOpt(userKeys, callback);
    }

    public void loadC2CHistory(String userId, int count, HistoryCallback callback) {
        // A missing entry and an entry holding null both give no anchor, so the SDK starts from
        // its first page.
        V2TIMMessage lastMsg = messageCache.get(userId);
        // Exhausted history answers null straight away without an SDK call. callback must be
        // non-null on this path, unlike the asynchronous paths, which check it.
        if (lastMsg != null && lastMsg == placeholderMessage) {
            callback.onResult(null);
            return;
        }
        messageManager.getC2CHistoryMessageList(userId, count, lastMsg, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                // A non-empty page stores its last element as the next anchor: with count 20 and
                // 20 messages returned, the 20th becomes the anchor. An empty or null page stores
                // placeholderMessage and reports null.
                if (v2TIMMessages != null && v2TIMMessages.size() > 0) {
                    V2TIMMessage last = v2TIMMessages.get(v2TIMMessages.size() - 1);
                    // messageCache is null after release, so a page that arrives late is passed on
                    // without being cached.
                    if (messageCache != null) {
                        messageCache.put(userId, last);
                    }
                    if (callback != null) {
                        callback.onResult(toWrapMessages(v2TIMMessages));
                    }
                }
                else {
                    if (messageCache != null) {
                        messageCache.put(userId, placeholderMessage);
                    }
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                // Errors report null and leave the cache alone, so a retry reuses the same anchor.
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    public V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public void insertLocalMessage(V2TIMMessage message, String receiver, String sender, ConversationEventListener listener) {
        if (message == null) {
            return;
        }
        // The listener gets 100 with the wrapped input message on success and -1 with null on
        // failure. A null message returns before any call, and the listener is not told.
        messageManager.insertC2CMessageToLocalStorage(message, receiver, sender, new V2TIMValueCallback() {
            @Override
            public void onError(int i, String s) {
                AppLogger.logError(tag, "insertLocalMessage-onError");
                if (listener != null) {
                    listener.onResult(-1, null);
                }
            }

            @Override
            public void onSuccess(Object o) {
                AppLogger.logError(tag, "insertLocalMessage-onSuccess");
                if (listener != null) {
                    listener.onResult(100, IMMessageConverter.wrapTimMessage(message));
                }
            }
        });
    }

    public boolean getReceiptEnabled() {
        return receiptEnabled;
    }

    public void cachePlaceholder(String userID) {
        // A stored anchor or the exhausted marker is kept. Otherwise the ID is mapped to null,
        // which loadC2CHistory treats the same as no entry.
        if (messageCache.get(userID) != null) {
            return;
        }
        messageCache.put(userID, null);
    }

    public void release() {
        // After these steps this object has no cache and no SDK manager, so only a fresh
        // getInstance result can be used.
        messageManager.removeAdvancedMsgListener(ImMessageListener.getInstance());
        messageCache.clear();
        placeholderMessage = null;
        messageCache = null;
        instance = null;
        messageManager = null;
    }

    public void revokeMessage(V2TIMMessage message, V2TIMCallback callback) {
        messageManager.revokeMessage(message, callback);
    }

    public void sendReadReceipts(List<V2TIMMessage> messageList) {
        // Both outcomes are ignored, so a failed receipt goes unnoticed.
        getInstance().messageManager.sendMessageReadReceipts(messageList, new V2TIMCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public void sendMessage(V2TIMMessage message, String receiver, ConversationEventListener listener) {
        if (message == null) {
            return;
        }
        // Every message sent through here requests a read receipt.
        message.setNeedReadReceipt(true);
        // Sent to receiver with a null group ID, priority 2, not online-only and with no offline
        // push info. getInstance() is used rather than this object, so after release the send goes
        // through a newly built manager.
        getInstance().messageManager.sendMessage(message, receiver, null, 2, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage newMessage) {
                if (listener != null) {
                    // On success the listener gets 100 with the message the SDK returned; on error
                    // it gets -1 with the original message.
                    listener.onResult(100, IMMessageConverter.wrapTimMessage(newMessage));
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (listener != null) {
                    listener.onResult(-1, IMMessageConverter.wrapTimMessage(message));
                }
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    /**
     * Replaces the cached entry stored under id; null leaves the id present with no message, as
     * cachePlaceholder does.
     */
    public void updateMessage(String id, Object message) {
        // Any value other than a V2TIMMessage or null fails this cast with ClassCastException. A
        // stored message becomes the anchor for the next loadC2CHistory.
        messageCache.put(id, (V2TIMMessage) message);
    }

    public void setReceiveMessageOpt(List<String> userIDList, int opt, V2TIMCallback callback) {
        messageManager.setC2CReceiveMessageOpt(userIDList, opt, callback);
    }

    public void setReceiptEnabled(boolean enabled) {
        receiptEnabled = enabled;
    }
}
