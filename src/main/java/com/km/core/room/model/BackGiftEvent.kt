/*
 * Dialog event pairing an optional BackGiftBean and UserProfile, both defaulting to null.
 */
package com.km.core.room.model

import com.km.core.composewidget.gift_panel.BackGiftBean
import order.UserProfile

data class BackGiftEvent(
    val item: BackGiftBean? = null,
    val userInfo: UserProfile? = null
) : LiveDialogEvent()
