package settings

import android.app.Application
import bm.BlackListAdapter
import hp.AntiHarassmentViewModel
import lifecycle2.EventBus
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.BackendTest
import stub.backend.Store

/** The rules under the legacy settings pages: the stranger-message switch and the blacklist events. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsRulesTest : BackendTest() {
    private lateinit var me: Store.Account

    @Before
    fun setUp() {
        me = logInNewAccount()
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
