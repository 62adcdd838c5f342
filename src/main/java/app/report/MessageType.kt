package app.report

/**
 * 私聊消息类型，举报消息时上报（IMWrapTimMessage.getReportType）。
 * Codes are explicit, so reordering entries keeps their values; new entries need an unused code.
 */
enum class MessageType(val value: Int) {
    /** 文字 */
    TEXT(1),

    /** 图片 */
    PIC(2),

    /** 拍照 */
    TAKE_PIC(3),

    /** 语音 */
    VOICE(4),

    /** 闪照 */
    SNAP_PIC(5),

    /** 闪视频 */
    SNAP_VIDEO(6),

    /** 公平照片、视频 */
    FAIR(7),

    /** 位置 */
    LOCATION(8),

    /** 引用 */
    QOUTE(9),

    /** 撤回 */
    REVOKE(10),
}
