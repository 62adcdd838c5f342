package voiceroom

import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.function.room_common.red_packet.ui.RedPacketRecordActivity
import com.therouter.TheRouter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import redpacket2.RedPacketApi
import session.UserSession
import start.Host
import start.StartTest
import start.launchStarted
import start.texts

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
        val screen = launchStarted(RedPacketRecordActivity::class.java, 3)
        val texts = texts(screen.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Count 1", "Rainbow coin 1000", "Count 0")))
    }
}
