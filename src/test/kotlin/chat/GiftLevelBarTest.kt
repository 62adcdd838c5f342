package chat

import org.junit.Assert.assertTrue
import org.junit.Test
import session.UserSession
import start.chooseChatGift
import start.openChat
import start.StartTest
import start.texts
import start.waitFor
import stub.backend.Store

/** Choosing a gift in the private chat's gift panel shows the level bar of what the user gave the peer (Gift.getGiftTitle). */
class GiftLevelBarTest : StartTest() {
    @Test
    fun theLevelBarShowsTheContributionSentSoFar() {
        logInNewAccount()
        val peer = server.store().createAccount(0)
        server.store().giftCatalog.add(Store.Gift(7, "Rose", 10))
        // 12 roses = 120 coins: past level 2 (100), short of level 3 (500)
        server.store().addGift(Store.GiftRecord(UserSession.getUid(), peer.uid, 7, 12, 0))
        startAndFollow()
        val chat = openChat(peer.uid)
        val panel = chooseChatGift(chat, "Rose")
        val level = app.getString(com.km.core.R.string.connect_gift_level, "2")
        assertTrue("no level bar", waitFor(5) { level in texts(panel) })
        val shown = texts(panel)
        assertTrue(shown.toString(), "+10" in shown && app.getString(com.km.core.R.string.contribution_value) in shown)
    }
}
