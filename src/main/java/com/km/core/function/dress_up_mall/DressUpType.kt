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
    ROOM_PENDANT;

    fun isGiftOrCar(): Boolean = this == GIFT || this == CAR

    fun isUserPageDecoration(): Boolean = this == USER_PAGE_PENDANT || this == USER_PAGE_BACKGROUND

    fun isUserCardDecoration(): Boolean = this == USER_CARD_PENDANT || this == USER_CARD_BACKGROUND

    companion object {
        /**
         * The store's item_type, numbered as the backend numbers item types in backpack links
         * (BackpackLink); both bubble kinds show as CHAT_BUBBLE, other codes as UNKNOWN.
         */
        fun of(itemType: Int): DressUpType = when (itemType) {
            1 -> GIFT
            2 -> PENDANT
            3, 4 -> CHAT_BUBBLE
            5 -> CAR
            6 -> USER_PAGE_PENDANT
            7 -> USER_PAGE_BACKGROUND
            8 -> USER_CARD_PENDANT
            9 -> USER_CARD_BACKGROUND
            10 -> FANTASTIC_NICK
            11 -> ROOM_LIST_DECORATION
            12 -> ROOM_PENDANT
            else -> UNKNOWN
        }
    }
}
