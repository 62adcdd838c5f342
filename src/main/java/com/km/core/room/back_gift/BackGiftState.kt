/*
 * Holds the panel's observable state: the target user's profile and the gift item list. Both are
 * backed by Compose snapshot state, so composables that read them recompose when they change.
 */
package com.km.core.room.back_gift

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import order.UserProfile

class BackGiftState {
    private val userInfoState = mutableStateOf<UserProfile?>(null)
    var userInfo: UserProfile?
        get() = userInfoState.value
        set(value) {
            userInfoState.value = value
        }

    val items = mutableStateListOf<BackGiftItem>()
}
