package chat

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.chooseChatGift
import start.openChat
import start.StartTest
import start.click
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
        val chat = openChat(peer.uid)
        val panel = chooseChatGift(chat, "Rose")
        click(panel, app.getString(com.km.core.R.string.send_gift))
        assertTrue("not paid", waitFor(5) { server.store().wallet(UserSession.getUid()).coins == 90L })
        assertEquals(10L, server.store().wallet(peer.uid).beans)
    }
}
