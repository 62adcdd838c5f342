/*
 * Gathers the shared numbers and keys for live rooms: result codes, operation codes, notify and
 * action codes, entry sources, anchor and PK states, message types and intent extra keys. The
 * const vals are inlined at compile time. Only the non-const LIVE_SNAPSHOT_FILE needs the object
 * to be initialized at runtime.
 */
package com.km.core.model.room

import app.context.AppContextHolder
import java.io.File

object LiveRoomConstants {

    /**
     * Built when the object is first initialized, so AppContextHolder must already hold a context
     * by then. The file sits in the app cache dir and can be cleared with the cache.
     */
    val LIVE_SNAPSHOT_FILE: File = File(AppContextHolder.getContext().cacheDir.absolutePath, "live_snapshot")

    const val RESULT_CODE_LIVE_CLOSED = 400

    const val RESULT_CODE_LIVE_TIMEOUT = 408

    //余额不足
    const val RESULT_CODE_NOT_ENOUGH_MONEY = 40100

    /**
     * Declaration order sets the ordinals, PX0 = 0 up to PX720 = 3, so reordering the entries
     * changes any ordinal-based use.
     */
    enum class TYPE_PX {
        PX0, PX360, PX480, PX720
    }

    /**
     * LIVE is 0 and PK is 2, and no mode here is given the value 1.
     */
    class RoomMode {
        companion object {
            const val LIVE = 0
            const val PK = 2
        }
    }

    const val OP_GET_CALL_LIST = 7209119
    const val OP_APPLY_LINK = 7209125
    const val OP_PK_INVITE_REJECT = 8519700

    const val OP_APPLY_PK = 7864321
    const val OP_CANCEL_PK = 7864325

    /**
     * Notify codes run from 0 to 7 without gaps, and each event has its own value.
     */
    const val NOTIFY_CODE_FOCUS = 0
    const val NOTIFY_CODE_SHARE = 1
    const val NOTIFY_CODE_DISCONNECT = 2

    const val NOTIFY_CODE_RECONNECT = 3
    const val NOTIFY_CODE_UNFOCUSED = 4

    const val NOTIFY_CODE_STICK = 5
    const val NOTIFY_CODE_RED_PACK = 6

    const val NOTIFY_CODE_PRAISE = 7

    /**
     * Action codes are not contiguous (1, 3, 6, 7, 8, 11), so a new action needs a value that none
     * of these already uses.
     */
    const val ACTION_JOIN_ROOM = 1

    /**
     * 退出
     */
    const val ACTION_CLOSE_ROOM = 3

    /**
     * 用户进入房间有直播结束消息时，主动尝试退出1次
     */
    const val ACTION_WANT_EXIT_1 = 6

    /**
     * 用户进入房间有直播结束消息时，主动尝试退出2次
     */
    const val ACTION_WANT_EXIT_2 = 7

    /**
     * 用户直播间缩小操作
     */
    const val ACTION_WANT_MINI = 8

    /**
     * 重新加入房间
     */
    const val ACTION_REJOIN_ROOM = 11

    const val RETRY_PULL_COUNT = 3

    /**
     * 推荐页
     */
    const val FROM_RECOMMEND = 1

    /**
     * 关注页
     */
    const val FROM_FOCUS = 2

    /**
     * 个人空间
     */
    const val FROM_USER_SPACE = 3

    const val FROM_WORKS = 4

    /**
     * 来自邀请主播，没有主播房间号，需要接口请求才拿到
     */
    const val FROM_INVITE = 5

    /**
     * 来自搜索主播
     */
    const val FROM_SEARCH = 6

    /**
     * 直播间推荐
     */
    const val FROM_LIVE_RECOMMEND = 7

    const val FROM_LIVE_MINI = 8


    /**
     * FROM_NONE (0) marks no known source. The other FROM_* values run from 1 to 8 and are all
     * distinct.
     */
    const val FROM_NONE = 0

    private const val AROOMINTER_URI = 130
    private const val AROOM_CALL_LIST_URI = 110
    private const val AROOM_PK_URI = 120

    /**
     * 主播状态 =0:离线，=1：在线;=2:断流
     */
    class AnchorStatus {
        companion object {
            const val OFFLINE = 0
            const val ONLINE = 1
            const val DISCONN = 2
        }
    }

    /**
     * PK状态
     */
    class PKStatus {
        /**
         * The states run from 0 to 5 in the order a PK round moves through them, from not started
         * up to finished.
         */
        companion object {
            /* 房间没开启PK */
            const val ROOMNOTSTART = 0
            /* 房间初始化 */
            const val ROOMINIT = 1
            /* 房间开始匹配 */
            const val ROOMWAITPK = 2
            /* 房间停止匹配 */
            const val ROOMSTOPMATCH = 3
            /* 房间PK中 */
            const val ROOMINPK = 4
            /* 房间结束PK */
            const val ROOMPKFINISH = 5
        }
    }

    /** PK最终结果*/
    class PKResult {
        /**
         * A loss is 0, a win 1 and a draw 2.
         */
        companion object {
            const val PKFAILED = 0
            const val PKWIN = 1
            const val PKDRAW = 2
        }
    }

    /**
     * 观众消息类型
     */
    const val MSG_TYPE_CHAT = 0
    /**
     * Message types run from 0 to 36 without gaps. The PK invite and reject sub-types (32, 33)
     * share this same numbering, so a new type has to take 37 or higher to stay unique.
     */
    const val MSG_TYPE_NOTIFY = 1
    const val MSG_TYPE_NOTICE = 2
    const val MSG_TYPE_QUEUE = 3
    const val MSG_TYPE_LIVE_QUEUE = 4
    const val MSG_TYPE_GIFT = 5
    const val MSG_TYPE_OTHER = 6

    const val MSG_TYPE_SYS_MSG = 7
    const val MSG_TYPE_RADIO_MSG = 8

    const val MSG_TYPE_USER_JOIN_MSG = 9

    const val MSG_TYPE_RED_ENVELOPE_MSG = 10
    const val MSG_TYPE_USER_RED_ENVELOPE_MSG = 11
    const val MSG_TYPE_USER_RED_ENVELOPE_NOTIFY = 12
    const val MSG_TYPE_EMOJI = 13
    const val MSG_TYPE_LOTTERY = 14
    const val MSG_TYPE_LOTTERY_FINISHED = 15
    const val MSG_TYPE_CHERISH_USER_JOIN_MSG = 16
    const val MSG_TYPE_USER_ADD_CHERISH_MSG = 17
    const val MSG_TYPE_LUCKY_GIFT_COMMON_MSG = 18
    const val MSG_TYPE_WELCOME_MSG = 19
    const val MSG_TYPE_FOCUS_THX = 20
    const val MSG_TYPE_GIFT_THX = 21
    const val MSG_TYPE_TAROT_MSG = 22
    const val MSG_TYPE_GUARD_STAR_MSG = 23
    const val MSG_TYPE_EGG_BREAK_COMMON_MSG = 24
    const val MSG_TYPE_EGG_BREAK_SUPER_TIME_MSG = 25
    const val MSG_TYPE_EGG_BREAK_FULL_ANNOUNCE_MSG = 26
    const val MSG_TYPE_RANDOM_WIN_TREASURE= 27

    /** 准备开启宝箱*/
    const val MSG_TYPE_PREPARE_OPEN_TREASURE = 28
    /**第三方歌曲分享*/
    const val MSG_TYPE_MUSIC_THREE= 29
    /**主播屏蔽文字违规提醒*/
    const val MSG_TYPE_ANCHOR_VIOLATIONS= 30
    /**系统通告*/
    const val MSG_TYPE_COMM_NOTICE= 31
    /** 主播之间PK邀请中状态 */
    const val MSG_SUB_TYPE_PK_INVITE = 32
    /** 主播之间PK邀请拒绝状态 */
    const val MSG_SUB_TYPE_PK_REJECT = 33
    /** 房间内第一次进入的一级主播 */
    const val MSG_FIRST_ANCHOR_IN_HOUR_RANK = 34
    /** 点赞数 */
    const val MSG_TYPE_PRAISE = 35
    /** 送出高价值礼物 */
    const val MSG_TYPE_SEND_EXPENSIVE_GIFT=36

    /**
     * Intent extra keys. EXTRA_PAGE_DATA maps to the string extra_live_simple, so both sender and
     * receiver have to use the constant and not a literal that matches its name.
     */
    const val EXTRA_PAGE_POSITION = "extra_page_position"
    const val EXTRA_LIST_DATA = "extra_list_data"
    const val EXTRA_FIRST_PAGE = "extra_first_page"
    const val EXTRA_FAKE_PAGE = "extra_fake_page"
    const val EXTRA_START_LIVE = "extra_start_live"
    const val EXTRA_FROM = "extra_from"
    const val EXTRA_PAGE_DATA = "extra_live_simple"
    const val EXTRA_ANCHOR_UID = "extra_anchor_uid"
    const val EXTRA_ANCHOR_INFO = "extra_anchor_info"

    /**
     * This PK is 1, while RoomMode.PK is 2. They are separate sets of values and cannot stand in
     * for each other.
     */
    const val PK = 1
    const val LINK_MIC = 2


    //<editor-fold desc="live event code 直播结束原因">
    /**主播关闭直播 或 被ban 或 下架 或 强制*/
    const val CODE_LIVE_END = 200008
    //</editor-fold>
}
