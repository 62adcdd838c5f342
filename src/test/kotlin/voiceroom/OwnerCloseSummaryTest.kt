package voiceroom

import android.content.Intent
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModelProvider
import app.liveroom.LiveRoomController
import com.km.core.function.chat.ChatEndTipsActivity
import com.km.core.function.chat.ChatRoomActivity
import com.km.core.function.chat.ChatRoomViewModel
import com.km.core.function.chat.ui.ChatRoomManagePanel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.StartTest
import start.launchStarted
import start.texts
import start.waitFor

/**
 * The owner creates their voice room on its screen and closes it (ChatRoomApi.destoryRoom): the room
 * ends on the server and the owner sees the room's end summary with the stats the close answered.
 */
class OwnerCloseSummaryTest : StartTest() {
    @Test
    fun theOwnerClosingTheirRoomSeesItsEndSummary() {
        logInNewAccount()
        startAndFollow()
        val me = UserSession.getUid()
        // the room screen with no room joined: the form to create the user's own room
        app.startActivity(Intent(app, ChatRoomActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        val room = launchStarted(ChatRoomActivity::class.java)
        val vm = ViewModelProvider(room)[ChatRoomViewModel::class.java]
        assertTrue(waitFor(5) { vm.state.tab == ChatRoomManagePanel.RoomMode.CreateRoom })
        vm.state.room.settings = TextFieldValue("Night owls")
        vm.createRoom()
        assertTrue(waitFor(10) { vm.state.tab == ChatRoomManagePanel.RoomMode.InRoom })
        assertEquals(me, UserSession.getUid())
        assertTrue(server.store().roomOf(me).living)

        vm.exitRoom()

        assertTrue(waitFor(10) { room.isFinishing && !server.store().roomOf(me).living })
        assertFalse(LiveRoomController.isInRoom())
        val summary = launchStarted(ChatEndTipsActivity::class.java, 3)
        val shown = texts(summary.window.decorView)
        // the room's time, and its one visitor (the owner)
        assertTrue(shown.toString(), shown.any { Regex("""\d\d:\d\d:\d\d""").matches(it) } && "1" in shown)
    }
}
