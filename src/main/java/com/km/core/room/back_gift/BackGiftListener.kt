/*
 * The host implements this callback to learn whether the user sent a gift back or cancelled.
 */
package com.km.core.room.back_gift

import com.km.core.composewidget.gift_panel.BackGiftBean
import order.UserProfile

interface BackGiftListener {
    fun onCancel()
    fun onSend(isFirstItem: Boolean, gift: BackGiftBean, userInfo: UserProfile)
}
