/*
 * Room event that carries one RoomMsgWishGiftChange as a read-only property.
 */
package app.room.event

import com.km.core.room.model.RoomMsgWishGiftChange

class WishGiftChangeEvent(val wishGift: RoomMsgWishGiftChange) : RoomEvent
