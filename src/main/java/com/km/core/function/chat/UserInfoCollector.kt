/*
 * For each chat gift message, either prepares the gift's resource and adds it to the activity's
 * vapHelper, or, when needRecv is set, shows a CP invite instead.
 */
package com.km.core.function.chat

import kotlinx.coroutines.flow.FlowCollector
import app.gift.model.GiveMsgItem
import app.gift.resource.GiftResourceManager

internal class UserInfoCollector(
    private val activity: ChatRoomActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val data = value as GiveMsgItem
        if (!data.needRecv) {
            // Resource key is the URL with '/', '.' and ':' removed
            val resId = data.gift?.resourceUrl
                ?.replace("/", "")?.replace(".", "")?.replace(":", "")
            val resource = GiftResourceManager.getInstance()
                .prepareResource(resId, data.gift?.resourceUrl)
            activity.vapHelper.addWithPriority(resource, true)
        } else {
            activity.showCpInvite(data, true)
        }
    }
}
