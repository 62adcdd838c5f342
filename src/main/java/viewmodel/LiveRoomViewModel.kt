package viewmodel

import JNI.pack.LiveRoomJNI
import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import com.quavovo.solrivo.live.bean.LiveGiftRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import app.singleevent.SingleLiveEvent
import com.quavovo.solrivo.model.LRoomUserInfo

/**
 * The old live room's (com.quavovo.solrivo.live) activity-wide model, as far as its chat input
 * (LiveChatInputView) uses it: the requests to open the input - for a room message, as a reply to a
 * room user, or for a chat - and the sending of a chat text. Each request reaches the input once.
 */
class LiveRoomViewModel : ViewModel() {

    private val showInput = SingleLiveEvent<Unit>()
    private val replyUser = SingleLiveEvent<LRoomUserInfo>()
    private val showChat = SingleLiveEvent<Unit>()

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

    /** The room's gift records: no action of the code or the backend serves them, so the list stays empty. */
    fun giftRecordFlow(): Flow<PagingData<LiveGiftRecord>> = flowOf(PagingData.empty())
}
