package family

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.fans.viewmodel.RoomFansViewModel
import com.km.core.function.fans.WelviLioViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.BackendTest
import stub.backend.Store

/** The fan clubs through the view models of MyWelviLioActivity and WelviLioMemberActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FanClubTest : BackendTest() {
    private lateinit var me: Store.Account
    private lateinit var club: Store.FanClub

    @Before
    fun setUp() {
        me = logInNewAccount { profile.nick = "Me" }
        val anchor = store.createAccount(0)
        store.addRoom(Store.Room(anchor.uid, anchor.uid, "Songs", 0, "").apply { living = true })
        club = Store.FanClub(anchor.uid, "Stars").also { store.fanClubs[it.rid] = it }
        club.members[me.uid] = Store.FanMember().apply { intimacy = 40; lv = 2 }
        club.members[store.createAccount(0).apply { profile.nick = "Top" }.uid] = Store.FanMember().apply { intimacy = 90 }
    }

    @Test
    fun myFanClubsListsTheClubAndLeavingRemovesIt() {
        val vm = WelviLioViewModel().apply { loadData(true) }
        waitFor("clubs") { vm.fansList.groups.isNotEmpty() }
        val row = vm.fansList.groups.single()
        assertEquals(club.rid to "Stars", row.rid to row.iconState.name)
        assertEquals(40, row.intimacy)
        assertTrue(row.liveBadge != null)
        vm.removeMember(club.rid)
        waitFor("left") { vm.fansList.groups.isEmpty() && vm.fansList.count == 0 }
        assertTrue(me.uid !in club.members)
    }

    @Test
    fun memberRankingListsTheFansByIntimacyWithMyPlace() {
        val vm = RoomFansViewModel(SavedStateHandle(mapOf("rid" to club.rid)))
        waitFor("ranking") { vm.fansState.items.size == 2 }
        assertEquals(listOf(90 to 1, 40 to 2), vm.fansState.items.map { it.count to it.rank })
        assertEquals("Stars", vm.fansState.text)
        assertEquals(2, vm.fansState.detail!!.rank)
    }
}
