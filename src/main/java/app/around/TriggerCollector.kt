/*
 * Suspends while collecting the live-room info flow into a LiveInfoCollector for the view model.
 */
package app.around

import app.liveroom.LiveRoomController

class TriggerCollector(private val vm: PeopleListViewModel) {
    suspend operator fun invoke() {
        LiveRoomController.instance.liveInfoFlow().collect(LiveInfoCollector(vm))
    }
}
