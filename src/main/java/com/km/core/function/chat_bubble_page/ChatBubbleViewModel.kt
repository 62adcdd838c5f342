/*
 * Backs the chat bubble page by loading bubble lists from ChatBubbleApi into one shared
 * BubbleState and by calling setUse or cancelUse for the current room. Every network call runs in
 * viewModelScope and looks up the room through getRoomId when it runs. loadBubbles turns server
 * items into BubbleBean entries with a remaining-time subtitle and a tag, then marks the item in
 * use as both selected and pending. equipBubble reports each attempt to SensorsTracker.
 */
package com.km.core.function.chat_bubble_page

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.ApiException
import app.net.api.isApiException
import app.context.AppContextHolder
import app.evaluation.ChatBubbleApi
import com.km.core.R
import app.ab.GlobalConfigHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import app.report.SensorsTracker
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.live3.LiveRoomController
import com.therouter.TheRouter
import call.result.Result2
import app.resultext.isSuccess
import app.resultext.onFailure
import app.util.UserManager
import app.navigation.getString
import app.navigation.showToast

@HiltViewModel
class ChatBubbleViewModel @Inject constructor(private val service: ChatBubbleApi) : ViewModel() {

    /**
     * Holds the user's avatar and the bubble list, lock flag and selections that loadBubbles
     * fills, and lives as long as the view model.
     */
    val state = ChatBubbleScreen.BubbleState(UserManager.instance.currentUser.headImg, null)

    /**
     * Picks the largest whole unit: 7200 seconds gives minutes 120, hours 2 and days 0, so the
     * hours string shows 2. 30 seconds rounds up to 1 minute, and zero or negative input gives an
     * empty string.
     */
    private fun formatRemainingTime(seconds: Long): String {
        val minutes = seconds / 60
        val hours = minutes / 60
        val days = hours / 24
        return when {
            days > 0 -> AppContextHolder.getContext().getString(R.string.vip_remain_days_d, days)
            hours > 0 -> AppContextHolder.getContext().getString(R.string.vip_remain_hours_d, hours)
            minutes > 0 || seconds > 0 -> AppContextHolder.getContext().getString(
                R.string.vip_remain_minute_d,
                if (minutes.toInt() <= 0) 1L else minutes
            )

            else -> ""
        }
    }

    /**
     * Sends cancelUse with the room id first and the bubble id second. The toast and callback
     * happen only when the call succeeds and its data is true.
     */
    fun applyBubble(id: Int, callback: () -> Unit) {
        viewModelScope.launch {
            val response = service.cancelUse(getRoomId(), id)
            if (response.isSuccess() && (response as Result2.Success).body.data == true) {
                showToast(AppContextHolder.getContext(), getString(R.string.operate_success))
                callback()
            }
        }
    }

    fun loadBubbles(tab: Int) {
        viewModelScope.launch {
            val response = service.getChatBubbleList(tab, getRoomId())
            if (response.isSuccess()) {
                // A successful response must carry data here, and lockState takes its vip value.
                val result: ChatBubbleApi.ChatBubbleResult = (response as Result2.Success).body.data!!
                state.lockState.value = result.vip
                // On tab 1 the default bubble, with the chat room drawable, goes ahead of the
                // server items.
                if (tab == 1) {
                    state.bubbles.add(ChatBubbleScreen.getDefaultBubble().copy(resId = R.drawable.default_bubble_chat_room))
                }
                state.bubbles.addAll(
                    // VIP bubbles are only listed while the VIP entry is enabled
                    result.list.filter {
                        GlobalConfigHelper.getConfigFlow().value.showVipEntry == 1 || it.type != 1
                    }.map { bean ->
                        ChatBubbleScreen.BubbleBean(
                            id = bean.id.toString(),
                            name = bean.name,
                            subTitle = formatRemainingTime(bean.expireSec.toLong()),
                            url = bean.picUrl,
                            tag = when (bean.type) {
                                // Types 1, 2 and 3 map to VIP, ACTIVITY and FANS, and any other
                                // type has no tag.
                                1 -> ChatBubbleScreen.BubbleTag.VIP
                                2 -> ChatBubbleScreen.BubbleTag.ACTIVITY
                                3 -> ChatBubbleScreen.BubbleTag.FANS
                                else -> null
                            },
                            fansStatus = bean.fansStatus
                        )
                    }
                )
                // Matches the first in-use server item by its string id against every listed
                // entry. If that item was filtered out, nothing gets selected.
                result.list.find { it.using == 1 }?.let { using ->
                    state.bubbles.find { it.id == using.id.toString() }?.let {
                        state.selectedBubble = it
                        state.pendingBubble = it
                    }
                }
            }
        }
    }

    // Uses the current room context, falling back to the current live room
    fun getRoomId(): Int {
        // Prefers the room from the controller context, then the current chat room, then 0 when
        // neither exists.
        val controller = TheRouter.get(LiveRoomController::class.java)!!
        val context = controller.getContext3()
        if (context != null) {
            return context.roomId
        }
        return app.liveroom.LiveRoomController.currentRoomId ?: 0
    }

    fun equipBubble(bubble: ChatBubbleScreen.BubbleBean, callback: () -> Unit) {
        viewModelScope.launch {
        // Stays 0 on success and whenever the failure cause is not an ApiException.
        var errorCode = 0
            val response = service.setUse(bubble.id.toInt(), getRoomId())
            if (response.isSuccess() && (response as Result2.Success).body.data == true) {
                showToast(AppContextHolder.getContext(), getString(R.string.operate_success))
                callback()
            } else {
                response.onFailure { failure ->
                    val cause = failure.failureReason.cause
                    if (cause.isApiException()) {
                        errorCode = (cause as ApiException).statusCode
                    }
                }
            }
            // Only ACTIVITY reports as 2, while VIP, FANS and untagged bubbles report as 1.
            val bubbleTypeFinal: Int = if (bubble.tag == ChatBubbleScreen.BubbleTag.ACTIVITY) 2 else 1
            // The event is sent after every attempt, whether it succeeded or not.
            SensorsTracker.trackEvent(
                "setting_bubble",
                mapOf(
                    "bubbleId" to bubble.id.toInt(),
                    "bubbleType" to bubbleTypeFinal,
                    "errorCode" to errorCode
                )
            )
        }
    }
}
