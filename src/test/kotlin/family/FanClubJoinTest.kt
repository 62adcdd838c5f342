package family

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.fans.CyvaLiaViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Joining an anchor's fan club from the entrance dialog (WelviLioEntranceDialogFragment: its view model shows
 * the club's light-up gift, its button sends that gift to the anchor as the voice room does).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FanClubJoinTest : BackendTest() {
    private lateinit var me: Store.Account
    private lateinit var anchor: Store.Account
    private lateinit var club: Store.FanClub

    @Before
    fun setUp() {
        me = logInNewAccount()
        club = fanClubRoom(store, me.uid)
        anchor = store.account(club.rid)
    }

    /** The entrance's gift, once its view model has loaded the club. */
    private fun entranceGift(): CyvaLiaViewModel {
        val entrance = CyvaLiaViewModel(SavedStateHandle(mapOf("rid" to anchor.uid, "lightUp" to false)))
        waitFor("the club's light-up gift") { entrance.fansState.gift != null }
        return entrance
    }

    private fun send(giftId: Int) = sendRoomGift(giftId, anchor.uid, autoJoin = true)

    @Test
    fun sendingTheLightUpGiftJoinsTheClub() {
        club.lightGiftId = 2
        val entrance = entranceGift()
        assertEquals("Lamp", entrance.fansState.gift!!.name)
        assertEquals("Luna" to "Moonlight", entrance.fansState.baseInfo!!.let { it.ownerName to it.groupName })

        send(entrance.fansState.gift!!.giftId)
        waitFor("membership") { synchronized(store) { me.uid in club.members } }
        assertEquals(1 to 1, club.members[me.uid]!!.let { it.lv to it.intimacy })
        assertEquals(95L, store.wallet(me.uid).coins)
    }

    @Test
    fun withoutAGiftOfItsOwnTheClubTakesTheFirstCatalogGiftAndOthersDoNotJoin() {
        assertEquals("Rose", entranceGift().fansState.gift!!.name)
        send(2)
        waitFor("the gift paid") { store.wallet(me.uid).coins == 95L }
        assertFalse(synchronized(store) { me.uid in club.members })
    }
}
