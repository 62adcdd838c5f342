package chat

import android.content.Intent
import com.km.tim.ui.chat.TimIMChatActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import start.Host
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
        val intent = Intent(app, TimIMChatActivity::class.java).putExtra("uid", peer.uid.toString())
        val chat = Robolectric.buildActivity(TimIMChatActivity::class.java, intent).create().start().postCreate(null).resume().visible().get()
        Host.idle(5)

        val tip = chat.getString(com.km.tim.R.string.disturb_tips)
        val shown = texts(chat.findViewById(com.km.tim.R.id.recyclerView)!!)
        assertTrue(shown.toString(), shown.any { tip in it })
    }
}
