/*
 * Forwards straight to restoreState with the same three arguments, unchanged.
 */
package app.liveroom

import app.room.role.RoomRole

internal suspend fun LiveRoomController.restoreStateLambda(
    session: RoomRole,
    awaitDownload: Boolean,
    renewBundle: Boolean,
) {
    restoreState(session, awaitDownload, renewBundle)
}
