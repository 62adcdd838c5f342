package com.km.tim.model;

import android.text.TextUtils;

import app.gift.model.GiveMsgItem;
import app.report.MessageType;
import app.util.UserManager;

import com.km.core.model.TranslationMsgInfo;
import com.km.core.model.UserInfo;
import com.km.tim.R;
import com.tencent.imsdk.v2.V2TIMMessage;

import session.UserSession;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class IMWrapTimMessage implements Serializable {

    public int type;
    public String id;
    public long timestamp;
    public String oppositeId;
    public String oppositeName;
    public String name;
    public String headImage;
    public String body;
    public String coverUrl;
    public String path;
    public int width;
    public int height;
    public String url;
    public String previewUrl;
    public String previewPath;

    public double latitude;
    public double longitude;
    public int duration;

    public String fileUrl;
    public String soundPath;

    public V2TIMMessage mMessage;//消息
    public int status;
    public int chatRoomId;
    public List<String> chatRoomUsers;

    public GiveMsgItem gift;


    public String speakerName;//用户名

    public boolean isSendByMe;
    public String groupId;

    public boolean revoke;//是否已撤回
    public int subType;

    public String toast;
    public boolean takePic;
    public V2TIMMessage snapMessage;
    public boolean peerRead;//是否对方已读

    public boolean snapImageExpired;

    public JSONObject customContent;

    public String uriString;

    /**
     * Always non-null on a new instance, so callers can set fields on it directly.
     */
    public TranslationMsgInfo translation = new TranslationMsgInfo();
    public int tipsType;

    public IMWrapTimMessage() {

    }

    /**
     * Builds "sender:text", e.g. "nick:hello" for a text message. Types not listed leave text
     * empty, giving "nick:". A null sender or body is appended as "null".
     */
    public String getQuoteText() {
        StringBuilder stringBuilder = new StringBuilder();
        String text = "";

        //发送者
        String sender = oppositeName;
        // The cache lookup only runs when oppositeName is empty. The sender id must be numeric, or
        // Integer.parseInt throws. On a cache miss the sender stays as it was.
        if (TextUtils.isEmpty(sender) && (mMessage != null) && (mMessage.getSender() != null)) {
            UserInfo currentUser = UserManager.getInstance().getCachedUser(Integer.parseInt(mMessage.getSender()));
            if (currentUser != null)
                sender = currentUser.nick;
        }

        switch (type) {
            case IMTimEnum.VIEW_TYPE.TEXT_SEND:
            case IMTimEnum.VIEW_TYPE.TEXT_RECEIVE:
                //文字消息
                text = body;
                break;

            case IMTimEnum.VIEW_TYPE.FAIR_IMAGE_SEND_DRAFT:
            case IMTimEnum.VIEW_TYPE.FAIR_IMAGE_SEND:
            case IMTimEnum.VIEW_TYPE.FAIR_IMAGE_RECEIVE:

            case IMTimEnum.VIEW_TYPE.IMAGE_SEND:
            case IMTimEnum.VIEW_TYPE.IMAGE_RECEIVE:

            case IMTimEnum.VIEW_TYPE.LOCAL_IMAGE:

            case IMTimEnum.VIEW_TYPE.SNAP_IMAGE_SEND:
            case IMTimEnum.VIEW_TYPE.SNAP_IMAGE_RECEIVE:
                //图片消息
                text = UserSession.getString(R.string.quote_im_photo);
                break;

            case IMTimEnum.VIEW_TYPE.FAIR_VIDEO_SEND_DRAFT:
            case IMTimEnum.VIEW_TYPE.FAIR_VIDEO_SEND:
            case IMTimEnum.VIEW_TYPE.FAIR_VIDEO_RECEIVE:

            case IMTimEnum.VIEW_TYPE.VIDEO_SEND:
            case IMTimEnum.VIEW_TYPE.VIDEO_RECEIVE:

            case IMTimEnum.VIEW_TYPE.LOCAL_VIDEO:

            case IMTimEnum.VIEW_TYPE.SNAP_VIDEO_SEND:
            case IMTimEnum.VIEW_TYPE.SNAP_VIDEO_RECEIVE:
                //视频消息
                text = UserSession.getString(R.string.quote_im_video);
                break;

            case IMTimEnum.VIEW_TYPE.SOUND_SEND:
            case IMTimEnum.VIEW_TYPE.SOUND_RECEIVE:
                //语音消息
                text = UserSession.getString(R.string.quote_im_voice);
                break;

            case IMTimEnum.VIEW_TYPE.GIVE_GIFT_SEND:
            case IMTimEnum.VIEW_TYPE.GIVE_GIFT_RECEIVE:
                //礼物
                sender = UserSession.getString(R.string.quote_gift);
                if (gift != null && gift.getGift() != null && gift.getGift().getName() != null) {
                    text = gift.getGift().getName();
                }
                break;

            case IMTimEnum.VIEW_TYPE.GIVE_DRESS_SEND:
            case IMTimEnum.VIEW_TYPE.GIVE_DRESS_RECEIVE:
                //换装
                sender = UserSession.getString(R.string.quote_dress);
                if (gift != null && gift.getItem() != null && gift.getItem().getName() != null) {
                    text = gift.getItem().getName();
                }
                break;
        }

        stringBuilder.append(sender).append(":").append(text);
        return stringBuilder.toString();
    }

    /**
     * Precedence is revoked, then quote, then view type. Only send-side view types are mapped;
     * every other type returns 0.
     */
    public int getReportType(){
        if (revoke){
            return MessageType.REVOKE.getValue();
        }

        V2TIMMessage message = mMessage;
        if (message != null && message.getCloudCustomData()!=null){
            // This is a substring match, so any cloud custom data containing "qoute" counts as a
            // quote.
            if (message.getCloudCustomData().contains("qoute")){
                return MessageType.QOUTE.getValue();
            }
        }

        int iType = 0 ;
        switch (type){
            case IMTimEnum.VIEW_TYPE.TEXT_SEND://文字消息
                iType = MessageType.TEXT.getValue();
                break;

            case IMTimEnum.VIEW_TYPE.IMAGE_SEND:
            // -3 is the value of IMTimEnum.VIEW_TYPE.LOCAL_IMAGE.
            case -3:
                iType = takePic ? MessageType.TAKE_PIC.getValue() : MessageType.PIC.getValue();
                break;

            case IMTimEnum.VIEW_TYPE.SOUND_SEND:
                iType = MessageType.VOICE.getValue();
                break;

            case IMTimEnum.VIEW_TYPE.SNAP_IMAGE_SEND:
                iType = MessageType.SNAP_PIC.getValue();
                break;

            case IMTimEnum.VIEW_TYPE.SNAP_VIDEO_SEND:
            case IMTimEnum.VIEW_TYPE.SNAP_VIDEO_SEND_DRAFT:
                iType = MessageType.SNAP_VIDEO.getValue();
                break;

            case IMTimEnum.VIEW_TYPE.FAIR_IMAGE_SEND:
            case IMTimEnum.VIEW_TYPE.FAIR_VIDEO_SEND:
            case IMTimEnum.VIEW_TYPE.FAIR_VIDEO_SEND_DRAFT:
            case IMTimEnum.VIEW_TYPE.FAIR_IMAGE_SEND_DRAFT:
                iType = MessageType.FAIR.getValue();
                break;

            case IMTimEnum.VIEW_TYPE.LOCATION_SEND:
                iType = MessageType.LOCATION.getValue();
                break;

        }
        return iType;
    }
}
