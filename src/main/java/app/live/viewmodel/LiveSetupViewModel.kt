/*
 * Backs live-room setup: it fetches the tag list and assigns a tag to a room on the IO dispatcher,
 * and hands each outcome to caller-supplied callbacks on the main thread. It also uploads a cover
 * image and publishes the returned cover value through a shared flow. The loading flow is true
 * only while an upload coroutine runs. All work lives in viewModelScope, so clearing the ViewModel
 * cancels it and pending callbacks never fire.
 */
package app.live.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.AppContextHolder
import app.liveroom2.FollowHelper
import app.liveroom2.RoomService
import app.resultext.isSuccess
import app.util.LocalizedStrings
import toast.ToastUtil
import call.result.Result2
import com.km.live.R
import com.km.live.model.RoomTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 直播设置ViewModel
 * 处理直播间设置相关的业务逻辑
 */
class LiveSetupViewModel : ViewModel() {
    
    /**
     * Resolved lazily on first use, so constructing the ViewModel makes no service lookup.
     */
    private val repository: RoomService by lazy { createRepository() }
    
    private fun createRepository(): RoomService {
        return RoomService.getApi()
    }
    
    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()
    
    /**
     * Created with no replay or buffer, so a cover value emitted while nothing collects is lost,
     * and emit suspends until current collectors take it.
     */
    private val _result = MutableSharedFlow<String>()
    val result = _result.asSharedFlow()
    
    /**
     * 加载直播标签列表
     * @param onSuccess 成功回调，在主线程执行
     * @param onError 失败回调，在主线程执行
     */
    fun loadRoomTags(onSuccess: ((List<RoomTag>) -> Unit)?, onError: (() -> Unit)?) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getRoomTags()
            if (result.isSuccess()) {
                withContext(Dispatchers.Main) {
                    // A successful response with null data is delivered as an empty list, so
                    // onSuccess never receives null.
                    onSuccess?.invoke((result as Result2.Success).body.data ?: ArrayList())
                }
            } else {
                withContext(Dispatchers.Main) {
                    onError?.invoke()
                }
            }
        }
    }
    
    /**
     * 设置直播间标签
     * @param roomId 房间ID
     * @param tagId 标签ID
     * @param onSuccess 成功回调，在主线程执行
     * @param onError 失败回调，在主线程执行
     */
    fun checkRoomAccess(roomId: Int, tagId: Int, onSuccess: (() -> Unit)?, onError: (() -> Unit)?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Despite the method name, this only sends the tag assignment; the result just picks
            // which callback runs.
            val result = repository.setRoomTag(roomId, tagId)
            if (result.isSuccess()) {
                withContext(Dispatchers.Main) {
                    onSuccess?.invoke()
                }
            } else {
                withContext(Dispatchers.Main) {
                    onError?.invoke()
                }
            }
        }
    }
    
    /**
     * 上传封面
     * @param file 文件
     */
    fun uploadCover(file: File) {
        // Launched on the scope's default main dispatcher, so the loading flag is set on the main
        // thread before the upload starts.
        viewModelScope.launch {
            _loading.value = true
            val result = FollowHelper.uploadCover(file)
            if (result.isSuccess()) {
                // A missing cover becomes an empty string, which is still emitted, so collectors
                // must handle it.
                _result.emit((result as Result2.Success).body.data?.cover.orEmpty())
            } else {
                ToastUtil.show(
                    context = AppContextHolder.getContext(),
                    message = LocalizedStrings.getInstance().getString(
                        R.string.upload_live_cover_fail
                    )
                )
            }
        }.invokeOnCompletion {
            // Runs on success, failure or cancellation, so loading is always reset once the
            // coroutine ends.
            _loading.value = false
        }
    }
    
}
