package com.km.core.function.dress_up_mall

/**
 * Holds the user data listed in friend search results.
 */
internal data class SearchFriendUser(
    val uid: Int,
    val name: String,
    val headUrl: String
)
