package chat

import android.content.Intent
import com.km.core.composewidget.gift_panel.GiftPanelDialogFragment
import com.km.tim.ui.chat.TimIMChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import session.UserSession
import start.Host
import start.StartTest
import start.click
import start.texts
import start.waitFor
import stub.backend.Store

/** The private chat's gift button opens the gift panel; sending a gift from it (Chat.sendGift) pays the coins and the peer earns the beans. */
class ChatGiftTest : StartTest() {
    @Test
    fun aGiftSentInTheChatIsPaidAndReachesThePeer() {
        logInNewAccount()
        val peer = server.store().createAccount(0)
        server.store().giftCatalog.add(Store.Gift(7, "Rose", 10))
        server.store().wallet(UserSession.getUid()).coins = 100
        startAndFollow()
        val intent = Intent(app, TimIMChatActivity::class.java).putExtra("uid", peer.uid.toString())
        val chat = Robolectric.buildActivity(TimIMChatActivity::class.java, intent).setup().get()
        Host.idle(3)
        chat.onGift()
        fun panel() = (chat.supportFragmentManager.findFragmentByTag("GiftPanelDialogFragment") as? GiftPanelDialogFragment)
            ?.dialog?.window?.decorView
        assertTrue("no gift panel", waitFor(8) { panel()?.let { "Rose" in texts(it) } == true })
        click(panel()!!, "Rose")
        Host.idle(1)
        click(panel()!!, app.getString(com.km.core.R.string.send_gift))
        assertTrue("not paid", waitFor(5) { server.store().wallet(UserSession.getUid()).coins == 90L })
        assertEquals(10L, server.store().wallet(peer.uid).beans)
    }
}
