/*
 * Holds one user row for friend-search lists, as stored in FriendSearchViewModel.users.
 */
package com.km.core.function.dress_up_mall

data class SearchFriendUser(
    val uid: Int,
    val name: String,
    val headUrl: String
)
