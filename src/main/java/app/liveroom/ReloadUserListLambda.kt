/*
 * Replaces the room's user list with the current room's banner list. A failure keeps the old
 * items, while null data clears them.
 */
package app.liveroom

import app.resultext.isSuccess
import call.result.Result2

internal suspend fun LiveRoomController.reloadUserListLambda() {
    val result = searchApi().getBannerList(128, currentRoom()?.roomId)
    if (result.isSuccess()) {
        val userList = (result as Result2.Success).value.data?.list ?: emptyList()
        roomState().userList().items.clear()
        roomState().userList().items.addAll(userList)
    }
}
