package com.km.live.model

import app.list.ItemTyped
import java.io.Serializable

/**
 * Only body and type take part in equals, hashCode and copy.
 */
data class LiveMsgItem(
    var body: String? = null,
    var type: Int = 0,
) : ItemTyped, Serializable {
    var giftMsg: LiveMsgGift? = null
    /**
     * Never null: each instance starts with its own empty LiveUserInfo for both sides.
     */
    var from: LiveUserInfo = LiveUserInfo()
    var to: LiveUserInfo = LiveUserInfo()
    override val itemType: Int
        get() = type
}
