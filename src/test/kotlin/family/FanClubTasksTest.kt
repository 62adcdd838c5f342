package family

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.km.core.function.fans.WelviLioBenefitPanel.FansTask
import com.km.core.function.fans.fans_group.WelviLioViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.BackendTest
import start.fanClubRoom
import start.sendRoomGift
import stub.backend.Store

/**
 * The daily tasks of a room's fan-club sheet (WelviLioDialogFragment, opened from the room's fan-club
 * level): progress counted from what the member did, a finished task greyed and its intimacy given.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FanClubTasksTest : BackendTest() {
    private lateinit var me: Store.Account
    private lateinit var anchor: Store.Account
    private lateinit var club: Store.FanClub

    @Before
    fun setUp() {
        me = logInNewAccount()
        club = fanClubRoom(store, me.uid)
        anchor = store.account(club.rid)
        club.members[me.uid] = Store.FanMember().apply { intimacy = 20 }
        store.fanTasks.clear()
        store.fanTasks.add(Store.FanTask(1, "Light-up sign", 1, 10).apply { ruleTips = "Light up once"; button = "Go" })
        store.fanTasks.add(Store.FanTask(4, "Send gifts", 2, 5).apply { ruleTips = "Send 2 gifts"; button = "Send" })
        store.fanTasks.add(Store.FanTask(3, "Share the room", 1, 3).apply { ruleTips = "Share once"; button = "Share" })
    }

    /** The sheet as it loads, once the club and its tasks are in. */
    private fun sheet() = WelviLioViewModel(SavedStateHandle(mapOf("rid" to club.rid))).getState()
        .also { state -> waitFor("the sheet") { state.myInfo != null } }

    private fun shown(tasks: List<FansTask>) = tasks.map { "${it.name} ${it.ruleTips} ${it.finished}" }

    /** What the voice room's listener does for a task's button (or the gift panel) with a gift. */
    private fun send(giftId: Int) {
        val paid = store.wallet(me.uid).coins - store.giftCatalog.first { it.id == giftId }.price
        sendRoomGift(giftId, anchor.uid)
        waitFor("the gift sent") { synchronized(store) { store.wallet(me.uid).coins == paid } }
    }

    @Test
    fun theLightUpSignFromTheSheetIsCountedAndRewarded() {
        val before = sheet()
        assertEquals(listOf("Light-up sign Light up once (0/1) false", "Send gifts Send 2 gifts (0/2) false",
            "Share the room Share once (0/1) false"), shown(before.getTasks()))
        assertEquals(20, before.myInfo!!.currentExp)

        send(before.getTasks().first().extra as Int)

        val after = sheet()
        assertEquals(listOf("Light-up sign Light up once (1/1) true", "Send gifts Send 2 gifts (1/2) false",
            "Share the room Share once (0/1) false"), shown(after.getTasks()))
        // the light-up gift's own intimacy, and the task's reward
        assertEquals(20 + 1 + 10, after.myInfo!!.currentExp)
    }
}
