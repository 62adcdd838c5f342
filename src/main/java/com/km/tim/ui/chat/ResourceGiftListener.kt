/*
 * Turns each gift map into a GiveGiftItem, builds an animation item from it and queues that item
 * on the activity's gift animation helper.
 */
package com.km.tim.ui.chat

import app.gift.model.GiveGiftItem
import gift.GiftPlayer
import kotlinx.coroutines.flow.FlowCollector

class ResourceGiftListener(private val activity: TimIMChatActivity) : FlowCollector<HashMap<String, String>> {
    override suspend fun emit(value: HashMap<String, String>) {
        // A missing or non-numeric "id" throws here, which ends the collection.
        val id = value["id"]!!.toInt()
        val url = value["resource_url"]
        val giftItem = GiveGiftItem(id, resourceUrl = url)
        val animItem = activity.viewModel.buildGiftMessage(null, null, giftItem)
        if (animItem != null) {
            activity.giftAnimHelper.addToQueue(animItem)
        }
    }
}
