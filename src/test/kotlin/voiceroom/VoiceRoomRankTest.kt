package voiceroom

import androidx.fragment.app.DialogFragment
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.composewidget.gift_panel.GiftRoomKind
import org.junit.Assert.assertTrue
import org.junit.Test
import services.ChatServiceModule
import session.UserSession
import start.enterVoiceRoom
import start.Host
import start.StartTest
import start.click
import start.texts
import start.waitFor
import stub.backend.Store

/** The voice room's rank pill opens the room's rainbow rank: who received gifts in the room, with their worth. */
class VoiceRoomRankTest : StartTest() {
    @Test
    fun theRankPillShowsWhoReceivedTheRoomsGifts() {
        logInNewAccount()
        startAndFollow()
        server.store().giftCatalog.add(Store.Gift(7, "Rose", 10))
        server.store().wallet(UserSession.getUid()).coins = 100
        val owner = server.store().createAccount(0).apply { profile.nick = "Rainbow host" }
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        val room = enterVoiceRoom(owner.uid)
        GiftPanelViewModel2(ChatServiceModule.provide(), app).sendGiftToTarget(7, owner.uid, GiftRoomKind.ChatRoom, listOf(owner.uid), 3)
        Host.idle(2)

        click(room.window.decorView, "Live text rank")
        Host.idle(2)
        val rank = room.supportFragmentManager.findFragmentByTag("TalkRoomAnchorRankDlgFragment") as DialogFragment
        val shown = { texts(rank.dialog!!.window!!.decorView) }
        assertTrue(shown().toString(), waitFor(5) { "Rainbow host" in shown() && "30" in shown() })
    }
}
