/*
 * Fetches the room-scene gift list for the current room and writes each category's lists and the
 * extra list into the shared MessageCacheWriter. A failed call or null data caches nothing.
 */
package app.liveroom

import app.live2.MessageCacheWriter
import app.resultext.isSuccess
import call.result.Result2
import com.km.core.composewidget.gift_panel.GiftApi

internal suspend fun LiveRoomController.clearRoomItemsLambda() {
    val result = giftApi().getGiftList(roomInfoState().value?.roomId, GiftApi.GiftScene.ROOM.code)
    if (result.isSuccess()) {
        val success = result as Result2.Success
        success.value.data?.cate?.forEach { cat ->
            cat.list?.let { list -> MessageCacheWriter.instance.cacheUserProfiles(list) }
            // Blind-box lists go to the name cache instead of the profile cache.
            cat.blindBoxList?.let { list -> MessageCacheWriter.instance.cacheUserNames(list) }
        }
        success.value.data?.extra?.let { extra -> MessageCacheWriter.instance.cacheUserProfiles(extra) }
    }
}
