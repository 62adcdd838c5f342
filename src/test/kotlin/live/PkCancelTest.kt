package live

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.click
import start.waitFor

/**
 * The anchor ends a running PK early (bar: end PK; the confirm tells the early ends left): the PK ends
 * for both rooms on the server, one early end is used, and the PK panel goes.
 */
class PkCancelTest : PkRoomTest() {
    @Test
    fun theAnchorEndsARunningPk() {
        openOwnRoom()
        val rival = otherAnchor("Rival")
        matchWith(rival)
        assertTrue(waitFor(5) { scores() != null })

        tapBarButton(1)
        val confirm = dialog("cancel_current_live")!!
        click(confirm.requireView(), room.getString(com.km.core.R.string.confirm))
        assertTrue(waitFor(5) { own.pkWith == 0 })
        assertEquals(0, rival.room.pkWith)
        assertEquals(1, own.pkCancelsUsed)
        assertTrue(waitFor(5) { scores() == null })
    }
}
