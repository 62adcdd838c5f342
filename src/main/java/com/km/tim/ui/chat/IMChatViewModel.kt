/*
 * Holds the state behind a private chat page and runs its network calls in viewModelScope. At
 * construction three coroutines start. One moves notices from the shared barrage store into
 * translationStore. One pauses that store while a notice is showing. One feeds chat-page notices
 * into the store. The other methods call ChatApi, TranslateApi and GiftApi and write the results
 * into Compose state, StateFlows, a LiveData or the MomentDetailViewModel in userProfile, which
 * the page reads back through the getters. setTargetUid must run before loadData, and loadUserInfo
 * takes the title from settingLiveData, so its result depends on whether loadChatSetting has
 * posted first.
 */
package com.km.tim.ui.chat

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.ApiException
import app.resultext.getOrNull
import app.net.api.isApiException
import app.net.api.showError
import app.barrage2.BarrageManager
import app.barrage2.BulletNoticeReporter
import app.barrage2.NoticeInfo
import app.chat.api.ChatApi
import com.km.core.R
import com.km.core.composewidget.gift_panel.GiftApi
import com.km.core.function.relationship.RoomType
import com.km.core.model.ChatSettingResult
import com.km.core.model.TranslationMsgInfo
import com.km.tim.model.IMWrapTimMessage
import gift.GiftPlayer
import gift.GiftResourceManager
import app.gift.model.GiveGiftItem
import app.im3.ImMessageFlow
import app.report.ExposureAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import notice.NoticeBarState
import privacy.PrivacyRepository
import app.profile.MomentDetailViewModel
import app.profile.MomentDetailViewModel.DetailDataWrapper
import app.profile.MomentDetailViewModel.PhotoAlbumItem
import call.result.Result2
import app.resultext.isSuccess
import app.resultext.onFailure
import app.resultext.onSuccess
import app.navigation.showAppToastRes
import app.evaluation.TranslateApi
import app.userhead.toHeadState
import app.util.EmojiMentionProcessor
import app.util.IntimacyFlow

/**
 * 私聊聊天会话 ViewModel
 */
class IMChatViewModel(
    private val service: GiftApi,
) : ViewModel() {
    
    // 聊天接口
    private val chatRepository: ChatApi = ChatApi.api
    // 翻译接口
    private val translateRepository: TranslateApi = TranslateApi.api
    
    /**
     * Starts at 0, and in the code shown only sendGiftEvent changes it, setting it to 1.
     */
    private val unreadCountState = MutableStateFlow(0)
    private val unreadCountFlow: StateFlow<Int> = unreadCountState.asStateFlow()
    
    // 输入框内容
    private var inputText = ""
    
    // loading状态
    private val loadingState = mutableStateOf(false)
    
    // 权限检查未通过时的结果
    private val dialogState = mutableStateOf<ChatApi.CheckPermsResult?>(null)
    
    // 聊天会话免费消息事件
    private val eventState =
        MutableStateFlow<ChatApi.FreeMsgNums?>(null)
    /**
     * Read-only view that stays null until loadChatEvents gets a successful response with non-null
     * data.
     */
    private val eventFlow: StateFlow<ChatApi.FreeMsgNums?> = eventState.asStateFlow()
    
    // 聊天设置
    @get:JvmName("settingLiveDataLazy")
    private val settingLiveData: MutableLiveData<ChatSettingResult> by lazy { MutableLiveData<ChatSettingResult>() }
    
    // 未读徽标状态: the count event 422004 brings after a gift-panel web page (jumpPackWeb); -99
    // marks it handled (StateFlowCollector / GiftReceiveCollector)
    private val unreadBadgeState = MutableStateFlow(-99)
    
    // 用户资料 VM
    private val userProfile = MomentDetailViewModel()
    
    // 通知队列
    private val messageList = BarrageManager.getNoticeStore()
    
    // 当前展示的通知
    private val translationStore = NoticeBarState()
    
    // 提示词
    private val inputTextState = mutableStateOf<String?>(null)
    
    // 聊天对象 uid
    private var targetUid = 0

    // 好友值变化，聊天页收到关系值通知后发出
    private val relationValueFlow = MutableSharedFlow<Int>()
    
    // 首次聊天提示是否显示 (hidden until the page has read today's stored flag)
    private val firstTipVisible = mutableStateOf(false)
    
    // 大图预览的图片地址，null 时不显示预览
    private val previewImage = mutableStateOf<String?>(null)
    
    /**
     * The three loops run as sibling coroutines so each collect can suspend without holding up the
     * others, and all are cancelled when viewModelScope is cancelled on clear.
     */
    init {
        viewModelScope.launch {
            // 收集通知队列的通知
            launch { loopMessageEvents() }
            // 有通知展示时暂停通知队列，否则恢复
            launch { loopGiftState() }
            // 拉取聊天页通知到通知队列
            launch { loopChatPageOpen() }
        }
    }
    
    /**
     * 收集通知，可点击通知上报曝光后设为当前展示的通知
     */
    private suspend fun loopMessageEvents() {
        // Every notice of any type becomes the current notice. Before that, only a
        // NormalNoticeInfo whose reportTag is an Int is reported as shown.
        messageList.notices.collect { msg ->
            if (msg is NoticeInfo.NormalNoticeInfo) {
                // A reportTag that is null or not an Int becomes null through the safe cast, so
                // the report is skipped without throwing.
                val adInfo = msg.reportTag as? Int
                if (adInfo != null) {
                    BulletNoticeReporter.reportBulletNotice(adInfo, ExposureAction.SHOW)
                }
            }
            // Setting a non-null current notice is what makes loopGiftState pause the queue.
            translationStore.update(msg)
        }
    }
    
    /**
     * 根据是否有通知在展示，暂停或恢复通知队列
     */
    private suspend fun loopGiftState() {
        // Re-reads translationStore.current whenever the snapshot state it reads changes.
        val giftDerivedFlow = snapshotFlow { translationStore.current }
        // Maps each value to whether a notice is showing: notice A gives true and null gives
        // false.
        val giftFlow = object : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) {
                giftDerivedFlow.collect { collector.emit(it != null) }
            }
        }
        // When notice A is replaced directly by notice B, true is emitted twice, but
        // distinctUntilChanged lets pause run only once. Resume runs only on the switch back to
        // false.
        giftFlow.distinctUntilChanged().collect { isPlaying ->
            if (isPlaying) {
                messageList.pause()
            } else {
                messageList.resume()
            }
        }
    }
    
    /**
     * 拉取聊天页场景的通知到通知队列
     */
    private suspend fun loopChatPageOpen() {
        // Passes the same store that loopMessageEvents collects, so CHAT_PAGE notices reach
        // translationStore through that loop.
        BarrageManager.collectNotices(BarrageManager.BarrageScene.CHAT_PAGE, store = messageList)
    }
    
    /**
     * 请求 cp 礼物接口
     * @param message 消息
     * @return 成功返回 true，特定错误码返回 false，其他失败返回 null
     */
    suspend fun sendGiftMessage(message: IMWrapTimMessage): Boolean? {
        val gift = message.gift
        // Sends the gift's logId, or 0 when it is null, together with 0 and the private-chat room
        // code.
        val result = service.receiveCpGift(
            gift.logId ?: 0,
            0,
            RoomType.PRIVATE_CHAT.code)
        // On success a toast is shown and true is returned without any further checks.
        if (result.isSuccess()) {
            showAppToastRes(R.string.cp_success)
            return true
        }
        // Any non-success result is cast to Failure, and its cause is inspected for an API status
        // code.
        val failure = result as Result2.Failure
        val exception = failure.failureReason.cause
        if (exception.isApiException()) {
            when ((exception as ApiException).statusCode) {
                // These five codes show the error and return false. Every other failure also shows
                // the error but returns null. For example, status 6006012 gives false, and a
                // failure whose cause is not an ApiException gives null.
                6006011, 6006012, 6006014, 6006016, 6006017 -> {
                    showError(failure)
                    return false
                }
            }
        }
        showError(failure)
        return null
    }
    
    /**
     * 请求 cp 礼物接口，返回接口数据
     * @param message 消息
     */
    suspend fun sendGiftForFree(message: IMWrapTimMessage): Any? {
        // Calls rejectCpGift with the logId, or 0 when it is null. Returns the response's data, or
        // null when the call fails or the data is absent.
        val giftId = message.gift.logId ?: 0
        val result = service.rejectCpGift(
            giftId,
            0)
        return result.getOrNull()?.data
    }
    
    /**
     * 设置弹窗提示词
     */
    fun setAlertText(text: String?) {
        // getAlertText reads this value back and returns null until it has been set.
        inputTextState.value = text
    }
    
    /**
     * 设置输入框内容
     */
    fun setInputText(text: String) {
        // Plain field, not observable state. loadChatSetting may later overwrite it with
        // init_text.
        inputText = text
    }
    
    /**
     * 设置loading状态
     */
    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }
    
    /**
     * 消息翻译
     * @param info 消息
     * @param from 翻译from
     * @param to 翻译to
     * @param callback 翻译成功回调
     */
    fun translateMessage(
        info: TranslationMsgInfo,
        from: Int,
        to: Int,
        callback: () -> Unit,
    ) {
        // Runs asynchronously. The callback fires only on success, after info has been updated.
        viewModelScope.launch {
            // 调用翻译接口
            val result =
            translateRepository.translate(from, to, info.needTranslate ?: "")
            // The "content" entry is taken from the data map, or an empty string when it is
            // missing. Mentions and emoji are then restored against info before translateStatus is
            // set to 2.
            result.getOrNull()?.data?.let {
                val transleate = it["content"]   ?: ""
                // 保存翻译结果
                info.translateBody = EmojiMentionProcessor.restoreMentionsAndEmoji(transleate, info)
                info.translateStatus = 2
                // 翻译数据返回
                callback()
            } ?: { info.translateBody = ""; info.translateStatus = 0 }.invoke()
        }
    }
    
    /**
     * 请求聊天权限
     * @param peerId 对方 id
     * @param onFail 失败回调，参数为错误码
     */
    fun loadGiftCount(peerId: Int, onFail: ((Int) -> Unit)?) {
        viewModelScope.launch {
            // Calls buyPerms for the peer. On success with data it emits the recordId and clears
            // dialogState. On success with null data nothing changes.
            val result = chatRepository.buyPerms(peerId)
            if (result.isSuccess()) {
                val data = (result as Result2.Success).body.data
                if (data == null) return@launch
                ImMessageFlow.emitInteger(data.recordId)
                dialogState.value = null
                return@launch
            } else {
                val error = result as Result2.Failure
                showError(error)
                val exception = error.failureReason.cause
                // Uses the API status code when the cause is an ApiException and 0 otherwise. For
                // example, a timeout calls onFail(0) after the error is shown.
                val statusCode = if (exception.isApiException()) {
                    (exception as ApiException).statusCode
                } else {
                    0
                }
                onFail?.invoke(statusCode)
            }
        }
    }
    
    // 拉取聊天会话免费消息事件
    fun loadChatEvents() {
        // Failures and null data leave eventState unchanged and show no error.
        viewModelScope.launch(Dispatchers.Main) {
            val result = chatRepository.getFreeMsgNums()
            if (result.isSuccess()) {
                (result as Result2.Success).body.data?.let {data ->
                    eventState.emit(data)
                }
            }
        }
    }
    
    /**
     * 检测消息操作权限，允许时执行 operation，否则保存检查结果用于弹窗
     * @param peerId peerId
     * @param type 操作类型
     * @param operation 允许操作时的回调
     */
    fun updateMessageType(peerId: Int, type: ChatApi.OpType, operation: (() -> Unit)?) {
        viewModelScope.launch {
            // Sends the enum ordinal as the operation type, so changing the order of
            // ChatApi.OpType changes what the server receives.
            val result = chatRepository.checkPerms(peerId, type.ordinal)
            result.onSuccess() {
                // allowOp equal to 1 runs operation. Any other value stores the result in
                // dialogState for the page to show. A null body does neither.
                it.body.data?.let { data ->
                    if (data.allowOp == 1){
                        operation?.invoke()
                    } else {
                        dialogState.value = data
                    }
                }
            }.onFailure { error ->
                showError(error)
            }
        }
    }
    
    /**
     * 构建礼物消息
     */
    fun buildGiftMessage(user1: String?, user2: String?, gift: GiveGiftItem): GiftPlayer.GiftItem? {
        // Returns null when resourceUrl is null or empty, or when GiftResourceManager has no info
        // for the gift. The "user1" and "user2" extras are added only for non-null names.
        val resourceUrl = gift.resourceUrl
        if (!resourceUrl.isNullOrEmpty()) {
            return GiftResourceManager.getInstance()
                .getResourceInfo(gift.id, resourceUrl)?.apply {
                    user1?.let{
                        putExtra("user1", user1)
                    }
                    user2?.let {
                        putExtra("user2", user2)
                    }
                }
        }
        return null
    }

    /**
     * 获取提示词
     */
    fun getAlertText(): String? {
        return inputTextState.value
    }
    
    /**
     * Returns the mutable flow itself, so the page can both read it and write the badge value
     * back.
     */
    fun getUnreadBadgeState() = unreadBadgeState
    
    /**
     * Created lazily on first access through this getter or loadChatSetting.
     */
    fun getSettingLiveData() = settingLiveData
    
    fun getUnreadCountFlow() = unreadCountFlow
    
    fun getEventFlow() = eventFlow
    
    fun getInputText() = inputText
    
    fun getMessageList() = messageList
    
    fun getTranslationStore() = translationStore

    fun getRelationValueFlow() = relationValueFlow
    
    /**
     * Returns the mutable state, so the page can clear the stored permission result after showing
     * it.
     */
    fun getDialogState() = dialogState
    
    /**
     * Reads the current value once. It is not a subscription.
     */
    fun isLoading() = loadingState.value

    /**
     * Same instance that loadUserInfo fills, so the page observes its fields after each load.
     */
    fun getUserProfile() = userProfile
    
    fun setTargetUid(uid: Int) {
        // Must be set before loadData, which otherwise requests the default uid 0.
        targetUid = uid
    }
    
    /**
     * 拉取聊天对象的资料与免费消息数
     */
    fun loadData() {
        // Both requests run as separate coroutines, so their completion order is not fixed.
        loadUserInfo(targetUid)
        loadChatEvents()
    }
    
    /**
     * Starts false.
     */
    fun isFirstTipVisible() = firstTipVisible.value
    
    fun setFirstTipVisible(visible: Boolean) {
        firstTipVisible.value = visible
    }
    
    /**
     * null means no preview is shown.
     */
    fun getPreviewImage() = previewImage.value
    
    fun setPreviewImage(url: String?) {
        previewImage.value = url
    }

    /**
     * Dismisses every notice in the store obtained from BarrageManager. The loops stop with
     * viewModelScope.
     */
    override fun onCleared() {
        // 清理通知队列
        messageList.dismissAll()
    }
    
    /**
     * 拉取聊天配置
     */
    fun loadChatSetting(type: Int) {
        // Posts non-null data to settingLiveData, and a non-null init_text replaces inputText.
        // Failures are ignored silently.
        viewModelScope.launch(Dispatchers.Main) {
            val result = chatRepository.getSetting(type)
            result.onSuccess { success ->
                success.body.data?.let { data ->
                    settingLiveData.postValue(data)
                    data.init_text?.let {
                        inputText = it
                    }
                }
            }.onFailure { }
        }
    }

    /**
     * 拉取会话状态，满足条件时更新 unreadCountState
     */
    fun sendGiftEvent(type: Int) {
        // Emits 1 only when open is 1 and hasChat is 0, and every other response leaves the count
        // unchanged. Emitting 1 again does not notify collectors, because a StateFlow drops equal
        // values.
        viewModelScope.launch(Dispatchers.Main) {
            val result = chatRepository.getDisturbInfo(type)
            if (result.isSuccess()) {
                (result as Result2.Success).body.data?.let { data ->
                    if (data.open == 1){
                        if (data.hasChat == 0) {
                            unreadCountState.emit(1)
                        }
                    }
                }
            }
        }
    }

    /**
     * 发请求获取对应对方的用户信息
     */
    fun loadUserInfo(peerId: Int) {
        viewModelScope.launch {
            // On failure the error is shown and userProfile keeps its earlier contents.
            val result = chatRepository.getChatUserInfo(peerId)
            if (result.isSuccess()) {
                (result as Result2.Success).body.data?.let { data ->
                    val userInfo = data.getUserInfo()
                    val friendRel = data.friendRel
                    val photosList = data.photoList
                    val relList = data.relList
                    val isLiving = data.isLiving ?: false
                    val isMic = data.isMic ?: 0
                    val distance = data.distance ?: 0
                    val isLiveConnector = data.isLiveConnector ?: 0
                    
                    // 更新用户资料
                    userProfile.run {
                        // 设置隐私配置
                        userInfo?.privacySettingInteger?.let {
                            // Each option is one bit, indexed by its enum ordinal. For an option
                            // with ordinal 1, a setting of 6 (binary 110) turns it on, while 5
                            // (binary 101) turns it off.
                            selections[PrivacyRepository.PrivacyOption.HideDistance] = it and (1 shl PrivacyRepository.PrivacyOption.HideDistance.ordinal) != 0
                            selections[PrivacyRepository.PrivacyOption.HideActiveTime] = it and (1 shl PrivacyRepository.PrivacyOption.HideActiveTime.ordinal) != 0
                            selections[PrivacyRepository.PrivacyOption.HideVip] = it and (1 shl PrivacyRepository.PrivacyOption.HideVip.ordinal) != 0
                        }
                        
                        headState2 = userInfo?.toHeadState()
                        // 有备注名时用备注名，否则用昵称
                        title2 = if (!(settingLiveData.value?.remark.isNullOrEmpty())) settingLiveData.value?.remark else userInfo?.nick
                        // 设置签名
                        keyword2 = userInfo?.sign
                        // The profile fields are filled as follows: lastId2 gets activeSecs,
                        // scrollPos2 gets vipLevel (default 0), offset2 gets distance and page2
                        // gets isLiveConnector.
                        lastId2 = userInfo?.activeSecs
                        scrollPos2 = userInfo?.vipLevel ?: 0
                        offset2 = distance
                        page2 = isLiveConnector
                        // True when the user is living or isLiveConnector is non-zero. For
                        // example, isLiving false with isLiveConnector 2 gives true.
                        this.isLoading = isLiving || isLiveConnector != 0
                        // badgeCount2 gets isMic, which defaults to 0.
                        badgeCount2 = isMic
                        userInfo?.getBodyShadeBean()?.let {
                            nextCursor2 = it.name
                        }
                        
                        // Tabs are replaced only when relList is non-null, so a null list keeps
                        // the previous tabs. The lists below are always cleared.
                        if (relList != null) {
                            tabs.clear()
                            tabs.addAll(relList)
                        }
                        // 构建细节标签，身高、体重为 0 时不显示
                        details.clear()
                        // A height of "170" is added, while "0", "" or a non-numeric string parse
                        // to 0 and are skipped.
                        userInfo?.height?.let {
                            // Values that are 0 or empty (not set) are left out.
                            if ((it.toIntOrNull() ?: 0) != 0) {
                                details.add(
                                    DetailDataWrapper(
                                        content = it
                                    )
                                )
                            }
                        }
                        // Weight follows the same rule as height.
                        userInfo?.weight?.let {
                            if ((it.toIntOrNull() ?: 0) != 0) {
                                details.add(
                                    DetailDataWrapper(
                                        content = it
                                    )
                                )
                            }
                        }
                        // The attribute tag is added whenever the attribute bean exists, with no
                        // zero check.
                        userInfo?.getAttributeBean()?.let {
                            details.add(
                                DetailDataWrapper(
                                    content = it.name
                                )
                            )
                        }
                        pendingDetails.clear()
                        // Both dating tags are added whenever dating exists.
                        data.dating?.run {
                            pendingDetails.add(
                                DetailDataWrapper(
                                    content = timeType
                                )
                            )
                            pendingDetails.add(
                                DetailDataWrapper(
                                    content = findType
                                )
                            )
                        }
                        favorites.clear()
                        // favorites gets feature names and recommendations gets hobby names, both
                        // rebuilt from scratch on each load.
                        userInfo?.getFeatureList()?.forEach { itemFeature ->
                            favorites.add(DetailDataWrapper(content = itemFeature.name))
                        }
                        recommendations.clear()
                        userInfo?.getHobbiesList()?.forEach { itemFeatrue ->
                            recommendations.add(DetailDataWrapper(content = itemFeatrue.name))
                        }
                        
                        // 构建照片列表
                        photos.clear()
                        // A photo counts as locked unless show equals 1, so a missing show value
                        // also locks it.
                        photosList?.forEach { itemPhoto ->
                            val locked = itemPhoto.show != 1
                            photos.add(PhotoAlbumItem(itemPhoto.url, locked, itemPhoto.momentId))
                        }
                        
                        commentCount2 = userInfo?.anchorLv ?: 0
                        likeCount2 = userInfo?.guardLv ?: 0
                        // singerTitleLv is a string, and a missing or non-numeric value becomes 0.
                        singerLevel = (userInfo?.singerTitleLv ?: "").toIntOrNull() ?: 0
                        
                        // 同步更新 intimacy
                        val willDecr = data.willDecr ?: 0
                        val intimacy = data.friendRel?.intimacy ?: 0
                        // Emits willDecr, the peer id and the intimacy value, each defaulting to 0
                        // when absent, for other parts of the app to observe.
                        IntimacyFlow.emitIntimacy(IntimacyFlow.IntimacyItem(willDecr, peerId, intimacy))
                    }
                }
            } else {
                // The cast assumes every non-success result is a Failure.
                showError(result as Result2.Failure)
            }
        }
    }
}
