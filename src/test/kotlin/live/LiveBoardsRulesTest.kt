package live

import android.app.Application
import android.os.Looper
import app.config.GlobalConfig
import app.context.AppContextHolder
import app.login.LoginManager2
import app.result.BeanResultUnwrapper
import app.result.ErrorTextProvider
import com.km.live.ui.live.PagedListViewModel
import com.km.live.ui.live.RankListViewModel
import com.km.live.ui.live.RankListViewModel.RankPeriod
import com.km.live.ui.live.RankListViewModel.RankType
import halo.Halo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import recommend.RecommendItemState
import stub.backend.BackendServer
import stub.backend.Store

/** The rank boards' paging (Rank.anchorList) and the live-ended page's fallback to users (Recommend.getLiveEnd). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveBoardsRulesTest {
    private lateinit var server: BackendServer.Handle

    @Before
    fun startBackendAndLogIn() = runBlocking {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        // App.onCreate installs the API result rules once per process
        runCatching { Halo.initialize(BeanResultUnwrapper, ErrorTextProvider) }
        server = BackendServer.start(0).routeDomain("solrivo.test")
        GlobalConfig.isTestEnv = true
        GlobalConfig.initUrls()
        val me = server.store().createAccount(0).apply { passwd = "secret1" }
        assertTrue(LoginManager2.loginSuspend(me.uid.toString(), "secret1", 2).success)
    }

    @After
    fun stopBackend() = server.stop()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < deadline)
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
    fun withNoOtherRoomLiveTheEndedPageRecommendsUsers() {
        val store = server.store()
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
}
