package app.fans2

/**
 * 弹幕类型：房间弹幕消息（10515）的 type 字段，也是 Live.sendTextBarrage 的 type 参数。
 */
enum class BarrageType(val code: Int) {
    /** 房间弹幕：只在本房间显示 */
    ROOM(1),

    /** 全站弹幕 */
    PLATFORM(2),

    /** 送礼弹幕，文字由 params 拼接 */
    SEND_GIFT(3),

    /** 活动弹幕，文字由 params 拼接 */
    ACTIVITY(4),

    /** 盲盒礼物弹幕，文字由 params 拼接 */
    BLIND_BOX(5),
}

object BarrageTypeUtil {
    /**
     * 送礼、活动、盲盒弹幕的文字由模板和 params 拼成（RoomMsgRoomBarrage.getSplicingText），
     * 其他类型直接显示 text。
     */
    fun useSplicingText(type: BarrageType): Boolean = when (type) {
        BarrageType.SEND_GIFT, BarrageType.ACTIVITY, BarrageType.BLIND_BOX -> true
        else -> false
    }
}
