/*
 * Sends chat messages through the IM SDK message manager held by a process-wide singleton.
 * Wrappers without an ID are converted to SDK messages and sent. Wrappers with an ID are first
 * looked up in the SDK store so the stored message can be resent, with conversion as the fallback.
 * Pending media and file messages are rebuilt from wrapper fields when IMMessageManager's lookup
 * result is null. Every send attaches offline-push info built from the current user, and outcomes
 * go to a ConversationEventListener, an ImCallback or a raw SDK callback, depending on the entry
 * point.
 */
package app.im3;

import android.net.Uri;
import android.text.TextUtils;

import app.context.AppContextHolder;
import app.util.AppLogger;
import app.util.TextFormatUtils;
import app.util.UriPathResolver;
import app.util.UserManager;

import com.km.core.model.UserInfo;
import com.km.tim.model.IMWrapTimMessage;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import callbacks.ResultCallback;

import im.callback.ConversationEventListener;
import listener.ImCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImMessageSender {
    /**
     * Used only as the log tag.
     */
    private final String tag = "IMMessageManager";
    private static volatile ImMessageSender instance;
    /**
     * Fetched once in the constructor; getMessageManager returns this same object.
     */
    private V2TIMMessageManager messageManager;

    private ImMessageSender() {
        messageManager = V2TIMManager.getMessageManager();
    }

    public static ImMessageSender getInstance() {
        if (instance == null) {
            synchronized (ImMessageSender.class) {
                if (instance == null) {
                    instance = new ImMessageSender();
                }
            }
        }
        return instance;
    }

    /**
     * A null conversion result reports -1 with no message to the listener, which therefore must
     * not be null. Otherwise the message is sent one-to-one to oppositeId with no group ID.
     */
    private void sendConvertedMessage(IMWrapTimMessage msg, ConversationEventListener listener) {
        V2TIMMessage message = IMMessageConverter.toV2TimMessage(msg);
        if (message == null) {
            listener.onResult(-1, null);
        } else {
            sendV2Message(message, msg.oppositeId, null, listener);
        }
    }

    /**
     * If the lookup finds the ID, the first stored message is resent to its own user and group
     * IDs, so a group message stays in its group. If nothing is found, findAndResendMessage runs
     * with no callback and the wrapper is converted and sent anyway. A lookup error is only
     * logged, and the listener hears nothing.
     */
    private void resendById(IMWrapTimMessage msg, ConversationEventListener listener) {
        List<String> list = new ArrayList<>();
        list.add(msg.id);
        messageManager.findMessages(list, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                AppLogger.logDebug(tag, "findAndDeleteMessageById-onSuccess");
                if (v2TIMMessages != null && v2TIMMessages.size() > 0) {
                    V2TIMMessage sourceMessage = v2TIMMessages.get(0);
                    sendV2Message(sourceMessage, sourceMessage.getUserID(), sourceMessage.getGroupID(), listener);
                } else {
                    IMMessageManager.getInstance().findAndResendMessage(msg.id, null);
                    sendConvertedMessage(msg, listener);
                }
            }

            @Override
            public void onError(int i, String s) {
                AppLogger.logDebug(tag, "findAndDeleteMessageById-onError:" + s);
            }
        });
    }

    /**
     * With a null or empty ID the wrapper is converted and sent directly; otherwise the resend
     * lookup runs first.
     */
    public void sendMessage2(IMWrapTimMessage msg, ConversationEventListener listener) {
        if (TextUtils.isEmpty(msg.id)) {
            sendConvertedMessage(msg, listener);
        } else {
            resendById(msg, listener);
        }
    }

    public V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    /**
     * Dereferences the current user, so getCurrentUser must not return null. The title is the
     * user's nick and the description is the given body. ext carries appForwardUrl, built from the
     * uid, and push_catagory 0, encoded as UTF-8 JSON bytes.
     */
    public V2TIMOfflinePushInfo buildOfflinePushInfo(String body) {
        UserInfo self = UserManager.getInstance().getCurrentUser();
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        v2TIMOfflinePushInfo.setTitle(self.nick);
        v2TIMOfflinePushInfo.setDesc(body);
        String appForwardUrl = TextFormatUtils.format2("app://chat?uid=%s", self.uid);
        JSONObject ext = new JSONObject();
        try {
            ext.put("appForwardUrl", appForwardUrl);
            ext.put("push_catagory", 0);
        } catch (JSONException e) {
        }
        v2TIMOfflinePushInfo.setExt(ext.toString().getBytes(StandardCharsets.UTF_8));
        v2TIMOfflinePushInfo.setAndroidVIVOClassification(1);
        v2TIMOfflinePushInfo.setAndroidOPPOChannelID("tuikit");
        return v2TIMOfflinePushInfo;
    }

    /**
     * A null wrapper is answered at once with an error. Otherwise findAndResendMessage runs first,
     * and a new message is built and sent only when its result is null. A non-null result leaves
     * the callback uncalled here.
     */
    public void sendPendingMessage(IMWrapTimMessage msg, ImCallback callback) {
        if (msg == null) {
            callback.onResponse(null, "msg is null");
            return;
        }
        IMMessageManager.getInstance().findAndResendMessage(msg.id, new ResultCallback() {
            @Override
            public void onResult(Object o) {
                if (o == null) {
                    V2TIMMessage message = null;
                    // A pending photo or video row holds only the picked uri; the SDK takes a file path.
                    if (TextUtils.isEmpty(msg.path) && !TextUtils.isEmpty(msg.uriString)) {
                        msg.path = UriPathResolver.getPathFromUri(AppContextHolder.getContext(), Uri.parse(msg.uriString));
                    }
                    // The builder is chosen by the wrapper type. Each one builds a new SDK message
                    // from the wrapper's fields: -3 is a photo and -2 a video, as the pending
                    // custom message marks them (MessageBuilder.createCustomMessage2).
                    switch (msg.type) {
                        case -3:
                            message = MessageBuilder.createImageMessage2(msg);
                            break;
                        case -2:
                            message = MessageBuilder.createVideoMessage2(msg);
                            break;
                        case 30:
                            message = MessageBuilder.createUriFileMessage(msg);
                            break;
                        case 31:
                            message = MessageBuilder.createFileMessage2(msg);
                            break;
                        case 34:
                            message = MessageBuilder.createProtectedFileMessage(msg);
                            break;
                        default:
                            break;
                    }
                    // Types outside the switch, and builders that return null, get the same "msg
                    // is null" reply as a null wrapper.
                    if (message == null) {
                        callback.onResponse(null, "msg is null");
                        return;
                    }
                    message.setNeedReadReceipt(true);
                    // Sent to oppositeId with no group and priority 0, with the wrapper's body as
                    // the push description. Upload progress arrives at the callback as the result
                    // object with no error.
                    messageManager.sendMessage(message, String.valueOf(msg.oppositeId)
                            , null, 0, false, buildOfflinePushInfo(msg.body)
                            , new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onProgress(int i) {
                            callback.onResponse(i, null);
                        }

                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            if (v2TIMMessage == null) {
                                callback.onResponse(null, "msg is null");
                            } else {
                                callback.onResponse(IMMessageConverter.wrapTimMessage(v2TIMMessage), null);
                            }
                        }

                        @Override
                        public void onError(int i, String s) {
                            callback.onResponse(null, s);
                        }
                    });
                }
            }
        });
    }

    /**
     * A null message is dropped without any callback. Otherwise the listener gets (progress, null)
     * during upload, (100, wrapped sent message) on success, and (-1, wrapped copy with status 3)
     * on error. The push description is the converter's summary of the message.
     */
    public void sendV2Message(V2TIMMessage message, String userId, String groupId, ConversationEventListener listener) {
        if (message == null) {
            return;
        }
        message.setNeedReadReceipt(true);
        messageManager.sendMessage(message, userId, groupId, 0, false, buildOfflinePushInfo(IMMessageConverter.getMessageSummary(message)),
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int i) {
                        AppLogger.logDebug(tag, "onProgress:" + i);
                        if (listener != null) {
                            listener.onResult(i, null);
                        }
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        AppLogger.logDebug(tag, "onSuccess:" + v2TIMMessage.toString());
                        if (listener != null) {
                            listener.onResult(100, IMMessageConverter.wrapTimMessage(v2TIMMessage));
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        AppLogger.logDebug(tag, "onError:desc" + desc + " code:" + code);
                        if (listener != null) {
                            IMWrapTimMessage msg = IMMessageConverter.wrapTimMessage(message);
                            // marks the message as failed to send
                            msg.status = 3;
                            listener.onResult(-1, msg);
                        }
                    }
                });
    }

    /**
     * Unlike sendV2Message, priority comes from the caller, and the flag passed before the push
     * info is true rather than false. SDK events pass straight through to the given callback,
     * which may be null.
     */
    public void sendMessageWithOptions(V2TIMMessage message, String receiver, String groupID, int priority, V2TIMSendCallback<V2TIMMessage> callback) {
        if (message == null) {
            return;
        }
        // A read receipt is requested only for a non-null, non-empty receiver, so a group-only
        // send with a null receiver asks for none.
        if (receiver != null) {
            if (!TextUtils.isEmpty(receiver)) {
                message.setNeedReadReceipt(true);
            }
        }
        messageManager.sendMessage(message, receiver, groupID, priority, true, buildOfflinePushInfo(IMMessageConverter.getMessageSummary(message)),
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int i) {
                        AppLogger.logDebug(tag, "onProgress:" + i);
                        if (callback != null) {
                            callback.onProgress(i);
                        }
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        AppLogger.logDebug(tag, "onSuccess:" + v2TIMMessage.toString());
                        if (callback != null) {
                            callback.onSuccess(v2TIMMessage);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        AppLogger.logDebug(tag, "onError:desc" + desc + " code:" + code);
                        if (callback != null) {
                            callback.onError(code, desc);
                        }
                    }
                });
    }
}
