package app.fans2

/**
 * 离开当前房间的动作：RoomNavigator 判断完怎样离开后交给进房方，进房方在真正进入新房间前执行。
 */
interface ExitRoomHelper {
    fun execute()
}
