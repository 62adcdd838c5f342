package com.km.core.function.dress_up_mall

/**
 * UNKNOWN is declared first, so its ordinal is 0.
 */
enum class DressUpType {
    UNKNOWN,
    GIFT,
    CAR,
    PENDANT,
    CHAT_BUBBLE,
    USER_PAGE_PENDANT,
    USER_PAGE_BACKGROUND,
    USER_CARD_PENDANT,
    USER_CARD_BACKGROUND,
    FANTASTIC_NICK,
    ROOM_LIST_DECORATION,
    ROOM_PENDANT
}
