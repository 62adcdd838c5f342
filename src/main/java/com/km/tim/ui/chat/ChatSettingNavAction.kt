/*
 * When the router invokes it with a Navigator, it attaches the activity's user id under "uid" and
 * the remark under "name" as the settings page's extras.
 */
package com.km.tim.ui.chat

import app.navigation.toBundle
import app.navigation.withExtras
import com.therouter.router.Navigator

internal class ChatSettingNavAction(
    private val activity: TimIMChatActivity,
    private val remark: String
) : (Navigator) -> Unit {

    override fun invoke(navigator: Navigator) {
        navigateToSetting(navigator)
    }

    private fun navigateToSetting(navigator: Navigator) {
        navigator.withExtras(toBundle("uid" to activity.userId, "name" to remark))
    }
}
