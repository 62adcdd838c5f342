/*
 * Loads gift catalogs, category tabs, backpack items and gift title info from GiftApi, and turns
 * each server GiftItem into a GiftItemBean with display tags for the gift panel. Sending a gift
 * picks one of six endpoints based on blind-box status, CP relation and room kind, and runs on a
 * MainScope. Send results go out through shared flows: a ConfigSnapshot for every send, and an id
 * and resource-url map on roomFlow for blind boxes. A failed send is also passed to GiftRouter
 * with a reminder code. A plain list of GiveMsgItem is kept for callers to add to, remove from and
 * clear, and DataStore flags record which room kinds have been opened.
 */
package com.km.core.composewidget.gift_panel

import android.content.Context
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.net.api.ApiException
import app.net.api.ApiResponse
import app.net.api.isApiException
import app.net.api.showError
import app.context.AppContextHolder
import call.result.Result2
import com.km.core.R
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.model.GiftTitleAndLevelBean
import com.km.core.model.RelationType
import app.ab.GlobalConfigHelper
import dagger.hilt.android.EntryPointAccessors
import datastore.getUserDrivenDataStores
import datastore.withDataStore
import app.gift.model2.GiftBanner
import app.gift.model2.GiftCategory
import app.gift.model2.GiftCategoryResult
import app.gift.model2.GiftItem
import app.gift.model2.GiftItemBean
import app.gift.model2.GiftNetResult
import app.gift.model2.GiftType
import app.gift.model2.LiveGiftBackpackResult
import app.gift.model2.LiveSendGiftResult
import app.gift.model2.PanelItem
import app.gift.model2.RedPacketGiftItem
import config2.ConfigSnapshot
import app.report.ReminderType
import app.report.SensorsTracker
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.gift.model.GiveMsgItem
import app.fans2.GiftPanelType
import navigation.ResUtils
import app.resultext.isSuccess
import app.ui.getGson

class GiftPanelViewModel2(
    private val service: GiftApi,
    context: Context,
) {
    companion object {
        /** The one instance of the app's Hilt graph (callers read it as instance / getInstance()). */
        @JvmStatic
        val instance: GiftPanelViewModel2
            get() = create()

        /**
         * Resolves the object through the Hilt entry point GiftPanelProvider on the application
         * context; the instance getter calls this on every read, so whether callers share one
         * object depends on how that binding is scoped.
         */
        fun create(): GiftPanelViewModel2 {
            val context = AppContextHolder.getContext()
            return EntryPointAccessors.fromApplication(context, GiftPanelProvider::class.java).getContent()
        }

        /**
         * Both keys live in the user-driven DataStore, are written only by markRoomOpened, and are
         * only ever set to true here.
         */
        private val HAVE_OPEN_WISH_GIFT_LIVE_ROOM_FLAG = booleanPreferencesKey("have_open_wish_gift_live_room")
        private val HAVE_OPEN_WISH_GIFT_CHAT_ROOM_FLAG = booleanPreferencesKey("have_open_wish_gift_chat_room")
    }

    /**
     * Returns before the write finishes because the work is launched on the scope; room types
     * other than Live and Chat write nothing.
     */
    fun markRoomOpened(type: RoomTypeEnum) {
        scope.launch {
            when (type) {
                RoomTypeEnum.Live -> {
                    giftEvents.withDataStore { pref ->
                        pref[HAVE_OPEN_WISH_GIFT_LIVE_ROOM_FLAG] = true
                    }
                }

                RoomTypeEnum.Chat -> {
                    giftEvents.withDataStore { pref ->
                        pref[HAVE_OPEN_WISH_GIFT_CHAT_ROOM_FLAG] = true
                    }
                }

                else -> Unit
            }
        }
    }


    /**
     * Holds the largest ts accepted from a successful send reply; it starts at 0, so the first
     * reply with a non-negative ts is always accepted.
     */
    private var luckValue: Long = 0

    /**
     * MainScope pairs a SupervisorJob with the main dispatcher, so every launch here runs on the
     * main thread and one failed coroutine does not cancel the others.
     */
    private val scope = MainScope()

    /**
     * Created with no replay and no buffer: emit suspends until every current collector has taken
     * the value, and a value emitted while nobody collects is dropped.
     */
    private val giftMessages = MutableSharedFlow<ConfigSnapshot>()
    private val giftMessagesFlow = giftMessages.asSharedFlow()

    private val wishGiftMessages = MutableSharedFlow<HashMap<String, String>>()
    private val wishGiftMessagesFlow = wishGiftMessages.asSharedFlow()

    private val chatGiftMessages = MutableSharedFlow<GiveMsgItem>()
    private val chatGiftMessagesFlow = chatGiftMessages.asSharedFlow()

    /**
     * Not synchronized; getGifts hands out this same list, so changes made by callers and by
     * addGift, removeGift and clearGifts all land in one shared instance.
     */
    private val gifts = mutableListOf<GiveMsgItem>()

    /**
     * One flow of DataStores built from the constructor's context; this is the only use of that
     * context.
     */
    private val giftEvents: Flow<DataStore<Preferences>> = getUserDrivenDataStores(context)

    /**
     * Carries one map per successful blind-box send, with keys "id" and "resource_url".
     */
    val roomFlow: SharedFlow<HashMap<String, String>>
        get() = wishGiftMessagesFlow

    /**
     * Serializes the settings list to a JSON string with Gson and posts it through setWishGift
     * under the room type's code; returns true on success, otherwise shows the error and returns
     * false.
     */
    suspend fun checkRoomLimit(
        rte: RoomTypeEnum,
        list: List<WishGiftSettingBean>,
    ): Boolean {
        val result: Result2<*> = service.setWishGift(
            rte.code,
            getGson().toJsonTree(list).toString()
        )
        if (result.isSuccess) {
            return true
        } else {
            // The cast assumes every non-success result is a Result2.Failure.
            showError(result as Result2.Failure)
            return false
        }
    }

    fun getChatGiftMessagesFlow(): SharedFlow<GiveMsgItem> = chatGiftMessagesFlow
    fun getGiftMessagesFlow(): SharedFlow<ConfigSnapshot> = giftMessagesFlow
    /**
     * Returns the live list, not a copy.
     */
    fun getGifts(): MutableList<GiveMsgItem> = gifts

    fun clearGifts() {
        gifts.clear()
    }

    fun addGift(gift: GiveMsgItem) {
        gifts.add(gift)
    }

    /**
     * Launching keeps the caller from suspending while emit waits for collectors.
     */
    fun postChatGift(gift: GiveMsgItem) {
        scope.launch {
            chatGiftMessages.emit(gift)
        }
    }

    fun removeGift(msgId: String) {
        // Removes every entry with a matching msgId; if none match, nothing changes.
        gifts.removeIf { it.msgId == msgId }
    }

    /**
     * Returns at once; the request runs on the scope. Callers learn the outcome through
     * giftMessages, roomFlow (blind boxes) and onSendGiftResult, which gets the new balance on an
     * accepted success or null for one specific error code.
     */
    fun sendGift(
        gift: GiftItemBean,
        roomId: Int,
        type: GiftRoomKind,
        targetId: List<Int>,
        count: Int,
        isQuickSend: Boolean = false,
        isJoinWelviLio: Boolean = false,
        profileSource: Int? = null,
        backGift: Int = 0,
        recordId: Long? = null,
        onSendGiftResult: (Long?) -> Unit = {},
    ) {
        // --- 决定 type 数值 ---
        val isGiftSingleSend = gift.packageId != null
        // Checks run in priority order. For example, a blind box that also has a packageId gets 2,
        // not 5, and a quick send gets 3 no matter what.
        val giftType = when {
            isQuickSend -> 3
            isGiftSingleSend -> 2
            gift.isBlindBox -> 5
            else -> 1
        }

        scope.launch {


            // For example, targets [12, 34] become "12,34"; an empty list becomes an empty string.
            val ids = targetId.joinToString(",")
            // A non-numeric gift id is sent as 0.
            val giftId = gift.id.toIntOrNull() ?: 0

            // Blind boxes are matched first, so relationType is ignored for them and their count
            // is fixed at 1. Non-CP gifts split next on private chat versus room. Any gift left
            // over is a CP gift.
            val result: Result2<*> = when {
                // 1) 特殊礼物
                gift.isBlindBox && type == GiftRoomKind.PrivateChat -> service.sendChatBlindBoxGift(
                    giftType, roomId, ids, giftId, 1
                )
                gift.isBlindBox && type != GiftRoomKind.PrivateChat -> service.sendBlindBoxGift(
                    giftType, roomId, ids, giftId, 1
                )

                // 2) 普通礼物
                gift.relationType != RelationType.CP.value && type == GiftRoomKind.PrivateChat -> service.sendChatGift(
                    giftType, ids, giftId, count, gift.packageId ?: 0
                )

                gift.relationType != RelationType.CP.value && type != GiftRoomKind.PrivateChat -> {
                    // A non-zero backGift is sent as the flag 1. The room kind's typeId is sent as
                    // liveMode, and recordId as the session.
                    service.sendRoomGift(
                        giftType, roomId, ids, giftId,
                        if (backGift != 0) 1 else 0,
                        count,
                        gift.packageId,
                        liveMode = type.typeId,
                        session = recordId,
                    )
                }

                // 3) CP 礼物
                type == GiftRoomKind.PrivateChat -> service.sendChatCpGift(
                    giftType, ids, gift.packageId ?: 0, giftId, count
                )

                else -> service.sendRoomCpGift(
                    giftType, roomId, gift.packageId ?: 0, ids, giftId, count
                )
            }
            // ---------- 统一处理结果 ----------
            if (result.isSuccess) {
                // A success with null data skips the balance callback but still emits the events
                // below.
                val data = ((result as Result2.Success<*>).body as ApiResponse<*>).data as LiveSendGiftResult?
                if (data != null) {
                    // luckValue only ever grows, so the callback fires only for a result no older
                    // than the latest seen (by its ts), and a late reply cannot restore an older
                    // balance. The callback gets the balance left after the send.
                    if (data.ts >= luckValue) {
                        luckValue = data.ts
                        onSendGiftResult(data.balance)
                    }
                }
                // Only blind boxes are broadcast on roomFlow; a missing resource url is sent as an
                // empty string.
                if (gift.isBlindBox) {
                    wishGiftMessages.emit(
                        hashMapOf("id" to gift.id, "resource_url" to (gift.resourceUrl ?: ""))
                    )
                }
                // A success snapshot always has an empty message and code 0; the failure branch
                // reuses the same shape.
                giftMessages.emit(ConfigSnapshot(roomId, "", 0, gift.isBlindBox, backGift))
                // Tracked only for sends that carry a profileSource and come from scene 6; on
                // success the error code is always 0.
                if (profileSource != null && gift.fromScene == 6) {
                    SensorsTracker.trackEventPairs(
                        "profile_card_gift",
                        "toUid" to ids,
                        "errorCode" to 0
                    )
                }
            } else {
                // Any cause that is not an ApiException is reported with errCode 0, alongside the
                // failure's own message.
                val failure = (result as Result2.Failure).failureReason
                val e = failure.cause
                val errCode =
                    if (e.isApiException()) (e as ApiException).statusCode else 0
                val message = failure.message
                giftMessages.emit(
                    ConfigSnapshot(roomId, message, errCode, gift.isBlindBox, backGift)
                )
                // --- 提醒广播 ---
                val basePos = if (backGift != 0) {
                    ReminderType.CHAT_BACK_GIFT.code
                } else if (isJoinWelviLio) {
                    when (type) {
                        GiftRoomKind.ChatRoom -> ReminderType.CHAT_JOIN_FANS_GROUP_OUT_OF_BALANCE.code
                        else -> ReminderType.JOIN_FANS_GROUP_OUT_OF_BALANCE.code
                    }
                } else {
                    when (type) {
                        GiftRoomKind.ChatRoom -> ReminderType.CHAT_GIFT_OUT_OF_BALANCE.code
                        GiftRoomKind.LiveRoom -> ReminderType.LIVE_GIFT_OUT_OF_BALANCE.code
                        GiftRoomKind.PrivateChat -> ReminderType.PRIVATE_CHAT_GIFT_OUT_OF_BALANCE.code
                    }
                }
                // luckyPos is always the same as basePos, so GiftRouter gets the same code in both
                // positions.
                val luckyPos = basePos
                GiftRouter.handleGiftResult(errCode, message, basePos, luckyPos)

                if (profileSource != null && gift.fromScene == 6) {
                    SensorsTracker.trackEventPairs(
                        "profile_card_gift",
                        "toUid" to ids,
                        "errorCode" to errCode
                    )
                }
                // Only this error code calls the callback (with null); every other failure leaves
                // it uncalled.
                if (errCode == 6006002) {
                    onSendGiftResult(null)
                }
            }
        }
    }


    /**
     * Wraps a bare numeric id in a GiftItemBean with an empty name and url and a price of 0, then
     * delegates to sendGift with no profile source, record id or callback, so the outcome reaches
     * callers only through the flows.
     */
    fun sendGiftToTarget(
        giftId: Int,
        roomId: Int,
        type: GiftRoomKind,
        targetId: List<Int>,
        count: Int,
        isJoinWelviLio: Boolean = false,
        backGift: Int = 0
    ) {
        val giftItem = GiftItemBean(
            giftId.toString(),
            "",
            0,
            url = ""
        )
        sendGift(
            gift = giftItem,
            roomId = roomId,
            type = type,
            targetId = targetId,
            count = count,
            isQuickSend = false,
            isJoinWelviLio = isJoinWelviLio,
            backGift = backGift
        )
    }

    /**
     * Red-packet and lucky gifts are looked up by the rewardConfigId set in toPanelContentState (0
     * if missing); every other type uses its numeric id (0 if not numeric). Returns null on
     * failure or when there is no data, without showing an error.
     */
    suspend fun fetchGiftTitleOnly(gift: GiftItemBean, liveId: Int, uids: List<Int>, from: Int): GiftTitleAndLevelBean? {
        val ids = uids.joinToString(",")
        val id = if (gift.giftType != GiftType.LUCK_RED_PACKET && gift.giftType != GiftType.LUCKY) {
            gift.id.toIntOrNull() ?: 0
        } else {
            gift.rewardConfigId ?: 0
        }
        val result: Result2<*> = service.getGiftTitle(liveId, ids, id, gift.giftType.code, gift.packageId)
        if (!result.isSuccess) {
            return null
        }
        val giftTitle = ((result as Result2.Success<*>).body as ApiResponse<*>).data as GiftTitleAndLevelBean?
            ?: return null
        val titleInfo = giftTitle.titleInfo
        // Fills placeholders in place on the returned bean. For example, with liveId 5 and from 2,
        // "p?r=#RID#&f=#FROM#" becomes "p?r=5&f=2". The Regex pattern has no special characters,
        // so it matches the literal text.
        if (titleInfo != null) {
            titleInfo.targetUrl = giftTitle.titleInfo?.targetUrl
                ?.replace("#RID#", liveId.toString())
                ?.replace(Regex("#FROM#"), from.toString())
        }
        return giftTitle
    }

    /**
     * Builds a single tab labelled with the gift string from the common list; null data gives an
     * empty tab. isExpanded is true exactly when that list is empty. Returns null only on failure.
     */
    suspend fun fetchPanelGifts(uid: Int, from: Int): List<GiftPanel.PanelContentState>? {
        val result: Result2<*> = service.getGiftList(uid, from)
        if (!result.isSuccess) {
            showError(result as Result2.Failure)
            return null
        }
        val net = ((result as Result2.Success<*>).body as ApiResponse<*>).data as GiftNetResult?
        val gifts: List<GiftItem>? = net?.common
        val tab = GiftPanel.PanelContentState().apply {
            text = ResUtils.getString(R.string.gift)
            this.gifts.clear()
            this.gifts.addAll((gifts ?: emptyList()).map { toGiftItem(it) })
            isExpanded = gifts.isNullOrEmpty()
        }
        return listOf(tab)
    }


    suspend fun fetchGiftTabs(uid: Int, from: Int): List<GiftPanel.PanelContentState> {
        // A uid of 0 or less calls the endpoint without a uid.
        val result: Result2<*> = if (uid <= 0) {
            service.getCateGiftList(from = from)
        } else {
            service.getCateGiftList(uid, from)
        }
        if (!result.isSuccess) {
            showError(result as Result2.Failure)
            return emptyList()
        }
        val cat = ((result as Result2.Success<*>).body as ApiResponse<*>).data as GiftCategoryResult?
        val banner: GiftBanner? = cat?.banner
        val cateList: List<GiftCategory> = cat?.cate ?: emptyList()
        // Each category becomes one tab, and every tab shares the same banner object as its
        // selection.
        return cateList.map { toPanelContentState(it, banner) }
    }

    /**
     * Special gifts (specialFlag 1) are removed unless the global config's showSpecialGifts is 1.
     * That value is read at call time, so a config change affects the next fetch.
     */
    suspend fun fetchGiftList(uid: Int, cid: GiftPanelType): List<GiftItemBean>? {
        val result: Result2<*> = service.getGiftList(uid, cid.code)
        if (!result.isSuccess) {
            showError(result as Result2.Failure)
            return null
        }
        val net = ((result as Result2.Success<*>).body as ApiResponse<*>).data as GiftNetResult?
        val list: List<GiftItem> = net?.common ?: emptyList()
        // 配置为 1 时不过滤特殊礼物
        if (GlobalConfigHelper.getConfigFlow().value.showSpecialGifts == 1) {
            return list.map { v -> toGiftItem(v) }
        }
        return list.asSequence()
            .filter { isNotSpecial(it) }
            .map { mapGift(it) }
            .toList()
    }

    /**
     * 获取背包礼物列表，失败时返回 null。
     */
    suspend fun fetchRecommendGifts(): List<GiftItem>? {
        // A success with null data gives an empty list; only a failure gives null, after showing
        // the error.
        val result: Result2<*> = service.getPackageGift()
        if (result.isSuccess) {
            val wrapper = ((result as Result2.Success<*>).body as ApiResponse<*>).data as LiveGiftBackpackResult?
            return wrapper?.list ?: emptyList()
        }
        showError(result as Result2.Failure)
        return null
    }


    /**
     * Passes null through, so callers can tell a failed fetch from an empty backpack.
     */
    suspend fun fetchGiftsMapped(): List<GiftItemBean>? {
        val giftItems = fetchRecommendGifts()
        return giftItems
            ?.map { toGiftItem(it) }
    }

    private fun isNotSpecial(it: GiftItem) = it.specialFlag != 1

    private fun mapGift(it: GiftItem): GiftItemBean = toGiftItem(it)


    /**
     * The tab's count field holds the category id, not a number of gifts.
     */
    private fun toPanelContentState(
        category: GiftCategory,
        banner: GiftBanner?
    ): GiftPanel.PanelContentState = GiftPanel.PanelContentState().apply {
        count = category.id ?: 0
        text = category.name ?: ""
        gifts.clear()
        // 按分类给出的顺序追加额外的礼物分组
        category.playOrderField?.forEach { key ->
            when (key) {
                "blindBoxList" -> {
                    val blindBoxList = category.blindBoxList
                    if (!blindBoxList.isNullOrEmpty()) {
                        gifts.addAll(blindBoxList.map { e -> toGiftItem(e, GiftType.BLIND_BOX) })
                    }
                }

                "luckRedPacketConfig" -> {
                    val configs = category.luckRedPacketConfig
                    if (!configs.isNullOrEmpty()) {
                        // Configs without ginfo are dropped. rewardConfigId is set so that
                        // fetchGiftTitleOnly can look the gift up by its config.
                        gifts.addAll(configs.map { config ->
                            config.ginfo?.let { e -> toGiftItem(e, GiftType.LUCK_RED_PACKET) }
                                ?.apply { rewardConfigId = config.id }
                        }.filterNotNull())
                    }
                }

                "rebackCoinGiftConfig" -> {
                    val configs = category.rebackCoinGiftConfig
                    if (!configs.isNullOrEmpty()) {
                        gifts.addAll(configs.map { config ->
                            config.ginfo?.let { e -> toGiftItem(e, GiftType.LUCKY) }
                                ?.apply { rewardConfigId = config.id }
                        }.filterNotNull())
                    }
                }

                "redPacketConfig" -> {
                    // Red packets become RedPacketGiftItem entries with only a name and an image,
                    // rather than GiftItemBean.
                    val configs = category.redPacketConfig
                    if (!configs.isNullOrEmpty()) {
                        gifts.addAll(configs.map { config ->
                            RedPacketGiftItem(config.name ?: "", config.image ?: "")
                        })
                    }
                }

                else -> Unit
            }
        }
        // The category's ordinary gifts always come after the extra groups.
        gifts.addAll((category.list ?: emptyList()).map { e -> toGiftItem(e) })
        // Depends only on the ordinary list, so a tab with only extra groups is still marked
        // expanded.
        isExpanded = category.list.isNullOrEmpty()
        selection = banner
    }

    /**
     * Tags are added in a fixed order: the wish tag (wishFlag 1), then the gradient surprise tag
     * (red packets only), then the badge image.
     */
    private fun toGiftItem(gift: GiftItem, type: GiftType = GiftType.NORMAL): GiftItemBean {
        val tags = ArrayList<PanelItem>()
        if (gift.wishFlag == 1) {
            tags.add(
                PanelItem.TitledItem(
                    0xFFF85195,
                    ResUtils.getString(R.string.wish_gift_tag)
                )
            )
        }
        if (type == GiftType.LUCK_RED_PACKET) {
            val brush = Brush.horizontalGradient(
                listOf(
                    Color(0xFFF02436),
                    Color(0xFFFFB466)
                )
            )
            tags.add(
                PanelItem.BrushItem(
                    ResUtils.getString(R.string.suprised),
                    brush
                )
            )
        }
        // An empty badge url adds no tag.
        gift.badgeUrl?.takeIf { it.isNotEmpty() }
            ?.let { tags.add(PanelItem.UrlItem(it)) }
        // The server price goes into rank, a missing num becomes 0, and bid becomes packageId. A
        // non-null packageId makes sendGift use type 2 and route the send as a backpack gift.
        return GiftItemBean(
            id = gift.id.toString(),
            name = gift.name ?: "",
            rank = gift.price,
            count = gift.num ?: 0,
            url = gift.image ?: "",
            badge = gift.badgeUrl,
            tagList = tags,
            typeId = gift.type,
            giftType = type,
            packageId = gift.bid,
            resourceUrl = gift.resourceUrl,
            relationType = gift.relType ?: 0,
        )

    }

}
