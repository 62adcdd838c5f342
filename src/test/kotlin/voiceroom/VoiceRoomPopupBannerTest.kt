package voiceroom

import com.km.core.function.home_banner.BannerDialogFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import start.enterVoiceRoom
import start.StartTest
import start.waitFor
import stub.backend.Store

/** Entering a voice room pops up the room's popup banner (Banner.popupList pos 8). */
class VoiceRoomPopupBannerTest : StartTest() {
    @Test
    fun theVoiceRoomPopupBannerShowsOnEntering() {
        server.store().addBanner(Store.Placement.POPUP).apply { pos = 8; color = 0x3366ff }
        logInNewAccount()
        startAndFollow()
        val owner = server.store().createAccount(0)
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        val room = enterVoiceRoom(owner.uid)
        fun popup() = room.supportFragmentManager.findFragmentByTag("banner")
        assertTrue("no popup banner", waitFor(10) { popup() is BannerDialogFragment && popup()!!.view != null })
    }
}
