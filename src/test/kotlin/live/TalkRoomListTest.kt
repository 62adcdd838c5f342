package live

import com.km.core.function.chat.ChatRoomActivity
import com.quavovo.solrivo.activity.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.StartTest
import start.click
import start.drainStarted
import start.launchStarted
import start.texts
import start.waitFor
import stub.backend.Store

/** The live tab's talk-room page lists the open voice rooms (Live.getChatRoomList); tapping one enters it. */
class TalkRoomListTest : StartTest() {
    @Test
    fun anOpenVoiceRoomIsListedAndEntered() {
        logInNewAccount()
        val owner = server.store().createAccount(0)
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        val main = Robolectric.buildActivity(MainActivity::class.java, startAndFollow()!!.putExtra("tabPos", 1)).setup().get()
        val root = main.window.decorView
        val tab = app.getString(com.km.core.R.string.live_text_chat_room)
        waitFor(3) { tab in texts(root) }
        click(root, tab)
        assertTrue(texts(root).toString(), waitFor(8) { "Evening talk" in texts(root) })
        drainStarted()
        click(root, "Evening talk")
        val room = launchStarted(ChatRoomActivity::class.java)
        assertFalse(room.isFinishing)
    }
}
