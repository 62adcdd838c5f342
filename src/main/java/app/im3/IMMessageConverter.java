/*
 * Converts IM SDK conversations and messages into the app's SessionItem and IMWrapTimMessage
 * models, and turns app user info into an SDK profile. wrapTimMessage first copies sender fields
 * through fillSenderInfo, then picks an app type code from the element kind and from whether the
 * current user sent the message. Custom elements go to parseCustomMessage, and file elements are
 * sorted by a JSON type stored in the element that follows them. getMessageSummary builds the
 * one-line preview text used both for conversation rows and as the default body of custom
 * messages. Several custom types publish to app-wide notice, intimacy, profile or gift flows
 * instead of, or as well as, producing a displayable message.
 */
package app.im3;

import static com.tencent.imsdk.v2.V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
import static com.tencent.imsdk.v2.V2TIMMessage.V2TIM_ELEM_TYPE_FILE;
import static com.tencent.imsdk.v2.V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE;
import static com.tencent.imsdk.v2.V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION;
import static com.tencent.imsdk.v2.V2TIMMessage.V2TIM_ELEM_TYPE_SOUND;
import static com.tencent.imsdk.v2.V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
import static com.tencent.imsdk.v2.V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO;

import android.text.TextUtils;

import app.util.AppLogger;
import app.util.IntimacyFlow;
import app.util.LocalizedStrings;

import com.km.core.composewidget.gift_panel.GiftPanelViewModel2;
import com.km.core.dialog.RechargeSuccessDialogFragment;
import com.km.core.model.LiveFansNoticeInfo;
import com.km.core.model.RechargeInfo;
import com.km.core.model.SessionItem;
import com.km.core.model.UserInfo;
import com.km.tim.R;
import com.km.tim.model.IMWrapTimMessage;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import session.UserSession;

import app.report.ReportConfig;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.ui.DialogExtensionsKt;
import app.ui.EventFlowHolder;

import app.gift.model.GiveMsgItem;
import app.gift.model.ReceiveStatus;

import org.json.JSONException;
import org.json.JSONObject;

import app.notice2.Notice;
import app.notice2.NoticeManager;

import app.userprofile.UserProfile;

import app.notice3.GlobalNoticeBus;
import app.notice3.MatchSuccessNotice;

import app.im2.MessageNoticeManager;

/**
 * Holds only static methods and keeps no state of its own; the models it returns carry references
 * to the SDK objects they came from.
 */
public class IMMessageConverter {
    /**
     * Returns null for a null conversation. Otherwise it copies the unread count, ids and pin
     * flag, and fillConversationInfo then adds the name, avatar and last-message preview.
     */
    public static SessionItem convertConversation(V2TIMConversation v2TIMConversation) {
        if (v2TIMConversation == null) {
            return null;
        }
        SessionItem sessionItem = new SessionItem();
        sessionItem.mUnReadCount = v2TIMConversation.getUnreadCount();
        sessionItem.id = v2TIMConversation.getConversationID();
        sessionItem.oppositeId = v2TIMConversation.getUserID();
        sessionItem.isPinned = v2TIMConversation.isPinned();
        fillConversationInfo(sessionItem, v2TIMConversation);
        return sessionItem;
    }

    /**
     * Only type 1, the code wrapTimMessage gives to text sent by the current user, maps back to an
     * SDK message, rebuilt from body as a text message. Every other type, and null input, yields
     * null.
     */
    public static V2TIMMessage toV2TimMessage(IMWrapTimMessage message) {
        if (message != null && message.type == 1) {
            return MessageBuilder.createTextMessage2(message.body);
        }

        return null;
    }

    /**
     * Returns null only for null input. An element type that the switch does not handle still
     * returns a model with sender info, but no type or body is set for it here.
     */
    public static IMWrapTimMessage wrapTimMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage == null) {
            return null;
        }
        IMWrapTimMessage message = new IMWrapTimMessage();
        message.isSendByMe = v2TIMMessage.isSelf();
        message.mMessage = v2TIMMessage;
        // Read receipts are copied only for outgoing messages; incoming ones keep the model's
        // default peerRead.
        if (message.isSendByMe) {
            message.peerRead = v2TIMMessage.isPeerRead();
        }

        fillSenderInfo(message, v2TIMMessage);
        message.id = v2TIMMessage.getMsgID();
        // A message counts as revoked only when revoker info exists and carries a non-empty user
        // id. The content below is still parsed either way.
        if (v2TIMMessage.getRevokerInfo() != null) {
            message.revoke = !TextUtils.isEmpty(v2TIMMessage.getRevokerInfo().getUserID());
        }
        // Outside the custom case, each branch assigns one code for messages sent by the current
        // user and another for received ones, for example 17 and 18 for sound. Only outgoing
        // messages get a status from getSendStatus.
        switch (v2TIMMessage.getElemType()) {
            case V2TIM_ELEM_TYPE_TEXT:
                // Text is the only kind whose body is the real content. Every received text gets
                // type 2 and keeps the model's default status.
                message.body = v2TIMMessage.getTextElem().getText();
                if (message.isSendByMe) {
                    message.status = getSendStatus(v2TIMMessage);
                    message.type = 1;
                } else {
                    message.type = 2;
                }
                break;
            case V2TIM_ELEM_TYPE_CUSTOM:
                parseCustomMessage(message, v2TIMMessage);
                break;
            case V2TIM_ELEM_TYPE_IMAGE:
                // The body is a localized label rather than content, so previews show a
                // placeholder. The local path is read only for outgoing images.
                message.body = LocalizedStrings.getInstance().getString(R.string.im_photo);
                if (message.isSendByMe) {
                    message.type = 3;
                    message.status = getSendStatus(v2TIMMessage);
                    message.path = v2TIMMessage.getImageElem().getPath();
                } else {
                    message.type = 4;
                }
                List<V2TIMImageElem.V2TIMImage> images = v2TIMMessage.getImageElem().getImageList();
                // Only the first entry of the SDK image list supplies fileUrl, and it is read for
                // both directions.
                V2TIMImageElem.V2TIMImage image = images.get(0);
                message.fileUrl = image.getUrl();

                break;
            case V2TIM_ELEM_TYPE_SOUND:
                // Sound sets a duration but no body, so a sound model's body stays at its default.
                message.duration = v2TIMMessage.getSoundElem().getDuration();
                if (message.isSendByMe) {
                    message.status = getSendStatus(v2TIMMessage);
                    message.type = 17;
                } else {
                    message.type = 18;
                }
                // The download URL arrives through a callback, so soundPath is written only when
                // onSuccess runs. On error it stays unset and nothing is logged.
                v2TIMMessage.getSoundElem().getUrl(new V2TIMValueCallback<String>() {

                    @Override
                    public void onSuccess(String url) {
                        message.soundPath = url;
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
                break;
            case V2TIM_ELEM_TYPE_VIDEO:
                message.body = LocalizedStrings.getInstance().getString(R.string.im_video);
                if (message.isSendByMe) {
                    message.type = 5;
                    message.path = v2TIMMessage.getVideoElem().getVideoPath();
                    message.status = getSendStatus(v2TIMMessage);
                } else {
                    message.type = 6;
                }
                // Width and height come from the video snapshot, not from the video itself, and
                // are set for both directions.
                message.width = v2TIMMessage.getVideoElem().getSnapshotWidth();
                message.height = v2TIMMessage.getVideoElem().getSnapshotHeight();
                // previewUrl and fileUrl are filled by two separate callbacks. Either one may stay
                // unset if its request fails, and the failure is only logged.
                v2TIMMessage.getVideoElem().getSnapshotUrl(new V2TIMValueCallback<String>() {

                    @Override
                    public void onSuccess(String url) {
                        AppLogger.logError("IMConvertFactory", "onSuccess:" + url);
                        message.previewUrl = url;
                    }

                    @Override
                    public void onError(int i, String s) {
                        AppLogger.logError("IMConvertFactory", "onError:" + s);

                    }
                });
                v2TIMMessage.getVideoElem().getVideoUrl(new V2TIMValueCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        AppLogger.logError("IMConvertFactory", "onSuccess:" + s);
                        message.fileUrl = s;
                    }

                    @Override
                    public void onError(int i, String s) {
                        AppLogger.logError("IMConvertFactory", "onError:" + s);

                    }
                });
                break;
            case V2TIM_ELEM_TYPE_FILE:
                if (v2TIMMessage.getFileElem().getNextElem() != null) {
                    // 文件消息后面附带的自定义元素里记录了实际的消息类型
                    V2TIMCustomElem customElem = (V2TIMCustomElem) v2TIMMessage.getFileElem()
                            .getNextElem();
                    // The next element is cast to a custom element, and its data is read as UTF-8
                    // JSON.
                    String customData = new String(customElem.getData(), StandardCharsets.UTF_8);
                    try {
                        JSONObject json = new JSONObject(customData);
                        // optInt returns 0 for a missing type, which matches none of the branches
                        // below, so such a file gets no type.
                        int type = json.optInt("type");
                        // snapMessage is stored before expired is read. If getBoolean then throws
                        // because expired is absent, the catch leaves snapMessage set but type
                        // unset.
                        message.snapMessage = v2TIMMessage;
                        message.snapImageExpired = json.getBoolean("expired");
                        // -4 maps to 19/20 and -5 maps to 26/27, and both read only the local path
                        // for outgoing messages. -6 and -7 also fetch a remote URL.
                        if (type == -4) {
                            if (message.isSendByMe) {
                                message.path = v2TIMMessage.getFileElem().getPath();
                                message.status = getSendStatus(v2TIMMessage);
                                message.type = 19;
                            } else {
                                message.type = 20;
                            }
                        } else if (type == -5) {
                            if (message.isSendByMe) {
                                message.status = getSendStatus(v2TIMMessage);
                                message.path = v2TIMMessage.getFileElem().getPath();
                                message.type = 26;
                            } else {
                                message.type = 27;
                            }
                        } else if (type == -6) {
                            if (message.isSendByMe) {
                                message.status = getSendStatus(v2TIMMessage);
                                message.type = 35;
                                message.path = v2TIMMessage.getFileElem().getPath();
                            } else {
                                message.type = 36;
                            }
                            // fileUrl for -6 is set only from this callback, and errors are
                            // dropped silently.
                            v2TIMMessage.getFileElem().getUrl(new V2TIMValueCallback<String>() {

                                @Override
                                public void onSuccess(String url) {
                                    message.fileUrl = url;
                                }

                                @Override
                                public void onError(int i, String s) {

                                }
                            });
                        } else if (type == -7) {
                            if (message.isSendByMe) {
                                message.status = getSendStatus(v2TIMMessage);
                                message.type = 32;
                                message.path = v2TIMMessage.getFileElem().getPath();
                            } else {
                                message.type = 33;
                            }
                            // fileUrl for -7 is filled the same way as for -6. Only the type pair,
                            // 32/33, differs.
                            v2TIMMessage.getFileElem().getUrl(new V2TIMValueCallback<String>() {

                                @Override
                                public void onSuccess(String url) {
                                    message.fileUrl = url;
                                }

                                @Override
                                public void onError(int i, String s) {

                                }
                            });
                        }
                    } catch (JSONException ignored) {

                    }
                }
                break;
            case V2TIM_ELEM_TYPE_LOCATION:
                // Location uses a localized label as body and keeps its coordinates for both
                // directions.
                message.body = LocalizedStrings.getInstance().getString(R.string.im_location);
                if (message.isSendByMe) {
                    message.type = 28;
                    message.status = getSendStatus(v2TIMMessage);
                } else {
                    message.type = 29;
                }
                message.latitude = v2TIMMessage.getLocationElem().getLatitude();
                message.longitude = v2TIMMessage.getLocationElem().getLongitude();
                break;
        }

        return message;
    }

    /**
     * Always returns a non-null profile, and a null UserInfo yields an empty one. The avatar keeps
     * only the part after the image host. For example, with imageHost "H" and headImg "Hx/y.png",
     * the split leaves "x/y.png". split reads imageHost as a regular expression.
     */
    public static V2TIMUserFullInfo toV2TimUserFullInfo(UserInfo info) {
        V2TIMUserFullInfo userFullInfo = new V2TIMUserFullInfo();
        if (info != null) {
            userFullInfo.setNickname(info.nick);
            String head = info.headImg;
            try {
                // If headImg is null, or the host is absent so that index 1 is out of range, the
                // exception is swallowed. head then keeps the original value, which may be null.
                head = head.split(ReportConfig.getInstance().imageHost)[1];
            } catch (Exception ignore) {

            }
            userFullInfo.setFaceUrl(head);
        }
        return userFullInfo;
    }

    /**
     * Builds the preview line shown for a message or a conversation. Null input and element kinds
     * not handled below keep the initial value.
     */
    public static String getMessageSummary(V2TIMMessage message) {
        String summary = ""; // 防止NullPointerException
        // Revocation takes precedence over content. Only two texts are possible, chosen by whether
        // the revoker id equals the current user's uid, with both compared as strings.
        if (message != null && message.getRevokerInfo() != null && !TextUtils.isEmpty(message.getRevokerInfo().getUserID())) {
            if (message.getRevokerInfo().getUserID().equals(String.valueOf(UserSession.getUid()))) {
                summary = UserSession.getString(R.string.revoker_msg_for_myself);
            } else {
                summary = UserSession.getString(R.string.revoker_msg_for_other);
            }
        } else if (message != null) {
            switch (message.getElemType()) {
                case V2TIM_ELEM_TYPE_TEXT:
                    summary = message.getTextElem().getText();
                    break;
                case V2TIM_ELEM_TYPE_CUSTOM:
                    // Custom messages prefer the SDK description. The extension is parsed as JSON
                    // only when the description is empty.
                    summary = message.getCustomElem().getDescription();
                    if (TextUtils.isEmpty(summary)) {
                        try {
                            byte[] imData = message.getCustomElem().getExtension();
                            // Without a charset argument, new String uses the platform default,
                            // which on Android is UTF-8.
                            String s = new String(imData);
                            AppLogger.logTrace(s);
                            JSONObject jsonObject = new JSONObject(s);
                            int type = jsonObject.optInt("type");
                            // For types 303, 304 and 305 sent by the current user, the preview is
                            // info.senderBody. All other cases use the top-level body. If info is
                            // missing, summary keeps the empty description value.
                            if ((type == 305 || type == 303 || type == 304) && message.isSelf()) {
                                JSONObject info = jsonObject.optJSONObject("info");
                                if (info != null) {
                                    summary = info.optString("senderBody");
                                }
                            } else {
                                summary = jsonObject.optString("body");
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    break;
                case V2TIM_ELEM_TYPE_IMAGE:
                    summary = LocalizedStrings.getInstance().getString(R.string.im_photo);
                    break;
                case V2TIM_ELEM_TYPE_SOUND:
                    summary = LocalizedStrings.getInstance().getString(R.string.im_sound);
                    break;
                case V2TIM_ELEM_TYPE_VIDEO:
                    // Plain video elements reuse the snap-video strings, picked by sender.
                    if (message.isSelf()) {
                        summary = LocalizedStrings.getInstance().getString(R.string.im_snap_video_for_self);
                    } else {
                        summary = LocalizedStrings.getInstance().getString(R.string.im_snap_video_for_other);
                    }
                    break;
                case V2TIM_ELEM_TYPE_FILE:
                    // The file element is null-checked here before its next element is read. A
                    // missing or unrecognised JSON type leaves the initial empty summary.
                    if (message.getFileElem() != null && message.getFileElem().getNextElem() != null) {
                        V2TIMCustomElem customElem = (V2TIMCustomElem) message.getFileElem().getNextElem();
                        String customData = new String(customElem.getData(), StandardCharsets.UTF_8);
                        try {
                            JSONObject json = new JSONObject(customData);
                            int type = json.optInt("type");
                            // -4 uses one string for both directions, while -5 and the pair -6/-7
                            // choose a string by sender.
                            if (type == -4) {
                                summary = LocalizedStrings.getInstance().getString(R.string.im_snap_image);
                            } else if (type == -5) {
                                if (message.isSelf()) {
                                    summary = LocalizedStrings.getInstance().getString(R.string.im_snap_video_for_self);
                                } else {
                                    summary = LocalizedStrings.getInstance().getString(R.string.im_snap_video_for_other);
                                }
                            } else if (type == -7 || type == -6) {
                                if (message.isSelf()) {
                                    summary = LocalizedStrings.getInstance().getString(R.string.im_fair_msg_for_self);
                                } else {
                                    summary = LocalizedStrings.getInstance().getString(R.string.im_fair_msg_for_other);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    break;
                case V2TIM_ELEM_TYPE_LOCATION:
                    summary = LocalizedStrings.getInstance().getString(R.string.im_location);
                    break;
            }
        }

        return summary;
    }

    /**
     * Deserializes a gift payload with the shared Gson instance. Gson's fromJson returns null for
     * a null or empty body.
     */
    public static GiveMsgItem parseGiftInfo(String body) {
        return DialogExtensionsKt.getGson().fromJson(body, GiveMsgItem.class);
    }

    /**
     * Maps SDK status 3 to 3 and every other status to 2. Callers use it only for outgoing
     * messages.
     */
    private static int getSendStatus(V2TIMMessage message) {
        if (message.getStatus() == 3) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Handles custom elements. A null element, or any exception while parsing or acting, marks the
     * model unsupported: type -1 with a localized body. Data containing GroupId only records the
     * group and returns early, so type and body stay unset. Otherwise the extension JSON's type
     * chooses the app type and payload fields, or triggers a side effect.
     */
    private static void parseCustomMessage(IMWrapTimMessage message, V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage.getCustomElem() == null) {
            message.type = -1;
            message.body = LocalizedStrings.getInstance().getString(R.string.not_supported_message);
        } else {
            try {
                // data is checked first. When data is present but is not JSON, the resulting
                // JSONException sends the message to the unsupported branch even if the extension
                // would parse.
                if (v2TIMMessage.getCustomElem().getData() != null) {
                    JSONObject subject = new JSONObject(new String(v2TIMMessage.getCustomElem().getData()));
                    if (subject.has("GroupId")) {
                        String groupId = subject.optString("GroupId");
                        message.groupId = groupId;
                        return;
                    }
                }
                byte[] imData = v2TIMMessage.getCustomElem().getExtension();
                // A null extension throws here and ends in the unsupported branch. The string is
                // parsed again below after the summary is built.
                String s = new String(imData);
                AppLogger.logTrace(s);
                // body defaults to the preview from getMessageSummary, and outgoing messages get a
                // send status, both before the type switch. Cases that assign neither keep these
                // values.
                message.body = getMessageSummary(v2TIMMessage);
                if (message.isSendByMe) {
                    message.status = getSendStatus(v2TIMMessage);
                }
                JSONObject jsonObject = new JSONObject(s);
                int type = jsonObject.optInt("type");
                switch (type) {
                    // -9, -8 and -7 map to 34, 30 and 31. Each stores uriString and forces status
                    // 5, which overrides any send status set above.
                    case -9:
                        message.uriString = jsonObject.optString("uriString");
                        message.status = 5;
                        message.type = 34;
                        break;
                    case -8:
                        message.uriString = jsonObject.optString("uriString");
                        message.status = 5;
                        message.type = 30;
                        break;
                    case -7:
                        message.uriString = jsonObject.optString("uriString");
                        message.status = 5;
                        message.type = 31;
                        break;
                    // -3 and -2 keep their own code as type, and also store status 5, uriString
                    // and customContent.
                    case -3:
                    case -2:
                        message.uriString = jsonObject.optString("uriString");
                        message.status = 5;
                        message.type = type;
                        message.customContent = jsonObject.optJSONObject("customContent");
                        break;
                    // 70, 71, 77 and 78 each map to a sent/received pair and keep subject as
                    // customContent. For example, 70 sent by the current user becomes -8, and a
                    // received 70 becomes -7.
                    case 70:
                        if (message.isSendByMe) {
                            message.type = -8;
                        } else {
                            message.type = -7;
                        }
                        message.customContent = jsonObject.optJSONObject("subject");
                        break;
                    case 71:
                        if (message.isSendByMe) {
                            message.type = -6;
                        } else {
                            message.type = -5;
                        }
                        message.customContent = jsonObject.optJSONObject("subject");
                        break;
                    case 77:
                        if (message.isSendByMe) {
                            message.type = 37;
                        } else {
                            message.type = 38;
                        }
                        message.customContent = jsonObject.optJSONObject("subject");
                        break;
                    case 78:
                        if (message.isSendByMe) {
                            message.type = 39;
                        } else {
                            message.type = 40;
                        }
                        message.customContent = jsonObject.optJSONObject("subject");
                        break;
                    // 200 sets no type, so the model keeps only the summary body and status from
                    // above.
                    case 200:
                        break;
                    // 10001 becomes type 100. Its toast is read only when a subject object exists.
                    case 10001:
                        message.type = 100;
                        JSONObject subject1 = jsonObject.optJSONObject("subject");
                        if (subject1 != null) {
                            message.toast = subject1.optString("toast");
                        }
                        break;
                    case 202:
                    case 203:
                        message.type = type;
                        message.customContent = jsonObject.optJSONObject("info");
                        message.body = jsonObject.optString("body");
                        break;
                    // 100 keeps the whole JSON as customContent, and reads url only if an info
                    // object is present.
                    case 100:
                        message.type = type;
                        message.timestamp = v2TIMMessage.getTimestamp();
                        message.id = v2TIMMessage.getMsgID();
                        message.body = jsonObject.optString("body");
                        message.customContent = jsonObject;
                        JSONObject info = jsonObject.optJSONObject("info");
                        if (info != null) {
                            message.url = info.optString("url");
                        }
                        break;
                    // 101 only publishes true to the event flow; the model gets no type.
                    case 101:
                        EventFlowHolder.INSTANCE.publishState(true);
                        break;
                    // 102 shows the recharge success dialog and leaves the model untyped. Each
                    // label is name plus " " and days when days is non-empty, otherwise name plus
                    // " x" and num. For example, name "Ring" with num "3" gives "Ring x3". The
                    // reward flag is true only when reward equals 1. A missing info object throws
                    // before anything is shown.
                    case 102:
                        String body = jsonObject.optString("body");
                        RechargeInfo rechargeInfo
                                = DialogExtensionsKt.getGson()
                                .fromJson(jsonObject.optJSONObject("info").toString(), RechargeInfo.class);
                        List<RechargeSuccessDialogFragment.RechargeSuccessData> list = new ArrayList<>();
                        for (int index = 0; index < rechargeInfo.getItems().size(); index++) {
                            RechargeInfo.ItemsDTO itemsDTO = rechargeInfo.getItems().get(index);
                            StringBuilder giftName = new StringBuilder(itemsDTO.getName());


                            if (!TextUtils.isEmpty(itemsDTO.getDays())) {
                                giftName.append(" ")
                                        .append(itemsDTO.getDays());
                            } else if (!TextUtils.isEmpty(itemsDTO.getNum())) {
                                giftName.append(" x")
                                        .append(itemsDTO.getNum());
                            }
                            list.add(new RechargeSuccessDialogFragment.RechargeSuccessData(
                                    itemsDTO.getImg(),
                                    giftName.toString(),
                                    itemsDTO.getReward() == 1));
                        }
                        RechargeSuccessDialogFragment.Companion.show(body, list);
                        break;
                    // 103 and 104 show a fan notice with state 1 for 104 and 0 for 103. The
                    // sender's nick fills the format placeholder, and rid is turned into a string.
                    case 103:
                    case 104:
                        LiveFansNoticeInfo fansNoticeInfo = DialogExtensionsKt.getGson().fromJson(jsonObject.optJSONObject("info").toString(), LiveFansNoticeInfo.class);
                        String msg = String.format(UserSession.getString(R.string.notice_to_fans_text), fansNoticeInfo.getNoticeInfo().getNick());
                        int state = type == 104 ? 1 : 0;
                        Notice notice = new Notice(state, "" + fansNoticeInfo.getNoticeInfo().getRid(), msg, fansNoticeInfo.getNoticeInfo().getAvatar());
                        NoticeManager.INSTANCE.show(notice);
                        break;
                    // 105 and 106 keep the whole JSON as customContent, unlike 300 to 302, which
                    // keep only info.
                    case 105:
                        message.type = 105;
                        message.customContent = jsonObject;
                        break;
                    case 106:
                        message.type = 106;
                        message.customContent = jsonObject;
                        break;
                    // 108 publishes a match notice and adds a recent session whose id is "c2c_"
                    // plus uid; uid 42 gives "c2c_42" with oppositeId "42". getInt throws on a
                    // missing uid after the notice has already been published, so the message
                    // still ends up unsupported.
                    case 108:
                        JSONObject matchInfo = jsonObject.optJSONObject("info");
                        if (matchInfo != null) {
                            MatchSuccessNotice matchSuccessNotice = DialogExtensionsKt.getGson().fromJson(matchInfo.toString(), MatchSuccessNotice.class);
                            // 发送新的会话
                            GlobalNoticeBus.INSTANCE.publish(matchSuccessNotice);
                            SessionItem sessionItem = new SessionItem();
                            sessionItem.id = String.format("c2c_%s", matchInfo.getInt("uid"));
                            sessionItem.oppositeId = "" + matchInfo.getInt("uid");
                            sessionItem.mName = matchInfo.optString("nick");
                            sessionItem.imageUrl = matchInfo.optString("avatar");
                            sessionItem.frameUrl = matchInfo.optString("ap_url");
                            sessionItem.isMatch = true;
                            sessionItem.mBody = jsonObject.optString("body");
                            MessageNoticeManager.getInstance().addRecentSession(sessionItem);

                        }
                        break;
                    // 109 publishes the parsed profile through app.userprofile.UserSession, which
                    // is a different class from the imported session.UserSession.
                    case 109:
                        JSONObject profileInfo = jsonObject.optJSONObject("info");
                        if (profileInfo != null) {
                            UserProfile userProfile = DialogExtensionsKt.getGson().fromJson(profileInfo.toString(), UserProfile.class);
                            app.userprofile.UserSession.INSTANCE.publishUser(userProfile);
                        }
                        break;
                    // 110 emits both a tip message and the new intimacy value for fid. Missing
                    // fields become 0 or "", as optInt and optString return them.
                    case 110:
                        String intimacyBody = jsonObject.optString("body");
                        JSONObject intimacyInfo = jsonObject.optJSONObject("info");
                        if (intimacyInfo != null) {
                            int fid = intimacyInfo.optInt("fid");
                            int intimacy = intimacyInfo.optInt("intimacy");
                            int intimacyType = intimacyInfo.optInt("type");
                            String tips = intimacyInfo.optString("tips");
                            IntimacyFlow intimacyFlow = IntimacyFlow.instance;
                            intimacyFlow.emitIntimacyMsg(new IntimacyFlow.IntimacyMsgItem(intimacyBody, tips, fid, intimacyType));
                            intimacyFlow.emitIntimacy(new IntimacyFlow.IntimacyItem(0, fid, intimacy));
                        }
                        break;
                    // 111 emits only the intimacy value, without a tip message.
                    case 111:
                        JSONObject jsonObject2 = jsonObject.optJSONObject("info");
                        if (jsonObject2 != null) {
                            int fid = jsonObject2.optInt("fid");
                            int intimacy = jsonObject2.optInt("intimacy");
                            IntimacyFlow.instance.emitIntimacy(new IntimacyFlow.IntimacyItem(0, fid, intimacy));
                        }
                        break;
                    // 300, 301 and 302 keep their code as type, info as customContent, and the
                    // top-level body.
                    case 300:
                    case 301:
                    case 302:
                        message.type = type;
                        message.customContent = jsonObject.optJSONObject("info");
                        message.body = jsonObject.optString("body");
                        break;
                    // 303 and 304 map to 22/23 and 24/25 and parse info as a gift. A missing info
                    // throws a NullPointerException, which turns the message unsupported.
                    case 303:
                        if (message.isSendByMe) {
                            message.type = 22;
                        } else {
                            message.type = 23;
                        }
                        message.timestamp = v2TIMMessage.getTimestamp();
                        message.id = v2TIMMessage.getMsgID();
                        message.body = jsonObject.optString("body");
                        JSONObject info2 = jsonObject.optJSONObject("info");
                        message.customContent = info2;
                        message.gift = parseGiftInfo(info2.toString());
                        break;
                    case 304:
                        if (message.isSendByMe) {
                            message.type = 24;
                        } else {
                            message.type = 25;
                        }
                        message.timestamp = v2TIMMessage.getTimestamp();
                        message.id = v2TIMMessage.getMsgID();
                        message.body = jsonObject.optString("body");
                        JSONObject info4 = jsonObject.optJSONObject("info");
                        message.customContent = info4;
                        message.gift = parseGiftInfo(info4.toString());
                        break;
                    // 305 maps to 41/42 and fills the gift with the message's timestamp, direction
                    // and id. It is recorded in ImMessageFlow for both directions, and is posted
                    // to the gift panel only when effectId is non-zero.
                    case 305:
                        if (message.isSendByMe) {
                            message.type = 41;
                        } else {
                            message.type = 42;
                        }
                        message.timestamp = v2TIMMessage.getTimestamp();
                        message.id = v2TIMMessage.getMsgID();
                        message.body = jsonObject.optString("body");
                        JSONObject info3 = jsonObject.optJSONObject("info");
                        message.customContent = info3;
                        message.gift = parseGiftInfo(info3.toString());
                        // 不是自己赠送的礼物标记为已收到
                        if (!message.isSendByMe) {
                            message.gift.setCpStatus(ReceiveStatus.RECEIVE.getCode());
                        }
                        message.snapMessage = v2TIMMessage;
                        message.gift.setTimestamp(v2TIMMessage.getTimestamp());
                        message.gift.setSendByMe(message.isSendByMe);
                        message.gift.setMsgId(v2TIMMessage.getMsgID());
                        ImMessageFlow.INSTANCE.recordSentMessage(v2TIMMessage);
                        if (0 != message.gift.getEffectId()) {
                            // 发送特效礼物收到这个消息，弹出礼物动画
                            GiftPanelViewModel2.Companion.getInstance().postChatGift(message.gift);
                        }
                        break;
                    // Unknown custom types are shown as unsupported, with the same type and body
                    // as the catch below.
                    default:
                        message.type = -1;
                        message.body = LocalizedStrings.getInstance().getString(R.string.not_supported_message);
                        break;
                }
            } catch (Exception e) {
                // Any failure replaces whatever type was already set, but side effects that
                // already ran, such as published notices, are not undone.
                message.type = -1;
                message.body = LocalizedStrings.getInstance().getString(R.string.not_supported_message);
            }
        }
    }

    /**
     * Copies the timestamp, nickname, sender id, message id and avatar. A relative face URL is
     * prefixed with the image host, so "a/b.png" becomes imageHost plus "a/b.png". This is the
     * reverse of the stripping in toV2TimUserFullInfo. A null face leaves headImage unset.
     */
    private static void fillSenderInfo(IMWrapTimMessage message, V2TIMMessage ir) {
        message.timestamp = ir.getTimestamp();
        message.oppositeName = ir.getNickName();
        message.oppositeId = ir.getUserID();
        message.id = ir.getMsgID();
        String headImage = ir.getFaceUrl();
        if (headImage != null) {
            // The "http" prefix check also matches https URLs, which are kept as they are.
            if (!headImage.startsWith("http")) {
                headImage = ReportConfig.getInstance().imageHost
                        + headImage;
            }
            message.headImage = headImage;
        }
    }

    /**
     * Applies the same avatar prefix rule as fillSenderInfo, then derives the preview, time and id
     * from the last message.
     */
    private static void fillConversationInfo(SessionItem sessionItem, V2TIMConversation ic) {
        sessionItem.mName = ic.getShowName();
        String headImage = ic.getFaceUrl();
        if (headImage != null) {
            if (!headImage.startsWith("http")) {
                headImage = ReportConfig.getInstance().imageHost
                        + headImage;
            }
            sessionItem.imageUrl = headImage;
        }
        // getMessageSummary accepts null, so a conversation without a last message gets the empty
        // preview.
        sessionItem.mBody = getMessageSummary(ic.getLastMessage());
        // mTime is set only when a last message exists; otherwise it keeps its default.
        if (ic.getLastMessage() != null) {
            sessionItem.mTime = ic.getLastMessage().getTimestamp();
        }
        // With no last message, the NullPointerException is caught and mId becomes the empty
        // string.
        try {
            sessionItem.mId = ic.getLastMessage().getMsgID();
        } catch (NullPointerException e) {
            sessionItem.mId = "";
        }
    }
}
