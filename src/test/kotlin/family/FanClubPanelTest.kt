package family

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.km.core.function.fans.fans_group.WelviLioViewModel
import cyvalia.CyvaLiaViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.BackendTest
import stub.backend.Store

/**
 * A room's fan-club sheet (WelviLioDialogFragment, the room's fan icon) shows the club and the
 * member's standing, and its auto light-up switch (AutoLightUpDialogFragment) is stored by the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FanClubPanelTest : BackendTest() {
    override fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theSheetShowsTheClubAndAutoLightUpIsSaved() {
        val me = logInNewAccount()
        val anchor = store.createAccount(0).apply { profile.nick = "Luna" }
        store.addRoom(Store.Room(anchor.uid, anchor.uid, "Songs", 0, "").apply { living = true })
        val club = Store.FanClub(anchor.uid, "Moonlight").also { store.fanClubs[it.rid] = it }
        club.members[me.uid] = Store.FanMember().apply { lv = 3; intimacy = 120 }
        club.members[store.createAccount(0).uid] = Store.FanMember()

        val sheet = WelviLioViewModel(SavedStateHandle(mapOf("rid" to club.rid)))
        waitFor("the club") { sheet.getState().myInfo != null }
        val base = sheet.getState().baseInfo!!
        assertEquals(listOf("Luna", "Moonlight", "2"), listOf(base.ownerName, base.groupName, base.memberCount.toString()))
        assertEquals(3 to 120, sheet.getState().myInfo!!.let { it.lv to it.currentExp })
        assertEquals(false, sheet.getState().autoLight)

        val light = CyvaLiaViewModel(SavedStateHandle(mapOf("isOpen" to false, "cid" to club.rid)))
        light.setAutoLight(true) { sheet.getState().setAutoLight(it) }
        waitFor("auto light-up saved") { sheet.getState().autoLight }
        assertTrue(synchronized(store) { club.members[me.uid]!!.autoLight })
    }
}
