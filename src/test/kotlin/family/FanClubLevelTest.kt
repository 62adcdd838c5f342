package family

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.fans.viewmodel2.CyvaLiaViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.BackendTest
import stub.backend.Store

/**
 * My fan-club level (the room's MyWelviLioLevelDialogFragment, through its view model): my level and
 * intimacy towards the next level, the levels reached and the levels still locked with their privileges.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FanClubLevelTest : BackendTest() {
    @Test
    fun theLevelPageShowsMyLevelAndWhatTheNextLevelsBring() {
        val me = logInNewAccount()
        val anchor = store.createAccount(0)
        store.addRoom(Store.Room(anchor.uid, anchor.uid, "Songs", 0, ""))
        val club = Store.FanClub(anchor.uid, "Stars").also { store.fanClubs[it.rid] = it }
        club.members[me.uid] = Store.FanMember().apply { lv = 2; intimacy = 150 }
        store.fanLevels.clear()
        listOf(1 to 0, 2 to 100, 3 to 300).forEach { (lv, need) ->
            store.fanLevels += Store.FanLevel(lv, need).apply { benefits["Badge lv$lv"] = "" }
        }

        val state = CyvaLiaViewModel(SavedStateHandle(mapOf("cid" to club.rid))).uiState
        waitFor("levels") { state.info != null }
        val info = state.info!!
        assertEquals(listOf(2, 150, 300), listOf(info.lv, info.currentExp, info.nextExp))
        assertEquals("Stars", info.iconState.name)
        assertEquals(listOf(1, 2), state.doneItems.map { it.targetClubLevel })
        assertEquals(listOf(3 to listOf("Badge lv3")), state.benefitList.map { it.targetClubLevel to it.privilegeItem.map { p -> p.iconName } })
    }
}
