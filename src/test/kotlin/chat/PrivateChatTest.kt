package chat

import android.content.Intent
import android.view.View
import app.im3.ConversationManager
import com.km.tim.ui.chat.TimIMChatActivity
import com.km.core.view.emoji.EmojiEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.openChat
import start.c2cHistory
import start.Host
import start.StartTest
import start.texts

/** A text typed in the private chat (/im/c2chat) is sent to the peer and shown in the list. */
class PrivateChatTest : StartTest() {
    @Test
    fun aSentTextReachesThePeer() {
        logInNewAccount()
        val peer = server.store().createAccount(0)
        startAndFollow()
        val chat = openChat(peer.uid)
        chat.findViewById<EmojiEditText>(com.km.tim.R.id.chat_bottombar_edit)!!.setText("hello peer")
        Host.idle(1)
        chat.findViewById<View>(com.km.tim.R.id.chat_bottombar_action)!!.performClick()
        Host.idle(5)

        assertTrue(texts(chat.findViewById(com.km.tim.R.id.recyclerView)!!).contains("hello peer"))
        val history = c2cHistory(peer.uid)
        assertEquals(listOf("hello peer"), history.mapNotNull { it.textElem?.text })
    }
}

/** A private chat recreated on a rotation leaves one conversation listener, the new screen's. */
class ChatRecreateTest : StartTest() {
    @Test
    fun aRecreatedChatKeepsOneConversationListener() {
        logInNewAccount()
        val peer = server.store().createAccount(0)
        startAndFollow()
        val intent = Intent(app, TimIMChatActivity::class.java).putExtra("uid", peer.uid.toString())
        val chat = Robolectric.buildActivity(TimIMChatActivity::class.java, intent).setup()
        Host.idle(3)
        chat.recreate()
        Host.idle(3)

        val listeners = ConversationManager::class.java.getDeclaredField("listeners")
            .apply { isAccessible = true }.get(ConversationManager.getInstance()) as Collection<*>
        assertEquals(1, listeners.count { it!!.javaClass.name.startsWith(TimIMChatActivity::class.java.name + "$") })
    }
}
