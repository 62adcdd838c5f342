package app.report

/**
 * Buttons of the chat's function panel, as reported in imPannelBtnType. Codes run from 1 in the
 * panel's order (IMFunItem ids 101 to 606).
 */
enum class ChatMediaType(val value: Int) {
    /** 拍照 */
    TAKE_PHOTO(1),

    /** 相册 */
    PHOTO_ALBUM(2),

    /** 礼物 */
    GIFT(3),

    /** 定位 */
    LOCATION(4),

    /** 公平 */
    FAIR(5),

    /** 短视频 */
    SNAP_VIDEO(6),
}
