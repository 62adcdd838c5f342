/*
 * Sends analytics events through SensorsTracker when a user enters the family menu, applies to
 * join, or enters a family home. Each call maps its source enum to an integer code inside the
 * event properties.
 */
package app.exitdialog

import app.report.SensorsTracker

object FamilyTracker {
    /**
     * 进入家族菜单页
     */
    fun trackEnterMenu(type: MenuSource) {
        SensorsTracker.trackEvent(
            "enter_family_menu", mapOf("familySource" to when (type) {
                MenuSource.USER_PAGE -> 1
                MenuSource.DISCOVER_PAGE -> 2
                MenuSource.BACK_FROM_HOME_PAGE -> 3
            })
        )
    }

    enum class MenuSource {
        USER_PAGE,
        DISCOVER_PAGE,
        /**
         * 从家族主页返回
         */
        BACK_FROM_HOME_PAGE
    }

    /**
     * 点击申请加入
     */
    fun trackApplyJoin(fid: String, type: ApplySource) {
        SensorsTracker.trackEvent(
            "apply_join_family", mapOf(
                "fid" to fid, "familyApplySource" to when (type) {
                    ApplySource.MENU_PAGE -> 1
                    ApplySource.HOME_PAGE -> 2
                }
            )
        )
    }

    enum class ApplySource {
        MENU_PAGE,
        HOME_PAGE
    }

    /**
     * 进入家族首页
     */
    fun trackEnterHome(fid: String, type: EnterHomeSource) {
        SensorsTracker.trackEvent(
            "enter_family_home", mapOf(
                "fid" to fid, "familySource" to when (type) {
                    EnterHomeSource.USER_PAGE -> 1
                    EnterHomeSource.DISCOVER_PAGE -> 2
                    EnterHomeSource.SHARE -> 4
                }
            )
        )
    }

    enum class EnterHomeSource {
        USER_PAGE,
        DISCOVER_PAGE,
        SHARE
    }

}
