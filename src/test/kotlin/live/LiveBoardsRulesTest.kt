package live

import android.app.Application
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import bm.TextRowAdapter
import com.km.core.model.UserInfo
import com.km.live.ui.live.PagedListViewModel
import com.km.live.ui.live.RankListViewModel
import com.km.live.ui.live.RankListViewModel.RankPeriod
import com.km.live.ui.live.RankListViewModel.RankType
import com.quavovo.solrivo.fragment.CharmChildFragment
import com.quavovo.solrivo.model.CharmItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import recommend.RecommendItemState
import start.BackendTest
import start.closeSeededRooms
import stub.backend.Store

/**
 * The rank boards' paging (Rank.anchorList), the legacy charm board's page (CharmChildFragment) and the live-ended
 * page's fallback to users (Recommend.getLiveEnd).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveBoardsRulesTest : BackendTest() {
    @Before
    fun setUp() {
        logInNewAccount()
    }

    @Test
    fun theNextRankPageContinuesTheBoardAndTheLastOneEndsIt() {
        val store = server.store()
        val fan = store.createAccount(0)
        val now = System.currentTimeMillis() / 1000
        // 21 anchors, the first with the most gifts: one more than a page
        val anchors = (1..21).map { i ->
            store.createAccount(0).also {
                store.addRoom(Store.Room(it.uid, it.uid, "Show $i", 0, ""))
                store.addGift(Store.GiftRecord(fan.uid, it.uid, 1, 100 - i, now))
            }
        }
        val viewModel = RankListViewModel()
        val board = viewModel.anchorState.weekState
        viewModel.refreshRankList(RankType.ANCHOR, RankPeriod.WEEK)
        idleUntil { board.items.isNotEmpty() && !board.isRefreshing() }
        assertEquals(20, board.items.size)
        assertTrue(board.hasMore)

        viewModel.requestNextPage(RankType.ANCHOR, RankPeriod.WEEK)
        idleUntil { board.items.size > 20 }
        assertEquals(anchors.map { it.uid }, board.items.map { it.uid })
        assertEquals((1..21).toList(), board.items.map { it.rank })
        assertFalse(board.hasMore)
    }

    @Test
    fun aBoardFirstEmptyShowsItsRowsAfterARefresh() {
        val store = server.store()
        val viewModel = RankListViewModel()
        val board = viewModel.anchorState.dayState
        viewModel.refreshRankList(RankType.ANCHOR, RankPeriod.DAY)
        idleUntil { board.showEmpty && !board.isRefreshing() }
        assertTrue(board.showEmpty)

        val fan = store.createAccount(0)
        val anchor = store.createAccount(0)
        store.addRoom(Store.Room(anchor.uid, anchor.uid, "Show", 0, ""))
        store.addGift(Store.GiftRecord(fan.uid, anchor.uid, 1, 5, System.currentTimeMillis() / 1000))
        viewModel.refreshRankList(RankType.ANCHOR, RankPeriod.DAY)
        idleUntil { board.items.isNotEmpty() && !board.isRefreshing() }
        assertEquals(listOf(anchor.uid), board.items.map { it.uid })
        assertFalse(board.showEmpty)
    }

    @Test
    fun withNoOtherRoomLiveTheEndedPageRecommendsUsers() {
        val store = server.store()
        closeSeededRooms(store)
        val anchor = store.createAccount(0)
        store.addRoom(Store.Room(anchor.uid, anchor.uid, "Ended", 0, ""))
        val other = store.createAccount(0)
        val viewModel = PagedListViewModel()
        viewModel.page = anchor.uid
        viewModel.refresh()
        val items = viewModel.pageState.items
        idleUntil { items.isNotEmpty() }
        assertTrue(items.toString(), items.isNotEmpty() && items.all { it is RecommendItemState && !it.isRoom })
        assertTrue(items.toString(), items.any { (it as RecommendItemState).uid == other.uid })
    }

    @Test
    fun aCharmBoardPageListsTheUsersLoadedForIt() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(com.km.solrivo.R.style.AppTheme)
        val activity = controller.setup().get()
        val page = CharmChildFragment().apply { arguments = bundleOf("type" to "daily") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val ann = CharmItem().apply { mUserInfo = UserInfo().apply { nick = "Charming Ann" }; mValue = 9 }
        page.onUserListLoaded(true, arrayListOf(ann), bundleOf("type" to "daily"), null)
        val list = activity.findViewById<RecyclerView>(com.km.solrivo.R.id.charm_rv)!!
        idleUntil { list.adapter?.itemCount == 1 }
        val rows = list.adapter as TextRowAdapter
        val row = rows.createViewHolder(list, 0).also { rows.bindViewHolder(it, 0) }
        assertEquals("1  Charming Ann  9", row.text.text.toString())
    }
}
