package voiceroom

import app.deeplink.UriDispatcher
import app.gift.model2.GiftType
import com.km.core.composewidget.gift_panel.GiftPanelDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.enterVoiceRoom
import start.StartTest
import start.waitFor
import stub.backend.Store

/** In a voice room, the gift panel link (app://showGiftPanel, type 1) opens the room's gift panel at the relationship gifts. */
class VoiceRoomGiftPanelLinkTest : StartTest() {
    @Test
    fun theGiftPanelLinkOpensTheRoomsGiftPanel() {
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0)
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        val room = enterVoiceRoom(owner.uid)

        UriDispatcher.route("app://showGiftPanel?type=1")
        fun panel() = room.supportFragmentManager.findFragmentByTag("GiftPanelDialogFragment")
        assertTrue(waitFor(5) { panel() != null })
        @Suppress("DEPRECATION")
        val info = panel()!!.requireArguments().getSerializable("room_info_key") as GiftPanelDialogFragment.Companion.RoomInfoForGiftPanel
        assertEquals(owner.uid, info.presetUid)
        assertEquals(GiftType.RELATIONSHIP, info.selectGiftType)
    }
}
