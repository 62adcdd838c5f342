package chat

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.km.tim.ui.vallalin.VallaLinListActivity
import com.tencent.imsdk.v2.LocalIMServer
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
import start.waitFor

/**
 * A follow notice from the system account (IM custom message type 202) while the app is in the
 * background shows a notification with the follower's nick that opens the followers list.
 */
class InteractNotificationTest : StartTest() {
    @Test
    fun aFollowNoticeInTheBackgroundShowsANotification() {
        logInNewAccount()
        Host.idle(2)
        val notice = """{"type":202,"body":" followed you","info":{"nick":"Ann","uid":"100"}}"""
        LocalIMServer.get().sendAs("10000", V2TIMManager.getMessageManager().createCustomMessage(null, "follow", notice.toByteArray()),
            V2TIMManager.getInstance().loginUser, null, false, null)
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor(5) { manager.allNotifications.isNotEmpty() }
        val shown = manager.allNotifications.single()
        assertEquals("Ann followed you", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(VallaLinListActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component?.className)
    }
}
