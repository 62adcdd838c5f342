/*
 * Carries one gift-sending request; it is Serializable so the dialog fragment can keep it in its
 * arguments Bundle.
 */
package com.km.core.function.chat.ui.dialog

import java.io.Serializable

data class SendWishGiftState constructor(
    val uid: Int,
    val targetUserName: String,
    val giftUrl: String,
    val giftName: String,
    val gid: String,
    val price: Int
) : Serializable
