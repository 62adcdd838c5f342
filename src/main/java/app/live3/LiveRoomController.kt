/*
 * Singleton contract for controlling the current live room. It enters a room by id, switches and
 * sets the room type, and handles mute, pause, resume, reset and close. It exposes the room
 * context both on demand through getContext3 and as a Flow through contextFlow.
 */
package app.live3

import app.fans2.ExitCallback
import app.report.EnterSource
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.model.room.ILiveRoomContext
import com.therouter.inject.Singleton
import kotlinx.coroutines.flow.Flow

/**
 * 直播+房间
 */
@Singleton
interface LiveRoomController {
    fun getContext3(): ILiveRoomContext?
    fun refreshRoom()
    fun isLive(): Boolean
    fun isRoomOpen(): Boolean
    fun isInteractive(): Boolean
    /**
     * Only id is required; by default the mic and camera are off, the source is the deep-link
     * value and there is no exit callback.
     */
    fun gotoLive(
        id: Int,
        isOpenMic: Boolean = false,
        isCamera: Boolean = false,
        source: Int = EnterSource.DEEP_LINK.value,
        callback: ExitCallback? = null
    )

    fun switchRoomType(genre: RoomTypeEnum)

    val contextFlow: Flow<ILiveRoomContext?>

    fun setOnTitleChange(param: (String) -> Unit)
    fun setRoomType(type: RoomTypeEnum)
    fun setMuted(isMuted: Boolean)
    fun setNeedsRefresh(needsRefresh: Boolean)

    fun reset()

    fun pause()
    fun resume()
    fun requestAccess(roomId: Int, seconds: Int, onGranted: (() -> Unit)?)
    fun close()
    fun dismissDialog()
}
