/*
 * Sends a room name and type to the room service on the IO dispatcher and calls onSuccess on the
 * main thread only when the call succeeds. The coroutine belongs to viewModelScope and ends when
 * the ViewModel is cleared.
 */
package app.live.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.liveroom2.RoomService
import app.resultext.isSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 直播间ViewModel
 * 处理直播间名称相关的业务逻辑
 */
class RoomCreateViewModel : ViewModel() {
    
    private val repository: RoomService by lazy { createRepository() }
    
    private fun createRepository(): RoomService {
        return RoomService.getApi()
    }
    
    /**
     * 修改直播间名称
     * @param roomName 房间名称
     * @param roomType 房间类型
     * @param onSuccess 成功回调，在主线程执行
     */
    fun createRoom(roomName: String, roomType: Int, onSuccess: (() -> Unit)?) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.changeRoomName(roomName, roomType)
            // A failed result triggers no callback and no message, so callers get no signal that
            // the change did not apply.
            if (result.isSuccess()) {
                withContext(Dispatchers.Main) {
                    onSuccess?.invoke()
                }
            }
        }
    }
}
