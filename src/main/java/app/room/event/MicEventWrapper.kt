/*
 * Room event that wraps one TaskNetItem from RoomTaskApi as micEvent.
 */
package app.room.event

import app.live.mic.RoomTaskApi.TaskNetItem

class MicEventWrapper(val micEvent: TaskNetItem) : RoomEvent
