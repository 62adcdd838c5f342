package live

import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import start.Host
import start.click
import start.texts
import start.waitFor

/**
 * PK on the bottom bar > "random match": the server puts the room in the match queue and the PK bar
 * counts the wait down; cancelling it (and confirming) takes the room out of the queue again.
 */
class PkRandomMatchTest : AnchorRoomTest() {
    @Test
    fun theAnchorWaitsForARandomMatchAndCancelsIt() {
        openOwnRoom()
        tapBar(last = false)
        val mode = dialog("PrileTecModeDlgFragment")!!
        click(mode.requireView(), room.getString(com.km.live.R.string.pk_mode_match))
        assertTrue(waitFor(5) { own.pkMatching })
        // the PK bar counts the wait down
        val matching = room.getString(com.km.core.R.string.matching_d, 0).removeSuffix("0")
        val decor = room.window.decorView
        assertTrue(texts(decor).toString(), waitFor(3) { texts(decor).any { it.startsWith(matching) } })

        click(decor, room.getString(com.km.core.R.string.cancel))
        Host.idle(1)
        click(ShadowDialog.getLatestDialog().window!!.decorView, room.getString(com.km.core.R.string.confirm))
        assertTrue(waitFor(5) { !own.pkMatching })
        assertTrue(waitFor(3) { texts(decor).none { it.startsWith(matching) } })
    }
}
