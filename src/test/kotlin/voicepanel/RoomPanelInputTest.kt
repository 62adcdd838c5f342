package voicepanel

import app.liveroom.LiveRoomController
import com.km.core.function.chat.ChatRoomActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.Host
import start.StartTest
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
        var next = shadowOf(app).nextStartedActivity
        while (next != null && next.component?.className != ChatRoomActivity::class.java.name) next = shadowOf(app).nextStartedActivity
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, next).create().start().postCreate(null).resume().visible().get()
        Host.idle(5)
        tap(room.window.decorView, room.getString(com.km.core.R.string.chat_room_input_tips))
        Host.idle(3)
        assertNotNull(room.supportFragmentManager.findFragmentByTag("ChatRoomInputDialogFragment"))
    }
}
