package live

import org.junit.Assert.assertTrue
import org.junit.Test
import start.texts
import start.waitFor

/**
 * The opponent anchor mutes this anchor in their room (RoomApi.disablePkVoice, from their phone): both
 * rooms hear of it and this anchor's side of the PK panel is marked muted; unmuting takes the mark away.
 */
class PkMuteTest : PkRoomTest() {
    @Test
    fun theOpponentMutesTheAnchor() {
        openOwnRoom()
        val rival = otherAnchor("Rival")
        matchWith(rival)
        val decor = room.window.decorView
        assertTrue(waitFor(5) { scores() != null })
        val muted = room.getString(com.km.core.R.string.pk_off_sound)
        assertTrue(texts(decor).none { it == muted })

        rival.call("RoomApi.disablePkVoice", "rid=${rival.room.rid}")
        assertTrue(texts(decor).toString(), waitFor(5) { texts(decor).count { it == muted } == 1 })
        rival.call("RoomApi.disablePkVoice", "rid=${rival.room.rid}")
        assertTrue(waitFor(5) { texts(decor).none { it == muted } })
    }
}
