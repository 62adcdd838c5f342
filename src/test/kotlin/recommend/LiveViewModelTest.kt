package recommend

import android.app.Application
import android.os.Looper
import app.config.GlobalConfig
import app.context.AppContextHolder
import app.login.LoginManager2
import app.result.BeanResultUnwrapper
import app.result.ErrorTextProvider
import halo.Halo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.BackendServer
import stub.backend.Store

/** The live tab's hot list (Live.getHotLiveList) as the tab's view model loads it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveViewModelTest {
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

    @Test
    fun hotTabListsTheOpenRooms() {
        val host = server.store().createAccount(0)
        server.store().addRoom(Store.Room(host.uid, host.uid, "Talk", 1, "").apply { living = true })
        val viewModel = LiveViewModel()
        viewModel.refresh(0)
        val hot = viewModel.state.tabStates[0]
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (hot.isLoading && System.currentTimeMillis() < deadline)
        assertTrue(hot.items.any {
            when (it) {
                is ChatItemState -> it.uid == host.uid
                is LiveItemState -> it.uid == host.uid
                is RecommendItemState -> false
            }
        })
    }
}
