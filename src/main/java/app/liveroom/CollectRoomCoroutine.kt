/*
 * run suspends while collecting the controller's roomIds flow, handing each value to
 * RoomIdCollector.
 */
package app.liveroom

class CollectRoomCoroutine {
    suspend fun run() {
        val roomState = LiveRoomController.instance.roomStore()
        roomState.roomIds.collect(RoomIdCollector)
    }
}
