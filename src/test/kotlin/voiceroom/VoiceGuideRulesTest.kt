package voiceroom

import a.ServiceProvider__TheRouter__682870228
import android.app.Application
import android.os.Looper
import app.im3.IMManager
import app.liveroom.LiveRoomController
import app.room.role.RoomRole
import com.km.core.room.model.LiveMsgItem
import com.therouter.TheRouter
import kotlinx.coroutines.runBlocking
import livemsg.LiveMsgListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.BackendTest
import stub.backend.Store
import java.time.Duration

/** Who is offered the voice room's voice guide (LiveRoomController, 30 s after entering): listeners, once a day. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceGuideRulesTest : BackendTest() {
    private val guides = mutableListOf<LiveMsgItem>()
    private val listener = object : LiveMsgListener {
        override fun onLiveMsg(message: LiveMsgItem) {
            if (message.type == 11) guides += message
        }
    }
    private lateinit var owner: Store.Account

    @Before
    fun setUp() {
        TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__682870228())
        IMManager.getInstance().initSdk()
        owner = store.createAccount(0).apply { passwd = "secret1" }
        store.addRoom(Store.Room(owner.uid, owner.uid, "Evening talk", 1, "").apply { living = true })
        LiveRoomController.addMsgListener(listener)
    }

    @After
    fun leaveRoom() {
        LiveRoomController.removeMsgListener(listener)
        if (LiveRoomController.isInRoom()) LiveRoomController.closeRoom(RoomRole.Normal, keepService = false, alreadyLeaving = false)
    }

    /** Enters the owner's room and stays [seconds]. */
    private fun stay(seconds: Long) {
        assertTrue(runBlocking { LiveRoomController.enterRoom(owner.uid, "") })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    @Test
    fun aListenerIsOfferedItOnceADay() {
        logInNewAccount()
        stay(29)
        assertEquals(0, guides.size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, guides.size)
        LiveRoomController.closeRoom(RoomRole.Normal, keepService = false, alreadyLeaving = false)
        idleUntil(1000) { false }
        stay(31)
        assertEquals(1, guides.size)
    }

    @Test
    fun theOwnerIsNotOfferedIt() {
        logIn(owner)
        stay(31)
        assertEquals(0, guides.size)
    }
}
