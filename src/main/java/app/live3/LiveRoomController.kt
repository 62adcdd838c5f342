package app.live3

import app.fans2.ExitCallback
import app.flow.ValueFlow
import app.report.EnterSource
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.model.room.ILiveRoomContext
import service.ServiceApi

/**
 * 直播+房间
 */
@ServiceApi
interface LiveRoomController {
    val context3: ILiveRoomContext
    fun refreshRoom()
    val isLive: Boolean
    val isRoomOpen: Boolean
    val isInteractive: Boolean
    /**
     * Only id is required, and the defaults mean mic off, camera off, the deep-link source and no
     * exit callback.
     */
    fun gotoLive(
        id: Int,
        isOpenMic: Boolean = false,
        isCamera: Boolean = false,
        source: Int = EnterSource.DEEP_LINK.ordinal,
        callback: ExitCallback? = null
    )

    fun switchRoomType(genre: RoomTypeEnum)

    val contextFlow: ValueFlow<ILiveRoomContext>

    /**
     * The title passed here may be null, unlike RoomStateListener.onTitleChanged.
     */
    fun setOnTitleChange(param: (String?) -> Unit)
    fun setRoomType(type: RoomTypeEnum)
    fun setMuted(isMuted: Boolean)

    fun reset()

    fun pause()
    fun resume()
    fun requestAccess(roomId: Int, seconds: Int, onGranted: () -> Unit)
    fun close()
    fun dismissDialog()
}
