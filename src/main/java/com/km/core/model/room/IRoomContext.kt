/*
 * Describes a room by a source code and an id, and treats two rooms as the same when their ids are
 * equal.
 */
package com.km.core.model.room

interface IRoomContext<T> {
    val from: Int

    val roomId: T

    fun isSameRoom(other: T): Boolean {
        return roomId == other
    }
}
