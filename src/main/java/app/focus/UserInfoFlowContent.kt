/*
 * Lays out the profile's action button, showing the ID and copy icon, then a row of rounded
 * containers holding the distance and, when available, the IP. A click on the button runs a
 * remembered UpdateUserIdAction, which passes the tab index to the listener.
 */
package app.focus

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.quavovo.solrivo.function.user_page.TopicActionListener

class UserInfoFlowContent(
    private val listener: TopicActionListener,
    private val profile: ProfileEditState?,
) {
    @Composable
    fun renderContent() {
        val updateHandler = remember(listener, profile) { UpdateUserIdAction(listener, profile) }
        UserPageComposables.showActionButton(
            handleAction = { updateHandler.updateUserId() },
            content = { VideoCopyIconContent(profile).renderContent() },
        )

        Row(horizontalArrangement = Arrangement.spacedBy(3.dp)) {
            UserPageComposables.showRoundedContainer {
                DistanceRowContent(profile).renderContent()
            }

            // The IP row is only shown when there is IP text to display
            val nick = profile?.nickname
            // Needs a non-null profile and a non-empty nickname, and that nickname becomes the IP
            // row's text. Otherwise only the distance container appears.
            if (profile != null && nick != null && nick.isNotEmpty()) {
                UserPageComposables.showRoundedContainer {
                    IpRowContent(profile, nick).renderContent()
                }
            }
        }
    }
}
