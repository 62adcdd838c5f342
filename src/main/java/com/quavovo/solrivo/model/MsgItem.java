/*
 * Holds one entry of a room message stream: an int type code kept in subType, the sending and
 * receiving users, and the payload that kind of message needs. The payload is free text, an
 * arbitrary object, or gift details such as name, count, image URL and coin amount. Each
 * constructor fills only the fields its kind of message uses and leaves the rest null or zero, so
 * readers must choose which fields to read from subType. The class is Serializable, so anything
 * placed in obj must itself be serializable for the item to serialize.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;

public class MsgItem implements Serializable {

    /**
     * The codes run from 0 through 31 with no gaps, and nothing in this class checks that a
     * subType passed in is one of them.
     */
    public static final int MSG_TYPE_CHAT = 0;   //聊天信息
    public static final int MSG_TYPE_NOTIFY = 1; //房间提示,自己送礼物
    public static final int MSG_TYPE_NOTICE = 2; //房间公告
    public static final int MSG_TYPE_QUEUE = 3;  //上排队
    public static final int MSG_TYPE_LIVE_QUEUE = 4;  //房间排麦通知
    public static final int MSG_TYPE_GIFT = 5;  //房间打赏，其他人送礼物
    public static final int MSG_TYPE_OTHER = 6;
    public static final int MSG_TYPE_SYS_MSG = 7;   //系统消息
    public static final int MSG_TYPE_RADIO_MSG = 8;   //主播电台消息
    public static final int MSG_TYPE_USER_JOIN_MSG = 9;  //用户进入房间
    public static final int MSG_TYPE_RED_ENVELOPE_MSG = 10;  //红包消息
    public static final int MSG_TYPE_USER_RED_ENVELOPE_MSG = 11;//用户可以收红包
    public static final int MSG_TYPE_USER_RED_ENVELOPE_NOTIFY = 12;//用户收到红包
    public static final int MSG_TYPE_EMOJI = 13;//表情

    public static final int MSG_TYPE_LOTTERY = 14; //广播抽奖消息
    public static final int MSG_TYPE_LOTTERY_FINISHED = 15; //广播抽奖终止信息

    public static final int MSG_TYPE_CHERISH_USER_JOIN_MSG = 16;    //关注用户进入房间
    public static final int MSG_TYPE_USER_ADD_CHERISH_MSG = 17;       //用户成为被关注用户

    public static final int MSG_TYPE_LUCKY_GIFT_COMMON_MSG = 18;       //幸运礼物普通提醒


    public static final int MSG_TYPE_WELCOME_MSG = 19;       //欢迎加入家族
    public static final int MSG_TYPE_FOCUS_THX = 20;       //关注感谢,新推荐感谢
    public static final int MSG_TYPE_GIFT_THX = 21;       //礼物感谢
    public static final int MSG_TYPE_TAROT_MSG = 22;       //宠物占卜通知
    public static final int MSG_TYPE_GUARD_STAR_MSG = 23;       //守护明星限量礼物广播
    public static final int MSG_TYPE_EGG_BREAK_COMMON_MSG = 24;       //砸蛋者
    public static final int MSG_TYPE_EGG_BREAK_SUPER_TIME_MSG = 25;       //砸蛋 超级时辰
    public static final int MSG_TYPE_EGG_BREAK_FULL_ANNOUNCE_MSG = 26;    //砸蛋  全服通知

    public static final int MSG_TYPE_LIGHT_MSG = 27;       //点亮礼物特效
    public static final int MSG_TYPE_RANDOM_WIN_TREASURE = 28;   //频道之最低抽奖一抽十抽奖

    public static final int MSG_TYPE_FINAL_TREASURE_RESULT = 29; //最低抽奖结束
    public static final int MSG_TYPE_GAME = 30;          //游戏消息
    public static final int MSG_TYPE_CHORUS = 31;      //合唱曲


    /**
     * Lists only codes 0 through 13, so code that iterates it never sees type 14 or above, such as
     * lottery, thanks, egg-break, light, treasure, game or chorus messages.
     */
    @Deprecated
    public static int[] typeList = new int[]{
            MSG_TYPE_CHAT,
            MSG_TYPE_NOTIFY,
            MSG_TYPE_NOTICE,
            MSG_TYPE_QUEUE,
            MSG_TYPE_LIVE_QUEUE,
            MSG_TYPE_GIFT,
            MSG_TYPE_OTHER,
            MSG_TYPE_SYS_MSG,
            MSG_TYPE_RADIO_MSG,
            MSG_TYPE_USER_JOIN_MSG,
            MSG_TYPE_RED_ENVELOPE_MSG,
            MSG_TYPE_USER_RED_ENVELOPE_MSG,
            MSG_TYPE_USER_RED_ENVELOPE_NOTIFY,
            MSG_TYPE_EMOJI
    };

    /**
     * Set by every constructor except MsgItem(int).
     */
    public KRoomUserInfo fromUser;

    /**
     * Only the four constructors that take two users set it; otherwise it stays null until
     * setToUser is called.
     */
    public KRoomUserInfo toUser;

    public int subType;
    public String content;
    /**
     * Payload for message kinds whose data is not plain text; callers must know from subType what
     * to cast it to.
     */
    public Object obj;
    /**
     * 礼物送出/背包使用 session
     */
    public String giftSession;
    /**
     * The gift fields are filled only by the gift-oriented constructors and keep 0 or null for
     * other messages.
     */
    public int giftNum;
    public String giftName;
    public int giftId;

    public String giftUrl;

    public String nick;

    /**
     * Set only by the constructor that also takes awardType, or through setUid.
     */
    public int uid;

    /**
     * Set only by the constructors that take giveNum together with coinNum, and by the one that
     * takes coinNum with giftId.
     */
    public int coinNum;
    public int sendType;
    public int awardType;


    /**
     * With a null third argument both this overload and the Object one below apply; Java picks
     * this more specific String version, so the null goes into content.
     */
    public MsgItem(KRoomUserInfo fromUser, KRoomUserInfo toUser, String content, int subType) {
        this.fromUser = fromUser;
        this.toUser = toUser;

        this.subType = subType;
        this.content = content;
    }

    /**
     * Stores the payload in obj and leaves content null.
     */
    public MsgItem(KRoomUserInfo fromUser, KRoomUserInfo toUser, Object obj, int subType) {
        this.fromUser = fromUser;
        this.toUser = toUser;

        this.subType = subType;
        this.obj = obj;
    }

    /**
     * Gift-sending form: besides the text it records session, count, name, image URL and sendType,
     * but not giftId or coinNum.
     */
    public MsgItem(KRoomUserInfo fromUser, KRoomUserInfo toUser, String content, int subType, String giftSession, int giftNum, String giftName, String giftUrl, int sendType) {
        this.fromUser = fromUser;
        this.toUser = toUser;

        this.subType = subType;
        this.content = content;

        this.giftSession = giftSession;
        this.giftNum = giftNum;
        this.giftName = giftName;
        this.giftUrl = giftUrl;
        this.sendType = sendType;
    }

    /**
     * 幸运礼物
     */
    public MsgItem(KRoomUserInfo fromUser, String giftName, String content, int uid, int giftNum, int subType, int awardType, int giftId) {
        // toUser stays null here, and the argument order differs from the other constructors, with
        // giftName before content and uid before giftNum, so positional calls must follow it
        // exactly.
        this.content = content;
        this.giftNum = giftNum;
        this.giftId = giftId;
        this.giftName = giftName;
        this.subType = subType;
        this.fromUser = fromUser;
        this.uid = uid;
        this.awardType = awardType;
    }

    /**
     * The giveNum argument is stored in giftNum; giftSession and sendType stay unset.
     */
    public MsgItem(KRoomUserInfo fromUser, KRoomUserInfo toUser, String content, int subType, String giftName, String giftUrl, int giveNum, int coinNum) {
        this.fromUser = fromUser;
        this.toUser = toUser;
        this.subType = subType;
        this.content = content;
        this.giftNum = giveNum;
        this.giftName = giftName;
        this.giftUrl = giftUrl;
        this.coinNum = coinNum;
    }

    /**
     * Carries both text and an object payload, with no receiver.
     */
    public MsgItem(KRoomUserInfo fromUser, int subType, String content, Object obj) {
        this.fromUser = fromUser;
        this.subType = subType;
        this.obj = obj;
        this.content = content;
    }

    /**
     * A call MsgItem(user, type, someString) resolves to the String giftName overload below,
     * because String is more specific than Object; cast the value to Object to store a String in
     * obj through this constructor.
     */
    public MsgItem(KRoomUserInfo fromUser, int subType, Object obj) {
        this.fromUser = fromUser;
        this.subType = subType;
        this.obj = obj;
    }

    /**
     * Type-only message: users and all payload fields stay null or zero until set.
     */
    public MsgItem(int subType) {
        this.subType = subType;
    }

    public MsgItem(KRoomUserInfo fromUser, int subType, String giftName) {
        this.fromUser = fromUser;
        this.subType = subType;
        this.giftName = giftName;
    }

    /**
     * Same gift fields as the two-user gift constructor, but with no receiver and no text.
     */
    public MsgItem(KRoomUserInfo fromUser, int subType, String giftName, String giftUrl, int giveNum, int coinNum) {
        this.fromUser = fromUser;
        this.subType = subType;
        this.giftName = giftName;
        this.giftUrl = giftUrl;
        this.giftNum = giveNum;
        this.coinNum = coinNum;
    }

    /**
     * 太空站点亮礼物
     */
    public MsgItem(KRoomUserInfo fromUser, int subType, int coinNum, int giftId) {
        this.fromUser = fromUser;
        this.subType = subType;
        this.coinNum = coinNum;
        this.giftId = giftId;
    }



    public KRoomUserInfo getFromUser() {
        return fromUser;
    }

    public KRoomUserInfo getToUser() {
        return toUser;
    }

    public int getSubType() {
        return subType;
    }

    public String getContent() {
        return content;
    }

    public void setToUser(KRoomUserInfo toUser) {
        this.toUser = toUser;
    }

    public void setFromUser(KRoomUserInfo fromUser) {
        this.fromUser = fromUser;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getGiftSession() {
        return giftSession;
    }

    public void setGiftSession(String giftSession) {
        this.giftSession = giftSession;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // uid, coinNum, awardType, giftId and nick are left out, so this output never shows them.
        return "MsgItem{" +
                "fromUser=" + fromUser +
                ", toUser=" + toUser +
                ", subType=" + subType +
                ", content='" + content + '\'' +
                ", giftSession='" + giftSession + '\'' +
                ", giftNum=" + giftNum +
                ", giftName='" + giftName + '\'' +
                ", giftUrl='" + giftUrl + '\'' +
                ", obj=" + obj +
                ", sendType=" + sendType +
                '}';
    }
}
