package com.km.live.model;

/**
 * 消息类型
 */
public interface LiveMsgEnum {
    /**
     * Values -1 to 4 are local message kinds. The 104xx values below are server IM codes.
     */
    int MSG_TYPE_ENTER = -1;
    /**
     * 聊天
     */
    int MSG_TYPE_CHAT = 0;
    /**
     * 回复
     */
    int MSG_TYPE_REPLY = 1;
    /**
     * 关注
     */
    int MSG_TYPE_FOCUS = 2;
    /**
     * 礼物
     */
    int MSG_TYPE_GIFT = 3;
    /**
     * System message.
     */
    int MSG_TYPE_SYS = 4;


    /**
     * Server codes run from 10401 to 10414. 10404 is not defined here.
     */
    int SERVER_IM_ROLE_CHANGE = 10401; //角色变动
    int SERVER_IM_USER_ENTER = 10402; //用户入房
    int SERVER_IM_SEND_GIFT = 10403; //送礼
    int SERVER_IM_CHAT = 10405; //聊天
    int SERVER_IM_TOP_ONLINE = 10406; //头部在线用户
    int SERVER_IM_TEXT_MODE = 10407; //文字直播
    int SERVER_IM_FOCUS = 10408; //关注
    int SERVER_IM_LOCK = 10409; //锁屏
    int SERVER_IM_LIVE_CLOSE = 10410; //下播
    int SERVER_IM_KICK_OUT = 10411; //踢出房间
    int SERVER_IM_SYSTEM_MSG = 10412; //系统消息
    int SERVER_IM_ROOM_BLACK = 10413; //房间黑名单
    int SERVER_IM_ROOM_WARN = 10414; // 房内警告

}
