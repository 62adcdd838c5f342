/*
 * Runs switchRole in a child job, waits for it to finish, then hands the completed job to
 * trackJob.
 */
package app.liveroom

import app.room.role.RoomRole
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun LiveRoomController.startSessionLambda(
    session: RoomRole,
    awaitDownload: Boolean,
    shouldRecreate: Boolean,
) {
    coroutineScope {
        val job = launch {
            switchRole(session, awaitDownload, shouldRecreate)
        }
        job.join()
        trackJob(job)
    }
}
