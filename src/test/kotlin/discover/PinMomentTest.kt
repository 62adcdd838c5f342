package discover

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.config.GlobalConfig
import app.context.AppContextHolder
import app.login.LoginManager2
import app.moment.MomentItemState
import app.post.PostListViewModel
import app.result.BeanResultUnwrapper
import app.result.ErrorTextProvider
import halo.Halo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.waitFor
import stub.backend.BackendServer

/** Pinning one of my moments on my page (PostListViewModel.setStickyTop -> Moment.addSelfTop / rmSelfTop) puts it first, marked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinMomentTest {
    private val server = BackendServer.start(0).routeDomain("solrivo.test")

    @After
    fun stopBackend() = server.stop()

    @Test
    fun aPinnedMomentLeadsMyListUntilUnpinned() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        runCatching { Halo.initialize(BeanResultUnwrapper, ErrorTextProvider) }
        GlobalConfig.isTestEnv = true
        GlobalConfig.initUrls()
        val me = server.store().createAccount(0).apply { passwd = "secret1" }
        assertTrue(runBlocking { LoginManager2.loginSuspend(me.uid.toString(), "secret1", 2) }.success)
        val older = postMoment(server, "older")
        val newer = postMoment(server, "newer")
        val vm = PostListViewModel(SavedStateHandle())
        fun shown() = vm.listState.items.filterIsInstance<MomentItemState>().map { it.id to it.isHighlighted }
        waitFor(10) { shown().size == 2 }
        assertEquals(listOf(newer to false, older to false), shown())
        vm.setStickyTop(older, true)
        waitFor(10) { shown().firstOrNull()?.first == older }
        assertEquals(listOf(older to true, newer to false), shown())
        vm.setStickyTop(older, false)
        waitFor(10) { shown().firstOrNull()?.first == newer }
        assertEquals(listOf(newer to false, older to false), shown())
    }
}
