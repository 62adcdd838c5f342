package chat

import org.junit.Assert.assertTrue
import org.junit.Test
import start.openChat
import start.StartTest
import start.texts

/**
 * Opening a private chat with someone who turned on the harassment guard (privacy PreventHarassment,
 * Chat.getDisturbInfo) shows the guard's tip in the message list.
 */
class HarassmentGuardTipTest : StartTest() {
    @Test
    fun aGuardedPeerShowsTheTip() {
        logInNewAccount()
        val peer = server.store().createAccount(0).apply { profile.settings = 0x02 }
        startAndFollow()
        val chat = openChat(peer.uid)

        val tip = chat.getString(com.km.tim.R.string.disturb_tips)
        val shown = texts(chat.findViewById(com.km.tim.R.id.recyclerView)!!)
        assertTrue(shown.toString(), shown.any { tip in it })
    }
}
