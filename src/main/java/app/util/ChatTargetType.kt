/*
 * Lists the two target kinds, STICKER and ROOM, in declaration order.
 */
package app.util

/**
 * 目标类型枚举：贴纸或房间
 */
enum class ChatTargetType {
    STICKER,
    ROOM
}
