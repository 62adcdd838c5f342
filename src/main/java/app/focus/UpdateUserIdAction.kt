/*
 * Sends the profile's tab index to the listener's onTabSelected, or 0 when the profile is null.
 */
package app.focus

import com.quavovo.solrivo.function.user_page.TopicActionListener

class UpdateUserIdAction(
    private val listener: TopicActionListener,
    private val profile: ProfileEditState?,
) {
    fun updateUserId() {
        listener.onTabSelected(profile?.getTabIndex() ?: 0)
    }
}
