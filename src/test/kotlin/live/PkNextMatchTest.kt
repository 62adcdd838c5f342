package live

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import start.Host
import start.texts
import start.waitFor

/**
 * In a random-match PK the anchor changes opponent (bar: change; in the PK's first minute without a
 * confirm and without using an early end): the PK ends, the room waits for a match again and the panel
 * shows the next opponent once another anchor is found.
 */
class PkNextMatchTest : PkRoomTest() {
    @Test
    fun theAnchorChangesToTheNextOpponent() {
        openOwnRoom()
        val first = otherAnchor("Anna")
        matchWith(first)
        val decor = room.window.decorView
        assertTrue(waitFor(5) { texts(decor).contains("Anna") })

        tapBarButton(0)
        assertTrue(waitFor(5) { own.pkMatching })
        assertEquals(0, first.room.pkWith)
        assertEquals(0, own.pkCancelsUsed)
        Host.idle(2)

        val next = otherAnchor("Bert")
        next.call("RoomApi.startMatchPk", "rid=${next.room.rid}")
        assertTrue(waitFor(8) { own.pkWith == next.account.uid })
        assertTrue(texts(decor).toString(), waitFor(5) { texts(decor).contains("Bert") && scores() == ("0" to "0") })
        assertTrue(texts(decor).none { it == "Anna" })
    }
}
