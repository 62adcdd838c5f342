package live

import recommend.*
import android.app.Application
import android.os.Looper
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
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.time.Duration

/** The live tab's hot list (Live.getHotLiveList) as the tab's view model loads it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveViewModelTest : BackendTest() {
    @Before
    fun setUp() {
        logInNewAccount()
    }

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

    /** The create-room guide's notice, asked for twice within its 3 s delay, reaches the live tab once. */
    @Test
    fun theGuideNoticeIsEmittedOnce() {
        NoticeManager::class.java.getDeclaredField("paused").apply { isAccessible = true }.setBoolean(null, false)
        val events = mutableListOf<Any>()
        val scope = MainScope()
        scope.launch { NoticeManager.stateFlow.collect { events.add(it) } }
        shadowOf(Looper.getMainLooper()).idle()
        NoticeManager.scheduleEmit()
        NoticeManager.scheduleEmit()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        scope.cancel()
        assertEquals(1, events.size)
    }
}
