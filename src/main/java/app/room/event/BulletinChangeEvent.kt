/*
 * Room event that carries one RoomMsgBulletinChange as a read-only property.
 */
package app.room.event

import com.km.core.room.model.RoomMsgBulletinChange

class BulletinChangeEvent(val bulletin: RoomMsgBulletinChange) : RoomEvent
