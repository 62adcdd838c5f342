package live

import app.fans2.VideoResolution
import app.preferences.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import start.Host
import start.click
import start.texts

/**
 * Tools > clarity: the anchor's wheel offers 720P, 480P and 360P; picking one closes it and, the anchor being the
 * room channel's broadcaster, sets and keeps the stream's resolution. Needs the landed dialog_wheel layout (its list's
 * layout manager and height).
 */
class AnchorClarityTest : AnchorRoomTest() {
    @Test
    fun theWheelOffersTheClaritiesAndClosesOnAPick() {
        openOwnRoom()
        val wheel = tool(room.getString(com.km.core.R.string.live_clarity_settings), "LiveClarityDialog")!!.requireView()
        Host.idle(1)
        val p480 = "${room.getString(com.km.live.R.string.live_clarity_480)}(480P)"
        assertTrue(texts(wheel).toString(), texts(wheel).containsAll(listOf("${room.getString(com.km.live.R.string.live_clarity_720)}(720P)", p480)))
        click(wheel, p480)
        Host.idle(1)
        assertNull(dialog("LiveClarityDialog"))
        assertEquals(VideoResolution.PX480.ordinal, AppPreferences.getInstance().getInt2("key_live_type_px", -1))
    }
}
