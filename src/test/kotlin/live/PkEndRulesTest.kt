package live

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import start.texts
import start.waitFor

/**
 * Ending a PK early: in the PK step it needs an early end left (none left: a toast, no confirm, the PK
 * goes on); in the punishment step it ends at once, without a confirm and without using one.
 */
class PkEndRulesTest : PkRoomTest() {
    @Test
    fun earlyEndsAreCountedOnlyInThePkStep() {
        openOwnRoom()
        server.store().pkSeconds = 8
        server.store().pkPunishSeconds = 60
        val rival = otherAnchor("Rival")
        matchWith(rival)
        own.pkCancelsUsed = server.store().pkCancels
        assertTrue(waitFor(5) { scores() != null })

        tapBarButton(1)
        assertNull(dialog("cancel_current_live"))
        assertEquals(room.getString(com.km.core.R.string.cancel_pk_num_exhaust_2), ShadowToast.getTextOfLatestToast())
        assertEquals(rival.account.uid, own.pkWith)

        val tie = room.getString(com.km.core.R.string.pk_tie)
        assertTrue(waitFor(12) { own.pkStep == 5 && texts(room.window.decorView).contains(tie) })
        tapBarButton(1)
        assertNull(dialog("cancel_current_live"))
        assertTrue(waitFor(5) { own.pkWith == 0 })
        assertEquals(0, rival.room.pkWith)
        assertEquals(server.store().pkCancels, own.pkCancelsUsed)
        assertTrue(waitFor(5) { scores() == null })
    }
}
