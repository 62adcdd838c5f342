package com.km.tim.model;

public interface IMTimEnum {

    interface SESSION_TYPE {
        int NORMAL_CHAT = 0;//普通聊天
        int SYSTEM_CHAT = 100;
        int ACTIVITY_CHAT = 110;
        int CHAT_ROOM_CHAT = 120;
        int BIRTHDAY = 130;
    }

    /**
     * Values here and in VIEW_TYPE are not unique across names. VIDEO_FAIR and DRAFT_FAIR_VIDEO
     * are both -7, so they cannot both be case labels in one switch.
     */
    interface CUSTOM_TYPE {

        //draft
        int DRAFT_IMAGE = -3;
        int DRAFT_VIDEO = -2;
        //draft

        int QUERY_END_FLAG = -1;
        int KICK_OUT = 10001;

        int INTIMACY_TIPS = 110;
        int INTIMACY_CHANGE = 111;

        int LIVE_NOTICE_TO_FANS = 103;
        int CHAT_NOTICE_TO_FANS = 104;
        int IMAGE_SNAP = -4;
        int VIDEO_SNAP = -5;
        int IMAGE_FAIR = -6;
        int VIDEO_FAIR = -7;

        int KICKOUT = 101;
        int RECHARGE_SUCCESS = 102;

        int DRAFT_SNAP_VIDEO = -8;
        int DRAFT_FAIR_IMAGE = -9;
        int DRAFT_FAIR_VIDEO = -7;

        int MSG_TEST_PING = 105;
        int MSG_TEST_TRACEROUTE = 106;
        int MSG_FLASH_DETING = 109;
        int MSG_MATCH_SUCCESS = 108;

        int CHAT_SHARE_USER = 70;//个人主页
        int CHAT_SHARE_ROOM = 71;//房间
        int CHAT_SHARE_WEB = 77;//聊天页面 web h5 链接
        int CHAT_SHARE_FAMILY = 78;//家族主页

        int NORMAL_TEXT = 200;
        int FOCUS = 202;
        int WINK = 203;

        //互动消息
        int REFER_ME = 300;

        //评论消息
        int COMMENT = 302;

        //点赞消息
        int LIKE = 301;
        int DYNAMIC = 310;

        //送 cp 礼物
        int CHAT_GIVE_CP_GIFT = 305;

        //换装
        int CHAT_GIVE_DRESS = 304;

        //im 送礼消息
        int CHAT_GIVE_GIFT = 303;
    }

    interface STATUS {
        int QUEUED = 1;
        int SENT = 2; // "已发送";
        int FAILED = 3;

        int DRAFT = 5;//草稿
    }

    /**
     * View types mostly come in send/receive pairs. REFER_ME and LIKE equal SNAP_IMAGE_SEND and
     * SNAP_IMAGE_RECEIVE (19, 20). A switch that already handles the snap image types cannot add
     * these as separate cases.
     */
    interface VIEW_TYPE {
        int UPDATE_TIP = -1;
        int LOCAL_TIP = -100;

        /**
         * LOCAL_IMAGE and LOCAL_VIDEO share their values with CUSTOM_TYPE.DRAFT_IMAGE and
         * DRAFT_VIDEO (-3, -2).
         */
        int LOCAL_IMAGE = -3;
        int LOCAL_VIDEO = -2;

        int KICK_OUT = 100;

        int TEXT_SEND = 1;
        int TEXT_RECEIVE = 2;
        int IMAGE_SEND = 3;
        int IMAGE_RECEIVE = 4;
        int VIDEO_SEND = 5;
        int VIDEO_RECEIVE = 6;

        int SNAP_VIDEO_SEND_DRAFT = 30;

        int SOUND_SEND = 17;
        int SOUND_RECEIVE = 18;

        int SNAP_IMAGE_SEND = 19;
        int SNAP_IMAGE_RECEIVE = 20;

        int FAIR_VIDEO_SEND_DRAFT = 31;
        int FAIR_VIDEO_SEND = 32;
        int FAIR_VIDEO_RECEIVE = 33;
        int FAIR_IMAGE_SEND_DRAFT = 34;
        int FAIR_IMAGE_SEND = 35;
        int FAIR_IMAGE_RECEIVE = 36;


        //互动消息
        int REFER_ME = 19;

        int LIKE = 20;
        int COMMENT = 21;
        int GIVE_GIFT_SEND = 22;
        int GIVE_GIFT_RECEIVE = 23;
        int GIVE_DRESS_SEND = 24;
        int GIVE_DRESS_RECEIVE = 25;

        //snapchat
        int SNAP_VIDEO_SEND = 26;
        int SNAP_VIDEO_RECEIVE = 27;

        //位置消息
        int LOCATION_SEND = 28;
        int LOCATION_RECEIVE = 29;

        int SHARE_USER_PAGE_SEND = -8;//个人主页
        int SHARE_USER_PAGE_RECEIVE = -7;//个人主页

        int SHARE_ROOM_SEND = -6;
        int SHARE_ROOM_RECEIVE = -5;

        //web
        int WEB_SEND = 37;
        int WEB_RECEIVE = 38;

        //家族
        int FAMILY_SEND = 39;
        int FAMILY_RECEIVE = 40;

        int GIVE_CP_GIFT_SEND = 41;
        int GIVE_CP_GIFT_RECEIVE = 42;

    }

    /**
     * Ids are kept as strings, not ints.
     */
    interface SYSTEM_USER {
        String SYSTEM_ORDER = "10000";
        String SYSTEM_MSG_ID = "100100";
        String ACTIVITY_MSG_ID = "200100";
        String BIRTHDAY_MSG_ID = "400100";
        String CHAT_ROOM_MSG_ID = "300100";
    }

}
