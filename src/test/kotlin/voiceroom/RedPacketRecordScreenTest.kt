package voiceroom

import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.function.room_common.red_packet.ui.RedPacketRecordActivity
import com.therouter.TheRouter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import redpacket2.RedPacketApi
import session.UserSession
import start.Host
import start.StartTest

/** The red packet records (/room/RedPacketRecord) show what the user sent: count and worth. */
class RedPacketRecordScreenTest : StartTest() {
    @Test
    fun theRecordsShowThePacketsSent() {
        logInNewAccount()
        startAndFollow()
        val me = UserSession.getUid()
        server.store().wallet(me).coins = 1000
        runBlocking { RedPacketApi.api.sendRedPacket(me, RoomTypeEnum.Chat.code, "1") }
        TheRouter.build("/room/RedPacketRecord").navigation(app)
        Host.idle(2)
        var next = shadowOf(app).nextStartedActivity
        while (next != null && next.component?.className != RedPacketRecordActivity::class.java.name) next = shadowOf(app).nextStartedActivity
        assertEquals(RedPacketRecordActivity::class.java.name, next?.component?.className)
        val screen = Robolectric.buildActivity(RedPacketRecordActivity::class.java, next).create().start().postCreate(null).resume().visible().get()
        Host.idle(3)
        val texts = textsOn(screen.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Count 1", "Rainbow coin 1000", "Count 0")))
    }
}
