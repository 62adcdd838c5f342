/*
 * Reports store analytics events: store entry tagged with the entry point's numeric id, and
 * purchase outcomes with asset type, product id and error code.
 */
package com.km.core.function.dress_up_mall

import app.report.SensorsTracker

object StoreAnalytics {

    /**
     * The sourceId number is what gets sent, not the enum name.
     */
    enum class EntrySource(val sourceId: Int) {
        MINE_PAGE(1),
        ROOM_BUTTON(2),
        LIVE_PAGE_TOP(3),
        USER_PAGE(4),
        LIVE_ROOM_MORE(5),
        CHAT_ROOM_MORE(6),
        ENTER_ROOM(7)
    }

    fun trackEnterStore(type: EntrySource) {
        SensorsTracker.trackEvent("enter_store", mapOf("storeSourceId" to type.sourceId))
    }

    fun trackBuy(assetType: Int, id: String, errorCode: Int) {
        SensorsTracker.trackEvent(
            "store_buy", mapOf(
                "assetType" to assetType, "productId" to id, "errorCode" to errorCode
            )
        )
    }

}
