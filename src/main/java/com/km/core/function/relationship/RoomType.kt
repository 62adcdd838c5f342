/*
 * Maps each room kind to a fixed integer code, one to three.
 */
package com.km.core.function.relationship

enum class RoomType(val code: Int) {
    LIVE_ROOM(1),
    CHAT_ROOM(2),
    PRIVATE_CHAT(3)
}
