package app.liveroom

import android.app.Application
import app.config.GlobalConfig
import a.ServiceProvider__TheRouter__682870228
import app.context.AppContextHolder
import com.therouter.TheRouter
import app.login.LoginManager2
import app.result.BeanResultUnwrapper
import app.result.ErrorTextProvider
import halo.Halo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stub.backend.BackendServer
import stub.backend.Store

/** Entering a voice room (ChatRoomApi.joinRoom) as a logged-in user: a closed room is refused (the open one: voiceroom/EnterVoiceRoomTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveRoomControllerTest {
    private lateinit var server: BackendServer.Handle
    private lateinit var owner: Store.Account

    @Before
    fun startBackendAndLogIn() = runBlocking {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        // App.onCreate installs the API result rules once per process
        runCatching { Halo.initialize(BeanResultUnwrapper, ErrorTextProvider) }
        // as App.onCreate (RouterInitializer.addInterceptors) registers the IM host's provider
        TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__682870228())
        server = BackendServer.start(0).routeDomain("solrivo.test")
        GlobalConfig.isTestEnv = true
        GlobalConfig.initUrls()
        owner = server.store().createAccount(0)
        val me = server.store().createAccount(0).apply { passwd = "secret1" }
        assertTrue(LoginManager2.loginSuspend(me.uid.toString(), "secret1", 2).success)
    }

    @After
    fun stopBackend() = server.stop()

    @Test
    fun aClosedRoomIsNotEntered() = runBlocking {
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Talk", 1, ""))
        assertFalse(LiveRoomController.enterRoom(owner.uid, ""))
    }
}
