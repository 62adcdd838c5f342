/*
 * Reports map-screen analytics through SensorsTracker. Each log function sends one named event,
 * and the nested enums turn UI choices into the integer codes placed in that event's property map.
 * Functions without parameters call track with only the event name. No state is kept, so the calls
 * can be made in any order.
 */
package com.km.core.function.map.makefriend

import app.ui.booleanToInt
import app.report.SensorsTracker

object MapTracker {

    /**
     * Sends the Boolean itself as isSuccess, whereas the other flags here go through booleanToInt.
     */
    fun logChangeLocation(
        isSuccess: Boolean,
    ) {
        SensorsTracker.trackEvent(
            "change_location",
            mapOf(
                "isSuccess" to isSuccess,
            ),
        )
    }

    /**
     * 入口来源
     */
    enum class EnterSource(
        val code: Int,
    ) {
        /**
         * logEnterMap reports the code rather than the entry name, so renumbering an entry changes
         * the data that gets recorded.
         */
        HOME_PAGE(1),
        MINE_PAGE(2),
        URL(3),
        SHARE_LOC(4),
    }

    fun logEnterMap(
        enterSource: EnterSource,
    ) {
        SensorsTracker.trackEvent(
            "enter_map",
            mapOf(
                "enterMapSource" to enterSource.code,
            ),
        )
    }

    /**
     * The hide flag is sent as settingAction after it is converted by booleanToInt.
     */
    fun logMapHideSet(
        hide: Boolean,
    ) {
        SensorsTracker.trackEvent(
            "map_hide_set",
            mapOf(
                "settingAction" to hide.booleanToInt(),
            ),
        )
    }

    /**
     * 地图页面类型
     */
    enum class MapPageType(
        val code: Int,
    ) {
        ///附近朋友
        AROUND_FRIEND(1),

        ///路过用户
        PASS_BY(2),

        ///地图找人
        MAP_FIND_PEOPLE(3),
    }

    /**
     * MapListType below reuses the same codes 1 to 3, but it is a separate type used by a
     * different event.
     */
    fun logClickMap(
        type: MapPageType,
    ) {
        SensorsTracker.trackEvent(
            "click_map",
            mapOf(
                "mapPageType" to type.code,
            ),
        )
    }

    enum class MoveMapType(
        val code: Int,
    ) {
        MOVE(1),
        ZOOM(2),
    }

    /**
     * Tells panning apart from zooming through the moveMapType property.
     */
    fun logMoveMap(
        type: MoveMapType,
    ) {
        SensorsTracker.trackEvent(
            "move_map",
            mapOf(
                "moveMapType" to type.code,
            ),
        )
    }

    enum class UserButtonType(
        val code: Int,
    ) {
        AVATAR(1),
        CHAT(2),
        NAVIGATE(3),
    }

    enum class MapListType(
        val code: Int,
    ) {
        AROUND_FRIEND(1),
        PASS_BY(2),
        FIND_PEOPLE_ON_MAP(3),
    }

    /**
     * Sends three properties in one event: the subscription flag converted by booleanToInt, then
     * the list code and the button code.
     */
    fun logClickMapListUser(
        isMapSub: Boolean,
        listType: MapListType,
        userButtonType: UserButtonType,
    ) {
        SensorsTracker.trackEvent(
            "click_map_list_user",
            mapOf(
                "mapSub" to isMapSub.booleanToInt(),
                "mapListType" to listType.code,
                "mapUserBtn" to userButtonType.code,
            ),
        )
    }

    /**
     * No properties are attached, so only the event name is recorded.
     */
    fun logClickSearchUser() {
        SensorsTracker.track("click_search_user")
    }

    enum class MapSubAction(
        val code: Int,
    ) {
        OPEN_SUCCESS(1),
        OPEN_FAILURE_NO_MONEY(2),
        CLOSE(3),
    }

    /**
     * 地图订阅来源
     */
    enum class MapSubSource(
        val code: Int,
    ) {
        /**
         * BLUR_USER is the source that UserCardContent passes when its card opens the subscription
         * dialog.
         */
        MAP_BUY(1),
        CHANGE_LOC(2),
        HIDDEN_AVATAR(3),
        PASS_BY_USER(4),
        AROUND_FRIEND(5),
        FIND_PEOPLE_ON_MAP(6),
        BLUR_USER(7),
    }

    fun logClickMapSub(
        source: MapSubSource,
        opType: MapSubAction,
    ) {
        SensorsTracker.trackEvent(
            "click_map_sub",
            mapOf(
                "mapSubSource" to source.code,
                "mapSubAction" to opType.code,
            ),
        )
    }

    fun logShowMapHideSetting() {
        SensorsTracker.track("show_map_hide_setting")
    }

    fun logShowMapSubPage(source: MapSubSource) {
        SensorsTracker.trackEvent(
            "show_map_sub_page",
            mapOf(
                "mapSubSource" to source.code,
            ),
        )
    }
}
