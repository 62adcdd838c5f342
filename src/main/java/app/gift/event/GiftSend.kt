/*
 * Gift-sending event bundling optional player items, the gift, sender, recipient and count.
 */
package app.gift.event

import app.gift.model2.GiftItem
import gift.GiftPlayer
import order.UserProfile

class GiftSend(
    val item: GiftPlayer.GiftItem?,
    val gift: GiftItem,
    val from: UserProfile,
    val to: UserProfile,
    val count: Int,
    val note: GiftPlayer.GiftItem?,
) : GiftEvent
