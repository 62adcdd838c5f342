/*
 * Carries one live-room chat message as public fields: sender and receiver, text, type codes,
 * gift, emoji, red-packet and coin data, plus a free Object slot. It is a passive record with no
 * logic; fields that do not apply to a given message are simply passed as null or 0.
 */
package com.quavovo.solrivo.live.bean;

import com.km.core.model.EmojiRes;
import com.quavovo.solrivo.model.LRoomUserInfo;

import java.io.Serializable;

// 消息
public final class LiveMsgItem implements Serializable {
    public final LRoomUserInfo fromUser;
    public final LRoomUserInfo toUser;
    /**
     * content, giftNum, giftSession, coinNum and the fields after redPacket stay writable after
     * construction, while the rest are final.
     */
    public String content;
    public final int subType;

    public final int sendType;
    public final String giftName;
    public final String giftUrl;
    public int giftNum;
    public String giftSession;

    /**
     * Serializing succeeds only if obj, fromUser, toUser, emoji and redPacket hold serializable
     * objects or null; otherwise writeObject throws NotSerializableException.
     */
    public final Object obj;

    //emoji
    public final EmojiRes emoji;

    public final LiveRoomRedPacket redPacket;
    public int coinNum;
    public String stageAssistMsg;
    public int giftId;
    public int count_award;
    public String userName;
    public int uid;
    public String nick;

    /**
     * Takes all 19 fields by position. Several neighbours share a type (subType/sendType,
     * giftName/giftUrl, giftId/count_award), so swapped arguments still compile.
     */
    public LiveMsgItem(LRoomUserInfo fromUser, LRoomUserInfo toUser, String content, int subType, int sendType, String giftName, String giftUrl, int giftNum, String giftSession, Object obj, EmojiRes emoji, LiveRoomRedPacket redPacket, int coinNum, String stageAssistMsg, int giftId, int count_award, String userName, int uid, String nick) {
        this.fromUser = fromUser;
        this.toUser = toUser;
        this.content = content;
        this.subType = subType;
        this.sendType = sendType;
        this.giftName = giftName;
        this.giftUrl = giftUrl;
        this.giftNum = giftNum;
        this.giftSession = giftSession;
        this.obj = obj;
        this.emoji = emoji;
        this.redPacket = redPacket;
        this.coinNum = coinNum;
        this.stageAssistMsg = stageAssistMsg;
        this.giftId = giftId;
        this.count_award = count_award;
        this.userName = userName;
        this.uid = uid;
        this.nick = nick;
    }
}
