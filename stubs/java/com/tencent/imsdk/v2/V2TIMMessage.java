// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served here; the old imsdk 5.1.62 needs native code).
// In-process: users, conversations and messages live in LocalIMServer, a shared in-memory store.
package com.tencent.imsdk.v2;

import java.io.Serializable;

/**
 * A message as one user sees it. The sender's copy and each receiver's copy share one record in
 * LocalIMServer, so read, revoke and modify state is common; isSelf and getUserID depend on the
 * user looking (the viewer).
 */
public class V2TIMMessage implements Serializable {
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_HAS_DELETED = 4;
    public static final int V2TIM_MSG_STATUS_LOCAL_IMPORTED = 5;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;
    public static final int V2TIM_ELEM_TYPE_LOCATION = 7;

    final LocalIMServer.Record record;
    final String viewer;

    V2TIMMessage(LocalIMServer.Record record, String viewer) {
        this.record = record;
        this.viewer = viewer;
    }

    public String getMsgID() {
        return record.msgID;
    }

    /** Server time of sending, in seconds; 0 before the message is sent. */
    public long getTimestamp() {
        return record.timestamp;
    }

    public long getSeq() {
        return record.seq;
    }

    public String getSender() {
        return record.sender;
    }

    public String getNickName() {
        return record.senderNick;
    }

    public String getFaceUrl() {
        return record.senderFace;
    }

    /** The other user of a one-to-one message; null for a group message. */
    public String getUserID() {
        if (record.groupID != null) {
            return null;
        }
        return isSelf() ? record.receiver : record.sender;
    }

    public String getGroupID() {
        return record.groupID;
    }

    public boolean isSelf() {
        return viewer != null && viewer.equals(record.sender);
    }

    public boolean isPeerRead() {
        return record.peerRead;
    }

    public int getStatus() {
        return record.status;
    }

    public int getElemType() {
        return record.elemType;
    }

    public V2TIMTextElem getTextElem() {
        return record.elemType == V2TIM_ELEM_TYPE_TEXT ? (V2TIMTextElem) record.elem : null;
    }

    public V2TIMCustomElem getCustomElem() {
        return record.elemType == V2TIM_ELEM_TYPE_CUSTOM ? (V2TIMCustomElem) record.elem : null;
    }

    public V2TIMImageElem getImageElem() {
        return record.elemType == V2TIM_ELEM_TYPE_IMAGE ? (V2TIMImageElem) record.elem : null;
    }

    public V2TIMSoundElem getSoundElem() {
        return record.elemType == V2TIM_ELEM_TYPE_SOUND ? (V2TIMSoundElem) record.elem : null;
    }

    public V2TIMVideoElem getVideoElem() {
        return record.elemType == V2TIM_ELEM_TYPE_VIDEO ? (V2TIMVideoElem) record.elem : null;
    }

    public V2TIMFileElem getFileElem() {
        return record.elemType == V2TIM_ELEM_TYPE_FILE ? (V2TIMFileElem) record.elem : null;
    }

    public V2TIMLocationElem getLocationElem() {
        return record.elemType == V2TIM_ELEM_TYPE_LOCATION ? (V2TIMLocationElem) record.elem : null;
    }

    /** Never null: "" when nothing was set. */
    public String getCloudCustomData() {
        return record.cloudCustomData == null ? "" : record.cloudCustomData;
    }

    public void setCloudCustomData(String data) {
        record.cloudCustomData = data;
    }

    public void setNeedReadReceipt(boolean needReadReceipt) {
        record.needReadReceipt = needReadReceipt;
    }

    public boolean isNeedReadReceipt() {
        return record.needReadReceipt;
    }

    /** The user who revoked the message, or null while it is not revoked. */
    public V2TIMUserFullInfo getRevokerInfo() {
        return record.revoker;
    }

    @Override
    public String toString() {
        return "V2TIMMessage{msgID=" + record.msgID + ", sender=" + record.sender + ", receiver=" + record.receiver
                + ", groupID=" + record.groupID + ", elemType=" + record.elemType + ", status=" + record.status
                + ", timestamp=" + record.timestamp + ", viewer=" + viewer + "}";
    }
}
