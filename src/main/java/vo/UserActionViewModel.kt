package vo

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import app.context.AppContextHolder
import app.navigation.openPage
import app.navigation.withExtras
import app.ui.ActivityTracker
import com.quavovo.solrivo.model.LRoomUserInfo

/** The older live room's actions on a user of its card. */
class UserActionViewModel : ViewModel() {

    /** Opens the private chat with [user] (`/im/c2chat`) over the screen on top. */
    fun startChat(user: LRoomUserInfo) {
        val context = ActivityTracker.getTopActivity() ?: AppContextHolder.getContext()
        context.openPage("/im/c2chat") { withExtras(bundleOf("uid" to user.uid, "name" to user.nick)) }
    }
}
