package gifttitle

import android.content.Intent
import com.km.core.composewidget.gift_panel.GiftPanelDialogFragment
import com.km.tim.ui.chat.TimIMChatActivity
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
        val intent = Intent(app, TimIMChatActivity::class.java).putExtra("uid", peer.uid.toString())
        val chat = Robolectric.buildActivity(TimIMChatActivity::class.java, intent).setup().get()
        Host.idle(3)
        chat.onGift()
        fun panel() = (chat.supportFragmentManager.findFragmentByTag("GiftPanelDialogFragment") as? GiftPanelDialogFragment)
            ?.dialog?.window?.decorView
        assertTrue("no gift panel", waitFor(8) { panel()?.let { "Rose" in texts(it) } == true })
        click(panel()!!, "Rose")
        val level = app.getString(com.km.core.R.string.connect_gift_level, "2")
        assertTrue("no level bar", waitFor(5) { panel()?.let { level in texts(it) } == true })
        val shown = texts(panel()!!)
        assertTrue(shown.toString(), "+10" in shown && app.getString(com.km.core.R.string.contribution_value) in shown)
    }
}
