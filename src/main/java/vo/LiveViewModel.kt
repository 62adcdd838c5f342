package vo

import JNI.pack.LiveRoomJNI
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.http2.ApiResult
import com.km.core.model.UserInfo
import com.quavovo.solrivo.live.bean.LiveConfig
import com.quavovo.solrivo.live.bean.OfficialRoomOrder
import com.quavovo.solrivo.live.bean.SuccessRes
import com.quavovo.solrivo.model.LRoomInfo
import com.quavovo.solrivo.model.LRoomSticker
import com.quavovo.solrivo.model.LRoomUserInfo

/**
 * The older video room's (com.quavovo.solrivo.live) own state, shared through the room's view-model
 * store by the room screen, its views and dialogs: who watches or broadcasts which room (a room's id
 * is its owner's uid), the room's state codes, the clean-screen mode and the room's settings. What
 * the room connection knows (room info, room users) is read from [LiveRoomJNI].
 */
class LiveViewModel : ViewModel() {

    /** The result of a resolution change: [data] tells its success, [status] its message. */
    class PxResult(val data: SuccessRes?, val status: Status) {
        class Status(val message: String?)
    }

    private var selfUid = 0
    private var startLive = false
    private var anchorUid = 0
    private var from = 0
    private val owner = MutableLiveData<UserInfo?>()
    private val state = MutableLiveData<Int>()
    private val roleData = MutableLiveData<Int>()
    private val audioMode = MutableLiveData<Boolean>()
    private val cleanScreen = MutableLiveData(false)
    private val stickers = MutableLiveData<LRoomSticker>()
    private val firstPageShown = MutableLiveData<Boolean>()
    private val orders = MutableLiveData<ApiResult<OfficialRoomOrder>>()
    private val pxResult = MutableLiveData<PxResult>()
    private val config = LiveConfig()

    /** Whether the room's live runs (true once the broadcast is created or joined). */
    val liveState = MutableLiveData<Boolean>()

    /** Banner updates of the room. */
    val liveUpdate = MutableLiveData<Boolean>()

    /** The resolution (a LiveRoomConstants.TYPE_PX ordinal) the room streams in. */
    var videoQuality = 0

    /** The room's music mode (1 while a song plays). */
    var musicMode = 0

    var isRecording = false

    private var giftEffectBlocked = false
    private var effectMode = 0

    fun setSelfUid(uid: Int) {
        selfUid = uid
    }

    fun setStartLive(start: Boolean) {
        startLive = start
    }

    fun setAnchorInfo(info: UserInfo?) {
        owner.value = info
    }

    fun setAnchorUid(uid: Int) {
        anchorUid = uid
    }

    fun setFrom(from: Int) {
        this.from = from
    }

    /** The current user broadcasts this room. */
    fun isAnchor(): Boolean = startLive

    /** The current user owns the room the connection is in. */
    fun isOwner(): Boolean = LiveRoomJNI.isRoomOwner() || isAnchor() && ownerUid() == selfUid

    /** The uid of the room's owner, which is the room's id. */
    fun getAnchorUid(): Int = anchorUid

    fun ownerUid(): Int = if (anchorUid == 0 && startLive) selfUid else anchorUid

    fun anchorInfo(): UserInfo? = owner.value

    fun roomOwner(): MutableLiveData<UserInfo?> = owner

    /** The room as the connection knows it, null outside a room. */
    fun roomInfo(): LRoomInfo? = LiveRoomJNI.parseRoomInfo()

    /** The owner as a room user. */
    fun getUserInfo(): LRoomUserInfo? = LiveRoomJNI.getRoomUserInfo(ownerUid())

    fun isOffice(): Boolean = roomInfo()?.propers?.isOfficial == true

    fun isOfficialHidden(): Boolean = !isOffice()

    fun getRoomType(): Int = roomInfo()?.type?.toInt() ?: 0

    /** The user watches in clean-screen mode. */
    @get:JvmName("isSpectatorFlag")
    val isSpectator: Boolean get() = cleanScreen.value == true

    fun isLiving(): Boolean = liveState.value == true

    fun liveTitle(): String = owner.value?.nick ?: ""

    fun liveCover(): Float = 0f

    fun liveTags(): Float = 0f

    fun liveType(): Int = from

    /** The media channel's join option: the room's resolution. */
    fun joinOption(): Int = videoQuality

    /** The room's state codes: 1 join, 11 join as anchor, 3 leave the screen, 6/7/8 the exits. */
    fun stateList(): MutableLiveData<Int> = state

    /** Leaves the room and the screen. */
    fun exitRoom() {
        LiveRoomJNI.LeaveRoom()
        liveState.value = false
        state.value = 3
    }

    /** Leaves the room's connection, which ended with [code]; the screen stays (live-end page). */
    fun closeRoom(code: Int) {
        LiveRoomJNI.LeaveRoom()
        liveState.value = false
    }

    /** Keeps the room's connection for the small window while the screen goes. */
    fun detachRoom() {
        cleanScreen.value = false
    }

    fun getRoleData(): MutableLiveData<Int> = roleData

    fun getConfig(): LiveConfig = config

    fun getAudioModeLiveData(): MutableLiveData<Boolean> = audioMode

    /** The clean-screen mode: true hides the room's controls and other users' effects. */
    fun getCleanScreenData(): MutableLiveData<Boolean> = cleanScreen

    fun stickerEvents(): MutableLiveData<LRoomSticker> = stickers

    fun getFirstPageShown(): MutableLiveData<Boolean> = firstPageShown

    fun isGiftEffectBlocked(): Boolean = giftEffectBlocked

    fun getEffectMode(): Int = effectMode

    /** Official-room orders: no request for them is named anywhere, so the list stays empty. */
    fun getOrders(): MutableLiveData<ApiResult<OfficialRoomOrder>> = orders

    fun loadOrders(roomId: Int) {
    }

    fun getPxResult(): MutableLiveData<PxResult> = pxResult

    /** The resolution is the room's own setting: it is taken at once. */
    fun setPx(px: Int) {
        videoQuality = px
        pxResult.value = PxResult(SuccessRes(true), PxResult.Status(null))
    }
}
