/*
 * Turns backpack entry sources and dress-up choices into numeric IDs and sends them as tracking
 * events through SensorsTracker. Each report function maps its enum arguments with an exhaustive
 * when expression, then fires one event with a property map. No state is kept, so the calls can be
 * made in any order.
 */
package com.km.core.function.item_package

import app.report.SensorsTracker

object BackpackAnalytics {

    /**
     * 进入背包事件埋点。
     */
    fun reportEnterBackpack(type: BackpackEntrySource) {
        // IDs are fixed per constant rather than taken from declaration order, so ROOM_BUTTON maps
        // to 3 and LIVE_PAGE_TOP to 2. Adding a constant forces a new branch here.
        val entrySourceId = when (type) {
            BackpackEntrySource.MY_PAGE -> 1
            BackpackEntrySource.LIVE_PAGE_TOP -> 2
            BackpackEntrySource.ROOM_BUTTON -> 3
            BackpackEntrySource.PRIVATE_CHAT_LONG_CLICK_BUBBLE -> 4
            BackpackEntrySource.EDIT_USER_PAGE -> 5
            BackpackEntrySource.OTHER_USER_SEND_GIFT_MSG -> 6
            BackpackEntrySource.PURCHASE_SUCCESS_CLICK -> 7
            BackpackEntrySource.CREATE_ROOM_SET_PENDANT -> 8
            BackpackEntrySource.CREATE_ROOM_SET_LIST_PENDANT -> 9
        }

        // For example, MY_PAGE sends enter_backpack with storeSourceId = 1.
        SensorsTracker.trackEvent(
            "enter_backpack",
            mapOf("storeSourceId" to entrySourceId)
        )
    }

    /**
     * 进入背包的来源。
     */
    enum class BackpackEntrySource {
        MY_PAGE,
        ROOM_BUTTON,
        LIVE_PAGE_TOP,
        PRIVATE_CHAT_LONG_CLICK_BUBBLE,
        EDIT_USER_PAGE,
        OTHER_USER_SEND_GIFT_MSG,
        PURCHASE_SUCCESS_CLICK,
        CREATE_ROOM_SET_PENDANT,
        CREATE_ROOM_SET_LIST_PENDANT
    }

    /**
     * 设置装扮事件埋点。
     */
    fun reportDressUp(dressUpType: DressUpType, dressUpPos: DressUpPosition) {
        val dressUpTypeId = when (dressUpType) {
            DressUpType.ROOM_PENDANT -> 1
            DressUpType.ROOM_LIST_PENDANT -> 2
        }

        // OTHER is reported as 0, while the named positions start at 1.
        val dressUpPosId = when (dressUpPos) {
            DressUpPosition.CREATE_ROOM_PAGE -> 1
            DressUpPosition.ROOM -> 2
            DressUpPosition.OTHER -> 0
        }

        // For example, ROOM_LIST_PENDANT set in ROOM sends dressUpType = 2 and dressUpPos = 2.
        SensorsTracker.trackEvent(
            "set_dress_up",
            mapOf(
                "dressUpType" to dressUpTypeId,
                "dressUpPos" to dressUpPosId
            )
        )
    }

    /**
     * 装扮类型
     */
    enum class DressUpType {
        ROOM_PENDANT,
        ROOM_LIST_PENDANT
    }

    /**
     * 设置装扮的位置
     */
    enum class DressUpPosition {
        CREATE_ROOM_PAGE,
        ROOM,
        OTHER
    }
}
