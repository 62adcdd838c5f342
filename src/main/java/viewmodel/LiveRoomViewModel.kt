package viewmodel

import JNI.pack.LiveRoomJNI
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.http2.ApiResult
import androidx.paging.PagingData
import com.quavovo.solrivo.live.bean.LiveGiftRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import app.singleevent.SingleLiveEvent
import com.quavovo.solrivo.live.bean.LivePage
import com.quavovo.solrivo.model.LRoomUserInfo

/**
 * The old live room's (com.quavovo.solrivo.live) activity-wide model, as far as its chat input
 * (LiveChatInputView) uses it: the requests to open the input - for a room message, as a reply to a
 * room user, or for a chat - and the sending of a chat text. Each request reaches the input once.
 * For the pager screen (LiveRoomWrapperActivity) it holds the rooms to swipe through, the room
 * shown (its rid) and the rooms whose live ended, which the pager drops on the next swipe.
 */
class LiveRoomViewModel : ViewModel() {

    private val showInput = SingleLiveEvent<Unit>()
    private val replyUser = SingleLiveEvent<LRoomUserInfo>()
    private val showChat = SingleLiveEvent<Unit>()

    private val livePx = MutableLiveData<Int>()

    /** The resolution the anchor picked for the running live (an ordinal of LiveRoomConstants.TYPE_PX). */
    fun getLivePx(): LiveData<Int> = livePx

    fun setLivePx(px: Int) {
        livePx.value = px
    }

    /** Open the input for a room message. */
    fun showInputEvent(): SingleLiveEvent<Unit> = showInput

    /** Open the input as a reply to the given room user. */
    fun replyUserEvent(): SingleLiveEvent<LRoomUserInfo> = replyUser

    /** Open the input for a chat text. */
    fun showChatEvent(): SingleLiveEvent<Unit> = showChat

    /** Sends [content] as a text to the whole room (no target user: uid 0) over the room connection. */
    fun sendChat(content: String) {
        LiveRoomJNI.sendText(0, content)
    }

    private val pageList = MutableLiveData<ApiResult<List<LivePage>>>()
    private val removedPages = ArrayList<LivePage>()
    private val currentRid = MutableLiveData<Int>()

    /**
     * The rooms to swipe through, when a new list arrives. No request for more rooms is named
     * anywhere, so the pager keeps the rooms it was opened with.
     */
    fun getPageListData(): LiveData<ApiResult<List<LivePage>>> = pageList

    /** The rooms whose live ended. */
    fun getRemovedPages(): MutableList<LivePage> = removedPages

    /** The rid of the room shown; its page hosts the room. */
    fun getCurrentRidData(): MutableLiveData<Int> = currentRid

    fun getCurrentRid(): LiveData<Int> = currentRid

    /** Swiping on starts the next room by itself only when this is on; it is off. */
    fun isAutoSelect(): Boolean = false

    /**
     * The room [rid] starts (its page already follows [getCurrentRid]); [first] tells that it is the
     * room the screen was opened on, which starts with no room dropped.
     */
    @Suppress("UNUSED_PARAMETER")
    fun startPage(rid: Int, first: Boolean) {
        if (first) removedPages.clear()
    }

    /** The live of [page] ended: the pager drops it on the next swipe. */
    fun onLiveEnd(page: LivePage) {
        if (!removedPages.contains(page)) removedPages.add(page)
    }

    /** The room's gift records: no action of the code or the backend serves them, so the list stays empty. */
    fun giftRecordFlow(): Flow<PagingData<LiveGiftRecord>> = flowOf(PagingData.empty())
}
