package voiceroom

import app.liveroom.LiveRoomController
import com.km.core.function.chat.ui.ChatRoomManagePanel
import com.km.core.function.chat.view.ChatRoomMsgView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import start.enterVoiceRoom
import start.StartTest
import start.findView
import stub.backend.Store

/** Entering someone's open voice room from the app: the room screen opens on the room's in-room page. */
class EnterVoiceRoomTest : StartTest() {
    @Test
    fun enteringAnOpenRoomOpensItsScreen() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0)
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        // as the deep link liveChatRoomDetail and the talk-room list do
        val room = enterVoiceRoom(owner.uid)
        assertFalse(room.isFinishing)
        assertEquals(owner.uid, LiveRoomController.currentRoomId)
        assertEquals(owner.uid, LiveRoomController.currentRoom?.roomId)
        val state = LiveRoomController.roomState
        assertEquals(ChatRoomManagePanel.RoomMode.InRoom, state.tab)
        assertEquals("Evening talk", state.room.settings.text)
        assertTrue(findView(room.window.decorView) { it is ChatRoomMsgView } != null)
    }
}
