package chat

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.quavovo.solrivo.utils.firebase.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest

/** An FCM data push is shown as a notification with its title and body, and its arrival is reported. */
class PushNotificationTest : StartTest() {
    @Test
    fun aDataPushShowsANotification() {
        logInNewAccount()
        startAndFollow()
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("push@fcm").setData(mapOf(
            "title" to "New visitor", "body" to "Someone looked at your profile",
            "data" to """{"forward_url":"app://userPage?uid=1","id":"77","push_category":"visit"}""")).build())
        Host.idle(3)
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(listOf("New visitor|Someone looked at your profile"),
            shown.map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() + "|" + it.extras.getCharSequence(Notification.EXTRA_TEXT) })
        // and its arrival was reported to the push server
        assertEquals(listOf("revReport"), synchronized(server.store()) { server.store().pushReports.map { it["report"] } })
    }
}
