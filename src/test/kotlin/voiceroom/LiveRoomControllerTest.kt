package voiceroom

import app.liveroom.*
import android.app.Application
import a.ServiceProvider__TheRouter__682870228
import com.therouter.TheRouter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.BackendTest
import stub.backend.Store

/** Entering a voice room (ChatRoomApi.joinRoom) as a logged-in user: a closed room is refused (the open one: voiceroom/EnterVoiceRoomTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveRoomControllerTest : BackendTest() {
    private lateinit var owner: Store.Account

    @Before
    fun setUp() {
        // as App.onCreate (RouterInitializer.addInterceptors) registers the IM host's provider
        TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__682870228())
        owner = server.store().createAccount(0)
        logInNewAccount()
    }

    @Test
    fun aClosedRoomIsNotEntered() = runBlocking {
        server.store().addRoom(Store.Room(owner.uid, owner.uid, "Talk", 1, ""))
        assertFalse(LiveRoomController.enterRoom(owner.uid, ""))
    }
}
