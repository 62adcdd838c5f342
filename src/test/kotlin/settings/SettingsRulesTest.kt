package settings

import android.app.Application
import android.os.Looper
import app.config.GlobalConfig
import app.context.AppContextHolder
import app.login.LoginManager2
import app.result.BeanResultUnwrapper
import app.result.ErrorTextProvider
import bm.BlackListAdapter
import halo.Halo
import hp.AntiHarassmentViewModel
import kotlinx.coroutines.runBlocking
import lifecycle2.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The rules under the legacy settings pages: the stranger-message switch and the blacklist events. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsRulesTest {
    private lateinit var server: BackendServer.Handle
    private lateinit var me: Store.Account

    @Before
    fun startBackendAndLogIn() = runBlocking {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        runCatching { Halo.initialize(BeanResultUnwrapper, ErrorTextProvider) }
        server = BackendServer.start(0).routeDomain("solrivo.test")
        GlobalConfig.isTestEnv = true
        GlobalConfig.initUrls()
        me = server.store().createAccount(0).apply { passwd = "secret1" }
        assertTrue(LoginManager2.loginSuspend(me.uid.toString(), "secret1", 2).success)
    }

    @After
    fun stopBackend() = server.stop()

    private fun idleUntil(millis: Long = 10_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun strangerMessagesShowAsRefusedWhilePreventHarassmentIsOnAndOnlyAChangeIsSent() {
        me.profile.settings = me.profile.settings or 0x02
        val viewModel = AntiHarassmentViewModel()
        viewModel.fetchSettings()
        idleUntil { viewModel.switchState.value != null }
        assertEquals(0, viewModel.switchState.value)
        viewModel.saveSwitchState(1)
        idleUntil { me.profile.settings and 0x02 == 0 }
        assertEquals(0, me.profile.settings and 0x02)
    }

    @Test
    fun removingAUserWhoIsNotBlockedTellsThePageNothingAndAPageBringsTheBlockedIds() {
        val blocked = server.store().createAccount(0)
        server.store().blacklist(me.uid)[blocked.uid] = 1L
        val events = mutableListOf<EventBus.BusEvent>()
        val listener = EventBus.EventListener { events.add(it) }
        EventBus.getInstance().register(listener, BlackListAdapter.EVENT_PAGE, BlackListAdapter.EVENT_REMOVED)
        BlackListAdapter.requestRemove(blocked.uid + 1)
        BlackListAdapter.requestPage(1)
        idleUntil { events.any { it.code == BlackListAdapter.EVENT_PAGE } }
        idleUntil(1_000) { false } // the removal's answer, had it been posted
        EventBus.getInstance().unregister(listener)
        assertEquals(listOf(BlackListAdapter.EVENT_PAGE), events.map { it.code })
        assertEquals(listOf(blocked.uid), events[0].extra)
    }
}
