/*
 * Distinguishes two friend-search modes. FriendSearchViewModel receives one when it is
 * constructed.
 */
package com.km.core.function.dress_up_mall

enum class FriendSearchMode {
    MY_FRIEND,
    SEARCH_FRIEND
}
