package live

import android.app.Application
import android.os.Looper
import app.config.GlobalConfig
import app.context.AppContextHolder
import app.liveroom2.RoomService
import app.login.LoginManager2
import app.resultext.isSuccess
import call.result.Result2
import app.result.BeanResultUnwrapper
import app.result.ErrorTextProvider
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
import recommend.LiveItemState
import recommend.LiveViewModel
import session.UserSession
import stub.backend.BackendServer
import stub.backend.Store

/** The live tab's follow list (Live.getFollowLiveList) and entering a password-locked live room. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveRoomRulesTest {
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

    private fun liveRoom(): Store.Account {
        val host = server.store().createAccount(0)
        server.store().addRoom(Store.Room(host.uid, host.uid, "Show", 0, "").apply { living = true })
        return host
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < deadline)
    }

    @Test
    fun followTabListsOnlyTheRoomsOfFollowedHosts() {
        val followed = liveRoom()
        liveRoom()
        server.store().follow(UserSession.uid, followed.uid)
        val viewModel = LiveViewModel()
        val tab = LiveViewModel.LiveTab.Follow.ordinal
        viewModel.refresh(tab)
        val follow = viewModel.state.tabStates[tab]
        idleUntil { !follow.isLoading }
        assertEquals(listOf(followed.uid), follow.items.filterIsInstance<LiveItemState>().map { it.uid })
    }

    @Test
    fun aLockedRoomIsEnteredOnlyWithItsPassword() = runBlocking {
        // the anchor locks their room (LiveSetLockDialog)
        val host = liveRoom().apply { passwd = "secret1" }
        assertTrue(LoginManager2.loginSuspend(host.uid.toString(), "secret1", 2).success)
        assertTrue(RoomService.getApi().lockRoom("4321").isSuccess())
        val viewer = server.store().createAccount(0).apply { passwd = "secret1" }
        assertTrue(LoginManager2.loginSuspend(viewer.uid.toString(), "secret1", 2).success)

        assertFalse(RoomService.getApi().joinRoom(host.uid, "").isSuccess())
        val joined = RoomService.getApi().joinRoom(host.uid, "4321")
        assertEquals(true, (joined as Result2.Success).body.data?.rinfo?.locked)
    }
}
