package voicepanel

import app.liveroom.LiveRoomController
import com.km.core.function.chat.ChatRoomActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import start.Host
import start.StartTest
import start.click
import start.launchStarted
import stub.backend.Store

/** The in-room page's input box (bottom tool bar) opens the message input bar. */
class RoomPanelInputTest : StartTest() {
    @Test
    fun theInputBoxOpensTheInputBar() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0)
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        LiveRoomController.enterRoom(owner.uid)
        Host.idle(3)
        val room = launchStarted(ChatRoomActivity::class.java)
        click(room.window.decorView, room.getString(com.km.core.R.string.chat_room_input_tips))
        Host.idle(3)
        assertNotNull(room.supportFragmentManager.findFragmentByTag("ChatRoomInputDialogFragment"))
    }
}
