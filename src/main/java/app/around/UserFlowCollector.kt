/*
 * Collects room events, keeps only BarrageNotice values and reloads the view model's live list for
 * each one.
 */
package app.around

import app.liveroom.LiveRoomController

class UserFlowCollector(private val vm: PeopleListViewModel) {
    suspend operator fun invoke() {
        val mapped = MappedFlow(LiveRoomController.instance.roomEvents())

        val sink = FlowSink(vm)
        mapped.collect(sink)
    }
}
