package live

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import start.waitFor

/** Tools > speech permission: the anchor lets only their fans speak; the server keeps the room's text mode. */
class SpeechAuthorityTest : AnchorRoomTest() {
    @Test
    fun theAnchorLetsOnlyFansSpeak() {
        openOwnRoom()
        val dialog = tool(room.getString(com.km.core.R.string.live_speech_authority), "LiveSpeechAuthorityDialog")!!
        dialog.requireView().findViewById<View>(com.km.live.R.id.item_fans)!!.performClick()
        waitFor(5) { own.textMode == 1 }
        assertEquals(1, own.textMode)
    }
}
