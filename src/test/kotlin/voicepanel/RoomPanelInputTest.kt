package voicepanel

import org.junit.Assert.assertNotNull
import org.junit.Test
import start.enterVoiceRoom
import start.Host
import start.StartTest
import start.click
import stub.backend.Store

/** The in-room page's input box (bottom tool bar) opens the message input bar. */
class RoomPanelInputTest : StartTest() {
    @Test
    fun theInputBoxOpensTheInputBar() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0)
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        val room = enterVoiceRoom(owner.uid)
        click(room.window.decorView, room.getString(com.km.core.R.string.chat_room_input_tips))
        Host.idle(3)
        assertNotNull(room.supportFragmentManager.findFragmentByTag("ChatRoomInputDialogFragment"))
    }
}
