package live

import android.app.Application
import com.km.core.function.fans.fans_group.FansListViewModel
import com.km.core.function.fans.fans_group.FansListViewModel.FansTab
import com.km.tim.ui.session.SessionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.BackendTest
import stub.backend.Store

/** The messages tab's dating broadcast row and the paging of an anchor's new fans, as their view models load them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatingRowAndNewFansTest : BackendTest() {
    private lateinit var me: Store.Account

    @Before
    fun setUp() {
        me = logInNewAccount()
    }

    @Test
    fun theDatingRowCountsTheOpenBroadcastsNewestFirst() {
        val store = server.store()
        val older = store.createAccount(0).apply { profile.nick = "Early Eve" }
        val newer = store.createAccount(0).apply { profile.nick = "Late Leo" }
        synchronized(store) { store.datingBroadcasts += listOf(older.uid, newer.uid) }
        val viewModel = SessionViewModel()
        viewModel.loadSessions()
        idleUntil { viewModel.countFlow.intValue != 0 }
        assertEquals(2, viewModel.countFlow.intValue)
        assertEquals(listOf("Late Leo", "Early Eve"), viewModel.sessionInfo.users.map { it.name })
    }

    @Test
    fun newFansComeNewestFirstInPagesUntilTheLastOne() {
        val store = server.store()
        val club = Store.FanClub(me.uid, "My club")
        val fans = (1..25).map { store.createAccount(0).apply { profile.nick = "Fan $it" } }
        fans.forEach { club.members[it.uid] = Store.FanMember() }
        synchronized(store) { store.fanClubs[club.rid] = club }
        val viewModel = FansListViewModel()
        val state = viewModel.newState

        viewModel.refresh(FansTab.NEW_FANS)
        idleUntil { state.items.isNotEmpty() && !state.isRefreshing() }
        assertEquals(20, state.items.size)
        assertEquals("Fan 25", state.items.first().nick)
        assertTrue(state.isEnabled())

        viewModel.loadMore(FansTab.NEW_FANS)
        idleUntil { state.items.size == 25 }
        assertEquals("Fan 1", state.items.last().nick)
        assertEquals(25, state.totalCount)
        assertFalse(state.isEnabled())
    }
}
