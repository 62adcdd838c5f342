package com.km.core.function.item_package

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.AppContextHolder
import app.evaluation.ChatBubbleApi
import app.evaluation.ProfileApi
import app.media.ui.AssetType
import app.net.api.ApiResponse
import app.net.api.unwrapData
import app.room.RoomBubble
import app.util.UserManager
import call.result.Result2
import com.km.core.R
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.function.chat_bubble_page.ChatBubbleScreen
import com.km.core.function.item_package.ItemPackageComposables2.ItemPackageMode
import com.km.core.function.item_package.ItemPackageComposables2.ItemPackageSingleBean
import com.km.core.function.item_package.ItemPackageComposables2.ItemPackageType
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import toast.ToastUtil

/**
 * 背包：按类型拉取用户已有的装扮和背包礼物，装备 / 取消装备装扮。
 *
 * Reads its arguments from the SavedStateHandle under the keys the openers write: MODE_KEY,
 * TYPE_KEY, ROOM_ID and REPORT_INFO. Without a mode it is the user's own backpack.
 */
@HiltViewModel
class ItemPackageViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val giftPanelManager: GiftPanelViewModel2,
    private val chatBubbleApi: ChatBubbleApi,
) : ViewModel() {

    /**
     * 上报来源。enable: opened from the create-room page; enter: opened inside a room.
     */
    data class ReportInfo(
        val enable: Boolean = false,
        val enter: Boolean = false,
    ) : Serializable

    private val api: ProfileApi get() = ProfileApi.api

    /** Null outside a room; the room pendant is then set without a room id. */
    private val roomId: Int? = savedStateHandle.get<Int>("ROOM_ID")

    private val reportInfo: ReportInfo? = savedStateHandle.get<ReportInfo>("REPORT_INFO")

    // GIFT and CAR both open on the first dress-up type, as ItemPackageState's index table does.
    val state = ItemPackageComposables2.ItemPackageState(
        savedStateHandle.get<ItemPackageMode>("MODE_KEY") ?: ItemPackageMode.Mine(),
        savedStateHandle.get<ItemPackageType>("TYPE_KEY") ?: ItemPackageType.CAR
    )

    /**
     * Loads the list of [type]. Called each time its tab is shown, so the list is fresh; a load
     * still running for the same type is not started twice.
     */
    fun switchType(type: ItemPackageType) {
        val page = state.pageStates.getValue(type)
        if (page.isLoadingFirst()) return
        page.setLoadingFirst(true)
        viewModelScope.launch {
            val list = loadList(type)
            if (list != null) {
                page.list = list
                page.isError = false
                page.setLoadedOnce(true)
            } else {
                page.isError = true
            }
        }.invokeOnCompletion {
            page.setLoadingFirst(false)
        }
    }

    /**
     * 装备或取消装备：an item in use is taken off, any other is put on. On success the list marks
     * the new item as the one in use.
     */
    fun onItemClick(item: ItemPackageSingleBean) {
        // Backpack gifts need a receiver, so they are only sent from a gift panel; here they are
        // shown with their count.
        if (item.type == ItemPackageType.GIFT) return
        if (state.isLoading) return
        state.isLoading = true
        viewModelScope.launch {
            val result = if (item.isUsing) cancelUse(item.type) else setUse(item)
            if (result.unwrapData() == true) {
                val page = state.pageStates.getValue(item.type)
                page.list = page.list.map { it.copy(isUsing = !item.isUsing && it.id == item.id) }
                ToastUtil.show(AppContextHolder.getContext(), R.string.operate_success)
                if (!item.isUsing) onUsed(item)
            }
        }.invokeOnCompletion {
            state.isLoading = false
        }
    }

    private suspend fun onUsed(item: ItemPackageSingleBean) {
        when (item.type) {
            // The room shows its new bubble at once.
            ItemPackageType.ROOM_BUBBLE -> roomBubbles.emit(RoomBubble(item.id.toInt(), item.url))
            // As PendantViewModel does, the saved user gets the worn pendant.
            ItemPackageType.PENDANT -> {
                val userInfo = UserManager.instance.getCurrentUser()
                userInfo.apUrl = item.resourcePath
                UserManager.instance.saveUser(userInfo)
            }
            ItemPackageType.ROOM_PENDANT ->
                BackpackAnalytics.reportDressUp(BackpackAnalytics.DressUpType.ROOM_PENDANT, dressUpPosition())
            ItemPackageType.ROOM_LIST_DECORATION ->
                BackpackAnalytics.reportDressUp(BackpackAnalytics.DressUpType.ROOM_LIST_PENDANT, dressUpPosition())
            else -> Unit
        }
    }

    private fun dressUpPosition(): BackpackAnalytics.DressUpPosition = when {
        reportInfo?.enable == true -> BackpackAnalytics.DressUpPosition.CREATE_ROOM_PAGE
        reportInfo?.enter == true -> BackpackAnalytics.DressUpPosition.ROOM
        else -> BackpackAnalytics.DressUpPosition.OTHER
    }

    private suspend fun setUse(item: ItemPackageSingleBean): Result2<ApiResponse<Boolean>> {
        val id = item.id
        return when (item.type) {
            ItemPackageType.PENDANT -> api.useAvatarPendant(id)
            ItemPackageType.IM_BUBBLE, ItemPackageType.ROOM_BUBBLE -> chatBubbleApi.setUse(id.toInt(), roomId ?: 0)
            ItemPackageType.CAR -> api.useCar(id)
            ItemPackageType.USER_PAGE_PENDANT -> api.useHomePendant(id)
            ItemPackageType.USER_PAGE_BACKGROUND -> api.useHomeBg(id)
            ItemPackageType.USER_CARD_PENDANT -> api.useCardPendant(id)
            ItemPackageType.USER_CARD_BACKGROUND -> api.useCardBg(id)
            ItemPackageType.FANTASTIC_NICK -> api.useColorNick(id)
            ItemPackageType.ROOM_LIST_DECORATION -> api.useRoomListPendant(id)
            ItemPackageType.ROOM_PENDANT -> api.useRoomPendant(id, roomId)
            ItemPackageType.GIFT -> error("gift is not worn")
        }
    }

    private suspend fun cancelUse(type: ItemPackageType): Result2<ApiResponse<Boolean>> = when (type) {
        ItemPackageType.PENDANT -> api.cancelAvatarPendant()
        ItemPackageType.IM_BUBBLE -> chatBubbleApi.cancelUse(roomId ?: 0, IM_SCENE)
        ItemPackageType.ROOM_BUBBLE -> chatBubbleApi.cancelUse(roomId ?: 0, ROOM_SCENE)
        ItemPackageType.CAR -> api.cancelCar()
        ItemPackageType.USER_PAGE_PENDANT -> api.cancelHomePendant()
        ItemPackageType.USER_PAGE_BACKGROUND -> api.cancelHomeBg()
        ItemPackageType.USER_CARD_PENDANT -> api.cancelCardPendant()
        ItemPackageType.USER_CARD_BACKGROUND -> api.cancelCardBg()
        ItemPackageType.FANTASTIC_NICK -> api.cancelColorNick()
        ItemPackageType.ROOM_LIST_DECORATION -> api.cancelRoomListPendant()
        ItemPackageType.ROOM_PENDANT -> api.cancelRoomPendant()
        ItemPackageType.GIFT -> error("gift is not worn")
    }

    /** Null when the request failed (its error is shown). */
    private suspend fun loadList(type: ItemPackageType): List<ItemPackageSingleBean>? = when (type) {
        ItemPackageType.GIFT -> giftPanelManager.fetchRecommendGifts()?.map {
            ItemPackageSingleBean(
                id = it.id.toString(),
                type = type,
                url = it.image.orEmpty(),
                resourcePath = it.resourceUrl?.takeIf { url -> url.isNotEmpty() },
                title = it.name.orEmpty(),
                subTitle = remainingTime(secondsUntil(it.expireTime)),
                num = it.num,
            )
        }
        ItemPackageType.PENDANT -> api.listAvatarPendants().unwrapData()?.list?.filter { it.own == 1 }?.map {
            ItemPackageSingleBean(
                id = it.id.toString(),
                type = type,
                url = it.picUrl.orEmpty(),
                resourcePath = it.resourceUrl?.takeIf { url -> url.isNotEmpty() },
                resourceType = assetType(it.resourceType),
                itemTag = itemTag(it.type),
                title = it.name.orEmpty(),
                subTitle = remainingTime(it.expireSec),
                isUsing = it.using == 1,
            )
        }
        ItemPackageType.IM_BUBBLE, ItemPackageType.ROOM_BUBBLE -> chatBubbleApi.getChatBubbleList(
            scene = if (type == ItemPackageType.ROOM_BUBBLE) ROOM_SCENE else IM_SCENE,
            rid = roomId ?: 0
        ).unwrapData()?.list?.map {
            ItemPackageSingleBean(
                id = it.id.toString(),
                type = type,
                url = it.picUrl,
                itemTag = itemTag(it.type),
                title = it.name,
                subTitle = remainingTime(it.expireSec.toLong()),
                isUsing = it.using == 1,
            )
        }
        ItemPackageType.CAR -> api.getUserCarList().unwrapData()?.list?.map {
            ItemPackageSingleBean(
                id = it.id.toString(),
                type = type,
                url = it.picUrl,
                resourcePath = it.resourceUrl.takeIf { url -> url.isNotEmpty() },
                resourceType = assetType(it.resourceType),
                title = it.name,
                subTitle = remainingTime(secondsUntil(it.expireTime)),
                isUsing = it.using == 1,
            )
        }
        ItemPackageType.USER_PAGE_PENDANT -> commonList(type, api.listHomePendants())
        ItemPackageType.USER_PAGE_BACKGROUND -> commonList(type, api.listHomeBgs())
        ItemPackageType.USER_CARD_PENDANT -> commonList(type, api.listCardPendants())
        ItemPackageType.USER_CARD_BACKGROUND -> commonList(type, api.listCardBgs())
        ItemPackageType.FANTASTIC_NICK -> commonList(type, api.listColorNicks())
        ItemPackageType.ROOM_LIST_DECORATION -> commonList(type, api.listRoomListPendants())
        ItemPackageType.ROOM_PENDANT -> commonList(type, api.listRoomPendants())
    }

    // These lists hold every item of the kind; the backpack keeps the owned ones.
    private fun commonList(
        type: ItemPackageType,
        result: Result2<ApiResponse<ProfileApi.CommonPackageResult>>
    ): List<ItemPackageSingleBean>? = result.unwrapData()?.list?.filter { it.own == 1 }?.map {
        ItemPackageSingleBean(
            id = it.id.toString(),
            type = type,
            url = it.picUrl,
            color = it.color,
            resourcePath = it.resourceUrl.takeIf { url -> url.isNotEmpty() },
            resourceType = assetType(it.resourceType),
            title = it.name,
            subTitle = remainingTime(it.expireSec),
            isUsing = it.using == 1,
        )
    }

    // resource_type 0 is a ZIP animation, any other an SVGA.
    private fun assetType(resourceType: Int): AssetType =
        if (resourceType == 0) AssetType.ZIP else AssetType.SVGA_URL

    private fun itemTag(type: Int): ChatBubbleScreen.BubbleTag = when (type) {
        1 -> ChatBubbleScreen.BubbleTag.VIP
        2 -> ChatBubbleScreen.BubbleTag.ACTIVITY
        3 -> ChatBubbleScreen.BubbleTag.FANS
        else -> ChatBubbleScreen.BubbleTag.EMPTY
    }

    // expire_time is in seconds; 0 means it does not expire.
    private fun secondsUntil(expireTime: Long): Long =
        if (expireTime > 0) expireTime - System.currentTimeMillis() / 1000 else 0

    /**
     * Only the largest whole unit, as ChatBubbleViewModel shows it; null when nothing is left to
     * show.
     */
    private fun remainingTime(seconds: Long): String? {
        val minutes = seconds / 60
        val hours = minutes / 60
        val days = hours / 24
        val context = AppContextHolder.getContext()
        return when {
            days > 0 -> context.getString(R.string.vip_remain_days_d, days)
            hours > 0 -> context.getString(R.string.vip_remain_hours_d, hours)
            seconds > 0 -> context.getString(R.string.vip_remain_minute_d, if (minutes <= 0) 1L else minutes)
            else -> null
        }
    }

    companion object {
        // ChatBubble scenes: 0 private chat, 1 room.
        private const val IM_SCENE = 0
        private const val ROOM_SCENE = 1

        private val roomBubbles = MutableSharedFlow<RoomBubble>()

        /** Room bubbles put on from the backpack, for the room that is open. */
        fun bubbleUpdates(): SharedFlow<RoomBubble> = roomBubbles.asSharedFlow()
    }
}
